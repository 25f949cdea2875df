package system.sql;

import java.util.ArrayList;

import system.tools.TList;

public class CondText extends AbstractCondition {

    public ArrayList<String> strings;
    public ArrayList<Column> columns;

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

    @Override
    public String toSql() {
        return "NOT YET DONE";
    }

}
