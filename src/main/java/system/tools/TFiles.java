/*
 * Helpers for file names and text files: charset lookup, name parts through Apache Commons
 * FilenameUtils, replacing characters in file names, and writing or reading a whole string. The
 * write and read methods report problems as StatusItems in the given Status, or in a throwaway one
 * when it is null, and return null on failure.
 */
package system.tools;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.apache.commons.io.FilenameUtils;

import system.status.Status;
import system.status.StatusItem;

public class TFiles {

	@Deprecated
	public static Charset getCharsetByName(String charsetString) {
		Charset charset = null;
		// An unset or unknown name falls back to the platform default charset, after printing a
		// message for an unknown one.
		if (TString.isSet(charsetString)) {
			try {
				charset = Charset.forName(charsetString);
			} catch (Exception e) {
				// zu ignorieren
				System.err.println("illegal charset: " + charsetString);
			}
		}
		if (charset == null) {
			charset = Charset.defaultCharset();
		}
		return charset;
	}

	public static String getFileExtension(Path path) {
		if (path == null) {
			return null;
		}
		// Only the last path element is examined, so "dir.v2/archive.tar.gz" gives "gz", and
		// getFileBaseName gives "archive.tar" for the same path.
		return FilenameUtils.getExtension(path.getFileName().toString());
	}

	public static String getFileBaseName(Path path) {
		if (path == null) {
			return null;
		}
		return FilenameUtils.getBaseName(path.getFileName().toString());
	}

	public static Path saveStringToFile(Path path, String string, Charset charset, boolean overwriteIfExists, Status st) {
		if (st == null) {
			st = new Status();
		}
		if (string == null || path == null) {
			st.addError("error on writing string to file; input is null");
			return null;
		}
		if (charset == null) {
			// Writing defaults to UTF-8 while readTextFile defaults to the platform charset, so
			// pass a charset explicitly when both sides must match.
			charset = StandardCharsets.UTF_8;
		}
		if (!overwriteIfExists && Files.exists(path)) {
			st.addError(new StatusItem("TfSstf1", "file exists and is not overwritten", path, null));
			return null;
		}
		try {
			// With no open options, Files.write creates the file or truncates an existing one, and
			// the parent directory must already exist; the path is returned on success.
			return Files.write(path, string.getBytes(charset));
		} catch (IOException e) {
			st.addError(new StatusItem("error on writing string to file", null, path, e));
			return null;
		}
	}

	public static String removeIllegalCharacters(String fileName) {
		if (TString.isEmpty(fileName)) {
			return null;
		}
		int[] illegalChars = { 34, 60, 62, 124, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
				20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 58, 42, 63, 92, 47 };
		// binarySearch requires a sorted array.
		Arrays.sort(illegalChars);
		StringBuilder cleanName = new StringBuilder();
		// Each matched character becomes a single underscore, so the name keeps its length.
		for (int i = 0; i < fileName.length(); i++) {
			int c = fileName.charAt(i);
			if (Arrays.binarySearch(illegalChars, c) < 0) {
				cleanName.append((char) c);
			} else {
				cleanName.append("_");
			}
		}
		return cleanName.toString();
	}

	/**
	 * Reades a text-file into a string. Null on error.
	 */
	public static String readTextFile(Path path, Charset charset, Status st) {
		// read text file + do exception handling!
		if (st == null) {
			st = new Status();
		}
		if (path == null) {
			st.addError(new StatusItem("TfRtf0","path is null", null, null));
			return null;
		}
		// isRegularFile also rejects directories, which get the same error code as a missing file.
		if (!Files.isRegularFile(path)) {
			st.addError(new StatusItem("TfRtf1","file does not exist", path, null));
			return null;
		}
		if (charset == null) {
			charset = Charset.defaultCharset();
		}
		try {
			// The whole file is loaded into memory, and the String constructor replaces bytes that
			// are invalid in the charset instead of raising an error.
			byte[] bytes = Files.readAllBytes(path);
			return new String(bytes, charset);
		} catch (Exception e) {
			st.addError(new StatusItem("TfRtf2","can't read file", path, e));
			return null;
		}
	}

}
