package com.raltaren.core.util;

import android.util.MonthDisplayHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The Class ConvertUtils.
 */
public final class ConvertUtils
{
	// ==========================================================================
	// PUBLIC METHODS
	// ==========================================================================
	
	/**
	 * Convert date to string.
	 * 
	 * @param d
	 *            the date
	 * @param dateFormat
	 *            the date format
	 * @return the string
	 */
	public static String convertDate2String(Date d, String dateFormat)
	{
		// A null date gives "" rather than an exception.
		if (d == null)
		{
			return "";
		}
		// A new formatter per call, because SimpleDateFormat instances must not be shared across
		// threads. Uses the default locale and time zone.
		SimpleDateFormat currentFormat = new SimpleDateFormat(dateFormat);
		return currentFormat.format(d);
	}
	
	/**
	 * Convert string to date; falls back to the current date if parsing fails.
	 * 
	 * @param str
	 *            the string
	 * @param dateFormat
	 *            the date format
	 * @return the date
	 */
	public static Date convertString2Date(String str, String dateFormat)
	{
		DateFormat formatter = new SimpleDateFormat(dateFormat);
		Date date;
		try
		{
			date = formatter.parse(str);
		}
		catch (ParseException e)
		{
			// Bad input yields the current time, so callers cannot tell a parse failure from
			// "now".
			date = new Date();
		}
		return date;
	}
	
	/**
	 * Gets the last time of today.
	 * 
	 * @return the epoch time of 23:59:59:999 when current date
	 */
	public static long getLastTimeOfToday()
	{
		// Computed in the device's default time zone.
		Calendar todayThreshold = Calendar.getInstance();
		todayThreshold.set(Calendar.HOUR_OF_DAY, 23);
		todayThreshold.set(Calendar.MINUTE, 59);
		todayThreshold.set(Calendar.SECOND, 59);
		todayThreshold.set(Calendar.MILLISECOND, 999);
		
		return todayThreshold.getTimeInMillis();
	}
	
	/**
	 * Gets the month range.
	 * 
	 * @param calendar
	 *            the calendar
	 * @param monthDisplayHelper
	 *            the month display helper
	 * @return the month range
	 */
	public static List<Long> getMonthRange(Calendar calendar, MonthDisplayHelper monthDisplayHelper)
	{
		// Null if either argument is null. Otherwise a two-element list holding the month's first
		// and last instant in milliseconds.
		List<Long> lstDays =
				calendar == null || monthDisplayHelper == null ? null : new ArrayList<Long>();
		
		if (calendar != null && monthDisplayHelper != null)
		{
			// This mutates the caller's calendar, which is left on the month's last millisecond.
			calendar.set(Calendar.MONTH, monthDisplayHelper.getMonth());
			calendar.set(Calendar.YEAR, monthDisplayHelper.getYear());
			
			// set calendar to first day in month
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			// The day is set to 1 before the first getTimeInMillis. Because set is lazy, a
			// calendar sitting on the 31st does not roll into the following month.
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			
			// first day time
			long firstDayOfMonth = calendar.getTimeInMillis();
			lstDays.add(firstDayOfMonth);
			
			// set calendar to last day in month
			calendar.set(Calendar.DAY_OF_MONTH, monthDisplayHelper.getNumberOfDaysInMonth());
			
			// For a 30-day month this gives day 30 at 23:59:59.999.
			calendar.set(Calendar.HOUR_OF_DAY, 23);
			calendar.set(Calendar.MINUTE, 59);
			calendar.set(Calendar.SECOND, 59);
			calendar.set(Calendar.MILLISECOND, 999);
			
			long lastDayOfMonth = calendar.getTimeInMillis();
			lstDays.add(lastDayOfMonth);
		}
		
		return lstDays;
		
	}
	
	/**
	 * Checks if is current month.
	 * 
	 * @param monthDisplayHelper
	 *            the month display helper
	 * @return true, if is current month
	 */
	public static boolean isCurrentMonth(MonthDisplayHelper monthDisplayHelper)
	{
		boolean result = false;
		
		if (monthDisplayHelper != null)
		{
			Calendar mRightNow = Calendar.getInstance();
			// Both sides use Calendar's zero-based months, so they compare directly.
			if (mRightNow.get(Calendar.MONTH) == monthDisplayHelper.getMonth() &&
					mRightNow.get(Calendar.YEAR) == monthDisplayHelper.getYear())
			{
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Gets the day of week.
	 * 
	 * @param day
	 *            the day
	 * @return the day of week
	 */
	public static String getDayOfWeek(int day)
	{
		String dayOfWeek = "";
		// Calendar.SUNDAY (1) has no case and yields "". Callers number the week Monday 2 through
		// Sunday 8.
		switch (day)
		{
		// Sunday is expected as 8, not Calendar.SUNDAY
			case Calendar.MONDAY:
				dayOfWeek = "Mon:";
				break;
			case Calendar.TUESDAY:
				dayOfWeek = "Tue:";
				break;
			case Calendar.WEDNESDAY:
				dayOfWeek = "Wed:";
				break;
			case Calendar.THURSDAY:
				dayOfWeek = "Thu:";
				break;
			case Calendar.FRIDAY:
				dayOfWeek = "Fri:";
				break;
			case Calendar.SATURDAY:
				dayOfWeek = "Sat:";
				break;
			case 8:
				dayOfWeek = "Sun:";
				break;
			default:
				break;
		}
		return dayOfWeek;
	}
	
}
