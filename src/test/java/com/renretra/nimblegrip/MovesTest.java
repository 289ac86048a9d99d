package com.renretra.nimblegrip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on, with a recording clicker that also clicks the menu. */
class MovesTest {
	private final Player player = new Player();
	/**
	 * Seventy slots, so allStopsAt64Clicks can fill more than 64.
	 */
	private final Container chest = new Container(70);
	private final Inventory inventory = new Inventory();
	private final AbstractContainerMenu menu = new AbstractContainerMenu(1) {
	};
	private final List<Integer> clicks = new ArrayList<>();
	private final Moves.Clicker clicker = (slot, button, input) -> {
		clicks.add(slot);
		menu.clicked(slot, button, input, player);
	};

	/**
	 * Sets the stack before adding the slot; the menu numbers slots in the order added, so a
	 * slot's index matches the order of these calls.
	 */
	private Slot slot(Container container, int index, int stones) {
		container.setItem(index, new ItemStack("stone", stones));
		return menu.addSlot(new Slot(container, index, 0, 0));
	}

	@Test
	void roomForTakesTheSmallerOfSlotAndItemCap() {
		Slot capped = menu.addSlot(new Slot(chest, 0, 0, 0) {
			@Override
			public int getMaxStackSize(ItemStack stack) {
				return 1;
			}
		});
		chest.setItem(0, new ItemStack("stone", 1));
		assertFalse(Moves.roomFor(capped, new ItemStack("stone", 5)));
		assertTrue(Moves.roomFor(new Slot(chest, 0, 0, 0), new ItemStack("stone", 5)));
	}

	@Test
	void collectRefusesAnOverfullMergeAndASlotThatRefusesTheHand() {
		Slot hand = slot(chest, 0, 40);
		Slot thirty = slot(chest, 1, 30);
		chest.setItem(2, new ItemStack("stone", 10));
		Slot refusing = menu.addSlot(new Slot(chest, 2, 0, 0) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return false;
			}
		});
		clicker.click(hand.index, 0, ContainerInput.PICKUP);
		assertFalse(Moves.collect(menu, thirty, player, clicker));
		assertFalse(Moves.collect(menu, refusing, player, clicker));
		// Only the setup pickup was clicked: 40 in hand plus the 30 would overfill it, and the
		// other slot refuses placement, so neither collect clicked anything.
		assertEquals(List.of(0), clicks);
	}

	@Test
	void farSideLeavesOutInventorySlotsFrom36() {
		Slot from = slot(chest, 0, 1);
		Slot main = slot(inventory, 35, 0);
		slot(inventory, 36, 0);
		// Inventory index 35 is kept and 36 left out, and the chest slot the move starts from is
		// not in the list.
		assertEquals(List.of(main), Moves.farSide(menu, from));
	}

	@Test
	void pushOfOnePrefersAFarSlotHoldingTheItem() {
		Slot from = slot(chest, 0, 5);
		slot(inventory, 0, 0);
		Slot holding = slot(inventory, 1, 3);
		assertTrue(Moves.scroll(menu, from, player, true, Moves.Amount.ONE, false, clicker));
		// The stone went to inventory 1, which already held stone, although the empty inventory 0
		// comes first.
		assertEquals(4, holding.getItem().getCount());
		assertEquals(4, from.getItem().getCount());
	}

	@Test
	void pullWithReverseSearchTakesTheLastMatchingSlot() {
		Slot into = slot(chest, 0, 5);
		Slot first = slot(inventory, 0, 3);
		Slot last = slot(inventory, 1, 3);
		assertTrue(Moves.scroll(menu, into, player, false, Moves.Amount.ONE, true, clicker));
		assertEquals(List.of(3, 2), List.of(first.getItem().getCount(), last.getItem().getCount()));
		assertEquals(6, into.getItem().getCount());
	}

	@Test
	void allStopsAt64Clicks() {
		for (int i = 0; i < 70; i++) {
			slot(chest, i, 1);
		}
		slot(inventory, 0, 0);
		assertTrue(Moves.scroll(menu, menu.slots.get(0), player, true, Moves.Amount.ALL, false, clicker));
		// Seventy one-stone stacks, yet the push stops after exactly 64 clicks.
		assertEquals(64, clicks.size());
	}
}
