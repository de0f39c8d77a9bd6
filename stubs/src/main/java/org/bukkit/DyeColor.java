// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit;

public enum DyeColor {
	WHITE(0), GREEN(13), RED(14), BLACK(15);

	private final byte woolData;

	DyeColor(int woolData) { this.woolData = (byte) woolData; }

	public byte getWoolData() { return woolData; }
}
