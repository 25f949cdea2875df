/*
 * Base class for PDF output built from a data object of type T. The public createPdf() resolves
 * the output path from the subclass's directory and file name, opens an iText writer and document,
 * and passes them to the abstract createPdf overload to fill. On success it can open the file.
 * Failures are recorded in the Status rather than thrown. Lazily built Helvetica styles and a
 * table helper are there for subclasses to use while filling the document.
 */
package system.print;

import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.kernel.font.PdfFontFactory;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.layout.Style;
import com.itextpdf.layout.element.Table;
import com.itextpdf.layout.property.UnitValue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;

import system.global.Global;
import system.status.Status;
import system.status.StatusItem;
import system.tools.TRun;

public abstract class PrPdf<T> {

    private final T data;
    /**
     * Never null after construction; errors from createPdf() are collected here.
     */
    private final Status status;

    private Style styleDefault;
    private Style styleBold;
    private Style styleItalic;

    private Path outPath;

    protected T getData() {
        return data;
    }

    public abstract String getFileName();

    public abstract Path getDirectory();
    
    public abstract boolean autoOpen();

    /**
     * The path is cached after the first call. For example, directory /tmp and file name "report"
     * give /tmp/report.pdf. A null directory returns null without caching, so later calls ask
     * again.
     */
    public Path getOutPath() {
        if (outPath == null) {
            Path path = getDirectory();
            if (path == null) {
                return null;
            }
            outPath = path.resolve(getFileName() + ".pdf");
        }
        return outPath;
    }

    public PrPdf(T data, Status st) {
        this.data = data;
        // A null status is replaced by a private Status, so adding errors never fails, but the
        // caller cannot read them.
        if (st == null) {
            st = new Status();
        }
        status = st;
    }

    /**
     * Starts Creating a PDF
     *
     * @return true on success
     */
    public boolean createPdf() {
        try {
            Path path = getOutPath();
            if (path == null) {
                // Without a directory, no file is written and the result is false, with no status
                // entry.
                return false;
            }
            PdfWriter writer = new PdfWriter(path.toString());
            PdfDocument pdfDoc = new PdfDocument(writer);
            boolean ok = createPdf(data, writer, pdfDoc, status);
            // The file is opened only when the subclass reports success and asks for auto-open.
            if (ok && autoOpen()) {
                open();
            }
            return ok;

        } catch (Exception e) {
            // Any exception, including one thrown by the subclass's fill method, becomes status
            // error "Pdf1" with the output path. The stack trace is printed only in debug mode,
            // and the method then returns false.
            status.addError(new StatusItem("Pdf1", "Problem bei PDF-Erstellung aufgetreten", getOutPath(), e));
            if (Global.get().isDebug()) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Subclasses may override this; each style reads it once, when that style is first built, and
     * keeps that size afterwards.
     */
    protected float getDefaultFontSize() {
        return 9f;

    }

    protected Style styleDefault() throws IOException {
        // Built on first use and reused for the lifetime of this instance, so the font is created
        // only once.
        if (styleDefault == null) {
            styleDefault = new Style();
            PdfFont fontNormal = PdfFontFactory.createFont("Helvetica");
            styleDefault.setFont(fontNormal).setFontSize(getDefaultFontSize());
        }
        return styleDefault;
    }

    protected Style styleBold() throws IOException {
        if (styleBold == null) {
            styleBold = new Style();
            PdfFont fontBold = PdfFontFactory.createFont("Helvetica-Bold");
            styleBold.setFont(fontBold).setFontSize(getDefaultFontSize());
        }
        return styleBold;
    }

    protected Style styleItalic() throws IOException {
        if (styleItalic == null) {
            styleItalic = new Style();
            PdfFont fontItalic = PdfFontFactory.createFont("Helvetica-Oblique");
            styleItalic.setFont(fontItalic).setFontSize(getDefaultFontSize());
        }
        return styleItalic;
    }

    /**
     * Fills the pdf document; the document itself is created by the caller.
     *
     * @param data the document data
     * @param writer the writer
     * @param pdfDoc the pdfDocument 
     * @param status status
     * @return true for success
     * @throws Exception
     */
    protected abstract boolean createPdf(T data, PdfWriter writer, PdfDocument pdfDoc, Status status) throws Exception;
    
     /**
      * Returns null when no widths are given. Each width becomes a percent or point value; for
      * example, getTable(true, 30, 70) gives two columns at 30% and 70%.
      */
     protected Table getTable(boolean percent, float... colWidths) {
        if ((colWidths == null) || (colWidths.length == 0)) {
            return null;
        }
        ArrayList<UnitValue> cols = new ArrayList<>();
        for (float colWidth : colWidths) {
            int unit = percent ? UnitValue.PERCENT : UnitValue.POINT;
            UnitValue val = new UnitValue(unit, colWidth);
            cols.add(val);
        }
        UnitValue[] colArray = cols.toArray(new UnitValue[cols.size()]);
        return new Table(colArray);
    }

    protected String str(String s) {
        // Turns null into an empty string, so text added to the PDF never receives null.
        if (s == null) {
            return new String();
        } else {
            return s;
        }
    }

    public void open() {
        // Uses the same cached path; it is null when no directory is set.
        TRun.openFile(getOutPath());
    }

}
