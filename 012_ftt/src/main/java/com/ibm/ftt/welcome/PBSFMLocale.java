/*
 * Gives LocaleKit ten language and country pairs and exposes one shared instance, created when the
 * class loads. Entries match by index, so the locale codes come out as "zh", "zh_TW", "en" through
 * "pt_BR".
 */
package com.ibm.ftt.welcome;

public class PBSFMLocale extends LocaleKit {

	public final static String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  "+
	                                      "US Government Users Restricted Rights - Use, duplication or disclosure restricted "+
	                                      "by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * The three arrays must keep the same length and order, because LocaleKit reads them together
     * by index.
     */
    private final static String[] supportedLanguageCodes = {"zh", "zh", "en", "es", "de", "fr", "ja", "ko", "it", "pt"};
    private final static String[] supportedCountryCodes =  {""  ,  "TW"  , "" , "" , "" , "" , "" , "" , "" , "BR"};
    private final static String[] supportedCountries =  {"Chinese (Simplified)", "Chinese (Traditional)" , "English" , "Spanish" , "German" , "French" , "Japanese" , "Korean", "Italian", "Portugese (Brazilian)"};
    public final static String ACCEPT_LANGUAGE = "accept-language";
    public final static String PRIMARY_LOCALE = "primaryLocale";

    /**
     * Built eagerly at class load; the public constructor still lets callers create other
     * instances.
     */
    private static PBSFMLocale sfmLocale = new PBSFMLocale();

    public static PBSFMLocale getInstance() {
    	return sfmLocale;
    }
    
	public PBSFMLocale() {
		super(supportedLanguageCodes, supportedCountryCodes, supportedCountries);
	}
}
