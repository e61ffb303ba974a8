/*
 * Static helpers for the daemon: a class initializer fixes a file encoding and a JVM level once,
 * and two getters report encodings based on them. The other methods read security-check replies
 * shaped like ERROR:saf:racf:reason, either testing them against expected codes, formatting them
 * as text, turning the codes into hex, or extracting the SAF code; a message not starting with
 * ERROR counts as success. The last helper sends standard output and error to /dev/null.
 */
package com.ibm.etools.zos.server;

import com.ibm.jzos.ZUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;

public class DaemonUtils
  implements IDaemonConstants
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010, 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static String fileEncoding = System.getProperty("file.encoding");
  private static int jvmLevel = 0;
  static {
	// Falls back to the code page IBM-1047 when the property is absent or empty.
	if (fileEncoding == null || fileEncoding.length() == 0) fileEncoding = "IBM-1047";

	String jversion =System.getProperty("java.version");
	StringTokenizer tokenizer = new StringTokenizer(jversion,".");
	try{
	    String vers[] = new String[3];
	    vers[0] = tokenizer.nextToken();

	    // jvmLevel ends up as the feature number: 1.8.0_292 gives major 1, so the minor 8 is used,
	    // while 11.0.2 gives 11; if parsing throws, for example on a first token like 17-ea,
	    // jvmLevel stays 0.
	    int	major = Integer.parseInt(vers[0]); // parse jvm major version
	    if (major > 1) {
	        // version scheme without the leading "1." (e.g. "11.0.2" or "17")
	        jvmLevel = major;
	    } else {
	        vers[1] = tokenizer.nextToken();
	        int minor = Integer.parseInt(vers[1]); // parse jvm minor version
	        jvmLevel = minor;
	    }
	} catch (Throwable t){
	}
  }
  
  public static String geFileEncoding(){
	// Levels 5 and below, including the 0 left by a failed parse, always get IBM-1047 whatever the
	// property says.
	if (jvmLevel <= 5)
		return "IBM-1047";
	return fileEncoding;
  }
  public static String geCurrentLocale(){
	if (jvmLevel <= 5)
		return "IBM-1047";
	// ZUtil from the JZOS library supplies the code page of the current locale on newer JVMs.
	return  ZUtil.getCodePageCurrentLocale();	
  }

  public static int checkSafRc(String message, String safRC, String racfRC, String racfReason)
  {
    int normal = 0;
    int errorRC = 1;
    String asafRC = "";
    String aracfRC = "";
    String aracfReason = "";

    // Any message not starting with ERROR is treated as a match and yields 0.
    if (!message.startsWith("ERROR"))
    {
      return normal;
    }

    StringTokenizer tokenizer = new StringTokenizer(message, ":");

    // Skips the leading ERROR token; StringTokenizer drops empty tokens, so ERROR::8 puts 8 in the
    // SAF slot rather than leaving it empty.
    tokenizer.nextToken();

    if (tokenizer.hasMoreTokens())
    {
      asafRC = tokenizer.nextToken();

      if (tokenizer.hasMoreTokens())
      {
        aracfRC = tokenizer.nextToken();

        if (tokenizer.hasMoreTokens())
        {
          aracfReason = tokenizer.nextToken();
        }
      }
    }

    // Each expected value must be * or equal the trimmed field. For ERROR:8:8:32, arguments 8, *,
    // 32 return 0 while 4, *, 32 return 1; a missing field stays empty and matches only * or an
    // empty expected value.
    if ((!safRC.equals("*")) && (!safRC.equals(asafRC.trim())))
    {
      return errorRC;
    }

    if ((!racfRC.equals("*")) && (!racfRC.equals(aracfRC.trim())))
    {
      return errorRC;
    }

    if ((!racfReason.equals("*")) && (!racfReason.equals(aracfReason.trim())))
    {
      return errorRC;
    }

    return normal;
  }

  public static String getRACFError(String message)
  {
    String safRC = null;
    String racfRC = null;
    String racfReason = null;

    if (!message.startsWith("ERROR"))
    {
      return message;
    }

    StringTokenizer tokenizer = new StringTokenizer(message, ":");

    tokenizer.nextToken();

    if (tokenizer.hasMoreTokens())
    {
      safRC = tokenizer.nextToken();

      if (tokenizer.hasMoreTokens())
      {
        racfRC = tokenizer.nextToken();

        if (tokenizer.hasMoreTokens())
        {
          racfReason = tokenizer.nextToken();
        }
      }
    }

    // Fields are not trimmed, and any field absent from the message prints as null.
    return new StringBuffer().append("SAF return code=").append(safRC).append(", RACF return code=").append(racfRC).append(", RACF reason code=").append(racfReason).toString();
  }

  public static String getRACFAbendCode(String message)
  {
    String safRC = null;
    String racfRC = null;
    String racfReason = null;
    String AbendCode = null;
    String AbendReason = null;

    if (!message.startsWith("ERROR"))
    {
      return message;
    }

    StringTokenizer tokenizer = new StringTokenizer(message, ":");

    tokenizer.nextToken();

    if (tokenizer.hasMoreTokens())
    {
      safRC = tokenizer.nextToken();

      if (tokenizer.hasMoreTokens())
      {
        racfRC = tokenizer.nextToken();

        if (tokenizer.hasMoreTokens())
        {
          racfReason = tokenizer.nextToken();
        }

      }

    }

    try
    {
      // Decimal fields become lowercase hex, so 200 and 12 give abend code=c8, abend reason=c; if
      // either parse fails, including on a null or padded field, both fall back to their raw text.
      AbendCode = Integer.toHexString(Integer.parseInt(racfRC));
      AbendReason = Integer.toHexString(Integer.parseInt(racfReason));
    }
    catch (Throwable t)
    {
      AbendCode = racfRC;
      AbendReason = racfReason;
    }

    return new StringBuffer().append("abend code=").append(AbendCode).append(", abend reason=").append(AbendReason).toString();
  }

  public static int getSAFReturnCode(String message)
  {
    String safRC = null;
    int safRCi = 0;

    if (!message.startsWith("ERROR"))
    {
      return 0;
    }

    StringTokenizer tokenizer = new StringTokenizer(message, ":");

    tokenizer.nextToken();

    if (tokenizer.hasMoreTokens())
    {
      safRC = tokenizer.nextToken();

    }

    try
    {
      // Returns 0 when the SAF field is missing, since parsing null throws and the catch keeps the
      // default, or when the field is not a number.
      safRCi = Integer.parseInt(safRC.trim());
    }
    catch (Throwable t)
    {
    }

    return safRCi;
  }

  public static void reDirectStandardOutputsToDevNull()
  {
    try
    {
      File newFile = new File("/dev/null");
      // Both streams share one PrintStream on /dev/null, so all later console output is discarded;
      // if opening it fails, the original streams stay in place.
      PrintStream newOut = new PrintStream(new FileOutputStream(newFile));
      System.setOut(newOut);
      System.setErr(newOut);
    }
    catch (Throwable t)
    {
    }
  }
}
