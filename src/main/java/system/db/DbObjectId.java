package system.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;

import system.logging.Log;
import system.status.Status;
import system.status.StatusItem;

/**
 * Datenbank-Objekt mit einer numerischen ID als Primärschlüssel.
 *
 */
public abstract class DbObjectId extends DbObject {

  public int id;

  protected enum IdMethod {
    autoInc, // in der Tabelle automatisch
    selectFirebird // maximalen Wert aus DB lesen, +1
  }

  private boolean isNew = true;

  @Override
  protected boolean useAutoInc() {
    return getIdMethod() == IdMethod.autoInc;
  }

  public abstract IdMethod getIdMethod();

  @Override
  protected String getPrimaryKeyColumnName() {
    return "id";
  }

  @Override
  protected Object getPrimaryKeyColumnValue() {
    return id;
  }

  /**
   * Führt einen Insert oder einen Update aus, je nachdem ob die ID gesetzt ist
   * oder nicht.
   *
   * @param dbConf
   * @param st
   * @return true, wenn erfolgreich
   */
  public boolean save(Class<? extends DbConf> dbConf, Status st) {
    // Zero or a negative id means the object was never stored, so save inserts it. Otherwise it
    // updates the row with that id.
    final boolean doInsert = (id <= 0);
    if (doInsert && !useAutoInc()) {
      if (getIdMethod() == IdMethod.selectFirebird) {
        // Next id is the highest stored id plus one. If the highest is 41, the new row gets 42.
        id = getIdBySelectFirebird(dbConf, st);
      }
      // Only -1 can get here, meaning no connection was available to read the highest id.
      if (id < 0) {
        System.err.println("cannot retrieve id for insert");
        return false;
      }
    }

    Conn con = Dbcp.getCon(dbConf, st);
    if (con == null) {
      // Resetting to 0 keeps the object on the insert path, so a later save again fetches a fresh
      // id. With autoInc the id is only set after a successful insert, so it is left alone.
      if (!useAutoInc() && doInsert) {
        id = 0;
      }
      return false;
    }

    boolean ok = executeSave(con, doInsert, st);
    if (!ok && !useAutoInc() && doInsert) {
      id = 0;
    }
    con.close();
    return ok;
  }

  /**
   * Nächste freie ID aus der Datenbank ermitteln (höchste ID + 1)
   *
   * @return -1, wenn keine Verbindung verfügbar ist
   */
  private int getIdBySelectFirebird(Class<? extends DbConf> dbConf, Status st) {
    Conn con = Dbcp.getCon(dbConf, st);
    if (con == null) {
      return -1;
    }

    // SELECT FIRST is Firebird syntax.
    con.exec("SELECT FIRST 1 id FROM " + getTableName() + " ORDER BY id DESC", st);

    int idKey = 0;
    if (con.next()) {
      idKey = con.resInt("id");
    }
    con.close();
    // An empty table gives 0 + 1, so the first row gets id 1.
    return (idKey + 1);
  }


  /**
   * Neu erzeugte AutoInc-Id auslesen
   */
  @Override
  protected void getAutoIncValue(Statement stmt, Status st) {
    // Only autoInc tables report a generated key. For selectFirebird the id was already set before
    // the insert.
    if (!useAutoInc()) {
      return;
    }

    try {
      ResultSet rs = stmt.getGeneratedKeys();

      // With no key returned, id keeps its old value and the error goes into the status.
      if (rs == null || !rs.next()) {
        st.addError(new StatusItem("DbObId1", "can't get generated autoinc-key", "result-set null or empty", null));
        return;
      }
      id = rs.getInt(1);

    } catch (SQLException e) {
      st.addError(new StatusItem("DbObId2", "can't get generated autoinc-key", "error on getting id", e));
    }
  }

  /**
   * Implementierungen implementieren hier ihre Zuweisung aus der
   * Datenbank-Objekt Klasse
   *
   * @param con
   */
  protected abstract void getValues(Conn con);


  /**
   * Lädt das erste Objekt der Abfrage.
   *
   * @param <U>
   * @param sql
   * @param cla
   * @return
   */
  protected static <U> U load(Class<? extends DbConf> dbConf, String sql, Class<? extends DbObjectId> cla, Status st) {
    // Only the first row is returned. Null means no connection or no matching row.
    ArrayList<DbObjectId> list = loadList(dbConf, sql, cla, st);
    if (list == null || list.isEmpty()) {
      return null;
    }
    return (U) list.get(0);
  }

  protected static ArrayList loadList(Class<? extends DbConf> dbConf, String sql, Class<? extends DbObjectId> cla, Status st) {
    Conn con = Dbcp.getCon(dbConf, st);
    if (con == null) {
      Log.get().log(Level.SEVERE, "no DB-connection {0}", dbConf);
      return null;
    }

    con.exec(sql, st);
    ArrayList list = new ArrayList();

    while (con.next()) {
      try {
        // The class needs an accessible no-argument constructor. A failing row is logged, recorded
        // in the status and skipped, and the loop goes on with the next row.
        Object obj = cla.newInstance();
        if (obj instanceof DbObjectId) {
          DbObjectId dbo = (DbObjectId) obj;
          // The query must select the column "id". Objects loaded here are the only ones marked as
          // not new.
          dbo.isNew = false;
          dbo.id = con.resInt("id");
          dbo.getValues(con);
          list.add(obj);
        } // else: Fehler

      } catch (Exception e) {
        Log.get().log(Level.SEVERE, "Exception in loadList: {0} {1}", Log.obj(dbConf, e.toString()));
        st.addError(new StatusItem("DBOI01", "database error", sql, e));
      }
    }

    con.close();
    return list;
  }

  /**
   * Objekt aus der Datenbank löschen
   *
   * @param dbConf
   * @param st
   * @return
   */
  public boolean delete(Class<? extends DbConf> dbConf, Status st) {
    // An object without an id was never stored, so there is nothing to delete and this counts as
    // success.
    if (id <= 0) {
      return true;
    }

    String sql = "DELETE FROM " + getTableName() + " WHERE id=" + id;
    Conn con = Dbcp.getCon(dbConf, st);
    if (con == null) {
      return false;
    }
    boolean ok = con.exec(sql, st).isOk();
    con.close();
    return ok;
  }


  public boolean isNew() {
    return isNew;
  }
}
