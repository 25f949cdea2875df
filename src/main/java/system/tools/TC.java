/*
 * Converts between text and numbers with a DecimalFormat, taking the default format from Global
 * when none is given. All parsing goes through toBigDecimal, which the int, long and double
 * helpers reuse, so unparsable input becomes zero there. Formatting goes through toString(Number,
 * DecimalFormat); the other formatting helpers only choose fraction digits or append a suffix.
 */
package system.tools;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;

import system.global.Global;

public class TC {

	/**
	 * Half-up rounding: 2.5 at scale 0 becomes 3, and -2.5 becomes -3.
	 */
	private final static int ROUND = BigDecimal.ROUND_HALF_UP;

	public static BigDecimal toBigDecimal(String string, DecimalFormat df, int nachkommastellen, boolean allowNull) {
		if (df == null) {
			df = getDefaultDecimalFormat();
		}
		// The flag is set on the format object itself, so it stays set for later users of that
		// same object; parseObject then returns a BigDecimal, which the cast relies on.
		df.setParseBigDecimal(true);
		BigDecimal bd = null;
		try {
			// parseObject(String) needs a number at the start but ignores trailing text, so
			// "12abc" yields 12; a null string throws NullPointerException, which is caught here.
			bd = (BigDecimal) df.parseObject(string);
		} catch (ParseException | NullPointerException e) {
			//bd == null
		}
		if (bd == null) {
			//kein zahlenformat
			if (allowNull) {
				return null;
			} else {
				bd = BigDecimal.ZERO;
			}
		}
		// A negative digit count keeps the parsed scale as it is.
		if (nachkommastellen >= 0) {
			bd = bd.setScale(nachkommastellen, ROUND);
		}
		return bd;
	}

	public static BigDecimal toBigDecimal(String string, int nachkommastellen, boolean allowNull) {
		return toBigDecimal(string, null, nachkommastellen, allowNull);
	}

	public static int toInt(String string) {
		// Rounds half up to zero places instead of truncating, so "2.5" gives 3 when the format
		// reads the point as its decimal separator; unparsable text gives 0.
		return toBigDecimal(string, 0, false).intValue();
	}

	public static long toLong(String string) {
		return toBigDecimal(string, 0, false).longValue();
	}

	public static double toDouble(String string, DecimalFormat df) {
		return toBigDecimal(string, df, -1, false).doubleValue();
	}

	public static String toString(Number number, DecimalFormat df) {
		if (number == null) {
			return null;
		}
		if (df == null) {
			df = getDefaultDecimalFormat();
		}
		try {
			return df.format(number);
		} catch (IllegalArgumentException e) {
			//NUll bei ungültigen argumenten
			return null;
		}
	}

	public static String toString(Number n, int minDigits, int maxDigits) {
		// Works on a clone so the fraction-digit settings do not change the default format;
		// negative bounds mean a minimum of 0 and a maximum of 10 digits.
		DecimalFormat df = (DecimalFormat) getDefaultDecimalFormat().clone();
		if (minDigits >= 0) {
			df.setMinimumFractionDigits(minDigits);
		} else {
			df.setMinimumFractionDigits(0);
		}

		if (maxDigits >= 0) {
			df.setMaximumFractionDigits(maxDigits);
		} else {
			df.setMaximumFractionDigits(10);
		}
		return toString(n, df);
	}

	public static String toString(Number n, int digits) {
		return toString(n, digits, digits);
	}

	public static String toStringPercent(Number number) {
		// 12,5%
		String s = toString(number, -1);
		if (s == null) {
			return null;
		}
		return s + "%";
	}

	public static String toString(Number n) {
		return toString(n, -1, -1);
	}

	private static DecimalFormat getDefaultDecimalFormat() {
		return Global.get().getDecimalFormat();
	}

	public static String toStringFileSize(long fileSizeInBytes) {
		// Units step by 1024, and a value stays in the smaller unit up to and including 1024 of
		// it: 1536 bytes gives 1.5 kB, and 1048576 bytes still shows as 1024 kB with one fraction
		// digit.
		double kb = fileSizeInBytes / 1024.0;
		if (kb <= 1024) {
			return toString(kb, 1) + " kB";
		}
		double mb = kb / 1024.0;
		if (mb <= 1024) {
			return toString(mb, 1) + " MB";
		}
		double gb = mb / 1024.0;
		return toString(gb, 2) + " GB";
	}

	public static String toStringLeadingZeros(int i, int minLength) {
		// Pads on the left up to minLength, so 7 with 3 gives "007"; longer numbers come back
		// unchanged.
		String s = String.valueOf(i);
		while (s.length() < minLength) {
			s = "0"+s;
		}
		return s;
	}
	public static String toStringCurrency(Number n, String unit) {
		String s = toString(n, 2);
		if (s != null) {
			s = s + " "+unit;
		}
		return s;
	}
}
