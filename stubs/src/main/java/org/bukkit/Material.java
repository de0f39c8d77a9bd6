// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit;

/** The legacy 1.12.2 names; blocks and items share them. */
public enum Material {
	AIR, STONE, CHEST, WOODEN_DOOR, IRON_DOOR_BLOCK, TRAP_DOOR, BEDROCK, BANNER, STAINED_GLASS_PANE, SKULL_ITEM
}
