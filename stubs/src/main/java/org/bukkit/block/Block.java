// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {

	BlockState getState();

	/** The legacy data byte. */
	byte getData();

	void setData(byte data);

	Block getRelative(BlockFace face);

	Location getLocation();

	Material getType();
}
