package system.logging;

import java.io.IOException;
import java.nio.file.Path;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

import system.global.Global;

/**
 * The toolkit's logger: console, and the log file of the Global once one is set. Both formatted by
 * LogFormatter.
 */
public class Log {

    private static final Logger LOGGER = Logger.getLogger("system");
    private static boolean fileChecked = false;

    static {
        LOGGER.setUseParentHandlers(false);
        addHandler(new ConsoleHandler());
    }

    public static Logger get() {
        // The log file is known only after Global.init, so it is looked for until a Global is set.
        if (!fileChecked && Global.get() != null) {
            fileChecked = true;
            Path path = Global.get().getLogFilePath();
            if (path != null) {
                try {
                    addHandler(new FileHandler(path.toString(), true));
                } catch (IOException e) {
                    System.err.println("log file not writable: " + path + " " + e);
                }
            }
        }
        return LOGGER;
    }

    /**
     * Parameters for a message with {0} {1} ...
     */
    public static Object[] obj(Object... objects) {
        return objects;
    }

    private static void addHandler(Handler handler) {
        handler.setFormatter(new LogFormatter(true));
        LOGGER.addHandler(handler);
    }
}
