// Stand-in for DataFixerUpper's Codec: decodes a gson JSON element, throwing on failure.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
	A decode(JsonElement json);

	default MapCodec<A> fieldOf(String name) {
		return object -> {
			if (!object.has(name)) {
				throw new IllegalArgumentException("No field " + name);
			}
			return decode(object.get(name));
		};
	}
}
