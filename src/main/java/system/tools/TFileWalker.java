/*
 * Lists the regular files found below a start path, each with its size, and reports walk failures
 * into a Status instead of throwing.
 */
package system.tools;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;

import system.status.Status;
import system.status.StatusItem;

public class TFileWalker {

	/**
	 * This is an inner class, so each instance belongs to a TFileWalker; its fields are set only
	 * by walkTree.
	 */
	public class PathMeta {
		private Path path;
		private long fileSize;

		public Path getPath() {
			return path;
		}

		public long getFileSize() {
			return fileSize;
		}

		@Override
		public String toString() {
			return path.getFileName().toString();
		}
	}

	public ArrayList<PathMeta> walkTree(Path path, Status st) {
		if (path == null) {
			return null;
		}
		if (st == null) {
			st = new Status();
		}
		ArrayList<PathMeta> files = new ArrayList<>();
		try {
			// walkFileTree does not follow symbolic links by default, and SimpleFileVisitor
			// rethrows a failure to open a file or directory, which ends the whole walk; files
			// gathered before that stay in the returned list.
			Files.walkFileTree(path, new SimpleFileVisitor<Path>() {
				@Override
				public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
					if (attrs.isRegularFile()) {
						PathMeta fm = new PathMeta();
						fm.path = file;
						fm.fileSize = attrs.size();
						files.add(fm);
					}
					return FileVisitResult.CONTINUE;
				}
			});
		} catch (IOException e) {
			// When st was null, the error goes into a local Status that the caller never sees.
			st.addError(new StatusItem("error while crawling directory", null, path, e));
		}
		return files;
	}
}
