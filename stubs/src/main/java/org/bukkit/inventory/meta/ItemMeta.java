// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.inventory.ItemFlag;

public interface ItemMeta {

	String getDisplayName();

	void setDisplayName(String name);

	void setLore(List<String> lore);

	void addItemFlags(ItemFlag... flags);
}
