// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.material;

import org.bukkit.Material;

public class Door extends MaterialData implements Openable {

	public Door(Material type, byte data) { super(type, data); }

	/** Bit 8 marks the top half. */
	public boolean isTopHalf() { return (getData() & 8) != 0; }
}
