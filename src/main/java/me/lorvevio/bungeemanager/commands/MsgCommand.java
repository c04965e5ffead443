/*
 * Runs /msg and its alias /message for players while private messages are on. It requires a name
 * plus at least one word and finds the target among online players. It refuses an unknown target
 * or the sender themselves, and passes the remaining words to ReplyCommand.send for delivery.
 */
package me.lorvevio.bungeemanager.commands;

import java.util.Arrays;

import me.lorvevio.bungeemanager.BungeeManager;
import me.lorvevio.bungeemanager.Config;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * /msg <player> <message> sends a private message; afterwards either side can answer with /r.
 */
public class MsgCommand extends Command {

	public MsgCommand() {
		super("msg", "", new String[] { "message" });
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if ((sender instanceof ProxiedPlayer) && Config.msgenabled) {
			ProxiedPlayer player = (ProxiedPlayer) sender;
			if (args.length < 2) {
				player.sendMessage(Config.INVALIDFORMAT.replace("&", "§").replace("%command_format%", "/msg <player> <message>"));
				return;
			}
			ProxiedPlayer player2 = BungeeManager.getInstance().getProxy().getPlayer(args[0]);
			if (player2 == null) {
				player.sendMessage(Config.PLAYERNOTFOUND.replace("&", "§"));
			} else if (player2 == player) {
				player.sendMessage(Config.msgys.replace("&", "§"));
			} else {
				// For "/msg Bob hi there" args is {Bob, hi, there}, so the copy from index 1
				// passes {hi, there}.
				ReplyCommand.send(player, player2, Arrays.copyOfRange(args, 1, args.length));
			}
		}
	}
}
