package me.lorvevio.bungeemanager.utilities;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.lorvevio.bungeemanager.BungeeManager;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class DatabaseFiles {

    public static Configuration configd;

    /**
     * Returns the config file with the given name, copying it from the plugin's
     * resources if it doesn't exist yet.
     *
     * @param plugin     plugin that owns the file.
     * @param configName name of the config.
     */
    public static File loadResource(final Plugin plugin, final String configName) {
        final File folder = plugin.getDataFolder();
        if (!folder.exists())
            folder.mkdirs();
        final File resourceFile = new File(folder, configName);
        try {
            if (!resourceFile.exists()) {
                // The empty file is created before the copy, so if the copy fails it remains and
                // later calls skip copying because it exists.
                resourceFile.createNewFile();
                try (final InputStream in = plugin.getResourceAsStream(configName);
                     final OutputStream out = new FileOutputStream(resourceFile)) {
                    // If the bundled resource is missing, this throws; the catch below prints it
                    // and returns the file anyway.
                    ByteStreams.copy(in, out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resourceFile;
    }

    /**
     * Loads the database.yml file and stores it as a variable.
     */
    public static void loadData() {
        try {
            // On a read error the stack trace is printed and configd keeps its previous value,
            // null on first load.
            configd = ConfigurationProvider.getProvider(YamlConfiguration.class)
                    .load(loadResource(BungeeManager.getInstance(), "database.yml"));
        } catch (IOException e) {

            e.printStackTrace();
        }

    }

    /**
     * @return Gets a Configuration object linked to this class.
     */
    public static Configuration getData() {
        return configd;
    }

    /**
     * Save changes to the database.
     * <p>
     * Remember to call this method when changing values inside of the database class.
     */
    public static void saveData() {
        try {
            // The file is recreated from the bundled resource if it was deleted, then overwritten
            // with configd. Unlike loadData, failures here are rethrown unchecked.
            ConfigurationProvider.getProvider(YamlConfiguration.class).save(configd,
                    loadResource(BungeeManager.getInstance(), "database.yml"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }
}
