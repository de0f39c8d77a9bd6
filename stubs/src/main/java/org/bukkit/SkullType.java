// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit;

/** The ordinal is a skull item's damage value. */
public enum SkullType {
	SKELETON, WITHER, ZOMBIE, PLAYER
}
