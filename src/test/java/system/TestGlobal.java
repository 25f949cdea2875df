/*
 * Supplies the Global for the tests, writing the log file and every print, temp and template file
 * in the JVM temp folder. init sets the German format locale and installs a TestGlobal only when
 * the current Global is not one already, so each test class can call it from @BeforeAll.
 */
package system;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import system.global.Global;

/**
 * The tests' program: German number format (Global's own), files in the temp folder, one icon that exists and
 * one that does not.
 */
public class TestGlobal extends Global {

  public static final Path TMP = Paths.get(System.getProperty("java.io.tmpdir"));

  public static void init() {
    if (!(Global.get() instanceof TestGlobal)) {
      Locale.setDefault(Locale.Category.FORMAT, Locale.GERMANY);
      Global.init(new TestGlobal());
    }
  }

  @Override
  public boolean isDebug() {
    return false;
  }

  @Override
  public Path getLogFilePath() {
    // The process id keeps test runs that overlap from writing to the same log file.
    return TMP.resolve("system-test-" + ProcessHandle.current().pid() + ".log");
  }

  @Override
  public Path getPrintTempPath(String fileName) {
    return TMP.resolve(fileName);
  }

  @Override
  public Path getPrintDocPath(String fileName) {
    return TMP.resolve(fileName);
  }

  @Override
  public Path getTempPath(String fileName) {
    return TMP.resolve(fileName);
  }

  @Override
  public Path getTemplatePath(String fileName) {
    return TMP.resolve(fileName);
  }

  @Override
  protected String getWindowIconString() {
    // Both paths sit in one string, separated by a comma.
    return "/icon.png, /missing.png";
  }
}
