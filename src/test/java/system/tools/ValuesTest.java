/*
 * Checks the static value helpers with fixed examples, one test per helper class. The areas are
 * string matching and trimming, number, currency and file size formatting, date parsing and time
 * zone conversion, BigDecimal arithmetic with null handling, and list joining. It also covers the
 * Status message collector and colour and icon codes. TestGlobal.init runs once before all tests,
 * ahead of any conversion that depends on its settings.
 */
package system.tools;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Collections;

import javafx.scene.paint.Color;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import system.TestGlobal;
import system.status.Status;
import system.status.StatusItem;

/**
 * The value helpers, one test per class. Numbers follow TestGlobal's German format.
 */
public class ValuesTest {

    @BeforeAll
    static void global() {
        TestGlobal.init();
    }

    static BigDecimal bd(String s) {
        return new BigDecimal(s);
    }

    @Test
    void tString() {
        assertTrue(TString.isEmpty(" \t"));
        // Every word of the query must occur, in any order and ignoring case; rot counts as found
        // inside Rote, while blau fails the match.
        assertTrue(TString.containsMultipart("Rote Tasse", "tasse rot"));
        assertFalse(TString.containsMultipart("Rote Tasse", "tasse blau"));
        assertTrue(TString.containsIgnoreCase("a.b", "A.B"));
        // The dot is matched literally, not as a regular expression wildcard.
        assertFalse(TString.containsIgnoreCase("axb", "a.b"));
        assertTrue(TString.containsMultipart("Rote Äpfel", "äpfel"));
        assertEquals("a b", TString.removeMultipleSpaces("  a   b "));
        assertEquals("a, b", TString.concat("a", ", ", "b", "-"));
        // When both parts are blank or null, the result is the last argument.
        assertEquals("-", TString.concat(" ", ",", null, "-"));
        // The leading spaces are removed before cutting to four characters; cutting first would
        // leave only ab.
        assertEquals("abc", TString.trimCut("  abc def", 4));
        // Only the final .png is replaced; the earlier one stays.
        assertEquals("bild.png.jpg", TString.replaceEnd("bild.png.png", ".png", ".jpg"));
        // The flag decides whether case is ignored when the first value is compared with each of
        // the following ones.
        assertTrue(TString.equals("A", true, "b", "a"));
        assertFalse(TString.equals("A", false, "b", "a"));
        assertEquals("abc", TString.cutLength("abcdef", 4));
        // With false one blank value is enough for true; with true every value must be blank.
        assertTrue(TString.isEmptyMulti(false, "a", " "));
        assertFalse(TString.isEmptyMulti(true, "a", " "));
        assertNull(TString.toUUID("x"));
        // A null string has length -1, not 0.
        assertEquals(-1, TString.getLength(null));
    }

    @Test
    void tc() {
        // The dot groups thousands and the comma marks decimals; 1234.567 is rounded to two
        // places, giving 1234.57. The flag picks null or a zero with scale 2 for unparsable text.
        assertEquals(bd("1234.57"), TC.toBigDecimal("1.234,567", 2, false));
        assertNull(TC.toBigDecimal("abc", 2, true));
        assertEquals(bd("0.00"), TC.toBigDecimal("abc", 2, false));
        // 2,5 becomes 3, so toInt rounds rather than truncates.
        assertEquals(3, TC.toInt("2,5"));
        assertEquals("1.234,50", TC.toString(1234.5, 2));
        assertEquals("1,5", TC.toString(1.5, (DecimalFormat) null));
        assertEquals("12,5%", TC.toStringPercent(12.5));
        // 1536 / 1024 gives 1,5 kB. 1048576 bytes stay in kB as 1.024,0. 2L << 30 is 2 times 1024³
        // and switches to GB with two decimals.
        assertEquals("1,5 kB", TC.toStringFileSize(1536));
        assertEquals("1.024,0 kB", TC.toStringFileSize(1048576));
        assertEquals("2,00 GB", TC.toStringFileSize(2L << 30));
        assertEquals("007", TC.toStringLeadingZeros(7, 3));
        assertEquals("3,00 €", TC.toStringCurrency(3, "€"));
    }

    @Test
    void tCal() {
        // A lone day number takes its month and year from today.
        assertEquals(LocalDate.now().withDayOfMonth(15), TCal.toLocalDate("15"));
        assertEquals(LocalDate.of(1988, 5, 8), TCal.toLocalDate("8.5.1988"));
        // Two-digit years map 91 to 1991 but 05 and 00 to 2005 and 2000, so a century cut-off lies
        // between them.
        assertEquals(LocalDate.of(1991, 6, 4), TCal.toLocalDate("4.6.91"));
        assertEquals(LocalDate.of(2005, 6, 4), TCal.toLocalDate("4.6.05"));
        assertEquals(LocalDate.of(2000, 1, 1), TCal.toLocalDate("1.1.00"));
        // Year 2188 is rejected, as are 31 April and 29 February of 2023; 2024 is a leap year, so
        // its 29 February parses.
        assertNull(TCal.toLocalDate("8.5.2188"));
        assertNull(TCal.toLocalDate("31.4.2024"));
        assertNull(TCal.toLocalDate("29.2.2023"));
        assertEquals(LocalDate.of(2024, 2, 29), TCal.toLocalDate("29.2.2024"));
        assertNull(TCal.toLocalDate("Mai"));
        assertEquals("2024-02-29", TCal.toStringSql(LocalDate.of(2024, 2, 29)));
        // The SQL form accepts single-digit month and day but rejects the dotted form.
        assertEquals(LocalDate.of(2024, 2, 9), TCal.toLocalDateFromSQL("2024-2-9"));
        assertNull(TCal.toLocalDateFromSQL("9.2.2024"));

        ZonedDateTime utc = TCal.toZonedDateTimeUTC(LocalDateTime.of(2024, 1, 1, 12, 0));
        assertEquals("2024-01-01T12:00Z[UTC]", utc.toString());
        ZonedDateTime tokyo = ZonedDateTime.of(2024, 7, 1, 9, 30, 0, 0, ZoneId.of("Asia/Tokyo"));
        // 9:30 in Tokyo (UTC+9) is 00:30 UTC, and the round trip through the UTC timestamp keeps
        // that instant.
        assertEquals(tokyo.toInstant(), TCal.toZonedDateTimeUTC(TCal.toTimestampUTC(tokyo)).toInstant());
    }

    @Test
    void tMath() {
        // 25 of 200 is 12.5 percent with scale 5. A zero base gives null when the flag is true,
        // and a null value gives zero.
        assertEquals(bd("12.50000"), TMath.calcPercentOf(bd("25"), bd("200"), false));
        assertNull(TMath.calcPercentOf(bd("1"), BigDecimal.ZERO, true));
        assertEquals(BigDecimal.ZERO, TMath.calcPercentOf(null, bd("1"), false));
        assertEquals(bd("10.00000"), TMath.calcPercentDifference(bd("110"), bd("100"), false));
        // Falling from 100 to 0 is -100 percent; with a zero base and the flag false, the result
        // is zero.
        assertEquals(bd("-100.00000"), TMath.calcPercentDifference(BigDecimal.ZERO, bd("100"), false));
        assertEquals(BigDecimal.ZERO, TMath.calcPercentDifference(bd("1"), BigDecimal.ZERO, false));
        // 80 reduced by 25 percent is 60.
        assertEquals(bd("60.00000"), TMath.calcPercentDiscount(bd("80"), bd("25")));
        assertNull(TMath.calcPercentDiscount(null, bd("25")));
        // 2.345 becomes 2.35, so a half is not rounded to even.
        assertEquals(bd("2.35"), TMath.round(bd("2.345"), 2));
        // The bound 5 counts as inside, and a null value gives true when the flag is true.
        assertTrue(TMath.isBetween(5, 1, 5, false));
        assertFalse(TMath.isBetween(6, 1, 5, true));
        assertTrue(TMath.isBetween(null, 1, 5, true));
        // add skips a null operand and gives zero for two nulls, while multiply gives null when an
        // operand is null.
        assertEquals(bd("2"), TMath.add(null, bd("2"), true));
        assertEquals(BigDecimal.ZERO, TMath.add(null, null, false));
        assertNull(TMath.multiply(null, bd("2"), true));
        // Numeric comparison ignores the scale difference between 2.0 and 2.00, unlike
        // BigDecimal.equals.
        assertTrue(TMath.isEqual(bd("2.0"), bd("2.00"), false));
        assertTrue(TMath.isSmaller(null, bd("1"), true));
        assertTrue(TMath.isGreater(bd("2"), bd("1"), false));
        assertFalse(TMath.isNotZero(null));
        assertTrue(TMath.isNegative(bd("-1"), false));
        // A null operand gives null instead of an int.
        assertNull(TMath.compare(null, bd("1")));
    }

    @Test
    void tList() {
        // Null elements print as null. An empty list with the flag true gives null, and a null
        // list with false gives an empty string.
        assertEquals("a, null", TList.listToString(Arrays.asList("a", null), ", ", false));
        assertNull(TList.listToString(Collections.emptyList(), ",", true));
        assertEquals("", TList.listToString(null, ",", false));
        assertTrue(TList.isEmpty(null));
        assertTrue(TList.isSet(Arrays.asList(1)));
    }

    @Test
    void statusAndItems() {
        Status<String> st = new Status<>();
        // The window title follows the most severe item added so far: Hinweis, then Warnung, then
        // the error title.
        assertEquals("Hinweis", st.addInfo("i").getWindowTitle());
        assertEquals("Warnung", st.addWarning("w").getWindowTitle());
        StatusItem error = new StatusItem("E1", "kaputt", "details", new IOException("x"));
        assertEquals("Ein Problem ist aufgetreten", st.addError(error).getWindowTitle());
        // A null item is not added, so three items remain.
        assertNull(st.addError((StatusItem) null));
        // getAll puts errors first and infos last whatever the order of adding, and it keeps the
        // very item object.
        assertTrue(error.isError() && st.getAll().get(0) == error && st.getAll().get(2).isInfo());
        // Each item is written as severity, code in brackets and message, then details and
        // exception, with a blank line between items; items without a code show empty brackets.
        assertEquals("ERR [E1] kaputt\ndetails\njava.io.IOException: x\n\nWARN [] w\n\nINFO [] i\n", st.getString());
        // setText replaces the derived window title, and its two texts head the string.
        st.setText("T", "main");
        assertEquals("T", st.getWindowTitle());
        assertTrue(st.getString().startsWith("T\nmain\nERR [E1]"));

        Status<String> all = new Status<>();
        // addStatus takes over all items of the other Status in the same order.
        all.addStatus(st);
        assertTrue(all.hasErrors() && all.hasWarnings() && all.hasInfos());
        assertEquals(st.getAll(), all.getAll());
    }

    @Test
    void tColorAndTIcons() {
        assertEquals("#8B0000", TColor.error.toRGBCode());
        // 0.999 × 255 is 254.7, which gives FE, so the channel is truncated rather than rounded.
        assertEquals("#FE0000", TColor.toRGBCode(Color.color(0.999, 0, 0)));
        assertNull(TColor.toRGBCode(null));
        assertEquals("\uF00C", TIcons.ok1.toString());
        assertEquals("\uF1C1", TIcons.pdf.toString());
    }
}
