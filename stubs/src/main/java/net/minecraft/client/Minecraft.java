// Stand-in for Minecraft: the client, with the held keys, and its front end, where typed commands on standard input,
// one a line, take the place of the game window.
package net.minecraft.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	private static final int WIDTH = 320;
	private static final int HEIGHT = 240;

	public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
	public final Player player = new Player();
	private final Container chest = new Container(27);
	private AbstractContainerScreen<?> screen;
	private int containerId;
	private boolean shiftDown;
	private boolean controlDown;
	private double mouseX;
	private double mouseY;

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	public boolean hasShiftDown() {
		return shiftDown;
	}

	public boolean hasControlDown() {
		return controlDown;
	}

	/**
	 * Reads commands until the input ends: open chest|creative, put SLOT ITEM COUNT, hold shift|ctrl|shift+ctrl|none,
	 * press|drag|release BUTTON AT, scroll AT AMOUNT, show. AT is a slot number (its centre) or X,Y.
	 */
	public static void main(String[] args) throws IOException {
		// Unlike the game, which starts from its own main class and takes input from a window,
		// this loop reads standard input to its end; a command that throws a RuntimeException
		// prints "bad command" and the run goes on.
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!line.isBlank()) {
					INSTANCE.command(line.trim().split("\\s+"));
				}
			} catch (RuntimeException e) {
				System.out.println("bad command: " + line.trim());
			}
		}
	}

	private void command(String[] words) {
		switch (words[0]) {
			case "open" -> open(words[1]);
			case "put" -> slot(words[1]).set(new ItemStack(words[2], Integer.parseInt(words[3])));
			case "hold" -> {
				if (!words[1].matches("shift|ctrl|shift\\+ctrl|none")) {
					throw new IllegalArgumentException(words[1]);
				}
				shiftDown = words[1].contains("shift");
				controlDown = words[1].contains("ctrl");
			}
			case "press", "drag", "release" -> mouse(words[0], Integer.parseInt(words[1]), words[2]);
			case "scroll" -> {
				moveTo(words[1]);
				screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(words[2]));
			}
			case "show" -> show();
			default -> throw new IllegalArgumentException(words[0]);
		}
	}

	private void open(String kind) {
		containerId++;
		AbstractContainerScreen<?> opened = switch (kind) {
			case "chest" -> new AbstractContainerScreen<>(new ChestMenu(containerId, player.inventory, chest)) {
			};
			case "creative" -> new CreativeModeInventoryScreen(player.inventory, containerId);
			default -> throw new IllegalArgumentException(kind);
		};
		screen = opened;
		player.containerMenu = opened.getMenu();
		opened.init(WIDTH, HEIGHT);
		for (ScreenEvents.AfterInit callback : ScreenEvents.AFTER_INIT.callbacks()) {
			callback.afterInit(this, opened, WIDTH, HEIGHT);
		}
	}

	private Slot slot(String number) {
		return screen.getMenu().slots.get(Integer.parseInt(number));
	}

	private void moveTo(String at) {
		String[] xy = at.split(",");
		if (xy.length == 2) {
			mouseX = Double.parseDouble(xy[0]);
			mouseY = Double.parseDouble(xy[1]);
		} else {
			Slot slot = slot(at);
			mouseX = screen.leftPos + slot.x + 8;
			mouseY = screen.topPos + slot.y + 8;
		}
	}

	/** The screen gets the event only when every callback registered for it allows it. */
	private void mouse(String kind, int button, String at) {
		double fromX = mouseX;
		double fromY = mouseY;
		moveTo(at);
		AbstractContainerScreen<?> s = screen;
		MouseButtonEvent event = new MouseButtonEvent(mouseX, mouseY, button, shiftDown);
		double dx = mouseX - fromX;
		double dy = mouseY - fromY;
		if (kind.equals("press")) {
			if (ScreenMouseEvents.allowMouseClick(s).callbacks().stream().allMatch(c -> c.allowMouseClick(s, event))) {
				s.mouseClicked(event);
			}
		} else if (kind.equals("drag")) {
			if (ScreenMouseEvents.allowMouseDrag(s).callbacks().stream().allMatch(c -> c.allowMouseDrag(s, event, dx, dy))) {
				s.mouseDragged(event, dx, dy);
			}
		} else if (ScreenMouseEvents.allowMouseRelease(s).callbacks().stream().allMatch(c -> c.allowMouseRelease(s, event))) {
			s.mouseReleased(event);
		}
	}

	/** Draws one frame and prints the carried stack and each slot that is not empty or is tinted, tinted ones with *. */
	private void show() {
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		screen.extractSlots(graphics, (int) mouseX, (int) mouseY);
		System.out.println("carried: " + screen.getMenu().getCarried());
		for (Slot slot : screen.getMenu().slots) {
			boolean tinted = graphics.fills().stream().anyMatch(
				f -> f[0] == slot.x && f[1] == slot.y && f[2] == slot.x + 16 && f[3] == slot.y + 16
			);
			if (slot.hasItem() || tinted) {
				System.out.println("slot " + slot.index + ": " + slot.getItem() + (tinted ? " *" : ""));
			}
		}
	}
}
