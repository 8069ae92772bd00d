package com.belvivo;

import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BelviVo implements ModInitializer {
	public static final String MOD_ID = "belvivo";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	private static final String CONFIG_FILE_NAME = MOD_ID + "-recipes.json";
	private static final Set<class_2960> KNOWN_RECIPES = new TreeSet<>(Comparator.comparing(class_2960::toString));
	private static ModConfig CONFIG;

	@Override
	public void onInitialize() {
		// The set is cleared before refilling so a repeated initialization drops stale ids.
		KNOWN_RECIPES.clear();
		KNOWN_RECIPES.addAll(RecipeIndex.discoverRecipeIds());

		Path legacyPath = FabricLoader.getInstance().getConfigDir().resolve(MOD_ID + ".json");
		// The config path stays null until a server starts, so earlier reloads only log and
		// return.
		CONFIG = new ModConfig(null, legacyPath);

		ModResourceConditions.register();
		ModCommands.register();

		// Data packs first load before the server starts, so they are reloaded when it starts. The
		// config is re-read at the start of every data pack reload, so conditions evaluate against
		// the current world's file.
		ServerLifecycleEvents.SERVER_STARTING.register(server -> server.method_29439(server.method_3836().method_29210()));
		ServerLifecycleEvents.START_DATA_PACK_RELOAD.register((server, resourceManager) -> CONFIG.reload(getConfigPath(server), KNOWN_RECIPES));
		ModItems.register();
	}

	public static Path getConfigPath(MinecraftServer server) {
		// The config lives at serverconfig/belvivo-recipes.json inside the world folder,
		// so each world keeps its own disabled list.
		Path worldDir = server.method_27050(class_5218.field_24188);
		return worldDir.resolve("serverconfig").resolve(CONFIG_FILE_NAME);
	}

	public static ModConfig getConfig() {
		return CONFIG;
	}

	/**
	 * This is a read-only view, so it reflects later refills of KNOWN_RECIPES.
	 */
	public static Set<class_2960> getRecipeIds() {
		return Collections.unmodifiableSet(KNOWN_RECIPES);
	}
}
