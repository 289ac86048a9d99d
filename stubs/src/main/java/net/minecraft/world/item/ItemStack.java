// Stand-in for Minecraft: a stack of one item, named by its id. Items stack to 64 but for the few in MAX_STACK; a
// bundle carries BUNDLE_CONTENTS.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack("air", 0);
	private static final Map<String, Integer> MAX_STACK = Map.of(
		"ender_pearl", 16,
		"snowball", 16,
		"egg", 16,
		"bundle", 1,
		"diamond_sword", 1
	);

	private final String item;
	private int count;

	public ItemStack(String item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean isEmpty() {
		return count <= 0;
	}

	public int getCount() {
		return count;
	}

	public int getMaxStackSize() {
		return MAX_STACK.getOrDefault(item, 64);
	}

	/** Components follow from the item here, so the same item means the same components. */
	public boolean has(DataComponentType<?> type) {
		return !isEmpty() && type == DataComponents.BUNDLE_CONTENTS && item.equals("bundle");
	}

	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		return a.isEmpty() ? b.isEmpty() : !b.isEmpty() && a.item.equals(b.item);
	}

	public void grow(int amount) {
		count += amount;
	}

	/** Takes `amount` off this stack into a new one. */
	public ItemStack split(int amount) {
		count -= amount;
		return new ItemStack(item, amount);
	}

	@Override
	public String toString() {
		return isEmpty() ? "empty" : count + " " + item;
	}
}
