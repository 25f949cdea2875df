/*
 * Builds a JavaFX button whose graphic is an icon label: the icon style sets the icon's size and
 * colour, and the button style is applied as CSS to the button itself.
 */
package system.ui;

import javafx.scene.control.Button;

import system.tools.TColor;
import system.tools.TIcons;
import system.tools.TStyle;

/**
 * Button with text and an icon as its graphic.
 */
public class XButton extends Button {

	public XButton(TIcons icon, String text) {
		this(icon, text, TStyle.getDefaultIconStyle(), TStyle.getDefaultButtonStyle());
	}

	public XButton(TIcons icon, TColor iconColor, String text) {
		// Only the icon colour differs from the default icon style, which is black.
		this(icon, text, TStyle.getDefaultIconStyle().setForegroundColor(iconColor), TStyle.getDefaultButtonStyle());
	}

	public XButton(TIcons icon, String text, TStyle iconStyle, TStyle buttonStyle) {
		super(text, new XLabel(icon, iconStyle));
		buttonStyle.apply(this);
	}
}
