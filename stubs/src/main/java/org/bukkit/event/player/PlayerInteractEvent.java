// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends Event {

	private final Player player;
	private final Action action;
	private final Block block;
	private Result useBlock = Result.DEFAULT;
	private Result useItem = Result.DEFAULT;

	public PlayerInteractEvent(Player player, Action action, Block block) {
		this.player = player;
		this.action = action;
		this.block = block;
	}

	public Player getPlayer() { return player; }

	public Action getAction() { return action; }

	public Block getClickedBlock() { return block; }

	/**
	 * Bukkit's isCancelled reads only this value; here setCancelled sets a separate flag.
	 */
	public void setUseInteractedBlock(Result useBlock) { this.useBlock = useBlock; }

	public void setUseItemInHand(Result useItem) { this.useItem = useItem; }

	/** Cancelled, or the block's use denied. */
	@Override
	public boolean isCancelled() { return super.isCancelled() || useBlock == Result.DENY; }
}
