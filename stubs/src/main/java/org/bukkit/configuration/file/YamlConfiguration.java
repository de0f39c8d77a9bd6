// Stand-in for the Bukkit 1.12.2 API: only the members that the plugin calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** YAML through snakeyaml; a ConfigurationSerializable is kept as a map whose "==" key names its class. */
public class YamlConfiguration extends FileConfiguration {

	@Override
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Parent folders must already exist here; Bukkit creates them.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(toYaml(this), out);
		}
	}

	/** An unreadable file gives an empty configuration, as on Bukkit. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		// Malformed YAML throws here; Bukkit logs it and returns an empty configuration.
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			fromYaml(new Yaml().load(in), config);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return config;
	}

	private static Object toYaml(Object value) {
		Map<String, Object> map = new LinkedHashMap<>();
		if (value instanceof MemorySection)
			for (String key : ((MemorySection) value).getKeys(false))
				map.put(key, toYaml(((MemorySection) value).get(key)));
		else if (value instanceof ConfigurationSerializable) {
			map.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY, value.getClass().getName());
			((ConfigurationSerializable) value).serialize().forEach((k, v) -> map.put(k, toYaml(v)));
		} else
			return value;
		return map;
	}

	/** Fills the section from a YAML map, or gives the value itself when it is no map. */
	private static Object fromYaml(Object value, MemorySection section) {
		if (!(value instanceof Map))
			return value;
		Map<String, Object> map = new LinkedHashMap<>();
		((Map<?, ?>) value).forEach((k, v) -> map.put(String.valueOf(k), fromYaml(v, new MemorySection())));
		if (map.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY))
			return ConfigurationSerialization.deserializeObject(map);
		map.forEach(section::set);
		return section;
	}
}
