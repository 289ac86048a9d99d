// Stand-in for Minecraft: sends container clicks to the open menu.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;

public final class MultiPlayerGameMode {
	public void handleContainerInput(int containerId, int slot, int button, ContainerInput input, Player player) {
		if (player.containerMenu != null && player.containerMenu.containerId == containerId) {
			player.containerMenu.clicked(slot, button, input, player);
		}
	}
}
