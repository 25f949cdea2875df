package system.tools;

import java.util.List;

public class TList {

    /**
     * Diese Methode prüft ob die übergebene List-Instanz leer ist. Daher also entweder <code>null</code> ist oder keine
     * Elemente enthält.
     * @return <code>true</code> wenn die Liste entweder <code>null</code> ist oder keine Elemente enthält. <code>false</code>
     * wenn es Elemente enthält.
     */
    public static boolean isEmpty( List list ) {
        // Null and empty lists are treated alike.
        return list == null || list.isEmpty();
    }

    public static boolean isSet( List list ) {
        return !isEmpty(list);
    }

    /**
     * Verbindet die übergebenen Strings recht simpel, zu einem String.
     * @param list Liste deren Werte mit <code>String.valueOf</code> in einen String überführt werden, bevor sie verbunden werden.
     * Jeder Wert wird also ebenfalls vorher mit <code>String.valueOf()</code> in einen String verwandelt.
     * @param trenner ist der String welcher zwischen die Listen-Elemente eingefügt wird
     * @param allowNull wenn <code>true</code> und die Liste leer ist, oder <code>null</code> ist, wird null zurückgegeben.
     * Bei <code>false</code> wird bei leerer Liste ("null" und die liste ist leer) ein leerer String zurückgegeben.
     */
    public static String listToString( List list, String trenner, boolean allowNull) {
        // With allowNull, a null or empty list gives null. Without it, the builder stays empty and
        // "" is returned.
        if ( allowNull && (list == null || list.isEmpty()) ) {
            return null;
        }

        StringBuilder b = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Object o = list.get(i);

                // Null elements become the text "null", e.g. ["a", null] with ", " gives "a,
                // null".
                String s = String.valueOf(o);
                if (s != null) {
                    b.append(s);
                    if (i < list.size() - 1) {
                        b.append(trenner);
                    } // if
                } // if
            } // for
        }

        // Trimming also strips whitespace around the first and last element, so a list of blanks
        // counts as empty under allowNull.
        String s = b.toString().trim();
        if (allowNull && s.isEmpty()) {
            return null;
        }

        return s;
    }
}
