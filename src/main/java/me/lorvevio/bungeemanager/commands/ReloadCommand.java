/*
 * Reloads the files and then Config for /rbungeem. The bm.reload permission goes to the Command
 * constructor, so the proxy checks it, and arguments are ignored.
 */
package me.lorvevio.bungeemanager.commands;

import me.lorvevio.bungeemanager.Config;
import me.lorvevio.bungeemanager.Files;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

public class ReloadCommand extends Command {

	public ReloadCommand() {
		super("rbungeem", "bm.reload", new String[] {});
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		Files.loadFiles();
		Config.loadConfig();
		sender.sendMessage(ChatColor.GREEN + "File di configurazione ricaricato!");
	}
	
}
