// Stand-in for Minecraft's dedicated server: its commands, its start and the loading of the mods' recipes.
package net.minecraft.server;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditions;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3283;
import net.minecraft.class_5218;

public class MinecraftServer {
	private final Path world;
	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
	public Set<String> recipes = new TreeSet<>();

	public MinecraftServer(Path world) {
		this.world = world;
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
		dispatcher.register(class_2170.method_9247("reload").requires(source -> source.method_9259(2)).executes(context -> {
			context.getSource().method_9226(() -> class_2561.method_43470("Reloading!"), true);
			method_29439(method_3836().method_29210());
			return 1;
		}));
	}

	public void start() {
		load(method_3836().method_29210());
		ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
	}

	public void command(class_2168 source, String line) {
		try {
			dispatcher.execute(line, source);
		} catch (IllegalArgumentException e) {
			source.method_9213(class_2561.method_43470("Unknown or incomplete command: " + line));
		}
	}

	public Path method_27050(class_5218 savePath) {
		return world.resolve(savePath.relative());
	}

	public class_3283 method_3836() {
		return new class_3283();
	}

	public CompletableFuture<Void> method_29439(Collection<String> packs) {
		ServerLifecycleEvents.START_DATA_PACK_RELOAD.invoker().startDataPackReload(this, null);
		return load(packs);
	}

	private CompletableFuture<Void> load(Collection<String> packs) {
		// The future is already complete when it is returned, whereas Minecraft's reload finishes
		// later on other threads.
		CompletableFuture<Void> done = new CompletableFuture<>();
		try {
			Set<String> loaded = new TreeSet<>();
			for (ModContainer mod : FabricLoader.getInstance().mods) {
				Path data = mod.root().resolve("data");
				if (!packs.contains(mod.id()) || !Files.isDirectory(data)) {
					continue;
				}
				try (Stream<Path> files = Files.walk(data, 3)) {
					for (Path file : (Iterable<Path>) files::iterator) {
						Path relative = data.relativize(file);
						String name = relative.getFileName().toString();
						if (relative.getNameCount() == 3 && relative.getName(1).toString().equals("recipes") && name.endsWith(".json")
								&& ResourceConditions.conditionsMet(JsonParser.parseString(Files.readString(file)).getAsJsonObject())) {
							loaded.add(relative.getName(0) + ":" + name.substring(0, name.length() - ".json".length()));
						}
					}
				}
			}
			recipes = loaded;
			System.out.println("Loaded " + loaded.size() + " recipes: " + loaded);
			done.complete(null);
		} catch (Exception e) {
			done.completeExceptionally(e);
		}
		return done;
	}
}
