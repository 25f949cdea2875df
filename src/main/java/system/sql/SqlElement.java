package system.sql;

/**
 * Part of a query that renders itself as SQL. Its text in a list (FROM, LEFT JOIN) is its SQL.
 */
public abstract class SqlElement {

    public abstract String toSql();

    public abstract boolean isEmpty();

    @Override
    public String toString() {
        return toSql();
    }
}
