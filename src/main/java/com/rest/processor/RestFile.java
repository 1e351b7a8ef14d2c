package com.rest.processor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

/**
 * Reads the templates shipped in the processor's jar and writes the generated files, UTF-8 both
 * ways.
 */
public class RestFile {

	/**
	 * Returns the text of a resource relative to the classpath root, e.g. "files/js/form.js". It is
	 * read through the loader that loaded the processor, since javac gives the processor its own.
	 */
	public static String readFile(String path) {
		// The stream is null when no resource has this path. That case is raised as
		// FileNotFoundException and leaves the method wrapped in UncheckedIOException.
		try (InputStream in = RestFile.class.getClassLoader().getResourceAsStream(path)) {
			if (in == null) {
				throw new FileNotFoundException(path);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// read returns -1 at the end. A non-empty buffer never yields 0, so the loop stops
			// only at the end.
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			// The whole content is decoded in one go, so a multi-byte character split across two
			// reads still decodes correctly.
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Appends text to the file, creating it if needed.
	 */
	public static void writeFile(File file, String text) throws IOException {
		// Text is added after any existing content, so writing the same text twice leaves it in
		// the file twice.
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
				StandardOpenOption.APPEND);
	}

	/**
	 * Replaces the file at path with text, creating its missing parent folders.
	 */
	public static void writeFile(String path, String text) {
		File file = new File(path);
		try {
			// A bare file name has no parent, and no folder needs creating for it.
			if (file.getParentFile() != null) {
				Files.createDirectories(file.getParentFile().toPath());
			}
			// With no options given, an existing file is truncated before the write.
			Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Writes text to path only when no file is there, so a hand-edited file is kept.
	 */
	public static void writeFileIfNotExists(String path, String text) {
		if (!new File(path).exists()) {
			writeFile(path, text);
		}
	}
}
