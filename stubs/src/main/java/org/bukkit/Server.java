// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Bukkit's getOfflinePlayer(UUID) never returns null.
 */
public interface Server {

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	/** An online player, or null. */
	Player getPlayer(UUID id);

	/** A player who joined since the start, online or not, or null. */
	OfflinePlayer getOfflinePlayer(UUID id);

	Inventory createInventory(InventoryHolder owner, int size, String title);

	World getWorld(String name);
}
