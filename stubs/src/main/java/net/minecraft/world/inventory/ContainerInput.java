// Stand-in for Minecraft: the kinds of container click.
package net.minecraft.world.inventory;

public enum ContainerInput {
	PICKUP,
	QUICK_MOVE
}
