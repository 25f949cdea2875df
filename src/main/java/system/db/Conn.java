package system.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;
import java.util.logging.Level;

import system.logging.Log;
import system.status.Status;
import system.status.StatusItem;
import system.tools.TString;

/**
 * Verbindung aus dem Pool, mit der zuletzt ausgeführten Abfrage. close() gibt sie an den Pool
 * zurück.
 */
public class Conn {

  private final Dbcp pool;
  private final Connection con;
  private Statement stmt;
  private ResultSet rs;
  private boolean ok;

  public Conn(Dbcp pool, Connection con) {
    this.pool = pool;
    this.con = con;
  }

  /**
   * Führt eine Abfrage oder eine Anweisung aus; Fehler landen in st.
   *
   * @return this, isOk() sagt, ob es geklappt hat
   */
  public Conn exec(String sql, Status st) {
    closeStatement();
    try {
      stmt = con.createStatement();
      if (stmt.execute(sql)) {
        rs = stmt.getResultSet();
      }
      ok = true;
    } catch (SQLException e) {
      Log.get().log(Level.WARNING, "{0} {1}", Log.obj(sql, e.toString()));
      st.addError(new StatusItem("Conn1", "database error", sql, e));
      ok = false;
    }
    return this;
  }

  public boolean isOk() {
    return ok;
  }

  /**
   * Nächste Zeile der letzten Abfrage.
   */
  public boolean next() {
    try {
      return (rs != null) && rs.next();
    } catch (SQLException e) {
      Log.get().log(Level.WARNING, e.toString());
      return false;
    }
  }

  /**
   * @return 0 bei Fehler
   */
  public int resInt(String column) {
    try {
      return rs.getInt(column);
    } catch (SQLException e) {
      Log.get().log(Level.WARNING, "{0} {1}", Log.obj(column, e.toString()));
      return 0;
    }
  }

  /**
   * @return null bei Fehler
   */
  public UUID resUUID(String column) {
    try {
      return TString.toUUID(rs.getString(column));
    } catch (SQLException e) {
      Log.get().log(Level.WARNING, "{0} {1}", Log.obj(column, e.toString()));
      return null;
    }
  }

  /**
   * Prepared statement for this connection, closed with the next exec or close.
   */
  public PreparedStatement prepare(String sql, boolean returnGeneratedKeys) throws SQLException {
    closeStatement();
    stmt = con.prepareStatement(sql, returnGeneratedKeys ? Statement.RETURN_GENERATED_KEYS : Statement.NO_GENERATED_KEYS);
    return (PreparedStatement) stmt;
  }

  private void closeStatement() {
    try {
      if (stmt != null) {
        stmt.close();
      }
    } catch (SQLException e) {
      Log.get().log(Level.WARNING, e.toString());
    }
    stmt = null;
    rs = null;
  }

  /**
   * Verbindung an den Pool zurückgeben.
   */
  public void close() {
    closeStatement();
    try {
      con.close();
    } catch (SQLException e) {
      Log.get().log(Level.WARNING, e.toString());
    }
  }
}
