// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

	String getName();

	UUID getUniqueId();

	boolean isOnline();
}
