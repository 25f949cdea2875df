/*
 * Tests the SQL text that XDbRead builds. One test captures what SqlTest.main prints to standard
 * output. query() fills a reader with valid parts mixed with empty ones, and the expected strings
 * show each empty part dropped, quotes doubled inside literals and the limit written per database
 * type. The last test covers a query without columns, nested AND/OR groups and a full-text
 * condition.
 */
package system.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import system.db.DbConf;

public class XDbReadTest {

    @Test
    void sqlTestPrintsItsQuery() {
        PrintStream out = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Standard output goes to a buffer and is restored in finally, so a failing main does not
        // leave System.out redirected for later tests.
        System.setOut(new PrintStream(b, true));
        try {
            SqlTest.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // SqlTest compares against the current date, so the expected string is built with
        // LocalDate.now().
        assertEquals("SELECT p.name AS bildname, pfad FROM pictures p, tags t WHERE t.nr=10 AND datum>='"
                + LocalDate.now() + "' AND (betrag>20 OR betrag<30)", b.toString().trim());
    }

    static XDbRead query(DbConf.DbType type) {
        XDbRead r = new XDbRead(type);
        r.add(new Table("person", "p"));
        // Every second part of a pair is empty (a table or column without a name, a join without
        // ON, a null IN list, a blank value, an empty group) and must not appear in the query.
        r.add(new Table("", "x"));
        r.add(new Column("p", "name", null));
        r.add(new Column(""));
        r.add(new LeftJoin(new Table("address", "a"), "a.person_id = p.id"));
        r.add(new LeftJoin(new Table("phone", "f"), ""));
        r.add(new CondInList("p.city", Arrays.asList("Köln", "O'Hara")));
        r.add(new CondInList("p.id", Arrays.asList(1, 2)));
        r.add(new CondInList("p.zip", null));
        r.add(new Condition("p.name", "=", " "));
        r.add(new Conditions());
        r.setGroupBy("p.name");
        r.setOrderBy("p.name DESC");
        r.setLimit(10);
        return r;
    }

    @Test
    void queryWithJoinsInListGroupOrderAndLimit() {
        // MySQL puts the limit at the end as LIMIT 10, and the join starts a new line after a
        // space.
        assertEquals("SELECT p.name FROM person p \nLEFT JOIN address a ON a.person_id = p.id"
                + " WHERE p.city IN ('Köln', 'O''Hara') AND p.id IN (1, 2)"
                + " GROUP BY p.name ORDER BY p.name DESC LIMIT 10", query(DbConf.DbType.MySQL).getQuery());
        // Firebird writes FIRST 10 right after SELECT and has no LIMIT clause at the end.
        assertEquals("SELECT FIRST 10 p.name FROM person p \nLEFT JOIN address a ON a.person_id = p.id"
                + " WHERE p.city IN ('Köln', 'O''Hara') AND p.id IN (1, 2)"
                + " GROUP BY p.name ORDER BY p.name DESC", query(DbConf.DbType.Firebird).getQuery());
    }

    @Test
    void emptyQueryAndNestedConditions() {
        XDbRead r = new XDbRead(DbConf.DbType.MySQL);
        r.add(new Table("t", null));
        // With no columns the select list is *, followed by two spaces before FROM.
        assertEquals("SELECT *  FROM t", r.getQuery());

        Conditions or = new Conditions(Conditions.Operator.or);
        or.add(new Condition("a", "=", "x'y"));
        // A condition with an empty value is skipped, so the OR group renders only a and the
        // nested AND group.
        or.add(new Condition("b", "<", ""));
        Conditions inner = new Conditions();
        inner.add(new Condition("c", ">", 1));
        // A LocalDate renders as its ISO text in quotes: 2024-02-29.
        inner.add(new Condition(new Column("d"), "=", LocalDate.of(2024, 2, 29)));
        or.add(inner);
        r.add(or);
        // As the only condition, the OR group renders without parentheses; once e=2 is added the
        // conditions are joined with AND and the group is wrapped in parentheses.
        assertEquals("SELECT *  FROM t WHERE a='x''y' OR (c>1 AND d='2024-02-29')", r.getQuery());
        r.add(new Condition("e", "=", 2));
        assertEquals("SELECT *  FROM t WHERE (a='x''y' OR (c>1 AND d='2024-02-29')) AND e=2", r.getQuery());

        CondText text = new CondText();
        text.addColumn(new Column("n", "title", null));
        // The search strings are joined with a space inside one quoted AGAINST string, and the
        // single quote in the phrase is doubled.
        text.addString("+rot", "\"Tee's\"");
        assertEquals("MATCH (n.title) AGAINST ('+rot \"Tee''s\"' IN BOOLEAN MODE)", text.toSql());
    }
}
