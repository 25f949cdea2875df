/*
 * Holds a mutable style whose setters return this for chaining, with factories for the default
 * button, icon and title styles. apply writes only bold and the text colour as inline CSS, while
 * icon size and colour are read through the getters by the icon label.
 */
package system.tools;

import javafx.scene.Node;

/**
 * Style of a control or icon: bold font, text colour and icon size.
 */
public class TStyle {

	private boolean fontBold = false;
	private TColor foregroundColor;
	/**
	 * Icons are small unless a style sets another size.
	 */
	private TSize iconSize = TSize.iconSmall;

	public static TStyle getDefaultButtonStyle() {
		return new TStyle();
	}

	public static TStyle getDefaultIconStyle() {
		return new TStyle().setForegroundColor(TColor.black);
	}

	public static TStyle getDefaultTitleStyle() {
		return new TStyle().setFontBold(true);
	}

	public TStyle setFontBold(boolean fontBold) {
		this.fontBold = fontBold;
		return this;
	}

	public TStyle setForegroundColor(TColor foregroundColor) {
		this.foregroundColor = foregroundColor;
		return this;
	}

	public TStyle setIconSize(TSize iconSize) {
		this.iconSize = iconSize;
		return this;
	}

	public TColor getForegroundColor() {
		return foregroundColor;
	}

	public TSize getIconSize() {
		return iconSize;
	}

	/**
	 * Sets the style as CSS of the node.
	 */
	public void apply(Node node) {
		StringBuilder css = new StringBuilder();
		if (fontBold) {
			css.append("-fx-font-weight: bold;");
		}
		if (foregroundColor != null) {
			css.append("-fx-text-fill: ").append(foregroundColor.toRGBCode()).append(";");
		}
		// setStyle replaces any inline style the node had; with neither bold nor a colour the
		// string is empty and clears it.
		node.setStyle(css.toString());
	}
}
