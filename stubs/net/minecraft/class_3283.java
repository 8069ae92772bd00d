// Stand-in for Minecraft's ResourcePackManager: each loaded mod is an enabled data pack.
package net.minecraft;

import java.util.Collection;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

public final class class_3283 {
	public Collection<String> method_29210() {
		return FabricLoader.getInstance().mods.stream().map(ModContainer::id).toList();
	}
}
