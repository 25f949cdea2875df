/*
 * Shows a Status in a modal 600 by 450 window. The status's main text appears as a wrapped title
 * at the top, a large icon coloured by severity sits on the right, and each status item becomes a
 * collapsible entry in a scroll pane, above a bottom toolbar with Close and copy-to-clipboard
 * buttons. The static msg, msgOnError and msgOnSuccess helpers replace the status text with the
 * given message, open a new instance with it and block until it closes, because BaseStage shows it
 * with showAndWait.
 */
package system.ui.dialogs;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.control.TitledPane;
import javafx.scene.control.ToolBar;
import javafx.scene.effect.DropShadow;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

import system.status.Status;
import system.status.StatusItem;
import system.tools.TColor;
import system.tools.TIcons;
import system.tools.TList;
import system.tools.TSize;
import system.tools.TString;
import system.tools.TStyle;
import system.tools.TSystem;
import system.ui.XButton;
import system.ui.XLabel;

public class MsgStatus extends BaseStage<Status> {

	private VBox container;

	/**
	 * Builds the bottom toolbar first, then fills the top, right and center regions from the
	 * status; Close is the default button, so Enter closes the dialog.
	 */
	@Override
	public void onInit(Status status, BorderPane pane) {

		/**
		 * buttons
		 */
		XButton bCopyToClipboard = new XButton(TIcons.kopie, "Meldung in Zwischenablage kopieren");
		bCopyToClipboard.setOnAction(event -> copyToClipboard());
		XButton bClose = new XButton(TIcons.ok1, TColor.positive, "Schließen");
		bClose.setOnAction(event -> doClose());
		bClose.setDefaultButton(true);
		BorderPane.setAlignment(bClose, Pos.CENTER);

		ToolBar toolBar = new ToolBar(bClose, new Separator(Orientation.VERTICAL), bCopyToClipboard);
		basePane.setBottom(toolBar);
		BorderPane.setMargin(toolBar, new Insets(TSize.spacing.get()));

		initStatus(status);
	}

	@Override
	public StageSize getStageSize() {
		return StageSize.w600_h450;
	}

	/**
	 * The item is already set when this is called, because BaseStage.open stores it before it asks
	 * for the title.
	 */
	@Override
	public String getWindowTitle() {
		return getItem().getWindowTitle();
	}

	/**
	 *
	 * @param status
	 */
	private void initStatus(Status status) {
		// A null status leaves the top, right and center regions empty.
		if (status == null) {
			return;
		}

		/**
		 * Text
		 */
		TStyle styleText = TStyle.getDefaultTitleStyle();
		Label label = new XLabel(status.getMainText(), styleText);
		basePane.setTop(label);
		BorderPane.setMargin(label, new Insets(TSize.spacing.get() * 2));
		label.setWrapText(true);

		/**
		 * Icon
		 */
		TIcons icon;
		TStyle style = TStyle.getDefaultIconStyle();
		style.setIconSize(TSize.iconExtraLarge);
		// Errors outrank warnings, so a status with both gets the error colour; with neither, the
		// ok icon is shown in the positive colour.
		if (status.hasErrors()) {
			icon = TIcons.ausrufezeichen;
			style.setForegroundColor(TColor.error);
		} else if (status.hasWarnings()) {
			icon = TIcons.ausrufezeichen;
			style.setForegroundColor(TColor.warning);
		} else {
			icon = TIcons.ok1;
			style.setForegroundColor(TColor.positive);
		}
		setIcon(icon, style);

		/**
		 * Elemente
		 */
		container = new VBox(TSize.spacing.get());
		ArrayList<StatusItem> allItems = status.getAll();
		// The scroll pane is added only when TList.isSet accepts the list; otherwise the center
		// stays empty.
		if (TList.isSet(allItems)) {
			ScrollPane scrollPane = new ScrollPane(container);
			basePane.setCenter(scrollPane);
			scrollPane.setFitToWidth(true);

			for (StatusItem item : allItems) {
				Node pItem = getItemNode(item);
				if (pItem == null) {
					continue;
				}
				container.getChildren().addAll(pItem);
			}
		}
	}

	/**
	 *
	 * @param item
	 * @return
	 */
	private Node getItemNode(StatusItem item) {
		if (item == null) {
			return null;
		}
		TitledPane tp = new TitledPane();
		tp.setWrapText(true);
		tp.setText(item.text);

		// fehler, warnungen oder infos farblich ordnen
		TIcons iconMini = TIcons.ausrufezeichen;
		// Info items swap in the info symbol and keep the default colour, while warnings and
		// errors keep the exclamation mark and colour it; an item that is none of these shows an
		// uncoloured exclamation mark.
		TStyle styleMini = TStyle.getDefaultIconStyle().setIconSize(TSize.iconSmall);
		if (item.isInfo()) {
			iconMini = TIcons.info;
		} else if (item.isWarning()) {
			styleMini.setForegroundColor(TColor.warning);
		} else if (item.isError()) {
			styleMini.setForegroundColor(TColor.error);
		}

		XLabel lIcon = new XLabel(iconMini, styleMini);
		tp.setGraphic(lIcon);

		// Only details or an exception make the entry expandable, and an error code by itself does
		// not, so the code is shown only alongside one of them.
		if (!TString.isSet(item.details) && item.exception == null) {
			tp.setCollapsible(false);
			tp.setExpanded(false);
		} else {
			tp.setCollapsible(true);
			tp.setExpanded(false);

			// detailed
			VBox pDetails = new VBox();
			if (TString.isSet(item.code)) {
				XLabel lErrorCode = new XLabel("error code: " + item.code);
				pDetails.getChildren().addAll(lErrorCode, new Separator());
			}
			if (TString.isSet(item.details)) {
				XLabel lDetails = new XLabel(item.details);
				lDetails.setWrapText(true);
				pDetails.getChildren().add(lDetails);
			}
			if (item.exception != null) {
				XLabel lException = new XLabel(item.exception.toString());
				lException.setWrapText(true);
				pDetails.getChildren().addAll(new Separator(), lException);
			}
			tp.setContent(pDetails);
		}
		return tp;
	}

	/**
	 *
	 * @param icon
	 * @param style
	 */
	public void setIcon(TIcons icon, TStyle style) {

		XLabel lIcon = new XLabel(icon, style);
		basePane.setRight(lIcon);

		DropShadow shadow = new DropShadow();
		lIcon.setEffect(shadow);
		BorderPane.setAlignment(lIcon, Pos.CENTER);
		BorderPane.setMargin(lIcon, new Insets(TSize.spacing.get() * 2));
	}

	private void copyToClipboard() {
		TSystem.copyStringToClipboard(getItem().getString());
	}

	public void doClose() {
		close();
	}

	/////////////////////////////////////////////////////////////////

	/**
	 *
	 * @param text
	 * @param st
	 */
	public static void msg(String text, Status st) {
		if (st == null) {
			return;
		}
		MsgStatus msg = new MsgStatus();
		st.setText(null, text);
		msg.open(st);
	}

	/**
	 *
	 * @param text
	 * @param st
	 * @return true, wenn Fehler angezeigt wurden
	 */
	public static boolean msgOnError(String text, Status st) {
		// Returns true only when the status has errors and the dialog was shown; a status with
		// only warnings returns false and opens no window.
		if (st == null) {
			return false;
		}
		if (!st.hasErrors()) {
			return false;
		}

		MsgStatus msg = new MsgStatus();
		st.setText(null, text);
		msg.open(st);
		return true;
	}

	/**
	 *
	 * @param text
	 * @param st
	 */
	public static void msgOnSuccess(String text, Status st) {
		if (st == null) {
			return;
		}
		// Any status without errors is shown, including one with warnings, so the icon can still
		// appear in the warning colour.
		if (st.hasErrors()) {
			return;
		}

		MsgStatus msg = new MsgStatus();
		st.setText(null, text);
		msg.open(st);
	}

}
