// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {

	boolean setOwner(String owner);
}
