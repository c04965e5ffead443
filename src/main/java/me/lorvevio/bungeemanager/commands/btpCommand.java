/*
 * Sends the sender to the backend server where a named player is, if the btp feature is enabled
 * and the sender has bm.btp.
 */
package me.lorvevio.bungeemanager.commands;

import me.lorvevio.bungeemanager.BungeeManager;
import me.lorvevio.bungeemanager.Config;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class btpCommand extends Command {
	
	
	private final BungeeManager plugin;
	  
    public btpCommand(BungeeManager plugin) {
        super("btp", "", "tpto");
        this.plugin = plugin;
    }
	 
	@Override
    public void execute(CommandSender sender, String[] args) {
    	
    	if (sender instanceof ProxiedPlayer) {
        ProxiedPlayer p = (ProxiedPlayer) sender;
		
		if (Config.bungeetp) {
    
    if (p.hasPermission("bm.btp")) {
       // With one argument the sender teleports. With no argument a prompt is sent. With two or
       // more arguments nothing is sent.
       if (args.length == 1 ) {
      
       ProxiedPlayer targetP = plugin.getProxy().getPlayer(args[0]);
       if (targetP == null) {
    	   p.sendMessage(Config.PLAYERNOTFOUND.replace("&", "§"));
       } else {
       // The target's current server name is resolved back to its ServerInfo to connect the
       // sender, and the same name fills %server% in the reply.
       String server = targetP.getServer().getInfo().getName();
       p.connect(ProxyServer.getInstance().getServerInfo(server));
		 p.sendMessage(Config.TPMESSAGE.replace("&", "§").replace("%player%", targetP.getName()).replace("%server%", server));
       } 
       }
       else if (args.length == 0) {
    	   p.sendMessage(Config.NOPLAYER.replace("&", "§"));
    	   return;
       } 
		} else {
    	p.sendMessage(Config.NOPERMISSION.replace("&", "§"));
    	return;
    }
    }
    	}
		
    }
        
    }
