/*
 * Asks the user to choose one of several options in a modal window and returns the chosen option's
 * index. The window belongs to a given owner or, by default, to the main window. Callers add rows
 * with addOption or addOptionCancel before calling open, which blocks in showAndWait until a row's
 * button calls onOptionClicked. The window's close button is ignored unless a cancel row was
 * added; then closing the window yields -1, just like the cancel button.
 */
package system.ui.dialogs;

import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import system.global.Global;
import system.tools.TColor;
import system.tools.TIcons;
import system.tools.TSize;
import system.tools.TStyle;

@Deprecated
public class XOptions extends Stage {

	private final Label label = new Label();
	private final VBox vBox = new VBox();
	private int selectedIndex;
	private boolean allowClose = false;

	/////////////////////////////////////////////////////////

	/**
	 *
	 * @param titel
	 * @param labelText
	 */
	public XOptions(String titel, String labelText) {
		this(null, titel, labelText);
	}

	public XOptions(Window owner, String titel, String labelText) {
		super();
		if (owner == null) {
			owner = Global.get().getMainWindow();
		}

		initOwner(owner);
		initModality(Modality.APPLICATION_MODAL);
		this.label.setWrapText(true);

		setTitle(titel);

		this.label.setText(labelText);
		TStyle sty = new TStyle();
		sty.setFontBold(true);
		sty.apply(this.label);

		getIcons().addAll(Global.get().getWindowIcons());

		// base
		BorderPane pane = new BorderPane();
		pane.setPadding(new Insets(TSize.spacing.get()));

		this.vBox.setSpacing(TSize.spacing.get());

		// Consuming the event keeps the window open, so without a cancel row the user has to click
		// one of the options.
		setOnCloseRequest((WindowEvent event) -> {
			if (this.allowClose) {
				this.selectedIndex = -1;
			} else {
				event.consume();
			}
		});

		pane.setTop(this.label);
		pane.setCenter(this.vBox);

		// scene
		Scene scene = new Scene(pane);
		setScene(scene);
	}

	/**
	 * einen Button mit einem text hinzufügen 'text' ist meist ein fragesatz
	 *
	 * @param index
	 * @param buttonText
	 * @param labelText
	 * @return
	 */
	public XOption addOption(int index, String buttonText, String labelText) {
		Separator sep = new Separator();
		XOption newOption = new XOption(index, buttonText, labelText);
		this.vBox.getChildren().addAll(sep, newOption);
		newOption.setParent(this);
		// Unlike in XOptions2, this minimum height is not scaled through TSize.scalePx.
		newOption.setMinHeight(50);
		return newOption;
	}

	/**
	 * The cancel row uses index -1, the same value that a permitted window close produces.
	 */
	public XOption addOptionCancel(String labelText) {
		XOption opt = addOption(-1, "Abbrechen", labelText);
		TStyle style = TStyle.getDefaultIconStyle().setForegroundColor(TColor.error);
		opt.setIcon(TIcons.cancel3, style);
		this.allowClose = true;
		return opt;
	}

	/**
	 *
	 * @return der Index der gewählten Option
	 */
	public int open() {
		this.showAndWait();
		return this.selectedIndex;
	}

	/**
	 * wenn ein button geklickt wurde
	 *
	 * @param index
	 */
	protected void onOptionClicked(int index) {
		this.selectedIndex = index;
		hide();
	}

}
