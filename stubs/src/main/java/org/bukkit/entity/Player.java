// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;

public interface Player extends HumanEntity, OfflinePlayer {

	String getDisplayName();
}
