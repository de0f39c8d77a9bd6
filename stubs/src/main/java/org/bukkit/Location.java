// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.configuration.serialization.ConfigurationSerializable;

public class Location implements ConfigurationSerializable {

	private final World world;
	private final double x, y, z;
	private final float yaw, pitch;

	public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public Block getBlock() { return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ()); }

	public int getBlockX() { return (int) Math.floor(x); }

	public int getBlockY() { return (int) Math.floor(y); }

	public int getBlockZ() { return (int) Math.floor(z); }

	private List<Object> key() { return Arrays.asList(world, x, y, z, yaw, pitch); }

	@Override
	public boolean equals(Object o) { return o instanceof Location && key().equals(((Location) o).key()); }

	@Override
	public int hashCode() { return key().hashCode(); }

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("world", world.getName());
		map.put("x", x);
		map.put("y", y);
		map.put("z", z);
		map.put("yaw", yaw);
		map.put("pitch", pitch);
		return map;
	}

	public static Location deserialize(Map<String, Object> map) {
		// An unknown world name gives a null world here; Bukkit throws.
		return new Location(Bukkit.getServer().getWorld((String) map.get("world")), num(map, "x"), num(map, "y"), num(map, "z"),
				(float) num(map, "yaw"), (float) num(map, "pitch"));
	}

	/**
	 * Bukkit's conversion also parses strings; this cast fails instead.
	 */
	private static double num(Map<String, Object> map, String key) { return ((Number) map.get(key)).doubleValue(); }
}
