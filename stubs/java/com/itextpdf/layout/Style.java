/*
 * Stand-in for the iText 7 class of this name, which is under the AGPL and not used here: only the
 * members the toolkit and its tests call, writing the PDF through OpenPDF.
 */
package com.itextpdf.layout;

import com.itextpdf.kernel.font.PdfFont;

public class Style {

	private PdfFont font;
	private float fontSize = 12f;

	public Style setFont(PdfFont font) {
		this.font = font;
		return this;
	}

	public Style setFontSize(float fontSize) {
		this.fontSize = fontSize;
		return this;
	}

	public com.lowagie.text.Font getOpenPdfFont() {
		return new com.lowagie.text.Font(font.getBaseFont(), fontSize);
	}
}
