package system.sql;

import system.tools.TString;

/**
 * Column with optional table alias and column alias: <code>p.name AS bildname</code>
 */
public class Column extends SqlElement {

    private final String tableAlias;
    private final String name;
    private final String alias;

    public Column(String name) {
        this(null, name, null);
    }

    public Column(String tableAlias, String name, String alias) {
        this.tableAlias = tableAlias;
        this.name = name;
        this.alias = alias;
    }

    @Override
    public boolean isEmpty() {
        return TString.isEmpty(name);
    }

    /**
     * Column as used in a condition: <code>t.nr</code>
     */
    @Override
    public String toSql() {
        if (TString.isEmpty(tableAlias)) {
            return name;
        }
        return tableAlias + "." + name;
    }

    /**
     * Column as used in the select list: <code>p.name AS bildname</code>
     */
    public String getStringForSelect() {
        if (TString.isEmpty(alias)) {
            return toSql();
        }
        return toSql() + " AS " + alias;
    }
}
