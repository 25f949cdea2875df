/*
 * Shows one choice row for XOptions: a bold button of at least 150 by 50 scaled pixels on the left
 * and a wrapping description label to its right. Each row carries a fixed index. Once XOptions
 * registers itself through setParent, a click on the button passes that index back to it, and
 * XOptions then stores the index and hides its window.
 */
package system.ui.dialogs;

import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;

import system.tools.TIcons;
import system.tools.TSize;
import system.tools.TStyle;
import system.ui.XLabel;

@Deprecated
public class XOption extends BorderPane {

	private final Button button = new Button();
	private final Label label = new Label();

	private final int index;
	private XOptions parent;

	/////////////////////////////////////////////////////////

	/**
	 *
	 * @param index
	 * @param buttonText
	 * @param labelText
	 */
	public XOption(int index, String buttonText, String labelText) {
		super();
		this.button.setMinSize(TSize.scalePx(150), TSize.scalePx(50));
		TStyle style = new TStyle();
		style.setFontBold(true);
		style.apply(this.button);
		this.label.setMinWidth(TSize.scalePx(250));
		BorderPane.setMargin(this.button, new Insets(0, TSize.spacing.get(), 0, 0));

		this.index = index;
		this.label.setWrapText(true);
		setLeft(this.button);
		setCenter(this.label);
		this.button.setText(buttonText);
		this.label.setText(labelText);
		this.label.setAlignment(Pos.CENTER_LEFT);
	}

	/**
	 * Text ändern
	 *
	 * @param buttonText
	 * @param labelText
	 */
	public void setText(String buttonText, String labelText) {
		this.button.setText(buttonText);
		this.label.setText(labelText);
	}

	/**
	 * parent aus der klasse XOptions hinterlegen
	 *
	 * @param parent
	 */
	protected void setParent(XOptions parent) {
		// Only the first non-null parent is kept and wired to the button; later calls and a null
		// parent change nothing, so clicks report the index to exactly one dialog.
		if (this.parent != null || parent == null) {
			return;
		}

		this.parent = parent;
		this.button.setOnAction((ActionEvent event) -> {
			parent.onOptionClicked(index);
		});
	}

	/**
	 * icon für eine option hinzufügen
	 *
	 * @param icon
	 * @param style
	 */
	protected void setIcon(TIcons icon, TStyle style) {
		XLabel iconLabel = new XLabel(icon, style);
		this.button.setGraphic(iconLabel);
	}

}
