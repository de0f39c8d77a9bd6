// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.configuration.serialization;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;

public class ConfigurationSerialization {

	public static final String SERIALIZED_TYPE_KEY = "==";

	private static final Map<String, Class<? extends ConfigurationSerializable>> classes = new HashMap<>();

	static {
		registerClass(Location.class);
	}

	public static void registerClass(Class<? extends ConfigurationSerializable> clazz) { classes.put(clazz.getName(), clazz); }

	/** Rebuilds the object that the "==" key names through its static deserialize(Map). */
	public static ConfigurationSerializable deserializeObject(Map<String, ?> map) {
		Class<? extends ConfigurationSerializable> clazz = classes.get(map.get(SERIALIZED_TYPE_KEY));
		if (clazz == null)
			throw new IllegalArgumentException("not registered: " + map.get(SERIALIZED_TYPE_KEY));
		try {
			return (ConfigurationSerializable) clazz.getMethod("deserialize", Map.class).invoke(null, map);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("cannot rebuild " + clazz.getName(), e);
		}
	}
}
