/*
 * Broadcasts /globalchat text to every online player on the proxy, for players holding bm.global
 * while global-chat is on. The console and calls with no text get nothing.
 */
package me.lorvevio.bungeemanager.commands;

import com.google.common.base.Joiner;

import me.lorvevio.bungeemanager.Config;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class GlobalCommand
  extends Command
{
  public GlobalCommand()
  {
    // The alias is read once here, so Config.loadConfig must have run before this object is built.
    super("globalchat", "", new String[] { Config.GLOBALCHATALIAS });
  }

  public void execute(CommandSender sender, String[] args)
  {
    if ((sender instanceof ProxiedPlayer))
    {
      ProxiedPlayer p = (ProxiedPlayer)sender;
      if (Config.globalchat) {
        if (p.hasPermission("bm.global")){
        	if(args.length >= 1) {
        		String message = Joiner.on(" ").join(args);
        		for (ProxiedPlayer player : ProxyServer.getInstance().getPlayers()){
        			// & is replaced after the message is inserted, so colour codes the player
        			// types take effect too: "&cHi" shows as a red Hi.
        			player.sendMessage(Config.GLOBALFORMAT.replace("%player%", p.getDisplayName())
        					.replace("%server%", p.getServer().getInfo().getName())
        					.replace("%message%", message).replace("&", "§"));
        		}
        	} 
        } else 
          p.sendMessage(Config.NOPERMISSION.replace("&", "§"));
      }
    }
  }
}
