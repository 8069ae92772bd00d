package com.belvivo;

import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditionType;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditions;
import net.minecraft.class_2960;

public final class ModResourceConditions {
	/**
	 * Data files refer to this condition as belvivo:recipe_enabled. It must be registered
	 * before data packs are loaded.
	 */
	public static final ResourceConditionType<RecipeEnabledCondition> RECIPE_ENABLED = ResourceConditionType.create(
			class_2960.method_60655(BelviVo.MOD_ID, "recipe_enabled"),
			RecipeEnabledCondition.CODEC
	);

	private ModResourceConditions() {
	}

	public static void register() {
		ResourceConditions.register(RECIPE_ENABLED);
	}
}
