/*
 * Copies message strings from the main config into public static fields that other code reads
 * directly; loadDatabase must run first, or the fields stay null.
 */
package me.lorvevio.bungeemanager.utilities;

import me.lorvevio.bungeemanager.Config;
import me.lorvevio.bungeemanager.Files;

public class DatabaseConfig {

    public static String enabled_messages;
    public static String disabled_messages;
    public static String ignore_alert;
    public static String ignore_add;
    public static String ignore_remove;

    public DatabaseConfig(Config config) {
    }

    public static boolean ALERTSONJOIN;

    /**
     * Load the constants from the main config.
     */
    public static void loadDatabase() {

        // Get enabled/disabled and ignore messages
        enabled_messages = Files.getConfig().getString("enabled-messages");
        // Each field keeps the string read at call time, so later config changes reach it only
        // when loadDatabase runs again.
        disabled_messages = Files.getConfig().getString("disabled-messages");
        ignore_alert = Files.getConfig().getString("ignore-alert");
        ignore_add = Files.getConfig().getString("ignore-add");
        ignore_remove = Files.getConfig().getString("ignore-remove");
    }

}
