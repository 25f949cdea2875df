package system.tools;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Diese Klasse enthält Funktionen um Strings zu prüfen.
 */
public class TString {

    /**
     * Diese Methode prüft ob ein Text übergeben wurde. Diese Methode nimmt auch null entgegen.
     * @param s der String zum prüfen
     * @return TRUE wenn s null ist ODER s einen leeren String enthält. Ansonsten FALSE.
     */
    public static boolean isEmpty(String s) {
        // Whitespace-only strings also count as empty.
        return ( s == null || removeWhitespaces(s).isEmpty() );
    }

    public static boolean isSet( String s ) {
        return !isEmpty(s);
    }

    /**
     * Diese MEthode nimmt eine beliebige Anzahl von Strings entgegen und prüft diese indem <code>TString.isEmpty()</code> auf jedes Element angewendet wird.
     * @param alle wenn <code>true</code> und ALLE Strings (also bei jedem das Ergebnis von isEmpty) den Wert <code>true</code> haben, wird hier <code>true</code>
     * zurückgegeben. Wenn <code>false</code> gesetzt ist genügt bereits EIN <code>true</code>.
     */
    public static boolean isEmptyMulti( boolean alle, String... s ) {
        // An empty argument list gives true when alle is set and false otherwise.
        if (alle) {
            for (String s1 : s) {
                if (!isEmpty(s1)) return false;
            } // for

            // Es wurde kein Wert false zurückgegeben
            return true;
        } else {
            for (String s1 : s) {
                // Falls ein Wert true zurückgegeben wird, dann wird auch hier true zurückgegeben
                if (isEmpty(s1)) return true;
            } // for

            // Es wurde kein Wert true zurückgegeben --> hier false
            return false;
        }
    }

    public static String toString(UUID uuid) {
        return uuid == null ? null : uuid.toString();
    }

    public static String removeWhitespaces(String string) {
        if (string == null) {
            return null;
        }
        // \s matches spaces, tabs and line breaks, including those inside the text.
        return string.replaceAll("\\s", "");
    }

    public static UUID toUUID(String uuidString) {
        try {
            // Null or badly formatted input gives null instead of an exception.
            return UUID.fromString(uuidString);
        } catch (Exception e) {
            return null;
        }
    }

    public static String removeMultipleSpaces( String string ) {
        if (isEmpty(string)) return string;
        // Only runs of the space character collapse, while tabs and line breaks stay: "  a   b "
        // gives "a b".
        return string.trim().replaceAll(" +", " ");
    }

    /**
     * Verbinet zwei Strings miteinander. Daraus wird ein String.
     * @param original Erster String
     * @param splitter Trennzeichen/Zwischensffix
     * @param stringToConcatenate String der an original gehängt wird (ggf. mit splitter dazwschen).
     * @param whenEmpty wird genommen falls beide Parameter leer sind.
     * @return Wenn original Null ist, dann wird stringToConcatenate zurückgegeben. Wenn stringToConcatenate Null ist, dann wird original zurückgegeben. Wenn beide null sind wird whenEmpty zurückgegeben.
     */
    public static String concat( String original, String splitter, String stringToConcatenate, String whenEmpty ) {
        // Blank counts as empty: ("a", ", ", "b", "-") gives "a, b", while (" ", ",", null, "-")
        // gives "-".
        if (isEmpty(original) && isEmpty(stringToConcatenate)) {
            return whenEmpty;
        }

        if (isEmpty(original)) return stringToConcatenate;
        if (isEmpty(stringToConcatenate)) return original;

        return original + splitter + stringToConcatenate;
    }

    public static boolean containsMultipart( String fullText, String searchText ) {
        if (isEmpty(fullText)) return false;
        if (isEmpty(searchText)) return true;

        // Every space-separated word must occur, in any order and case: "Rote Tasse" matches
        // "tasse rot". Double spaces yield empty words, which always match.
        for (String searchPart : searchText.split(" ")) {
            if ( !containsIgnoreCase(fullText, searchPart) ) return false;
        }

        // Wenn alle Suchwerte geprueft werden konnten, dann ok
        return true;
    }

    /**
     * Diese Methode überprüft ob ein übergebener String innerhalb des hier aufgerufenen/laufenden Strings vorkommt.
     * Dabei wird die Kleinschreibnung bzw. Grossschreibung ignoriert.
     * @param fullString Dieser String wird als Grundlage für die Suche nach <code>searchString</code> verwendet.
     */
    public static boolean containsIgnoreCase( String fullString, String searchString ) {
        // A null or blank fullString never matches.
        if ( isEmpty(fullString) ) return false;

        // Der Suchbegriff wird wörtlich (ohne Regex-Bedeutung) gesucht
        Pattern pattern = Pattern.compile(Pattern.quote(searchString), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        return pattern.matcher(fullString).find();
    }

    /**
     * Entfernt Leerzeichen am Rand und kürzt den String auf höchstens <code>maxLen</code> Zeichen.
     * @return <code>null</code>, wenn <code>s</code> null ist.
     */
    public static String trimCut( String s, int maxLen ) {
        if (s == null) return s;
        // Trimmed before and after cutting: ("  abc def", 4) cuts to "abc " and returns "abc". A
        // negative maxLen gives "".
        return StringUtils.left(s.trim(), maxLen).trim();
    }

    /**
     * Diese Methode ersetzt <code>cutOf</code> am Ende von <code>fullString</code> durch <code>fill</code>.
     * @param fullString Enthält den zu veränderen String
     * @param cutOf Das Teil welches ersetzt werden soll. Also wenn das vorkommt wird es ersetzt.
     * @param fill Das Teil welches ersetzt wird. Damit wird also <code>cutOf</code> ersetzt.
     * @return Den veränderten String.
     */
    public static String replaceEnd( String fullString, String cutOf, String fill ) {
        // The greedy (.*) together with $ replaces only an occurrence at the very end, e.g.
        // ("bild.png.png", ".png", ".jpg") gives "bild.png.jpg". quoteReplacement keeps "$" and
        // "\" in fill literal. Without a match the string is returned unchanged.
        return fullString.replaceFirst("(.*)"+Pattern.quote(cutOf)+"$","$1"+Matcher.quoteReplacement(fill));
    }

    /**
     * Diese Methode vergleicht einen Wert <code>s</code> mit allen übergebenen Werten. </b>Falls einer identisch ist</b>, dann wird schließlich
     * <code>true</code> zurückgegeben.
     * @param s Der zu vergleichende String.
     * @param ignoreCase falls <b>true</b>, wird Groß und Kleinschreibung beim vergleich ignoriert.
     * @param stringList Mehrere Strings mit denen <code>s</code> ausgehend verglichen wird.
     * @return <b>true</b> falls <b>mindestens ein String</b> <code>stringList</code> <code>s</code> entspricht. False falls
     * <code>s</code> <b>keinem</b> übergebenen String entspricht.
     */
    public static boolean equals( String s, boolean ignoreCase, String... stringList ) {
        // Null elements in stringList never match.
        if (s == null || stringList == null) {
            return false;
        }

        for (String str : stringList) {
            if (ignoreCase) {
                if (s.equalsIgnoreCase(str)) return true;
            } else if (!ignoreCase) {
                if (s.equals(str)) return true;
            }
        }

        // Wenn alle Vergleiche gescheitert sind, dann wird false zurückgegeben
        return false;
    }


    /**
     * Diese Methode gibt die Länge des übergebenen Strings zurück. Falls <code>null</code> übergeben wird, dann
     * wird <code>-1</code> zurückgegeben.
     */
    public static int getLength( String s ) {
        // -1 keeps null apart from the empty string, which gives 0.
        if (s == null) return -1;
        return s.length();
    }

    /**
     * Diese Methode kürzt den String s, falls er länger als length ist, auf die ersten length-1 Zeichen.
     * In jedem Fall werden Leerzeichen am Rand entfernt.
     * @param length Länge ab der geschnitten wird.
     * @return Der gekürzte String.
     */
    public static String cutLength( String s, int length ) {
        if (isEmpty(s)) return s;

        if (s.length() > length) {
            // Cuts to length-1 characters: ("abcdef", 4) gives "abc". Blank input is returned as
            // it is, untrimmed.
            s = s.substring(0, length-1).trim();
        } else {
         s = s.trim();
        }

        return s;
    }

}
