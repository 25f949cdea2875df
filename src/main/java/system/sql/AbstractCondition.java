package system.sql;

/**
 * A condition of the WHERE clause.
 */
public abstract class AbstractCondition extends SqlElement {
}
