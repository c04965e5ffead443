/*
 * Handles /bungeemanager and its alias /bm. With no arguments it shows who runs the plugin, and
 * holders of bm.admin also get a help list built from the feature switches in Config. With the
 * single word reload it reloads the files and Config. The empty permission passed to Command
 * leaves all checks to execute itself.
 */
package me.lorvevio.bungeemanager.commands;

import me.lorvevio.bungeemanager.Config;
import me.lorvevio.bungeemanager.Files;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class BungeeManagerCommand extends Command {

	public BungeeManagerCommand() {
		super("bungeemanager", "", new String[] { "bm" });
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if(args.length == 0) {
			// The console gets the banner on standard output rather than through sendMessage, and
			// it never sees the help list.
			if(!(sender instanceof ProxiedPlayer)) {
				System.out.println("» Running BungeeManager by Kestrelbyte");
			} else {
				ProxiedPlayer p = (ProxiedPlayer) sender;
				if(p.hasPermission("bm.admin")) {
					p.sendMessage("§8» §aRunning BungeeManager by Kestrelbyte");
					p.sendMessage("   §8» §7/bungeemanager reload - reload the config");
					// Each entry appears only while its switch is on, so after a reload the list
					// follows the new values.
					if(Config.chat_filter) {
						p.sendMessage("   §8» §7/bmalerts - Alerts for chat filter");
					}
					if(Config.bungeetp) {
						p.sendMessage("   §8» §7/btp - /tp but for bungee");
					}
					if(Config.staffchat) {
						p.sendMessage("   §8» §7/staffchat - staffchat");
					}
					if(Config.globalchat) {
						p.sendMessage("   §8» §7/globalchat - globalchat");
					}
					if(Config.ping) {
						p.sendMessage("   §8» §7/ping - show the ping");
					}
					if(Config.lobby) {
						p.sendMessage("   §8» §7/lobby - teleport you to the lobby");
					}
					// One switch, msgenabled, covers all five messaging commands.
					if(Config.msgenabled) {
						p.sendMessage("   §8» §7/message - message");
						p.sendMessage("   §8» §7/reply - reply to a message");
						p.sendMessage("   §8» §7/spy - enable/disable social spy");
						p.sendMessage("   §8» §7/ignore - ignore a player");
						p.sendMessage("   §8» §7/togglemsg - disable/enable private messages");
					}	
				} else {
					p.sendMessage("§8» §aRunning BungeeManager by Kestrelbyte");
				}
			}
		} else if(args.length == 1) {
			// Files must be reloaded before Config, or the fields are read from the old file
			// contents. Reloading needs bm.reload, as /rbungeem does. Any other word or argument
			// count is ignored without a reply.
			if(args[0].equalsIgnoreCase("reload")) {
					if(!sender.hasPermission("bm.reload")) {
						sender.sendMessage(Config.NOPERMISSION.replace("&", "§"));
						return;
					}
					Files.loadFiles();
					Config.loadConfig();
					sender.sendMessage(ChatColor.GREEN + "Config reloaded");
					System.out.println("Config reloaded");
			}
		}
	}
}
