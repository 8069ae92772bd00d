// Stand-in for Fabric API's ItemGroupEvents: one event a creative tab, adding items to its entries.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1792;

public final class ItemGroupEvents {
	private static final Map<Object, Event<ModifyEntries>> EVENTS = new HashMap<>();

	public static Event<ModifyEntries> modifyEntriesEvent(Object key) {
		return EVENTS.computeIfAbsent(key, k -> new Event<>(listeners -> entries -> listeners.forEach(l -> l.modifyEntries(entries))));
	}

	public interface ModifyEntries {
		void modifyEntries(Entries entries);
	}

	public static final class Entries {
		public final List<class_1792> items = new ArrayList<>();

		/**
		 * Only appends; Fabric's entries can also place items before or after others.
		 */
		public void method_45421(class_1792 item) {
			items.add(item);
		}
	}
}
