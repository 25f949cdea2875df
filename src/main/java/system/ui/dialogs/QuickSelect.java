/*
 * Lets the user pick one element of a collection from a filterable list in an 800 by 600 OK/Cancel
 * dialog. openAndGetSelected opens the dialog and blocks until it closes. It returns the list's
 * selection only when EditStage reports that the dialog was closed through OK, and OK is refused
 * while nothing is selected.
 */
package system.ui.dialogs;

import java.util.Collection;

import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;

import system.tools.TString;
import system.ui.controls.XFilterList;

public class QuickSelect<T> extends EditStage<Collection<T>> {

	private String windowTitle;
	private final XFilterList<T> filterList = new XFilterList<>();

	public QuickSelect() {
	}

	public QuickSelect(String windowTitle) {
		this.windowTitle = windowTitle;
	}

	public XFilterList<T> getFilterList() {
		return filterList;
	}

	/**
	 * Returning false keeps the dialog open, so pressing OK with no selection does nothing.
	 */
	@Override
	public boolean onOkClicked(Collection<T> item) {
		T selItem = filterList.getSelectedItem();
		return selItem != null;
	}

	@Override
	public void onInitToolBar(Collection<T> item, ToolBar toolBar) {
	}

	@Override
	public StageSize getStageSize() {
		return StageSize.w800_h600;
	}

	@Override
	public String getWindowTitle() {
		if (TString.isEmpty(windowTitle)) {
			return "Schnellwahl";
		}
		return windowTitle;
	}

	@Override
	public void onInit(Collection<T> collection, BorderPane pane) {
		basePane.setCenter(filterList);
		filterList.setCollection(collection);
		filterList.requestFocus();

		// A double click anywhere in the list fires OK, which still needs a selected item before
		// it closes the dialog.
		filterList.getListView().setOnMouseClicked((MouseEvent event) -> {
			if (event.getClickCount() != 2) {
				return;
			}
			getOkButton().fire();
		});
	}

	@Override
	public void onInitKeyboardShortcuts() {
		// Keeps EditStage's F5 accelerator, so both F5 and F9 fire OK.
		super.onInitKeyboardShortcuts();
		scene.getAccelerators().put(new KeyCodeCombination(KeyCode.F9), () -> {
			getOkButton().fire();
		});
	}

	//////////////////////////////////////////////

	public T getSelectedItem() {
		return filterList.getSelectedItem();
	}

	/** openAndSelect
	 *
	 * @param collection
	 * @return das gewählte Element, oder null wenn abgebrochen
	 */
	public T openAndGetSelected(Collection<T> collection) {
		boolean ok = super.open(collection);
		if (ok) {
			return getSelectedItem();
		}
		return null;
	}

}
