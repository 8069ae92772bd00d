/*
 * Registers a /belvivo command with a reloadconfig subcommand that re-reads the current world's
 * config and then reloads the server's data packs, so recipe conditions are checked again. The
 * root literal carries the permission check, so the subcommand inherits it. Feedback goes back to
 * the command source twice: once when the reload is started and once when it finishes or fails.
 */
package com.belvivo;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.server.MinecraftServer;

public final class ModCommands {

	private ModCommands() {
	}

	public static void register() {
		// The callback runs whenever commands are registered, so the tree is rebuilt on each
		// registration rather than kept across calls.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			LiteralArgumentBuilder<class_2168> root = class_2170.method_9247("belvivo")
					.requires(source -> source.method_9259(2));
			root.then(class_2170.method_9247("reloadconfig").executes(ModCommands::reloadConfig));
			dispatcher.register(root);
		});
	}

	private static int reloadConfig(CommandContext<class_2168> context) {
		class_2168 source = context.getSource();
		MinecraftServer server = source.method_9211();
		// The config is read before the packs reload, so conditions evaluated during that reload
		// see the file as it is now.
		BelviVo.getConfig().reload(BelviVo.getConfigPath(server), BelviVo.getRecipeIds());

		source.method_9226(() -> class_2561.method_43470("Reloading Recipes of the Lost config and recipes..."), false);

		// Passing the currently enabled pack names keeps the pack selection unchanged; only their
		// contents are loaded again.
		Collection<String> enabledPacks = server.method_3836().method_29210();
		// The reload runs asynchronously, and its outcome is only known in this callback.
		server.method_29439(enabledPacks).whenComplete((unused, throwable) -> {
			if (throwable != null) {
				BelviVo.LOGGER.error("Failed to reload Recipes of the Lost data packs", throwable);
				source.method_9213(class_2561.method_43470("Failed to reload Recipes of the Lost data packs: " + throwable.getMessage()));
			} else {
				source.method_9226(() -> class_2561.method_43470("Recipes of the Lost config reloaded."), false);
			}
		});

		// This returns before the reload completes, so the result of 1 never reflects a failed
		// reload.
		return 1;
	}
}
