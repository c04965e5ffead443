/*
 * Lets a player turn incoming private messages off or back on with /togglemsg or /tmsg. Each call
 * flips the player's membership in a shared in-memory list and writes the matching "on" or "off"
 * flag to the data file.
 */
package me.lorvevio.bungeemanager.commands;

import java.util.ArrayList;
import java.util.List;

import me.lorvevio.bungeemanager.Config;
import me.lorvevio.bungeemanager.utilities.DatabaseFiles;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class ToggleMsgCommand extends Command {
	
	public ToggleMsgCommand() {
	        super("togglemsg", "", "tmsg");
	    }
	
	/**
	 * Players in this list have messages turned off. The stored key is the player's name followed
	 * by "msg", and other classes read this list directly.
	 */
	public static List<ProxiedPlayer> tmsg = new ArrayList<>();

	  @Override
	    public void execute(CommandSender sender, String[] args) {
	        if (sender instanceof ProxiedPlayer) {
	            ProxiedPlayer player = (ProxiedPlayer) sender;
	            // Being in the list means messages are currently off, so this call turns them back
	            // on and returns before the "off" branch.
	            if(tmsg.contains(player)) {
	            	tmsg.remove(player);
	            	DatabaseFiles.getData().set(player.getName() + "msg", "on");
					DatabaseFiles.saveData();
	            	player.sendMessage(Config.enabled_messages.replace("&", "§"));
	            	return;
	            }
	            tmsg.add(player);
	            DatabaseFiles.getData().set(player.getName() + "msg", "off");
				DatabaseFiles.saveData();
	            player.sendMessage(Config.disabled_messages.replace("&", "§"));
	            
	        }
	            
	    }

}
