// Stand-in for Minecraft: a screen that takes mouse events.
package net.minecraft.client.gui.screens;

import net.minecraft.client.input.MouseButtonEvent;

public abstract class Screen {
	public int width;
	public int height;

	public void init(int width, int height) {
		this.width = width;
		this.height = height;
		init();
	}

	protected void init() {
	}

	public boolean mouseClicked(MouseButtonEvent event) {
		// Always false here, whereas the game's Screen passes the click on to its child widgets.
		return false;
	}

	public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
		return false;
	}

	public boolean mouseReleased(MouseButtonEvent event) {
		return false;
	}

	public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
		return false;
	}
}
