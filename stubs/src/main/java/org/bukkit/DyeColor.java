// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit;

public enum DyeColor {
	WHITE(15), GREEN(2), RED(1), BLACK(0);

	private final byte dyeData;

	DyeColor(int dyeData) { this.dyeData = (byte) dyeData; }

	public byte getDyeData() { return dyeData; }
}
