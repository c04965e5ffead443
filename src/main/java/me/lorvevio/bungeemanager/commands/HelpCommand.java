/*
 * Sends players a fixed /help list in Italian, grouped into global and KitPvP commands. The
 * console gets nothing. The list ignores the feature switches in Config, so it names /ping or /msg
 * even when those are turned off.
 */
package me.lorvevio.bungeemanager.commands;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class HelpCommand extends Command {

	public HelpCommand() {
		super("help");
	}

	@Override
	public void execute(CommandSender commandSender, String[] args) {
		if(commandSender instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer) commandSender;
			p.sendMessage("§eLista comandi disponibili: ");
			p.sendMessage(" §6Comandi globali:");
			p.sendMessage("  §8> §f/msg");
			p.sendMessage("  §8> §f/r");
			p.sendMessage("  §8> §f/help");
			p.sendMessage("  §8> §f/togglemsg");
			p.sendMessage("  §8> §f/ping");
			p.sendMessage("  §8> §f/hub");
			p.sendMessage("");
			p.sendMessage(" §6Comandi KitPvP:");
			p.sendMessage("  §8> §f/stats");
			p.sendMessage("  §8> §f/togglestats");
			p.sendMessage("  §8> §f/cestino");
			p.sendMessage("  §8> §f/openender");
			p.sendMessage("  §8> §f/ah");
			p.sendMessage("  §8> §f/warp crates");
			p.sendMessage("  §8> §f/spawn");
		}
	}
	
}
