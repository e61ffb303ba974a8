package com.ibm.ftt.core.impl.utils;

import com.ibm.ftt.common.logging.LogUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.core.runtime.IStatus;

public class DayOfYearCalendarFactory {

	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	// Given a string that provides a year and a day in the year, return 
	// a Calendar. The string is parsed with the format yyyydddHH':'mm.
	public static Calendar getCalendar(String dateString) {
		// "ddd" is the day-of-month field, and parsing is lenient with the month defaulting to
		// January. So "200504513:30" becomes 14 Feb 2005 13:30, reading day 45 as a day of the
		// year. Abutting numeric fields are read at their pattern widths: 4, 3 and 2 digits.
		return DayOfYearCalendarFactory.getCalendar(dateString,"yyyydddHH':'mm");
	}

	/**
	 * @see java.text.SimpleDateFormat
	 */
	// Given a string that provides a date to be returned as a calendar
	// and a format string describing the format of the date string,
	// return the date as a calendar.
	//
	// If there is a problem with the format of the string representing the
	// calendar date, the return value calendar is set to use the constant
	// "new Date(long)" but with a value of 0 refering to January 1, 1970
	// at 00:00:00 GMT time.
	//
	// If there are issues with getting the timezone, it may be helpful to
	// know about the JVM system property "user.timezone" and/or the default
	// timezone (see TimeZone.getDefault())
	public static Calendar getCalendar(String dateString, String dateFormat) {
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		ParsePosition pos = new ParsePosition(0);
		// Returns null instead of throwing on failure. Text after the matched part is ignored.
		Date currentTime = formatter.parse(dateString,pos);
		// Uses the default time zone and locale.
		Calendar retVal = Calendar.getInstance();
		if (currentTime != null) {
			retVal.setTime(currentTime);
		} else {
			LogUtil.log(IStatus.ERROR
					, "*** com.ibm.ftt.core.impl.utils.DayOfYearCalendarFactory: could not parse "+dateString+" as date using format "+dateFormat 
					, "com.ibm.ftt.core.impl");
			retVal.setTime(new Date(0));
		}
		return retVal;
	}

	// Return a calendar with the seconds component set to 0.
	//
	// Note: if the dayOfYear parameter is for one day more than the number
	// of days in the year, then the calendar will return the equivlant date
	// for the next year.  This behavior can also be used by passing a negative
	// number in the dayOfYear parameter.
	public static Calendar getCalendar(int year, int dayOfYear, int hour, int min) {
		return DayOfYearCalendarFactory.getCalendar(year, dayOfYear, hour, min, 0);
	}
	
    // Return a calendar for the given parameters
    //
	// Note: if the dayOfYear parameter is for one day more than the number
	// of days in the year, then the calendar will return the equivlant date
	// for the next year.  This behavior can also be used by passing a negative
	// number in the dayOfYear parameter.    
    public static Calendar getCalendar(int year, int dayOfYear, int hour, int min, int sec) {
        // Lenient mode rolls dayOfYear over, e.g. year 2005 with day 366 gives 1 Jan 2006, and day
        // 0 gives 31 Dec 2004.
        Calendar retVal = Calendar.getInstance();
        retVal.setLenient(true);
        // Milliseconds are not set and keep the value from the current time.
        retVal.set(year, Calendar.JANUARY, dayOfYear, hour, min, sec);
        return retVal;
    }	

}
