package system.ui;

import javafx.scene.control.Label;

import system.tools.TFont;
import system.tools.TIcons;
import system.tools.TStyle;

public class XLabel extends Label {

	public XLabel(String text) {
		super(text);
	}

	public XLabel(String text, TStyle style) {
		super(text);
		style.apply(this);
	}

	/**
	 * The icon from the icon font, in the style's icon size and colour.
	 */
	public XLabel(TIcons icon, TStyle style) {
		super(icon.toString());
		setFont(TFont.getFont(style.getIconSize()));
		if (style.getForegroundColor() != null) {
			setTextFill(style.getForegroundColor().get());
		}
	}
}
