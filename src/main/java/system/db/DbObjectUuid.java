package system.db;

import java.util.ArrayList;
import java.util.UUID;
import java.util.logging.Level;

import system.logging.Log;
import system.status.Status;
import system.status.StatusItem;
import system.tools.TList;

/**
 * Datenbank-Objekt als Basis, mit einer UUID als Primärschlüssel.
 *
 */
public abstract class DbObjectUuid extends DbObject {

  public UUID uuid;

  public boolean isNew = true;


  public String getUuidString() {
    if (uuid == null) {
      return null;
    }
    return uuid.toString();
  }

  @Override
  protected String getPrimaryKeyColumnName() {
    return "uuid";
  }

  @Override
  protected Object getPrimaryKeyColumnValue() {
    return uuid;
  }

  /**
   * Erzeugt beim Speichern eine neue UUID
   * 
   * @param st
   * @return 
   */
  public boolean save(Class<? extends DbConf> dbConf, Status st) {
    // A null uuid means the object was never stored. The key is created here, before the insert,
    // not by the database.
    final boolean doInsert = this.uuid == null;
    
    if (doInsert) {
      this.uuid = UUID.randomUUID();
    }

    Conn con = Dbcp.getCon(dbConf, st);
    if (con == null) {
      if (doInsert) {
        this.uuid = null;
      }
      return false;
    }

    boolean ok = executeSave(con, doInsert, st);

    if (!ok && doInsert) {
      // Clearing the uuid keeps the object on the insert path, so a later save creates a new key.
      this.uuid = null;
    }
    con.close();
    return ok;
  }

  /**
   * Implementierungen implementieren hier ihre Zuweisung aus der
   * Datenbank-Objekt Klasse
   *
   * @param con
   * @param st
   */
  protected abstract void getValues(Conn con, Status st);


  /**
   * Lädt das erste Objekt der Abfrage.
   *
   * @param <U>
   * @param sql
   * @param cla
   * @return
   */
  protected static <U> U load(Class<? extends DbConf> dbConf, String sql, Class<? extends DbObjectUuid> cla, Status st) {
    ArrayList<DbObjectUuid> list = loadList(dbConf, sql, cla, st);
    // Only the first row is returned.
    if (!TList.isSet(list)) {
      return null;
    }
    return (U) list.get(0);
  }

  protected static ArrayList loadList(Class<? extends DbConf> dbConf, String sql, Class<? extends DbObjectUuid> cla, Status st) {
    Conn con = Dbcp.getCon(dbConf, st);
    if (con == null) {
      Log.get().log(Level.SEVERE, "no DB-connection {0}", dbConf);
      return null;
    }

    con.exec(sql, st);
    ArrayList list = new ArrayList();

    while (con.next()) {
      try {
        Object obj = cla.newInstance();
        if (obj instanceof DbObjectUuid) {
          DbObjectUuid dbo = (DbObjectUuid) obj;
          // The query must select the column "uuid". Objects loaded here are the only ones marked
          // as not new.
          dbo.isNew = false;
          dbo.uuid = con.resUUID("uuid");
          dbo.getValues(con, st);
          list.add(obj);
        } // else: Fehler

      } catch (Exception e) {
        Log.get().log(Level.SEVERE, "\"Exception in loadList: {0} {1}", Log.obj(dbConf, e.toString()));
        // A failing row is also recorded in the status. The loop still goes on with the next row.
        st.addError(new StatusItem("DBOU01", "database error", sql, e));
      }
    }

    con.close();
    return list;
  }


  /**
   * Löscht das Datenbankobjekt, falls das Objekt nicht aus der Datenbank
   * geladen wurde.
   * Vorsicht: Macht nur Sinn, wenn das Objekt bereits geschrieben wurde, sonst
   * kann das Objekt übersprungen werden
   *
   * @param dbConf Datenbank-Konfiguration
   * @param st
   * @return
   */
  public boolean deleteIfNew(Class<? extends DbConf> dbConf, Status st) {
    // save never clears isNew, so an object saved in this run still counts as new and is deleted.
    // Loaded objects are kept and false is returned.
    if (isNew) {
      return delete(dbConf, st);
    }
    return false;
  }

  /**
   * Objekt aus der Datenbank löschen
   *
   * @param dbConf
   * @param st
   * @return
   */
  public boolean delete(Class<? extends DbConf> dbConf, Status st) {
    // An object without a uuid was never stored, so this counts as success.
    if (uuid == null) {
      return true;
    }

    // The uuid is written as a quoted string literal.
    String sql = "DELETE FROM " + getTableName() + " WHERE uuid='" + uuid + "'";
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
