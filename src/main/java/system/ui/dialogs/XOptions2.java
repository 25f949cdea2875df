/*
 * Asks the user to choose one of several options in a BaseStage-based modal window that is titled
 * with the constructor's text and sized by its content, then returns the chosen index. Options are
 * added with addOption or addOptionCancel before getOption runs. getOption passes the question
 * text to open, so onInit can place it above the option list. Because BaseStage shows the window
 * with showAndWait, getOption returns only after an option button calls onOptionClicked or a
 * permitted close occurs.
 */
package system.ui.dialogs;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.stage.WindowEvent;

import system.tools.TColor;
import system.tools.TIcons;
import system.tools.TSize;
import system.tools.TStyle;

public class XOptions2 extends BaseStage<String> {

	private final String title;
	private final Label label = new Label();
	private final VBox vBox = new VBox();
	private int selectedIndex;
	private boolean allowClose = false;

	/////////////////////////////////////////////////////////

	/**
	 *
	 * @param title
	 */
	public XOptions2(String title) {
		this.title = title;
	}

	@Override
	protected StageSize getStageSize() {
		return null;
	}

	@Override
	protected String getWindowTitle() {
		return title;
	}

	@Override
	protected void onInit(String text, BorderPane pane) {
		this.label.setWrapText(true);
		this.label.setText(text);
		TStyle sty = new TStyle();
		sty.setFontBold(true);
		sty.apply(this.label);

		pane.setPadding(new Insets(TSize.spacing.get()));
		this.vBox.setSpacing(TSize.spacing.get());

		// Closing the window is refused unless addOptionCancel has run; in that case a close
		// yields -1, the cancel row's index.
		setOnCloseRequest((WindowEvent event) -> {
			if (this.allowClose) {
				this.selectedIndex = -1;
			} else {
				event.consume();
			}
		});

		pane.setTop(this.label);
		pane.setCenter(this.vBox);
	}

	/**
	 * einen Button mit einem text hinzufügen 'text' ist meist ein fragesatz
	 *
	 * @param index
	 * @param buttonText
	 * @param labelText
	 * @return
	 */
	public XOption2 addOption(int index, String buttonText, String labelText) {
		Separator sep = new Separator();
		XOption2 newOption = new XOption2(index, buttonText, labelText);
		this.vBox.getChildren().addAll(sep, newOption);
		newOption.setParent(this);
		newOption.setMinHeight(TSize.scalePx(50));
		return newOption;
	}

	public XOption2 addOptionCancel(String labelText) {
		XOption2 opt = addOption(-1, "Abbrechen", labelText);
		TStyle style = TStyle.getDefaultIconStyle().setForegroundColor(TColor.error);
		opt.setIcon(TIcons.cancel3, style);
		this.allowClose = true;
		return opt;
	}

	/**
	 *
	 * @param text
	 * @return der Index der gewählten Option
	 */
	public int getOption(String text) {
		open(text);
		return this.selectedIndex;
	}

	/**
	 * wenn ein button geklickt wurde
	 *
	 * @param index
	 */
	protected void onOptionClicked(int index) {
		// hide() ends the showAndWait inside open, so getOption can then read the stored index.
		this.selectedIndex = index;
		hide();
	}

}
