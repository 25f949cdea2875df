package system.ui.dialogs;

import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;

import system.tools.TColor;
import system.tools.TIcons;
import system.tools.TSize;
import system.tools.TStyle;
import system.ui.XButton;

/**
 * Adds an OK/Cancel toolbar on top of the base pane. open() reports whether the window was left
 * through OK.
 */
public abstract class EditStage<T> extends BaseStage<T> {

	private final ToolBar toolBar = new ToolBar();
	private XButton bOk;
	private XButton bCancel;

	/**
	 * Only the OK handler sets this, so any other way of closing yields false.
	 */
	private boolean returnOkValue = false;

	//////////////////////////////////////////////

	/** wird ausgeführt nach ok (save und close)
	 *
	 * @param item
	 */
	protected abstract boolean onOkClicked(T item);

	/**
	 *
	 * @param item
	 */
	protected boolean onCancelClicked(T item) {
		return true;
	}

	//////////////////////////////////////////////

	public ToolBar getToolBar() {
		return toolBar;
	}

	public XButton getOkButton() {
		return bOk;
	}

	public XButton getCancelButton() {
		return bCancel;
	}

	/**
	 * Passt die toolBar-buttons an, und ändert nur den Text auf
	 * 'Schließen' im ok button
	 */
	protected void setCloseToolBar() {
		getOkButton().setText("Schließen");
		getCancelButton().setVisible(false);
	}

	/**
	 * Nach dem set der button
	 *
	 * @param values
	 * @param toolBar
	 */
	protected abstract void onInitToolBar(T values, ToolBar toolBar);

	//////////////////////////////////////////////

	/**
	 *
	 * @param item
	 * @return true, wenn mit ok geschlossen wurde
	 */
	@Override
	public boolean open(T item) {
		// The toolbar is built before super.open() so onInit can reach the buttons. An onInit that
		// sets the pane's top replaces the toolbar.
		initToolBar(item);

		// Closing from the window frame goes through Cancel so onCancelClicked can veto it. The
		// event is always consumed; the window only closes via close() in the Cancel handler.
		setOnCloseRequest(event -> {
			getCancelButton().fire();
			event.consume();
		});

		super.open(item);
		// If doShowAndWait() returns false, this returns false immediately, before any button
		// could be clicked.
		return returnOkValue;
	}

	/** init ToolBar
	 *
	 * @param item
	 */
	private void initToolBar(T item) {

		TStyle buttonStyle = TStyle.getDefaultButtonStyle();
		TStyle iconStyle = TStyle.getDefaultIconStyle();

		/**
		 * button ok
		 */
		iconStyle.setForegroundColor(TColor.positive);
		bOk = new XButton(TIcons.ok1, "OK", iconStyle, buttonStyle);
		bOk.setMinWidth(TSize.scalePx(120));
		bOk.setOnAction(event -> {
			boolean doIt = onOkClicked(getItem());
			if (doIt) {
				returnOkValue = true;
				close();
			}
		});

		/**
		 * button cancel
		 */
		iconStyle.setForegroundColor(TColor.error);
		bCancel = new XButton(TIcons.cancel1, "Abbrechen", iconStyle, buttonStyle);
		// As the cancel button it is also fired by Escape.
		bCancel.setCancelButton(true);
		bCancel.setOnAction(event -> {
			boolean doIt = onCancelClicked(getItem());
			if (doIt) {
				close();
			}
		});

		/**
		 * init toolbar
		 */
		basePane.setTop(toolBar);
		toolBar.getItems().addAll(bOk, bCancel);

		/**
		 * add button
		 */
		onInitToolBar(item, toolBar);
	}

	@Override
	public void onInitKeyboardShortcuts() {
		// F5 goes through the OK button, so onOkClicked can still refuse.
		scene.getAccelerators().put(new KeyCodeCombination(KeyCode.F5), () -> {
			getOkButton().fire();
		});
	}

}
