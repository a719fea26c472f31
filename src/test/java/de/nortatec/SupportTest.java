package de.nortatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.ConsoleServer;

/**
 * Drives the plug-in through the stand-in server, in Surefire's working folder under target/.
 */
class SupportTest {
	static final String PRE = "§bSupport §7| ";
	static final String END = PRE + "§aThe support conversation is over now\n";
	static final String SUPPORTING = PRE + "§aYou are now in support mode, to leave this mode write /support end\n";
	/**
	 * Relative to the working folder; it is deleted before each test so that the first start has
	 * to write the defaults.
	 */
	final File messages = new File("plugins/Support/messages.yml");
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream console = System.out;
	ConsoleServer server;
	String started;

	@BeforeEach
	void firstStart() throws Exception {
		// The file goes first because File.delete removes only an empty folder; if anything else
		// is left in it, the folder stays.
		messages.delete();
		messages.getParentFile().delete();
		// Autoflush makes each println reach the buffer at once; UTF-8 matches read, so the §
		// signs decode unchanged.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// Kept for the first test, since every later call to read would drain this output.
		started = start();
	}

	@AfterEach
	void restore() {
		System.setOut(console);
	}

	// Each start loads the plug-in's classes anew, as a restarted server does.
	String start() throws Exception {
		server = new ConsoleServer();
		// The plug-in's compiled classes, one folder up from the working folder.
		server.load(new File("../classes"));
		return read();
	}

	String run(String... lines) {
		for(String line : lines) {
			server.line(line);
		}
		return read();
	}

	String ticks(int count) {
		for(int i = 0; i < count; i++) {
			server.getScheduler().tick();
		}
		return read();
	}

	String read() {
		String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
		// Emptying the buffer keeps earlier output out of the next assertion.
		out.reset();
		return printed;
	}

	@Test
	void startWritesDefaultsAndUsesEditedTexts() throws Exception {
		assertEquals("Support sucessfully started\n", started);
		YamlConfiguration written = YamlConfiguration.loadConfiguration(messages);
		assertEquals("&bSupport &7|", written.getString("messages.general.prefix"));
		assertEquals("%prefix% &aYou now get supported from %supporter%", written.getString("messages.chat.enter.user"));
		Path path = messages.toPath();
		// Changes the prefix and the chat separator in the written file, so the second start must
		// show these texts and must not rewrite the defaults.
		String edited = new String(Files.readAllBytes(path), StandardCharsets.UTF_8).replace("&bSupport", "&eHelp").replace("&h>", "&h:");
		Files.write(path, edited.getBytes(StandardCharsets.UTF_8));
		assertEquals("Support sucessfully started\n", start());
		run("join a", "join s", "op s", "s /support join");
		assertEquals("[a] §eHelp §7| §aYou entered the queue. 1 are aviable\n", run("a /support join"));
		// The pairing task first runs on the twentieth tick.
		ticks(20);
		assertEquals("[s] a §h: §bhi\n[a] a §h: §bhi\n", run("a hi"));
	}

	@Test
	void joinQueuesPlayersAndMakesOperatorsSupporters() {
		run("join alice", "join bob", "join carl", "op bob");
		assertEquals("[alice] " + PRE + "§aYou entered the queue. 0 are aviable\n", run("alice /support join"));
		assertEquals("[bob] " + SUPPORTING, run("bob /support join"));
		// Joining again while already queued or supporting prints nothing.
		assertEquals("", run("alice /support join", "bob /support join"));
		// Carl sees 1 because bob joined as a supporter, not into the queue.
		assertTrue(run("carl /support join").endsWith("1 are aviable\n"));
	}

	@Test
	void pairingRunsEachSecondAndPairsOneCouple() {
		run("join a", "join b", "join s", "op s", "a /support join", "b /support join", "s /support join");
		assertEquals("", ticks(19));
		String pre = Pattern.quote(PRE);
		// Either a or b may be paired; the back-reference \1 forces the same name in all three
		// lines, and the last line goes to the console without a player tag.
		Matcher paired = Pattern.compile("\\[s\\] " + pre + "§aYou are now supporting with (a|b)\n\\[\\1\\] " + pre + "§aYou now get supported from s\ns supports now \\1\n").matcher(ticks(1));
		assertTrue(paired.matches());
		String waiting = paired.group(1).equals("a") ? "b" : "a";
		assertEquals("", ticks(20));
		assertEquals("[" + waiting + "] " + PRE + "§cYou left the queue\n", run(waiting + " /support end"));
	}

	@Test
	void partnersChatPrivately() {
		run("join a", "join s", "join c", "op s", "s /support join", "a /support join");
		ticks(20);
		// The text comes through unchanged: & is not turned into §, and $1 and the backslash,
		// which are special in a regex replacement, stay literal.
		assertEquals("[s] a §h> §bhi §aBob $1\\\n[a] a §h> §bhi §aBob $1\\\n", run("a hi &aBob $1\\"));
		assertEquals("[a] s §h> §bhello\n[s] s §h> §bhello\n", run("s hello"));
		// Players outside a conversation keep public chat.
		assertEquals("<c> anyone?\n", run("c anyone?"));
	}

	@Test
	void endLeavesEachState() {
		run("join a", "join s", "op s", "s /support join");
		assertEquals("[s] " + PRE + "§aYou are not longer in support mode, to join the support mode write /support\n", run("s /support end"));
		run("a /support join");
		assertEquals("[a] " + PRE + "§cYou left the queue\n", run("a /support end"));
		run("s /support join", "a /support join");
		ticks(20);
		assertEquals("[a] " + END + "[s] " + END, run("a /support end"));
		run("a /support join");
		ticks(20);
		assertEquals("[s] " + END + "[a] " + END + "[s] " + SUPPORTING, run("s /support end"));
		assertTrue(run("a /support join").endsWith("1 are aviable\n"));
		run("quit a");
		// A player who quit while queued is not paired, and nothing is printed.
		assertEquals("", ticks(20));
	}

	@Test
	void wrongUsageNamesJoinAndEnd() {
		run("join a");
		// No argument, an extra argument and an unknown word all get the same usage text, trailing
		// space included.
		for(String line : new String[] {"a /support", "a /support join x", "a /support foo"}) {
			assertEquals("[a] " + PRE + "§cWrong Usage! Use /support <join, end> \n", run(line));
		}
	}
}
