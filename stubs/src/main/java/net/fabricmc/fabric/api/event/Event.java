// Stand-in for Fabric API: an event that callbacks register with.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
	private final List<T> callbacks = new ArrayList<>();

	public void register(T callback) {
		callbacks.add(callback);
	}

	/** The registered callbacks, in order; the game asks each of them. */
	public List<T> callbacks() {
		return callbacks;
	}
}
