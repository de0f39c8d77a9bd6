/*
 * A lock on one block, holding a six-digit code, the owner's UUID and a delay in seconds, stored
 * in the static lockeds map under the block's location as soon as it is constructed. open() either
 * shows a container's inventory or swings an openable block and schedules it to swing back.
 * serialize and deserialize let Core save the map to locked.yml and rebuild it on start, and
 * because deserialize goes through the constructor, reading an entry is enough to register it.
 */
package com.valsaza.advancedlock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.material.Door;
import org.bukkit.material.Openable;

public class Locked implements ConfigurationSerializable {

	/**
	 * Keyed by block location; a new lock at a location already present replaces the old entry,
	 * since the constructor calls put.
	 */
	public static final HashMap<Location, Locked> lockeds = new HashMap<>();

	private byte[] code = new byte[6];
	private UUID owner;
	private Block block;
	/**
	 * Seconds the block stays open; open() multiplies it by 20 to get ticks, so the default of 10
	 * gives 200 ticks.
	 */
	private int delay;
	private boolean open = false;

	public void open(Player player) {
		if(isContainer(block)) {
			InventoryHolder holder = (InventoryHolder) block.getState();
			player.openInventory(holder.getInventory());
		} else if(isOpenable(block)) {
			toggleDoor();
			open = true;
			// Runs on the main thread after the delay and toggles the block back, so with delay 10
			// it recloses 200 ticks later.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Core.ins, () -> {
				toggleDoor();
				open = false;
			}, delay*20L);
		}
	}

	@SuppressWarnings("deprecation")
	public void toggleDoor() {
		if(isOpenable(block)) {
			// Flips bit 0x4 of the legacy data value, so toggling twice restores it: 1 becomes 5,
			// then 1 again.
			block.setData((byte) (block.getData() ^ 4));
			if(isDoor(block)) {
				Block above = block.getRelative(BlockFace.UP);
				Block below = block.getRelative(BlockFace.DOWN);
				// Only one other half is changed, checking the block above first, so both halves
				// of a door move together.
				if(isDoor(above))
					above.setData((byte) (above.getData() ^ 4));
				else if(isDoor(below))
					below.setData((byte) (below.getData() ^ 4));
			}
		}
	}

	public boolean isOpen() { return open; }

	public static boolean isContainer(Block b) { return b.getState() instanceof InventoryHolder; }

	public static boolean isOpenable(Block b) { return b.getState().getData() instanceof Openable; }

	public static boolean isDoor(Block b) { return b.getState().getData() instanceof Door; }

	public Locked(UUID owner, Block block, int delay) {
		this.owner = owner;
		this.block = block;
		this.delay = delay;
		lockeds.put(block.getLocation(), this);
	}

	public Locked(UUID owner, Block block) {
		this(owner, block, 10);
	}

	/**
	 * Stores the given array itself, so later changes through either reference are shared.
	 */
	public void setCode(byte[] code) { this.code = code; }

	/**
	 * Reads the first six characters as one digit each into the existing array, so "042917" gives
	 * {0,4,2,9,1,7}. A shorter string throws StringIndexOutOfBoundsException, and a non-digit
	 * throws NumberFormatException.
	 */
	public void setCode(String codeStr) {
		for(int i = 0; i < 6; i++)
			code[i] = Byte.parseByte(codeStr.charAt(i)+"");
	}

	public byte[] getCode() { return code; }

	public byte getCode(int slot) { return code[slot]; }

	public UUID getOwner() { return owner; }

	public Player getOwnerAsPlayer() { return Bukkit.getPlayer(owner); }

	public Block getBlock() { return block; }

	@Override
	public Map<String, Object> serialize() {
		HashMap<String, Object> map = new HashMap<>();
		// An open door is toggled back before the lock is written.
		if(isOpen()) toggleDoor();
		// Joins the six digits with no separator, so {1,2,3,4,5,6} is saved as "123456", which
		// deserialize passes back to setCode(String).
		map.put("code", ""+getCode(0)+getCode(1)+getCode(2)+getCode(3)+getCode(4)+getCode(5));
		map.put("owner", owner.toString());
		map.put("location", block.getLocation());
		map.put("delay", delay);
		return map;
	}

	public static Locked deserialize(Map<String, Object> data) {
		// The keys read here must match the ones serialize writes.
		String codeStr = (String) data.get("code");
		UUID owner = UUID.fromString((String)data.get("owner"));
		Location loc = (Location) data.get("location");
		int delay = (Integer) data.get("delay");

		Locked locked = new Locked(owner, loc.getBlock(), delay);
		locked.setCode(codeStr);
		return locked;
	}
}
