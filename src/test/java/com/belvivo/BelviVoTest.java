/*
 * Runs the mod inside the Fabric and Minecraft classes on the class path, and checks its recipe
 * config, its commands and its item registration. The mods load once per class against a shared
 * temporary game folder, while each test gets a fresh world folder. start can write the world's
 * serverconfig/belvivo-recipes.json before the server starts and loads recipes. disabled reads
 * that file back, and run sends a command at a given permission level and returns the replies.
 */
package com.belvivo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BelviVoTest {
	static final Set<String> BOTH = Set.of("belvivo:malicious_egg", "belvivo:mystical_egg");

	/**
	 * Shared by every test, so files a test writes under it, such as the legacy config, must be
	 * deleted afterwards.
	 */
	@TempDir
	static Path game;

	@TempDir
	Path world;

	@BeforeAll
	static void loadMods() throws Exception {
		// Runs every mod's main entrypoints once and sets the loader instance that the server and
		// getModContainer read later.
		FabricLoader.load(game);
	}

	MinecraftServer start(String configText) throws Exception {
		if (configText != null) {
			writeConfig(configText);
		}
		MinecraftServer server = new MinecraftServer(world);
		server.start();
		return server;
	}

	void writeConfig(String text) throws Exception {
		Files.createDirectories(world.resolve("serverconfig"));
		Files.writeString(world.resolve("serverconfig/belvivo-recipes.json"), text);
	}

	/**
	 * Reparses the file so the comparison ignores its formatting: gson prints the array compactly,
	 * for example ["belvivo:a","belvivo:b"].
	 */
	String disabled() throws Exception {
		return JsonParser.parseString(Files.readString(world.resolve("serverconfig/belvivo-recipes.json")))
				.getAsJsonObject().get("disabled_recipes").toString();
	}

	static List<String> run(MinecraftServer server, int level, String command) {
		List<String> replies = new ArrayList<>();
		// The source sends both feedback and errors to replies::add, so the list holds them in the
		// order they were sent.
		server.command(new class_2168(server, level, replies::add), command);
		return replies;
	}

	@Test
	void newWorldGetsConfigAndLoadsBothRecipes() throws Exception {
		// With no config written, starting the server must create one with an empty list and load
		// both recipes.
		assertEquals(BOTH, start(null).recipes);
		assertEquals("[]", disabled());
	}

	@Test
	void disabledRecipeIsNotLoaded() throws Exception {
		assertEquals(Set.of("belvivo:malicious_egg"), start("{\"disabled_recipes\": [\"belvivo:mystical_egg\"]}").recipes);
	}

	@Test
	void reloadConfigAppliesEditedFile() throws Exception {
		MinecraftServer server = start(null);
		writeConfig("{\"disabled_recipes\": [\"belvivo:mystical_egg\"]}");
		// Expects the start and success messages, and the edited file applied without restarting
		// the server.
		assertEquals(List.of("Reloading Recipes of the Lost config and recipes...", "Recipes of the Lost config reloaded."), run(server, 4, "belvivo reloadconfig"));
		assertEquals(Set.of("belvivo:malicious_egg"), server.recipes);
	}

	@Test
	void vanillaReloadRereadsFile() throws Exception {
		MinecraftServer server = start(null);
		writeConfig("{\"disabled_recipes\": [\"belvivo:malicious_egg\"]}");
		// The reload command fires START_DATA_PACK_RELOAD before loading recipes, so the file must
		// be reread on that path for this to pass.
		assertEquals(List.of("Reloading!"), run(server, 4, "reload"));
		assertEquals(Set.of("belvivo:mystical_egg"), server.recipes);
	}

	@Test
	void legacyConfigIsMigratedAndKept() throws Exception {
		// Placed under the game folder's config directory, which getConfigDir returns, not under
		// the world.
		Path legacy = game.resolve("config/belvivo.json");
		Files.createDirectories(legacy.getParent());
		Files.writeString(legacy, "{\"recipes\": {\"belvivo:malicious_egg\": false, \"belvivo:mystical_egg\": true}}");
		try {
			assertEquals(Set.of("belvivo:mystical_egg"), start(null).recipes);
			// The entry set to false becomes the only disabled id, and the legacy file stays in
			// place.
			assertEquals("[\"belvivo:malicious_egg\"]", disabled());
			assertTrue(Files.exists(legacy));
		} finally {
			// Deleted so that later tests do not find a legacy config in the shared game folder.
			Files.delete(legacy);
		}
	}

	@Test
	void itemsAreRegisteredAndInTab() {
		ItemGroupEvents.Entries tab = new ItemGroupEvents.Entries();
		// Fires this tab's event into a fresh Entries, which collects items in the order the
		// listeners add them.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205).invoker().modifyEntries(tab);
		// The item registry keeps insertion order, so this string also checks the registration
		// order.
		assertEquals("[belvivo:malicious_egg, belvivo:mystical_egg]", class_7923.field_41178.entries.keySet().toString());
		assertEquals(List.of(ModItems.MALICIOUS_EGG, ModItems.MYSTICAL_EGG), tab.items);
	}

	@Test
	void configEntriesAreCleaned() throws Exception {
		// Expected result: entries trimmed, a bare "b" given the belvivo namespace, and the empty
		// and invalid entries dropped.
		start("{\"disabled_recipes\": [\" belvivo:a \", \"b\", \"\", \"Not Valid!\"]}");
		assertEquals("[\"belvivo:a\",\"belvivo:b\"]", disabled());
	}

	@Test
	void unreadableConfigIsKept() throws Exception {
		// The trailing comma and the missing closing brace make this unparseable. The server must
		// still load both recipes and leave the text as written.
		String text = "{\"disabled_recipes\": [\"belvivo:mystical_egg\",]";
		assertEquals(BOTH, start(text).recipes);
		assertEquals(text, Files.readString(world.resolve("serverconfig/belvivo-recipes.json")));
	}

	@Test
	void reloadConfigNeedsLevelTwoAndSubcommand() throws Exception {
		MinecraftServer server = start(null);
		// Level 1 fails the reload command's requirement, which the dispatcher reports like an
		// unknown word. A bare "belvivo" has no command of its own.
		assertEquals(List.of("Unknown or incomplete command: belvivo reloadconfig"), run(server, 1, "belvivo reloadconfig"));
		assertEquals(List.of("Unknown or incomplete command: belvivo"), run(server, 4, "belvivo"));
	}

	@Test
	void brokenDataFileReportsFailureAndKeepsRecipes() throws Exception {
		MinecraftServer server = start(null);
		// Written into the mod's folder on the class path, so the next load reads it. It is
		// deleted afterwards because every later load would fail.
		Path broken = FabricLoader.getInstance().getModContainer("belvivo").orElseThrow().root().resolve("data/belvivo/recipes/broken.json");
		Files.writeString(broken, "{broken");
		try {
			// The failure text is the second reply, after the start message.
			assertTrue(run(server, 4, "belvivo reloadconfig").get(1).startsWith("Failed to reload Recipes of the Lost data packs: "));
			// load assigns recipes only after every file has parsed, so the earlier set survives.
			assertEquals(BOTH, server.recipes);
		} finally {
			Files.delete(broken);
		}
	}
}
