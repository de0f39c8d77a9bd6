// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.event;

public abstract class Event {

	public enum Result {
		DENY, DEFAULT
	}

	// Bukkit keeps this flag in each Cancellable event; one place serves all of them here.
	private boolean cancelled;

	public boolean isCancelled() { return cancelled; }

	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
