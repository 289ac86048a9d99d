// Stand-in for Minecraft: the creative inventory screen, showing the player's 36 main inventory slots.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
	public CreativeModeInventoryScreen(Inventory inventory, int containerId) {
		super(new ItemPickerMenu(inventory, containerId));
	}

	public static final class ItemPickerMenu extends AbstractContainerMenu {
		ItemPickerMenu(Inventory inventory, int containerId) {
			super(containerId);
			addSlots(inventory, 36);
		}
	}
}
