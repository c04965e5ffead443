package me.lorvevio.bungeemanager.listeners;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import me.lorvevio.bungeemanager.BungeeManager;
import me.lorvevio.bungeemanager.Config;
import me.lorvevio.bungeemanager.Files;
import me.lorvevio.bungeemanager.commands.ReplyCommand;
import me.lorvevio.bungeemanager.commands.ToggleMsgCommand;
import me.lorvevio.bungeemanager.commands.alertsCommand;
import me.lorvevio.bungeemanager.utilities.DatabaseFiles;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.event.ServerKickEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

/**
 * Restores per-player state when a player connects to a backend server, clears it when the
 * player leaves the proxy, and redirects some kicks to the lobby.
 */
public class JoinListener implements Listener {
	
	private final BungeeManager plugin = BungeeManager.getInstance();
  
	@EventHandler
    public void Join(ServerConnectEvent e) {
		ProxiedPlayer p = e.getPlayer();
      
   
      if (Config.ALERTSONJOIN) {
    	  if (p.hasPermission("bm.alerts")) {
    		  if (alertsCommand.alertson.contains(p.getUniqueId())) {
    		  } else {
    			  alertsCommand.alertson.add(p.getUniqueId());
    		  }
    	  }
      }
      
      if (Config.msgenabled) {
    	  if(DatabaseFiles.getData().getString(p.getName() + "msg").equals("off") && !ToggleMsgCommand.tmsg.contains(p)) {	
	   		    	ToggleMsgCommand.tmsg.add(p);  
    	  }
      }
      
      if (p.hasPermission("bm.update")) {
    	  checkUpdates(p);
      }
       
    }
	
	@EventHandler
	public void quit(PlayerDisconnectEvent e) {
		ProxiedPlayer p = e.getPlayer();
		 // The player loses alerts here and gets them back on the next connect only while
		 // ALERTSONJOIN is set.
		 alertsCommand.alertson.remove(e.getPlayer().getUniqueId());
		 // Removes the player's reply pairing and every pairing that points at the player.
		 if (ReplyCommand.replyhash.containsKey(p) || ReplyCommand.replyhash.containsValue(p)) {
			 ReplyCommand.replyhash.remove(p);
			 ReplyCommand.replyhash.values().removeIf(player -> player == p);
		 }
	}
	
	
	
	private boolean obsoleteVersion = false;
	
	
	
	
	@EventHandler
	  public void onServerKick(ServerKickEvent e) {
        
        // Only for version "westernmc": a kick whose reason contains "server" (case-sensitive) is
        // cancelled, and the player is moved to Config.lobby_server instead of being disconnected.
        if (Config.version.equalsIgnoreCase("westernmc")) {
            if (!e.getKickReason().contains("server")) { return; }
            ProxiedPlayer player = e.getPlayer();

            ServerInfo server = ProxyServer.getInstance().getServerInfo(Config.lobby_server);

            e.setCancelled(true);

            e.setCancelServer(server);

            player.sendMessage("§aSei stato portato alla lobby.");
        }

    }

	    /**
	     * Fetches the latest published version off the proxy thread. It warns the log and the
	     * player when that differs from the plug-in's version. The address is the config's
	     * update-url. On an IOException the fallback equals the plug-in's version, so no warning is
	     * sent.
	     */
	    private void checkUpdates(ProxiedPlayer p){
	        ProxyServer.getInstance().getScheduler().runAsync(plugin, () -> {
	            String internalVersion = plugin.getDescription().getVersion(); 
	            String spigotVersion = plugin.getDescription().getVersion(); 
	            try {
	                InputStream is = new URL(Files.getConfig().getString("update-url")).openStream();
	                Scanner scanner = new Scanner(is);
	                if (scanner.hasNext()) {
	                    spigotVersion = scanner.next();
	                }
	            } catch (IOException e) {
	                System.out.println("There was an error while checking for updates.");
	            }
	            if (!internalVersion.equals(spigotVersion)){
	                plugin.getLogger().warning("There is a new version available: " + spigotVersion);
	                p.sendMessage("§c§lNEW VERSION OF BUNGEEMANGER ON SPIGOTMC! PLEASE DOWNLOAD IT! §e(V " + spigotVersion + ")");
	                obsoleteVersion = true;
	            }
	        });
	    }
	
}
