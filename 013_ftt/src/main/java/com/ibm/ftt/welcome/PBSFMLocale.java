/*
 * Supplies the welcome page's supported languages as three parallel arrays passed to the LocaleKit
 * constructor, and exposes one shared instance built when the class loads.
 */
package com.ibm.ftt.welcome;

public class PBSFMLocale extends  LocaleKit {
	
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2018 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	/**
	 * The three arrays are read position by position, so they must stay the same length (eleven);
	 * index 1, for example, pairs "zh" with "TW" and "Chinese (Traditional)", which is how a
	 * language code can appear twice with different country codes.
	 */
	private static final String supportedLanguageCodes[] =
	{
	  "zh", "zh", "en", "es", "de", "fr", "ja", "ko", "it", "pt", "en"
	};
	private static final String supportedCountryCodes[] =
	{
	  "", "TW", "", "", "", "", "", "", "", "BR", "ZZ"
	};
	private static final String supportedCountries[] =
	{
	  "Chinese (Simplified)", "Chinese (Traditional)", "English", "Spanish", "German", "French",
	  "Japanese", "Korean", "Italian", "Portugese (Brazilian)", "Pseudo"
	};
	
	public static final String ACCEPT_LANGUAGE = "accept-language";

	public static final String PRIMARY_LOCALE = "primaryLocale";
	
	/**
	 * Created eagerly at class load; getInstance always returns this object, though the public
	 * constructor still lets callers build separate instances.
	 */
	private static PBSFMLocale sfmLocale = new PBSFMLocale(); 
	
	public static PBSFMLocale getInstance() {		
		return sfmLocale;
	}
	
	public PBSFMLocale() {
		super(PBSFMLocale.supportedLanguageCodes, PBSFMLocale.supportedCountryCodes, PBSFMLocale.supportedCountries);
	}
}
