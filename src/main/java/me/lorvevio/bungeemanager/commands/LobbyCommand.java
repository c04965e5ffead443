/*
 * Registers /lobby with one alias from Config and, when Config.lobby is on, connects a player who
 * runs it to the lobby server; other senders get nothing.
 */
package me.lorvevio.bungeemanager.commands;

import me.lorvevio.bungeemanager.Config;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * /lobby sends the player to the server named by lobby-server.
 */
public class LobbyCommand extends Command {

	public LobbyCommand() {
		// The alias is read once, when the command is built, so a later config change does not
		// alter it.
		super("lobby", "", new String[] { Config.lobby_aliases });
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if ((sender instanceof ProxiedPlayer) && Config.lobby) {
			ProxiedPlayer p = (ProxiedPlayer) sender;
			p.connect(ProxyServer.getInstance().getServerInfo(Config.lobby_server));
		}
	}
}
