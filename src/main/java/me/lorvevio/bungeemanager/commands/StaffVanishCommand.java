/*
 * Toggles /staffvanish (alias /staffv) for holders of bm.staffvanish, and StaffListCommand reads
 * staffv to leave vanished staff out of its list. The toggle also changes alertsCommand.alertson:
 * entering vanish removes the player from it, and leaving vanish adds the player back whether or
 * not they were in it before.
 */
package me.lorvevio.bungeemanager.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.lorvevio.bungeemanager.Config;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class StaffVanishCommand extends Command{
	
	public static List<UUID> staffv = new ArrayList<UUID>();

	public StaffVanishCommand() {
		super("staffvanish", "", new String[]{"staffv"});
	}

	public void execute(CommandSender commandSender, String[] args) {
		if((commandSender instanceof ProxiedPlayer) ) {
			ProxiedPlayer p = (ProxiedPlayer) commandSender;
			if(p.hasPermission("bm.staffvanish")) {
					if(staffv.contains(p.getUniqueId())) {
						staffv.remove(p.getUniqueId());
						// The contains check keeps the UUID from being added twice.
						if (!alertsCommand.alertson.contains(p.getUniqueId())) {
							alertsCommand.alertson.add(p.getUniqueId());
						}
						p.sendMessage("§cStaffVanish disattivata");
					} else {
						staffv.add(p.getUniqueId());
						alertsCommand.alertson.remove(p.getUniqueId());
						p.sendMessage("§aStaffVanish attivata");
					}
			} else {
				p.sendMessage(Config.NOPERMISSION.replace("&", "§"));
			}
		}
	}

}
