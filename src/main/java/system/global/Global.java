package system.global;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javafx.scene.image.Image;
import javafx.stage.Window;

import system.tools.TString;

/**
 * All frequently used things and methods are encapsulated in the global object.
 *
 */
public abstract class Global {

  /**
   * Holds whatever was last passed to init. It stays null until init is called.
   */
  private static Global INSTANCE;

  private final ArrayList<Image> windowIcons = new ArrayList<>();

  /**
   * UI Global method
   *
   * @return
   */
  public final Window getMainWindow() {
    return mainWindow;
  }

  /**
   * Should be set in start class of JavaFx (Application).
   *
   * @param window
   */
  public void setMainWindow(Window window) {
    this.mainWindow = window;
  }

  // ==== private ====
  private Window mainWindow;


  /**
   * Set global object (constructor)
   *
   * @param global
   * @return
   */
  public static Global init(Global global) {
    INSTANCE = global;
    return global;
  }

  /**
   * Just get the global object from anywhere.
   *
   * @return
   */
  public static <T extends Global> T get() {
    // Unchecked cast: T must be the subclass passed to init, or a ClassCastException is thrown
    // where the result is assigned.
    return (T) INSTANCE;
  }

  public abstract boolean isDebug();

  /**
   * Just sugar 
   * @return 
   */
  public boolean isRelease() {
    return !isDebug();
  }

  /**
   * Path to the log file.
   *
   * @return
   */
  public abstract Path getLogFilePath();

  public abstract Path getPrintTempPath(String fileName);

  public abstract Path getPrintDocPath(String fileName);

  public abstract Path getTempPath(String fileName);

  public abstract Path getTemplatePath(String fileName);

  /**
   * String separated by comma. Each entry is a valid resource path.
   *
   * @return String separated by comma
   */
  protected abstract String getWindowIconString();

  /**
   * Window icons, loaded once from the resources.
   *
   * @return
   */
  public ArrayList<Image> getWindowIcons() {
    // Loaded on first call. If the icon string is empty, the list stays empty and the string is
    // read again on every call.
    if (windowIcons.isEmpty()) {
      String windowIconString = getWindowIconString();
      if (TString.isEmpty(windowIconString)) {
        return windowIcons;
      }

      // For "/a.png, /b.png" two icons are loaded, with surrounding spaces trimmed.
      for (String s : windowIconString.split(",")) {
        try {
          // getClass() is the concrete subclass, so paths without a leading "/" resolve relative
          // to its package. A missing resource yields a null stream, which Image rejects with a
          // NullPointerException.
          Image img = new Image(getClass().getResourceAsStream(s.trim()));
          windowIcons.add(img);

        } catch (NullPointerException e) {
          System.err.println("Window-Icon not found: " + s.trim());
        }
      }
    }

    return windowIcons;
  }

  /**
   * The current user's home directory.
   *
   * @return
   */
  public Path getUserHomePath() {
    String homeDir = System.getProperty("user.home");
    return Paths.get(homeDir);
  }

  /**
   * The current working directory.
   *
   * @return
   */
  public Path getWorkingDir() {
    String workingDir = System.getProperty("user.dir");
    return Paths.get(workingDir);
  }

  /**
   * Default temp dir.
   *
   * @return
   */
  public Path getSystemTempDir() {
    String tempBase = System.getProperty("java.io.tmpdir");
    return Paths.get(tempBase);
  }

  /**
   * Default path: C:\Program Files\LibreOffice 5\program\soffice.exe
   *
   * @return
   */
  public Path getLibreOfficePath() {
    // Fixed Windows install path. Subclasses override this for other locations.
    return Paths.get("C:\\Program Files\\LibreOffice 5\\program\\soffice.exe");
  }

  // ==== private ====
  private DecimalFormat decimalFormatLocal;

  /**
   * Number format of the default locale, created once.
   *
   * @return
   */
  public DecimalFormat getDecimalFormat() {
    if (decimalFormatLocal == null) {
      // Formats numbers for the default locale at the time of the first call. Later calls reuse
      // this instance.
      decimalFormatLocal = (DecimalFormat) DecimalFormat.getInstance();
    }
    return decimalFormatLocal;
  }

}
