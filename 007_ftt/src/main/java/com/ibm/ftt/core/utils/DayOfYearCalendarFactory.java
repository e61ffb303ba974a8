/*
 * Builds a java.util.Calendar in the default time zone from either a text date or separate
 * numbers, using day of year rather than month and day. The text form parses with
 * SimpleDateFormat, by default a four-digit year, a three-digit day of year, hour, colon and
 * minute. The numeric form lets a lenient Calendar roll the day count over from January.
 */
package com.ibm.ftt.core.utils;

import com.ibm.ftt.core.CorePlugin;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;

public class DayOfYearCalendarFactory {
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved."+
        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by "+
        "GSA ADP Schedule Contract with IBM Corp.";

    public static Calendar getCalendar(String dateString) {
        return getCalendar(dateString, "yyyydddHH':'mm");
    }

    public static Calendar getCalendar(String dateString, String dateFormat) {
        SimpleDateFormat formatter
            = new SimpleDateFormat (dateFormat);
        ParsePosition pos = new ParsePosition(0);
        // Parsing with a ParsePosition returns null on failure instead of throwing, and any text
        // after the matched part is ignored.
        Date currentTime = formatter.parse(dateString, pos);
       
        Calendar retVal = Calendar.getInstance();
        if (currentTime!=null)
            retVal.setTime(currentTime);
        else 
            {
            CorePlugin.getDefault().writeMsg(Level.SEVERE, 
        			"*** "+DayOfYearCalendarFactory.class.getName()+": could not parse "+dateString+" as date using format "+dateFormat);
            // An unparsable string yields the epoch, zero milliseconds, rather than the current
            // time that getInstance started with.
            retVal.setTime(new Date(0));
            }
        return retVal;
    }

    public static Calendar getCalendar(int year, int dayOfYear, int hour, int min) {
        // Seconds default to zero.
        return DayOfYearCalendarFactory.getCalendar(year, dayOfYear, hour, min, 0);
    }
    
    public static Calendar getCalendar(int year, int dayOfYear, int hour, int min, int sec) {
        Calendar retVal = Calendar.getInstance();
        retVal.setLenient(true);
        // January with lenient day overflow turns a day of year into a date, for example day 60 of
        // a non-leap year becomes March 1; milliseconds keep the current time's value.
        retVal.set(year, Calendar.JANUARY, dayOfYear, hour, min, sec);
        return retVal;
    }

}
