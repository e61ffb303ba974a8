package com.ibm.ftt.welcome;

import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Provides a single repository for managing the locales supported by the
 * product.
 * <p>
 * <b>LIMITATION:</b> A subclass <u>must</u> properly create the list of
 * supported languages and countries via the constructor.
 * <p>
 * <b>USAGE:</b> Subclasses should be set up as singletons and <u>should not</u>
 * contain state.
 */
abstract public class LocaleKit {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
			+ "by GSA ADP Schedule Contract with IBM Corp.";

	/*
	 * [type field] Language code - based on ISO 639
	 */
	private String[] supportedLanguageCodes;
	
	/*
	 * [type field] Country code - based on ISO 3166-1
	 */
	private String[] supportedCountryCodes;
	
	/* [type field] Supported languages in English
	 */
	private String[] supportedCountries;

	/* [type field] Default Locale */
	private Locale defaultLocale;

	/**
	 * Returns the supported language codes
	 * 
	 * @return 2-character language codes as an array of strings in the same
	 *         order set up in the constructor
	 */
	public String[] getSupportedLanguageCodes() {
		return supportedLanguageCodes;
	}

	/**
	 * Returns the supported country codes
	 * 
	 * @return 2-character country codes as an array of strings in the same
	 *         order set up in the constructor
	 */
	public String[] getSupportedCountryCodes() {
		return supportedCountryCodes;
	}

	/**
	 * Returns the supported countries
	 * 
	 * @return countries as an array of strings in the same order set up in the
	 *         constructor
	 */
	public String[] getSupportedCountries() {
		return supportedCountries;
	}

	/**
	 * Returns the supported locales in string format
	 * 
	 * @return supported locales
	 */
	public String[] getSupportedLocaleCodes() {
		// The loop runs over country codes but also indexes language codes, so both arrays must be
		// at least the same length. A country code of "" gives a language-only code such as "zh",
		// while "TW" gives "zh_TW".
		String[] localeCodes = new String[supportedCountryCodes.length];
		for (int i = 0; i < supportedCountryCodes.length; ++i) {
			// Pair each language with the country at the same index
			localeCodes[i] = supportedLanguageCodes[i];
			if (supportedCountryCodes[i].length() > 0)
				localeCodes[i] += "_" + supportedCountryCodes[i];
		}
		return localeCodes;
	}

	/**
	 * Returns a <u>fully supported</u> default locale, taking one if necessary
	 * 
	 * @return default locale
	 */
	public Locale getDefaultLocale() {
		// The result is cached lazily on first call. Later changes to the JVM default locale are
		// not picked up by this method.
		if (defaultLocale == null)
			defaultLocale = getFullySupportedLocale(Locale.getDefault());

		return defaultLocale;
	}

	/**
	 * Should not use without properly initializing the supported languages
	 * and/or countries
	 */
	private LocaleKit() {
	}

	/**
	 * LocaleKit constructor properly initializes the supported languages and/or
	 * countries
	 * 
	 * @param supportedLanguageCodes
	 *            to be supported
	 * @param supportedCountryCodes
	 *            to be supported
	 * @param supportedCountries
	 *            to be supported
	 */
	public LocaleKit(String[] supportedLanguageCodes, String[] supportedCountryCodes, String[] supportedCountries) {
		// The arrays are stored without copying, and the getters return them directly, so changes
		// made by a caller are visible here.
		this.supportedLanguageCodes = supportedLanguageCodes;
		this.supportedCountryCodes = supportedCountryCodes;
		this.supportedCountries = supportedCountries;

		// Cache the supported default locale
		getDefaultLocale();
	}

	/**
	 * Returns supported locales
	 * 
	 * @return supported locales
	 */
	public Locale[] getSupportedLocales() {
		// Sized by the language codes but also indexes the country codes, so the arrays must be
		// parallel.
		Locale[] array = new Locale[supportedLanguageCodes.length];
		for (int i = 0; i < array.length; ++i)
			array[i] = new Locale(supportedLanguageCodes[i], supportedCountryCodes[i]);

		return array;
	}
	
	/**
	 * Checks the input locale's language support
	 * 
	 * @param l
	 *            locale to be checked
	 * @return <b>true</b> <u>if and only if</u> the language is supported
	 */
	public boolean isLanguageSupported(Locale l) {
		if (l == null)
			return false;

		for (int i = 0; i < supportedLanguageCodes.length; ++i)
			if (l.getLanguage().equals(supportedLanguageCodes[i]))
				return true;

		return false;
	}

	/**
	 * Checks the input locale's country support
	 * 
	 * @param l
	 *            locale to be checked
	 * @return <b>true</b> <u>if and only if</u> the country is supported
	 */
	public boolean isCountrySupported(Locale l) {
		if (l == null)
			return false;

		for (int i = 0; i < supportedCountryCodes.length; ++i)
			if (l.getCountry().equals(supportedCountryCodes[i]))
				return true;

		return false;
	}

	/**
	 * Converts the input locale string to a locale object
	 * 
	 * @param localeStr
	 *            in language_COUNTRY format (e.g. en_US)
	 * @return locale object
	 */
	public Locale localeStringToLocale(String localeStr) {
		// Null input, or input with no language part, gives null. "en" gives en with no country.
		// Only the first two "_" tokens are read, so "en_US_x" becomes en_US.
		if (localeStr == null)
			return null;

		String lang = "";
		String country = "";

		StringTokenizer st = new StringTokenizer(localeStr, "_");
		if (st.hasMoreTokens())
			lang = st.nextToken();
		if (st.hasMoreTokens())
			country = st.nextToken();

		if (lang.equals(""))
			return null;

		return new Locale(lang, country);
	}

	/**
	 * Converts the input locale to a string object
	 * 
	 * @param l
	 *            locale to be converted
	 * @return locale object in language_COUNTRY format (e.g. en_US)
	 */
	public String localeToLocaleString(Locale l) {
		if (l == null)
			return "";

		// Produces the inverse of localeStringToLocale for language and country, for example
		// "pt_BR". A null locale gives "".
		String ret = l.getLanguage();
		if (!l.getCountry().equals(""))
			ret += "_" + l.getCountry();

		return ret;
	}

	/**
	 * Gets the fully supported locale
	 * 
	 * @param l
	 *            locale to be checked
	 * @return fully supported locale from checking <b>l</b>
	 */
	public Locale getFullySupportedLocale(Locale l) {
		// Falls back in order: the locale itself if both language and country are supported, then
		// its language alone, then English. Support is checked against each array separately, so a
		// pair such as fr_TW counts as fully supported.
		if (isFullySupported(l))
			return l;
		else if (isLanguageSupported(l))
			return new Locale(l.getLanguage(), "");

		return Locale.ENGLISH;
	}

	/**
	 * Checks for full locale support
	 * 
	 * @param l
	 *            locale to be checked
	 * @return <b>true</b> <u>if and only if</u> both the language and country
	 *         are supported
	 */
	public boolean isFullySupported(Locale l) {
		if (isLanguageSupported(l) && isCountrySupported(l))
			return true;

		return false;
	}
}
