// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

	/** Every public @EventHandler method of the listener gets the events that fit its parameter. */
	void registerEvents(Listener listener, Plugin plugin);
}
