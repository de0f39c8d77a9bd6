// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.configuration.serialization;

import java.util.Map;

/** A class that is rebuilt from this map needs a static deserialize(Map) and registration. */
public interface ConfigurationSerializable {

	Map<String, Object> serialize();
}
