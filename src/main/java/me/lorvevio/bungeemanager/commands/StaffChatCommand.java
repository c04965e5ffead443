/*
 * Runs /staffchat for holders of bm.sc while staffchat is on in Config. With text, it sends the
 * joined words through STAFFCHATFORMAT to every online holder of bm.sc, the sender included. With
 * no text, it flips the sender's UUID in insc and reports the new state with STAFFCHATENABLED or
 * STAFFCHATDISABLED. The console gets nothing.
 */
package me.lorvevio.bungeemanager.commands;

import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.lorvevio.bungeemanager.Config;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class StaffChatCommand extends Command{
	
	public static List<UUID> insc = new ArrayList<UUID>();
	
	public StaffChatCommand() {
	    // The alias is taken from Config when this object is built, so Config.loadConfig must run
	    // first, and a reload leaves the alias unchanged.
	    super("staffchat", "", new String[]{Config.STAFFCHATALIAS});
	}

	public void execute(CommandSender sender, String[] args) {
		if((sender instanceof ProxiedPlayer) ) {
			ProxiedPlayer p = (ProxiedPlayer) sender;
			if(Config.staffchat) {
				if(p.hasPermission("bm.sc")) {
					if(args.length >= 1) {
						String message = Joiner.on(" ").join(args);
						for (ProxiedPlayer staff : ProxyServer.getInstance().getPlayers()) {
						if(staff.hasPermission("bm.sc")) {
							// %server% is the sender's current server. & becomes § after the
							// message is inserted, so colour codes typed by staff apply.
							staff.sendMessage(Config.STAFFCHATFORMAT
									.replace("%player%", p.getDisplayName())
									.replace("%server%", p.getServer().getInfo().getName())
			                          .replace("%message%", message).replace("&", "§"));
						}
						}
					} else if(args.length == 0) {
						if(p.hasPermission("bm.sc")) {
							if(args.length == 0) {
								if(insc.contains(p.getUniqueId())) {
									insc.remove(p.getUniqueId());
									p.sendMessage(Config.STAFFCHATDISABLED.replace("&", "§"));
								} else if(!insc.contains(p.getUniqueId())) {
									insc.add(p.getUniqueId());
									p.sendMessage(Config.STAFFCHATENABLED.replace("&", "§"));
								}
							}
						} else {
							p.sendMessage(Config.NOPERMISSION.replace("&", "§"));
						}
					}
				} else {
					p.sendMessage(Config.NOPERMISSION.replace("&", "§"));
				}
			}
		}
	}

}
