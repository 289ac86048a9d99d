/*
 * Loads gesture switches from a properties file in the config directory into static fields the
 * client reads. load parses the file if present, resolves each key through flag, then writes the
 * properties back so missing keys appear with their values.
 */
package com.renretra.nimblegrip.client;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Gesture switches, read from nimblegrip.properties in the config directory and written back with any missing keys filled in.
 */
final class Config {
	private static final Path FILE = FabricLoader.getInstance()
			.getConfigDir()
			.resolve("nimblegrip.properties");

	static boolean drag = true;
	static boolean collect = true;
	static boolean shiftDrag = true;
	static boolean wheel = true;
	static boolean invertWheel = false;
	static boolean reverseSearch = false;
	static boolean highlight = true;

	private Config() {
	}

	static void load() {
		Properties p = new Properties();
		if (Files.exists(FILE)) {
			try (Reader in = Files.newBufferedReader(FILE)) {
				p.load(in);
			} catch (IOException ignored) {
			}
		}
		// The current field value is the fallback, so a missing key keeps its default and is added
		// to p for writing.
		drag = flag(p, "drag", drag);
		collect = flag(p, "collect", collect);
		shiftDrag = flag(p, "shiftDrag", shiftDrag);
		wheel = flag(p, "wheel", wheel);
		invertWheel = flag(p, "invertWheel", invertWheel);
		reverseSearch = flag(p, "reverseSearch", reverseSearch);
		highlight = flag(p, "highlight", highlight);
		// This runs on every load, and a write failure is ignored.
		try (Writer out = Files.newBufferedWriter(FILE)) {
			p.store(out, "Nimblegrip: true or false for each gesture");
		} catch (IOException ignored) {
		}
	}

	private static boolean flag(Properties p, String key, boolean fallback) {
		String value = p.getProperty(key);
		if (value == null) {
			p.setProperty(key, Boolean.toString(fallback));
			return fallback;
		}
		// Boolean.parseBoolean ignores case, so any other text, such as "yes" or "1", reads as
		// false.
		return Boolean.parseBoolean(value.trim());
	}
}
