/*
 * Checks the first start and the admin commands. It covers the files written to the data folder
 * and the /bm feature list, which follows the config switches and the sender's permission. It also
 * covers reloading config.yml from disk by console and player commands.
 */
package me.lorvevio.bungeemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void startsAndListsTheEnabledFeaturesToAnAdmin() throws Exception {
		ProxyRun proxy = new ProxyRun();
		String out = proxy.send("join Alice lobby bm.admin", "chat Alice /bm");
		assertTrue(Files.size(proxy.data.resolve("config.yml")) > 0);
		assertTrue(Files.exists(proxy.data.resolve("database.yml")));
		assertTrue(out.contains("Alice: &8» &aRunning BungeeManager by Kestrelbyte\n"
				+ "Alice:    &8» &7/bungeemanager reload - reload the config\n"
				+ "Alice:    &8» &7/bmalerts - Alerts for chat filter\n"), out);
		assertTrue(out.contains("Alice:    &8» &7/lobby - teleport you to the lobby\n"
				+ "Alice:    &8» &7/message - message\n"), out);
	}

	@Test
	void bmFollowsTheSwitchesAndTheSender() throws Exception {
		ProxyRun proxy = new ProxyRun("ping-command: true", "ping-command: false");
		// Bob without bm.admin and the bare console line bm get only the header; the console's
		// copy is printed without a receiver or colour code.
		String out = proxy.send("join Alice lobby bm.admin", "join Bob lobby", "chat Alice /bungeemanager", "chat Bob /bm", "bm");
		assertTrue(out.contains("Alice:    &8» &7/globalchat - globalchat\nAlice:    &8» &7/lobby - teleport you to the lobby\n"), out);
		assertTrue(out.endsWith("Alice:    &8» &7/togglemsg - disable/enable private messages\n"
				+ "Bob: &8» &aRunning BungeeManager by Kestrelbyte\n» Running BungeeManager by Kestrelbyte\n"), out);
		assertFalse(out.contains("/ping"), out);
	}

	@Test
	void reloadTakesTheChangedConfig() throws Exception {
		ProxyRun proxy = new ProxyRun();
		proxy.send("join Alice lobby bm.ping bm.bypass.delay", "join Op lobby bm.reload");
		// After the reload, /ping shows the text edited into the file, with 0ms because the join
		// line gave no ping.
		ProxyRun.edit(proxy.data.resolve("config.yml"), "Your ping", "Pong");
		assertEquals("Alice: &cYou do not have permission.\nCONSOLE: &aConfig reloaded\nConfig reloaded\nAlice: &aPong: 0ms\n",
				proxy.send("chat Alice /bm reload", "bm reload", "chat Alice /ping"));
		ProxyRun.edit(proxy.data.resolve("config.yml"), "Pong", "Ping!");
		// Alice's refusal is the PluginManager's own no_permission message, printed as its key
		// here, because /rbungeem is registered with a permission.
		assertEquals("Alice: no_permission\nOp: &aFile di configurazione ricaricato!\nAlice: &aPing!: 0ms\n",
				proxy.send("chat Alice /rbungeem", "chat Op /rbungeem", "chat Alice /ping"));
	}
}
