// Stand-in for Brigadier's CommandContext: the source only.
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource) {
}
