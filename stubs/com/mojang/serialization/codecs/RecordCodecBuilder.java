// Stand-in for DataFixerUpper's RecordCodecBuilder: records of one field, decoding only.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, A> {
	private final MapCodec<A> field;

	public RecordCodecBuilder(MapCodec<A> field) {
		this.field = field;
	}

	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
		return builder.apply(new Instance<>());
	}

	/**
	 * The instance argument is ignored here.
	 */
	public MapCodec<O> apply(Instance<O> instance, Function<A, O> constructor) {
		return object -> constructor.apply(field.decode(object));
	}

	public static final class Instance<O> {
		public <A> RecordCodecBuilder<O, A> group(RecordCodecBuilder<O, A> field) {
			return field;
		}
	}
}
