/*
 * Shows a text field above a list view that displays a FilteredList over the item list, and every
 * text change installs a new filter predicate. Items are matched by their String.valueOf text, so
 * their toString decides what the filter sees.
 */
package system.ui.controls;

import java.util.Collection;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;

import system.tools.TString;

/**
 * A text field over a list: typing filters the items by their text, word by word.
 */
public class XFilterList<T> extends BorderPane {

	private final TextField filterField = new TextField();
	private final ObservableList<T> items = FXCollections.observableArrayList();
	/**
	 * The list view shows this filtered view, so both setCollection and the filter reach it
	 * without rebinding.
	 */
	private final FilteredList<T> filteredItems = new FilteredList<>(items);
	private final ListView<T> listView = new ListView<>(filteredItems);

	public XFilterList() {
		setTop(filterField);
		setCenter(listView);
		// Until the first keystroke there is no predicate, so every item shows; afterwards each
		// change rebuilds the predicate with the current text.
		filterField.textProperty().addListener((obs, oldText, text) -> filteredItems
				.setPredicate(item -> TString.containsMultipart(String.valueOf(item), text)));
	}

	public void setCollection(Collection<T> collection) {
		items.setAll(collection);
	}

	public T getSelectedItem() {
		return listView.getSelectionModel().getSelectedItem();
	}

	public ListView<T> getListView() {
		return listView;
	}

	/**
	 * The focus goes to the filter field.
	 */
	@Override
	public void requestFocus() {
		// Typing can start filtering at once, without clicking into the field.
		filterField.requestFocus();
	}
}
