package com.valsaza.advancedlock;

import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Builds one item of the code menu: a material with its damage value, a display name, one lore
 * line and, for a skull, its owner.
 */
public class ItemBuilder {

	private Material material;
	private short data;
	private String name;
	private String skullOwner;
	private String lore;

	public static ItemBuilder builder() { return new ItemBuilder(); }

	public ItemBuilder material(Material material) { this.material = material; return this; }

	public ItemBuilder data(short data) { this.data = data; return this; }

	public ItemBuilder name(String name) { this.name = name; return this; }

	public ItemBuilder skullOwner(String skullOwner) { this.skullOwner = skullOwner; return this; }

	public ItemBuilder lore(String lore) { this.lore = lore; return this; }

	/**
	 * Fields never set stay at their defaults: damage 0, no lore and no skull owner.
	 */
	public ItemStack build() {
		ItemStack item = new ItemStack(material, 1, data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		if(lore != null)
			meta.setLore(Collections.singletonList(lore));
		// Only a skull's meta is a SkullMeta, so setting a skull owner on any other material fails
		// this cast with a ClassCastException.
		if(skullOwner != null)
			((SkullMeta) meta).setOwner(skullOwner);
		// Changes to the meta reach the item only when it is written back here.
		item.setItemMeta(meta);
		return item;
	}
}
