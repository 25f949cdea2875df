package system.tools;

import javafx.scene.text.Font;

/**
 * Sizes of the dialogs and icons, scaled with the default font of the system.
 */
public enum TSize {
	spacing(8),
	window200(200),
	window300(300),
	window450(450),
	window600(600),
	window720(720),
	window800(800),
	window1360(1360),
	iconSmall(16),
	iconExtraLarge(48);

	private final int px;

	TSize(int px) {
		this.px = px;
	}

	/**
	 * Size in pixels, scaled.
	 */
	public double get() {
		return scalePx(px);
	}

	/**
	 * Scales a pixel figure by the default font size (12 px gives factor 1).
	 */
	public static double scalePx(int px) {
		return px * Font.getDefault().getSize() / 12.0;
	}
}
