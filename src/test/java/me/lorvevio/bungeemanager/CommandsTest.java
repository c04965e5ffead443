/*
 * Drives the proxy-side commands through a fresh proxy process per test and compares the printed
 * messages and server moves. It covers lobby and its alias, the staff list, staff vanish, global
 * chat, help, ping and btp. Lines such as "Alice is on lobby" are printed by the proxy when a
 * player changes server.
 */
package me.lorvevio.bungeemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandsTest {

	@Test
	void lobbyAndItsAlias() throws Exception {
		ProxyRun proxy = new ProxyRun();
		proxy.send("join Alice survival", "join Bob survival");
		// /hub works only as the alias that LobbyCommand reads from the config when it is built.
		assertEquals("Alice is on lobby\nBob is on lobby\n", proxy.send("chat Alice /lobby", "chat Bob /hub"));
	}

	@Test
	void stafflistLeavesOutVanishedStaffAndOthers() throws Exception {
		ProxyRun proxy = new ProxyRun();
		// Vic vanishes before the list is asked for, and Pat holds bm.stafflist but not bm.staff,
		// so only Sam is listed.
		proxy.send("join Sam lobby bm.staff", "join Vic lobby bm.staff bm.staffvanish", "join Pat lobby bm.stafflist bm.bypass.delay",
				"chat Vic /staffv");
		assertEquals("Pat: &6Stafflist: &fSam\n", proxy.send("chat Pat /stafflist"));
		proxy.send("quit Sam");
		// With no visible staff online, the list shows the config's empty-list text.
		assertEquals("Pat: &6Stafflist: &fnon ci sono staffer online\n", proxy.send("chat Pat /stafflist"));
	}

	@Test
	void staffvanishTurnsAlertsOffAndOn() throws Exception {
		ProxyRun proxy = new ProxyRun();
		proxy.send("join Sam lobby bm.staffvanish bm.alerts bm.bypass.delay", "join Pat lobby bm.bypass.delay");
		// While Sam is vanished the filtered word raises no alert for him; once he is visible
		// again he gets it.
		String out = proxy.send("chat Sam /staffvanish", "chat Pat idiot");
		assertEquals("Sam: &aStaffVanish attivata\nlobby <- Pat: idiot\n", out);
		out = proxy.send("chat Sam /staffv", "chat Pat idiot");
		assertEquals("Sam: &cStaffVanish disattivata\nSam: &c[Alert] Pat wrote: idiot\nlobby <- Pat: idiot\n", out);
		assertEquals("Pat: &cYou do not have permission.\n", proxy.send("chat Pat /staffv"));
	}

	@Test
	void globalChatReachesEveryone() throws Exception {
		ProxyRun proxy = new ProxyRun();
		proxy.send("join Alice lobby bm.global bm.bypass.delay", "join Bob survival");
		// /g is the alias, and Bob on survival receives Alice's message from lobby, so global chat
		// crosses servers.
		String out = proxy.send("chat Alice /globalchat hello all", "chat Alice /g again");
		assertEquals("Alice: &e[Global] [lobby] Alice: hello all\nBob: &e[Global] [lobby] Alice: hello all\n"
				+ "Alice: &e[Global] [lobby] Alice: again\nBob: &e[Global] [lobby] Alice: again\n", out);
		assertEquals("Bob: &cYou do not have permission.\n", proxy.send("chat Bob /g hi"));
	}

	@Test
	void helpListsTheCommands() throws Exception {
		String out = new ProxyRun().send("join Alice lobby", "chat Alice /help");
		assertTrue(out.contains("Alice: &eLista comandi disponibili: \nAlice:  &6Comandi globali:\nAlice:   &8> &f/msg\n"), out);
		assertTrue(out.endsWith("Alice:   &8> &f/spawn\n"), out);
	}

	@Test
	void pingOwnAndOthers() throws Exception {
		ProxyRun proxy = new ProxyRun();
		// A number after the server name sets the player's ping: Alice gets 42 ms and Bob 7 ms.
		proxy.send("join Alice lobby 42 bm.ping bm.pingother bm.bypass.delay", "join Bob lobby 7 bm.bypass.delay");
		String out = proxy.send("chat Alice /ping", "chat Alice /ping Bob", "chat Alice /ping Nobody");
		assertEquals("Alice: &aYour ping: 42ms\nAlice: &aPing of Bob: 7ms\nAlice: &cPlayer not found.\n", out);
		out = proxy.send("chat Bob /ping", "chat Bob /ping Alice");
		assertEquals("Bob: &cYou do not have permission.\nBob: &cYou do not have permission.\n", out);
	}

	@Test
	void btpSendsToTheTargetsServer() throws Exception {
		ProxyRun proxy = new ProxyRun();
		proxy.send("join Alice lobby bm.btp bm.bypass.delay", "join Bob survival");
		// btp moves the sender to the target's server before confirming; /tpto is its alias, and a
		// missing name gets its own message.
		assertEquals("Alice is on survival\nAlice: &aYou were sent to survival, where Bob is.\n", proxy.send("chat Alice /btp Bob"));
		assertEquals("Alice: &cPlayer not found.\nAlice: &cPlease specify a player.\n",
				proxy.send("chat Alice /tpto Nobody", "chat Alice /btp"));
	}
}
