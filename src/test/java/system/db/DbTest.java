/*
 * Runs integration tests of the database layer against a MariaDB and a Firebird server, through
 * DbConf subclasses whose settings come from a system property, then an environment variable, then
 * a default. tables() recreates the test tables before any test runs. Each test saves, loads and
 * deletes DbObjectId and DbObjectUuid rows through Dbcp connections and checks ids, errors and the
 * rows that remain. Further tests cover a failing login, reopening a closed pool, a MariaDB
 * full-text condition built with XDbRead, and the formatted lines in the log file.
 */
package system.db;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import system.TestGlobal;
import system.global.Global;
import system.logging.Log;
import system.sql.Column;
import system.sql.CondText;
import system.sql.XDbRead;
import system.sql.Table;
import system.status.Status;

/**
 * Against the MariaDB and Firebird servers that .ci/servers starts; host, user and password from
 * the environment or system properties.
 */
public class DbTest {

  /**
   * A system property wins over an environment variable of the same name; the default applies only
   * when both are missing.
   */
  static String setting(String name, String def) {
    String v = System.getProperty(name, System.getenv(name));
    return v == null ? def : v;
  }

  public static class Maria extends DbConf {
    public String getDriver() {
      return "org.mariadb.jdbc.Driver";
    }

    public String getUrl() {
      return "jdbc:mariadb://" + setting("DB_HOST", "localhost") + ":3306/systest";
    }

    public String getUser() {
      return setting("DB_USER", "systest");
    }

    public String getPassword() {
      return setting("DB_PASSWORD", "systest");
    }
  }

  /**
   * Keeps Maria's user and password and changes only the driver and the URL.
   */
  public static class Firebird extends Maria {
    public String getDriver() {
      return "org.firebirdsql.jdbc.FBDriver";
    }

    public String getUrl() {
      return "jdbc:firebird://" + setting("DB_HOST", "localhost") + ":3050//var/lib/firebird/3.0/data/systest.fdb";
    }
  }

  /**
   * Same server as Maria, but the login must fail, which drives the error paths of Dbcp.getCon and
   * save.
   */
  public static class WrongPassword extends Maria {
    public String getPassword() {
      return "wrong";
    }
  }

  /** A row of table item, id by auto increment (or by highest id + 1 in FbItem). */
  public static class Item extends DbObjectId {
    int amount;

    public IdMethod getIdMethod() {
      return IdMethod.autoInc;
    }

    protected String getTableName() {
      return "item";
    }

    protected void setValues(LinkedHashMap<String, Object> values) {
      values.put("amount", amount);
    }

    protected void getValues(Conn con) {
      amount = con.resInt("amount");
    }
  }

  public static class FbItem extends Item {
    public IdMethod getIdMethod() {
      // The Firebird item table is created without AUTO_INCREMENT (see tables()), so FbItem
      // switches to selectFirebird.
      return IdMethod.selectFirebird;
    }
  }

  public static class Doc extends DbObjectUuid {
    int pages;

    protected String getTableName() {
      return "doc";
    }

    protected void setValues(LinkedHashMap<String, Object> values) {
      values.put("pages", pages);
    }

    protected void getValues(Conn con, Status st) {
      pages = con.resInt("pages");
    }
  }

  /**
   * Runs all statements on one pooled connection and fails the test with the collected status text
   * on the first statement that fails.
   */
  static void exec(Class<? extends DbConf> conf, String... sqls) {
    Status st = new Status();
    Conn con = Dbcp.getCon(conf, st);
    for (String sql : sqls) {
      assertTrue(con.exec(sql, st).isOk(), st.toString());
    }
    con.close();
  }

  @BeforeAll
  static void tables() {
    TestGlobal.init();
    // Drops and recreates the MariaDB tables so every run starts empty; note needs its FULLTEXT
    // index over title and body for the MATCH ... AGAINST query in fullTextConditionOnMariaDb.
    exec(Maria.class, "DROP TABLE IF EXISTS item", "DROP TABLE IF EXISTS doc", "DROP TABLE IF EXISTS note",
        "CREATE TABLE item (id INT AUTO_INCREMENT PRIMARY KEY, amount INT)",
        "CREATE TABLE doc (uuid CHAR(36) PRIMARY KEY, pages INT)",
        "CREATE TABLE note (id INT PRIMARY KEY, title VARCHAR(80), body TEXT, FULLTEXT (title, body)) ENGINE=InnoDB");
    // RECREATE TABLE drops and creates the table in one statement, so the Firebird table also
    // starts empty.
    exec(Firebird.class, "RECREATE TABLE item (id INT NOT NULL PRIMARY KEY, amount INT)");
  }

  /** Saves, changes, loads and deletes one item; returns its id. */
  static int lifecycle(Class<? extends DbConf> conf, Item item, Class<? extends Item> cla) {
    Status st = new Status();
    item.amount = 5;
    assertTrue(item.save(conf, st), st.toString());
    int id = item.id;
    assertTrue(id > 0);
    item.amount = 7;
    // The same object is no longer new, so this save is an update and the id must stay the same.
    assertTrue(item.save(conf, st));
    assertEquals(id, item.id);

    Item loaded = DbObjectId.load(conf, "SELECT * FROM item WHERE id=" + id, cla, st);
    assertEquals(7, loaded.amount);
    assertFalse(loaded.isNew());
    // Exactly one row shows the update did not insert a second row; this relies on the table being
    // empty when lifecycle starts.
    assertEquals(1, DbObjectId.loadList(conf, "SELECT * FROM item", cla, st).size());

    assertTrue(loaded.delete(conf, st));
    // Once the row is deleted, the same query finds nothing and load returns null.
    assertNull(DbObjectId.load(conf, "SELECT * FROM item WHERE id=" + id, cla, st));
    assertTrue(st.hasNoErrors(), st.toString());
    return id;
  }

  @Test
  void autoIncOnMariaDb() {
    // The AUTO_INCREMENT counter does not go back after a delete, so with no other inserts in
    // between the second item gets first + 1, e.g. 1 and then 2.
    int first = lifecycle(Maria.class, new Item(), Item.class);
    assertEquals(first + 1, lifecycle(Maria.class, new Item(), Item.class));
  }

  @Test
  void highestIdPlusOneOnFirebird() {
    // Highest id + 1 on an empty table gives 1, and lifecycle deletes that row again before
    // returning.
    assertEquals(1, lifecycle(Firebird.class, new FbItem(), FbItem.class));
    Status st = new Status();
    FbItem a = new FbItem();
    FbItem b = new FbItem();
    // Two saves in a row: a gets 1 on the empty table, b gets the highest id 1 + 1 = 2.
    assertTrue(a.save(Firebird.class, st) && b.save(Firebird.class, st));
    assertEquals(List.of(1, 2), List.of(a.id, b.id));
    assertTrue(a.delete(Firebird.class, st) && b.delete(Firebird.class, st));
  }

  @Test
  void uuidObjectsOnMariaDb() {
    Status st = new Status();
    Doc doc = new Doc();
    doc.pages = 3;
    // Saving a new Doc sets its uuid; the second save updates the same row.
    assertTrue(doc.save(Maria.class, st), st.toString());
    assertNotNull(doc.uuid);
    doc.pages = 4;
    assertTrue(doc.save(Maria.class, st));

    // The uuid column is CHAR(36) and executeSave writes a UUID key as its text, so the query
    // compares against the text in quotes.
    String sql = "SELECT * FROM doc WHERE uuid='" + doc.uuid + "'";
    Doc loaded = DbObjectUuid.load(Maria.class, sql, Doc.class, st);
    assertEquals(doc.uuid, loaded.uuid);
    assertEquals(4, loaded.pages);
    assertEquals(1, DbObjectUuid.loadList(Maria.class, "SELECT * FROM doc", Doc.class, st).size());

    // The copy read from the database must not be removed by deleteIfNew, so the row is still
    // found afterwards.
    assertFalse(loaded.deleteIfNew(Maria.class, st));
    assertNotNull(DbObjectUuid.load(Maria.class, sql, Doc.class, st));
    // The originally saved doc, unlike the loaded copy, is expected to be removed by deleteIfNew.
    assertTrue(doc.deleteIfNew(Maria.class, st));
    assertNull(DbObjectUuid.load(Maria.class, sql, Doc.class, st));

    Doc other = new Doc();
    assertTrue(other.save(Maria.class, st));
    assertTrue(other.delete(Maria.class, st));
    // Every Doc saved in this test has been deleted again, so the table is empty.
    assertTrue(DbObjectUuid.loadList(Maria.class, "SELECT * FROM doc", Doc.class, st).isEmpty());
    assertTrue(st.hasNoErrors(), st.toString());
  }

  @Test
  void wrongPasswordAndClosedPool() {
    Status st = new Status();
    // A failing login returns no connection and records an error in st.
    assertNull(Dbcp.getCon(WrongPassword.class, st));
    assertTrue(st.hasErrors());
    Item item = new Item();
    // A failed save leaves the item new, with id 0.
    assertFalse(item.save(WrongPassword.class, new Status()));
    assertTrue(item.isNew());
    assertEquals(0, item.id);
    Doc doc = new Doc();
    assertFalse(doc.save(WrongPassword.class, new Status()));
    // The same Doc that failed on WrongPassword can still be saved on Maria.
    assertTrue(doc.save(Maria.class, st));
    assertNotNull(DbObjectUuid.load(Maria.class, "SELECT * FROM doc WHERE uuid='" + doc.uuid + "'", Doc.class, st));
    assertTrue(doc.delete(Maria.class, st));

    // A connection is taken and returned, the Maria pool is closed, and getCon must still return a
    // connection afterwards.
    Dbcp.getCon(Maria.class, st).close();
    Dbcp.closePool(Maria.class);
    Conn con = Dbcp.getCon(Maria.class, st);
    assertNotNull(con);
    con.close();
  }

  @Test
  void fullTextConditionOnMariaDb() {
    // Only note 1 contains Porzellan without Glas; note 2 contains Glas and note 3 contains
    // neither word.
    exec(Maria.class, "INSERT INTO note VALUES (1, 'Rote Tasse', 'aus Porzellan')",
        "INSERT INTO note VALUES (2, 'Blaue Kanne', 'aus Glas')", "INSERT INTO note VALUES (3, 'Teller', 'rot')");
    XDbRead r = new XDbRead(DbConf.DbType.MySQL);
    r.add(new Table("note", null));
    CondText text = new CondText();
    text.addColumn(new Column("title"), new Column("body"));
    // In boolean full-text mode + requires a word and - excludes it, so the expected result is
    // [1].
    text.addString("+Porzellan", "-Glas");
    r.add(text);
    r.setOrderBy("id");

    Status st = new Status();
    Conn con = Dbcp.getCon(Maria.class, st);
    con.exec(r.getQuery(), st);
    ArrayList<Integer> ids = new ArrayList<>();
    while (con.next()) {
      ids.add(con.resInt("id"));
    }
    con.close();
    assertTrue(st.hasNoErrors(), st.toString());
    assertEquals(List.of(1), ids);
  }

  @Test
  void logLinesFormatted() throws Exception {
    // Asking for a connection for the abstract DbConf itself fails, and Dbcp logs the SEVERE line
    // that the assertions below look for.
    Dbcp.getCon(DbConf.class, new Status());
    // The expected line is that of the next statement, read from the stack of a fresh Throwable,
    // so the two lines must stay adjacent.
    int line = new Throwable().getStackTrace()[0].getLineNumber() + 1;
    Log.get().info("logged here");
    String log = Files.readString(Global.get().getLogFilePath());
    // The formatter writes class, method and line joined by arrows and ends the entry with a
    // newline.
    assertTrue(log.contains("system.db.DbTest -> logLinesFormatted -> line: " + line + "\n"), log);
    // An ANSI escape sequence follows the level name, so the expected text includes it.
    assertTrue(log.contains("SEVERE\033[37m: system.db.Dbcp -> getCon -> line:"), log);
    assertTrue(log.contains("DB-Config cannot be instantiated class system.db.DbConf"), log);
  }
}
