/*
 * Renders one LEFT JOIN clause from a table and a raw ON expression.
 */
package system.sql;

import system.tools.TString;

/**
 * <code>LEFT JOIN other_table o ON t.id = o.table_id</code>
 */
public class LeftJoin extends SqlElement {

    private final Table table;
    private final String on;

    public LeftJoin(Table table, String on) {
        this.table = table;
        this.on = on;
    }

    @Override
    public boolean isEmpty() {
        // toSql dereferences table, so it is only safe to call once this returns false.
        return (table == null) || table.isEmpty() || TString.isEmpty(on);
    }

    @Override
    public String toSql() {
        return "LEFT JOIN " + table.toSql() + " ON " + on;
    }
}
