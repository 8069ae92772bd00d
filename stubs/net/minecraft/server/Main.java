// Stand-in for Minecraft's dedicated server start: loads the mods, starts the world and runs console commands.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public final class Main {
	public static void main(String[] args) throws Exception {
		Path game = Path.of(args.length > 0 ? args[0] : ".");
		FabricLoader.load(game);
		ItemGroupEvents.Entries tab = new ItemGroupEvents.Entries();
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205).invoker().modifyEntries(tab);
		class_7923.field_41178.entries.forEach((id, item) -> System.out.println("Item " + id + (tab.items.contains(item) ? ", in tab class_7706.field_40205" : "")));

		MinecraftServer server = new MinecraftServer(game.resolve("world"));
		server.start();
		class_2168 console = new class_2168(server, 4, System.out::println);
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		// Typing stop only ends this loop; Minecraft's stop command saves the worlds and shuts the
		// server down.
		for (String line; (line = input.readLine()) != null && !(line = line.trim().replaceFirst("^/", "")).equals("stop"); ) {
			server.command(console, line);
		}
	}
}
