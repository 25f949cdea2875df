package system.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.SystemUtils;

import system.status.Status;

/**
 * Diese Klasse dient dazu, ein übergebenes Programm mit Argumenten auszuführen und dabei dessen Ausgabe
 * mitzulesen.
 */
public class TRun {
    /**
     * Set only by run(). stopProcess relies on it.
     */
    private Process process; // Enthält das ausgeführte Programm

    private final String command; // Enthält den Befehl der ausgeführt werden soll
    private final ArrayList<String> argList = new ArrayList<>(); // Liste von Argumenten die an das Programm uebergeben werden

    /**
     * Static, so the value chosen on the first call is shared by all instances.
     */
    private static String quoteChar; // Enthält das Zeichen, mit dem Argumente in Anführungszeichen gesetzt werden

    private final Status status = new Status(); // Indikator für Fehler

    private StringBuilder output = null; // Enthält die Ausgabe des Ausgefuehrten Programms
    private StringBuilder errorOutput = null; // Enthält die Ausgabe dee Ausgefuehrten Programms bei einem Fehler

    private boolean outputInConsole = true; // Entscheidet darüber ob die Rohausgabe der Prozesses auf der Konsole angezeigt wird.

    private boolean useCommandLine = false; // Wenn gesetzt, wird der Befehl über die Kommandozeile (CMD) ausgeführt

    /**
     * Diese Variation öffnet ein Programm welches alle Befehle direkt annimmt. In diesem Fall die Kommandozeile.
     */
    public TRun() {
        // On Windows, "CMD /C" runs the following text as one command line and then exits.
        useCommandLine = true;

        command = "CMD"; // Diese Argumente sind nötig um die Kommandozeile zu verwenden
        addArg("/C");
        addArg("\"");
    }

    public TRun( String command ) {
        this.command = command;
    }

    public TRun( Path cmd ) {
        if (cmd == null) {
            this.command = null;
            return;
        } else {
            this.command = cmd.toAbsolutePath().toString();
        }

        // A missing file is recorded as an error, which makes run() return null without starting
        // anything. A null path leaves command null and records nothing.
        if (!Files.isRegularFile(cmd)) {
            status.addError("Datei nicht gefunden: " + cmd);
        }
    }

    /**
     * Diese Methode fügt eine File-Instanz zu der Argumentenliste hinzu. Es wird der volle Path zu der Datei ermittelt, mit Anführungszeichen
     * versehen und der Liste hinzugefügt.
     */
    public void addArg(File f) {
         // A null File is ignored silently, while a null Path records an error.
         if (f == null) return;
         addArg(f.toPath());
    }

    public void addArg( Path path ) {
        if (path == null) {
            status.addError("als Argument uebergebenes File ist null");
            return;
        }

        String pathString = path.toAbsolutePath().toString();
        addArg(pathString, true);
    }

    public void addArg( String s, boolean quote ) {
        // Null, empty and whitespace-only arguments are dropped.
        if (TString.isEmpty(s)) return;

        if (quote) {
            // Quotes for the current OS: "a b" on Windows, 'a b' elsewhere.
            s = getQuoteChar() + s + getQuoteChar();
        } // if

        argList.add(s);
    }

    public void addArg( int i ) {
        addArg(String.valueOf(i), false);
    }

    /**
     * Fügt ein String-Argument so hinzu wie es überlicherweise auf der Kommandozeile verwendet wird.
     */
    public void addArg( String s ) {
        addArg(s, false);
    }

    /**
     * @return Diese Methode gibt einen Process zurück, durch welches die Kommunikation mit dem ausführenden Programm
     * mögloich ist. Das Programm wird also geöffnet, bleibt aber aktiv und kann von hier aus gesteuert werde. Dabei
     * wird die Kommunikation nicht automatisch beendet also mit .close()
     */
    public Process run() {
        if (status.hasErrors()) return null;

        ArrayList<String> argListForProcessBuilder = new ArrayList<>();
        argListForProcessBuilder.add(command);

        // An empty argList gives null here, so only the command is started.
        String argString = TList.listToString(argList, " ", true);

        // Die Kommandozeilenargumente werden zu einem String verbunden
        if (argString != null) {
            // The joined arguments are split again at every single space, so an argument that
            // contains spaces becomes several process arguments.
            addToCommandList(argListForProcessBuilder, argString);
        } // if

        if (useCommandLine) argListForProcessBuilder.add("\""); // Nach den Argumenten muss das Anführungszeichen für die Kommandozeile zu guter letzt noch ran
        ProcessBuilder pb = new ProcessBuilder(argListForProcessBuilder);

        try {
            // Falls es ein Fehler gibt --> Fehler melden/loggen
            process = pb.start();
            // Kept so that stopProcess can end it later.
            return process;
        } catch (Exception e) {
            // A start failure is logged and recorded in status, and null is returned.
            System.err.println("Process-Builder-Exception; " + e.getMessage() + "\n" + pb.command());
            status.addError(e.toString());
            return null;
        } // try
    }

    /**
     * Diese Methode startet das Programm und wartet solange, bis der Prozess beendet ist. Dabei wird die Ausgabe
     * des gestarteten Programms gelesen und gespeichert. Diese Methode ist blockend.
     * @return Endwert des Programms (0 bei Erfolg). Sollte das Programm nicht geöffnet werden können ist der Endwert <b>-1</b>.
     */
    public int runAndWait() {
        // -1 is returned both when the process could not be started and when waiting was
        // interrupted.
        final Process proc = run();
        if (proc == null) return -1;
        // New buffers on every call. Until a process has started here, getOutput() returns null.
        output = new StringBuilder();
        errorOutput = new StringBuilder();

        // Der ausgelagerte Thread zum dauerhaften Überwachen des Ausgabebuffers des Prozesses
        Runnable rOutput = new Runnable() {
            @Override
            public void run() {
                try {
                    InputStreamReader isr = new InputStreamReader(proc.getInputStream());
                    BufferedReader br = new BufferedReader(isr);

                    String line = null;
                    while ( (line = br.readLine()) != null) {
                        if (outputInConsole) System.out.println(line);
                        output.append(line + "\n");

                        // onOutput runs on this reader thread, not on the JavaFX thread, so
                        // overriders must hand UI work over themselves.
                        onOutput(line); // Es wird jeweils eine Zeile der Ausgabe abgefangen und uebergeben.
                    } // while
                    br.close();
                } catch (IOException ioe) {
                    System.err.println(ioe);

                    status.addError(ioe.toString());
                }
            }
        };

        // Der zweite Thread zum Überwachen der Fehlerausgabe des Prozesses
        Runnable rError = new Runnable() {
            @Override
            public void run() {
                try {
                    InputStreamReader isr = new InputStreamReader(proc.getErrorStream());
                    BufferedReader br = new BufferedReader(isr);

                    String line = null;
                    while ( (line = br.readLine()) != null) {
                        if (outputInConsole) System.err.println(line);
                        errorOutput.append(line + "\n");

                        // Like onOutput, this runs on the reader thread.
                        onErrorOutput(line);
                    } // while
                    br.close();
                } catch (IOException ioe) {
                    System.err.println(ioe);

                    status.addError(ioe.toString());
                }
            }
        };

        // stdout and stderr are read on separate threads so that neither pipe fills up and stalls
        // the process while the other is read.
        Thread tOutput = new Thread(rOutput);
        tOutput.start(); // Der Thread zum Auslesen der Ausgabe wird gestartet

        Thread tError = new Thread(rError);
        tError.start(); // Der Thread zum Auslesen der Fehlerausgabe wird gestartet

        try {
            int exitCode = proc.waitFor();
            // Die Ausgabe ist erst vollständig, wenn beide Threads fertig gelesen haben.
            tOutput.join();
            tError.join();
            return exitCode;
        } catch (InterruptedException e) {
            // Falls das Warten unterbrochen wird, geht das hier los.
            status.addError(e.toString());

            // Falls der Prozess also noch läuft wird er geschlossen! Abort.
            if (proc != null) {
                // Ends the child so it does not keep running after the wait was interrupted.
                proc.destroy();
            }
            return -1;
        }
    }


    /**
     * Diese Methode wird aufgerufen, ein mal wenn die Anwendung eine Ausgabe erzeugt. Diese Methode enthält also immer
     * eine Zeile Ausgabe. Diese Methode kann in abgeleiteten Klassen überschrieben werden um die Lines dort zu verarbeiten.
     * @param line String der die eine Zeile Ausgabe der Anwendung enthält.
     */
    protected void onOutput( String line ) {
        
    }

    protected void onErrorOutput( String line ) {

    }

    /**
     * Erhält eine Liste mit den zu erstellenden Befehlen und die Argumente die sich dahinter befinden, werden darin aufgesplittet
     * und in die Liste aufgenommen.
     *
     * Auch für Strings, welche mehrere Argumente enthalten
     */
    private static void addToCommandList( ArrayList<String> list, String args ) {
        if (args == null || list == null) return;

        for (String part : args.split(" ")) {
            list.add(part);
        }
    }

    public void setOutputInConsole(boolean outputInConsole) {
        this.outputInConsole = outputInConsole;
    }

    public String getOutput() {
        // Null means no process was started by runAndWait.
        if (output == null) return null;
        return output.toString();
    }

    public String getErrorOutput() {
        if (errorOutput == null) return null;
        return errorOutput.toString();
    }

    /**
     * Gibt den Status zurück welcher den Prozess der Klasse beschreibt. Im Fehlerfall können Fehlermeldungen hier herausgefunden
     * werden.
     */
    public Status getStatus() {
        return status;
    }

    /**
     * Der in dieser Klasse gestartete Prozess wird beendet.
     * @return True, wenn der Prozess danach nicht mehr läuft. False bei einem Fehler oder wenn kein laufender Prozess vorhanden ist.
     */
    public boolean stopProcess() {
        if (process == null) return false;

        if (!process.isAlive()) return false;
        // destroy does not wait, so the end is awaited (at most 5 seconds) before the check.
        process.destroy();
        process.onExit().completeOnTimeout(process, 5, TimeUnit.SECONDS).join();

        return !process.isAlive();
    }

    /**
     * @return Die abgefeuerte Kommandozeile wird zurückgegeben. Dieser String kann dann in einer Kommandozeile verwendet werden.
     */
    @Override
    public String toString() {
        // With no arguments, listToString returns "", which leaves a trailing space after the
        // quoted command.
        return getQuoteChar() + command + getQuoteChar() + " " + TList.listToString(argList, " ", false);
    }

    /**
     * Diese Methode lässt die Eigenschaften Abseufbereit ausgeben
     */
    public String print() {
        // The arguments section shows "null" when argList is empty.
        String s = "TCUrl-Command:\n"+command+"\nArgumente:\n"+TList.listToString(argList,"\n",true)+"\nBefehl:\n"+toString();
        System.out.println(s);
        return s;
    }

    /**
     * Diese Methode öffnet eine Datei und das entsprechende Programm mit jenem Dokument.
     * Dabei wird nicht eine spezielle Anwendung geöffnet, sondern
     * die soeben als Standard-Anwendung eingestellte Programm wird anhand der Dateiendung bestimmt.
     * @return true, wenn die Datei existiert, ansonsten false
     */
    public static boolean openFile(Path path) {
        if (path == null || !Files.isRegularFile(path)) {
            System.err.println("Datei nicht gefunden: "+path);
            return false;
        }

        // The default constructor goes through CMD /C, which opens the file with its associated
        // program. The return value only reflects that the file exists, not whether starting
        // worked.
        TRun r = new TRun();
        r.addArg(path);
        r.run();
        return true;
    }

    /**
     * Diese Methode öffnet einen Ordner in einem Explorer.
     * @return true, wenn der Explorer geöffnet wurde, ansonsten false.
     */
    public static boolean openFolder( Path path ) {
        if (path == null || !Files.isDirectory(path)) {
            System.err.println("Ordner nicht gefunden:\n"+path);
            return false;
        }

        // Windows only: explorer.exe receives the folder path, quoted, as its argument.
        TRun r = new TRun("explorer.exe");
        r.addArg(path);
        Process p = r.run();

        if (p == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hier wird das Zeichen, welches für quote (bzw. Anführungszeichen) verwendet wird, ausgegeben.
     */
    private String getQuoteChar() {
        // Lazy initialisation without locking. Concurrent first calls at worst compute the same
        // value.
        if (quoteChar == null) {
            if (SystemUtils.IS_OS_WINDOWS) {
                quoteChar = "\"";
            } else {
                // Ausserhalb von Windows ist es ein Hochkomma.
                quoteChar = "'";
            }
        }

        return quoteChar;
    }
}
