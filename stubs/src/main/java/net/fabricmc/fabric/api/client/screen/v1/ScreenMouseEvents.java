// Stand-in for Fabric API: per-screen mouse callbacks. The game asks every callback of a screen and gives the event
// to the screen only when all allow it.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

public final class ScreenMouseEvents {
	private static final Map<Screen, List<Event<?>>> EVENTS = new WeakHashMap<>();

	private ScreenMouseEvents() {
	}

	public static Event<AllowMouseClick> allowMouseClick(Screen screen) {
		return event(screen, 0);
	}

	public static Event<AllowMouseDrag> allowMouseDrag(Screen screen) {
		return event(screen, 1);
	}

	public static Event<AllowMouseRelease> allowMouseRelease(Screen screen) {
		return event(screen, 2);
	}

	@SuppressWarnings("unchecked")
	private static <T> Event<T> event(Screen screen, int kind) {
		return (Event<T>) EVENTS.computeIfAbsent(screen, s -> List.of(new Event<>(), new Event<>(), new Event<>())).get(kind);
	}

	public interface AllowMouseClick {
		boolean allowMouseClick(Screen screen, MouseButtonEvent event);
	}

	public interface AllowMouseDrag {
		boolean allowMouseDrag(Screen screen, MouseButtonEvent event, double dx, double dy);
	}

	public interface AllowMouseRelease {
		boolean allowMouseRelease(Screen screen, MouseButtonEvent event);
	}
}
