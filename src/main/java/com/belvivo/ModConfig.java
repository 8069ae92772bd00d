/*
 * Keeps the set of disabled recipe ids for one world and answers whether a given id is enabled.
 * reload takes the world's path, reads the JSON file (or a legacy file when the world file is
 * absent), normalizes its entries, swaps in the parsed set and writes a cleaned file back when
 * needed. The public methods are synchronized on the instance, so a query made during a reload
 * sees either the old set or the new one, never a half-built set.
 */
package com.belvivo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.minecraft.class_2960;

public final class ModConfig {

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Ids are ordered and compared by their string form, so two ids whose strings match count as
	 * one entry.
	 */
	private static final Comparator<class_2960> ID_COMPARATOR = Comparator.comparing(class_2960::toString);

	private Path path;
	private final Path legacyPath;
	private Set<class_2960> disabledRecipes = new TreeSet<>(ID_COMPARATOR);

	/**
	 * With a null path nothing can be read until reload is given a real path.
	 */
	public ModConfig(Path path) {
		this(path, null);
	}

	public ModConfig(Path path, Path legacyPath) {
		this.path = path;
		this.legacyPath = legacyPath;
	}

	public synchronized boolean isRecipeEnabled(class_2960 id) {
		// A condition without an id counts as enabled.
		if (id == null) {
			return true;
		}

		return !disabledRecipes.contains(id);
	}

	/**
	 * Returns a string copy that cannot be modified and does not change when a later reload
	 * replaces the set.
	 */
	public synchronized Set<String> getDisabledRecipes() {
		return disabledRecipes.stream()
				.map(class_2960::toString)
				.collect(Collectors.toUnmodifiableSet());
	}

	public synchronized void reload(Path path, Collection<class_2960> recipeIds) {
		// A null argument keeps the path from the previous reload, which is how the command and
		// the reload listener can share one location.
		if (path != null) {
			this.path = path;
		}

		if (this.path == null) {
			BelviVo.LOGGER.warn("No config path available yet; skipping config reload.");
			return;
		}

		ConfigData data = readConfig();
		NormalizationResult normalization = normalize(data, recipeIds);
		disabledRecipes = normalization.parsedIds();

		// A rewrite happens when normalization changed anything or the world file does not exist
		// yet. For example, an entry "oak_door" becomes "belvivo:oak_door" and the file is saved.
		// A read error yields defaults with no update flag and an existing file, so the file is
		// left as is while every recipe counts as enabled.
		if (normalization.updated() || !Files.exists(this.path)) {
			save();
		}
	}

	private ConfigData readConfig() {
		if (path == null) {
			return new ConfigData();
		}

		Path sourcePath = path;
		boolean fromLegacyLocation = false;
		// The legacy file is used only when the world file is missing. It is marked migrated, so
		// its contents get saved to the world path, and the legacy file itself is not touched.
		if (!Files.exists(sourcePath) && legacyPath != null && Files.exists(legacyPath)) {
			sourcePath = legacyPath;
			fromLegacyLocation = true;
		}

		if (!Files.exists(sourcePath)) {
			return new ConfigData();
		}

		try (BufferedReader reader = Files.newBufferedReader(sourcePath)) {
			ConfigData data = GSON.fromJson(reader, ConfigData.class);
			// An empty file parses to null. Flagging the fallback as migrated makes reload write a
			// fresh file over it.
			if (data == null) {
				ConfigData fallback = new ConfigData();
				fallback.migrated = true;
				return fallback;
			}

			// Defaults must come first, because fields that are explicitly null in the JSON would
			// otherwise break migrateLegacy.
			data.ensureDefaults();
			data.migrateLegacy();
			if (fromLegacyLocation) {
				data.migrated = true;
			}
			return data;
		} catch (Exception e) {
			BelviVo.LOGGER.warn("Failed to read config file {}, using defaults and leaving it unchanged.", sourcePath, e);
			return new ConfigData();
		}
	}

	private void save() {
		try {
			// If the directory cannot be created, the in-memory set stays updated but nothing is
			// written.
			Files.createDirectories(path.getParent());
		} catch (IOException e) {
			BelviVo.LOGGER.error("Failed to create config directory for {}", path, e);
			return;
		}

		// Only the current disabled set is written, as sorted strings. The legacy recipes map is
		// written out empty, so it is not migrated again later.
		ConfigData data = new ConfigData();
		data.disabledRecipes = disabledRecipes.stream()
				.map(class_2960::toString)
				.collect(Collectors.toCollection(TreeSet::new));

		try (BufferedWriter writer = Files.newBufferedWriter(path)) {
			GSON.toJson(data, writer);
		} catch (IOException e) {
			BelviVo.LOGGER.error("Failed to write config file {}", path, e);
		}
	}

	/**
	 * Null, blank or unparseable entries are dropped. Entries without a namespace take the MOD_ID
	 * prefix; they and entries whose text differs from the parsed id's string are rewritten. Any
	 * of these sets updated so the cleaned list is saved.
	 */
	private NormalizationResult normalize(ConfigData data, Collection<class_2960> recipeIds) {
		// Starting from the migrated flag makes legacy or empty files count as changed even when
		// every entry is already clean.
		boolean updated = data.migrated;
		Set<class_2960> parsedIds = new TreeSet<>(ID_COMPARATOR);
		Set<String> cleaned = new TreeSet<>();

		for (String rawId : data.disabledRecipes) {
			if (rawId == null) {
				updated = true;
				continue;
			}

			String trimmed = rawId.trim();
			if (trimmed.isEmpty()) {
				updated = true;
				continue;
			}

			// Text without a colon skips the first parse. Text with a colon that fails to parse
			// gets the same retry with the mod prefix.
			class_2960 identifier = trimmed.contains(":") ? class_2960.method_12829(trimmed) : null;
			if (identifier == null) {
				identifier = class_2960.method_12829(BelviVo.MOD_ID + ":" + trimmed);
				if (identifier == null) {
					BelviVo.LOGGER.warn("Ignoring invalid recipe id '{}' in Recipes of the Lost config; expected namespace:path", trimmed);
					updated = true;
					continue;
				}
				updated = true;
			}

			parsedIds.add(identifier);
			cleaned.add(identifier.toString());
			// An entry is flagged whenever its text differs from the parsed id's string form, such
			// as an entry with surrounding spaces.
			if (!trimmed.equals(identifier.toString())) {
				updated = true;
			}
		}

		// Ids missing from the bundled recipe list are only logged at debug level; they stay in
		// the disabled set.
		if (recipeIds != null && !recipeIds.isEmpty()) {
			Set<String> known = recipeIds.stream()
					.filter(Objects::nonNull)
					.map(class_2960::toString)
					.collect(Collectors.toSet());

			Set<String> unknown = parsedIds.stream()
					.map(class_2960::toString)
					.filter(id -> !known.contains(id))
					.collect(Collectors.toCollection(TreeSet::new));

			if (!unknown.isEmpty()) {
				BelviVo.LOGGER.debug("Recipes of the Lost config lists {} id(s) not found in bundled recipes: {}", unknown.size(), String.join(", ", unknown));
			}
		}

		data.disabledRecipes = cleaned;
		return new NormalizationResult(updated, parsedIds);
	}

	private record NormalizationResult(boolean updated, Set<class_2960> parsedIds) {
	}

	/**
	 * The JSON shape is a disabled_recipes string array plus the legacy recipes map of id to
	 * boolean.
	 */
	private static final class ConfigData {
		@SerializedName("disabled_recipes")
		Set<String> disabledRecipes = new TreeSet<>();

		// Legacy format support
		Map<String, Boolean> recipes = new TreeMap<>();

		/**
		 * This flag is not serialized. It marks data that must be rewritten in the current format.
		 */
		transient boolean migrated = false;

		void ensureDefaults() {
			if (disabledRecipes == null) {
				disabledRecipes = new TreeSet<>();
			}

			if (recipes == null) {
				recipes = new TreeMap<>();
			}
		}

		void migrateLegacy() {
			// Migration applies only while the new list is empty. For example, {"a:b": false,
			// "c:d": true} yields disabled ["a:b"], and the true entry is dropped.
			if (disabledRecipes.isEmpty() && !recipes.isEmpty()) {
				recipes.forEach((id, enabled) -> {
					if (Boolean.FALSE.equals(enabled)) {
						disabledRecipes.add(id);
					}
				});
				migrated = true;
			}
		}
	}
}
