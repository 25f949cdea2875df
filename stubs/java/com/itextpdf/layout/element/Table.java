/*
 * Stand-in for the iText 7 class of this name, which is under the AGPL and not used here: only the
 * members the toolkit and its tests call, writing the PDF through OpenPDF.
 */
package com.itextpdf.layout.element;

import com.itextpdf.layout.property.UnitValue;
import com.lowagie.text.pdf.PdfPTable;

public class Table {

	private final PdfPTable table;

	/**
	 * Columns in percent of the page width, or in points.
	 */
	public Table(UnitValue[] columnWidths) {
		float[] widths = new float[columnWidths.length];
		float sum = 0;
		for (int i = 0; i < widths.length; i++) {
			widths[i] = columnWidths[i].getValue();
			sum += widths[i];
		}
		table = new PdfPTable(widths);
		if (columnWidths[0].getUnitType() == UnitValue.PERCENT) {
			table.setWidthPercentage(Math.min(sum, 100));
		} else {
			table.setTotalWidth(widths);
			table.setLockedWidth(true);
		}
	}

	public Table addCell(Paragraph paragraph) {
		table.addCell(paragraph.getOpenPdfPhrase());
		return this;
	}

	public PdfPTable getOpenPdfTable() {
		return table;
	}
}
