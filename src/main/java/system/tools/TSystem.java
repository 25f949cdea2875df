package system.tools;

import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;

public class TSystem {

	/**
	 * Puts the text on the system clipboard. Must be called on the JavaFX application thread.
	 */
	public static void copyStringToClipboard(String s) {
		ClipboardContent content = new ClipboardContent();
		content.putString(s);
		Clipboard.getSystemClipboard().setContent(content);
	}
}
