package com.belvivo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BelviVoTest {
	@TempDir
	static Path game;

	@BeforeAll
	static void loadMods() throws Exception {
		FabricLoader.load(game);
	}

	static MinecraftServer start(Path world) {
		MinecraftServer server = new MinecraftServer(world);
		server.start();
		return server;
	}

	@Test
	void newWorldGetsConfigAndLoadsBothRecipes(@TempDir Path world) throws Exception {
		MinecraftServer server = start(world);
		assertEquals(Set.of("belvivo:malicious_egg", "belvivo:mystical_egg"), server.recipes);
		assertEquals("[]", readDisabled(world));
	}

	static String readDisabled(Path world) throws Exception {
		return JsonParser.parseString(Files.readString(world.resolve("serverconfig/belvivo-recipes.json")))
				.getAsJsonObject().get("disabled_recipes").toString();
	}
}
