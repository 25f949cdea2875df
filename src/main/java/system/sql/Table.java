/*
 * Renders a FROM-list table as its name, followed by a space and the alias when an alias is given.
 */
package system.sql;

import system.tools.TString;

/**
 * Table in the FROM list: <code>pictures p</code>
 */
public class Table extends SqlElement {

    private final String name;
    private final String alias;

    public Table(String name, String alias) {
        this.name = name;
        this.alias = alias;
    }

    @Override
    public boolean isEmpty() {
        // Only the name decides emptiness; an alias without a name still counts as empty.
        return TString.isEmpty(name);
    }

    @Override
    public String toSql() {
        if (TString.isEmpty(alias)) {
            return name;
        }
        return name + " " + alias;
    }
}
