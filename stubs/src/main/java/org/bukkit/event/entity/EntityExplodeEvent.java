// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class EntityExplodeEvent extends Event {

	private final List<Block> blocks;

	public EntityExplodeEvent(List<Block> blocks) { this.blocks = blocks; }

	/** The blocks that the explosion destroys; listeners may take some out. */
	public List<Block> blockList() { return blocks; }
}
