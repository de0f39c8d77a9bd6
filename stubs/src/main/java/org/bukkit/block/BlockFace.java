// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.block;

public enum BlockFace {
	UP(1), DOWN(-1);

	private final int modY;

	BlockFace(int modY) { this.modY = modY; }

	public int getModY() { return modY; }
}
