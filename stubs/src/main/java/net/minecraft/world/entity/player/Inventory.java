// Stand-in for Minecraft: the player's inventory, 36 main slots, then four armour slots and the offhand.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;

public final class Inventory extends Container {
	public Inventory() {
		super(41);
	}
}
