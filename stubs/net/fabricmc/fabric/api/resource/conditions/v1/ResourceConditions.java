// Stand-in for Fabric API's ResourceConditions: the registered types and the check of a data file's load conditions.
package net.fabricmc.fabric.api.resource.conditions.v1;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class ResourceConditions {
	private static final Map<class_2960, ResourceConditionType<?>> TYPES = new HashMap<>();

	public static void register(ResourceConditionType<?> type) {
		TYPES.put(type.id(), type);
	}

	public static boolean conditionsMet(JsonObject file) {
		if (file.has("fabric:load_conditions")) {
			for (JsonElement entry : file.getAsJsonArray("fabric:load_conditions")) {
				JsonObject condition = entry.getAsJsonObject();
				ResourceConditionType<?> type = TYPES.get(class_2960.field_25139.decode(condition.get("condition")));
				if (type == null) {
					throw new IllegalArgumentException("Unknown condition " + condition.get("condition"));
				}
				// Always passes a null registry lookup, where Fabric passes the current lookup
				// when one exists.
				if (!type.codec().decode(condition).test(null)) {
					return false;
				}
			}
		}
		return true;
	}
}
