/*
 * Provides date and time helpers: conversion between legacy Date/Calendar values and java.time
 * types, day boundaries and calendar arithmetic in a given zone and locale, working-day counting,
 * null-tolerant comparison, parsing of many text layouts, and readable duration text. Most
 * legacy-Date methods build a fresh Calendar per call, apply one change and return a new Date, so
 * no calendar is shared between callers. The static FAKE_TIME_MS field is the one piece of shared
 * state. While it holds a positive value, the time getters, getCalendar and the Clock from
 * getClock report that fixed moment instead of the system clock. Parsing tries a fixed, ordered
 * list of formatters and returns the first match, or null.
 */
package com.albenex.pss.util;

import java.lang.ref.SoftReference;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.stream.Collectors;

@SuppressWarnings("deprecation")
public class DateUtil {

	/**
	 * Every member is static, and the private constructor stops instances from being created.
	 */
	private DateUtil() {}

	public static int LEAP_YEAR = 2020;
	
	/**
	 * Used only when the zone-and-locale calendar lookup in getStartOfDayCal comes back null.
	 */
	private static final Log LOG = Log.makeLog();

	/**
	 * Plain local date-time layouts without offsets, which parseDateTime tries in this order
	 * before enhancedDatetimeFormats. Day and month names in the last two layouts are matched in
	 * the JVM's default locale.
	 */
	private static final DateTimeFormatter[] localDatetimeFormats = {
		DateTimeFormatter.ofPattern("yyyyMMddHHmmss"),
		DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
		DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss"),
		DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"),
		DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HHmmss"),
		DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss yyyy"),
		DateTimeFormatter.ofPattern("d MMM yyyy HH:mm:ss")
	};

	/**
	 * Builds a parsing formatter from an existing formatter, a pattern or both, in that order. It
	 * then adds an optional fraction of a second of up to nine digits, and each offset layout as
	 * its own optional section. Because every offset section is optional, text with no offset
	 * still parses and the caller's zone fills in. A zero offset may be written as Z. For example,
	 * with the pattern "yyyy:MM:dd HH:mm:ss" and "+HHmm", text ending in ".25+0100" reads a
	 * quarter second and a one-hour offset.
	 */
	private static DateTimeFormatter createDateTimeFormatter(DateTimeFormatter baseFormatter, String basePattern, String... offsets) {
		var builder = new DateTimeFormatterBuilder();
		if (baseFormatter != null) {
			builder.append(baseFormatter);
		}
		if (basePattern != null) {
			builder.appendPattern(basePattern);
		}
		// With decimalPoint true the fraction is read only after a dot, and a minimum width of 0
		// makes the whole fraction optional.
		builder.appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true);
		if (offsets != null) {
			for (var offset : offsets) {
				// Wrapping each offset layout in its own optional formatter means that a missing
				// or non-matching offset leaves the parse position where it was instead of failing
				// the parse.
				builder.appendOptional(new DateTimeFormatterBuilder().appendOffset(offset, "Z").toFormatter());
			}
		}
		return builder.toFormatter();
	}

	/**
	 * Layouts that accept fractional seconds and an optional numeric offset. They are tried only
	 * after every local layout has failed, and the first one is built on ISO_DATE_TIME.
	 */
	private static final DateTimeFormatter[] enhancedDatetimeFormats = {
		createDateTimeFormatter(DateTimeFormatter.ISO_DATE_TIME, null, "+HHmm", "+HH:mm"),
		createDateTimeFormatter(null, "yyyy:MM:dd HH:mm:ss", "+HHmm", "+HH:mm"),
		createDateTimeFormatter(null, "yyyy:MM:dd HH:mm:ss", "+HH:mm", "+HH:mm")
	};

	/**
	 * parseDateTime tries the groups in this order, and within a group the first formatter that
	 * parses the whole text wins.
	 */
	private static final DateTimeFormatter[][] datetimeFormats = {
		localDatetimeFormats,
		enhancedDatetimeFormats,
	};

	/**
	 * Date-only layouts for parseDate. Index 0, the compact eight-digit layout, is skipped unless
	 * parseDate is called with skipShort false. Day and month names are matched in the default
	 * locale.
	 */
	private static final DateTimeFormatter[] dateFormats = {
		DateTimeFormatter.ofPattern("yyyyMMdd"),
		DateTimeFormatter.ofPattern("yyyy-MM-dd"),
		DateTimeFormatter.ofPattern("yyyy/MM/dd"),
		DateTimeFormatter.ofPattern("EEEE MMMM d, yyyy"),
		DateTimeFormatter.ofPattern("d MMM yyyy"),
		DateTimeFormatter.ofPattern("dd/MM/yyyy")
	};

	/**
	 * Return a new Date object based on the one passed in (or null).
	 */
	public static Date copy(Date other) {
		// The result is always a plain Date built from the millisecond value, even when other is a
		// subclass.
		return other == null ? null : new Date(other.getTime());
	}

	/**
	 * Shared by the day-boundary and working-day methods. It returns a Calendar in the given zone,
	 * set to midnight of the day containing date, so the caller can move it further. A null result
	 * from the zone-and-locale lookup is logged and replaced with a calendar for the zone alone.
	 */
	private static Calendar getStartOfDayCal(Date date, TimeZone timeZone, Locale locale) {
		Calendar cal = GregorianCalendar.getInstance(timeZone, locale);
		if (cal == null) {
			LOG.error("No calendar found for timeZone=%s, locale=%s", timeZone, locale);
			cal = GregorianCalendar.getInstance(timeZone);
		}
		cal.setTime(date);
		// All four time fields must be cleared, or part of the original time of day would survive
		// in the result.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	/**
	 * Return a new Date at the last midnight before the date passed in.
	 */
	public static Date startOfDay(Date date) {
		// Uses the JVM default zone and locale, so the boundary follows the server's settings.
		return startOfDay(date, TimeZone.getDefault(), Locale.getDefault());
	}

	/**
	 * Return a new Date at the last midnight before now.
	 */
	public static Date startOfToday() {
		// Reads the system clock directly rather than currentTimeMillis, so a fake time set for
		// tests has no effect here.
		return startOfDay(new Date());
	}

	/**
	 * Return a new Date at the last midnight before the date passed in.
	 */
	public static Date startOfDay(Date date, TimeZone timeZone, Locale locale) {
		return getStartOfDayCal(date, timeZone, locale).getTime();
	}

	/**
	 * Return a new Date at the next midnight after the date passed in. If the date is already at midnight, then a new Date a day later will be returned.
	 */
	public static Date startOfNextDay(Date date) {
		return startOfNextDay(date, TimeZone.getDefault(), Locale.getDefault());
	}

	/**
	 * Return a new Date at the next midnight after the date passed in. If the date is already at midnight, then a new Date a day later will be returned.
	 */
	public static Date startOfNextDay(Date date, TimeZone timeZone, Locale locale) {
		Calendar cal = getStartOfDayCal(date, timeZone, locale);
		// Calendar.add on a day field moves to the same local time on the next calendar day. The
		// result therefore stays at local midnight even across a daylight-saving change, where the
		// real gap is 23 or 25 hours.
		cal.add(Calendar.DAY_OF_WEEK, 1);
		return cal.getTime();
	}

	/**
	 * Return a new Date at the previous midnight before the date passed in. If the date is already at midnight, then a new Date a day earlier will be returned.
	 */
	public static Date startOfPreviousDay(Date date, TimeZone timeZone, Locale locale) {
		Calendar cal = getStartOfDayCal(date, timeZone, locale);
		// Stepping back one calendar day the same way keeps the result at local midnight. A date
		// already at midnight gives the midnight a full day earlier, not the same instant.
		cal.add(Calendar.DAY_OF_WEEK, -1);
		return cal.getTime();
	}

	/**
	 * Return a new Date at the previous midnight before the date passed in. If the date is already at midnight, then a new Date a day earlier will be returned.
	 */
	public static Date startOfPreviousDay(Date date) {
		return startOfPreviousDay(date, TimeZone.getDefault(), Locale.getDefault());
	}

	/**
	 * Generates a string representatio of the time of day of the date using a localised format (no parsing should be done on the result).
	 */
	public static String timeOfDay(Date date, Locale locale) {
		// A new short-style time format is created on every call, so no formatter is shared
		// between threads. The format reads and writes in the JVM default zone.
		return timeFormat(locale).format(date);
	}

	/**
	 * Tests the string in the localised time format which can be used by #timeOfDay(Date,Locale) or #setTimeOfDay(Date,String,TimeZone,Locale).
	 */
	public static boolean isTimeOfDay(String timeOfDay, Locale locale) {
		try {
			// DateFormat.parse(String) throws only when the start of the text cannot be read, so
			// characters after a valid time are accepted.
			timeFormat(locale).parse(timeOfDay);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * Set the current date to the day, month and year specified (the time will be set to whatever the current system time is).
	 */
	public static Date setDate(int year, int month, int dayOfMonth, TimeZone timeZone, Locale locale) {
		// The Calendar starts at the current moment, so hour, minute, second and millisecond keep
		// their current values. month is zero-based as in Calendar, so 0 is January. The lenient
		// Calendar rolls out-of-range values over; for example, month 12 becomes January of the
		// next year.
		Calendar cal = GregorianCalendar.getInstance(timeZone, locale);
		cal.set(year, month, dayOfMonth);
		return cal.getTime();
	}

	/**
	 * Always uses SHORT style, so timeOfDay, isTimeOfDay and setTimeOfDay(String) share the same
	 * layout for a given locale.
	 */
	private static DateFormat timeFormat(Locale locale) {
		return DateFormat.getTimeInstance(DateFormat.SHORT, locale);
	}
	
	/**
	 * Return a *new* Date based on the one specified, but with the supplied timeOfDay
	 */
	public static Date setTimeOfDay(Date date, int hour, int minute, int second, int millis, TimeZone timeZone, Locale locale) {
		// Fields are set in timeZone, so hour 9 means 09:00 in that zone. The lenient Calendar
		// carries overflow forward; for example, minute 75 becomes 15 minutes into the next hour.
		Calendar cal = GregorianCalendar.getInstance(timeZone, locale);
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, second);
		cal.set(Calendar.MILLISECOND, millis);
		return cal.getTime();
	}

	/**
	 * Return a *new* Date based on the one specified, but with the supplied timeOfDay
	 */
	public static Date setTimeOfDay(Date date, int hour, int minute, TimeZone timeZone, Locale locale) {
		return setTimeOfDay(date, hour, minute, 0, 0, timeZone, locale);
	}

	/**
	 * Return a *new* Date based on the one specified, but with the supplied timeOfDay
	 */
	public static Date setTimeOfDay(Date date, Date timeOfDay, TimeZone timeZone, Locale locale) {
		// Both calendars use the same zone, so the copied fields mean the same wall-clock time.
		// Only time fields are copied, so the day part of timeOfDay is ignored.
		Calendar dateCal = Calendar.getInstance(timeZone, locale);
		dateCal.setTime(date);
		Calendar timeCal = Calendar.getInstance(timeZone, locale);
		timeCal.setTime(timeOfDay);
		dateCal.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
		dateCal.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
		dateCal.set(Calendar.SECOND, timeCal.get(Calendar.SECOND));
		dateCal.set(Calendar.MILLISECOND, timeCal.get(Calendar.MILLISECOND));
		return dateCal.getTime();
	}

	/**
	 * Return a *new* Date based on the one specified, but with the supplied timeOfDay string.
	 * <p>
	 * The string should be in the localised short time format (so this method can be used with the result of #timeOfDay(Date,java.util.Locale)).
	 * If the string is unparseable then the time of day will be set to now.
	 */
	public static Date setTimeOfDay(Date date, String timeOfDayText, TimeZone timeZone, Locale locale) {
		Date timeOfDay;
		try {
			timeOfDay = timeFormat(locale).parse(timeOfDayText);
		} catch (ParseException e) {
			// If the text cannot be parsed, the current moment supplies the time of day. Callers
			// that must reject bad text should check isTimeOfDay first.
			timeOfDay = new Date();
		}
		return setTimeOfDay(date, timeOfDay, timeZone, locale);
	}

	/**
	 * Return a new Date that is the specified number of seconds after the supplied date (or before if the value is negative).
	 */
	public static Date nSecondsAfter(Date date, int seconds, TimeZone timeZone, Locale locale) {
		// Every nXxxAfter and nXxxBefore variant ends in one of the two nAfter methods: int counts
		// go to the int version and long counts to the splitting long version.
		return nAfter(date, seconds, Calendar.SECOND, timeZone, locale);
	}

	/**
	 * Return a new Date that is the specified number of seconds after the supplied date (or before if the value is negative).
	 */
	public static Date nSecondsAfter(Date date, long seconds, TimeZone timeZone, Locale locale) {
		return nAfter(date, seconds, Calendar.SECOND, timeZone, locale);
	}

	/**
	 * Return a new Date that is the specified number of seconds after the supplied date (or before if the value is negative).
	 */
	public static Date nSecondsAfterDefaulted(Date date, long seconds) {
		// The Defaulted variants use the JVM default zone and locale.
		return nAfter(date, seconds, Calendar.SECOND, TimeZone.getDefault(), Locale.getDefault());
	}

	/**
	 * Return a new Date that is the specified number of seconds before the supplied date.
	 */
	public static Date nSecondsBefore(Date date, int seconds, TimeZone timeZone, Locale locale) {
		// The Before variants only negate the amount and reuse the matching After method.
		return nSecondsAfter(date, -seconds, timeZone, locale);
	}

	/**
	 * Return a new Date that is the specified number of seconds before the supplied date.
	 */
	public static Date nSecondsBefore(Date date, long seconds, TimeZone timeZone, Locale locale) {
		return nSecondsAfter(date, -seconds, timeZone, locale);
	}

	/**
	 * Return a new Date that is the specified number of seconds before the supplied date.
	 */
	public static Date nSecondsBeforeDefaulted(Date date, int seconds) {
		return nSecondsAfter(date, -seconds, TimeZone.getDefault(), Locale.getDefault());
	}

	/**
	 * Return a new Date that is the specified number of minutes after the supplied date (or before if the value is negative).
	 */
	public static Date nMinutesAfter(Date date, int minutes, TimeZone timeZone, Locale locale) {
		return nAfter(date, minutes, Calendar.MINUTE, timeZone, locale);
	}

	/**
	 * Return a new Date that is the specified number of minutes after the supplied date (or before if the value is negative).
	 */
	public static Date nMinutesAfterDefaulted(Date date, int minutes) {
		return nAfter(date, minutes, Calendar.MINUTE, TimeZone.getDefault(), Locale.getDefault());
	}

	/**
	 * Return a new Date that is the specified number of minutes after the supplied date (or before if the value is negative).
	 */
	public static Date nMinutesAfter(Date date, long minutes, TimeZone timeZone, Locale locale) {
		return nAfter(date, minutes, Calendar.MINUTE, timeZone, locale);
	}

	/**
	 * Return a new Date that is the specified number of minutes before the supplied date.
	 */
	public static Date nMinutesBeforeDefaulted(Date date, int minutes) {
		return nMinutesAfter(date, -minutes, TimeZone.getDefault(), Locale.getDefault());
	}

	/**
	 * Return a new Date that is the specified number of minutes before the supplied date.
	 */
	public static Date nMinutesBeforeDefaulted(Date date, long minutes) {
		return nMinutesAfter(date, -minutes, TimeZone.getDefault(), Locale.getDefault());
	}

	/**
	 * Return a new Date that is the specified number of minutes before the supplied date.
	 */
	public static Date nMinutesBefore(Date date, int minutes, TimeZone timeZone, Locale locale) {
		return nMinutesAfter(date, -minutes, timeZone, locale);
	}

	/**
	 * Return a new Date that is the specified number of hours after the supplied date (or before if the value is negative).
	 */
	public static Date nHoursAfter(Date date, int hours, TimeZone timeZone, Locale locale) {
		return nAfter(date, hours, Calendar.HOUR_OF_DAY, timeZone, locale);
	}

	/**
	 * Return a new Date that is the specified number of hours after the supplied date (or before if the value is negative).
	 */
	public static Date nHoursAfter(Date date, long hours, TimeZone timeZone, Locale locale) {
		return nAfter(date, hours, Calendar.HOUR_OF_DAY, timeZone, locale);
	}

	/**
	 * Return a new Date that is the specified number of hours before the supplied date.
	 */
	public static Date nHoursBefore(Date date, int hours, TimeZone timeZone, Locale locale) {
		return nHoursAfter(date, -hours, timeZone, locale);
	}

	/**
	 * Return a new Date that is the specified number of days after the supplied date (or before if the value is negative).
	 */
	public static Date nDaysAfter(Date date, int days, TimeZone timeZone, Locale locale) {
		// Adding to DAY_OF_YEAR crosses year ends; adding 1 to the last day of a year gives the
		// first day of the next year.
		return nAfter(date, days, Calendar.DAY_OF_YEAR, timeZone, locale);
	}

	/**
	 * Return a new Date that is the specified number of days after the supplied date (or before if the value is negative).
	 */
	public static Date nDaysAfter(Date date, long days, TimeZone timeZone, Locale locale) {
		return nAfter(date, days, Calendar.DAY_OF_YEAR, timeZone, locale);
	}

	/**
	 * Return a new Date that is the specified number of days after the supplied date (or before if the value is negative).
	 */
	public static Date nDaysAfterDefaulted(Date date, int days) {
		return nAfter(date, days, Calendar.DAY_OF_YEAR, TimeZone.getDefault(), Locale.getDefault());
	}

	/**
	 * Return a new Date that is the specified number of days before the supplied date .
	 */
	public static Date nDaysBeforeDefaulted(Date date, int days) {
		return nDaysBefore(date, days, TimeZone.getDefault(), Locale.getDefault());
	}

	/**
	 * Return a new Date that is the specified number of days before the supplied date .
	 */
	public static Date nDaysBefore(Date date, int days, TimeZone timeZone, Locale locale) {
		return nDaysAfter(date, -days, timeZone, locale);
	}

	/**
	 * Return a new Date that is the specified number of months after the supplied date (or before if the value is negative).
	 */
	public static Date nMonthsAfter(Date date, int months, TimeZone timeZone, Locale locale) {
		// Adding months keeps the day of month where it can and otherwise clamps to the month's
		// last day. For example, day 31 plus one month into a 30-day month gives day 30.
		return nAfter(date, months, Calendar.MONTH, timeZone, locale);
	}

	/**
	 * Return a new Date that is the specified number of months after the supplied date (or before if the value is negative).
	 */
	public static Date nMonthsAfter(Date date, long months, TimeZone timeZone, Locale locale) {
		return nAfter(date, months, Calendar.MONTH, timeZone, locale);
	}

	/**
	 * Return a new Date that is the specified number of years after the supplied date (or before if the value is negative).
	 */
	public static Date nYearsAfter(Date date, int years, TimeZone timeZone, Locale locale) {
		// Adding years clamps the same way, so day 29 of February plus one year becomes day 28.
		return nAfter(date, years, Calendar.YEAR, timeZone, locale);
	}

	/**
	 * Return a new Date that is the specified number of years after the supplied date (or before if the value is negative).
	 */
	public static Date nYearsAfter(Date date, long years, TimeZone timeZone, Locale locale) {
		return nAfter(date, years, Calendar.YEAR, timeZone, locale);
	}

	/**
	 * Return a new Date that is the specified number of years after the supplied date (or before if the value is negative) using the default time zone.
	 */
	public static Date nYearsAfterDefaulted(Date date, int years) {
		return nAfter(date, years, Calendar.YEAR, TimeZone.getDefault(), Locale.getDefault());
	}

	/**
	 * Private method that returns a new Date that is the specified number of units (e.g. hours, days, etc, as specified by the calendarField) after the supplied date (or before if the value is negative).
	 */
	private static Date nAfter(Date date, int n, int calendarField, TimeZone timeZone, Locale locale) {
		// A new Calendar on every call means the passed Date is never modified.
		Calendar cal = GregorianCalendar.getInstance(timeZone, locale);
		cal.setTime(date);
		cal.add(calendarField, n);
		return cal.getTime();
	}

	/**
	 * Private method that returns a new Date that is the specified number of units (e.g. hours, days, etc, as specified by the calendarField) after the supplied date (or before if the value is negative).
	 */
	private static Date nAfter(Date date, long toAdd, int calendarField, TimeZone timeZone, Locale locale) {
		Calendar cal = GregorianCalendar.getInstance(timeZone, locale);
		cal.setTime(date);
		
		// split to MAX_VALUE
		long running = toAdd;
		// Calendar.add takes only an int, so a long amount is applied in chunks. For example,
		// 3,000,000,000 seconds becomes one add of 2,147,483,647 followed by one add of
		// 852,516,353.
		while (running > Integer.MAX_VALUE) {
			cal.add(calendarField, Integer.MAX_VALUE);
			running -= Integer.MAX_VALUE;
		}
		// Negative amounts below the int range are split the same way, in chunks of
		// Integer.MIN_VALUE.
		while (running < Integer.MIN_VALUE) {
			cal.add(calendarField, Integer.MIN_VALUE);
			running -= Integer.MIN_VALUE;
		}
		
		// Add remaining
		cal.add(calendarField, Math.toIntExact(running));
		
		return cal.getTime();
	}
	
	/**
	 * Returns the number of seconds between the second date and the first (assuming the second date is later that the first).
	 */
	public static long secondsElapsed(Date startTime, Date endTime) {
		// Division truncates toward zero, so 1,999 ms gives 1 and -1,999 ms gives -1. The result
		// is negative when endTime is earlier than startTime. A null argument throws
		// NullPointerException.
		return (endTime.getTime() - startTime.getTime()) / 1000;
	}
	
	/**
	 * Returns the number of days between these 2 dates (negative if toDate is before fromDate).
	 * Does not take time, timezones, or daylight saving into account.
	 * 
	 * @param fromDate interval starting date
	 * @param toDate ending date
	 * @return number of days between these two dates
	 */
	public static int daysUntil (LocalDate fromDate, LocalDate toDate) {
		// LocalDate.until counts whole calendar days, and the long result is cast to int.
		return (int) fromDate.until(toDate, ChronoUnit.DAYS);
	}

	// Indexed by the Calendar day-of-week constants (1-7), index 0 is unused.
	public static final boolean[] WORKING_DAYS = new boolean[1 + Calendar.SATURDAY];
	static {
		// Monday to Friday are set true. Saturday and Sunday are written false even though a new
		// boolean array is already all false.
		WORKING_DAYS[Calendar.MONDAY] = true;
		WORKING_DAYS[Calendar.TUESDAY] = true;
		WORKING_DAYS[Calendar.WEDNESDAY] = true;
		WORKING_DAYS[Calendar.THURSDAY] = true;
		WORKING_DAYS[Calendar.FRIDAY] = true;
		WORKING_DAYS[Calendar.SATURDAY] = false;
		WORKING_DAYS[Calendar.SUNDAY] = false;
	}
	
	// Used in testing to simulate a particular point in time
	public static long FAKE_TIME_MS = 0;

	/**
	 * Calculates the number of working days (as defined by workingDays passed in) between the start and end dates passed in (based) on timeZone and locale.
	 * Both start and end dates are truncated to the current day, and then every whole day that passes before end is totaled if that day of the week is set as a working day.
	 * workingDays is an array of 8 boolean values where cells 1-7 correspond to Calendar#SUNDAY to #SATURDAY (the latter of which should be set to true if it were a working day).
	 */
	public static int workingDaysElapsed(Date start, Date end, TimeZone timeZone, Locale locale, boolean[] workingDays) {
		// Both ends are moved to midnight in timeZone, so the count covers the days from start's
		// day up to, but not including, end's day. A Friday start with a Monday end walks Friday,
		// Saturday and Sunday and returns 1 with WORKING_DAYS. If end's day is on or before
		// start's day, the loop never runs and 0 is returned.
		Calendar cal = getStartOfDayCal(start, timeZone, locale);
		Calendar endCal = getStartOfDayCal(end, timeZone, locale);

		// Checked only when assertions are enabled. Without the check, an array shorter than 8
		// fails with ArrayIndexOutOfBoundsException on a Saturday, which has index 7.
		assert workingDays.length == 8;

		int days = 0;
		while (cal.before(endCal)) {
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so index 0 of workingDays is never
			// read.
			if (workingDays[cal.get(Calendar.DAY_OF_WEEK)]) {
				days++;
			}
			// Stepping by calendar day rather than by 24 hours keeps cal at local midnight across
			// daylight-saving changes, so before() stays aligned with endCal.
			cal.add(Calendar.DAY_OF_YEAR, 1);
		}
		return days;
	}

	/**
	 * Returns the number of working days between the start and end dates (based on timeZone and locale).
	 * Uses #WORKING_DAYS to determine which days are working days.
	 */
	public static int workingDaysElapsed(Date start, Date end, TimeZone timeZone, Locale locale) {
		return workingDaysElapsed(start, end, timeZone, locale, WORKING_DAYS);
	}

	/**
	 * Returns a new Date at the start of the day that is a certain number of working days after the specified date (based on timeZone and locale).
	 * Non-working days are not counted.
	 */
	public static Date nWorkingDaysAfter(Date date, int days, TimeZone timeZone, Locale locale, boolean[] workingDays) {
		// The starting day itself is never counted: each step first moves on one day, then counts
		// that day if it is a working day. From a Friday with days 1 and WORKING_DAYS, Saturday
		// and Sunday are skipped and Monday midnight is returned. A days value of 0 or less
		// returns midnight of the starting day.
		Calendar cal = getStartOfDayCal(date, timeZone, locale);

		assert workingDays.length == 8;

		// When days is positive, at least one entry in workingDays must be true, or this loop
		// never ends.
		while (days > 0) {
			cal.add(Calendar.DAY_OF_YEAR, 1);
			if (workingDays[cal.get(Calendar.DAY_OF_WEEK)]) {
				days--;
			}
		}

		return cal.getTime();
	}

	/**
	 * Returns a new Date at the start of the day that is a certain number of working days after the specified date (based on timeZone and locale).
	 * Non-working days are not counted. Uses #WORKING_DAYS to determine working days.
	 */
	public static Date nWorkingDaysAfter(Date date, int days, TimeZone timeZone, Locale locale) {
		return nWorkingDaysAfter(date, days, timeZone, locale, WORKING_DAYS);
	}

	/**
	 * Returns a SimpleDateFormat with the specified pattern, and set to use the UTC timezone.
	 */
	public static DateFormat utcDateFormat(String pattern) {
		// A new, unshared instance is made on every call, because SimpleDateFormat holds mutable
		// parse and format state. Names in the pattern use the default locale.
		DateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	/**
	 * These wrappers all go through compare, so null counts as earlier than any date and two nulls
	 * are equal.
	 */
	public static boolean areEqual(Date d1, Date d2) {
		return compare(d1,d2)==0;
	}

	public static boolean isAfter(Date d1, Date d2) {
		return compare(d1,d2)>0;
	}

	public static boolean isOnOrAfter(Date d1, Date d2) {
		return compare(d1,d2)>=0;
	}

	public static boolean isBefore(Date d1, Date d2) {
		return compare(d1,d2)<0;
	}

	public static boolean isOnOrBefore(Date d1, Date d2) {
		return compare(d1,d2)<=0;
	}

	/** Utility compare function which handles nulls. Things which are null are considered to be the earliest time possible. */
	public static int compare(Date d1, Date d2) {
		// Handle null values
		if(d1==null)
			return d2==null? 0 : -1;
		if(d2==null)
			return 1;

		// Handle Timestamp vs Timestamp
		var d1timestamp = d1 instanceof Timestamp;
		var d2timestamp = d2 instanceof Timestamp;
		int result;
		// Two Timestamps are ordered by their own compareTo.
		if (d1timestamp && d2timestamp) {
			result = d1.compareTo(d2);
		} else {
			result = Long.compare(d1.getTime(),d2.getTime());
			// When the millisecond values tie, a Timestamp whose getNanos has a nonzero part below
			// one millisecond counts as later than the other value. For example, a Timestamp with
			// nanos 1,000,500 against a Date with the same getTime gives 1, since 1,000,500 %
			// 1,000,000 is 500.
			if (result == 0) {
				// Handle Timestamp vs Date
				if (d1timestamp && (((Timestamp)d1).getNanos() % 1000000 != 0)) {
					result = 1;
				} else if (d2timestamp && (((Timestamp)d2).getNanos() % 1000000 != 0)) {
					result = -1;
				}
			}
		}
		return result;
	}

	public static Date min(Date d1, Date d2) {
		// These are assertion checks only. With assertions disabled, compare's null rules apply,
		// so a null argument is returned as the minimum. On a tie, d1 is returned.
		assert d1!=null;
		assert d2!=null;
		return isAfter(d1, d2) ? d2 : d1;
	}

	public static Date max(Date d1, Date d2) {
		// With assertions disabled, a single null is passed over and the other date is returned.
		// On a tie, d1 is returned.
		assert d1!=null;
		assert d2!=null;
		return isBefore(d1, d2) ? d2 : d1;
	}

	/**
	 * SimpleDateFormat is NOT thread safe.
	 * This class is a thread safe wrapper for it which keeps one SimpleDateFormat per thread.
	 */
	public static class ThreadsafeSimpleDateFormat extends DateFormat {

		private static final long serialVersionUID = -767116431460824832L;
		/**
		 * The SimpleDateFormat pattern that each per-thread instance is built from.
		 */
		private final String format;
		
		/**
		 * Applied only when a thread's instance is created. Threads that already hold an instance
		 * keep the old zone until their soft reference is cleared.
		 */
		private TimeZone timeZone;

		public ThreadsafeSimpleDateFormat(String format) {
			this.format = format;
		}

		/**
		 * Each thread keeps its own instance behind a SoftReference, so the garbage collector may
		 * drop it under memory pressure.
		 */
		private final transient ThreadLocal<SoftReference<DateFormat>> local = new ThreadLocal<>();

		/**
		 * Returns the calling thread's instance. If there is none yet, or the garbage collector
		 * has cleared it, a new one is built from format and timeZone and stored for that thread.
		 */
		private DateFormat getDateFormat() {
			DateFormat df = null;
			SoftReference<DateFormat> ref = local.get();
			if (ref!=null)
				df = ref.get();

			if (df==null) {
				df = new SimpleDateFormat(format);
				if (timeZone!=null)
					df.setTimeZone(timeZone);
				local.set(new SoftReference<>(df));
			}
			return df;
		}

		/**
		 * Delegates to this thread's SimpleDateFormat.
		 */
		@Override
		public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
			return getDateFormat().format(date, toAppendTo, fieldPosition);
		}

		/**
		 * Delegates to this thread's SimpleDateFormat.
		 */
		@Override
		public Date parse(String source, ParsePosition pos) {
			return getDateFormat().parse(source, pos);
		}

		/**
		 * Stores the time zone to be applied to SimpleDateFormats created afterwards.
		 */
		@Override
		public void setTimeZone(TimeZone timeZone) {
			this.timeZone = timeZone;
		}
		
		@Override
		public String toString () {
			return String.format("[%s: %s]", getClass().getSimpleName(), format);
		}
	}

	/**
	 * Truncates to a multiple of round milliseconds; for example, 10,750 with round 1,000 gives
	 * 10,000. Division truncates toward zero, so before the epoch -1,500 gives -1,000.
	 */
	public static Date roundDown(Date date, long round) {
		assert date!=null;
		assert round>0;
		long time = date.getTime();
		long roundedTime = (time / round) * round;
		return new Date(roundedTime);
	}

	/**
	 * Moves up to the next multiple unless the time is already exact. For example, 10,250 with
	 * round 1,000 gives 11,000, and 10,000 stays 10,000.
	 */
	public static Date roundUp(Date date, long round) {
		assert date!=null;
		assert round>0;
		long time = date.getTime();
		long roundedTime = (time / round) * round;
		if ((time - roundedTime) > 0) {
			roundedTime += round;
		}
		return new Date(roundedTime);
	}

	public static boolean sameDay(Date date1, Date date2) {
		assert date1 != null;
		assert date2 != null;
		// Both calendars use the JVM default zone, so two instants on the same UTC day can count
		// as different days here.
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTime(date1);
		cal2.setTime(date2);
		return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
				cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
	}
	
	public static Date truncateMilliseconds(Date d) {
		// Truncates toward zero in the same way as roundDown with 1,000.
		return new Date((d.getTime() / 1000) * 1000);
	}
	
	public static void setFakeTime(String timeRaw) {
		// Instant::from needs an offset or zone in the text; without one, a DateTimeException is
		// thrown. Text that resolves exactly to the epoch stores 0, which every getter treats as
		// no fake time.
		FAKE_TIME_MS = DateTimeFormatter.ISO_DATE_TIME.parse(timeRaw, Instant::from).toEpochMilli();
	}
	
	public static void resetFakeTime() {
		// A value of 0 makes every getter use the real clock.
		FAKE_TIME_MS = 0;
	}
	
	/**
	 * Returns System's current time, or simulated time for test purposes.
	 */
	public static long currentTimeMillis() {
		// Returns any nonzero value as is, whereas the java.time getters below switch only when
		// the value is positive.
		return FAKE_TIME_MS == 0 ? System.currentTimeMillis() : FAKE_TIME_MS;
	}

	public static Date getNow() {
		return new Date(currentTimeMillis());
	}

	public static Instant getInstant() {
		if (FAKE_TIME_MS > 0)
			return Instant.ofEpochMilli(FAKE_TIME_MS);
		else
			return Instant.now();
	}

	/**
	 * Fake time becomes a local date-time in the JVM default zone, the same zone
	 * LocalDateTime.now() uses.
	 */
	public static LocalDateTime getLocalDateTime() {
		if (FAKE_TIME_MS > 0)
			return LocalDateTime.ofInstant(getInstant(),ZoneId.systemDefault());
		else
			return LocalDateTime.now();
	}

	public static LocalDate getLocalDate() {
		if (FAKE_TIME_MS > 0)
			return LocalDate.ofInstant(getInstant(),ZoneId.systemDefault());
		else
			return LocalDate.now();
	}

	public static Instant getInstantMs() {
		// Real time is truncated to whole milliseconds, so it has the same precision as a fake
		// value.
		if (FAKE_TIME_MS > 0)
			return Instant.ofEpochMilli(FAKE_TIME_MS);
		else
			return Instant.now().truncatedTo(ChronoUnit.MILLIS);
	}

	public static LocalDate getToday() {
		// Gives the same result as getLocalDate, since both use the default zone.
		if (FAKE_TIME_MS > 0)
			return getInstant().atZone(ZoneId.systemDefault()).toLocalDate();
		else
			return LocalDate.now();
	}

	public static LocalDate todayUtc() {
		// Returns the UTC day, which can differ from getToday near midnight.
		if (FAKE_TIME_MS > 0)
			return getInstant().atOffset(ZoneOffset.UTC).toLocalDate();
		else
			return LocalDate.now(ZoneOffset.UTC);
	}

	/**
	 * Returns current date/time as a calendar. If #FAKE_TIME_MS is set then the simulated date/time is returned as a calendar.
	 * The simulated time should only ever be used for testing and calls to this method should use this method instead of calling Calendar.getInstance().
	 */
	public static Calendar getCalendar() {
		Calendar calendar = Calendar.getInstance();
		// The Calendar uses the default zone and locale, and its time is replaced only when the
		// fake time is positive.
		if (FAKE_TIME_MS > 0) {
			calendar.setTime(getNow());
		}
		return calendar;
	}
	
	/**Converts a date created to UTC midnight to a localdate */
	public static LocalDate utcMidnightDateToLocalDate (Date date) {
		if (date == null) {
			return null;
		}
		// Reads the instant in UTC, so a Date stored at UTC midnight maps back to its own day
		// whatever the server zone. Any time part is dropped.
		return date.toInstant().atOffset(ZoneOffset.UTC).toLocalDate();
	}
	
	/** Converts a date at midnight with time element removed to date in UTC timezone */
	public static Date localDateToUtcMidnightDate (LocalDate date) {
		if (date == null) {
			return null;
		}
		// The inverse of utcMidnightDateToLocalDate.
		return Date.from(date.atStartOfDay().atOffset(ZoneOffset.UTC).toInstant());
	}
	
	public static LocalDate toServerLocalDate (Date date) {
		if (date == null) {
			return null;
		}
		// Uses the JVM default zone, so the same instant can give a different day on a server in
		// another zone.
		return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	public static Date fromServerLocalDate (LocalDate localDate) {
		if (localDate == null) {
			return null;
		} else {
			// atStartOfDay with a zone returns the first valid time of the day, which is later
			// than midnight where a daylight-saving gap begins at midnight.
			return Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
		}
	}

	public static Date fromServerLocalDateWithTime (LocalDate localDate, LocalTime localTime) {
		if (localDate == null) {
			return null;
		} else if (localTime == null) {
			return Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
		} else {
			// Only the hour and minute are taken from localTime; seconds and nanos are dropped.
			return Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).withHour(localTime.getHour()).withMinute(localTime.getMinute()).toInstant());
		}
	}

	public static Date fromServerLocalEndDateWithTime (LocalDate localDate, LocalTime localTime) {
		if (localDate == null || localTime == null) {
			return null;
		} else {
			// Moves to the next day at the given hour and minute, then steps back one nanosecond.
			// So 06:30 gives 06:29:59.999999999 on the day after localDate, and 00:00 gives the
			// last moment of localDate itself. Date.from keeps milliseconds, so the stored value
			// ends in .999.
			return Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).plusDays(1).withHour(localTime.getHour()).withMinute(localTime.getMinute()).minusNanos(1).toInstant());
		}
	}
	
	/**
	 * Returns a new Date plus the specified number of milliseconds
	 */
	public static Date plusMillis(Date d, long millis) {
		// A null Date passes through as null, and a negative millis moves the date earlier.
		return d == null ? null : new Date(d.getTime() + millis);
	}
	
	public static Date localDateTimeToUtcDate (LocalDateTime dateTime) {
		if (dateTime == null) {
			return null;
		}
		// The local date-time is treated as UTC wall time.
		return Date.from(dateTime.atOffset(ZoneOffset.UTC).toInstant());
	}
	
	public static LocalDateTime UtcDateToLocalDateTime (Date date) {
		if (date == null) {
			return null;
		}
		// The inverse of localDateTimeToUtcDate.
		return LocalDateTime.ofInstant(date.toInstant(), ZoneOffset.UTC);
	}

	public static Instant parseDateTime(String text) {
		// Text with no offset is read as UTC.
		return parseDateTime(text, ZoneId.of("UTC"));
	}

	public static Instant parseDateTime(String text, ZoneId zoneId) {
		// dateTime stays null until a formatter matches. It controls both the early exit from the
		// outer loop and the returned value.
		ZonedDateTime dateTime = null;
		// Try to parse the date with the various possible formats, using the zone ID
		for (var formatters: datetimeFormats) {
			for (var formatter: formatters) {
	        	// withZone supplies zoneId for text that carries no offset, so a local layout can
	        	// still produce an instant.
	        	formatter = formatter.withZone(zoneId);
				try {
					// ZonedDateTime.parse needs the whole text to match. A partial match throws,
					// and the next formatter is tried.
					dateTime = ZonedDateTime.parse(text, formatter);
					// Leaves only the inner loop; the null check below ends the outer one.
					break;
				} catch (DateTimeParseException e) {
					// Try the next one
				}
			}
			if (dateTime != null) {
				break;
			}
		}
    	// Returns null when no layout accepts the text.
    	return dateTime != null ? dateTime.toInstant() : null;
	}

	public static LocalDate parseDate(String text) {
		return parseDate(text, true);
	}

	public static LocalDate parseDate(String text, boolean skipShort) {
		// Try to parse the date with the various possible formats
		for (int i = 0; i < dateFormats.length; i++) {
			// With skipShort true, an eight-digit text matches none of the remaining layouts, and
			// null is returned.
			if (!skipShort || i != 0) {
				var formatter = dateFormats[i];
				try {
					return LocalDate.parse(text, formatter);
				} catch (DateTimeParseException e) {
					// Try the next one
				}
			}
		}
    	// Reached only when no layout parses the text.
    	return null;
	}
	
	public static Date toDate(Instant instant) {
		if (instant == null) {
			return null;
		}
		return Date.from(instant);
	}

	public static int getLastDayOfMonth(int month, int year) {
		// month runs from 1 to 12 here, unlike setDate's zero-based Calendar month, and a month
		// outside that range throws DateTimeException. February of a leap year gives 29.
		return LocalDate.of(year, month, 1).with(TemporalAdjusters.lastDayOfMonth()).getDayOfMonth();
	}
	
	/** - Warning:
	 * For WEEKS, MONTHS & YEARS, this method will return an estimated long value based on the
	 * assumed length of these units: WEEKS = 7 days, MONTHS = 30 days, YEARS = 365 days
	 * @param value the duration to convert
	 * @param unit HOURS, DAYS, WEEKS, MONTHS, or YEARS, otherwise returns zero.
	 * @return estimated duration value in the given unit (or returns zero if unit undefined)
	 */
	public static long getDurationAsLong (Duration value, ChronoUnit unit) {
		// Divisions truncate, so 59 days as MONTHS gives 1 and 6 days as WEEKS gives 0.
		return switch (unit) {
			case HOURS -> value.toHours();
			case DAYS -> value.toDays();
			case WEEKS -> value.toDays() / 7;
			case MONTHS -> value.toDays() / 30;
			case YEARS -> value.toDays() / 365;
			default -> 0L;
		};
	}
	
	public static ChronoUnit getChronoUnitsFromString(String unit) {
		// Matching is case-sensitive. Any other text, "Hours" included, gives HOURS, and a null
		// unit throws NullPointerException from the switch.
		return switch (unit) {
			case "Days" -> ChronoUnit.DAYS;
			case "Weeks" -> ChronoUnit.WEEKS;
			case "Months" -> ChronoUnit.MONTHS;
			case "Years" -> ChronoUnit.YEARS;
			default -> ChronoUnit.HOURS;
		};
	}

	public static Duration getExactDuration (long value, ChronoUnit unit) {
		// Uses the same 7, 30 and 365 day lengths as getDurationAsLong, so for HOURS to YEARS,
		// converting back with the same unit returns a non-negative value unchanged. Units not
		// listed give a zero duration.
		return switch (unit) {
			case HOURS -> Duration.ofHours(value);
			case DAYS -> Duration.ofDays(value);
			case WEEKS -> Duration.ofDays(value * 7);
			case MONTHS -> Duration.ofDays(value * 30);
			case YEARS -> Duration.ofDays(value * 365);
			case SECONDS -> Duration.ofSeconds(value);
			case MINUTES -> Duration.ofMinutes(value);
			default -> Duration.ofHours(0);
		};
	}

	public static String durationToString(Duration duration) {
		// Only days, hours and minutes are listed, and leftover seconds are dropped once any of
		// them is nonzero. For example, 2 days, 3 hours and 5 minutes gives "2 days, 3 hours and 5
		// minutes", and 3 hours alone gives "3 hours".
		LinkedList<String> parts = new LinkedList<>();
		if (duration.toDaysPart() > 0)
			parts.add("%s days".formatted(duration.toDaysPart()));
		if (duration.toHoursPart() > 0)
			parts.add("%s hours".formatted(duration.toHoursPart()));
		if (duration.toMinutesPart() > 0)
			parts.add("%s minutes".formatted(duration.toMinutesPart()));
		if (parts.isEmpty()) {
			// With no day, hour or minute part, the total seconds are formatted instead; for
			// example, 45 seconds gives "45 secs".
			return secondsToString(duration.getSeconds());
		} else if (parts.size() == 1) {
			return parts.get(0);
		} else {
			// Every part but the last is joined with commas, and the last is added after "and".
			return parts.stream().limit(parts.size() - 1).collect(Collectors.joining(", ")) + " and " + parts.get(parts.size() - 1);
		}
	}

	/**
	 * The month and year constants use 30 and 365 days, the same lengths as getExactDuration.
	 */
	public static final int MINUTE_IN_SECS = 60;
	public static final int HOUR_IN_SECS = 3600;
	public static final int DAY_IN_SECS = 86400;
	public static final int WEEK_IN_SECS = 604800;
	public static final int MONTH_IN_SECS = 2592000;
	public static final int YEAR_IN_SECS = 31536000;
	public static final double MILLISECONDS_IN_NANO = 1000000;

	public static String daysToString(Number n) {
		// Days are converted to seconds first, so 7 prints "7 days". Fractional input is truncated
		// by longValue.
		return secondsToString(n.longValue() * DAY_IN_SECS);
	}

	public static String secondsToString(Number n) {
		// Checks run from the largest unit down, and the first exact or larger match decides. For
		// example, 172,800 gives "2 days" and 90,000 gives "1.0 days" because it is over a day but
		// not a whole number of days. Likewise 5,400 gives "1.5 hours" and 120 gives "2 mins".
		// Zero is a multiple of a day, so it prints "0 days".
		long secs = n.longValue();
		// 5 years or more are shown in whole years
		if (secs >= 157680000L) {
			return String.format("%s years", secs / YEAR_IN_SECS);
		} else if (secs == DAY_IN_SECS) {
			return "1 day";
		} else if (secs % DAY_IN_SECS == 0) {
			return String.format("%s days", secs / DAY_IN_SECS);
		} else if (secs > DAY_IN_SECS) {
			// %.1f uses the default locale's decimal separator.
			return String.format("%.1f days", secs / (double) DAY_IN_SECS);
		} else if (secs == HOUR_IN_SECS) {
			return "1 hour";
		} else if (secs % HOUR_IN_SECS == 0) {
			return String.format("%s hours", secs / HOUR_IN_SECS);
		} else if (secs > HOUR_IN_SECS) {
			return String.format("%.1f hours", secs / (double) HOUR_IN_SECS);
		} else if (secs == MINUTE_IN_SECS) {
			return "1 min";
		} else if (secs % MINUTE_IN_SECS == 0) {
			return String.format("%s mins", secs / MINUTE_IN_SECS);
		} else if (secs > MINUTE_IN_SECS) {
			return String.format("%.1f mins", secs / (double) MINUTE_IN_SECS);
		} else if (secs == 1) {
			return "1 sec";
		} else {
			return String.format("%s secs", secs);
		}
	}

    public enum DatePart {
    	YEAR("year"),
    	MONTH("month"),
    	DAY("day"),
    	HOUR("hour"),
    	MINUTE("minute"),
    	SECOND("second");

    	/**
    	 * The lower-case word used by both fromString and toString.
    	 */
    	private final String value;

    	DatePart(String value) {
			this.value = value;
		}

		/**
		 * True only for units that apply to a date without a time of day.
		 */
		public boolean worksOnDates() {
    		return switch (this) {
    			case YEAR, MONTH, DAY -> true;
    			default -> false;
    		};
		}

		/**
		 * Matching ignores case, and unknown text or null returns null.
		 */
		public static DatePart fromString(String value) {
    		for (DatePart part : values()) {
    			if (part.value.equalsIgnoreCase(value)) {
    				return part;
				}
			}
    		return null;
		}

		/**
		 * Returns the lower-case word, so toString and fromString round-trip.
		 */
		public String toString() {
    		return this.value;
		}
	}

	public static Date getNearestNextDayOfWeek(Date startDate, DayOfWeek targetDay) {
		// Converts through the server's default zone, so the result is midnight in that zone. A
		// null start or day gives null, because both conversions pass null through.
		var serverStartDate = toServerLocalDate(startDate);
		var targetDate = getNearestNextDayOfWeek(serverStartDate, targetDay);
		return fromServerLocalDate(targetDate);
	}

	public static LocalDate getNearestNextDayOfWeek(LocalDate startDate, DayOfWeek targetDay) {
		if (startDate == null || targetDay == null)
			return null;
		
		// ISO values run from 1 (Monday) to 7 (Sunday).
		var currentDayOfWeek = startDate.getDayOfWeek().getValue();
		var dayDiff = targetDay.getValue() - currentDayOfWeek;
		
		// For a Friday (5) start with a Monday (1) target, -4 becomes 3, so the result is three
		// days later. If the start is already on targetDay, the difference is 0 and the start date
		// is returned.
		if (dayDiff < 0) // target day is in the next week
			dayDiff += 7;
		return startDate.plusDays(dayDiff);
	}

	/** 
	 * Finds the nearest date on or after the starting date that falls on the target day of month.
	 * If the target day is beyond the length of a month, the last day of that month is used.
	 * If the starting date is the last day of a month that is shorter than the target day, the next month is used.
	 */ 
	public static Date getNearestNextDayOfMonth(Date startDate, int targetDay) {
		
		// Uses the same server-zone conversion as the day-of-week variant.
		var serverStartDate = toServerLocalDate(startDate);
		var targetDate = getNearestNextDayOfMonth (serverStartDate, targetDay);
		return fromServerLocalDate(targetDate);
	}
	
	/** 
	 * Finds the nearest date on or after the starting date that falls on the target day of month.
	 * If the target day is beyond the length of a month, the last day of that month is used.
	 * If the starting date is the last day of a month that is shorter than the target day, the next month is used.
	 * 
	 *  @param startDate the date to search from
	 *  @param targetDay the day of month to find
	 */ 
	public static LocalDate getNearestNextDayOfMonth(LocalDate startDate, int targetDay) {
		// targetDay must be at least 1, because withDayOfMonth throws DateTimeException for lower
		// values.
		if (startDate == null)
			return null;
		
		// Clamps to this month; for example, target 31 in a 30-day month gives day 30.
		LocalDate target = startDate.withDayOfMonth(Math.min(targetDay, startDate.lengthOfMonth()));
		// For example, a start on day 30 of a 30-day month with target 31 sets this flag and
		// matches the start date, so the search moves on to the next month.
		boolean wasClamped = targetDay > startDate.lengthOfMonth();
		// if targetDay (e.g. 31) is beyond this month's length, the target is clamped to the last day,
		// so a start date on that last day must move on to the next month
		boolean invalidEqualTarget = target.isEqual(startDate) && wasClamped && startDate.getDayOfMonth() == startDate.lengthOfMonth(); 
		// if target is on the start date or is after the start date, keep it
		if (target.isBefore(startDate) || invalidEqualTarget) {
			// else use the target day for next month, clamped to that month's length
			LocalDate nextMonthDate = startDate.plusMonths(1);
			// For example, a start on day 20 with target 10 gives day 10 of the next month. A
			// start on the last day of a 30-day month with target 31 gives day 31 of the next
			// month, if that month has 31 days.
			target = nextMonthDate.withDayOfMonth(Math.min(targetDay, nextMonthDate.lengthOfMonth()));
		}
		return target;
	}

	public static Clock getClock() {
		// A new clock on every call, using the server's default zone. Its instant follows the fake
		// time each time it is read.
		return new DateUtilClock(ZoneId.systemDefault());
	}

	/**
	 * A Clock for java.time code. Every instant read goes through DateUtil.getInstant, so a fake
	 * time set after the clock was handed out is still seen.
	 */
	private static class DateUtilClock extends Clock {
		private final ZoneId id;

		DateUtilClock(final ZoneId id) {
			this.id = id;
		}

		public ZoneId getZone() {
			return this.id;
		}

		public Clock withZone(final ZoneId zone) {
			// Returns a new clock with the same time source, and a null zone throws
			// NullPointerException.
			return new DateUtilClock(Objects.requireNonNull(zone, "zone"));
		}

		public Instant instant() {
			// The zone does not affect the instant; it only matters to callers that convert the
			// instant to local values.
			return DateUtil.getInstant();
		}
	}

}
