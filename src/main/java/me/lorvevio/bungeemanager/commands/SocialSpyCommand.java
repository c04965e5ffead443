/*
 * Toggles social spy for a player holding bm.spy: /spy adds or removes the player's UUID in spyon,
 * which ReplyCommand.send reads to copy private messages. The command stays silent while msg is
 * off in Config or when it is run from the console.
 */
package me.lorvevio.bungeemanager.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.lorvevio.bungeemanager.Config;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class SocialSpyCommand extends Command {

	public SocialSpyCommand() {
		super("spy");
	}

	public static List<UUID> spyon = new ArrayList<>();
	@Override
	public void execute(CommandSender commandSender, String[] args) {
		if (Config.msgenabled && (commandSender instanceof ProxiedPlayer)) {
			ProxiedPlayer p = (ProxiedPlayer) commandSender;
			if (p.hasPermission("bm.spy")) {
				if (spyon.contains(p.getUniqueId())) {
					spyon.remove(p.getUniqueId());
					p.sendMessage(Config.spyoff.replace("&", "§"));
				} else {
					spyon.add(p.getUniqueId());
					p.sendMessage(Config.spyon.replace("&", "§"));
				}
			} else {
				p.sendMessage(Config.NOPERMISSION.replace("&", "§"));
			}
		}
	}
}
