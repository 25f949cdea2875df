/*
 * Stand-in for the iText 7 class of this name, which is under the AGPL and not used here: only the
 * members the toolkit and its tests call, writing the PDF through OpenPDF.
 */
package com.itextpdf.kernel.pdf;

public class PdfDocument {

	private final com.lowagie.text.Document document = new com.lowagie.text.Document();

	public PdfDocument(PdfWriter writer) {
		com.lowagie.text.pdf.PdfWriter.getInstance(document, writer.out);
		document.open();
	}

	public com.lowagie.text.Document getOpenPdfDocument() {
		return document;
	}

	public void close() {
		document.close();
	}
}
