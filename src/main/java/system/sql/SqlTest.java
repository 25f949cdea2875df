/*
 * Builds a sample MySQL query over two aliased tables, with two ANDed conditions and a nested OR
 * group on one column, and prints the resulting SQL.
 */
package system.sql;

import java.time.LocalDate;

import system.db.DbConf;

public class SqlTest {

    public static void main(String[] args) {
        XDbRead r = new XDbRead(DbConf.DbType.MySQL);
        r.add(new Table("pictures", "p"));
        r.add(new Table("tags", "t"));
        r.add(new Column("p", "name", "bildname"));
        r.add(new Column("pfad"));
        Conditions cond = new Conditions();
        cond.add(new Condition(new Column("t", "nr", "numer"), "=", 10));
        cond.add(new Condition(new Column("datum"), ">=", LocalDate.now()));
        // An OR group inside the AND group: betrag must lie between 20 and 30, exclusive.
        Conditions cond2 = new Conditions(Conditions.Operator.or);
        cond2.add(new Condition(new Column("betrag"), ">", 20));
        cond2.add(new Condition(new Column("betrag"), "<", 30));
        cond.add(cond2);
        // Only one top-level condition is added, so getCondition wraps nothing in parentheses
        // here; bracketing the OR group is left to Conditions.
        r.add(cond);

        String s = r.getQuery();
        System.out.println(s);
    }
}
