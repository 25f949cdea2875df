/*
 * Stand-in for the iText 7 class of this name, which is under the AGPL and not used here: only the
 * members the toolkit and its tests call, writing the PDF through OpenPDF.
 */
package com.itextpdf.kernel.font;

import com.lowagie.text.pdf.BaseFont;

public class PdfFont {

	private final BaseFont baseFont;

	PdfFont(BaseFont baseFont) {
		this.baseFont = baseFont;
	}

	public BaseFont getBaseFont() {
		return baseFont;
	}
}
