/*
 * A single comparison of column, operator and value. toSql writes the column SQL, the operator and
 * the formatted value one after another. isEmpty decides whether XDbRead keeps the condition.
 */
package system.sql;

import java.time.LocalDate;

import system.tools.TCal;
import system.tools.TString;

public class Condition extends AbstractCondition {

    public Column column;
    public String operator;
    public Object value;

    @Override
    public boolean isEmpty() {
        // The condition counts as empty with a blank operator, an empty column, a null value or a
        // blank string value. The column itself must not be null here.
        if (TString.isEmpty(operator)) {
            return true;
        }
        if (column.isEmpty()) {
            return true;
        }
        if (value == null) {
            return true;
        }
        if ((value instanceof String) && (TString.isEmpty((String) value))) {
            return true;
        }
        return false;

    }

    public Condition(Column column, String operator, Object object) {
        this.column = column;
        this.operator = operator;
        value = object;
    }

    public Condition(String colName, String operator, Object object) {
        this(new Column(colName), operator, object);
    }

    /**
     * Numbers stay unquoted. A LocalDate goes through TCal.toSqlString, and anything else through
     * String.valueOf; those results are escaped and wrapped in single quotes.
     */
    private String getValueString() {
        if (value == null) {
            return "null";
        }
        if (value instanceof Number) {
            return String.valueOf(value);
        } else {
            String ret = null;
            if (value instanceof String) {
                ret = (String) value;
            } else if (value instanceof LocalDate) {
                ret = TCal.toSqlString((LocalDate) value);
            } else {
                ret = String.valueOf(value);
            }
            return "'" + XDbRead.escape(ret) + "'";
        }
    }

    @Override
    public String toSql() {
        StringBuilder s = new StringBuilder();
        s.append(column.toSql());
        // No spaces are added around the operator, so operator ">" with value 20 gives the column
        // SQL followed directly by ">20".
        s.append(operator);
        s.append(getValueString());
        return s.toString();
    }

}
