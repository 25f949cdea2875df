/*
 * Builds and shows a modal JavaFX window whose content, size and title come from subclass
 * callbacks. open() stores the item, pads the base pane, attaches the window to an owner, creates
 * the scene, applies the size from getStageSize() and the title from getWindowTitle(), then calls
 * onInit() and onInitKeyboardShortcuts() in that order. Errors that a subclass records in the
 * shared status during onInit() stop the window from showing and are reported through MsgStatus
 * instead.
 */
package system.ui.dialogs;

import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;
import javafx.scene.paint.Color;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;

import system.global.Global;
import system.status.Status;
import system.tools.TSize;

public abstract class BaseStage<T> extends Stage {

	/**
	 * w800h_720 and w800_h720 both resolve to window800 by window720; maximized takes the 1360 by
	 * 720 size and then also maximizes the window.
	 */
	protected enum StageSize {
		maximized,
		w1360_h720,

		w800h_720,
		w800_h600, w800_h720,

		w450_h720,
		w600_h450,
		w600_h200
	}

	/**
	 * Subclasses add problems here during onInit(); open() checks it right afterwards and returns
	 * false when it has errors.
	 */
	protected final Status status = new Status();

	protected final BorderPane basePane = new BorderPane();
	private Window owner;
	private T item;
	/**
	 * Null until open() creates it, so accelerators can only be registered from
	 * onInitKeyboardShortcuts() or later.
	 */
	protected Scene scene;

	/////////////////////////////////////////

	protected boolean doShowAndWait() {
		return true;
	}

	public void setOwner(Window owner) {
		this.owner = owner;
	}

	public T getItem() {
		return item;
	}

	protected void setItem(T item) {
		this.item = item;
	}

	protected BorderPane getBasePane() {
		return basePane;
	}

	/////////////////////////////////////////

	protected abstract StageSize getStageSize();

	protected abstract String getWindowTitle();

	protected void onInitKeyboardShortcuts() {
	}

	/**
	 * Nach dem initialisieren der Stage
	 *
	 * @param item
	 * @param pane
	 */
	protected abstract void onInit(T item, BorderPane pane);

	/////////////////////////////////////////

	/**
	 * Zeigt das Fenster an, von Dinamisch oder über showAndWait
	 *
	 * @param item
	 * @return false, wenn die Initialisierung Fehler hatte
	 */
	public boolean open(T item) {
		this.item = item;
		basePane.setPadding(new Insets(TSize.spacing.get()));

		if (owner == null) {
			owner = Global.get().getMainWindow();
		}
		// JavaFX accepts initOwner and initModality only before a stage is first shown, so each
		// instance can be opened just once.
		initOwner(owner);
		initModality(Modality.APPLICATION_MODAL);
		getIcons().addAll(Global.get().getWindowIcons());

		/**
		 * Scene
		 */
		scene = new Scene(basePane, Color.BLACK);
		setScene(scene);

		/**
		 * Größe einstellen
		 */
		StageSize stageSize = getStageSize();
		// A null size, as XOptions2 returns, leaves width and height to the scene's content.
		if (stageSize != null) {
			/**
			 * Größe bestimmen
			 */
			double w = 0;
			double h = 0;
			if (stageSize == StageSize.w1360_h720 || stageSize == StageSize.maximized) {
				w = TSize.window1360.get();
				h = TSize.window720.get();
			} else if (stageSize == StageSize.w800h_720) {
				w = TSize.window800.get();
				h = TSize.window720.get();
			} else if (stageSize == StageSize.w800_h600) {
				w = TSize.window800.get();
				h = TSize.window600.get();
			} else if (stageSize == StageSize.w800_h720) {
				w = TSize.window800.get();
				h = TSize.window720.get();
			} else if (stageSize == StageSize.w600_h450) {
				w = TSize.window600.get();
				h = TSize.window450.get();
			} else if (stageSize == StageSize.w600_h200) {
				w = TSize.window600.get();
				h = TSize.window200.get();
			} else if (stageSize == StageSize.w450_h720) {
				w = TSize.window450.get();
				h = TSize.window720.get();
			}

			/**
			 * speichern
			 */
			if (stageSize == StageSize.maximized) {
				setMaximized(true);
			}
			setWidth(w);
			setHeight(h);
		}

		/**
		 * Titel und Icon
		 */
		String windowTitle = getWindowTitle();
		if (windowTitle == null) {
			System.err.println("Window-Title is null; " + this.getClass());
			windowTitle = new String();
		}
		setTitle(windowTitle);

		// The minimum height drops to window200 only for w600_h200, so that size is not pushed up
		// to window300.
		setMinHeight(stageSize == StageSize.w600_h200 ? TSize.window200.get() : TSize.window300.get());
		setMinWidth(TSize.window450.get());

		/**
		 * Aufruf
		 */
		onInit(item, basePane);
		onInitKeyboardShortcuts();
		// Returns false without showing anything; otherwise, with the default doShowAndWait(),
		// open() returns only after the window has closed.
		if (status.hasErrors()) {
			MsgStatus.msg("Problem bei Initialisierung des Fensters", status);
			return false;
		} else {
			/**
			 * dann anzeigen
			 */
			if (doShowAndWait()) {
				showAndWait();
			} else {
				show();
			}

			/**
			 * done
			 */
			return true;
		}
	}

}
