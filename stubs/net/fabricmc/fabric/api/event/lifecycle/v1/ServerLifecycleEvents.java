// Stand-in for Fabric API's ServerLifecycleEvents: server start and data pack reload.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
	public static final Event<ServerStarting> SERVER_STARTING = new Event<>(listeners -> server -> listeners.forEach(l -> l.onServerStarting(server)));
	public static final Event<StartDataPackReload> START_DATA_PACK_RELOAD = new Event<>(listeners -> (server, resourceManager) -> listeners.forEach(l -> l.startDataPackReload(server, resourceManager)));

	public interface ServerStarting {
		void onServerStarting(MinecraftServer server);
	}

	public interface StartDataPackReload {
		/**
		 * The resource manager is an untyped Object here, unlike Fabric's
		 * LifecycledResourceManager.
		 */
		void startDataPackReload(MinecraftServer server, Object resourceManager);
	}
}
