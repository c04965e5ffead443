package me.lorvevio.bungeemanager.commands;

import java.util.ArrayList;
import java.util.List;

import me.lorvevio.bungeemanager.Config;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class StaffListCommand extends Command {

	public StaffListCommand() {
		super("stafflist");
	}
	/**
	 * Static scratch list that every run adds names to and removes them from.
	 */
	public static List<String> staff = new ArrayList<String>();

	@Override
	public void execute(CommandSender sender, String[] args) {
		if(sender.hasPermission("bm.stafflist")) {
			// Each online player is handled in turn: added if they hold bm.staff, the first entry
			// is shown, then the name is removed. One line is sent per online player.
			for (ProxiedPlayer all : ProxyServer.getInstance().getPlayers()){
				if (all.hasPermission("bm.staff"))
					staff.add(all.getName());
				if (staff.size() != 0) {
					sender.sendMessage("§6Stafflist: §f" + staff.get(0));
				}
				else
					sender.sendMessage("§6Stafflist: §fnon ci sono staffer online");
				staff.remove(all.getName());
			}
		} else {
			sender.sendMessage(Config.NOPERMISSION.replace("&", "§"));
		}
	}
	

}
