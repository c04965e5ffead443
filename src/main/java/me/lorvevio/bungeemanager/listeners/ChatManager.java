/*
 * Runs every chat line and command through up to four checks, in this order: word and link
 * filtering, the staff chat diversion, command blocking, and a per-player cooldown. Each check is
 * switched on by its own Config flag. The word, link and command lists are read from the config on
 * every event. Alerts go only to online staff who have bm.alerts and are in
 * alertsCommand.alertson. Staff chat members come from StaffChatCommand.insc.
 */
package me.lorvevio.bungeemanager.listeners;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.lorvevio.bungeemanager.BungeeManager;
import me.lorvevio.bungeemanager.Config;
import me.lorvevio.bungeemanager.Files;
import me.lorvevio.bungeemanager.commands.StaffChatCommand;
import me.lorvevio.bungeemanager.commands.alertsCommand;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class ChatManager implements Listener {
	
	private final BungeeManager plugin;

	public ChatManager(BungeeManager plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Holds the time of each player's last accepted line, keyed by UUID. It is a concurrent map
	 * and is never cleared here.
	 */
	private final Map<UUID, Long> lastMessageTime = new ConcurrentHashMap<>();

    @EventHandler
    public void chat(ChatEvent e) {
    	
        // The cast assumes that every ChatEvent sender is a proxied player.
        ProxiedPlayer p = (ProxiedPlayer) e.getSender();
     
        List<String> bannedWords = Files.getConfig().getStringList("words");
      
        List<String> bannedlinks = Files.getConfig().getStringList("link");
       
        List<String> cmdsblocked = Files.getConfig().getStringList("blocked-cmds");
  
       // Filtering is skipped for events already cancelled before this check. The sections after
       // it still run.
       if (!e.isCancelled()) {
    	   if (Config.chat_filter) {
    	   if (!e.getMessage().startsWith("/")) {
			if (!p.hasPermission("bm.bypass.filter")) {
                    for (String bannedWord : bannedWords) {
                        // This is a case-sensitive substring test. A matched word only alerts
                        // staff and does not block the line, and each matched word sends a
                        // separate alert.
                        if (e.getMessage().contains(bannedWord)) {
                        	for (ProxiedPlayer staff : ProxyServer.getInstance().getPlayers()) {
                        		if (staff.hasPermission("bm.alerts")) {
                        			if (alertsCommand.alertson.contains(staff.getUniqueId())) {
                        			 staff.sendMessage(Config.WORDALERT.replace("%player%", p.getDisplayName()).replace("%message%", e.getMessage()).replace("&", "§"));
                        			}
                        		}
                            }
                        }
                    }
                    		                      		                 
             
                for (String link : bannedlinks) {
					if (e.getMessage().contains(link)) {
						// A link match cancels the line. If the line contains several listed
						// links, the player and staff get one message for each.
						e.setCancelled(true);
						p.sendMessage(Config.CANTLINK.replace("&", "§"));
						for (ProxiedPlayer staff : ProxyServer.getInstance().getPlayers()) {
                    		if (staff.hasPermission("bm.alerts")) {
                    			if (alertsCommand.alertson.contains(staff.getUniqueId())) {
                    			 staff.sendMessage(Config.LINKALERT.replace("%player%", p.getDisplayName()).replace("%message%", e.getMessage()).replace("&", "§"));
                    			}
                    		}
                        }
					}
				}
             
            }   
        }
       }
       }
    	 
       // For a player in staff chat, the line is kept off the backend server and relayed to staff
       // with bm.sc, along with the sender's current server name.
       if (Config.staffchat) {
    	   if (StaffChatCommand.insc.contains(p.getUniqueId())) {
    		   e.setCancelled(true);
    		   for (ProxiedPlayer staff : ProxyServer.getInstance().getPlayers()) {
            		if (staff.hasPermission("bm.sc")) {
            			// A command typed while in staff chat is not relayed, and its cancel is
            			// lifted. This happens only when at least one online player has bm.sc.
            			if (e.getMessage().startsWith("/")) {
            				e.setCancelled(false);
            				continue;
            			}
            			 
            			 staff.sendMessage(Config.STAFFCHATFORMAT.replace("%player%", p.getDisplayName()).replace("%server%", p.getServer().getInfo().getName()).replace("%message%", e.getMessage()).replace("&", "§"));
            			
            		}
                }
    	   }
       }
       
       if (Config.block_commands) {
    	   if (!p.hasPermission("bm.bypass.cmd")) {
               	   if (e.getMessage().startsWith("/")) {
                for (String cmds : cmdsblocked) {
				// Entries match anywhere in the command line, so an entry "/pl" also blocks
				// "/plugins".
				if (e.getMessage().contains(cmds)) {
					e.setCancelled(true);
					p.sendMessage(Config.command_blocked.replace("&", "§"));
					
					}
				}
               }
    	   }
    	   
       }
       
       if (Config.delay) {

           if (!p.hasPermission("bm.bypass.delay")) {
           	
                     UUID playerId = p.getUniqueId();
                     long currentTime = System.currentTimeMillis();
                     Long lastMessage = lastMessageTime.get(playerId);
                     // The delay is kept as a string and parsed on each check.
                     String time = Config.delaytime;
                     // The cooldown is delay-time seconds, shown as %time%. For example, with 3 a
                     // line 2500 ms after the last accepted one is cancelled, while one at 3000 ms
                     // passes.
                     if (lastMessage != null && (currentTime - lastMessage) < Long.parseLong(time) * 1000) {     
                    	 p.sendMessage(ChatMessageType.CHAT, TextComponent.fromLegacyText(Config.delaymsg.replace("&", "§").replace("%time%", time)));
                         e.setCancelled(true);
                         return;
                     }
              
                 // The time is recorded only for lines that pass the cooldown, and commands count
                 // toward it as well.
                 lastMessageTime.put(playerId, currentTime);
             }
             }
       
    }

}
