// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

/** Values by path; a '.' in a path steps into a nested section. */
public interface ConfigurationSection {

	Set<String> getKeys(boolean deep);

	Object get(String path);

	String getString(String path);

	List<String> getStringList(String path);

	/** Null when the value there is not a section. */
	ConfigurationSection getConfigurationSection(String path);

	void set(String path, Object value);
}
