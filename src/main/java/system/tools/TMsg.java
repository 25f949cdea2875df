package system.tools;

import java.util.NoSuchElementException;
import java.util.Optional;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TextInputDialog;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;

import system.global.Global;

/**
 * Every method blocks until the dialog is closed and must be called on the JavaFX application
 * thread.
 */
public class TMsg {

    public static void info( Window owner, String windowTitle, String text, String subText ) {
        Alert alert = new Alert(Alert.AlertType.INFORMATION);

        // A whitespace-only title also gets the default.
        if (TString.isEmpty(windowTitle)) {
            windowTitle = "Information";
        }

        alert.setTitle(windowTitle);
        alert.setHeaderText(text);
        alert.setContentText(subText);

        // Set the icon (must be included in the project).
        Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
        // The dialog's stage already exists before showing, so icons can be added through its
        // scene.
        Global global = Global.get();
        stage.getIcons().addAll(global.getWindowIcons());

        if (owner == null) {
            owner = global.getMainWindow();
        }
        // initOwner is only allowed before the dialog is shown.
        alert.initOwner(owner);

        // Application-modal blocks input to every window of the application, not just the owner.
        alert.initModality(Modality.APPLICATION_MODAL);

        alert.showAndWait();
    }

    /**
     * @deprecated bitte owner mit übergeben
     */
    @Deprecated
    public static void error( String text ) {
        // Passes a null owner, so the main window from Global is used.
        error(null, null, text,null);
    }

    /**
     * Diese Methode erzeugt eine Warnmeldung zum übergebenen Text.
     */
    public static void error( Window owner, String text ) {
        error(owner, null, text, null);
    }

    /**
     * Diese Methode erstellt eine Warnmeldungs-Box in Form eines modalen Fensters.
     * @param owner Das Owner-Fenster (z.B. die Hautpform). Sollte nicht null sein. Falls es null ist, wird das MainWindow des Global-Objekt verwendet
     * @param titel Titel des Fensters.
     * @param text Text der Warnmeldubg
     * @param subText Unterwarnmeldung
     */
    public static void error( Window owner, String titel, String text, String subText ) {
        Alert alert = new Alert(Alert.AlertType.ERROR);

        if (TString.isEmpty(titel)) {
            titel = "Fehler";
        }
        alert.setTitle(titel);
        alert.setHeaderText(text);
        alert.setContentText(subText);

        // Set the icon (must be included in the project).
        Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
        Global global = Global.get();
        stage.getIcons().addAll(global.getWindowIcons());

        if (owner == null) {
            owner = global.getMainWindow();
        }

        alert.initOwner(owner);

        alert.initModality(Modality.APPLICATION_MODAL);

        alert.showAndWait();
    }

    /**
     *
     * @param owner Das Owner-Fenster (z.B. die Hautpform). Sollte nicht null sein. Falls es null ist, wird das MainWindow des Global-Objekts verwendet
     * @return true, wenn ja-Button geklickt wurde, ansonsten false.
     */
    public static boolean yesNo( Window owner, String titel, String header, String text ) {
        // "Ja" is the confirming button, so true means yes.
        return confirm(owner, titel, header, text, "Ja", "Nein");
    }

    /**
     * Diese Methode dient der Abfrage, ob ein Fenster ohne zu Speichern geschlossen werden darf. Der Nutzer hat dann die Auswahl "Weiterbearbeiten" oder "Schließen".
     * In dem Zusammenhang zu sehen sind also immer "nicht gespeicherte Änderung" die ohne zu Speichern zu verlieren sind.
     * @return true, wenn der Nutzer das Schließen bestätigt hat. false, wenn der Nutzer weiter bearbeiten möchte.
     */
    public static boolean confirmClose( Window owner ) {
        String text = "Wirklich schließen ohne zu Speichern?";
        String subtext = "Nicht gespeicherte Änderungen gehen verloren.";
        // The confirming button is "Schließen", so true means unsaved changes are discarded.
        return confirm(owner, null, text, subtext, "Schließen", "Weiter bearbeiten");
    }

    public static boolean confirmDelete( Window owner, String header, String text ) {
        return confirm(owner, "Löschen bestätigen", header, text, "Löschen bestätigen", "Abbrechen");
    }

    /**
     * Diese Methode zeigt einen Benachrichtigungsdialog mit einem Bestätigen-Button und einem Abbrechen-Button.
     * @param owner Das Owner-Fenster (z.B. die Hautpform). Sollte nicht null sein. Falls es null ist, wird das MainWindow des Global-Objekt verwendet
     * @return true, wenn der Bestätigen-Button geklickt wurde. false bei allen anderen Zurückgabewerten.
     */
    public static boolean confirm( Window owner, String titel, String header, String text, String okText, String cancelText) {
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION);

        if (TString.isEmpty(titel)) {
            titel = "Bestätigung";
        }
        alert.setTitle(titel);
        alert.setHeaderText(header);
        alert.setContentText(text);

        Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
        Global global = Global.get();
        stage.getIcons().addAll(global.getWindowIcons());

        if (owner == null) {
            owner = global.getMainWindow();
        }
        alert.initOwner(owner);

        // CANCEL_CLOSE gives the second button the cancel role, which Escape and the window's
        // close control map to.
        ButtonType bOk = new ButtonType(okText, ButtonBar.ButtonData.OK_DONE);
        ButtonType bCancel = new ButtonType(cancelText, ButtonBar.ButtonData.CANCEL_CLOSE);
        alert.getButtonTypes().setAll(bOk, bCancel);


        // Immer mit showAndWait verwenden
        Optional<ButtonType> result = alert.showAndWait();

        // Ohne Auswahl (z.B. Fenster geschlossen) gilt die Abfrage als abgelehnt
        try {
            // Comparison is by identity with the ButtonType created above. Anything else,
            // including an empty result, gives false.
            if (result.get() == bOk) return true;
            return false;
        } catch (NoSuchElementException e) {
            return false;
        }
    }

    /**
     * Diese Methode zeigt einen Dialog an, in welchem der Nutzer eine Eingabe machen kann.
     * ACHTUNG: Bei Abbruch wird null zurückgegeben, damit muss der Aufrufer rechnen.
     * @param owner Das Owner-Fenster (z.B. die Hautpform). Sollte nicht null sein. Falls es null ist, wird das MainWindow des Global-Objekt verwendet
     * @param titel Der Titel des Fensters
     * @param text Der Text der direkt über dem Textfeld im Fenster steht.
     * @param input Der Inhalt, welcher im Textfeld steht.
     * @return Die eingegebene Eingabe des Nutzers ODER null. Null wenn er auf Abbrechen klickt. Ein leerer String ("") wenn der Nutzer das Textfeld leer übernimmt.
     */
    public static String input( Window owner, String titel, String header, String text, String input ) {
        TextInputDialog dialog = new TextInputDialog(input);

        if (TString.isEmpty(titel)) {
            titel = "Eingabe";
        }
        dialog.setTitle(titel);
        dialog.setHeaderText( header );
        dialog.setContentText(text);

        Stage stage = (Stage) dialog.getDialogPane().getScene().getWindow();
        Global global = Global.get();
        stage.getIcons().addAll(global.getWindowIcons());

        if (owner == null) {
            owner = global.getMainWindow();
        }
        dialog.initOwner(owner);

        // An empty result (cancel or closed window) returns null. Confirming an empty field
        // returns "".
        Optional<String> result = dialog.showAndWait();
        if (result.isPresent()){
            return result.get();
        } else {
            return null;
        }
    }
}
