/*
 * Exercises the TFiles text, name and folder helpers and TFileWalker against real files in a JUnit
 * temporary folder. Saving and reading text uses an explicit charset, and a Status collects the
 * errors, which later asserts inspect. JUnit gives each test method its own fresh folder through
 * the injected field, so files from one test do not reach another.
 */
package system.tools;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import system.status.Status;

public class TFilesTest {

	@TempDir
	Path dir;

	@Test
	void saveOverwriteAndRead() throws Exception {
		Path f = dir.resolve("gruss.txt");
		Status st = new Status();
		assertEquals(f, TFiles.saveStringToFile(f, "Grüße", ISO_8859_1, false, st));
		// In ISO-8859-1 each of ü and ß takes one byte, so the five characters give five bytes; in
		// UTF-8 they would give seven.
		assertEquals(5, Files.size(f));
		assertEquals("Grüße", TFiles.readTextFile(f, ISO_8859_1, st));
		assertTrue(st.hasNoErrors());

		// The file exists and the overwrite flag is false, so the save returns null and adds an
		// error to the same Status that was clean a line before.
		assertNull(TFiles.saveStringToFile(f, "neu", UTF_8, false, st));
		assertTrue(st.hasErrors());
		// A null Status is accepted, so reads and saves can run without collecting messages.
		assertEquals("Grüße", TFiles.readTextFile(f, ISO_8859_1, null));
		assertEquals(f, TFiles.saveStringToFile(f, "neu", UTF_8, true, null));
		assertEquals("neu", TFiles.readTextFile(f, UTF_8, null));

		Status<?> missing = new Status<>();
		// Reading a file that does not exist returns null, and the first status item carries the
		// code TfRtf1.
		assertNull(TFiles.readTextFile(dir.resolve("nix.txt"), UTF_8, missing));
		assertEquals("TfRtf1", missing.getAll().get(0).code);
	}

	@Test
	void namesAndIllegalCharacters() {
		assertEquals("gz", TFiles.getFileExtension(Paths.get("x.y/a.tar.gz")));
		assertEquals("a.tar", TFiles.getFileBaseName(Paths.get("x.y/a.tar.gz")));
		// The colon, slash, question mark and tab each become an underscore, while the dot before
		// the extension stays; empty input gives null.
		assertEquals("a_b_c_d_.txt", TFiles.removeIllegalCharacters("a:b/c?d\t.txt"));
		assertNull(TFiles.removeIllegalCharacters(""));
	}

	@Test
	void walkTreeListsNestedFiles() throws Exception {
		Files.createDirectories(dir.resolve("sub/deeper"));
		Files.writeString(dir.resolve("a.txt"), "abc");
		Files.writeString(dir.resolve("sub/b.txt"), "abcde");
		Files.writeString(dir.resolve("sub/deeper/c.txt"), "");
		Map<String, Long> found = new TreeMap<>();
		for (TFileWalker.PathMeta m : new TFileWalker().walkTree(dir, null)) {
			// Keys are made relative to the temporary folder. Because the whole map is compared,
			// folders never appear as entries, and the empty file is listed with size 0.
			found.put(dir.relativize(m.getPath()).toString(), m.getFileSize());
		}
		assertEquals(Map.of("a.txt", 3L, "sub/b.txt", 5L, "sub/deeper/c.txt", 0L), found);
	}
}
