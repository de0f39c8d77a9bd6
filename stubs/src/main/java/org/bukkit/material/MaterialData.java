// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.material;

import org.bukkit.Material;

/** A block's material with its legacy data byte. */
public class MaterialData {

	private final Material type;
	private final byte data;

	public MaterialData(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	public byte getData() { return data; }
}
