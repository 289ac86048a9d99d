// Stand-in for Minecraft: a menu of slots and the stack the cursor carries, changed only by clicks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	public final List<Slot> slots = new ArrayList<>();
	public final int containerId;
	private ItemStack carried = ItemStack.EMPTY;

	protected AbstractContainerMenu(int containerId) {
		this.containerId = containerId;
	}

	public Slot addSlot(Slot slot) {
		slot.index = slots.size();
		slots.add(slot);
		return slot;
	}

	/** The first `count` slots of `container`, nine to a row after the menu's last slot. */
	protected void addSlots(Container container, int count) {
		for (int i = 0; i < count; i++) {
			int n = slots.size();
			addSlot(new Slot(container, i, 8 + 18 * (n % 9), 18 + 18 * (n / 9)));
		}
	}

	public ItemStack getCarried() {
		return carried;
	}

	/**
	 * PICKUP: the left button takes, drops, merges or swaps the whole stack, the right takes half or drops one.
	 * QUICK_MOVE: the slot's stack to the slots of the other containers, onto the same item first, then empty slots.
	 */
	public void clicked(int slotId, int button, ContainerInput input, Player player) {
		Slot slot = slots.get(slotId);
		ItemStack in = slot.getItem();
		if (input == ContainerInput.QUICK_MOVE) {
			if (slot.mayPickup(player)) {
				for (boolean merge : new boolean[] {true, false}) {
					for (Slot to : slots) {
						if (to.container != slot.container && to.hasItem() == merge
								&& (!merge || ItemStack.isSameItemSameComponents(to.getItem(), in))) {
							put(in, to, in.getCount());
						}
					}
				}
			}
		} else if (carried.isEmpty()) {
			if (slot.mayPickup(player)) {
				carried = in.split(button == 0 ? in.getCount() : (in.getCount() + 1) / 2);
			}
		} else if (!slot.hasItem() || ItemStack.isSameItemSameComponents(in, carried)) {
			put(carried, slot, button == 0 ? carried.getCount() : 1);
		} else if (button == 0 && slot.mayPickup(player) && slot.mayPlace(carried)
				&& carried.getCount() <= slot.getMaxStackSize(carried)) {
			slot.set(carried);
			carried = in;
		}
	}

	/** Moves up to `most` of `from` into `to`, as many as it has room for. */
	private static void put(ItemStack from, Slot to, int most) {
		int n = Math.min(most, to.getMaxStackSize(from) - to.getItem().getCount());
		if (n <= 0 || !to.mayPlace(from)) {
			return;
		}
		if (to.hasItem()) {
			to.getItem().grow(n);
			from.split(n);
		} else {
			to.set(from.split(n));
		}
	}
}
