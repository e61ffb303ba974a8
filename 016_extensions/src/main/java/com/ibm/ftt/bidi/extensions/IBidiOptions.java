/*
 * Describes one bidi conversion between a source and a destination code page. Each side has an
 * options array and a flag set, and the conversion also carries an Arabic option set, round-trip
 * and word-break switches, and a conversion-table file name. The flag sets and the Arabic set are
 * typed as Object, so implementations choose their concrete types. The constants supply array
 * positions and named option values.
 */
package com.ibm.ftt.bidi.extensions;

public interface IBidiOptions
{	
  public static final String COPY_RIGHT = "(C) Copyright IBM Corp. 2006 All Rights Reserved";
  /**
   * NUM_BIDI_FLAGS is five, and the five INDEX constants below run from 0 to 4 (type, orientation,
   * swap, numerals, text), so an array of this size has exactly one slot for each index.
   */
  public static final int NUM_BIDI_FLAGS = 5;
  public static final int INDEX_TYPE = 0;
  public static final int INDEX_ORIENTATION = 1;
  public static final int INDEX_SWAP = 2;
  public static final int INDEX_NUMERALS = 3;
  public static final int INDEX_TEXT = 4;
  /**
   * Likewise, NUM_BIDI_CONVERSIONS is six, matching INDEX_LAMALEF through INDEX_ROUND_TRIP at 0 to
   * 5. The two index groups reuse the same numbers, so an index is only meaningful against the
   * array it belongs to.
   */
  public static final int NUM_BIDI_CONVERSIONS = 6;
  public static final int INDEX_LAMALEF = 0;
  public static final int INDEX_SEEN = 1;
  public static final int INDEX_YEHHAMZA = 2;
  public static final int INDEX_TASHKEEL = 3;
  public static final int INDEX_WORD_BREAK = 4;
  public static final int INDEX_ROUND_TRIP = 5;  
  public static final int NUM_BIDI_ARABICS = 4;

  /**
   * Every option value below is a string equal to its own constant name; for example, TYPE_VISUAL
   * holds "TYPE_VISUAL". Values can therefore be stored as text and compared with equals against
   * these constants.
   */
  public static final String TYPE_IMPLICIT = "TYPE_IMPLICIT";
  public static final String TYPE_VISUAL = "TYPE_VISUAL";
  /**
   * Orientation has a contextual and a fixed variant for each direction, giving four values in
   * all.
   */
  public static final String ORIENTATION_CONTEXT_LTR = "ORIENTATION_CONTEXT_LTR";
  public static final String ORIENTATION_CONTEXT_RTL = "ORIENTATION_CONTEXT_RTL";
  public static final String ORIENTATION_LTR = "ORIENTATION_LTR";
  public static final String ORIENTATION_RTL = "ORIENTATION_RTL";
  public static final String SWAP_NO = "SWAP_NO";
  public static final String SWAP_YES = "SWAP_YES";
  public static final String NUMERALS_CONTEXTUAL = "NUMERALS_CONTEXTUAL";
  public static final String NUMERALS_NATIONAL = "NUMERALS_NATIONAL";
  public static final String NUMERALS_NOMINAL = "NUMERALS_NOMINAL";
  public static final String NUMERALS_ANY = "NUMERALS_ANY";
  public static final String TEXT_FINAL = "TEXT_FINAL";
  public static final String TEXT_INITIAL = "TEXT_INITIAL";
  public static final String TEXT_ISOLATED = "TEXT_ISOLATED";
  public static final String TEXT_MIDDLE = "TEXT_MIDDLE";
  public static final String TEXT_NOMINAL = "TEXT_NOMINAL";
  public static final String TEXT_SHAPED = "TEXT_SHAPED";
  /**
   * The LAMALEF and SEEN groups share the same four suffixes: ATBEGIN, ATEND, AUTO and NEAR.
   */
  public static final String LAMALEF_ATBEGIN = "LAMALEF_ATBEGIN";
  public static final String LAMALEF_ATEND = "LAMALEF_ATEND";
  public static final String LAMALEF_AUTO = "LAMALEF_AUTO";
  public static final String LAMALEF_NEAR = "LAMALEF_NEAR";
  public static final String SEEN_ATBEGIN = "SEEN_ATBEGIN";
  public static final String SEEN_ATEND = "SEEN_ATEND";
  public static final String SEEN_AUTO = "SEEN_AUTO";
  public static final String SEEN_NEAR = "SEEN_NEAR";
  public static final String YEHHAMZA_AUTO = "YEHHAMZA_AUTO";
  public static final String YEHHAMZA_ONE_CELL = "YEHHAMZA_ONE_CELL";
  public static final String YEHHAMZA_TWO_CELL_ATBEGIN = "YEHHAMZA_TWO_CELL_ATBEGIN";
  public static final String YEHHAMZA_TWO_CELL_ATEND = "YEHHAMZA_TWO_CELL_ATEND";
  public static final String YEHHAMZA_TWO_CELL_NEAR = "YEHHAMZA_TWO_CELL_NEAR";
  public static final String TASHKEEL_AUTO = "TASHKEEL_AUTO";
  public static final String TASHKEEL_CUSTOMIZED_ATBEGIN = "TASHKEEL_CUSTOMIZED_ATBEGIN";
  public static final String TASHKEEL_CUSTOMIZED_ATEND = "TASHKEEL_CUSTOMIZED_ATEND";
  public static final String TASHKEEL_CUSTOMIZED_WITHWIDTH = "TASHKEEL_CUSTOMIZED_WITHWIDTH";
  public static final String TASHKEEL_CUSTOMIZED_WITHZEROWIDTH = "TASHKEEL_CUSTOMIZED_WITHZEROWIDTH";
  public static final String TASHKEEL_KEEP = "TASHKEEL_KEEP";
  /**
   * Round trip and word break each have only a YES and a NO value, in line with the boolean
   * isRoundTrip and isWordBreak accessors below.
   */
  public static final String ROUND_TRIP_YES = "ROUND_TRIP_YES";
  public static final String ROUND_TRIP_NO = "ROUND_TRIP_NO";
  public static final String WORD_BREAK_YES = "WORD_BREAK_YES";
  public static final String WORD_BREAK_NO = "WORD_BREAK_NO";	
  
  public abstract String getSourceCodePage();
  public abstract String getDestinationCodePage();
  public abstract String[] getDestinationOptions();  
  public abstract String[] getSourceOptions();
  public abstract String[] getConversionOptions();
  /**
   * The Arabic and flag-set accessors use Object, so a getter returns whatever type the
   * implementation chose, and callers must cast to that type.
   */
  public abstract Object getArabicOptionSet();
  public abstract Object getDestFlagSet();
  public abstract Object getSrcFlagSet();
  public abstract void setSrcFlagSet(Object sourceFlagSet);
  public abstract void setDestFlagSet(Object destinationFlagSet);
  public abstract void setArabicOptionSet(Object arabicOptionSet);
  public abstract boolean isRoundTrip();
  public abstract void setRoundTrip(boolean roundTrip);
  public abstract boolean isWordBreak();
  public abstract void setWordBreak(boolean wordBreak);
  /**
   * The conversion-table file is exchanged as a String name, not as a File.
   */
  public abstract void setBidiConversionTableFile(String bctFile);  
  public abstract String getBidiConversionTableFile();
  /**
   * Each side's code page is set by its name as a string.
   */
  public abstract void setSourceCodePage(String cp);
  public abstract void setDestinationCodePage(String cp);
 
}
