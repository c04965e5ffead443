/*
 * Runs /r and /reply and holds the private-message path in send. replyhash links each player to
 * their last partner in both directions, so whoever receives a message can /r straight back.
 * execute looks up the partner and hands off to send. send checks ignores and togglemsg, formats
 * the text for sender, receiver and social spies, and then refreshes the pairing.
 */
package me.lorvevio.bungeemanager.commands;

import java.util.concurrent.ConcurrentHashMap;

import me.lorvevio.bungeemanager.BungeeManager;
import me.lorvevio.bungeemanager.Config;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class ReplyCommand extends Command{

	/**
	 * Keyed and valued by player object. This class removes entries only when a partner lookup
	 * fails or when a new exchange replaces a pairing.
	 */
	public static ConcurrentHashMap<ProxiedPlayer, ProxiedPlayer> replyhash = new ConcurrentHashMap<ProxiedPlayer, ProxiedPlayer>();
	
	public ReplyCommand() {
		super("r", "", new String[] { "reply" });
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		 if ((sender instanceof ProxiedPlayer))
		  {
		    ProxiedPlayer player = (ProxiedPlayer)sender;
		    if (Config.msgenabled)
		    	if (replyhash.containsKey(player)) {
		    		ProxiedPlayer player2 = replyhash.get(player);
		    		if (replyhash.containsValue(player2)) {
		    			if (player2 != null) {
		    				if (args.length >=1 ) {
		    					send(player, player2, args);}
		    				else player.sendMessage(Config.INVALIDFORMAT.replace("&", "§").replace("%command_format%", "/reply <message>"));
			}
		    else {
		    		// When the partner is not found among the values, both players' entries are
		    		// dropped before the not-found text is sent.
		    		player.sendMessage(Config.PLAYERNOTFOUND.replace("&", "§"));
					replyhash.remove(player);
					replyhash.remove(player2);
		    		}
		    	} else player.sendMessage(Config.PLAYERNOTFOUND.replace("&", "§"));
		    	} else player.sendMessage(Config.noreply.replace("&", "§"));
	}
	}

	/**
	 * Sends args as a private message from player to player2, copies it to social spy, and pairs
	 * the two for /r. MsgCommand sends through here too.
	 */
	static void send(ProxiedPlayer player, ProxiedPlayer player2, String[] args) {
		    				 // Checked in order: an ignore between the two players, then the
		    				 // partner's togglemsg state. Either one stops the reply before
		    				 // anything is sent.
		    				 if (ignoreCommand.ignored.get(player2) == player || ignoreCommand.ignored.get(player) == player2)
		    				 {
		    					 player.sendMessage(Config.ignore_alert.replace("&", "§").replace("%player%", player2.getName()));
		    					 return;
		    				 }
		    				 if (ToggleMsgCommand.tmsg.contains(player2))
		    				 {
		    					player.sendMessage(Config.msg_off.replace("&", "§").replace("%player%", player2.getName()));
		    					return;
		    				 }
		    		         // Words are joined with a trailing space: the arguments hi and there
		    		         // give "hi there ".
		    		         String mensaje = "";
		    		          for (int i = 0; i < args.length; i++) {
		    		            mensaje = mensaje + args[i] + " ";
		    		          }
		    		          // %player% names the other side, so the sender sees the receiver's
		    		          // name and the receiver sees the sender's. %msg% is filled before &
		    		          // becomes §, so colour codes typed in the text work there. %message%
		    		          // is filled after, so they stay as & there.
		    		          String senderFormat = Config.SENDERMSG.replace("%player%", player2.getDisplayName()).replace("%msg%", mensaje).replace("&", "§").replace("%message%", mensaje);
		    		          String receiverFormat = Config.TARGETMSG.replace("%player%", player.getDisplayName()).replace("%msg%", mensaje).replace("&", "§").replace("%message%", mensaje);	 
		    		          player.sendMessage(senderFormat);
		    		          player2.sendMessage(receiverFormat);
		    		          // The copy goes to every online holder of bm.spy who turned spy on
		    		          // with /spy, except the two players in the exchange.
		    		          for (ProxiedPlayer staff : BungeeManager.getInstance().getProxy().getPlayers()) {
									if (staff.hasPermission("bm.spy") && SocialSpyCommand.spyon.contains(staff.getUniqueId())) {
										if (player != staff && player2 != staff) {
										staff.sendMessage(Config.spyformat.replace("&", "§").replace("%msg%", mensaje).replace("%player1%", player.getDisplayName()).replace("%player2%", player2.getDisplayName()).replace("%message%", mensaje));
										}}}
									// Both directions are reset on each message. Trace: A and B
									// are paired, then C messages A. A now points to C and C to A,
									// while B still points to A, so B's /r still reaches A.
									if (replyhash.containsKey(player) || replyhash.containsKey(player2)) {
										replyhash.remove(player);
										replyhash.remove(player2);
										replyhash.put(player, player2);
										replyhash.put(player2, player);}
									replyhash.put(player, player2);
									replyhash.put(player2, player);}
}
