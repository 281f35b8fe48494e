/*
 * Drives the plugin end to end through the stub Server.main. Each run swaps System.in for scripted
 * console lines, captures System.out as a list of lines, and restores both streams afterwards.
 * Every test gets its own temporary server folder, so config.yml starts absent, and config()
 * parses what the plugin left there with SnakeYAML. The tests cover the default templates,
 * %player% substitution on join and quit, the help, set and see commands, and the
 * one-to-eight-word limit on set commands.
 */
package me.GalreLia.CustomMessage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs the plugin in the stand-in server: console lines in, what the server prints and the
 * config.yml it leaves out.
 */
class MainTest {
	/**
	 * The blue-then-reset codes that the ChatColor stub gives for BLUE and RESET; every command
	 * reply starts with this prefix, while join and quit lines carry none.
	 */
	static final String PREFIX = "\u00a79[CustomMessage] \u00a7r";
	static final String JOIN_DEFAULT = "\u00a7e%player% joined the game.";
	static final String QUIT_DEFAULT = "\u00a7e%player% leaved the game.";

	/**
	 * JUnit injects a fresh directory for each test, so no config.yml survives from one test to
	 * the next.
	 */
	@TempDir
	Path folder;

	List<String> run(String... lines) throws Exception {
		// With no lines the stream is empty, so the server enables the plugin, reaches end of
		// input at once and disables it.
		return run(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
	}

	List<String> run(InputStream console) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// This must happen before Server.main, which wraps System.in in its reader only after
		// enabling the plugin; the finally block restores both streams even when main throws.
		System.setIn(console);
		// Autoflush and UTF-8 keep every println in the buffer and let the section signs decode
		// back intact.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			Server.main(new String[] {folder.toString()});
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8).lines().toList();
	}

	Map<String, Object> config() throws Exception {
		// This is the same path the stub server gives the plugin: the run folder plus plugins/ and
		// the name from plugin.yml.
		return new Yaml().load(Files.readString(folder.resolve("plugins/CustomMessage/config.yml")));
	}

	@Test
	void startWritesDefaultsAndKeepsValuesInTheFile() throws Exception {
		run();
		assertEquals(Map.of("joinMessage", JOIN_DEFAULT, "quitMessage", QUIT_DEFAULT), config());

		String longMessage = "Welcome %player%, the one who joined us after a long time";
		// Only joinMessage is written, so the later config() check shows that saving puts the
		// quitMessage default back beside it.
		Files.writeString(folder.resolve("plugins/CustomMessage/config.yml"), "joinMessage: " + longMessage + "\n");
		assertEquals(List.of("Welcome Steve, the one who joined us after a long time"), run("join Steve"));
		assertEquals(Map.of("joinMessage", longMessage, "quitMessage", QUIT_DEFAULT), config());

		// The file is edited while the server runs, once the console has no more lines.
		run(new InputStream() {
			// The server's reader calls this only after onEnable, so the file changes between
			// start and onDisable; returning -1 then ends the console loop, and the check below
			// shows the edited values survive shutdown.
			public int read() throws IOException {
				Files.writeString(folder.resolve("plugins/CustomMessage/config.yml"), "joinMessage: Hi %player%\nquitMessage: Bye %player%\n");
				return -1;
			}
		});
		assertEquals(Map.of("joinMessage", "Hi %player%", "quitMessage", "Bye %player%"), config());
	}

	@Test
	void joinAndQuitBroadcastTheTemplates() throws Exception {
		assertEquals(List.of("\u00a7eSteve joined the game.", "\u00a7eSteve leaved the game."), run("join Steve", "quit Steve"));
	}

	@Test
	void helpCommandsListTheirCommands() throws Exception {
		List<String> printed = run("/custommessage", "/joinmessage", "/quitmessage");
		// Eight help lines come for /custommessage, then four each for the other two, so indices 8
		// and 12 start the later lists.
		assertEquals(16, printed.size());
		assertEquals(PREFIX + "The CustomMessage commands:", printed.get(0));
		assertEquals(PREFIX + "/seequitmessage - see the quitMessage", printed.get(7));
		assertEquals(PREFIX + "The joinMessage commands:", printed.get(8));
		assertEquals(PREFIX + "/seejoinmessage - see the joinMessage.", printed.get(11));
		assertEquals(PREFIX + "The quitMessage commands:", printed.get(12));
		assertEquals(PREFIX + "/seequitmessage - see the quitMessage.", printed.get(15));
	}

	@Test
	void setCommandsStoreOneToEightWords() throws Exception {
		// Two words and eight words are both accepted, and %player% in a set text is still
		// replaced on join and quit.
		assertEquals(List.of(PREFIX + "Your joinMessage has been set.", PREFIX + "Your quitMessage has been set.", "Hi Steve!", "1 2 3 4 5 6 7 Steve"),
				run("/setjoinmessage Hi %player%!", "/setquitmessage 1 2 3 4 5 6 7 %player%", "join Steve", "quit Steve"));
		assertEquals(Map.of("joinMessage", "Hi %player%!", "quitMessage", "1 2 3 4 5 6 7 %player%"), config());
	}

	@Test
	void setCommandsRefuseNoWordsAndMoreThanEight() throws Exception {
		String tooLong = PREFIX + "With a command you can't set a message longer than eigth words. If you want this, use the configuration file.";
		// Zero and nine words are both refused, and the join and quit lines and the saved file
		// stay at the defaults.
		assertEquals(List.of(PREFIX + "You can't set a message that's shorter than one word.", tooLong, PREFIX + "You can't set a message that's shorter than one word.", tooLong, "\u00a7eSteve joined the game.", "\u00a7eSteve leaved the game."),
				run("/setjoinmessage", "/setjoinmessage 1 2 3 4 5 6 7 8 9", "/setquitmessage", "/setquitmessage 1 2 3 4 5 6 7 8 9", "join Steve", "quit Steve"));
		assertEquals(Map.of("joinMessage", JOIN_DEFAULT, "quitMessage", QUIT_DEFAULT), config());
	}

	@Test
	void seeCommandsShowTheStoredText() throws Exception {
		// The see commands print the stored template with %player% left unreplaced.
		assertEquals(List.of(PREFIX + "The current joinMessage is:", PREFIX + JOIN_DEFAULT, PREFIX + "The current quitMessage is:", PREFIX + QUIT_DEFAULT),
				run("/seejoinmessage", "/seequitmessage"));
	}
}
