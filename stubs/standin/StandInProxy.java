/*
 * STAND-IN for the proxy program, which no registry serves (only its API is). It is not the real
 * proxy: it has no network, no Minecraft protocol and no backend servers. It loads the plug-in
 * jars from ./plugins with the API's own PluginManager, as the real proxy does, and plays the
 * players from console lines read on standard input:
 *
 *   join <player> <server> [ping] [permission ...]   the player connects to that server
 *   chat <player> <text>                             a chat line or, with "/", a command
 *   tab <player> <command line>                      prints the tab completions
 *   kick <player> <reason>                           the player's server kicks them
 *   quit <player>                                    the player leaves
 *   anything else                                    a console command (bm, bm reload, ...)
 *
 * Every message a player or the console receives is printed as "<receiver>: <text>", with the
 * colour code sign shown as "&". The servers are named on the command line (lobby and survival
 * when none are). At the end of the input it waits for the async tasks, then exits.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.event.ServerDisconnectEvent;
import net.md_5.bungee.api.event.ServerKickEvent;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class StandInProxy extends ProxyServer {

	private final Logger logger = Logger.getLogger("StandInProxy");
	private final PluginManager pluginManager;
	private final Map<String, ServerInfo> servers = new LinkedHashMap<>();
	private final Map<String, ProxiedPlayer> players = Collections.synchronizedMap(new TreeMap<>(String.CASE_INSENSITIVE_ORDER));
	private final ExecutorService async = Executors.newCachedThreadPool();
	private final CommandSender console = (CommandSender) make(new Member("CONSOLE", null), CommandSender.class);
	private final TaskScheduler scheduler = (TaskScheduler) make(new Member("scheduler", null), TaskScheduler.class);
	private final ProxyConfig config = (ProxyConfig) make(new Member("config", null), ProxyConfig.class);

	public static void main(String[] args) throws Exception {
		StandInProxy proxy = new StandInProxy(args.length > 0 ? args : new String[] { "lobby", "survival" });
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.trim().isEmpty()) {
				proxy.handle(line.trim());
			}
		}
		proxy.async.shutdown();
		proxy.async.awaitTermination(30, TimeUnit.SECONDS);
		System.exit(0);
	}

	public StandInProxy(String... serverNames) {
		ProxyServer.setInstance(this);
		for (String name : serverNames) {
			servers.put(name, (ServerInfo) make(new Member(name, null), ServerInfo.class, Server.class));
		}
		pluginManager = new PluginManager(this);
		pluginManager.detectPlugins(getPluginsFolder());
		pluginManager.loadPlugins();
		pluginManager.enablePlugins();
	}

	private void handle(String line) {
		String[] w = line.split(" ");
		ProxiedPlayer p = w.length > 1 ? players.get(w[1]) : null;
		String rest = w.length > 2 ? line.substring(line.indexOf(' ', line.indexOf(' ') + 1) + 1) : "";
		if (w[0].equals("join") && w.length > 2) {
			Member m = new Member(w[1], new HashSet<>());
			int i = 3;
			if (w.length > 3 && w[3].matches("\\d+")) {
				m.ping = Integer.parseInt(w[i++]);
			}
			m.permissions.addAll(Arrays.asList(w).subList(i, w.length));
			p = (ProxiedPlayer) make(m, ProxiedPlayer.class);
			players.put(m.name, p);
			if (!connect(p, servers.get(w[2]))) {
				players.remove(m.name);
			}
		} else if (w[0].equals("chat") && p != null) {
			ChatEvent e = pluginManager.callEvent(new ChatEvent(p, p.getServer(), rest));
			if (!e.isCancelled() && !(rest.startsWith("/") && pluginManager.dispatchCommand(p, rest.substring(1)))) {
				System.out.println(p.getServer().getInfo().getName() + " <- " + p.getName() + ": " + rest);
			}
		} else if (w[0].equals("tab") && p != null) {
			List<String> results = new ArrayList<>();
			pluginManager.dispatchCommand(p, rest, results);
			System.out.println("tab: " + results);
		} else if (w[0].equals("kick") && p != null) {
			ServerKickEvent e = pluginManager.callEvent(new ServerKickEvent(p, p.getServer().getInfo(),
					TextComponent.fromLegacyText(rest), null, ServerKickEvent.State.CONNECTED));
			if (e.isCancelled() && e.getCancelServer() != null) {
				connect(p, e.getCancelServer());
			} else {
				System.out.println(p.getName() + " was kicked: " + rest);
				quit(p);
			}
		} else if (w[0].equals("quit") && p != null) {
			quit(p);
		} else if (!pluginManager.dispatchCommand(console, line)) {
			System.out.println("Command not found: " + line);
		}
	}

	/**
	 * Fires ServerConnectEvent; unless it is cancelled, ServerDisconnectEvent for the server left,
	 * then the player is on the event's target.
	 */
	private boolean connect(ProxiedPlayer p, ServerInfo target) {
		if (target == null) {
			System.out.println("No such server");
			return false;
		}
		// Fires only ServerConnectEvent and moves the player at once, unlike BungeeCord, which
		// connects asynchronously and then fires ServerConnectedEvent and ServerSwitchEvent. On a
		// first join BungeeCord also fires LoginEvent and PostLoginEvent, and none of these happen
		// here.
		ServerConnectEvent e = pluginManager.callEvent(new ServerConnectEvent(p, target, ServerConnectEvent.Reason.PLUGIN));
		if (e.isCancelled()) {
			return false;
		}
		Member m = (Member) java.lang.reflect.Proxy.getInvocationHandler(p);
		if (m.server != null) {
			pluginManager.callEvent(new ServerDisconnectEvent(p, (ServerInfo) m.server));
		}
		m.server = e.getTarget();
		System.out.println(p.getName() + " is on " + e.getTarget().getName());
		return true;
	}

	private void quit(ProxiedPlayer p) {
		pluginManager.callEvent(new ServerDisconnectEvent(p, p.getServer().getInfo()));
		pluginManager.callEvent(new PlayerDisconnectEvent(p));
		players.remove(p.getName());
		System.out.println(p.getName() + " left");
	}

	private static Object make(Member member, Class<?>... types) {
		return member.self = java.lang.reflect.Proxy.newProxyInstance(StandInProxy.class.getClassLoader(), types, member);
	}

	/**
	 * A player, the console, a server, the scheduler or the proxy config: answers the members
	 * that the plug-in and the PluginManager call, and throws for any other.
	 */
	private class Member implements InvocationHandler {
		final String name;
		final Set<String> permissions; // null: every permission, as the console has
		int ping;
		Object server;
		Object self;

		Member(String name, Set<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			switch (method.getName()) {
			case "getName":
			case "getDisplayName":
			case "toString":
				return name;
			case "equals":
				return proxy == args[0];
			case "hashCode":
				return System.identityHashCode(proxy);
			case "getUniqueId":
				return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
			case "hasPermission":
				return permissions == null || permissions.contains(args[0]);
			case "getPing":
				return ping;
			case "getServer":
				return server;
			case "getInfo":
				return self;
			case "connect":
				if (args.length == 1 && args[0] instanceof ServerInfo) {
					connect((ProxiedPlayer) self, (ServerInfo) args[0]);
					return null;
				}
				break;
			case "sendMessage":
				Object text = args[args.length - 1];
				if (text instanceof BaseComponent[]) {
					text = BaseComponent.toLegacyText((BaseComponent[]) text);
				} else if (text instanceof BaseComponent) {
					text = ((BaseComponent) text).toLegacyText();
				}
				System.out.println(name + ": " + String.valueOf(text).replace('§', '&'));
				return null;
			case "runAsync":
				// Returns null, unlike BungeeCord's TaskScheduler.runAsync, which returns the
				// ScheduledTask it started.
				async.execute((Runnable) args[1]);
				return null;
			case "isLogCommands":
				// Always false, whereas BungeeCord reads the log_commands setting from its config.
				return false;
			default:
			}
			throw new UnsupportedOperationException(method.toString());
		}
	}

	@Override
	public String getName() {
		return "StandInProxy";
	}

	@Override
	public String getVersion() {
		return "stand-in";
	}

	/**
	 * Answers the message key itself, e.g. "no_permission".
	 */
	@Override
	public String getTranslation(String name, Object... args) {
		return name;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public Collection<ProxiedPlayer> getPlayers() {
		return new ArrayList<>(players.values());
	}

	@Override
	public ProxiedPlayer getPlayer(String name) {
		return players.get(name);
	}

	@Override
	public Map<String, ServerInfo> getServers() {
		return servers;
	}

	@Override
	public ServerInfo getServerInfo(String name) {
		return servers.get(name);
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public CommandSender getConsole() {
		return console;
	}

	@Override
	public File getPluginsFolder() {
		return new File("plugins");
	}

	@Override
	public TaskScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public ProxyConfig getConfig() {
		return config;
	}

	@Override
	public Collection<String> getDisabledCommands() {
		// Always empty, whereas BungeeCord returns the disabled_commands list from its config.
		return Collections.emptyList();
	}

	@Override
	public ProxiedPlayer getPlayer(UUID uuid) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ConfigurationAdapter getConfigurationAdapter() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setConfigurationAdapter(ConfigurationAdapter adapter) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ReconnectHandler getReconnectHandler() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setReconnectHandler(ReconnectHandler handler) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void stop() {
		// Throws, whereas BungeeCord shuts the proxy down.
		throw new UnsupportedOperationException();
	}

	@Override
	public void stop(String reason) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void registerChannel(String channel) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void unregisterChannel(String channel) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Collection<String> getChannels() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getGameVersion() {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getProtocolVersion() {
		throw new UnsupportedOperationException();
	}

	@Override
	public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getOnlineCount() {
		// Throws, whereas BungeeCord returns how many players are connected.
		throw new UnsupportedOperationException();
	}

	@Override
	public void broadcast(String message) {
		// Throws, whereas BungeeCord sends the message to the console and to every connected
		// player.
		throw new UnsupportedOperationException();
	}

	@Override
	public void broadcast(BaseComponent... message) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void broadcast(BaseComponent message) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Collection<ProxiedPlayer> matchPlayer(String match) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Title createTitle() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Unsafe unsafe() {
		throw new UnsupportedOperationException();
	}
}
