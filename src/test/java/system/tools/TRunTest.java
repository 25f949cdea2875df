/*
 * Runs external programs through TRun and checks both outcomes. On the success side it checks the
 * exit code, standard output and error output, and the per-line output callback. On the failure
 * side it checks a missing program or script and stopping a running process. The static openFile
 * and openFolder helpers are checked by polling a log file that the programs found on PATH append
 * to, because those helpers return before the programs have written.
 */
package system.tools;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * CMD and explorer.exe are the stand-ins in stubs/bin, which the build puts on PATH.
 */
public class TRunTest {

    @TempDir
    Path dir;

    @Test
    void runAndWaitGivesExitCodeAndOutputs() throws Exception {
        Path script = Files.writeString(dir.resolve("prog.sh"), "#!/bin/sh\necho \"out $1\"\necho \"err $2\" >&2\nexit 3\n");
        // Without the execute bit the script could not be started directly as a program.
        script.toFile().setExecutable(true);
        List<String> lines = new ArrayList<>();
        // onOutput receives each standard output line without its line break; error output does
        // not reach it, as the single captured line shows.
        TRun r = new TRun(script) {
            @Override
            protected void onOutput(String line) {
                lines.add(line);
            }
        };
        r.setOutputInConsole(false);
        r.addArg("a");
        // A non-string argument is turned into text, so the script's $2 becomes 7.
        r.addArg(7);
        assertEquals(3, r.runAndWait());
        assertEquals("out a\n", r.getOutput());
        assertEquals("err 7\n", r.getErrorOutput());
        assertEquals(List.of("out a"), lines);
    }

    @Test
    void missingProgramOrFileStartsNothing() throws Exception {
        TRun r = new TRun("no-such-program-4711");
        // A program that cannot be started yields -1 and leaves an error in the Status instead of
        // throwing.
        assertEquals(-1, r.runAndWait());
        assertTrue(r.getStatus().hasErrors());

        // A missing script is already reported by the constructor, and run then returns null
        // instead of a Process.
        TRun f = new TRun(dir.resolve("missing.sh"));
        assertTrue(f.getStatus().hasErrors());
        assertNull(f.run());

        TRun sleep = new TRun("sleep");
        sleep.addArg(30);
        Process p = sleep.run();
        // The sleep would last 30 seconds; ending within the 5 second wait shows that stopProcess
        // ended it.
        sleep.stopProcess();
        assertTrue(p.waitFor(5, TimeUnit.SECONDS));
    }

    @Test
    void openFileAndFolderReachTheStandIns() throws Exception {
        Path file = Files.writeString(dir.resolve("Rechnung 1.pdf"), "x");
        TRun cmd = new TRun();
        cmd.addArg(file);
        cmd.setOutputInConsole(false);
        assertEquals(0, cmd.runAndWait());
        // After a second run the output still holds one line, so output from the earlier run is
        // not kept.
        assertEquals(0, cmd.runAndWait());
        assertEquals("CMD stand-in: open file " + file + "\n", cmd.getOutput());

        assertTrue(TRun.openFile(file));
        Path folder = Files.createDirectory(dir.resolve("Belege 2024"));
        assertTrue(TRun.openFolder(folder));
        assertFalse(TRun.openFile(dir.resolve("missing.pdf")));
        // The two runs plus openFile give at least three openings of the file; the missing file's
        // line cannot match this one.
        assertTrue(reported("open file " + file + "\n", 3));
        assertTrue(reported("open folder " + folder + "\n", 1));
    }

    /** Waits up to 5 s until the stand-ins' log holds the line so many times. */
    public static boolean reported(String line, int times) throws Exception {
        // The environment variable STUB_OPEN_LOG overrides the default log path.
        Path log = Paths.get(System.getenv().getOrDefault("STUB_OPEN_LOG", "/tmp/stub-open.log"));
        for (int i = 0; i < 50; i++) {
            // Splitting with limit -1 keeps trailing empty pieces, so the piece count is
            // occurrences plus one. For example, two occurrences give three pieces, and a count
            // above times means at least times occurrences.
            if (Files.exists(log) && Files.readString(log).split(Pattern.quote(line), -1).length > times) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
