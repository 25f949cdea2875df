/*
 * Stand-in for the iText 7 class of this name, which is under the AGPL and not used here: only the
 * members the toolkit and its tests call, writing the PDF through OpenPDF.
 */
package com.itextpdf.layout;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.layout.element.Table;

public class Document {

	private final PdfDocument pdfDocument;

	public Document(PdfDocument pdfDocument) {
		this.pdfDocument = pdfDocument;
	}

	public Document add(Table table) {
		pdfDocument.getOpenPdfDocument().add(table.getOpenPdfTable());
		return this;
	}

	/**
	 * Closes the PDF document and its file.
	 */
	public void close() {
		pdfDocument.close();
	}
}
