/*
 * Collects tables, selected columns, left joins, conditions, grouping, ordering and a row limit,
 * and assembles a SELECT string. getQuery joins getSelect, the WHERE part from
 * getConditionInclWhere and the tail from getEnd. The add methods drop null or empty parts. The
 * database type decides where the limit goes: FIRST after SELECT for Firebird, LIMIT at the end
 * for MySQL, and no limit for any other type.
 */
package system.sql;

import java.util.ArrayList;

import org.apache.commons.lang.StringEscapeUtils;

import system.db.DbConf;
import system.tools.TList;
import system.tools.TString;

public class XDbRead {

    /**
     * 0 or less means no row limit.
     */
    private int limit;
    private final ArrayList<Table> tables = new ArrayList<>();
    private final ArrayList<LeftJoin> leftJoins = new ArrayList<>();
    private final ArrayList<Column> columns = new ArrayList<>();
    private final ArrayList<AbstractCondition> conditionsList = new ArrayList<>();
    private String groupBy;

    private String orderBy;

    /**
     * Every top-level condition is joined with this connector.
     */
    private String connector = "AND";

    private final DbConf.DbType dbType;

    public XDbRead(DbConf.DbType dbType) {
        this.dbType = dbType;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void add(Table table) {
        if ((table == null) || (table.isEmpty())) {
            return;
        }
        tables.add(table);
    }

    public void add(AbstractCondition cond) {
        if (cond == null) {
            return;
        }
        // Empty conditions are skipped, so a filter with no value adds nothing to the WHERE
        // clause.
        if (cond.isEmpty()) {
            return;
        }
        conditionsList.add(cond);
    }

    public void add(LeftJoin join) {
        if ((join == null) || (join.isEmpty())) {
            return;
        }
        leftJoins.add(join);
    }

    public void add(Column column) {
        if ((column == null) || (column.isEmpty())) {
            return;
        }
        columns.add(column);
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    /**
     * <code> SELECT $columns FROM $table LEFT JOIN other_table ON $table.id =
     * foo_table.table_id WHERE table_id IN (SELECT...) GROUP BY $table.id
     * ORDER BY $table.score DESC LIMIT 100 </code>
     *
     * @param orderBy
     */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    protected String getSelect() {
        StringBuilder b = new StringBuilder("SELECT ");
        if ((limit > 0) && (dbType == DbConf.DbType.Firebird)) {
            b.append("FIRST ").append(limit).append(" ");
        }
        // Without selected columns, all columns are queried.
        if (columns.isEmpty()) {
            b.append("* ");
        } else {
            boolean comma = false;
            for (Column col : columns) {
                if (comma) {
                    b.append(", ");
                }
                b.append(col.getStringForSelect());
                comma = true;
            }
        }
        b.append(" FROM ");
        b.append(listToString(tables, ", "));
        b.append(" ");
        if (!leftJoins.isEmpty()) {
            b.append("\n");
            b.append(listToString(leftJoins, "\n"));
        }
        // The trim removes the trailing space left when there are no joins.
        return b.toString().trim();
    }

    /**
     * Does NOT add a WHERE!
     *
     * @return
     */
    protected String getEnd() {
        StringBuilder b = new StringBuilder();
        if (TString.isSet(groupBy)) {
            b.append(" GROUP BY ").append(groupBy);
        }
        if (TString.isSet(orderBy)) {
            b.append(" ORDER BY ").append(orderBy);
        }
        // The MySQL LIMIT goes after GROUP BY and ORDER BY, matching SQL clause order.
        if ((limit > 0) && (dbType == DbConf.DbType.MySQL)) {
            b.append(" LIMIT ").append(limit);
        }
        return b.toString();
    }

    /**
     * Returns null when there are no conditions. A Conditions group is put in parentheses only
     * when there is more than one top-level entry, so a list [a, orGroup] gives "a AND (…)", and
     * the group's own operator does not mix with AND.
     */
    public String getCondition() {
        if (TList.isEmpty(conditionsList)) {
            return null;
        }
        StringBuilder b = new StringBuilder();
        boolean appendConnector = false;        
        for ( AbstractCondition cond :conditionsList ) {
            if (appendConnector ) {
                b.append(" " + connector + " ");
            }
            if (cond instanceof Conditions && conditionsList.size() > 1) {
                b.append("(").append(cond.toSql()).append(")");
            } else {
                b.append(cond.toSql());
            }
            appendConnector= true;
        }
        return b.toString();

    }

    /**
     * Gets the condition with WHERE if a condition is given, without ; without
     * blank line at end
     *
     * @return
     */
    public String getConditionInclWhere() {
        // Stays null rather than empty when nothing is set; getQuery handles null.
        String sql = getCondition();
        if (TString.isSet(sql)) {
            sql = " WHERE " + sql;
        }
        return sql;
    }

    /**
     * Without ; without blank line at end
     *
     * @return
     */
    public String getQuery() {
        String where = getConditionInclWhere();
        // The trim comes before getEnd, whose clauses each start with their own leading space.
        return (getSelect() + (where == null ? "" : where)).trim()
                + getEnd();
    }

    public void addSql(SqlElement sqlBase) {
        // Only LeftJoin elements are taken, and without the empty check that add(LeftJoin) makes;
        // other element types are ignored.
        if (sqlBase instanceof LeftJoin) {
            leftJoins.add((LeftJoin) sqlBase);
        }
    }

    public void printQuery() {
        // Prints only the SELECT and FROM part, without WHERE or the closing clauses.
        System.out.println(getSelect());
    }

    private String listToString(ArrayList list, String trenner) {
        return TList.listToString(list, trenner, false);
    }

    public static String escape(String s) {
        // Used by the conditions before quoting values; it doubles single quotes.
        return StringEscapeUtils.escapeSql(s);
    }
}
