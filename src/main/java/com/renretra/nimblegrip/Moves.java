package com.renretra.nimblegrip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Inventory moves built from ordinary container clicks. Each move checks before it clicks and reports whether it did anything.
 */
public final class Moves {
	/**
	 * Button numbers for PICKUP clicks: 0 takes or drops the whole stack, 1 drops a single carried
	 * item.
	 */
	private static final int LEFT = 0;
	private static final int RIGHT = 1;
	/**
	 * Caps the ALL loop at 64 shift-clicks per wheel step.
	 */
	private static final int MAX_CLICKS = 64;

	public interface Clicker {
		void click(int slot, int button, ContainerInput input);
	}

	private Moves() {
	}

	/** Whether `slot` has room for at least one of `stack`. */
	public static boolean roomFor(Slot slot, ItemStack stack) {
		if (stack.isEmpty() || !slot.mayPlace(stack)) {
			return false;
		}
		ItemStack in = slot.getItem();
		// && binds tighter than ||, so an empty slot always has room, and a filled one needs a
		// count below the smaller cap: for example item cap 64 and slot cap 1 gives 1.
		return in.isEmpty() || ItemStack.isSameItemSameComponents(in, stack)
				&& in.getCount() < Math.min(in.getMaxStackSize(), slot.getMaxStackSize(in));
	}

	/** Drag: put one of the carried item here. */
	public static boolean place(AbstractContainerMenu menu, Slot slot, Clicker clicker) {
		// An empty hand never has room, so nothing is clicked without a carried item.
		if (!roomFor(slot, menu.getCarried())) {
			return false;
		}
		// A right click with a carried stack drops exactly one item.
		clicker.click(slot.index, RIGHT, ContainerInput.PICKUP);
		return true;
	}

	/** Drag with a carried stack: gather this slot onto the carried stack. */
	public static boolean collect(
		AbstractContainerMenu menu,
		Slot slot,
		Player player,
		Clicker clicker
	) {
		ItemStack hand = menu.getCarried();
		ItemStack in = slot.getItem();
		if (hand.isEmpty()
				|| in.isEmpty()
				|| !slot.mayPickup(player)
				|| !ItemStack.isSameItemSameComponents(hand, in)) {
			return false;
		}
		int total = hand.getCount() + in.getCount();
		// The merge must fit whole, so the first click empties the hand and the second takes
		// everything back: 40 carried plus 30 gives 70, which is over 64 and is refused. The slot
		// must also accept the carried stack, because that stack lands there first.
		if (total > hand.getMaxStackSize() || total > slot.getMaxStackSize(in) || !slot.mayPlace(hand)) {
			return false;
		}
		clicker.click(slot.index, LEFT, ContainerInput.PICKUP);
		//  The first click drops the carried stack onto the slot's; the second picks the merged stack back up.
		clicker.click(slot.index, LEFT, ContainerInput.PICKUP);
		return true;
	}

	/** Shift-drag: shift-click this slot. */
	public static boolean quickMove(
		AbstractContainerMenu menu,
		Slot slot,
		Player player,
		Clicker clicker
	) {
		ItemStack in = slot.getItem();
		ItemStack hand = menu.getCarried();
		if (in.isEmpty()
				|| !slot.mayPickup(player)
				|| !hand.isEmpty() && !ItemStack.isSameItemSameComponents(hand, in)) {
			return false;
		}
		clicker.click(slot.index, LEFT, ContainerInput.QUICK_MOVE);
		return true;
	}

	/**
	 * Every slot on the other side from `from`: container slots for an inventory slot, and the player's first 36 inventory slots for a container slot.
	 */
	public static List<Slot> farSide(AbstractContainerMenu menu, Slot from) {
		boolean own = from.container instanceof Inventory;
		List<Slot> out = new ArrayList<>();
		for (Slot slot : menu.slots) {
			boolean mine = slot.container instanceof Inventory;
			// Inventory slots with index 36 or above are never far-side targets.
			if (mine != own && (!mine || slot.getContainerSlot() < 36)) {
				out.add(slot);
			}
		}
		return out;
	}

	/**
	 * Wheel: move one item, one stack, or every matching stack between the two sides. `push` moves away from `slot`, otherwise matching items are pulled towards it.
	 */
	public static boolean scroll(
		AbstractContainerMenu menu,
		Slot slot,
		Player player,
		boolean push,
		Amount amount,
		boolean reverse,
		Clicker clicker
	) {
		ItemStack stack = slot.getItem();
		// Every move here starts with a pickup click, so the cursor must be empty.
		if (!menu.getCarried().isEmpty() || stack.isEmpty()) {
			return false;
		}
		List<Slot> far = farSide(menu, slot);
		if (far.isEmpty()) {
			return false;
		}
		// A push has only `slot` as its source; a pull draws from matching far slots, last first
		// when `reverse` is set.
		List<Slot> sources = push ? List.of(slot) : matching(far, stack, player, reverse);
		if (sources.isEmpty()) {
			return false;
		}
		if (amount == Amount.ONE) {
			return push
					? pushOne(menu, slot, far, player, clicker)
					: pullOne(menu, slot, sources.get(0), player, clicker);
		}
		int clicks = 0;
		if (amount == Amount.STACK) {
			// A single shift-click: `slot` itself on a push, the first matching far slot on a
			// pull.
			clicker.click(sources.get(0).index, LEFT, ContainerInput.QUICK_MOVE);
			return true;
		}
		// A push with ALL shift-clicks every matching slot in the same container as `slot`,
		// including `slot`, and ignores `reverse`.
		for (Slot from : push ? matching(sameSide(menu, slot), stack, player, false) : sources) {
			// The count goes up even on the breaking pass, so at most 64 clicks are sent.
			if (clicks++ >= MAX_CLICKS) {
				break;
			}
			clicker.click(from.index, LEFT, ContainerInput.QUICK_MOVE);
		}
		return clicks > 0;
	}

	private static List<Slot> sameSide(AbstractContainerMenu menu, Slot slot) {
		List<Slot> out = new ArrayList<>();
		for (Slot s : menu.slots) {
			// Compares container identity, so every slot backed by that container counts, wherever
			// it sits in the menu.
			if (s.container == slot.container) {
				out.add(s);
			}
		}
		return out;
	}

	private static List<Slot> matching(
		List<Slot> slots,
		ItemStack stack,
		Player player,
		boolean reverse
	) {
		List<Slot> out = new ArrayList<>();
		for (Slot s : slots) {
			if (ItemStack.isSameItemSameComponents(s.getItem(), stack)
					&& s.mayPickup(player)
					&& s.mayPlace(s.getItem())) {
				out.add(s);
			}
		}
		if (reverse) {
			Collections.reverse(out);
		}
		return out;
	}

	private static boolean pushOne(
		AbstractContainerMenu menu,
		Slot from,
		List<Slot> far,
		Player player,
		Clicker clicker
	) {
		ItemStack stack = from.getItem();
		// A single item leaves nothing to put back, so only larger stacks need `from` to accept it
		// again.
		if (!from.mayPickup(player) || stack.getCount() > 1 && !from.mayPlace(stack)) {
			return false;
		}
		//  Prefer a far slot that already holds the item, else the first empty one with room.
		Slot empty = null;
		Slot to = null;
		for (Slot slot : far) {
			if (!roomFor(slot, stack)) {
				continue;
			}
			if (slot.hasItem()) {
				to = slot;
				break;
			}
			if (empty == null) {
				empty = slot;
			}
		}
		if (to == null) {
			to = empty;
		}
		if (to == null) {
			return false;
		}
		//  Pick up the stack, drop one into the target, then put the rest back.
		clicker.click(from.index, LEFT, ContainerInput.PICKUP);
		clicker.click(to.index, RIGHT, ContainerInput.PICKUP);
		// When the stack was a single item the hand is now empty and there is nothing to return.
		if (!menu.getCarried().isEmpty()) {
			clicker.click(from.index, LEFT, ContainerInput.PICKUP);
		}
		return true;
	}

	private static boolean pullOne(
		AbstractContainerMenu menu,
		Slot into,
		Slot source,
		Player player,
		Clicker clicker
	) {
		// `into` must take one more of its own item.
		if (!roomFor(into, into.getItem())) {
			return false;
		}
		clicker.click(source.index, LEFT, ContainerInput.PICKUP);
		clicker.click(into.index, RIGHT, ContainerInput.PICKUP);
		if (!menu.getCarried().isEmpty()) {
			clicker.click(source.index, LEFT, ContainerInput.PICKUP);
		}
		return true;
	}

	public enum Amount {
		ONE,
		STACK,
		ALL
	}
}
