// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.entity;

import java.util.Set;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity extends CommandSender {

	UUID getUniqueId();

	boolean hasPermission(String name);

	InventoryView openInventory(Inventory inventory);

	void closeInventory();

	Block getTargetBlock(Set<Material> transparent, int maxDistance);
}
