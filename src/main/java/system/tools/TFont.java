/*
 * Loads the bundled icon font from the classpath once per size and caches it.
 */
package system.tools;

import java.net.URL;
import java.util.HashMap;

import javafx.scene.text.Font;

public class TFont {
	private static final HashMap<TSize, Font> AWESOME_FONT_MAP = new HashMap<>();

	public static Font getFont(TSize fontSize) {
		if (fontSize == null) {
			System.err.println("get font error: fontsize null");
			return null;
		}
		Font font = AWESOME_FONT_MAP.get(fontSize);
		if (font == null) {
			String path = "/awesome.ttf";
			URL url = TFont.class.getResource(path);
			// A missing resource returns null with no message and no cache entry.
			if (url == null) return null;
			// Font.loadFont returns null when the font cannot be loaded; a cached null reads back
			// as null, so the next call tries to load it again.
			font = Font.loadFont(url.toExternalForm(), fontSize.get());
			if (font == null) {
				System.err.println("AwesomeFont not found: "+path);
			}
			AWESOME_FONT_MAP.put(fontSize, font);
		}
		return font;
	}
}
