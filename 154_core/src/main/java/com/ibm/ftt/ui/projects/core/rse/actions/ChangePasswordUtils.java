package com.ibm.ftt.ui.projects.core.rse.actions;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;

public class ChangePasswordUtils {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

	/**
	 * Formats the expiration date part of a RACF profile string (month/day/year before the first ':')
	 * as a long date in the default locale. If the string can't be parsed it is returned unchanged.
	 * @param racfProfile
	 * @return
	 */
	public static String getExpirationDate(String racfProfile)
	{
		// Any failure (missing token, non-numeric part, null input) falls through and the input
		// string is returned unchanged.
		try
		{
			StringTokenizer st = new StringTokenizer(racfProfile, ":");
			String expiration = st.nextToken();
			
			st = new StringTokenizer(expiration, "/");
			String month = st.nextToken();
			String day= st.nextToken();
			String year = st.nextToken();
			
			Calendar calendar = Calendar.getInstance();
			// Calendar months are zero-based, so "03/15/2012" sets month 2 (March); time-of-day
			// fields keep the current time.
			calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
			DateFormat fmt = DateFormat.getDateInstance(DateFormat.LONG);
			return fmt.format(calendar.getTime());
		}
		catch (Throwable e)
		{
		}
		
		return racfProfile;
	}
	
	/**
	 * Returns the second ':'-separated token, e.g. "03/15/2012:90" gives "90"; throws
	 * NoSuchElementException when there is no ':'-separated second token.
	 */
	public static String getExpirationCycle(String racfProfile)
	{
		StringTokenizer st = new StringTokenizer(racfProfile, ":");
		st.nextToken();
		return(st.nextToken());
	}
	
}
