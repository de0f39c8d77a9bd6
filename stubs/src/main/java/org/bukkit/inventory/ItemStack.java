// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.banner.Pattern;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {

	private final Material type;
	private int amount;
	private final short damage;
	private ItemMeta meta = new Meta();

	public ItemStack(Material type) { this(type, 1, (short) 0); }

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public void setAmount(int amount) { this.amount = amount; }

	/**
	 * Gives the item's one meta object itself, so changes to it take effect without setItemMeta,
	 * unlike Bukkit, which hands out a copy each call.
	 */
	public ItemMeta getItemMeta() { return meta; }

	/**
	 * Stores any meta and always returns true; Bukkit copies it and refuses meta that does not
	 * suit the material.
	 */
	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}

	/** Material, amount, damage, then display name, lore and skull owner where set. */
	@Override
	public String toString() { return type + " x" + amount + " damage " + damage + meta; }

	/** One item meta for every kind of item. */
	private static class Meta implements BannerMeta, SkullMeta {

		private String name;
		private List<String> lore;
		private String owner;
		private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
		private DyeColor base;
		private final List<Pattern> patterns = new ArrayList<>();

		public String getDisplayName() { return name; }

		public void setDisplayName(String name) { this.name = name; }

		public void setLore(List<String> lore) { this.lore = lore; }

		public void addItemFlags(ItemFlag... flags) { Collections.addAll(this.flags, flags); }

		public void setBaseColor(DyeColor base) { this.base = base; }

		public void addPattern(Pattern pattern) { patterns.add(pattern); }

		public boolean setOwner(String owner) {
			this.owner = owner;
			return true;
		}

		@Override
		public String toString() {
			return (name == null ? "" : " \"" + name + "\"") + (lore == null ? "" : " lore " + lore) + (owner == null ? "" : " owner " + owner);
		}
	}
}
