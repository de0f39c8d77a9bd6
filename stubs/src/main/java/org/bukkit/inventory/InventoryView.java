// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.inventory;

public abstract class InventoryView {
}
