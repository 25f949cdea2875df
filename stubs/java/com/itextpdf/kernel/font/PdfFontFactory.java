/*
 * Stand-in for the iText 7 class of this name, which is under the AGPL and not used here: only the
 * members the toolkit and its tests call, writing the PDF through OpenPDF.
 */
package com.itextpdf.kernel.font;

import java.io.IOException;

import com.lowagie.text.pdf.BaseFont;

public class PdfFontFactory {

	/**
	 * One of the standard fonts, such as "Helvetica-Bold".
	 */
	public static PdfFont createFont(String fontName) throws IOException {
		return new PdfFont(BaseFont.createFont(fontName, BaseFont.CP1252, BaseFont.NOT_EMBEDDED));
	}
}
