/*
 * Defines a data-file condition whose required "recipe" field names an id. The condition passes
 * unless the shared config lists that id as disabled. Its result depends on the config loaded at
 * the moment the condition is evaluated, which is why the config is re-read before pack reloads.
 */
package com.belvivo;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.fabricmc.fabric.api.resource.conditions.v1.ResourceCondition;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditionType;
import net.minecraft.class_2960;
import net.minecraft.class_7225;

public record RecipeEnabledCondition(class_2960 recipeId) implements ResourceCondition {

	/**
	 * The codec maps one required field, "recipe", to the recipeId component.
	 */
	public static final MapCodec<RecipeEnabledCondition> CODEC = RecordCodecBuilder.mapCodec(instance ->
			instance.group(
					class_2960.field_25139.fieldOf("recipe").forGetter(RecipeEnabledCondition::recipeId)
			).apply(instance, RecipeEnabledCondition::new)
	);

	@Override
	public ResourceConditionType<?> getType() {
		return ModResourceConditions.RECIPE_ENABLED;
	}

	@Override
	public boolean test(class_7225.class_7874 registryLookup) {
		return BelviVo.getConfig().isRecipeEnabled(recipeId);
	}
}
