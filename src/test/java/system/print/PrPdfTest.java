/*
 * Tests PrPdf's output through a small Report subclass that writes a table of the items in its
 * data list. One test reads the written file back with a PDF text extractor and checks its text,
 * then writes a report with autoOpen set and checks that opening the file was reported. The other
 * checks that a directory that does not exist makes createPdf fail with status code Pdf1.
 */
package system.print;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.element.Table;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import system.TestGlobal;
import system.tools.TRunTest;
import system.status.Status;

public class PrPdfTest {

    @TempDir
    Path dir;

    static class Report extends PrPdf<List<String>> {
        private final Path directory;
        private final boolean open;

        Report(Path directory, boolean open, Status st) {
            super(List.of("Tasse", "Kanne"), st);
            this.directory = directory;
            this.open = open;
        }

        /**
         * The file name includes the open flag, so the two reports in the first test write
         * different files in the same directory.
         */
        public String getFileName() {
            return "Bericht " + open;
        }

        public Path getDirectory() {
            return directory;
        }

        public boolean autoOpen() {
            return open;
        }

        protected boolean createPdf(List<String> data, PdfWriter writer, PdfDocument pdfDoc, Status status)
                throws Exception {
            Document doc = new Document(pdfDoc);
            // Cells are added in pairs below, so each row holds a label and a value.
            Table table = getTable(true, 30, 70);
            for (String s : data) {
                table.addCell(new Paragraph("Artikel").addStyle(styleBold()));
                table.addCell(new Paragraph(s).addStyle(styleDefault()));
            }
            // The expected text has nothing between Kanne and Ende, so str(null) has to give empty
            // or blank text.
            table.addCell(new Paragraph(str(null)).addStyle(styleDefault()));
            table.addCell(new Paragraph("Ende").addStyle(styleItalic()));
            doc.add(table);
            // Closing the layout Document also closes the PdfDocument and writes the file before
            // createPdf returns true.
            doc.close();
            return true;
        }
    }

    @BeforeAll
    static void global() {
        TestGlobal.init();
    }

    @Test
    void tableReadsBackAndAutoOpens() throws Exception {
        Report report = new Report(dir, false, null);
        assertTrue(report.createPdf());
        PdfReader reader = new PdfReader(report.getOutPath().toString());
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        // Whitespace is collapsed, so line and cell breaks from the extractor do not affect the
        // comparison.
        assertEquals("Artikel Tasse Artikel Kanne Ende", text.trim().replaceAll("\\s+", " "));

        Report opened = new Report(dir, true, null);
        assertTrue(opened.createPdf());
        // The report with autoOpen true must leave an "open file" line with its output path in
        // what TRunTest recorded.
        assertTrue(TRunTest.reported("open file " + opened.getOutPath() + "\n", 1));
    }

    @Test
    void missingDirectoryGivesPdf1() {
        Status<?> st = new Status<>();
        // The subdirectory nix is never created, so writing fails and createPdf returns false with
        // Pdf1 as the first status entry.
        assertFalse(new Report(dir.resolve("nix"), false, st).createPdf());
        assertEquals("Pdf1", st.getAll().get(0).code);
    }
}
