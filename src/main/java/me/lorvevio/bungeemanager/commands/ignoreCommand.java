/*
 * Toggles an ignore between the sender and one named online player. A static map holds the pairs
 * for the running proxy, and each change also writes an "on" or "off" flag under the key
 * "<sender>-<target>-ignore" to the data file. Tab completion suggests names of online players.
 */
package me.lorvevio.bungeemanager.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import me.lorvevio.bungeemanager.BungeeManager;
import me.lorvevio.bungeemanager.Config;
import me.lorvevio.bungeemanager.utilities.DatabaseFiles;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.api.plugin.TabExecutor;

public class ignoreCommand extends Command implements TabExecutor {
public static List<String> comandos = new ArrayList<>();
	 
    public ignoreCommand() {
        super("ignore", "", "ign");
    }

	/**
	 * Each player maps to at most one partner, so a new ignore replaces the sender's earlier entry.
	 * The target's entry back to the sender is only added when the target has none.
	 */
	public static HashMap<ProxiedPlayer, ProxiedPlayer> ignored = new HashMap<>();

    @Override
    public void execute(CommandSender sender, String[] args) {
    	if (sender instanceof ProxiedPlayer) {
    		 ProxiedPlayer player = (ProxiedPlayer) sender;
    		 
    	
    	// When private messages are disabled in the config, the command does nothing and sends no
    	// reply.
    	if (Config.msgenabled) {
    		if (args.length == 1) {
    			
            // The target is looked up among the players online on the proxy, so a player who is
            // offline counts as not found.
            ProxiedPlayer player2 = BungeeManager.getInstance().getProxy().getPlayer(args[0]);
            
                	if (player2 == null) {
                		 player.sendMessage(Config.PLAYERNOTFOUND.replace("&", "§"));
                		 return;
                	}
                	
                	if(player.getName() == player2.getName()) {
                	player.sendMessage(Config.msgys.replace("&", "§"));
            		return;
            	}
                	
      
                	
                	// An existing pair of the sender and the target is an ignore to undo. The
                	// pair's entries are cleared and the stored flag is set to "off".
                	if (ignored.get(player) == player2) {
                		 // The two-argument remove clears the target's entry only if it still
                		 // points back at the sender, so the target's ignore of someone else stays
                		 // in place.
                		 ignored.remove(player);
                		 ignored.remove(player2, player);
                		
                		 DatabaseFiles.getData().set(player.getName() + "-" + player2.getName() + "-ignore", "off");
                		 DatabaseFiles.saveData();
                		 
                		 player.sendMessage(Config.ignore_remove.replace("&", "§").replace("%player%", player2.getName()));
                	}
                	else {
                	// For example, if A ignores B while B has no entry, the map gets A→B and B→A.
                	// If B already maps to C, only A→B is added and B→C stays.
                	ignored.put(player, player2);
                	ignored.putIfAbsent(player2, player);
                	
                	DatabaseFiles.getData().set(player.getName() + "-" + player2.getName() + "-ignore", "on");
                	DatabaseFiles.saveData();
                	
                	player.sendMessage(Config.ignore_add.replace("&", "§").replace("%player%", player2.getName()));
                	return;
            	}
            
    	} else {
    		// Any argument count other than one gets the usage format.
    		player.sendMessage(Config.INVALIDFORMAT.replace("&", "§").replace("%command_format%", "/ignore <player>"));
    		return;
    	}
    	}
    		
    }	else {
    	// A non-player sender, such as the console, only gets this plain text reply.
    	sender.sendMessage("player only command");
    } 

    }

	@Override
	public Iterable<String> onTabComplete(CommandSender sender, String[] args) {
		// Only the first argument is matched. The match is a case-sensitive prefix on the names of
		// every online player.
		if (args.length == 0)
            return Collections.emptyList();
 
        return ProxyServer.getInstance().getPlayers().stream().filter(player -> player.getName().startsWith(args[0])).map(ProxiedPlayer::getName).collect(Collectors.toList());
	}
	
}
