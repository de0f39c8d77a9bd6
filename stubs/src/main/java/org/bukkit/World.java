// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {

	String getName();

	Block getBlockAt(int x, int y, int z);
}
