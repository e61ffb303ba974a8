/*
 * Checks codepage names against the running Java runtime and rewrites names that begin with IBM-
 * or ibm- into Java Cp names. It also collects every char value that three fixed bytes decode to
 * across the codepages CodepageUtil lists as EBCDIC. getCodepage joins the rewrite and the check,
 * and computeAllCodeVariants sends each listed name through it before decoding.
 */
package com.ibm.ftt.core.utils;

import com.ibm.ftt.core.CorePlugin;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;

public class CodepageValidator
{
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2001, 2005 All rights reserved."+
        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Encoding an empty string with the given name is enough to learn whether the runtime knows
     * that name; a null name is rejected before the call.
     */
    public static boolean isValidEncoding(String encoding)
    {
        if(encoding==null)
            return false;
        
        try
        {
            new String().getBytes(encoding);
            return true;
        }
        catch (UnsupportedEncodingException e)
        {
            return false;
        }
    }

    protected static String mapToJavaCp(String cp)
    {
        // For example, "IBM-1047" gives index 3 and so "Cp1047"; indexOf always finds the hyphen
        // of the prefix first.
        if (cp.startsWith("IBM-") || cp.startsWith("ibm-"))
        {
            int index   = cp.indexOf('-');
            String javaCp = "Cp" + cp.substring(index + 1);
            return javaCp;
        }

        // Names without the prefix map to null, which isValidEncoding rejects, so getCodepage
        // keeps the name as given.
        return null;
    }

    public static String computeAllCodeVariants() 
    {
        final byte [] ebcdic = new byte[]{0x5b, 0x7b, 0x7c};
        // One flag per char value from 0 to 255, so a value seen under several codepages is still
        // listed only once.
        boolean[] isVariant = new boolean[256];
        
        String[] hostEncodings = CodepageUtil.getEBCDICEncodings();
        for (int i=0; i<hostEncodings.length; i++)
        {
      	  String cp = getCodepage(hostEncodings[i]);
      	  String translatedVariants;
      	  try
      	  {
      		  translatedVariants = new String(ebcdic, cp);
      	  }
      	  catch (UnsupportedEncodingException e)
      	  {
    		  CorePlugin.getDefault().writeMsg(Level.SEVERE,"PBWorkspace#computeAllCodeVariants: " +"UnsupportedEncodingException for " + cp);
    		  continue;

      	  }

      	  // for each variant, mark it in a boolean array
      	  for (int j = 0; j < translatedVariants.length(); ++j) 
      	  {
      		  char index = translatedVariants.charAt(j);
      		  try
      		  {
      			  // A decoded char above 255 throws here; it is logged and left out of the result.
      			  isVariant[index] = true;
      		  }
      		  catch (ArrayIndexOutOfBoundsException e)
      		  {
      			  CorePlugin.getDefault().writeMsg(Level.SEVERE,"PBWorkspace#computeAllCodeVariants\n", e);
      		  }
      	  }
        }

        byte[] possibleVariants = new byte[256];
        int j = 0;
        // Walking the flags in index order puts the result in ascending order, and j ends as the
        // count of marked values.
        for (int i = 0; i < isVariant.length; ++i) 
        {
            if (isVariant[i])
			{
				possibleVariants[j] = (byte) i;
				j++;
			}
        }
        // Each byte becomes the char of the same value, so the returned text does not depend on
        // the local system.
        String outString = new String(possibleVariants, 0, 0, j);
        CorePlugin.getDefault().writeMsg(Level.FINEST,"PBWorkspace#computeAllCodeVariants result: " + outString);
        return outString;
    }	

    /**
     * Convert this codepage name to a code page that java can understand
     */
    public static String getCodepage(String cp)
    {
    	String mapped = mapToJavaCp(cp);
    	if (isValidEncoding(mapped))
    	{
    		return mapped;
    	}
    	return cp;
    }
}
