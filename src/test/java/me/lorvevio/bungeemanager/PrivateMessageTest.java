/*
 * Tests private messaging between players on different servers: /msg and /r, social spy, ignoring,
 * the togglemsg switch and the global msg switch. It also checks the refusals and how settings are
 * saved in database.yml. Each test starts from aliceAndBob, and saved values are read straight
 * from the files in the data folder.
 */
package me.lorvevio.bungeemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class PrivateMessageTest {

	private static ProxyRun aliceAndBob(String... edits) throws Exception {
		ProxyRun proxy = new ProxyRun(edits);
		// Both players bypass the chat delay because several lines are typed back to back; the
		// togglemsg test uses Bob's bm.btp to move him.
		proxy.send("join Alice lobby bm.bypass.delay", "join Bob survival bm.bypass.delay bm.btp");
		return proxy;
	}

	@Test
	void msgThenReplyFromTheReceiver() throws Exception {
		ProxyRun proxy = aliceAndBob();
		String out = proxy.send("chat Alice /msg Bob hi there");
		assertEquals("Alice: &6[me -> Bob] &fhi there \nBob: &6[Alice -> me] &fhi there \n", out);
		// Bob's /r answers Alice because her /msg made each the other's reply partner; /message is
		// the alias.
		out = proxy.send("chat Bob /r hello", "chat Alice /message Bob again");
		assertEquals("Bob: &6[me -> Alice] &fhello \nAlice: &6[Bob -> me] &fhello \n"
				+ "Alice: &6[me -> Bob] &fagain \nBob: &6[Alice -> me] &fagain \n", out);
	}

	@Test
	void spyGetsCopiesOnlyWhileTurnedOn() throws Exception {
		ProxyRun proxy = aliceAndBob();
		proxy.send("join Carol lobby bm.spy bm.bypass.delay", "join Dan lobby bm.bypass.delay");
		// Carol holds bm.spy but gets no copies until she turns spy on, while Dan without it is
		// refused.
		assertFalse(proxy.send("chat Alice /msg Bob one").contains("Carol"));
		String out = proxy.send("chat Carol /spy", "chat Alice /msg Bob two", "chat Dan /spy");
		assertTrue(out.contains("Carol: &aSocial spy enabled.\n"), out);
		assertTrue(out.contains("Carol: &7[Spy] Alice -> Bob: two \n"), out);
		assertTrue(out.contains("Dan: &cYou do not have permission.\n"), out);
		out = proxy.send("chat Carol /spy", "chat Bob /r three");
		assertEquals("Carol: &cSocial spy disabled.\nBob: &6[me -> Alice] &fthree \nAlice: &6[Bob -> me] &fthree \n", out);
	}

	@Test
	void ignoreBlocksOnlyItsPair() throws Exception {
		ProxyRun proxy = aliceAndBob();
		proxy.send("join Carol lobby bm.bypass.delay");
		// For "ignore B", Bob is the only online name offered.
		assertEquals("tab: [Bob]\n", proxy.send("tab Alice ignore B"));
		// Ignoring in one direction blocks messages both ways.
		String out = proxy.send("chat Alice /ignore Bob", "chat Bob /msg Alice hi", "chat Alice /msg Bob hi");
		assertEquals("Alice: &aYou now ignore Bob.\nBob: &cAlice and you ignore each other.\n"
				+ "Alice: &cBob and you ignore each other.\n", out);
		assertTrue(proxy.send("chat Carol /msg Alice hi").contains("Alice: &6[Carol -> me] &fhi \n"));
		// A second /ignore of the same name undoes it, and the pair is then stored as 'off' rather
		// than removed.
		out = proxy.send("chat Alice /ignore Bob", "chat Bob /msg Alice back");
		assertTrue(out.startsWith("Alice: &aYou no longer ignore Bob.\nBob: &6[me -> Alice] &fback \n"), out);
		assertTrue(new String(Files.readAllBytes(proxy.data.resolve("database.yml")), "UTF-8").contains("Alice-Bob-ignore: 'off'"));
		assertEquals("Bob: &aYou now ignore Alice.\nCarol: &aYou now ignore Alice.\n",
				proxy.send("chat Bob /ignore Alice", "chat Carol /ignore Alice"));

		proxy = aliceAndBob();
		proxy.send("join Carol lobby bm.bypass.delay", "chat Bob /ignore Carol", "chat Alice /ignore Bob", "chat Alice /ignore Bob");
		// Alice toggling Bob twice leaves Bob's ignore of Carol on, so his next /ignore Carol
		// switches it off.
		assertEquals("Bob: &aYou no longer ignore Carol.\n", proxy.send("chat Bob /ignore Carol"));
	}

	@Test
	void togglemsgIsSavedAndRestored() throws Exception {
		ProxyRun proxy = aliceAndBob();
		assertEquals("Bob: &cPrivate messages disabled.\n", proxy.send("chat Bob /togglemsg"));
		// The switch is saved under the player's name followed by msg.
		assertTrue(new String(Files.readAllBytes(proxy.data.resolve("database.yml")), "UTF-8").contains("Bobmsg: 'off'"));
		// After quitting and joining again Bob still refuses messages, so the value is read back
		// from the database.
		String out = proxy.send("quit Bob", "join Bob survival bm.bypass.delay bm.btp", "chat Alice /msg Bob hi");
		assertTrue(out.endsWith("Alice: &cBob does not accept private messages.\n"), out);
		out = proxy.send("chat Bob /btp Alice", "chat Bob /togglemsg", "chat Alice /msg Bob hi");
		assertTrue(out.contains("Bob is on lobby\n"), out);
		assertTrue(out.endsWith("Bob: &aPrivate messages enabled.\nAlice: &6[me -> Bob] &fhi \nBob: &6[Alice -> me] &fhi \n"), out);
	}

	@Test
	void refusedMessages() throws Exception {
		ProxyRun proxy = aliceAndBob();
		String out = proxy.send("chat Alice /msg Nobody hi", "chat Alice /msg alice hi", "chat Alice /msg Bob",
				"chat Alice /r hi");
		assertEquals("Alice: &cPlayer not found.\nAlice: &cYou cannot do that to yourself.\n"
				+ "Alice: &cUsage: /msg <player> <message>\nAlice: &cYou have nobody to reply to.\n", out);
		// Once Bob has quit, Alice has nobody to reply to, even though he has joined again.
		out = proxy.send("chat Alice /msg Bob hi", "quit Bob", "join Bob survival bm.bypass.delay", "chat Alice /r hi");
		assertTrue(out.endsWith("Alice: &cYou have nobody to reply to.\n"), out);
	}

	@Test
	void nothingWhileMessagesAreOff() throws Exception {
		ProxyRun proxy = aliceAndBob("msg: true", "msg: false");
		// With msg: false, /msg, /r and /ignore all stay silent.
		assertEquals("", proxy.send("chat Alice /msg Bob hi", "chat Alice /r hi", "chat Alice /ignore Bob"));
	}
}
