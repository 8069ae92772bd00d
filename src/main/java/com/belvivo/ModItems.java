/*
 * Registers two items under the belvivo namespace and adds both to one creative tab through an
 * entries event.
 */
package com.belvivo;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public final class ModItems {

	/**
	 * Registration runs in the static initializer, so it happens the first time ModItems is used,
	 * which is the register() call if nothing touches the class earlier.
	 */
	public static final class_1792 MALICIOUS_EGG = register("malicious_egg", new class_1792(new class_1792.class_1793()));
	public static final class_1792 MYSTICAL_EGG = register("mystical_egg", new class_1792(new class_1792.class_1793()));

	private ModItems() {
	}

	public static void register() {
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205).register(entries -> {
			entries.method_45421(MALICIOUS_EGG);
			entries.method_45421(MYSTICAL_EGG);
		});
	}

	private static class_1792 register(String name, class_1792 item) {
		// The key is belvivo:<name>, and the registered item is returned so it can be stored in
		// the field.
		return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(BelviVo.MOD_ID, name), item);
	}
}
