/*
 * Twelve banner items built once: one per digit plus one each for minus and plus, each a black or
 * white banner whose layered patterns draw its symbol and whose display name comes from the
 * configured banner text. plus() and minus() step a digit banner around the ring 0 to 9, and
 * convertItem maps an item back to its digit by display name. getNumber gives the digit's value.
 * The items are made in the constructor when the enum is first used, so Assets.init() has to have
 * run before then.
 */
package com.valsaza.advancedlock;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;

public enum LockBanner {

	/**
	 * The digit constants must stay first and in order, because plus() and minus() use the digit
	 * as an index into values(); BANNER_3 has to sit at ordinal 3.
	 */
	BANNER_0('0'),
	BANNER_1('1'),
	BANNER_2('2'),
	BANNER_3('3'),
	BANNER_4('4'),
	BANNER_5('5'),
	BANNER_6('6'),
	BANNER_7('7'),
	BANNER_8('8'),
	BANNER_9('9'),
	BANNER_MINUS('-'),
	BANNER_PLUS('+');

	private ItemStack item;
	private char c;

	/**
	 * Only valid for the ten digit constants; for '-' or '+' Byte.parseByte throws
	 * NumberFormatException.
	 */
	public byte getNumber() { return Byte.parseByte(c+""); }

	/**
	 * Returns the one item built for this constant in the constructor, the same object on every
	 * call.
	 */
	public ItemStack toItem() { return item; }

	public LockBanner plus() {
		int num = Integer.parseInt(c+"");
		// Wraps past the top: for BANNER_9, num becomes 10, is reset to 0, and the result is
		// BANNER_0. Like minus(), this throws NumberFormatException on the '-' and '+' constants.
		if(++num >= 10) num = 0;
		return values()[num];
	}

	public LockBanner minus() {
		int num = Integer.parseInt(c+"");
		// Wraps below zero: for BANNER_0, num becomes -1, is reset to 9, and the result is
		// BANNER_9.
		if(--num < 0) num = 9;
		return values()[num];
	}

	LockBanner(char c) {
		this.c = c;
		item = new ItemStack(Material.BANNER);
		// The stack size shows the digit, so the '5' banner is a stack of five; '0' and the two
		// signs keep the default single item.
		if(Character.isDigit(c) && c != '0')
			item.setAmount(Integer.parseInt(c+""));
		BannerMeta bmeta = (BannerMeta) item.getItemMeta();
		// The %state% placeholder is filled with the symbol, and convertItem later matches on this
		// name.
		bmeta.setDisplayName(Assets.BANNER_STATE.replace("%state%", c+""));
		bmeta.setBaseColor(DyeColor.BLACK);
		// Patterns are painted in the order added, so a black layer such as HALF_HORIZONTAL hides
		// part of the white stripes before it. In each digit case the final black BORDER trims the
		// white stripes back from the edge.
		switch (c) {
			case '0':
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_LEFT));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_RIGHT));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_TOP));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_BOTTOM));
				bmeta.addPattern(new Pattern(DyeColor.BLACK, PatternType.BORDER));
				break;
			case '1':
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.SQUARE_TOP_LEFT));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_CENTER));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_BOTTOM));
				bmeta.addPattern(new Pattern(DyeColor.BLACK, PatternType.BORDER));
				break;
			case '2':
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_TOP));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_DOWNLEFT));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_BOTTOM));
				bmeta.addPattern(new Pattern(DyeColor.BLACK, PatternType.BORDER));
				break;
			case '3':
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_TOP));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_MIDDLE));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_BOTTOM));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_RIGHT));
				bmeta.addPattern(new Pattern(DyeColor.BLACK, PatternType.BORDER));
				break;
			case '4':
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_LEFT));
				bmeta.addPattern(new Pattern(DyeColor.BLACK, PatternType.HALF_HORIZONTAL_MIRROR));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_MIDDLE));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_RIGHT));
				bmeta.addPattern(new Pattern(DyeColor.BLACK, PatternType.BORDER));
				break;
			case '5':
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_TOP));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_DOWNRIGHT));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_BOTTOM));
				bmeta.addPattern(new Pattern(DyeColor.BLACK, PatternType.BORDER));
				break;
			case '6':
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_RIGHT));
				bmeta.addPattern(new Pattern(DyeColor.BLACK, PatternType.HALF_HORIZONTAL));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_LEFT));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_BOTTOM));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_MIDDLE));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_TOP));
				bmeta.addPattern(new Pattern(DyeColor.BLACK, PatternType.BORDER));
				break;
			case '7':
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_TOP));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_DOWNLEFT));
				bmeta.addPattern(new Pattern(DyeColor.BLACK, PatternType.BORDER));
				break;
			case '8':
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_RIGHT));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_LEFT));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_BOTTOM));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_MIDDLE));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_TOP));
				bmeta.addPattern(new Pattern(DyeColor.BLACK, PatternType.BORDER));
				break;
			case '9':
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_LEFT));
				bmeta.addPattern(new Pattern(DyeColor.BLACK, PatternType.HALF_HORIZONTAL_MIRROR));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_MIDDLE));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_RIGHT));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_TOP));
				bmeta.addPattern(new Pattern(DyeColor.WHITE, PatternType.STRIPE_BOTTOM));
				bmeta.addPattern(new Pattern(DyeColor.BLACK, PatternType.BORDER));
				break;
			case '-':
				// The signs flip the scheme to a white base with one black triangle.
				bmeta.setBaseColor(DyeColor.WHITE);
				bmeta.addPattern(new Pattern(DyeColor.BLACK, PatternType.TRIANGLE_TOP));
				break;
			case '+':
				bmeta.setBaseColor(DyeColor.WHITE);
				bmeta.addPattern(new Pattern(DyeColor.BLACK, PatternType.TRIANGLE_BOTTOM));
		}
		// On banners this flag also hides the pattern list from the tooltip, leaving only the
		// name.
		bmeta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		item.setItemMeta(bmeta);
	}

	public static LockBanner convertItem(ItemStack item) {
		// Checks BANNER_0 through BANNER_9 in turn and returns the first whose name equals the
		// item's; signs and other items give null. Names tell the digits apart only if the banner
		// text contains %state%; otherwise all digits share one name and BANNER_0 always matches.
		if(item.getItemMeta().getDisplayName().equals(BANNER_0.toItem().getItemMeta().getDisplayName()))
			return BANNER_0;
		else if(item.getItemMeta().getDisplayName().equals(BANNER_1.toItem().getItemMeta().getDisplayName()))
			return BANNER_1;
		else if(item.getItemMeta().getDisplayName().equals(BANNER_2.toItem().getItemMeta().getDisplayName()))
			return BANNER_2;
		else if(item.getItemMeta().getDisplayName().equals(BANNER_3.toItem().getItemMeta().getDisplayName()))
			return BANNER_3;
		else if(item.getItemMeta().getDisplayName().equals(BANNER_4.toItem().getItemMeta().getDisplayName()))
			return BANNER_4;
		else if(item.getItemMeta().getDisplayName().equals(BANNER_5.toItem().getItemMeta().getDisplayName()))
			return BANNER_5;
		else if(item.getItemMeta().getDisplayName().equals(BANNER_6.toItem().getItemMeta().getDisplayName()))
			return BANNER_6;
		else if(item.getItemMeta().getDisplayName().equals(BANNER_7.toItem().getItemMeta().getDisplayName()))
			return BANNER_7;
		else if(item.getItemMeta().getDisplayName().equals(BANNER_8.toItem().getItemMeta().getDisplayName()))
			return BANNER_8;
		else if(item.getItemMeta().getDisplayName().equals(BANNER_9.toItem().getItemMeta().getDisplayName()))
			return BANNER_9;
		else
			return null;
	}
}
