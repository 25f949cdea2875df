package system.db;

/**
 * Verbindungsdaten einer Datenbank. Eine Anwendung leitet davon ab (mit einem Konstruktor ohne
 * Argumente) und übergibt die Klasse an Dbcp.getCon, save, load und delete.
 */
public abstract class DbConf {

  public enum DbType {
    MySQL, Firebird
  }

  public abstract String getDriver();

  public abstract String getUrl();

  public abstract String getUser();

  public abstract String getPassword();
}
