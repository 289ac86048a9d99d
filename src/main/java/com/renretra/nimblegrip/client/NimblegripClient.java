package com.renretra.nimblegrip.client;

import com.renretra.nimblegrip.Moves;
import com.renretra.nimblegrip.mixin.ScreenAccess;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Client entry point: drag gestures and wheel moves in container screens, each behind a config switch. The moves themselves live in Moves.
 */
public final class NimblegripClient implements ClientModInitializer {
	/**
	 * Mouse button numbers; the same values go out as PICKUP click buttons.
	 */
	private static final int LEFT = 0;
	private static final int RIGHT = 1;

	//  The gesture in progress, if any.
	private static Gesture active;

	private enum Mode {
		PLACE,
		COLLECT,
		SHIFT
	}

	private static final class Gesture {
		final Mode mode;
		final int button;
		/**
		 * When true, drag and release events for this gesture are kept from the game.
		 */
		final boolean consumed;
		/**
		 * Insertion order, each slot once; COLLECT and SHIFT skip slots already in it, and tint
		 * draws it.
		 */
		final Set<Slot> touched = new LinkedHashSet<>();
		/**
		 * PLACE only checks this, so leaving a slot and coming back places another item.
		 */
		Slot last;

		Gesture(Mode mode, int button, boolean consumed) {
			this.mode = mode;
			this.button = button;
			this.consumed = consumed;
		}
	}

	@Override
	public void onInitializeClient() {
		Config.load();
		ScreenEvents.AFTER_INIT.register((mc, screen, width, height) -> {
			if (!(screen instanceof AbstractContainerScreen<?> container)) {
				return;
			}
			//  The creative screen is left alone.
			if (screen instanceof CreativeModeInventoryScreen) {
				return;
			}
			// A gesture never carries over into a new screen.
			active = null;
			// Returning false from these callbacks stops the screen's own handling of the event.
			ScreenMouseEvents.allowMouseClick(screen).register((s, event) -> press(mc, container, event));
			ScreenMouseEvents.allowMouseDrag(screen).register((s, event, dx, dy) -> drag(mc, container, event, dx, dy));
			ScreenMouseEvents.allowMouseRelease(screen).register((s, event) -> release(event));
		});
	}

	private static Moves.Clicker clicker(Minecraft mc, AbstractContainerMenu menu) {
		return (slot, button, input) -> mc.gameMode.handleContainerInput(
			menu.containerId,
			slot,
			button,
			input,
			mc.player
		);
	}

	/** Button press: arm a gesture when one applies, and name it consumed when it owns the drag. */
	private static boolean press(Minecraft mc, AbstractContainerScreen<?> screen, MouseButtonEvent event) {
		// Every press drops the previous gesture, even one no release ended.
		active = null;
		if (event.button() != LEFT && event.button() != RIGHT) {
			return true;
		}
		Slot slot = ((ScreenAccess) screen).nimblegrip$slotAt(event.x(), event.y());
		if (slot == null) {
			return true;
		}
		AbstractContainerMenu menu = screen.getMenu();
		ItemStack hand = menu.getCarried();
		Moves.Clicker clicker = clicker(mc, menu);
		if (event.button() == RIGHT) {
			// An empty hand fails roomFor, so a plain right click stays with the game.
			if (Config.drag && Moves.roomFor(slot, hand)) {
				active = new Gesture(Mode.PLACE, RIGHT, true);
				active.touched.add(slot);
				active.last = slot;
				Moves.place(menu, slot, clicker);
				return false;
			}
			return true;
		}
		if (event.hasShiftDown() || mc.hasShiftDown()) {
			if (!Config.shiftDrag) {
				return true;
			}
			//  With an empty hand and shift held on the event, the game's own shift-click handles the first slot.
			boolean consumed = !hand.isEmpty() || !event.hasShiftDown();
			active = new Gesture(Mode.SHIFT, LEFT, consumed);
			active.touched.add(slot);
			if (consumed) {
				Moves.quickMove(menu, slot, mc.player, clicker);
			}
			return !consumed;
		}
		if (Config.collect && !hand.isEmpty() && ItemStack.isSameItemSameComponents(hand, slot.getItem())) {
			active = new Gesture(Mode.COLLECT, LEFT, true);
			active.touched.add(slot);
			Moves.collect(menu, slot, mc.player, clicker);
			return false;
		}
		return true;
	}

	/**
	 * Drag: apply the gesture to every slot the cursor crossed since the last event, sampled along the line between the two positions.
	 */
	private static boolean drag(
		Minecraft mc,
		AbstractContainerScreen<?> screen,
		MouseButtonEvent event,
		double dx,
		double dy
	) {
		Gesture gesture = active;
		if (gesture == null || event.button() != gesture.button) {
			return true;
		}
		AbstractContainerMenu menu = screen.getMenu();
		Moves.Clicker clicker = clicker(mc, menu);
		// dx and dy are the movement since the last event, so subtracting them gives the previous
		// cursor position.
		for (Slot slot : along(screen, event.x() - dx, event.y() - dy, event.x(), event.y())) {
			if (slot == null) {
				//  Off a slot: re-entering the last slot counts as a new visit.
				gesture.last = null;
				continue;
			}
			switch (gesture.mode) {
				case PLACE -> {
					if (slot != gesture.last) {
						Moves.place(menu, slot, clicker);
					}
				}
				case COLLECT -> {
					if (!gesture.touched.contains(slot)) {
						Moves.collect(menu, slot, mc.player, clicker);
					}
				}
				case SHIFT -> {
					if (!gesture.touched.contains(slot)) {
						Moves.quickMove(menu, slot, mc.player, clicker);
					}
				}
			}
			gesture.touched.add(slot);
			gesture.last = slot;
		}
		return !gesture.consumed;
	}

	private static boolean release(MouseButtonEvent event) {
		Gesture gesture = active;
		if (gesture != null && event.button() == gesture.button) {
			active = null;
			return !gesture.consumed;
		}
		return true;
	}

	/**
	 * The wheel over a slot with an empty hand: move one item, with shift one stack, with control every matching stack. Returns whether anything moved.
	 */
	public static boolean wheel(AbstractContainerScreen<?> screen, double x, double y, double scrollY) {
		Minecraft mc = Minecraft.getInstance();
		// No wheel moves while a drag gesture is held.
		if (!Config.wheel || scrollY == 0.0 || active != null) {
			return false;
		}
		if (screen instanceof CreativeModeInventoryScreen) {
			return false;
		}
		AbstractContainerMenu menu = screen.getMenu();
		Slot slot = ((ScreenAccess) screen).nimblegrip$slotAt(x, y);
		if (slot == null || !slot.hasItem() || !menu.getCarried().isEmpty()) {
			return false;
		}
		//  Bundles use the wheel themselves.
		if (slot.getItem().has(DataComponents.BUNDLE_CONTENTS)) {
			return false;
		}
		// Scrolling down (negative) pushes unless invertWheel is set, which flips the direction.
		boolean push = (scrollY < 0) != Config.invertWheel;
		// Control wins over shift when both are held.
		Moves.Amount amount = mc.hasControlDown()
				? Moves.Amount.ALL
				: mc.hasShiftDown() ? Moves.Amount.STACK : Moves.Amount.ONE;
		return Moves.scroll(
			menu,
			slot,
			mc.player,
			push,
			amount,
			Config.reverseSearch,
			clicker(mc, menu)
		);
	}

	/**
	 * The slots under evenly spaced points from one position to the other, at most 200 steps, with consecutive repeats dropped; null marks a stretch off any slot.
	 */
	private static List<Slot> along(
		AbstractContainerScreen<?> screen,
		double fromX,
		double fromY,
		double toX,
		double toY
	) {
		ScreenAccess at = (ScreenAccess) screen;
		// One sample per 3 pixels along the longer axis, from 1 to 200: a move of (10, 4) gives
		// ceil(10 / 3) = 4 steps, no movement gives 1, and 900 pixels gives 200 steps of 4.5.
		int steps = (int) Math.min(
			200,
			Math.max(1, Math.ceil(Math.max(Math.abs(toX - fromX), Math.abs(toY - fromY)) / 3.0))
		);
		List<Slot> out = new ArrayList<>();
		boolean first = true;
		Slot previous = null;
		// Starts at 1 because the start point was already sampled as the end of the previous
		// event.
		for (int i = 1; i <= steps; i++) {
			Slot slot = at.nimblegrip$slotAt(
				fromX + (toX - fromX) * i / steps,
				fromY + (toY - fromY) * i / steps
			);
			// The first sample is always kept, even when null, so leaving a slot is seen.
			if (first || slot != previous) {
				out.add(slot);
			}
			first = false;
			previous = slot;
		}
		return out;
	}

	/**
	 * Tint the slots the current gesture has touched.
	 */
	public static void tint(GuiGraphicsExtractor g, AbstractContainerScreen<?> screen) {
		Gesture gesture = active;
		if (gesture == null || !Config.highlight) {
			return;
		}
		for (Slot slot : gesture.touched) {
			int x = slot.x;
			int y = slot.y;
			g.fill(x, y, x + 16, y + 16, 0x6090C8FF);
		}
	}

}
