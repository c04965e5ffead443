package me.lorvevio.bungeemanager.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.lorvevio.bungeemanager.Config;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * /bmalerts toggles filter alerts for a player holding bm.alerts. It does nothing at all while the
 * chat filter is disabled.
 */
public class alertsCommand extends Command {
	 
    public alertsCommand() {
        super("bmalerts");
    }
    /**
     * UUIDs of players who receive word and link alerts from ChatManager. JoinListener may add
     * them on connect and removes them when they leave the proxy.
     */
    public static List<UUID> alertson = new ArrayList<UUID>();
    @Override
    public void execute(CommandSender sender, String[] args) {
    	if (sender instanceof ProxiedPlayer) {
    		ProxiedPlayer p = (ProxiedPlayer) sender;
    	
		
		if (Config.chat_filter) {
    
    if (p.hasPermission("bm.alerts")) {
    	if (alertson.contains(p.getUniqueId())) {
    		alertson.remove(p.getUniqueId());
    		p.sendMessage(Config.ALERTSDISABLED.replace("&", "§"));
    		
    	}
    	else {
    		if (!alertson.contains(p.getUniqueId())) {
    			alertson.add(p.getUniqueId());
    			p.sendMessage(Config.ALERTSENABLED.replace("&", "§"));
    			   		
        	} 
    	} } else {
    	p.sendMessage(Config.NOPERMISSION.replace("&", "§"));
    	return;
    }
		 }
    }
}
}
