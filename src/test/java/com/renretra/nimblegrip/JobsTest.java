/*
 * Drives the mod end to end: each test launches the launcher in a fresh JVM whose working
 * directory is the temporary folder, feeds it front-end commands, and checks the printed carried
 * stack and slots. The config file lives under that folder, so config() must come before the run
 * it should affect.
 */
package com.renretra.nimblegrip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job through the start: the host stand-in in a child JVM, fed a script on standard input. */
class JobsTest {
	@TempDir
	Path dir;

	/**
	 * Closing the stream ends the child's input, so its read loop stops and it exits; output is
	 * read only then, with standard error merged in so a failed exit-code check prints the child's
	 * log.
	 */
	private String run(String... script) throws Exception {
		Process game = new ProcessBuilder(
			Path.of(System.getProperty("java.home"), "bin", "java").toString(),
			"-cp",
			System.getProperty("surefire.test.class.path"),
			"net.fabricmc.loader.launch.Launcher"
		).directory(dir.toFile()).redirectErrorStream(true).start();
		try (OutputStream in = game.getOutputStream()) {
			in.write(String.join("\n", script).getBytes());
		}
		String out = new String(game.getInputStream().readAllBytes());
		assertEquals(0, game.waitFor(), out);
		return out;
	}

	private void config(String text) throws Exception {
		Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("nimblegrip.properties"), text);
	}

	@Test
	void startReadsConfigAndWritesMissingKeys() throws Exception {
		config("drag=yes\nwheel=TRUE\n");
		String out = run("open chest", "put 0 stone 2", "scroll 0 -1", "put 30 dirt 5", "press 0 30", "press 1 10",
				"drag 1 11", "show");
		assertTrue(out.contains("slot 27: 1 stone\n"), out);
		// No slot 11 appears after the right drag across it, so "yes" left drag off; the scroll
		// that split slot 0's two stones onto 27 shows that "TRUE" turned the wheel on.
		assertTrue(out.contains("carried: 4 dirt\nslot 0: 1 stone\nslot 10: 1 dirt\nslot 27"), out);
		Properties p = new Properties();
		p.load(Files.newBufferedReader(dir.resolve("config/nimblegrip.properties")));
		assertEquals(7, p.size());
		assertEquals("yes", p.getProperty("drag"));
	}

	@Test
	void rightDragPlacesOneInEachSlotCrossed() throws Exception {
		String out = run("open chest", "put 2 dirt 1", "put 3 stone 64", "put 5 stone 9", "press 1 5", "press 1 0",
				"drag 1 1", "drag 1 4", "drag 1 1", "release 1 1", "show");
		// Right press on 5 takes (9+1)/2 = 5; slots 0, 1 and 4 take one each, skipping the dirt on
		// 2 and the full 3, and the way back gives 1 a second, leaving 1 carried.
		assertTrue(out.contains("carried: 1 stone\nslot 0: 1 stone\nslot 1: 2 stone\nslot 2: 1 dirt\n"
				+ "slot 3: 64 stone\nslot 4: 1 stone\nslot 5: 4 stone\n"), out);
	}

	@Test
	void collectDragGathersEachSlotOnceWhenItFits() throws Exception {
		String out = run("open chest", "put 0 stone 10", "put 1 stone 20", "put 2 stone 60", "put 3 stone 5",
				"press 0 0", "release 0 0", "press 0 1", "drag 0 2", "drag 0 3", "put 1 stone 2", "drag 0 1",
				"release 0 1", "show");
		// 10 held plus 20 from slot 1 is 30; the 60 on slot 2 would overflow so it stays; slot 3
		// makes 35; slot 1, refilled with 2, is not taken again.
		assertTrue(out.contains("carried: 35 stone\nslot 1: 2 stone\nslot 2: 60 stone\n"), out);
	}

	@Test
	void shiftDragQuickMovesEachSlotCrossed() throws Exception {
		String out = run("open chest", "put 0 stone 5", "put 1 dirt 3", "put 2 egg 4", "hold shift", "press 0 0",
				"drag 0 2", "release 0 2", "show");
		assertTrue(out.contains("carried: empty\nslot 27: 5 stone\nslot 28: 3 dirt\nslot 29: 4 egg\n"), out);
	}

	@Test
	void wheelMovesOneStackOrAllButNotBundlesNorDuringAGesture() throws Exception {
		String out = run("open chest", "put 0 stone 10", "put 1 stone 10", "put 2 bundle 1", "put 30 stone 3",
				"hold shift", "press 0 5", "scroll 0 -1", "release 0 5",
				"hold none", "scroll 0 -1", "show", "scroll 0 1", "show",
				"hold shift", "scroll 1 -1", "hold ctrl", "scroll 0 1", "scroll 2 -1", "show");
		// Only one stone moved to 30, which already held stone, so the scroll during the shift
		// gesture did nothing.
		assertTrue(out.contains("slot 0: 9 stone\nslot 1: 10 stone\nslot 2: 1 bundle\nslot 30: 4 stone\n"), out);
		assertTrue(out.contains("slot 0: 10 stone\nslot 1: 10 stone\nslot 2: 1 bundle\nslot 30: 3 stone\n"), out);
		// Shift pushed slot 1's ten stones away and ctrl pulled every stone back onto slot 0,
		// 10+10+3 = 23; the bundle stayed.
		assertTrue(out.endsWith("carried: empty\nslot 0: 23 stone\nslot 2: 1 bundle\n"), out);
	}

	@Test
	void tintMarksTouchedSlotsOnlyWhileHeldAndSwitchedOn() throws Exception {
		String[] script = {"open chest", "put 27 stone 10", "press 0 27", "press 1 0", "drag 1 1", "show",
				"release 1 1", "show"};
		String out = run(script);
		assertTrue(out.contains("slot 0: 1 stone *\nslot 1: 1 stone *\n"), out);
		assertFalse(out.substring(out.lastIndexOf("carried")).contains("*"), out);
		config("highlight=false\n");
		assertFalse(run(script).contains("*"));
	}

	@Test
	void creativeScreenGetsOnlyTheGamesClicks() throws Exception {
		String out = run("open creative", "put 0 stone 10", "put 1 stone 4", "press 1 0", "press 1 2", "drag 1 3",
				"release 1 3", "scroll 1 -1", "show");
		// Right press halved 10 to 5 and the right press on 2 dropped one; the drag over 3 and the
		// scroll moved nothing.
		assertTrue(out.endsWith("carried: 4 stone\nslot 0: 5 stone\nslot 1: 4 stone\nslot 2: 1 stone\n"), out);
	}
}
