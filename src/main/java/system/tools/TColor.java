/*
 * Maps named UI roles to fixed JavaFX colors and renders colors as hex RGB codes.
 */
package system.tools;

import javafx.scene.paint.Color;

public enum TColor {
	positive(Color.GREEN), 
	neutral(Color.BLUE), 
	/**
	 * color: Orangue
	 */
	warning(Color.ORANGE.darker()), 
	/**
	 * color: Dark-Red
	 */
	error(Color.DARKRED), 
	/**
	 * color: Black
	 */
	black(Color.BLACK), 
	/**
	 * color: Antique-white
	 */
	white(Color.ANTIQUEWHITE), 
	help(Color.YELLOW), 
	grey(Color.GREY);

	private final Color color;

	private TColor(Color color) {
		this.color = color;
	}

	public Color get() {
		return color;
	}

	@Override
	public String toString() {
		return color.toString();
	}

	public static String toRGBCode(Color color) {
		if (color == null) {
			return null;
		}
		// Each channel from 0 to 1 is scaled by 255 and truncated, so 0.5 gives 127, written 7F;
		// opacity is dropped.
		return String.format("#%02X%02X%02X", (int) (color.getRed() * 255), (int) (color.getGreen() * 255),
				(int) (color.getBlue() * 255));
	}

	public String toRGBCode() {
		return toRGBCode(color);
	}
	
}
