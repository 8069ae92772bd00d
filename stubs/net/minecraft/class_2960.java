// Stand-in for Minecraft's Identifier: a namespace:path id.
package net.minecraft;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

public record class_2960(String namespace, String path) {
	public static final Codec<class_2960> field_25139 = json -> {
		class_2960 id = method_12829(json.getAsString());
		if (id == null) {
			throw new IllegalArgumentException("Invalid id: " + json);
		}
		return id;
	};

	public static class_2960 method_12829(String text) {
		int colon = text.indexOf(':');
		return text.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+") ? new class_2960(colon < 0 ? "minecraft" : text.substring(0, colon), text.substring(colon + 1)) : null;
	}

	/**
	 * Throws IllegalArgumentException on a bad id, where Minecraft throws
	 * InvalidIdentifierException.
	 */
	public static class_2960 method_60655(String namespace, String path) {
		return field_25139.decode(new JsonPrimitive(namespace + ":" + path));
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
