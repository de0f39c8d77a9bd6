// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends Event {

	private final HumanEntity who;
	private final Inventory inventory;
	private final Inventory clicked;
	private final int slot;

	public InventoryClickEvent(HumanEntity who, Inventory inventory, Inventory clicked, int slot) {
		this.who = who;
		this.inventory = inventory;
		this.clicked = clicked;
		this.slot = slot;
	}

	public HumanEntity getWhoClicked() { return who; }

	/** The inventory open at the top of the view. */
	public Inventory getInventory() { return inventory; }

	public Inventory getClickedInventory() { return clicked; }

	public int getSlot() { return slot; }
}
