/*
 * Lists the recipe JSON files bundled in this mod's data/belvivo/recipes folder and turns each
 * file name into a belvivo id. The result is the known-id set that config normalization compares
 * entries against for its debug log.
 */
package com.belvivo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

final class RecipeIndex {
	private RecipeIndex() {
	}

	static Set<class_2960> discoverRecipeIds() {
		Set<class_2960> identifiers = new HashSet<>();
		// If the mod container or the folder cannot be found, the result is an empty set.
		FabricLoader.getInstance().getModContainer(BelviVo.MOD_ID)
				.flatMap(container -> container.findPath("data/" + BelviVo.MOD_ID + "/recipes"))
				.ifPresent(path -> identifiers.addAll(readRecipeIds(path)));
		return identifiers;
	}

	private static Set<class_2960> readRecipeIds(Path recipesRoot) {
		Set<class_2960> identifiers = new HashSet<>();
		// The walk is recursive, so files in subfolders are included.
		try (Stream<Path> paths = Files.walk(recipesRoot)) {
			paths.filter(Files::isRegularFile)
					.filter(path -> path.getFileName().toString().endsWith(".json"))
					.forEach(path -> {
						String fileName = path.getFileName().toString();
						// Only the file name is used, so both "a/b.json" and "b.json" map to
						// belvivo:b and folder structure is lost.
						String recipeName = fileName.substring(0, fileName.length() - ".json".length());
						// Files with the same name in different folders collapse into one id,
						// because the set drops duplicates.
						identifiers.add(class_2960.method_60655(BelviVo.MOD_ID, recipeName));
					});
		} catch (IOException e) {
			// On failure the ids gathered so far are still returned, possibly none.
			BelviVo.LOGGER.warn("Failed to discover recipe ids in {}", recipesRoot, e);
		}
		return identifiers;
	}
}
