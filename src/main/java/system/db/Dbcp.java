/*
 * Keeps one connection pool per database configuration class in a static map and hands out its
 * connections wrapped in Conn. getCon creates a pool on first use by instantiating the
 * configuration class, and later calls reuse it; closePool shuts a pool down and drops it, so the
 * next getCon builds a fresh one. Every Conn obtained must be closed by the caller.
 */
package system.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.logging.Level;

import org.apache.commons.dbcp2.BasicDataSource;

import system.logging.Log;
import system.status.Status;
import system.status.StatusItem;

/**
 * Database Connection Pool
 *
 */
public class Dbcp {

  @SuppressWarnings("rawtypes")
  private static final HashMap<Class, Dbcp> POOLMAP = new HashMap<>();

  private final BasicDataSource dataSource;

  public Dbcp(DbConf conInfo) {
    BasicDataSource ds = new BasicDataSource();
    ds.setDriverClassName(conInfo.getDriver());
    ds.setUrl(conInfo.getUrl());
    ds.setUsername(conInfo.getUser());
    ds.setPassword(conInfo.getPassword());
    // With all 50 connections borrowed, getConnection waits up to 5 seconds and then throws, which
    // getCon reports as DBCP02 and turns into null.
    ds.setMaxWaitMillis(5000);
    ds.setMaxTotal(50);

    ds.setRemoveAbandonedOnBorrow(true);  // verwaiste Connections beim Ausleihen entfernen
    // A connection held longer than 10 seconds counts as abandoned and may be reclaimed during a
    // later borrow.
    ds.setRemoveAbandonedTimeout(10);
    dataSource = ds;
  }

  /**
   * Schliessen und aus Liste entfernen
   *
   * @param dbConfClass
   */
  public static void closePool(Class<? extends DbConf> dbConfClass) {
    Dbcp pool = POOLMAP.get(dbConfClass);
    if (pool == null) {
      return;
    }
    try {
      pool.getDataSource().close();
      // The entry is removed only after a successful close; if close throws, the pool stays mapped
      // and is reused.
      POOLMAP.remove(dbConfClass);

    } catch (SQLException e) {
      System.err.println(e);
    }
  }

  /**
   * Verbindung aus dem Pool holen. Die Verbindung MUSS mit con.close()
   * geschlossen werden!
   *
   * @param dbConfClass DB-Config-Klasse
   * @param st
   * @return Verbindung oder null bei Fehler
   */
  public static Conn getCon(Class<? extends DbConf> dbConfClass, Status st) {
    Dbcp pool = POOLMAP.get(dbConfClass);
    if (pool == null) {
      DbConf conf;
      try {
        conf = dbConfClass.newInstance();

      } catch (Exception e) {
        Log.get().log(Level.SEVERE, "DB-Config cannot be instantiated {0}", dbConfClass);
        st.addError(new StatusItem("DBCP01", "DB-Config cannot be instantiated", dbConfClass, e));
        return null;
      }

      pool = new Dbcp(conf);
      
      // Only pools after the first are reported, so a single-configuration program logs nothing
      // here.
      if (!POOLMAP.isEmpty()) {
        Log.get().log(Level.INFO, "created additional DB-connection pool {0}", dbConfClass.getName());
        st.addInfo(new StatusItem("created additional DB-connection pool", dbConfClass));
      }
      // conf.getClass() equals dbConfClass because conf came from its newInstance, so later
      // lookups find this pool.
      POOLMAP.put(conf.getClass(), pool);
    }

    try {
      Connection con = pool.dataSource.getConnection();
      return new Conn(pool, con);

    } catch (SQLException e) {
      Log.get().log(Level.WARNING, e.toString());
      st.addError(new StatusItem("DBCP02", "database-connection not available", dbConfClass , e));
    }

    return null;
  }

  public BasicDataSource getDataSource() {
    return dataSource;
  }

  public void printStatus() {
    if (dataSource != null) {
      Log.get().log(Level.INFO, "# DB-con: {0}", getStatus());
    }
  }

  private String getStatus() {
    int active = dataSource.getNumActive();
    int idle = dataSource.getNumIdle();
    // Three active and seven idle connections give "(3/7)".
    return "(" + active + "/" + idle + ")";
  }
}
