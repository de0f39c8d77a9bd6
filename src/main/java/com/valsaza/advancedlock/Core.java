/*
 * Plugin entry point: onLoad registers Locked for configuration serialization. onEnable wires the
 * command and listener, loads the texts and rebuilds each saved lock from locked.yml, and
 * onDisable writes all registered locks back. Between load and save the locks live in the static
 * Locked.lockeds map, and the static ins field lets other classes reach the plugin and its
 * configuration.
 */
package com.valsaza.advancedlock;

import com.valsaza.advancedlock.commands.AdvCommand;
import com.valsaza.advancedlock.events.LockEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {

	private static FileConfiguration lockedCfg;
	private static File lockedFile;

	public static Core ins;

	public void onEnable() {
		// Set before Assets.init(), which reaches the configuration through this field.
		ins = this;
		getCommand("adlock").setExecutor(new AdvCommand());
		getCommand("adlock").setTabCompleter(new AdvCommand());
		Bukkit.getServer().getPluginManager().registerEvents(new LockEvent(), this);
		// Writes the bundled config.yml only if none exists, so the reads in Assets.init() find a
		// file.
		saveDefaultConfig();
		Assets.init();

		lockedFile = new File(getDataFolder(), "locked.yml");
		if(!lockedFile.exists()) {
			try {
				getDataFolder().mkdir();
				lockedFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		lockedCfg = YamlConfiguration.loadConfiguration(lockedFile);
		ConfigurationSection lsec = lockedCfg.getConfigurationSection("lockeds");
		if(lsec != null)
			for(String key : lsec.getKeys(false)) {
				// Reading the entry is enough; deserialize registers it in Locked.lockeds from
				// its constructor.
				lsec.get(key);
			}
	}

	public void onDisable() {
		// Replacing the section with an empty value drops the entries from the last save, so locks
		// removed since then are not written again.
		lockedCfg.set("lockeds", "");
		ArrayList<Locked> lockeds = new ArrayList<>(Locked.lockeds.values());
		// Keys are renumbered locked0, locked1, ... on every save, and each value is stored
		// through the lock's serialize().
		for(int i = 0; i < lockeds.size(); i++)
			lockedCfg.set("lockeds.locked"+i, lockeds.get(i));

		try {
			lockedCfg.save(lockedFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void onLoad() {
		// Runs before onEnable, so the entries read there can be turned back into Locked objects.
		ConfigurationSerialization.registerClass(Locked.class);
	}

	/**
	 * The configuration that reloadConfig() loaded last, so a reload is seen.
	 */
	public static FileConfiguration getCfg() { return ins.getConfig(); }
}
