package system.db;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.logging.Level;

import system.logging.Log;
import system.status.Status;
import system.status.StatusItem;

/**
 * Basis der Datenbank-Objekte: schreibt das Objekt per INSERT oder per UPDATE über den
 * Primärschlüssel.
 */
public abstract class DbObject {

  protected abstract String getTableName();

  protected abstract String getPrimaryKeyColumnName();

  protected abstract Object getPrimaryKeyColumnValue();

  /**
   * Implementierungen legen hier ihre Spalten (Name, Wert) zum Speichern ab, ohne den
   * Primärschlüssel. Gegenstück zu getValues.
   *
   * @param values
   */
  protected abstract void setValues(LinkedHashMap<String, Object> values);

  protected boolean useAutoInc() {
    return false;
  }

  /**
   * Nach einem Insert mit useAutoInc() die erzeugte Id aus dem Statement lesen.
   */
  protected void getAutoIncValue(Statement stmt, Status st) {
  }

  /**
   * INSERT oder UPDATE als Prepared Statement, die Werte als Parameter.
   *
   * @return true, wenn erfolgreich
   */
  protected boolean executeSave(Conn con, boolean doInsert, Status st) {
    LinkedHashMap<String, Object> values = new LinkedHashMap<>();
    setValues(values);
    Object key = getPrimaryKeyColumnValue();
    if (key instanceof UUID) {
      key = key.toString();
    }
    String sql;
    if (doInsert) {
      // Bei AutoInc vergibt die Datenbank den Schlüssel.
      if (!useAutoInc()) {
        values.put(getPrimaryKeyColumnName(), key);
      }
      sql = "INSERT INTO " + getTableName() + " (" + String.join(", ", values.keySet()) + ") VALUES ("
          + String.join(", ", Collections.nCopies(values.size(), "?")) + ")";
    } else {
      sql = "UPDATE " + getTableName() + " SET " + String.join("=?, ", values.keySet()) + "=? WHERE "
          + getPrimaryKeyColumnName() + "=?";
    }
    ArrayList<Object> params = new ArrayList<>(values.values());
    if (!doInsert) {
      params.add(key);
    }

    try {
      PreparedStatement ps = con.prepare(sql, doInsert && useAutoInc());
      for (int i = 0; i < params.size(); i++) {
        ps.setObject(i + 1, params.get(i));
      }
      ps.executeUpdate();
      if (doInsert) {
        getAutoIncValue(ps, st);
      }
      return true;

    } catch (SQLException e) {
      Log.get().log(Level.WARNING, "{0} {1}", Log.obj(sql, e.toString()));
      st.addError(new StatusItem("DbOb1", "database error on save", sql, e));
      return false;
    }
  }
}
