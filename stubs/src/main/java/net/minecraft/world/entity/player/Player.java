// Stand-in for Minecraft: the player, with its inventory and the menu it has open.
package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class Player {
	public final Inventory inventory = new Inventory();
	public AbstractContainerMenu containerMenu;
}
