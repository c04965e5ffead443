/*
 * Checks the chat listener end to end. Each test starts its own proxy process, joins players with
 * chosen permissions, types chat lines and compares what is printed. A line printed as "server <-
 * player: text" went on to the backend server; any other line is a message to a player, with
 * colour codes shown as &.
 */
package me.lorvevio.bungeemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ChatManagerTest {

	@Test
	void delayFollowsItsSetting() throws Exception {
		// Lowers delay-time from 3 to 1 in config.yml, so the second line, typed at once, is
		// refused with the 1-second wait.
		ProxyRun proxy = new ProxyRun("delay-time: '3'", "delay-time: '1'");
		proxy.send("join Alice lobby");
		assertEquals("lobby <- Alice: one\nAlice: &cWait 1 seconds before writing again.\n", proxy.send("chat Alice one", "chat Alice two"));
		// 1100 ms is just past the one-second delay, so the third line is accepted.
		Thread.sleep(1100);
		assertEquals("lobby <- Alice: three\n", proxy.send("chat Alice three"));
	}

	@Test
	void filterAlertsOnWordsAndStopsLinks() throws Exception {
		ProxyRun proxy = new ProxyRun();
		proxy.send("join Staff lobby bm.alerts", "join Alice lobby bm.bypass.delay", "join Vip lobby bm.bypass.filter bm.bypass.delay");
		// A filtered word only alerts staff holding bm.alerts, and the line still reaches the
		// server; a link is refused and alerted.
		assertEquals("Staff: &c[Alert] Alice wrote: you idiot\nlobby <- Alice: you idiot\n", proxy.send("chat Alice you idiot"));
		assertEquals("Alice: &cYou cannot send links.\nStaff: &c[Alert] Alice sent a link: see www.x.org\n",
				proxy.send("chat Alice see www.x.org"));
		// bm.bypass.filter lets both the word and the link through without any alert.
		assertEquals("lobby <- Vip: idiot www.x.org\n", proxy.send("chat Vip idiot www.x.org"));
	}

	@Test
	void blockedCommandsUnlessBypassed() throws Exception {
		ProxyRun proxy = new ProxyRun();
		proxy.send("join Alice lobby", "join Op lobby bm.bypass.cmd");
		assertEquals("Alice: &cThis command is blocked.\n", proxy.send("chat Alice /plugins"));
		assertEquals("lobby <- Op: /plugins\n", proxy.send("chat Op /plugins"));
	}

	@Test
	void staffChatMessagesAndMode() throws Exception {
		ProxyRun proxy = new ProxyRun();
		proxy.send("join Sam lobby bm.sc bm.bypass.delay", "join Tom survival bm.sc", "join Bob lobby");
		// Staff chat also reaches Tom on survival, tagged with Sam's server, while Bob without
		// bm.sc gets nothing; /sc is the alias.
		assertEquals("Sam: &b[Staff] [lobby] Sam: hi all\nTom: &b[Staff] [lobby] Sam: hi all\n"
				+ "Sam: &b[Staff] [lobby] Sam: via alias\nTom: &b[Staff] [lobby] Sam: via alias\n",
				proxy.send("chat Sam /staffchat hi all", "chat Sam /sc via alias"));
		// With the mode on, plain chat becomes staff chat, yet a command such as /spawn still goes
		// to the server.
		assertEquals("Sam: &aStaff chat enabled.\nSam: &b[Staff] [lobby] Sam: secret\nTom: &b[Staff] [lobby] Sam: secret\n"
				+ "lobby <- Sam: /spawn\n", proxy.send("chat Sam /staffchat", "chat Sam secret", "chat Sam /spawn"));
		assertEquals("Sam: &cStaff chat disabled.\nlobby <- Sam: open\n", proxy.send("chat Sam /staffchat", "chat Sam open"));
		assertEquals("Bob: &cYou do not have permission.\n", proxy.send("chat Bob /sc hi"));
	}

	@Test
	void alertsToggleJoinAndDisconnect() throws Exception {
		// alerts-on-join false means Staff starts without alerts despite holding bm.alerts.
		ProxyRun proxy = new ProxyRun("alerts-on-join: true", "alerts-on-join: false");
		proxy.send("join Staff survival bm.alerts bm.btp bm.bypass.delay", "join Alice lobby bm.bypass.delay");
		assertEquals("lobby <- Alice: idiot\n", proxy.send("chat Alice idiot"));
		assertEquals("Staff: &aAlerts enabled.\nStaff: &c[Alert] Alice wrote: idiot\nlobby <- Alice: idiot\nStaff: &cAlerts disabled.\n",
				proxy.send("chat Staff /bmalerts", "chat Alice idiot", "chat Staff /bmalerts"));

		// Alerts switched back on stay on after Staff moves to lobby with /btp, but they are off
		// again after quitting and joining anew.
		proxy.send("chat Staff /bmalerts", "chat Staff /btp Alice");
		assertEquals("Staff: &c[Alert] Alice wrote: idiot\nlobby <- Alice: idiot\n", proxy.send("chat Alice idiot"));
		proxy.send("quit Staff", "join Staff lobby bm.alerts");
		assertEquals("lobby <- Alice: idiot\n", proxy.send("chat Alice idiot"));
	}
}
