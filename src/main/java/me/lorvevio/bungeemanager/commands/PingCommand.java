/*
 * Replies to /ping with the sender's own latency and to /ping <name> with another online player's,
 * using the PING and PINGOTHER templates. It does nothing for the console, when ping-command is
 * off, or when given two or more arguments.
 */
package me.lorvevio.bungeemanager.commands;

import me.lorvevio.bungeemanager.BungeeManager;
import me.lorvevio.bungeemanager.Config;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class PingCommand
  extends Command
{
  private final BungeeManager plugin;
  
  public PingCommand(BungeeManager plugin)
  {
    super("ping", "", new String[0]);
    this.plugin = plugin;
  }
  
  public void execute(CommandSender sender, String[] args)
  {
	  if(sender instanceof ProxiedPlayer) {
		  ProxiedPlayer p = (ProxiedPlayer) sender;
		  // Read before the feature check, though the sender's ping is only used when there are no
		  // arguments.
		  int ping = p.getPing();
		   if (Config.ping)
		   {
			   if(args.length == 0) {
				   if(!p.hasPermission("bm.ping")) {
					   p.sendMessage(Config.NOPERMISSION.replace("&", "§"));
				   } else {
					   p.sendMessage(Config.PING.replace("%player%", p.getDisplayName()).replace("%ping%", ping + "").replace("&", "§"));
				   }
			   } else if(args.length == 1) {
				   ProxiedPlayer targetP = plugin.getProxy().getPlayer(args[0]);
				   // Asking about another player needs only bm.pingother, not bm.ping as well.
				   if(p.hasPermission("bm.pingother")) {
					   if(targetP == null) {
						   p.sendMessage(Config.PLAYERNOTFOUND.replace("&", "§"));
					   } else {
						   p.sendMessage(Config.PINGOTHER.replace("%player%", targetP.getDisplayName()).replace("%ping%", targetP.getPing() + "").replace("&", "§"));
					   }
				   } else {
					   p.sendMessage(Config.NOPERMISSION.replace("&", "§"));
				   }
			   }
		   }
	  }
  }
}
