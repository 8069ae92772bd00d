// Stand-in for Fabric Loader's ModContainer: a mod's id and its root, the folder of its fabric.mod.json.
package net.fabricmc.loader.api;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

public record ModContainer(String id, Path root) {
	public Optional<Path> findPath(String file) {
		return Optional.of(root.resolve(file)).filter(Files::exists);
	}
}
