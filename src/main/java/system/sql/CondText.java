package system.sql;

import java.util.ArrayList;

import system.tools.TList;

public class CondText extends AbstractCondition {

    public ArrayList<String> strings = new ArrayList<>();
    public ArrayList<Column> columns = new ArrayList<>();

    // a AND b	Both a and b must match.
    // a OR b	a or b must match.
    // +a -b	a must match, b must not match.
    // +a +b	Both a and b must match.
    // "word1 word2"	Phrase search. Only the exact phrase is searched for. All spaces within the phrase must match, but double spaces are converted to single spaces. The case sensitivity is as configured in the database.
    // *	Wildcard search. At the end of a word only, matches any characters.
    @Override
    public boolean isEmpty() {
        if (TList.isEmpty(columns)) {
            return true;
        }
        if (TList.isEmpty(strings)) {
            return true;
        }
        return false;

    }

    public void addString(String... string) {
        for (String s : string) {
            strings.add(s);
        }
    }

    public void addColumn(Column... cols) {
        for (Column col : cols) {
            columns.add(col);
        }
    }

    /**
     * Full-text search in boolean mode: <code>MATCH (col, ...) AGAINST ('+a -b' IN BOOLEAN MODE)</code>
     */
    @Override
    public String toSql() {
        StringBuilder b = new StringBuilder("MATCH (");
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                b.append(", ");
            }
            b.append(columns.get(i).toSql());
        }
        b.append(") AGAINST ('");
        b.append(XDbRead.escape(String.join(" ", strings)));
        b.append("' IN BOOLEAN MODE)");
        return b.toString();
    }

}
