/*
 * Constants for the MVS data handler: length and count sentinels, chunk and cache sizes, the
 * dotted record-number scheme, change-type codes and hidden-status markers.
 */
package com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs;

public interface IMVSDataHandlerConstants {
  /**
   * Both sentinels are -1, so the two cannot be told apart by value alone.
   */
  public static final int RECORD_LENGTH_RECFM_V = -1;
  public static final int UNKNOWN_RECORD_COUNT = -1;
  public static final int VARIABLE_LENGTH_DESCRIPTOR_WORD = 4;
  
  public static final int CHUNK_SIZE = 10000; 
  
  public static final int EDIT_CACHE_THRESHOLD = 2000;
  
  public static final int REPLACED_CACHE_THRESHOLD = 2000;
  
  public static final int INITIAL_RECORD_INDEX = 0;
  /**
   * With this separator, 12 sorts before 12.1 and 12.1 before 13. CacheRecordUtils compares the
   * layers numerically one by one, then by the number of layers.
   */
  public static final String INDEX_LAYER_SEPARATOR = ".";
  public static final int INITIAL_NEW_RECORD_SUB_PREVIOUS_INDEX = 0;
  public static final int INITIAL_NEW_RECORD_SUB_INDEX = 1;
  
  public static final String RECORD_CHENGE_TYPE_NOCHANGE = "NC";
  public static final String RECORD_CHENGE_TYPE_MODIFY = "U";
  public static final String RECORD_CHENGE_TYPE_INSERT = "I";
  /**
   * CacheRecordUtils treats a wrapper whose type is "D" as not shown.
   */
  public static final String RECORD_CHENGE_TYPE_DELETE = "D";

  public static final String RECORD_STATUS_HIDDEN_TRUE = "HIDE";
  public static final String RECORD_STATUS_HIDDEN_FALSE = "NOT_HIDE";
  
  public static final String INITIAL_RECORD_TOKEN = "0000";

}
