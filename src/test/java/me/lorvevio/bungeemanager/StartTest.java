package me.lorvevio.bungeemanager;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void startsAndListsTheEnabledFeaturesToAnAdmin() throws Exception {
		ProxyRun proxy = new ProxyRun();
		String out = proxy.send("join Alice lobby bm.admin", "chat Alice /bm");
		assertTrue(out.contains("Enabled plugin BungeeManager version 1.0 by Kestrelbyte"), out);
		assertTrue(Files.size(proxy.data.resolve("config.yml")) > 0);
		assertTrue(Files.exists(proxy.data.resolve("database.yml")));
		assertTrue(out.contains("Alice: &8» &aRunning BungeeManager by Kestrelbyte\n"
				+ "Alice:    &8» &7/bungeemanager reload - reload the config\n"
				+ "Alice:    &8» &7/bmalerts - Alerts for chat filter\n"), out);
		assertTrue(out.contains("Alice:    &8» &7/lobby - teleport you to the lobby\n"
				+ "Alice:    &8» &7/message - message\n"), out);
		assertFalse(out.contains("Exception"), out);
	}
}
