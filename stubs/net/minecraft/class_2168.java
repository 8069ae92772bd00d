// Stand-in for Minecraft's ServerCommandSource: a server, a permission level and where replies go.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public record class_2168(MinecraftServer server, int level, Consumer<String> replies) {
	public boolean method_9259(int required) {
		return level >= required;
	}

	public MinecraftServer method_9211() {
		return server;
	}

	/**
	 * Broadcast is ignored here; Minecraft also notifies the other operators.
	 */
	public void method_9226(Supplier<class_2561> feedback, boolean broadcast) {
		replies.accept(feedback.get().text());
	}

	public void method_9213(class_2561 error) {
		replies.accept(error.text());
	}
}
