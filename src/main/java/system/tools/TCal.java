/*
 * Converts dates and times between java.time types, the legacy Calendar and Date classes, JDBC
 * Date and Timestamp, and display or SQL strings. Almost every method returns null for null input.
 * Conversions without a zone use the system default zone. The UTC methods treat the wall-clock
 * fields of a Timestamp or LocalDateTime as UTC, so toTimestampUTC writes UTC fields and
 * toZonedDateTimeUTC(Timestamp) reads them back. Display strings use the localized formats of the
 * default locale: MEDIUM for dates and for date-times with seconds, SHORT otherwise.
 */
package system.tools;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.FormatStyle;
import java.time.format.ResolverStyle;
import java.time.temporal.Temporal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TCal {

	// ## Other to String ##
	public static String toStringSql(LocalDate localDate) {
		if (localDate == null) {
			return null;
		}
		// The fixed pattern does not depend on the locale and matches what java.sql.Date.valueOf
		// and toLocalDateFromSQL accept.
		return TCal.toString(localDate, "yyyy-MM-dd");
	}

	public static String toString(LocalDate localDate) {
		if (localDate == null) {
			return null;
		}
		return localDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM));
	}
	
	public static String toString(LocalDate localDate, String format) {
		if (localDate == null) {
			return null;
		}
		return localDate.format(DateTimeFormatter.ofPattern(format));
	}

	/**
	 * MEDIUM includes seconds, unlike the SHORT form used by toString(LocalDateTime).
	 */
	public static String toStringSec(LocalDateTime localDateTime) {
		if (localDateTime == null) {
			return null;
		}
		return localDateTime.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM));
	}

	public static String toString(LocalDateTime localDateTime) {
		if (localDateTime == null) {
			return null;
		}
		return localDateTime.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT));
	}

	public static String toString(Timestamp timestamp) {
		if (timestamp == null) {
			return null;
		}
		// A Timestamp is a java.util.Date, so it is placed in the system zone and shown with
		// seconds.
		ZonedDateTime zdt = toZonedDateTime(timestamp);
		return toStringSec(zdt);
	}

	public static Calendar toCalendar(LocalDate localDate) {
		if (localDate == null) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		// The calendar is set to midnight of that date in the system zone.
		Date date = java.sql.Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
		c.setTimeInMillis(date.getTime());
		return c;
	}

	public static Calendar toCalendar(ZonedDateTime zdt) {
		if (zdt == null) {
			return null;
		}
		return GregorianCalendar.from(zdt);
	}
	/**
	 * Gibt null zurück, wenn Datum nicht einwandfrei
	 */
	public static LocalDate toLocalDate(String s) {
		if (TString.isEmpty(s)) {
			return null;
		}
		//check numeric
		LocalDate ld = parseLocalDate(s);
		// A bare day number is tried first; only input it rejects reaches the dotted pattern
		// below.
		if (ld != null) {
			return ld;
		}
		// 02.12.1999
		// 8.5.1988
		// 4.6.91
		try {
			// u also accepts four-digit years, so 8.5.1988 parses directly. A two-digit year
			// parses as that small year and is shifted below. STRICT rejects days the month lacks.
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("d.M.u").withResolverStyle(ResolverStyle.STRICT);
			ld = LocalDate.parse(s, formatter);
			// "4.6.91" parses with year 91 and becomes 1991, "1.1.05" becomes 2005, and four-digit
			// years such as 1988 pass through unchanged.
			if (ld.getYear() < 30) {
				//Jahre bis 29 -> 2000
				ld = ld.plusYears(2000);
				return ld;
			}else if (ld.getYear() < 100) {
				//Jahre 30 bis 99 -> 1900
				ld = ld.plusYears(1900);
				return ld;
			}else if (ld.getYear() > 2100) {
				//ungültiges jahr
				return null;
			}else{
				return ld;
			}
		} catch (DateTimeParseException e) {
			// Parse failures are printed to standard output and standard error, and the caller
			// only sees null.
			System.out.println("input "+s);
			System.err.println(e);
			return null;
		}
	}
	
	public static LocalDate toLocalDateFromSQL(String sqlDate) {
		if (sqlDate == null) {
			return null;
		}
		java.sql.Date sql;
		try {
			// valueOf accepts only the yyyy-[m]m-[d]d form and throws IllegalArgumentException
			// otherwise, which becomes null here.
			sql = java.sql.Date.valueOf(sqlDate);
			return TCal.toLocalDate(sql);
		} catch (Exception e) {
			return null;
		}
	}
	

	public static LocalDate toLocalDate(ZonedDateTime zdt) {
		if (zdt == null) {
			return null;
		}
		return zdt.toLocalDate();
	}
	/**
	 * Returns a LocalDate.now(), but sets day to s 
	 */
	private static LocalDate parseLocalDate(String s) {
		if (TString.isEmpty(s)) {
			return null;
		}
		// TC.toInt gives 0 for text that is not a number and rounds fractions, so non-numeric text
		// stops at the day check below.
		int day = TC.toInt(s);
		if (day < 1) {
			return null;
		}
		//true numeric input
		LocalDate now = LocalDate.now();
		// The valid range depends on the current month: "31" yields null in a 30-day month, while
		// "15" gives the 15th of this month and year.
		int maxDays = now.lengthOfMonth();
		if (day > maxDays) {
			return null;
		}
		return LocalDate.of(now.getYear(), now.getMonth(), day);
	}

	public static LocalDate toLocalDate(Calendar calendarDate) {
		if (calendarDate == null) {
			return null;
		}
		return calendarDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	}

	public static ZonedDateTime toZonedDateTime(Calendar calendar) {
		if (calendar == null) {
			return null;
		}
		// Only GregorianCalendar instances work; any other Calendar subclass throws
		// ClassCastException.
		GregorianCalendar gcal = (GregorianCalendar) calendar;
		return gcal.toZonedDateTime();
	}

	public static ZonedDateTime toZonedDateTime(Date date) {
		if (date == null) {
			return null;
		}
		return ZonedDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
	}

	public static LocalDateTime toLocalDateTime(ZonedDateTime zonedDateTime) {
		if (zonedDateTime == null) {
			return null;
		}
		// The result is the wall time in the system zone, not in the input's zone, so 12:00 UTC on
		// a system at UTC+1 gives 13:00.
		return LocalDateTime.ofInstant(zonedDateTime.toInstant(), ZoneId.systemDefault());
	}

	public static String toStringSec(ZonedDateTime zdt) {
		if (zdt == null) {
			return null;
		}
		ZonedDateTime zdtLocal = ZonedDateTime.ofInstant(zdt.toInstant(), ZoneId.systemDefault());
		return toStringSec(toLocalDateTime(zdtLocal));
	}

	public static String toString(ZonedDateTime zdt) {
		if (zdt == null) {
			return null;
		}
		ZonedDateTime zdtLocal = ZonedDateTime.ofInstant(zdt.toInstant(), ZoneId.systemDefault());
		return toString(toLocalDateTime(zdtLocal));
	}

	public static LocalDateTime toLocalDateTime(Timestamp timestamp) {
		if (timestamp == null) {
			return null;
		}
		return timestamp.toLocalDateTime();
	}
	/**
	 * Konvertiert ein LocalDateTime aus einem UTC-System in ein ZonedDateTime (in UTC)
	 */
	public static ZonedDateTime toZonedDateTimeUTC(LocalDateTime localDateTimeUtc) {
		if (localDateTimeUtc == null) {
			return null;
		}
		// The wall-clock fields are read as UTC, so 10:00 stays 10:00 with zone UTC whatever the
		// system zone is.
		return ZonedDateTime.ofInstant(localDateTimeUtc.toInstant(ZoneOffset.UTC), ZoneId.of("UTC"));
	}

	/**
	 * Konvertiert einen UTC-Timestamp in ein ZonedDateTime (in UTC)
	 */
	public static ZonedDateTime toZonedDateTimeUTC(Timestamp timestamp) {
		if (timestamp == null) {
			return null;
		}
		// Timestamp.toLocalDateTime returns the stored fields without any zone shift, and those
		// fields are then treated as UTC; this reverses toTimestampUTC.
		LocalDateTime ldt = toLocalDateTime(timestamp);
		return toZonedDateTimeUTC(ldt);
	}

	public static LocalDate toLocalDate(java.sql.Date sqlDate) {
		if (sqlDate == null) {
			return null;
		}

		return sqlDate.toLocalDate();
	}

	public static String toString(java.sql.Date sqlDate) {
		LocalDate ld = toLocalDate(sqlDate);
		return toString(ld);
	}

	public static LocalDateTime toLocalDateTime(long milliseconds) {
		Instant instant = Instant.ofEpochMilli(milliseconds);

		return LocalDateTime.ofInstant(instant, ZoneId.systemDefault());
	}

	public static Timestamp toTimestamp(ZonedDateTime zdt) {
		if (zdt == null) {
			return null;
		}
		// Keeps the instant, whereas toTimestampUTC keeps the UTC wall-clock fields.
		return Timestamp.from(zdt.toInstant());
	}

	public static Timestamp toTimestamp(LocalDateTime ldt) {
		if (ldt == null) {
			return null;
		}
		return Timestamp.valueOf(ldt);
	}

	public static Timestamp toTimestampUTC(ZonedDateTime zdt) {
		if (zdt == null) {
			return null;
		}
		// After the shift, the UTC fields are stored as if they were local time, so the
		// Timestamp's own instant differs from zdt by the system zone offset; read it back with
		// toZonedDateTimeUTC.
		zdt = zdt.withZoneSameInstant(ZoneId.of("UTC"));
		return Timestamp.valueOf(zdt.toLocalDateTime());
	}

	public static java.sql.Date toSqlDate(LocalDate ld) {
		if (ld == null) {
			return null;
		}
		return java.sql.Date.valueOf(ld);
	}

	public static String toStringInterval(LocalDate startDate, LocalDate endDate, String valueLdNull) {
		if (startDate == null && endDate == null) {
			return valueLdNull;
		}
		String s1 = toString(startDate);
		String s2 = toString(endDate);
		// Dates are compared by their formatted text, so a range whose start equals its end prints
		// a single date.
		if (TString.equals(s1, true, s2)) {
			//gleiches Datum
			return s1;
		} else {
			return TString.concat(s1, " - ", s2, null);
		}
	}

	public static String toSqlString(LocalDate ld) {
		if (ld == null) {
			return null;
		}
		// java.sql.Date prints as yyyy-mm-dd, which gives the same text as toStringSql.
		return String.valueOf(toSqlDate(ld));
	}

	public static ZonedDateTime getNowUTC() {
		return ZonedDateTime.now(ZoneId.of("UTC"));
	}

	public static String toString(Temporal date) {
		if (date == null) {
			return null;
		}
		// Only LocalDate gets the localized form; every other Temporal uses its own toString.
		// Overloads are chosen by declared type, so a LocalDateTime passed as a Temporal lands
		// here and not in the localized overload.
		if (date instanceof LocalDate) {
			return toString((LocalDate) date);
		} else {
			return date.toString();
		}
	}


}
