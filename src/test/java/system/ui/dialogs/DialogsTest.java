/*
 * Drives the modal dialogs as a user would, on the JavaFX thread. call runs a block there and
 * waits for its result. onDialog queues an action that runs only once the dialog is open, because
 * the block stays inside the dialog's blocking open call until the window closes. The action
 * checks the dialog's content and ends it by button, key, double click or window close request,
 * and the dialog's result becomes call's return value. Assertion failures in the action go to a
 * shared field, and call rethrows them after the dialog has closed.
 */
package system.ui.dialogs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.event.Event;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.*;
import javafx.scene.input.Clipboard;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import system.TestGlobal;
import system.global.Global;
import system.status.Status;
import system.status.StatusItem;
import system.tools.TColor;
import system.tools.TFx;
import system.tools.TIcons;
import system.tools.TMsg;

/**
 * The dialogs as a user works them: each test opens a modal dialog on the FX thread and presses its
 * buttons or keys from an FX event queued before the dialog blocks. Runs under xvfb-run.
 */
public class DialogsTest {

	/**
	 * Set by a failing onDialog action and read by call, which clears it first so only the current
	 * block's failure is reported.
	 */
	private static Throwable failure;

	@BeforeAll
	static void startFx() throws Exception {
		TestGlobal.init();
		try {
			// Platform.startup may run only once per JVM; a second start throws
			// IllegalStateException, which is ignored when the toolkit already runs.
			Platform.startup(() -> {
			});
		} catch (IllegalStateException e) {
			// already running
		}
		// The platform keeps running even when every window is closed, so later tests can still
		// use it.
		Platform.setImplicitExit(false);
		call(() -> {
			Stage main = new Stage();
			main.setScene(new Scene(new Label("main"), 200, 100));
			main.show();
			// The main stage is shown and registered with Global before any dialog opens.
			Global.get().setMainWindow(main);
			return null;
		});
	}

	static <T> T call(Callable<T> c) throws Exception {
		failure = null;
		CompletableFuture<T> f = new CompletableFuture<>();
		// The block runs on the FX thread, and the future carries its value or exception back to
		// the test thread.
		Platform.runLater(() -> {
			try {
				f.complete(c.call());
			} catch (Throwable t) {
				f.completeExceptionally(t);
			}
		});
		// The 30 second limit ends a test whose dialog never closes instead of blocking forever.
		T result = f.get(30, TimeUnit.SECONDS);
		if (failure != null) {
			throw new AssertionError(failure);
		}
		return result;
	}

	/** Acts on the newest window once the dialog shows. */
	static void onDialog(Consumer<Stage> action) {
		Platform.runLater(() -> {
			// The dialog is taken to be the last entry of the window list, opened after the main
			// stage.
			Stage s = (Stage) Window.getWindows().get(Window.getWindows().size() - 1);
			// Applying CSS gives controls their skins, so lookups find the nodes the skins create.
			s.getScene().getRoot().applyCss();
			try {
				action.accept(s);
			} catch (Throwable t) {
				failure = t;
				// Closing the window ends the dialog's blocking open call, so call can return and
				// rethrow the failure.
				s.close();
			}
		});
	}

	static Button button(Stage s, String text) {
		// Returns the first button whose text matches exactly, and fails the test if none does.
		for (Node n : s.getScene().getRoot().lookupAll(".button")) {
			if (text.equals(((Button) n).getText())) {
				return (Button) n;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Works only for dialogs whose root is a DialogPane, where lookupButton maps a ButtonType to
	 * its button.
	 */
	static void press(Stage s, ButtonType type) {
		((Button) ((DialogPane) s.getScene().getRoot()).lookupButton(type)).fire();
	}

	static void key(Node target, KeyCode code, boolean control) {
		// The four flags are shift, control, alt and meta; only control is taken from the
		// argument.
		Event.fireEvent(target, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, false, control, false, false));
	}

	static void key(Stage s, KeyCode code) {
		// The key goes to the focused node, or to the root when nothing has focus.
		Node focus = s.getScene().getFocusOwner();
		key(focus == null ? s.getScene().getRoot() : focus, code, false);
	}

	static void close(Stage s) {
		// Sends the same request as the window's close button, so a dialog that consumes it stays
		// open.
		s.fireEvent(new WindowEvent(s, WindowEvent.WINDOW_CLOSE_REQUEST));
	}

	@Test
	void msgStatusShowsItemsCopiesAndCloses() throws Exception {
		Status<?> st = new Status<>();
		st.addError(new StatusItem("E1", "kaputt", "Datei x", new IOException("voll")));
		st.addWarning("Achtung");
		call(() -> {
			onDialog(s -> {
				BorderPane root = (BorderPane) s.getScene().getRoot();
				assertEquals("Ein Problem ist aufgetreten", s.getTitle());
				// The top label holds the caption passed to msgOnError, and the right label shows
				// the severity icon in the error colour.
				assertEquals("Speichern ging schief", ((Label) root.getTop()).getText());
				assertEquals(TIcons.ausrufezeichen.toString(), ((Label) root.getRight()).getText());
				assertEquals(TColor.error.get(), ((Label) root.getRight()).getTextFill());
				assertEquals(1, s.getIcons().size());
				// Each status item becomes a TitledPane in the scroll pane's VBox, errors before
				// warnings, and the warning cannot collapse.
				List<Node> rows = ((VBox) ((ScrollPane) root.getCenter()).getContent()).getChildren();
				TitledPane error = (TitledPane) rows.get(0);
				TitledPane warning = (TitledPane) rows.get(1);
				assertEquals(List.of("kaputt", "Achtung"), List.of(error.getText(), warning.getText()));
				assertFalse(warning.isCollapsible());
				// Only the children at 0, 2 and 4 are checked; the ones between are left
				// unchecked.
				List<Node> details = ((VBox) error.getContent()).getChildren();
				assertEquals("error code: E1", ((Label) details.get(0)).getText());
				assertEquals("Datei x", ((Label) details.get(2)).getText());
				assertEquals("java.io.IOException: voll", ((Label) details.get(4)).getText());

				button(s, "Meldung in Zwischenablage kopieren").fire();
				assertEquals(st.getString(), Clipboard.getSystemClipboard().getString());
				button(s, "Schließen").fire();
				assertFalse(s.isShowing());
			});
			// msgOnError shows the dialog and returns true because st has errors. The following
			// msgOnSuccess must open nothing, since no second action is queued and the block would
			// hang until the timeout.
			assertTrue(MsgStatus.msgOnError("Speichern ging schief", st));
			MsgStatus.msgOnSuccess("nie", st);
			return null;
		});

		Status<?> ok = new Status<>();
		ok.addInfo("gespeichert");
		// With only an info, msgOnError opens nothing and returns false, so no action is queued.
		assertFalse(call(() -> MsgStatus.msgOnError("nie", ok)));
		call(() -> {
			onDialog(s -> {
				BorderPane root = (BorderPane) s.getScene().getRoot();
				assertEquals(TIcons.ok1.toString(), ((Label) root.getRight()).getText());
				assertEquals("Hinweis", s.getTitle());
				// Enter closes the info dialog.
				key(s, KeyCode.ENTER);
				assertFalse(s.isShowing());
			});
			MsgStatus.msgOnSuccess("Fertig", ok);
			return null;
		});
	}

	/**
	 * Opens a QuickSelect over three fruits, lets the action work the dialog, and returns what
	 * openAndGetSelected gives.
	 */
	static String quickSelect(BiConsumer<QuickSelect<String>, Stage> action) throws Exception {
		return call(() -> {
			QuickSelect<String> q = new QuickSelect<>("Obst");
			onDialog(s -> action.accept(q, s));
			return q.openAndGetSelected(List.of("Apfel", "Birne", "Kirsche"));
		});
	}

	static ListView<String> select(QuickSelect<String> q, int index) {
		ListView<String> list = q.getFilterList().getListView();
		list.getSelectionModel().select(index);
		return list;
	}

	@Test
	void quickSelectOkKeysDoubleClickAndCancel() throws Exception {
		// Typing bir in the filter field leaves only Birne, so index 0 now refers to it.
		assertEquals("Birne", quickSelect((q, s) -> {
			((TextField) q.getFilterList().getTop()).setText("bir");
			assertEquals(List.of("Birne"), q.getFilterList().getListView().getItems());
			select(q, 0);
			q.getOkButton().fire();
		}));
		assertNull(quickSelect((q, s) -> {
			// OK with nothing selected leaves the dialog open; only Cancel then closes it, giving
			// null.
			q.getOkButton().fire();
			assertTrue(s.isShowing());
			q.getCancelButton().fire();
		}));
		assertEquals("Apfel", quickSelect((q, s) -> {
			select(q, 0);
			// Both F5 and F9 confirm the selected item.
			key(s, KeyCode.F5);
		}));
		assertEquals("Kirsche", quickSelect((q, s) -> {
			select(q, 2);
			key(s, KeyCode.F9);
		}));
		// The click count of 2 makes this a double click on the list, which confirms the
		// selection.
		assertEquals("Birne", quickSelect((q, s) -> Event.fireEvent(select(q, 1), new MouseEvent(MouseEvent.MOUSE_CLICKED,
				0, 0, 0, 0, MouseButton.PRIMARY, 2, false, false, false, false, true, false, false, true, false, false, null))));
		// Escape and a window close request both give null even with an item selected.
		assertNull(quickSelect((q, s) -> {
			select(q, 0);
			key(s, KeyCode.ESCAPE);
		}));
		assertNull(quickSelect((q, s) -> {
			select(q, 0);
			close(s);
		}));
	}

	@Test
	void optionsGiveTheClickedIndex() throws Exception {
		assertEquals(2, call(() -> {
			XOptions2 o = new XOptions2("Frage");
			o.addOption(1, "Eins", "die erste");
			o.addOption(2, "Zwei", "die zweite");
			onDialog(s -> {
				// Without a cancel option the close request is refused, and clicking Zwei returns
				// its id 2.
				close(s);
				assertTrue(s.isShowing());
				button(s, "Zwei").fire();
			});
			return o.getOption("Welche?");
		}));
		assertEquals(-1, call(() -> {
			XOptions2 o = new XOptions2("Frage");
			o.addOption(1, "Eins", "die erste");
			// With a cancel option, closing the window returns -1.
			o.addOptionCancel("lieber nicht");
			onDialog(DialogsTest::close);
			return o.getOption("Welche?");
		}));
		assertEquals(-1, call(() -> {
			XOptions o = new XOptions("Frage", "Welche?");
			o.addOption(1, "Eins", "die erste");
			o.addOptionCancel("lieber nicht");
			// The cancel option's button is labelled Abbrechen and also gives -1.
			onDialog(s -> button(s, "Abbrechen").fire());
			return o.open();
		}));
		assertEquals(1, call(() -> {
			XOptions o = new XOptions("Frage", "Welche?");
			o.addOption(1, "Eins", "die erste");
			onDialog(s -> {
				close(s);
				button(s, "Eins").fire();
			});
			return o.open();
		}));
	}

	@Test
	void tMsgReturnsTheChoice() throws Exception {
		call(() -> {
			onDialog(s -> {
				assertEquals("Information", s.getTitle());
				press(s, ButtonType.OK);
			});
			// The second action is queued only after info has returned, so it finds the error
			// dialog and not the closed info dialog.
			TMsg.info(null, null, "Text", "mehr");
			onDialog(s -> {
				assertEquals("Fehler", s.getTitle());
				press(s, ButtonType.OK);
			});
			TMsg.error("kaputt");
			return null;
		});
		assertTrue(call(() -> {
			// yesNo gives true for Ja and false for Nein.
			onDialog(s -> button(s, "Ja").fire());
			return TMsg.yesNo(null, "Frage", "Sicher?", null);
		}));
		assertFalse(call(() -> {
			onDialog(s -> button(s, "Nein").fire());
			return TMsg.yesNo(null, "Frage", "Sicher?", null);
		}));
		assertTrue(call(() -> {
			// confirmClose gives true on Schließen, and confirmDelete gives false on Escape.
			onDialog(s -> button(s, "Schließen").fire());
			return TMsg.confirmClose(null);
		}));
		assertFalse(call(() -> {
			onDialog(s -> key(s, KeyCode.ESCAPE));
			return TMsg.confirmDelete(null, "Löschen?", "weg");
		}));
		// Both typed text and an empty field come back unchanged, so empty is not turned into
		// null; only Cancel gives null.
		for (String typed : new String[] { "Hallo", "" }) {
			assertEquals(typed, call(() -> {
				onDialog(s -> {
					((TextField) s.getScene().getRoot().lookup(".text-field")).setText(typed);
					press(s, ButtonType.OK);
				});
				return TMsg.input(null, null, "Name", "Name:", "vorher");
			}));
		}
		assertNull(call(() -> {
			onDialog(s -> press(s, ButtonType.CANCEL));
			return TMsg.input(null, null, "Name", "Name:", "vorher");
		}));
	}

	@Test
	void tFxHelpers() throws Exception {
		// All helpers are tried in one block on a fresh stage holding one control of each kind.
		call(() -> {
			TextArea area = new TextArea("x");
			TextField next = new TextField();
			ListView<String> list = new ListView<>(FXCollections.observableArrayList("a"));
			TableView<String> table = new TableView<>();
			table.getColumns().add(new TableColumn<>("Spalte"));
			ToolBar bar = new ToolBar(new Button("b"));
			HBox box = new HBox(new Label("l"));
			Stage s = new Stage();
			s.setScene(new Scene(new VBox(area, next, list, table, bar, box), 400, 600));
			s.show();

			// setTabToCycle makes Ctrl+Tab insert a tab character and plain Tab move focus to the
			// next control.
			TFx.setTabToCycle(area);
			area.requestFocus();
			// The caret goes to the end, so the tab is appended after x.
			area.end();
			key(area, KeyCode.TAB, true);
			assertEquals("x\t", area.getText());
			key(area, KeyCode.TAB, false);
			assertEquals(next, s.getScene().getFocusOwner());

			TFx.setDefaultCss(list);
			TFx.setDefaultCss(table);
			// CSS and layout must run before list cells and header labels exist to be looked up.
			s.getScene().getRoot().applyCss();
			s.getScene().getRoot().layout();
			// The list cells get 3 px padding top and bottom and 6 px left and right, and the
			// header labels get a bold font.
			assertEquals(new Insets(3, 6, 3, 6), ((Region) list.lookup(".list-cell")).getPadding());
			assertTrue(((Label) table.lookup(".column-header .label")).getFont().getStyle().contains("Bold"));

			ToggleButton t1 = new ToggleButton();
			ToggleButton t2 = new ToggleButton();
			assertNotNull(TFx.setToggleGroup(t1, t2));
			t1.setSelected(true);
			// The group allows one selected button, so selecting t2 clears t1.
			t2.setSelected(true);
			assertFalse(t1.isSelected());

			Node item = bar.getItems().get(0);
			TFx.removeNodeFromParent(item);
			TFx.removeNodeFromParent(box.getChildren().get(0));
			// The removed button has no parent and is gone from the items, while the toolbar still
			// accepts new ones.
			bar.getItems().add(new Button("c"));
			assertTrue(item.getParent() == null && box.getChildren().isEmpty() && !bar.getItems().contains(item));

			// Each call applies its flag to every node passed.
			TFx.setDisabled(true, area, next);
			TFx.setEditable(false, area, next);
			assertTrue(area.isDisabled() && next.isDisabled() && !area.isEditable() && !next.isEditable());
			// Closing the stage keeps it from staying the newest window, which onDialog would
			// otherwise pick in later tests.
			s.close();
			return null;
		});
	}
}
