/*
 * Checks the join listener in two ways. Kicked players are sent to the lobby only in the westernmc
 * mode and only for some kick reasons. Players holding bm.update get a notice when a local HTTP
 * server publishes a newer version.
 */
package me.lorvevio.bungeemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class JoinListenerTest {

	@Test
	void kickRedirectOnlyForWesternmcAndServerReasons() throws Exception {
		ProxyRun proxy = new ProxyRun("Version: default", "Version: westernmc");
		proxy.send("join Alice survival", "join Bob survival");
		// The reason "server closed" leads to a lobby move with a notice, while "banned" ends in a
		// real kick and disconnect.
		assertEquals("Alice: &aSei stato portato alla lobby.\nAlice is on lobby\n", proxy.send("kick Alice server closed"));
		assertEquals("Bob was kicked: banned\nBob left\n", proxy.send("kick Bob banned"));

		proxy = new ProxyRun();
		proxy.send("join Alice survival");
		assertEquals("Alice was kicked: server closed\nAlice left\n", proxy.send("kick Alice server closed"));
	}

	@Test
	void updateNoticeOnlyForANewerVersion() throws Exception {
		// Port 0 lets the system pick a free port, and the update URL in config.yml is then
		// pointed at it.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// An array so the handler lambda can publish a different version for the second run.
		String[] published = { "2.0" };
		server.createContext("/", exchange -> {
			byte[] body = published[0].getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String url = "update-url: 'http://127.0.0.1:" + server.getAddress().getPort() + "/'";
			ProxyRun proxy = new ProxyRun("update-url: 'https://api.spigotmc.org/legacy/update.php?resource=106787'", url);
			proxy.send("join Alice lobby bm.update", "join Bob lobby");
			// finish waits for the proxy's async tasks, so the update check has printed its result
			// before the output is read.
			String out = proxy.finish();
			assertTrue(out.contains("Alice: &c&lNEW VERSION OF BUNGEEMANGER ON SPIGOTMC! PLEASE DOWNLOAD IT! &e(V 2.0)"), out);
			assertFalse(out.contains("Bob:"), out);

			published[0] = "1.0";
			proxy = new ProxyRun("update-url: 'https://api.spigotmc.org/legacy/update.php?resource=106787'", url);
			proxy.send("join Alice lobby bm.update");
			out = proxy.finish();
			assertFalse(out.contains("NEW VERSION"), out);
		} finally {
			server.stop(0);
		}
	}
}
