// Stand-in for Minecraft: records the fills of one frame in place of drawing them.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public final class GuiGraphicsExtractor {
	private final List<int[]> fills = new ArrayList<>();

	public void fill(int x1, int y1, int x2, int y2, int colour) {
		fills.add(new int[] {x1, y1, x2, y2, colour});
	}

	public List<int[]> fills() {
		return fills;
	}
}
