/*
 * Holds the plugin's settings as static fields that other classes read directly, copied from the
 * configuration object that Files.getConfig returns. The booleans switch features on or off. Most
 * Strings are message templates in which callers swap %placeholders% and turn & colour codes into
 * §. loadConfig refills every field in one pass, and a reload must call Files.loadFiles first so
 * that it reads the edited file. Until loadConfig has run, every field except linklist holds null
 * or false.
 */
package me.lorvevio.bungeemanager;

import java.util.List;

public class Config {
	public Config(Config config) {
	}

	/**
	 * Filled when this class is first loaded and again by loadConfig, so a reload takes the edited
	 * list.
	 */
	public static List<String> linklist = Files.getConfig().getStringList("link");
	
	/**
	 * Message templates filled by loadConfig. Each key is named beside its field there, and
	 * several keys differ from their field names.
	 */
	public static String WORDALERT;
	public static String LINKALERT;
	public static String CANTLINK;
	public static String PING;
	public static String PINGOTHER;
	public static String PLAYERNOTFOUND;
	public static String TOGGLESTAFFCHATALIAS;
	public static String STAFFCHATALIAS;
	public static String STAFFCHATFORMAT;
	public static String STAFFCHATENABLED;
	public static String STAFFCHATDISABLED;
	public static String GLOBALCHATALIAS;
	public static String NOPERMISSION;
	public static String GLOBALFORMAT;
	public static String TPMESSAGE;
	public static String NOPLAYER;
	public static String ALERTSENABLED;
	public static String ALERTSDISABLED;
	public static String lobby_server;
	public static String lobby_aliases;
	public static String command_blocked;
	public static String	SENDERMSG;
	public static String	TARGETMSG;
	public static String	INVALIDFORMAT;
	public static String delaymsg;
	/**
	 * Read with getString, so the delay stays as text and has to be parsed into a number wherever
	 * it is used.
	 */
	public static String delaytime;
	public static String msgys;
	public static String noreply;
	public static String spyon;
	public static String spyoff;
	public static String spyformat;
	public static String msg_off;
	public static String enabled_messages;
	public static String disabled_messages;
	public static String ignore_alert;
	public static String ignore_add;
	public static String ignore_remove;
	public static String version;
	
	/**
	 * Feature switches. In the BungeeCord configuration API, getBoolean gives false for a missing
	 * key, so a feature absent from the file stays off.
	 */
	public static boolean ALERTSONJOIN;
	public static boolean staffchat;
	public static boolean bungeetp;
	public static boolean globalchat;
	public static boolean ping;
	public static boolean chat_filter;
	public static boolean lobby;
	public static boolean block_commands;
	public static boolean censor;
	public static boolean delay;
	public static boolean msgenabled;

	/**
	 * Re-reads every field from whatever Files.getConfig returns now, so it only sees file edits
	 * once Files.loadFiles has reloaded that object. Both reload commands call the two in that
	 * order. Alias fields change here too, but GlobalCommand and StaffChatCommand copied their
	 * alias when they were built, so a reload does not move a registered alias.
	 */
	public static void loadConfig() {
		linklist = Files.getConfig().getStringList("link");
		staffchat = Files.getConfig().getBoolean("staffchat");
		bungeetp = Files.getConfig().getBoolean("bungeetp");
		globalchat = Files.getConfig().getBoolean("global-chat");
		ping = Files.getConfig().getBoolean("ping-command");
		chat_filter = Files.getConfig().getBoolean("chat-filter");
		lobby = Files.getConfig().getBoolean("lobby-command");
		block_commands = Files.getConfig().getBoolean("block-commands");
		censor = Files.getConfig().getBoolean("censor");
		msgenabled = Files.getConfig().getBoolean("msg");
		delay = Files.getConfig().getBoolean("chat-delay");
		delaytime = Files.getConfig().getString("delay-time");
		delaymsg = Files.getConfig().getString("delay-msg");
		// The key is Version with a capital V, unlike the lower-case keys around it, and keys are
		// matched exactly.
		version = Files.getConfig().getString("Version");
		SENDERMSG = Files.getConfig().getString("sender-msg");
		TARGETMSG = Files.getConfig().getString("target-msg");
		msgys = Files.getConfig().getString("msg-yourself");
		noreply = Files.getConfig().getString("no-reply");
		// msg_off comes from disabled-messages-alert and is the text sent when the partner has
		// turned messages off. enabled_messages and disabled_messages are separate keys.
		msg_off = Files.getConfig().getString("disabled-messages-alert");
		enabled_messages = Files.getConfig().getString("enabled-messages");
		disabled_messages = Files.getConfig().getString("disabled-messages");
		ignore_alert = Files.getConfig().getString("ignore-alert");
		ignore_add = Files.getConfig().getString("ignore-add");
		ignore_remove = Files.getConfig().getString("ignore-remove");
		spyon = Files.getConfig().getString("spy-on");
		spyoff = Files.getConfig().getString("spy-off");
		spyformat = Files.getConfig().getString("spy-format");
		INVALIDFORMAT = Files.getConfig().getString("invalid-format");
		command_blocked = Files.getConfig().getString("tried-execute-blocked-command");
		WORDALERT = Files.getConfig().getString("wordalert");
		LINKALERT = Files.getConfig().getString("linkalert");
		// CANTLINK is read from the key cantalert.
		CANTLINK = Files.getConfig().getString("cantalert");
		PING = Files.getConfig().getString("ping");
		PINGOTHER = Files.getConfig().getString("pingother");
		PLAYERNOTFOUND = Files.getConfig().getString("player-not-found");
		TOGGLESTAFFCHATALIAS = Files.getConfig().getString("toggle-staffchat-aliases");
		STAFFCHATALIAS = Files.getConfig().getString("staffchat-aliases");
		STAFFCHATFORMAT = Files.getConfig().getString("staffchat-format");
		STAFFCHATENABLED = Files.getConfig().getString("staffchat-enabled");
		STAFFCHATDISABLED = Files.getConfig().getString("staffchat-disabled");
		NOPERMISSION = Files.getConfig().getString("nopermission");
		GLOBALCHATALIAS = Files.getConfig().getString("global-aliases");
		GLOBALFORMAT = Files.getConfig().getString("global-format");
		TPMESSAGE = Files.getConfig().getString("tp-message");
		NOPLAYER = Files.getConfig().getString("no-player-specified");
		ALERTSENABLED = Files.getConfig().getString("alerts-enabled");
		ALERTSDISABLED = Files.getConfig().getString("alerts-disabled");
		ALERTSONJOIN = Files.getConfig().getBoolean("alerts-on-join");
		lobby_server = Files.getConfig().getString("lobby-server");
		lobby_aliases = Files.getConfig().getString("lobby-aliases");
	}	
}
