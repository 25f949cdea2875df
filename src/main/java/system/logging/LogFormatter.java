/*
 * Formats each log record as ANSI-colored console text: a white prefix with an optional timestamp,
 * the level name in red when it is above INFO, then the source class, method and a line number
 * found on the current thread's stack, followed by the message and any stack trace. Whether the
 * time is shown is fixed when the formatter is built.
 */
package system.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.LocalDateTime;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import system.tools.TCal;

// Colors the console output with ANSI escape codes
public final class LogFormatter extends Formatter {

    /**
     * Platform line separator, so the message and stack trace end lines the way the local console
     * expects.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private final boolean logTime;

    public LogFormatter(boolean logTime) {
        this.logTime = logTime;
    }

    @Override
    public String format(LogRecord record) {
        // Create a StringBuilder to contain the formatted record
        StringBuilder sb = new StringBuilder();
        white(sb);
        if (logTime) {
            LocalDateTime ldt = TCal.toLocalDateTime(record.getMillis());
            sb.append(TCal.toStringSec(ldt));
            sb.append(" ");
        }
        // WARNING and SEVERE have int values above INFO and turn red; white() right after the name
        // resets the color, so only the level name is red.
        if (record.getLevel().intValue() > Level.INFO.intValue()) {
            red(sb);
        }
        sb.append(record.getLevel().getName());
        white(sb);

        // The line of the log call: the frame of the record's source method on this thread's stack.
        int lineNumber = -1;
        // The first frame matching both class and method name wins; lineNumber stays -1 when the
        // source method is not on the stack of the thread doing the formatting.
        for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
            if (e.getClassName().equals(record.getSourceClassName()) && e.getMethodName().equals(record.getSourceMethodName())) {
                lineNumber = e.getLineNumber();
                break;
            }
        }
        sb.append(": ").
                append(record.getSourceClassName()).
                append(" -> ").
                append(record.getSourceMethodName()).
                append(" -> line: ").
                append(String.valueOf(lineNumber)).
                append(LINE_SEPARATOR).
                append(formatMessage(record)).
                append(LINE_SEPARATOR);
        if (record.getThrown() != null) {
            // The trace is printed into a StringWriter, and the PrintWriter is closed before the
            // text is read. Any failure while printing is swallowed, so the record's text is still
            // returned without the trace.
            try {
                StringWriter sw = new StringWriter();
                try (PrintWriter pw = new PrintWriter(sw)) {
                    record.getThrown().printStackTrace(pw);
                }
                sb.append(sw.toString());
            } catch (Exception ex) {
            }
        }
        return sb.toString();
    }

    private static void white(StringBuilder sb) {
        // ANSI escape 37 sets a white foreground; 31 below sets red.
        sb.append("\033[37m");
    }

    private static void red(StringBuilder sb) {
        sb.append("\033[31m");
    }
}
