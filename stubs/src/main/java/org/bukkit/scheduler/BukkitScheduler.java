// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

	/** Runs the task after delay ticks (20 a second); gives the task's id. */
	int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);
}
