// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.block;

import org.bukkit.material.MaterialData;

public interface BlockState {

	MaterialData getData();
}
