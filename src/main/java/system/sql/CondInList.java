/*
 * Builds the SQL condition "column IN (...)" from a column name and an untyped list. Numbers are
 * written as they are, and every other value is escaped and quoted. isEmpty marks the condition as
 * empty when the column or the list is missing; XDbRead.add drops empty conditions.
 */
package system.sql;

import java.util.List;

import system.tools.TList;
import system.tools.TString;
import system.tools.TStringBuilder;

/**
 * WHERE `person_id` IN (1, 2, 3, 4)
 */
public class CondInList extends AbstractCondition {

    private final String column;
    private final List inList;

    public CondInList(String col, List inList) {
        this.column = col;
        this.inList = inList;
    }

    @Override
    public String toSql() {
        StringBuilder b = new StringBuilder();
        b.append(column);
        b.append(" IN (");
        b.append(getListString());
        b.append(")");
        return b.toString();
    }

    private String getListString() {
        TStringBuilder b = new TStringBuilder();
        boolean first = true;
        // For example, [1, "a'b"] gives "1, 'a''b'", because escapeSql doubles the single quote. A
        // null element becomes the quoted text 'null'.
        for (Object object : inList) {
            if (!first) {
                b.add(", ");
            } else {
                first = false;
            }
            if (object instanceof Number) {
                b.add(object);
            } else {
                b.add("'");
                b.add(XDbRead.escape(String.valueOf(object)));
                b.add("'");
            }
        }
        return b.toString();
    }

    @Override
    public boolean isEmpty() {
        if (TString.isEmpty(column)) {
            return true;
        }
        if (TList.isEmpty(inList)) {
            return true;
        }
        return false;
    }

}
