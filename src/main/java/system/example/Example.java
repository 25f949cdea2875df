/*
 * Starts a JavaFX program that installs its own Global, shows a small main window, lets the user
 * pick a fruit in a QuickSelect and reports the choice through MsgStatus before exiting.
 * ExampleGlobal puts the log file and every print, temp and template path in the system temp
 * folder. Global.init runs before anything else in start, and setMainWindow is called once the
 * stage is shown and before the QuickSelect opens.
 */
package system.example;

import java.nio.file.Path;
import java.util.List;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.stage.Stage;

import system.global.Global;
import system.status.Status;
import system.ui.dialogs.MsgStatus;
import system.ui.dialogs.QuickSelect;

/**
 * What a program using the toolkit does: its own Global, its main window, a QuickSelect and the
 * choice shown with MsgStatus.
 */
public class Example extends Application {

	static class ExampleGlobal extends Global {

		@Override
		public boolean isDebug() {
			return true;
		}

		@Override
		public Path getLogFilePath() {
			return getSystemTempDir().resolve("example.log");
		}

		@Override
		public Path getPrintTempPath(String fileName) {
			return getSystemTempDir().resolve(fileName);
		}

		@Override
		public Path getPrintDocPath(String fileName) {
			return getSystemTempDir().resolve(fileName);
		}

		@Override
		public Path getTempPath(String fileName) {
			return getSystemTempDir().resolve(fileName);
		}

		@Override
		public Path getTemplatePath(String fileName) {
			return getSystemTempDir().resolve(fileName);
		}

		@Override
		protected String getWindowIconString() {
			return null;
		}
	}

	public static void main(String[] args) {
		launch(args);
	}

	@Override
	public void start(Stage stage) {
		// Must come first: Log.get() adds the file handler for getLogFilePath only once a Global
		// is set, and it checks for that just once after that point.
		Global.init(new ExampleGlobal());
		stage.setTitle("Beispiel");
		stage.setScene(new Scene(new Label("Beispiel zum Toolkit"), 300, 100));
		stage.show();
		Global.get().setMainWindow(stage);

		// A null result is treated as nothing chosen and becomes a warning; any other value is
		// reported as info.
		String fruit = new QuickSelect<String>("Obst wählen")
				.openAndGetSelected(List.of("Apfel", "Birne", "Kirsche", "Pflaume"));
		Status<String> st = new Status<>();
		if (fruit == null) {
			st.addWarning("Nichts gewählt");
		} else {
			st.addInfo("Gewählt: " + fruit);
		}
		MsgStatus.msg("Ihre Auswahl", st);
		// Ends the JavaFX application once MsgStatus.msg has returned.
		Platform.exit();
	}
}
