/*
 * Stand-in for the iText 7 class of this name, which is under the AGPL and not used here: only the
 * members the toolkit and its tests call, writing the PDF through OpenPDF.
 */
package com.itextpdf.kernel.pdf;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class PdfWriter {

	final OutputStream out;

	/**
	 * Opens the file; a folder that does not exist throws.
	 */
	public PdfWriter(String filename) throws FileNotFoundException {
		out = new FileOutputStream(filename);
	}
}
