package com.ibm.ftt.core.impl.utils;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.mvs.client.validation.impl.HostCodePageValidator;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 *  This class provides utility service for validate and computing code page
 */
public class CodepageValidator {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Checks whether the encoding is valid, using HostCodePageValidator
	 * @param encoding
	 * @return boolean
	 */
	public static boolean isValidEncoding(String encoding){
		return HostCodePageValidator.getInstance().isValidEncoding(encoding);
	}
	
	/**
	 * Translates the EBCDIC variant bytes through every EBCDIC host encoding
	 * @return String of all code unique variants
	 */
	public static String computeAllCodeVariants(){
		 // Each byte is decoded separately in every EBCDIC host code page, to collect the
		 // characters these bytes can stand for.
		 byte[] ebcdicVariants = { (byte) 0x5B, (byte) 0x7B, (byte) 0x7C };
		 // Keys are the decoded characters, so a character produced by several code pages appears
		 // once. Only the keys reach the result.
		 HashMap variants = new HashMap();
		 String[] hostEncodings = CodepageUtil.getEBCDICEncodings();
		 
		 for (int i = 0; i < hostEncodings.length; i++) {
			//For each encoding, translate ebcdicVariants to chars, then put them into a map
			String cp = CodepageValidator.getCodepage(hostEncodings[i]);
			String translatedVariants;
			try {
			  translatedVariants = new String(ebcdicVariants, cp);
			} catch (UnsupportedEncodingException e) {
			   Trace.trace(CodepageValidator.class, "com.ibm.ftt.resources.core", Trace.FINE, "CodepageValidator#computeAllCodeVariants UnsupportedEncodingException for : "+cp);
			   // Code pages the JVM cannot decode are traced and skipped rather than failing the
			   // whole computation.
			   continue; //go to next encoding
			}
			// Pairs character j with byte j, which relies on each decoded byte giving exactly one
			// character.
			for (int j = 0; j < translatedVariants.length(); j++) {
				variants.put(Character.valueOf(translatedVariants.charAt(j)), Byte.valueOf(ebcdicVariants[j]));
			}
		 }
		 
		 StringBuffer possibleVariants = new StringBuffer();
		 //eliminate duplicates, and build the outString
		 Set set = variants.entrySet();
		 Iterator i = set.iterator();
		 // The result follows HashMap iteration order, which is not specified.
		 while(i.hasNext()) {
			Map.Entry me = (Map.Entry)i.next();
			possibleVariants.append(me.getKey());
		 }
		 String outString = possibleVariants.toString();
		 Trace.trace(CodepageValidator.class, "com.ibm.ftt.resources.core", Trace.FINEST, "CodepageValidator#computeAllCodeVariants result: "+outString);
		 return outString;
	}
	
	/**
	 * Returns the code page for the given encoding, using HostCodePageValidator
	 * @param cp
	 * @return code page as string
	 */
	public static String getCodepage(String cp){
		return HostCodePageValidator.getInstance().getCodePage(cp);
	}
}
