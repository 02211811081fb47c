/*
 * Exercises the static helpers of DateUtil, together with ThreadsafeSimpleDateFormat and DatePart,
 * by asserting concrete results. Each test runs with the default zone set to Tokyo and the default
 * locale set to UK, so every helper without a zone or locale argument is checked against Tokyo,
 * which is nine hours ahead of UTC. Literal instants are written in UTC through small helpers.
 * Fake time and the saved defaults are restored after every test.
 */
package com.albenex.pss.util;

import static com.albenex.pss.util.DateUtil.*;
import static java.time.DayOfWeek.*;
import static java.time.temporal.ChronoUnit.*;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Timestamp;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;

import org.junit.jupiter.api.*;

class DateUtilTest {

	/**
	 * London covers the daylight-saving changes in March and October, while Tokyo keeps a fixed
	 * offset.
	 */
	static final TimeZone UTC = TimeZone.getTimeZone("UTC"), LON = TimeZone.getTimeZone("Europe/London"),
			TOKYO = TimeZone.getTimeZone("Asia/Tokyo");
	static final Locale UK = Locale.UK;
	/**
	 * The defaults in force before each test, saved so that tearDown can restore them.
	 */
	TimeZone zone;
	Locale loc;

	/**
	 * With Tokyo as the default, helpers without a zone resolve days nine hours ahead of UTC:
	 * 20:00 UTC is already 05:00 on the next day.
	 */
	@BeforeEach
	void setUp() {
		zone = TimeZone.getDefault();
		loc = Locale.getDefault();
		TimeZone.setDefault(TOKYO);
		Locale.setDefault(UK);
	}

	/**
	 * Fake time is cleared before the defaults are restored, so a failing test cannot leave the
	 * clock frozen for later tests.
	 */
	@AfterEach
	void tearDown() {
		resetFakeTime();
		TimeZone.setDefault(zone);
		Locale.setDefault(loc);
	}

	/**
	 * Appending "Z" makes every literal in this class UTC, whatever the default zone; seconds may
	 * be omitted.
	 */
	static Instant i(String iso) {
		return OffsetDateTime.parse(iso + "Z").toInstant();
	}

	static Date d(String iso) {
		return Date.from(i(iso));
	}

	static void ms(long ms, Date actual) {
		assertEquals(new Date(ms), actual);
	}

	static LocalDate ld(String iso) {
		return LocalDate.parse(iso);
	}

	/**
	 * In London, 2026-03-29 starts at 00:00 UTC (GMT), but the next day starts at 23:00 UTC (BST),
	 * giving a 23-hour day; 2026-10-25 runs from 23:00 UTC the evening before to 00:00 UTC, giving
	 * 25 hours. So boundaries must come from zone rules, not from adding 24 hours.
	 */
	@Test
	void dayBoundaries() {
		Date spring = d("2026-03-29T15:30:01.5");
		Date start = startOfDay(spring, LON, UK), next = startOfNextDay(spring, LON, UK);
		assertEquals(d("2026-03-29T00:00"), start);
		assertEquals(d("2026-03-29T23:00"), next);
		assertEquals(23 * 3600_000L, next.getTime() - start.getTime());
		assertEquals(start, startOfPreviousDay(d("2026-03-30T10:00"), LON, UK));
		Date autumn = d("2026-10-25T12:34:56.789");
		Date aStart = startOfDay(autumn, LON, UK), aNext = startOfNextDay(autumn, LON, UK);
		assertEquals(d("2026-10-24T23:00"), aStart);
		assertEquals(d("2026-10-26T00:00"), aNext);
		assertEquals(25 * 3600_000L, aNext.getTime() - aStart.getTime());
		assertEquals(aStart, startOfPreviousDay(aNext, LON, UK));
		assertEquals(aNext, startOfNextDay(aStart, LON, UK));
		// Without a zone the Tokyo default applies: 20:00 UTC on 1 March is 05:00 on 2 March
		// there, so that day starts at 15:00 UTC on 1 March.
		Date t = d("2026-03-01T20:00");
		assertEquals(d("2026-03-01T15:00"), startOfDay(t));
		assertEquals(d("2026-03-02T15:00"), startOfNextDay(t));
		assertEquals(d("2026-02-28T15:00"), startOfPreviousDay(t));
	}

	@Test
	void timeOfDayText() {
		TimeZone.setDefault(LON);
		assertEquals("09:30", timeOfDay(d("2026-03-01T09:30"), UK));
		assertTrue(isTimeOfDay("09:30", UK));
		// Only a leading time is needed; trailing text still passes.
		assertTrue(isTimeOfDay("09:30 extra", UK));
		assertFalse(isTimeOfDay("nine", UK));
		Date day = d("2026-06-01T20:00");
		// 09:30 London time in June is BST, so the instant is 08:30 UTC.
		assertEquals(d("2026-06-01T08:30"), setTimeOfDay(day, "09:30", LON, UK));
		// Out-of-range fields roll over: minute 75 becomes 10:15 BST, which is 09:15 UTC.
		assertEquals(d("2026-06-01T09:15:05.007"), setTimeOfDay(day, 9, 75, 5, 7, LON, UK));
		assertEquals(d("2026-06-01T09:30"), setTimeOfDay(day, 9, 30, UTC, UK));
		// Only the time of day is taken from the second date.
		assertEquals(d("2026-06-01T07:08:09.010"), setTimeOfDay(day, d("1999-12-31T07:08:09.010"), UTC, UK));
		// The month is zero-based, as with Calendar, so month 12 overflows to January of the next
		// year.
		assertEquals(ld("2027-01-01"), utcMidnightDateToLocalDate(setDate(2026, 12, 1, UTC, UK)));
	}

	@Test
	void calendarArithmetic() {
		Date b = d("2026-01-31T10:00");
		long t = b.getTime();
		// Three billion seconds exceeds the int range, so this checks that the long overload gives
		// exactly three trillion milliseconds.
		ms(t + 3_000_000_000_000L, nSecondsAfter(b, 3_000_000_000L, UTC, UK));
		ms(t - 3_000_000_000_000L, nSecondsBefore(b, 3_000_000_000L, UTC, UK));
		ms(t + 5000, nSecondsAfter(b, 5, UTC, UK));
		ms(t - 5000, nSecondsBefore(b, 5, UTC, UK));
		ms(t + 5000, nSecondsAfterDefaulted(b, 5L));
		ms(t - 5000, nSecondsBeforeDefaulted(b, 5));
		ms(t + 180_000_000_000_000L, nMinutesAfter(b, 3_000_000_000L, UTC, UK));
		ms(t + 5_400_000, nMinutesAfter(b, 90, UTC, UK));
		ms(t - 5_400_000, nMinutesBefore(b, 90, UTC, UK));
		ms(t + 60_000, nMinutesAfterDefaulted(b, 1));
		ms(t - 60_000, nMinutesBeforeDefaulted(b, 1));
		ms(t - 60_000, nMinutesBeforeDefaulted(b, 1L));
		ms(t + 3600_000, nHoursAfter(b, 1, UTC, UK));
		ms(t + 3600_000, nHoursAfter(b, 1L, UTC, UK));
		ms(t - 3600_000, nHoursBefore(b, 1, UTC, UK));
		assertEquals(d("2027-01-01T10:00"), nDaysAfter(d("2026-12-31T10:00"), 1, UTC, UK));
		// Days are calendar days, not 24-hour blocks: 12:00 GMT on 28 March plus one day keeps
		// 12:00 local on the BST day, which is 11:00 UTC.
		assertEquals(d("2026-03-29T11:00"), nDaysAfter(d("2026-03-28T12:00"), 1, LON, UK));
		assertEquals(d("2026-03-28T12:00"), nDaysBefore(d("2026-03-29T11:00"), 1, LON, UK));
		assertEquals(d("2026-02-02T10:00"), nDaysAfter(b, 2L, UTC, UK));
		assertEquals(d("2026-02-01T10:00"), nDaysAfterDefaulted(b, 1));
		assertEquals(d("2026-01-30T10:00"), nDaysBeforeDefaulted(b, 1));
		// Months clamp to the target month's length: 31 January plus one month is 28 February.
		assertEquals(d("2026-02-28T10:00"), nMonthsAfter(b, 1, UTC, UK));
		assertEquals(d("2025-12-31T10:00"), nMonthsAfter(b, -1L, UTC, UK));
		Date leap = d("2024-02-29T10:00");
		// From 29 February, a non-leap target year clamps to the 28th.
		assertEquals(d("2025-02-28T10:00"), nYearsAfter(leap, 1, UTC, UK));
		assertEquals(d("2028-02-29T10:00"), nYearsAfter(leap, 4L, UTC, UK));
		assertEquals(d("2023-02-28T10:00"), nYearsAfterDefaulted(leap, -1));
	}

	@Test
	void elapsedTime() {
		// Seconds truncate toward zero: 1999 ms gives 1, and the sign follows the argument order.
		assertEquals(1, secondsElapsed(new Date(0), new Date(1999)));
		assertEquals(-1, secondsElapsed(new Date(1999), new Date(0)));
		assertEquals(3600, secondsElapsed(new Date(0), new Date(3600_000)));
		assertEquals(30, daysUntil(ld("2026-03-01"), ld("2026-03-31")));
		assertEquals(-365, daysUntil(ld("2026-03-01"), ld("2025-03-01")));
	}

	@Test
	void workingDays() {
		// 6 March 2026 is a Friday. The expected counts match counting working days from the
		// start's day up to, but not including, the end's day: Friday to Monday gives 1, and
		// Friday to the next Friday gives 5.
		Date fri = d("2026-03-06T15:00");
		assertEquals(1, workingDaysElapsed(fri, d("2026-03-09T08:00"), UTC, UK));
		assertEquals(5, workingDaysElapsed(fri, d("2026-03-13T01:00"), UTC, UK));
		assertEquals(0, workingDaysElapsed(fri, d("2026-03-06T23:00"), UTC, UK));
		// Indexed by Calendar constants, SUNDAY = 1 to SATURDAY = 7, so index 0 is unused. With
		// every day working, Friday to Monday gives 3.
		boolean[] all = { false, true, true, true, true, true, true, true };
		assertEquals(3, workingDaysElapsed(fri, d("2026-03-09T08:00"), UTC, UK, all));
		assertEquals(1, workingDaysElapsed(d("2026-03-06T23:30"), d("2026-03-09T00:30"), UTC, UK));
		// In Tokyo the same instants fall on Saturday 08:30 and Monday 09:30, so only weekend days
		// come before the end day.
		assertEquals(0, workingDaysElapsed(d("2026-03-06T23:30"), d("2026-03-09T00:30"), TOKYO, UK));
		// Results are the start of the target day; zero days gives the start of the current day.
		assertEquals(d("2026-03-09T00:00"), nWorkingDaysAfter(fri, 1, UTC, UK));
		assertEquals(d("2026-03-06T00:00"), nWorkingDaysAfter(fri, 0, UTC, UK));
		assertEquals(d("2026-03-13T00:00"), nWorkingDaysAfter(fri, 5, UTC, UK));
		// Monday 30 March starts at 00:00 BST, which is 23:00 UTC on the 29th.
		assertEquals(d("2026-03-29T23:00"), nWorkingDaysAfter(d("2026-03-27T12:00"), 1, LON, UK));
		boolean[] sat = new boolean[8];
		sat[Calendar.SATURDAY] = true;
		// With only Saturday working, two working days after Friday is the second Saturday.
		assertEquals(d("2026-03-14T00:00"), nWorkingDaysAfter(fri, 2, UTC, UK, sat));
	}

	@Test
	void formats() throws Exception {
		Date x = d("2026-03-01T10:00");
		var u = utcDateFormat("yyyy-MM-dd HH:mm");
		assertEquals("2026-03-01 10:00", u.format(x));
		assertEquals(x, u.parse("2026-03-01 10:00"));
		var f = new ThreadsafeSimpleDateFormat("yyyy-MM-dd HH:mm");
		assertEquals("[ThreadsafeSimpleDateFormat: yyyy-MM-dd HH:mm]", f.toString());
		f.setTimeZone(UTC);
		assertEquals("2026-03-01 10:00", f.format(x));
		assertEquals(x, f.parse("2026-03-01 10:00"));
		// Formatting on another thread must still use the UTC zone set above.
		String[] r = new String[1];
		Thread th = new Thread(() -> r[0] = f.format(x));
		th.start();
		th.join();
		assertEquals("2026-03-01 10:00", r[0]);
		// A fresh instance uses the Tokyo default, so 10:00 UTC prints as 19:00.
		assertEquals("2026-03-01 19:00", new ThreadsafeSimpleDateFormat("yyyy-MM-dd HH:mm").format(x));
	}

	@Test
	void comparisons() {
		Date a = new Date(1000), b = new Date(2000), a2 = new Date(1000);
		// Null sorts before any date.
		assertEquals(0, compare(null, null));
		assertEquals(-1, compare(null, a));
		assertEquals(1, compare(a, null));
		assertEquals(-1, compare(a, b));
		assertEquals(1, compare(b, a));
		assertTrue(areEqual(a, a2) && areEqual(null, null) && !areEqual(a, null));
		assertTrue(isAfter(b, a) && !isAfter(a, a2) && isAfter(a, null));
		assertTrue(isBefore(a, b) && !isBefore(a, a2) && isBefore(null, a));
		assertTrue(isOnOrAfter(a, a2) && isOnOrAfter(b, a) && !isOnOrAfter(a, b));
		assertTrue(isOnOrBefore(a, a2) && isOnOrBefore(a, b) && !isOnOrBefore(b, a));
		// On a tie, min and max both return the first argument, checked by identity.
		assertSame(a, min(a, b));
		assertSame(a, min(b, a));
		assertSame(a, min(a, a2));
		assertSame(b, max(a, b));
		assertSame(b, max(b, a));
		assertSame(a, max(a, a2));
		// setNanos(1_000_500) leaves getTime() at 1001 but adds 500 ns, so the Timestamp compares
		// after a Date of the same millisecond. A Timestamp without extra nanos compares equal to
		// that Date.
		Timestamp ts = new Timestamp(1001), plain = new Timestamp(1001);
		ts.setNanos(1_000_500);
		Date same = new Date(1001);
		assertEquals(1, compare(ts, same));
		assertEquals(-1, compare(same, ts));
		assertEquals(0, compare(plain, same));
		assertEquals(-1, compare(plain, ts));
		assertEquals(1, compare(ts, plain));
		assertSame(ts, max(same, ts));
	}

	@Test
	void rounding() {
		ms(10_000, roundDown(new Date(10_750), 1000));
		ms(-1000, roundDown(new Date(-1500), 1000));
		ms(11_000, roundUp(new Date(10_250), 1000));
		ms(10_000, roundUp(new Date(10_000), 1000));
		ms(-1000, roundUp(new Date(-1500), 1000));
		ms(10_000, truncateMilliseconds(new Date(10_999)));
		ms(-1000, truncateMilliseconds(new Date(-1500)));
		// sameDay uses Tokyo: 14:00 and 16:00 UTC on 1 March fall on 1 and 2 March there, while
		// 16:00 on 1 March and 14:00 on 2 March both fall on 2 March.
		assertFalse(sameDay(d("2026-03-01T14:00"), d("2026-03-01T16:00")));
		assertTrue(sameDay(d("2026-03-01T16:00"), d("2026-03-02T14:00")));
		assertFalse(sameDay(d("2025-03-01T16:00"), d("2026-03-01T16:00")));
		assertNull(plusMillis(null, 5));
		ms(7, plusMillis(new Date(10), -3));
	}

	@Test
	void fakeTime() {
		// A clock taken before fake time is set must still report the fake instant afterwards,
		// even after withZone.
		var early = getClock();
		setFakeTime("2026-07-01T20:00:00Z");
		Instant t = i("2026-07-01T20:00");
		assertEquals(Date.from(t), getNow());
		assertEquals(t, getInstant());
		assertEquals(t, getInstantMs());
		assertEquals(t.toEpochMilli(), currentTimeMillis());
		// 20:00 UTC is 05:00 on 2 July in Tokyo, so local dates move ahead while todayUtc stays on
		// 1 July.
		assertEquals(ld("2026-07-02"), getLocalDate());
		assertEquals(ld("2026-07-02"), getToday());
		assertEquals(ld("2026-07-01"), todayUtc());
		assertEquals(LocalDateTime.parse("2026-07-02T05:00"), getLocalDateTime());
		assertEquals(Date.from(t), getCalendar().getTime());
		assertEquals(t, getClock().instant());
		assertEquals(ZoneId.of("Asia/Tokyo"), getClock().getZone());
		assertEquals(t, early.instant());
		assertEquals(t, early.withZone(ZoneId.of("UTC")).instant());
		resetFakeTime();
		// After reset, the result must be within five seconds of the real clock, and getInstantMs
		// must carry no sub-millisecond part.
		assertTrue(Math.abs(Duration.between(Instant.now(), getInstant()).toMillis()) < 5000);
		assertTrue(Math.abs(System.currentTimeMillis() - currentTimeMillis()) < 5000);
		assertEquals(0, getInstantMs().getNano() % 1_000_000);
	}

	@Test
	void conversions() {
		// The UTC-midnight helpers ignore the default zone, while the server-local helpers use
		// Tokyo, where 23:59 UTC on 1 March is already 2 March.
		assertEquals(ld("2026-03-01"), utcMidnightDateToLocalDate(d("2026-03-01T23:59")));
		assertEquals(d("2026-03-01T00:00"), localDateToUtcMidnightDate(ld("2026-03-01")));
		assertEquals(ld("2026-03-02"), toServerLocalDate(d("2026-03-01T23:59")));
		assertEquals(d("2026-03-01T15:00"), fromServerLocalDate(ld("2026-03-02")));
		// Seconds are dropped: 2 March 06:30 JST is 21:30 UTC on 1 March.
		assertEquals(d("2026-03-01T21:30"), fromServerLocalDateWithTime(ld("2026-03-02"), LocalTime.of(6, 30, 45)));
		assertEquals(d("2026-03-01T15:00"), fromServerLocalDateWithTime(ld("2026-03-02"), null));
		// The end variant gives one millisecond before the time on the following day: 3 March
		// 06:30 JST less 1 ms is 21:29:59.999 UTC on the 2nd.
		assertEquals(d("2026-03-02T21:29:59.999"), fromServerLocalEndDateWithTime(ld("2026-03-02"), LocalTime.of(6, 30)));
		assertEquals(d("2026-03-02T14:59:59.999"), fromServerLocalEndDateWithTime(ld("2026-03-02"), LocalTime.MIDNIGHT));
		var ldt = LocalDateTime.parse("2026-03-01T10:00:00.123");
		assertEquals(d("2026-03-01T10:00:00.123"), localDateTimeToUtcDate(ldt));
		assertEquals(ldt, UtcDateToLocalDateTime(d("2026-03-01T10:00:00.123")));
		assertEquals(d("2026-03-01T10:00"), toDate(i("2026-03-01T10:00")));
		Date c = copy(new Timestamp(5000));
		assertEquals(Date.class, c.getClass());
		assertEquals(5000, c.getTime());
		// Null dates give null. The end variant also gives null for a null time, whereas the start
		// variant treats a null time as midnight.
		assertNull(utcMidnightDateToLocalDate(null));
		assertNull(localDateToUtcMidnightDate(null));
		assertNull(toServerLocalDate(null));
		assertNull(fromServerLocalDate(null));
		assertNull(fromServerLocalDateWithTime(null, LocalTime.NOON));
		assertNull(fromServerLocalEndDateWithTime(null, LocalTime.NOON));
		assertNull(fromServerLocalEndDateWithTime(ld("2026-03-02"), null));
		assertNull(localDateTimeToUtcDate(null));
		assertNull(UtcDateToLocalDateTime(null));
		assertNull(toDate(null));
		assertNull(copy(null));
	}

	@Test
	void parsing() {
		Instant ten = i("2026-03-01T10:00");
		// Text without an offset is read as UTC, not in the Tokyo default.
		for (String s : new String[] { "20260301100000", "2026-03-01 10:00:00", "2026:03:01 10:00:00",
				"2026-03-01T10:00:00", "2026-03-01T100000" })
			assertEquals(ten, parseDateTime(s), s);
		ZoneId lon = ZoneId.of("Europe/London");
		// A zone argument applies only to offset-free text: 10:00 BST is 09:00 UTC. An explicit
		// offset wins over it, and fractions down to nanoseconds are kept.
		assertEquals(i("2026-07-01T09:00"), parseDateTime("2026-07-01 10:00:00", lon));
		assertEquals(i("2026-07-01T09:00:00.5"), parseDateTime("2026-07-01T10:00:00.5", lon));
		assertEquals(i("2026-03-01T09:00:00.25"), parseDateTime("2026:03:01 10:00:00.25+0100"));
		assertEquals(i("2026-03-01T09:00"), parseDateTime("2026:03:01 10:00:00+01:00", lon));
		assertEquals(i("2026-03-01T10:00:00.5"), parseDateTime("2026-03-01T10:00:00.5Z"));
		assertEquals(i("2026-03-01T08:00:00.123456789"), parseDateTime("2026-03-01T10:00:00.123456789+02:00"));
		assertNull(parseDateTime("not a date"));
		assertNull(parseDateTime("2026-03-01"));
		// Compact yyyyMMdd is accepted only when the second argument is false; slash dates are
		// read day first.
		assertNull(parseDate("20260301"));
		assertEquals(ld("2026-03-01"), parseDate("20260301", false));
		assertEquals(ld("2026-03-01"), parseDate("2026-03-01"));
		assertEquals(ld("2026-03-01"), parseDate("2026/03/01"));
		assertEquals(ld("2026-03-01"), parseDate("01/03/2026"));
		assertNull(parseDate("junk"));
	}

	@Test
	void durationUnits() {
		// Months are numbered from 1, and 13 throws.
		assertEquals(29, getLastDayOfMonth(2, 2024));
		assertEquals(28, getLastDayOfMonth(2, 2026));
		assertThrows(DateTimeException.class, () -> getLastDayOfMonth(13, 2026));
		// Whole units, truncated, with months as 30 days: 59 days is 1 month and 49 hours is 2
		// days.
		assertEquals(1, getDurationAsLong(Duration.ofDays(59), MONTHS));
		assertEquals(0, getDurationAsLong(Duration.ofDays(6), WEEKS));
		assertEquals(2, getDurationAsLong(Duration.ofHours(49), DAYS));
		assertEquals(0, getDurationAsLong(Duration.ofDays(5), SECONDS));
		// Matching is case-sensitive, unknown names fall back to HOURS, and null throws.
		assertEquals(DAYS, getChronoUnitsFromString("Days"));
		assertEquals(WEEKS, getChronoUnitsFromString("Weeks"));
		assertEquals(MONTHS, getChronoUnitsFromString("Months"));
		assertEquals(YEARS, getChronoUnitsFromString("Years"));
		assertEquals(HOURS, getChronoUnitsFromString("Hours"));
		assertEquals(HOURS, getChronoUnitsFromString("days"));
		assertThrows(NullPointerException.class, () -> getChronoUnitsFromString(null));
		// Each exact duration converts back to 3 units; MONTHS uses 30 days, so it gives 90 days.
		for (var u : new ChronoUnit[] { HOURS, DAYS, WEEKS, MONTHS, YEARS })
			assertEquals(3, getDurationAsLong(getExactDuration(3, u), u), u.name());
		assertEquals(Duration.ofDays(90), getExactDuration(3, MONTHS));
		assertEquals(Duration.ofSeconds(3), getExactDuration(3, SECONDS));
		assertEquals(Duration.ofMinutes(3), getExactDuration(3, MINUTES));
		assertEquals(Duration.ZERO, getExactDuration(3, MILLIS));
	}

	@Test
	void durationText() {
		// Seconds are dropped when larger units are shown.
		assertEquals("2 days, 3 hours and 5 minutes", durationToString(Duration.ofDays(2).plusHours(3).plusMinutes(5)));
		assertEquals("3 hours and 5 minutes", durationToString(Duration.ofHours(3).plusMinutes(5).plusSeconds(9)));
		assertEquals("3 hours", durationToString(Duration.ofHours(3)));
		assertEquals("45 secs", durationToString(Duration.ofSeconds(45)));
		// Exact multiples print whole; otherwise one decimal is printed in the largest unit that
		// fits. 90000 s is 25 hours, printed "1.0 days", and 157680000 s is 5 × 365 days.
		String[][] cases = { { "172800", "2 days" }, { "90000", "1.0 days" }, { "5400", "1.5 hours" },
				{ "120", "2 mins" }, { "86400", "1 day" }, { "0", "0 days" }, { "1", "1 sec" },
				{ "157680000", "5 years" }, { "3600", "1 hour" }, { "7200", "2 hours" }, { "60", "1 min" },
				{ "90", "1.5 mins" }, { "59", "59 secs" } };
		for (String[] c : cases)
			assertEquals(c[1], secondsToString(Long.parseLong(c[0])), c[0]);
		assertEquals("7 days", daysToString(7));
		// Fractional days are truncated.
		assertEquals("1 day", daysToString(1.9));
		// The decimal separator follows the default locale.
		Locale.setDefault(Locale.GERMANY);
		assertEquals("1,0 days", secondsToString(90000));
	}

	@Test
	void datePart() {
		// Lookup ignores case; toString is the lower-case name, and only the first three constants
		// work on dates.
		assertEquals(DatePart.YEAR, DatePart.fromString("YEAR"));
		assertEquals(DatePart.MINUTE, DatePart.fromString("Minute"));
		assertNull(DatePart.fromString("week"));
		assertNull(DatePart.fromString(null));
		for (DatePart p : DatePart.values()) {
			assertEquals(p, DatePart.fromString(p.toString()));
			assertEquals(p.name().toLowerCase(Locale.ROOT), p.toString());
			assertEquals(p.ordinal() < 3, p.worksOnDates(), p.name());
		}
	}

	@Test
	void nearestNextDayOfWeek() {
		LocalDate fri = ld("2026-03-06");
		assertEquals(ld("2026-03-09"), getNearestNextDayOfWeek(fri, MONDAY));
		assertEquals(fri, getNearestNextDayOfWeek(fri, FRIDAY));
		assertEquals(ld("2026-03-07"), getNearestNextDayOfWeek(fri, SATURDAY));
		assertNull(getNearestNextDayOfWeek((LocalDate) null, MONDAY));
		assertNull(getNearestNextDayOfWeek(fri, null));
		// Friday 16:00 UTC is Saturday 01:00 in Tokyo; the next Monday starts at 9 March 00:00
		// JST, which is 15:00 UTC on the 8th.
		assertEquals(d("2026-03-08T15:00"), getNearestNextDayOfWeek(d("2026-03-06T16:00"), MONDAY));
		assertNull(getNearestNextDayOfWeek((Date) null, MONDAY));
	}

	@Test
	void nearestNextDayOfMonth() {
		// The day clamps to the month's length: 10 April with 31 gives 30 April, and the same day
		// is returned unchanged. From 30 April with 31, the next month's 31 May is expected.
		assertEquals(ld("2026-05-31"), getNearestNextDayOfMonth(ld("2026-04-30"), 31));
		assertEquals(ld("2026-04-30"), getNearestNextDayOfMonth(ld("2026-04-10"), 31));
		assertEquals(ld("2026-05-10"), getNearestNextDayOfMonth(ld("2026-04-20"), 10));
		assertEquals(ld("2026-04-10"), getNearestNextDayOfMonth(ld("2026-04-10"), 10));
		assertEquals(ld("2026-02-28"), getNearestNextDayOfMonth(ld("2026-01-31"), 30));
		assertEquals(ld("2026-02-28"), getNearestNextDayOfMonth(ld("2026-02-10"), 30));
		assertEquals(ld("2026-03-31"), getNearestNextDayOfMonth(ld("2026-02-28"), 31));
		assertEquals(ld("2024-02-29"), getNearestNextDayOfMonth(ld("2024-02-10"), 31));
		assertNull(getNearestNextDayOfMonth((LocalDate) null, 5));
		// In Tokyo, 29 April 16:00 UTC is already 30 April, so 31 May 00:00 JST is expected, which
		// is 15:00 UTC on 30 May.
		assertEquals(d("2026-05-30T15:00"), getNearestNextDayOfMonth(d("2026-04-29T16:00"), 31));
		assertNull(getNearestNextDayOfMonth((Date) null, 5));
	}
}
