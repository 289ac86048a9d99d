// Stand-in for Minecraft: the data component kinds the mod asks for.
package net.minecraft.core.component;

import java.util.List;

public final class DataComponents {
	/** Carried by bundles, which use the wheel themselves. */
	public static final DataComponentType<List<Object>> BUNDLE_CONTENTS = new DataComponentType<>();

	private DataComponents() {
	}
}
