// Stand-in for Fabric Loader: finds each fabric.mod.json in a folder on the class path and runs its main entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
	private static FabricLoader instance;
	private final Path gameDir;
	public final List<ModContainer> mods = new ArrayList<>();

	private FabricLoader(Path gameDir) {
		this.gameDir = gameDir;
	}

	public static FabricLoader getInstance() {
		return instance;
	}

	public Path getConfigDir() {
		return gameDir.resolve("config");
	}

	public Optional<ModContainer> getModContainer(String id) {
		return mods.stream().filter(mod -> mod.id().equals(id)).findFirst();
	}

	/**
	 * Null until load runs; Fabric Loader's instance is always set.
	 */
	public static void load(Path gameDir) throws Exception {
		instance = new FabricLoader(gameDir);
		List<JsonObject> metadata = new ArrayList<>();
		for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
			Path file = Path.of(url.toURI());
			JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
			metadata.add(json);
			instance.mods.add(new ModContainer(json.get("id").getAsString(), file.getParent()));
		}
		for (JsonObject json : metadata) {
			// A fabric.mod.json without entrypoints.main fails here, whereas Fabric Loader treats
			// entrypoints as optional.
			for (JsonElement entrypoint : json.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
				((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
			}
		}
	}
}
