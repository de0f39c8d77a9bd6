// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.inventory.meta;

import org.bukkit.DyeColor;
import org.bukkit.block.banner.Pattern;

public interface BannerMeta extends ItemMeta {

	void setBaseColor(DyeColor color);

	void addPattern(Pattern pattern);
}
