// Stand-in for Minecraft: a chest's 27 slots, then the player's 36 main inventory slots.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public final class ChestMenu extends AbstractContainerMenu {
	public ChestMenu(int containerId, Inventory inventory, Container chest) {
		super(containerId);
		addSlots(chest, 27);
		addSlots(inventory, 36);
	}
}
