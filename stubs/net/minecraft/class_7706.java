// Stand-in for Minecraft's ItemGroups: the key of one creative tab.
package net.minecraft;

public final class class_7706 {
	public static final Object field_40205 = new Object();
}
