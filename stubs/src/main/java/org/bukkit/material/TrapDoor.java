// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.material;

import org.bukkit.Material;

public class TrapDoor extends MaterialData implements Openable {

	public TrapDoor(Material type, byte data) { super(type, data); }
}
