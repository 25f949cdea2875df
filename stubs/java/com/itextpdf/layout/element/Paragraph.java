/*
 * Stand-in for the iText 7 class of this name, which is under the AGPL and not used here: only the
 * members the toolkit and its tests call, writing the PDF through OpenPDF.
 */
package com.itextpdf.layout.element;

import com.itextpdf.layout.Style;
import com.lowagie.text.Phrase;

public class Paragraph {

	private final String text;
	private Style style;

	public Paragraph(String text) {
		this.text = text;
	}

	public Paragraph addStyle(Style style) {
		this.style = style;
		return this;
	}

	Phrase getOpenPdfPhrase() {
		return style == null ? new Phrase(text) : new Phrase(text, style.getOpenPdfFont());
	}
}
