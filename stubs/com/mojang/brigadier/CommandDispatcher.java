// Stand-in for Brigadier's CommandDispatcher: literal commands only.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public final class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	public void register(LiteralArgumentBuilder<S> command) {
		root.then(command);
	}

	public int execute(String input, S source) {
		LiteralArgumentBuilder<S> node = root;
		for (String word : input.trim().split(" +")) {
			node = node.children.get(word);
			if (node == null || !node.requirement.test(source)) {
				node = root;
				break;
			}
		}
		if (node.command == null) {
			// Brigadier throws CommandSyntaxException here; this throws IllegalArgumentException.
			throw new IllegalArgumentException("Unknown or incomplete command");
		}
		return node.command.run(new CommandContext<>(source));
	}
}
