/*
 * Stand-in for the iText 7 class of this name, which is under the AGPL and not used here: only the
 * members the toolkit and its tests call, writing the PDF through OpenPDF.
 */
package com.itextpdf.layout.property;

public class UnitValue {

	public static final int POINT = 1;
	public static final int PERCENT = 2;

	private final int unitType;
	private final float value;

	public UnitValue(int unitType, float value) {
		this.unitType = unitType;
		this.value = value;
	}

	public int getUnitType() {
		return unitType;
	}

	public float getValue() {
		return value;
	}
}
