/*
 * Builds a compound WHERE condition from child conditions joined by one operator, AND by default.
 * Empty children are skipped in both isEmpty and toSql, so a group holding only empty conditions
 * renders as an empty string and counts as empty.
 */
package system.sql;

import java.util.ArrayList;

/**
 * Joins its conditions with AND or OR. Nested Conditions are put in parentheses:
 * <code>a=1 AND (b&gt;2 OR b&lt;3)</code>
 */
public class Conditions extends AbstractCondition {

    public enum Operator {
        and, or
    }

    private final Operator operator;
    private final ArrayList<AbstractCondition> conditions = new ArrayList<>();

    public Conditions() {
        this(Operator.and);
    }

    public Conditions(Operator operator) {
        this.operator = operator;
    }

    public void add(AbstractCondition cond) {
        // null is ignored, so callers can pass optional conditions straight in.
        if (cond != null) {
            conditions.add(cond);
        }
    }

    @Override
    public boolean isEmpty() {
        for (AbstractCondition cond : conditions) {
            if (!cond.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toSql() {
        StringBuilder b = new StringBuilder();
        for (AbstractCondition cond : conditions) {
            // Empty children are dropped so no operator dangles: [a=1, empty, b=2] gives a=1 AND
            // b=2.
            if (cond.isEmpty()) {
                continue;
            }
            if (b.length() > 0) {
                b.append(" ").append(operator.name().toUpperCase()).append(" ");
            }
            // Only nested groups get parentheses, which keeps precedence when an OR group sits
            // inside an AND group.
            if (cond instanceof Conditions) {
                b.append("(").append(cond.toSql()).append(")");
            } else {
                b.append(cond.toSql());
            }
        }
        return b.toString();
    }
}
