package system.tools;

import com.sun.javafx.scene.control.behavior.FocusTraversalInputMap;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Control;
import javafx.scene.control.ListView;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.Pane;

/**
 * Static helpers for JavaFX controls. None of them keeps state.
 */
public class TFx {

    /**
     * Diese Methode sorgt fuer alle uebergebenen TextArea dafuer, dass mit der Tab-Taste zum naechsten Element gesprungen
     * wird und nicht mehr ein Tab-Zeichen eingefuegt wird. Ein <b>Tab-Zeichen</b> wird nun erst durch
     * <b>Ctrl+Tab</b> eingefuegt.
     */
    public static void setTabToCycle(TextArea... textAreas) {
        for (TextArea textArea : textAreas) {
            // An event filter runs before the skin's own key handlers, so consuming the event here
            // stops the default Tab handling from inserting a tab character.
            textArea.addEventFilter(KeyEvent.KEY_PRESSED, event -> {
                if (event.getCode() == KeyCode.TAB) {
                    if (event.isControlDown()) {
                        // Ctrl+Tab remains the only way to type a literal tab.
                        textArea.replaceSelection("\t");
                    } else {
                        FocusTraversalInputMap.traverseNext(event);
                    }
                    event.consume();
                }
            });
        }
    }

    /**
     * Bequemlichkeitsmethode um für mehrere Controls direkt {@link Control#setDisable(boolean)} zu setzen.
     */
    public static void setDisabled(boolean disabled, Control... items) {
        for (Control item : items) {
            item.setDisable(disabled);
        }
    }

    /**
     * Setzt das standard-css für die übergebene ListView.
     */
    public static void setDefaultCss( ListView listView ) {
        // Calling this twice adds the same stylesheet entry twice.
        listView.getStylesheets().add("css/list.css");
    }

    /**
     * Setzt das standard-css für die übergebene TableView.
     */
    public static void setDefaultCss( TableView tableView ) {
        tableView.getStylesheets().add("css/table.css");
    }

    /**
     * Setzt die Eigenschaft "ToggleGroup" für alle übergebenen ToggleButton.
     * Dazu wird immer eine neue Toggle-Gruppe angelegt, die allen Buttons zugewiesen wird.
     * Der Rückgabewert enthält also die ToggleGroup, allerdings kann sie auch null sein, nämlich dann wenn btns == null ist.
     */
    public static ToggleGroup setToggleGroup(ToggleButton... btns) {
        // A null array gives null, while an empty array still gives a new, empty group. Each
        // element must be non-null.
        if (btns == null) {
            return null;
        }

        ToggleGroup group = new ToggleGroup();

        for (ToggleButton btn : btns) {
            btn.setToggleGroup(group);
        }

        return group;
    }

    /**
     * Diese Methode nimmt ein JavaFX-Node entgegen und kann davon ausgehend auf verschiedene Eltern-Elemente sein.
     * Mit dieser Methode lässt sich das übergebene Element dann problemlos wieder aus dem Eltern-Element entfernen.
     * @param node JavaFX-Element, welches aus dem Eltern-Element entfernt werden soll.
     */
    public static void removeNodeFromParent( Node node ) {
        if (node == null) {
            return;
        }

        Parent parent = node.getParent();
        if (parent == null) {
            return;
        }

        // A ToolBar item's parent is the box of the ToolBar's skin, so the ToolBar is taken instead.
        if (parent.getParent() instanceof ToolBar && ((ToolBar) parent.getParent()).getItems().contains(node)) {
            parent = parent.getParent();
        }
        // Only Pane and ToolBar parents are handled. Under any other parent the node stays where
        // it is.
        if (parent instanceof Pane) {
            Pane parentPane = (Pane) parent;
            parentPane.getChildren().remove(node);
        }
        else if (parent instanceof ToolBar) {
            ToolBar parentToolBar = (ToolBar) parent;
            // A ToolBar shows its items list, so the node is removed from there and not from the
            // children.
            parentToolBar.getItems().remove(node);
        }
    }

    /**
     * Setzt <b>alle</b> übergebenen {@link TextInputControl} auf die übergebene Editierbarkeit.
     * Sorgt also dafür, dass der User darin etwas schreiben kann oder nicht. Durch <code>setEditable(editable)</code>.
     */
    public static void setEditable( boolean editable, TextInputControl... items) {
        for (TextInputControl item : items) {
            item.setEditable(editable);
        }
    }
}
