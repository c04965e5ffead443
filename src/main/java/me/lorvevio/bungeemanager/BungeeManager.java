/*
 * Plugin entry point that the proxy enables once. It keeps itself in a static field for code that
 * has no reference to it, and loads config.yml, the config values and the database files. It then
 * registers sixteen commands and two listeners with the proxy's PluginManager. The order inside
 * onEnable matters, because loading reads the instance and the commands read the loaded config.
 */
package me.lorvevio.bungeemanager;

import me.lorvevio.bungeemanager.commands.BungeeManagerCommand;
import me.lorvevio.bungeemanager.commands.GlobalCommand;
import me.lorvevio.bungeemanager.commands.HelpCommand;
import me.lorvevio.bungeemanager.commands.LobbyCommand;
import me.lorvevio.bungeemanager.commands.MsgCommand;
import me.lorvevio.bungeemanager.commands.PingCommand;
import me.lorvevio.bungeemanager.commands.ReloadCommand;
import me.lorvevio.bungeemanager.commands.ReplyCommand;
import me.lorvevio.bungeemanager.commands.SocialSpyCommand;
import me.lorvevio.bungeemanager.commands.StaffChatCommand;
import me.lorvevio.bungeemanager.commands.StaffListCommand;
import me.lorvevio.bungeemanager.commands.StaffVanishCommand;
import me.lorvevio.bungeemanager.commands.ToggleMsgCommand;
import me.lorvevio.bungeemanager.commands.alertsCommand;
import me.lorvevio.bungeemanager.commands.btpCommand;
import me.lorvevio.bungeemanager.commands.ignoreCommand;
import me.lorvevio.bungeemanager.listeners.ChatManager;
import me.lorvevio.bungeemanager.listeners.JoinListener;
import me.lorvevio.bungeemanager.utilities.DatabaseFiles;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;

/**
 * The class the proxy loads. It reads the files, then registers every command and listener.
 */
public class BungeeManager extends Plugin {

	/**
	 * Set only by onEnable; getInstance returns null before then, so static code that runs earlier
	 * cannot use it.
	 */
	private static BungeeManager instance;

	public static BungeeManager getInstance() {
		return instance;
	}

	@Override
	public void onEnable() {
		// Has to come before Files.loadFiles, which passes getInstance() to
		// DatabaseFiles.loadResource to find config.yml in the plugin's data folder.
		instance = this;
		// Config's link list reads Files.getConfig() when the class loads, and GlobalCommand and
		// StaffChatCommand take their alias from Config, so the files come first.
		Files.loadFiles();
		Config.loadConfig();
		DatabaseFiles.loadData();

		PluginManager pm = getProxy().getPluginManager();
		pm.registerCommand(this, new BungeeManagerCommand());
		pm.registerCommand(this, new GlobalCommand());
		pm.registerCommand(this, new HelpCommand());
		pm.registerCommand(this, new LobbyCommand());
		pm.registerCommand(this, new MsgCommand());
		// PingCommand, btpCommand and ChatManager receive the plugin through their constructors,
		// while MsgCommand reaches it through getInstance instead.
		pm.registerCommand(this, new PingCommand(this));
		pm.registerCommand(this, new ReloadCommand());
		pm.registerCommand(this, new ReplyCommand());
		pm.registerCommand(this, new SocialSpyCommand());
		pm.registerCommand(this, new StaffChatCommand());
		pm.registerCommand(this, new StaffListCommand());
		pm.registerCommand(this, new StaffVanishCommand());
		pm.registerCommand(this, new ToggleMsgCommand());
		pm.registerCommand(this, new alertsCommand());
		pm.registerCommand(this, new btpCommand(this));
		pm.registerCommand(this, new ignoreCommand());
		pm.registerListener(this, new ChatManager(this));
		pm.registerListener(this, new JoinListener());
	}
}
