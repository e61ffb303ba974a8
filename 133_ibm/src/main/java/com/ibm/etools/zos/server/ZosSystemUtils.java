package com.ibm.etools.zos.server;

import java.util.GregorianCalendar;

public class ZosSystemUtils 
{
	 public static final String COPY_RIGHT =
		    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005" +
		    " All rights reserved.  US Government Users Restricted Rights - Use," +
		    " duplication or disclosure restricted by GSA ADP Schedule Contract" +
		    " with IBM Corp.";
  
  
  
 /*
  * Convert Security Return code to text
  * @param int return code
  * @return String text
  */
 public static String convertSecurityReturnCode(int secrc)
 {
    // Codes 1–8 and 10 have fixed texts. Every other nonzero code, including 9 and negative
    // values, gets the generic text. Zero gives an empty string.
    if (secrc == 1 )
      return "EACCES: PassTicket Generation Error";
    else if (secrc == 2)
      return "EINVAL: Invalid Parameters in pthread_security_np";
    else if (secrc == 3)
      return "EMVSERR: MVS Internal Error";
    else if (secrc == 4)
      return "EMVSEXPIRE: PassTicket Generation Error";
    else if (secrc == 5)
      return "EMVSSAF2ERR: RACF Internal Error";
    else if (secrc == 6)
      return "EMVSSAFEXTRERR: PassTicket Generation Error";
    else if (secrc == 7)
      return "EPERM: No Authority to BPX.SERVER class or No BPX.SERVER defined"; 
    else if (secrc == 8)
      return "ESRCH: Invalid UserId";  
    else if (secrc == 10)
      return "ENOSYS:"; 
    else if (secrc != 0)
    return "MVS Internal Error";  
    else     
      return "";
 }
 
 
 /*
  * Get passed days between two dates
  * @param int begin year
  * @param int begin days
  * @param int current year
  * @param int current month
  * @param int current day
  * @return int passed days
  */
 public static int passedDays(int bYear, int bDays, int cYear, int cMonth, int cDay, int base)
 {

   // With base 0 this counts from the begin day forward to the current day; any other base counts
   // the other way. Different years are treated as adjacent. For example, begin day 360 of a
   // non-leap year and current day 5 gives 365-360+5 = 10.
   GregorianCalendar gCalendar = new GregorianCalendar();

   int cDays = dayOfYear(cYear, cMonth, cDay);
   if (base == 0)
   {
     if (bYear == cYear)
     {
       // Within one year a reversed order yields 0, never a negative count.
       if (bDays > cDays)
         return 0;
       else
         return cDays - bDays;
     }
     else
     {
      if (gCalendar.isLeapYear(bYear))
        return 366 - bDays + cDays;
      else
        return 365 - bDays + cDays;
     }
   }
   else
   {
     if (bYear == cYear)
     {
       if (cDays > bDays)
         return 0;
       else
         return bDays - cDays;
     }
     else
     {
      // Here the leap-year check uses the current year, not the begin year.
      if (gCalendar.isLeapYear(cYear))
        return 366 - cDays + bDays;
      else
        return 365 - cDays + bDays;
     }
   }

 }

 /*
  * Get day of year
  * @param int year
  * @param int month
  * @param int day
  * @return int day of the year
  */
 public static int dayOfYear(int Year, int Month, int Day)
 {
   int one = 0;

   GregorianCalendar gCalendar = new GregorianCalendar();

   boolean isLeapYear = gCalendar.isLeapYear(Year);
   // The constants are the days before each month in a non-leap year. From March on, leap years
   // add one, so March 1 of a leap year is 59+1+1 = 61. Days are not range-checked, and a month
   // outside 1–12 returns 0.
   if (isLeapYear )
     one = 1;
   switch (Month)
   {
     case 1: return Day;
     case 2: return 31 + Day;
     case 3: return 59  + Day + one;
     case 4: return 90  + Day + one;
     case 5: return 120 + Day + one;
     case 6: return 151 + Day + one;
     case 7: return 181 + Day + one;
     case 8: return 212 + Day + one;
     case 9: return 243 + Day + one;
     case 10 : return 273 + Day + one;
     case 11 : return 304 + Day + one;
     case 12 : return 334 + Day + one;
   }
   return 0;
 }

}
