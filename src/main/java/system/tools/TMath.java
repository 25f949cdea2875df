package system.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TMath {

    /**
     * This function calculates to what percent x is of y.
     * @param allowNull wenn <b>true</b> wird bei Eingabe von <b>null</b> inkl. bei einer Null als Divisor <b>null</b> zurückgegeben. Ansonsten 0.
     */
    public static BigDecimal calcPercentOf( BigDecimal x, BigDecimal y, boolean allowNull ) {
        // A zero divisor is treated like a missing value, so no ArithmeticException is thrown.
        if ( (x == null || y == null) || y.signum() == 0) {
            if (allowNull) {
                return null;
            } else {
                return BigDecimal.ZERO;
            }
        }

        BigDecimal tmp = x.multiply(new BigDecimal(100));
        // The result keeps five decimals, rounded half up: x=25, y=200 gives 2500/200 = 12.50000.
        tmp = tmp.divide(y, 5, BigDecimal.ROUND_HALF_UP);
        return tmp;
    }

    public static BigDecimal calcPercentDifference( BigDecimal x, BigDecimal y, boolean allowNull ) {
        BigDecimal d = calcPercentOf(x, y, allowNull);
        if (d == null) return null;
        // A missing value or a zero y returns calcPercentOf's 0, not -100; x=0 gives -100.
        // Example: x=110, y=100 gives 110.00000 - 100 = 10.00000.
        if (x == null || y == null || y.signum() == 0) return d;

        return d.subtract(new BigDecimal(100));
    }

    /**
     * Rechnet x durch 100 und multipliziert das mit y.
     * @return Wenn x oder y null sind dann wird null zurückgegeben.
     */
    public static BigDecimal calcPercent( BigDecimal x, BigDecimal y ) {
        if (x == null || y == null) return null;
        // x=20, y=50 gives 1000/100 = 10.00000, with five decimals rounded half up.
        return x.multiply(y).divide(new BigDecimal(100), 5, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Rechnet ein Prozent-Rabatt aus. Dazu wird der Rabatt (discountPercent Prozent von original)
     * berechnet und von original abgezogen.
     * @param original Der Erste übergebene Wert
     * @param discountPercent Prozent bis original verrechnet wird
     * @return Wenn original oder discountPercent null sind, dann wird null zurückgegeben.
     */
    public static BigDecimal calcPercentDiscount( BigDecimal original, BigDecimal discountPercent ) {
        if (original != null && discountPercent != null) {
            // original 80 with discountPercent 25 gives 80 - 20.00000 = 60.00000.
            BigDecimal discount = TMath.calcPercent(original, discountPercent);
            return original.subtract(discount);
        } else {
            return null;
        }
    }

    /**
     * @param allowNull wenn eine der Zahlen null ist dann wird wenn allowNull true ist null zurückgegeben, ansonsten 0.
     */
    public static BigDecimal multiply( BigDecimal a, BigDecimal b, boolean allowNull ) {
        if (a == null || b == null) {
            if (allowNull) {
                return null;
            } else {
                return BigDecimal.ZERO;
            }
        } else {
            return a.multiply(b);
        }
    }

    /**
     * @param allowNull ausschlaggebend für die Behandlung von null-Werten. Falls diese false ist und beide übergebenen Parameter a und b null sind,
     * wird nicht null zurückgegeben sondern BigDecimal.ZERO (also eine null bzw. ein Wert von null)
     * @return Wenn BEIDE Parameter null sind, dann wird (je nach allowNull) null bzw. 0 zurückgegeben. Ansonsten das addierte Ergebnis.
     */
    public static BigDecimal add(BigDecimal a, BigDecimal b, boolean allowNull) {
        // A single null operand counts as missing and the other one is returned unchanged. Only
        // two nulls reach allowNull.
        if (a == null && b != null) {
            return b;
        } else if (a != null && b == null) {
            return a;
        } else if (a != null && b != null) {
            return a.add(b);
        } else {
            if (allowNull) {
                return null;
            } else {
                return BigDecimal.ZERO;
            }
        }
    }

    /**
     * @param whenNull hier wird der Wert angegeben welcher dieser Funktion zurückgegeben wird, wenn einer der Parameter null ist.
     * @return true bei Rückgabe von <code>true</code> ist n größer oder gleich min UND n kleiner oder gleich als max. Bei <code>false</code> ist n entweder größer als max oder kleiner als min.
     */
    public static boolean isBetween(Number n, Number min, Number max, boolean whenNull) {
        // Both bounds are inclusive. Values are compared as double, so digits beyond double
        // precision are lost.
        if (n == null || min == null || max == null) return whenNull;
        if (n.doubleValue() < min.doubleValue()) return false;
        if (n.doubleValue() > max.doubleValue()) return false;
        return true;
    }

    public static BigDecimal round( BigDecimal bd, int digits ) {
        if (bd == null) return null;
        // HALF_UP: 2.345 with digits 2 gives 2.35. A negative digits value rounds to tens,
        // hundreds and so on.
        return bd.setScale(digits, RoundingMode.HALF_UP);
    }


    /**
     * Diese Prüft, ob eine übergebene BigDecimal positiv, negative oder null, ist.
     * @param bd Übergebener BigDecimal
     * @param whenNull wird zurückgegeben wenn bd null ist.
     */
    public static boolean isPositive( BigDecimal bd, boolean whenNull ) {
        if (bd == null) return whenNull;
        return bd.signum() > 0;
    }

    /**
     * Diese Prüft, ob eine übergebene BigDecimal positiv, negative oder null, ist.
     * @param bd Übergebener BigDecimal
     * @param whenNull wird zurückgegeben wenn bd null ist.
     */
    public static boolean isNegative( BigDecimal bd, boolean whenNull ) {
        if (bd == null) return whenNull;
        return bd.signum() < 0;
    }

    /**
     * Diese Prüft, ob eine übergebene BigDecimal positiv, negative oder null, ist.
     * @param bd Übergebener BigDecimal
     * @param whenNull wird zurückgegeben wenn bd null ist.
     */
    public static boolean isZero( BigDecimal bd, boolean whenNull ) {
        if (bd == null) return whenNull;
        return bd.signum() == 0;
    }

    public static boolean isNotZero( BigDecimal bd ) {
        // Null counts as zero here, so isNotZero(null) is false.
        return !isZero(bd, true);
    }

    /**
     * Returns null when either value is null, so callers can tell "not comparable" apart from a
     * result.
     */
    public static Integer compare(BigDecimal b1, BigDecimal b2) {
        if (b1 == null || b2 == null) {
            return null;
        } else {
            return b1.compareTo(b2);
        }
    }


    /**
     * Prüft ob b1 und b2 exakt den selben Wert haben. Dieler Test ist genauer als Double, da hier nur geprüft wird,
     * wenn der wert nicht null ist.
     * @param whenNull wenn einer der Werte null ist. Wird hiermit das Ergebnis dieser Funktion bestimmt.
     */
    public static boolean isEqual(BigDecimal b1, BigDecimal b2, boolean whenNull) {
        // compareTo ignores scale, so 2.0 and 2.00 count as equal here, unlike with
        // BigDecimal.equals.
        Integer compResult = compare(b1, b2);
        if (compResult == null) {
            // wenn einer der Werte null ist, dann wird <whenNull> zurückgegeben.
            return whenNull;
        }

        // Zurückgegeben wird, ob es keinen Unterschied zwischen den Werten gibt.
        return compResult == 0;
    }

    public static boolean isSmaller(BigDecimal b1, BigDecimal b2, boolean whenNull) {
        Integer compResult = compare(b1, b2);
        if (compResult == null) {
            // wenn einer der Werte null ist, dann wird <whenNull> zurückgegeben.
            return whenNull;
        }

        // Zurückgegeben wird, ob <b1> "kleiner als" (-1) <b2> ist.
        return compResult < 0;
    }

    public static boolean isGreater(BigDecimal b1, BigDecimal b2, boolean whenNull) {
        Integer compResult = compare(b1, b2);
        if (compResult == null) {
            // wenn einer der Werte null ist, dann wird <whenNull> zurückgegeben.
            return whenNull;
        }

        // Zurückgegeben wird, ob <b1> "größer als" (1) <b2> ist.
        return compResult > 0;
    }
}
