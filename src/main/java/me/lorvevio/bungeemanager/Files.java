package me.lorvevio.bungeemanager;

import java.io.IOException;

import me.lorvevio.bungeemanager.utilities.DatabaseFiles;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

/**
 * Holds config.yml from the plugin's data folder, copied from the bundled one on first start.
 */
public class Files {

	private static Configuration config;

	/**
	 * Loads config.yml again from disk; Config.loadConfig() then reads the new values.
	 */
	public static void loadFiles() {
		try {
			config = ConfigurationProvider.getProvider(YamlConfiguration.class)
					.load(DatabaseFiles.loadResource(BungeeManager.getInstance(), "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Configuration getConfig() {
		return config;
	}
}
