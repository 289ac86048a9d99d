// Stand-in for Minecraft: a screen showing a menu's slots, centred. Its own clicks are the game's: left PICKUP 0,
// right PICKUP 1, shift-left QUICK_MOVE on the slot under the mouse.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
	protected final T menu;
	public int leftPos;
	public int topPos;

	protected AbstractContainerScreen(T menu) {
		this.menu = menu;
	}

	public T getMenu() {
		return menu;
	}

	@Override
	protected void init() {
		leftPos = (width - 176) / 2;
		topPos = (height - 166) / 2;
	}

	/** The slot whose 16x16 square holds the point, or null. */
	protected Slot getHoveredSlot(double mouseX, double mouseY) {
		for (Slot slot : menu.slots) {
			double x = mouseX - leftPos - slot.x;
			double y = mouseY - topPos - slot.y;
			if (x >= 0 && x < 16 && y >= 0 && y < 16) {
				return slot;
			}
		}
		return null;
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event) {
		Slot slot = getHoveredSlot(event.x(), event.y());
		if (slot == null || event.button() > 1) {
			return false;
		}
		Minecraft mc = Minecraft.getInstance();
		ContainerInput input = event.button() == 0 && event.hasShiftDown() ? ContainerInput.QUICK_MOVE : ContainerInput.PICKUP;
		mc.gameMode.handleContainerInput(menu.containerId, slot.index, event.button(), input, mc.player);
		return true;
	}

	/** Declared here, where the wheel mixin looks for it. */
	@Override
	public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
		return false;
	}

	/** Slot items are a renderer's work, which this stand-in leaves out; the mod draws over this. */
	public void extractSlots(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
	}
}
