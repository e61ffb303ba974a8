package com.ibm.ftt.rse.mvs.client.ui.search;

/**
 * Keys and defaults shared by the MVS remote search page, its dialog settings and saved query
 * files.
 */
public interface IMvsSearchConstants {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, "
			+ "Copyright IBM Corp. 2011, 2013 "
			+ "All rights reserved.  US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with IBM Corp.";
	/**
     * Config data
     */

    /**
     * REG_RATIONALE
     * 
     * Dialog configuration data used to store the search file name string.
     */
    public static final String STORE_CONFIG_FILE_NAME = "fileName";


    /**
     * REG_RATIONALE
     * 
     * Dialog configuration data used to store the search file name as regular expression.
     */
    public static final String STORE_CONFIG_FILE_NAME_REGEX = "fileNameRegex";


    /**
     * REG_RATIONALE
     * 
     * Dialog configuration data used to store the search content as Strings,
     */
    public static final String STORE_CONFIG_CONTENT_STRINGS = "contentStrings";

    /**
     * REG_RATIONALE
     * 
     * Dialog configuration data used to store the search String as regular expression.
     */
    public static final String STORE_CONFIG_CONTENT_STRINGS_REGEX = "contentStringsRegex";
    
    /**
     * REG_RATIONALE
     * 
     * Dialog configuration data used to store the search in mode.
     */
    public static final String STORE_CONFIG_SEARCH_IN_MODE = "searchInMode";

    /**
     * REG_RATIONALE
     * 
     * Dialog configuration data used to store the search String.
     */
    public static final String STORE_CONFIG_FILTER_STRINGS = "filterStrings";

    /**
     * REG_RATIONALE
     * 
     * Dialog configuration data used to store the search result limit.
     */
    public static final String STORE_CONFIG_SEARCH_LIMIT = "searchLimit";


    /**
     * REG_RATIONALE
     * 
     * Dialog configuration data used to store the include archive status flag.
     */
    public static final String STORE_CONFIG_INCLUDE_MIGRATED = "includeMigrated";
    
    /**
     * REG_RATIONALE
     * 
     * Dialog configuration data used to store the include offline volume flag.
     */
    public static final String STORE_CONFIG_INCLUDE_OFFLINEVOLUME = "includeOfflineVolume";

    /**
     * REG_RATIONALE
     * 
     * Dialog configuration data used to store the search case sensitivity flag.
     */
    public static final String STORE_CONFIG_CASE_SENSITIVE = "caseSensitive";

    /**
     * REG_RATIONALE
     * 
     * Dialog configuration data used to store the visual format flag.
     */
    public static final String STORE_CONFIG_VISUAL_FORMAT = "visualFormat";
	
    /**
   	 * Dialog configuration data used to store if logical drives search is supported.
   	 */
   	public static final String STORE_CONFIG_SEARCH_IN_LOGICAL = "searchInLogical";
   	
    /**
     * Config data End
     */
    /**
     * Default values 
     */

    /**
     * Default value for data set name filter string
     */
    public static final String DEFAULT_DS_NAME_PATTERN = "*.*"; //$NON-NLS-1$


    /**
     * Default value for data set name filter string as regular expression
     */
    public static final String DEFAULT_DS_NAME_PATTERN_REGEX = ".*"; //$NON-NLS-1$

    /**
     * Default value for PDS member name filter string
     */
    public static final String DEFAULT_MEMBER_NAME_PATTERN = "*";

    /**
     * Default value for PDS member name filter string as regular expression.
     */
    public static final String DEFAULT_MEMBER_NAME_PATTERN_REGEX = ".*"; //$NON-NLS-1$

    /**
     * Default value for search result limit
     */
    public static final int DEFAULT_RESULTS_LIMIT = 1000;

    
    /**
     * Result data
     */

   /**
    * This dialog setting key is used for storing data into
    * the saved query file.
    * That data is basically a copy of the data store in the search view.
    */
    public static final String STORE_DATA_CASE_SENSITIVE = STORE_CONFIG_CASE_SENSITIVE;

    /**
     * This dialog setting key is used for storing data into
     * the saved query file.
     * That data is basically a copy of the data store in the search view.
     */
    public static final String STORE_DATA_FILE_NAMES = "fileNames";

    /**
     * This dialog setting key is used for storing data into
     * the saved query file.
     * That data is basically a copy of the data store in the search view.
     */
    public static final String STORE_DATA_FILE_NAME_REGEX = STORE_CONFIG_FILE_NAME_REGEX;

    /**
     * This dialog setting key is used for storing data into
     * the saved query file.
     * That data is basically a copy of the data store in the search view.
     */
    public static final String STORE_DATA_CONNECTION_NAME = "connectionName";

    /**
     * This dialog setting key is used for storing data into
     * the saved query file.
     * That data is basically a copy of the data store in the search view.
     */
    public static final String STORE_DATA_INCLUDE_MIGRATED = STORE_CONFIG_INCLUDE_MIGRATED;
    
    /**
     * This dialog setting key is used for storing data into
     * the saved query file.
     * That data is basically a copy of the data store in the search view.
     */
    public static final String STORE_DATA_INCLUDE_OFFLINEVOLUME = STORE_CONFIG_INCLUDE_OFFLINEVOLUME;

    /**
     * REG_RATIONALE
     * 
     * This dialog setting key is used for storing data into
     * the saved query file.
     * That data is basically a copy of the data store in the search view.
     */
    public static final String STORE_DATA_SEARCH_LIMIT = STORE_CONFIG_SEARCH_LIMIT;

    /**
     * This dialog setting key is used for storing data into
     * the saved query file.
     * That data is basically a copy of the data store in the search view.
     */
    public static final String STORE_DATA_VISUAL_FORMAT = STORE_CONFIG_VISUAL_FORMAT;
    
    /**
	 * This dialog setting key is used for storing data into the saved query file. That data is basically a copy of the
	 * data store in the search view.
	 */
    public static final String STORE_DATA_SEARCH_IN_LOGICAL = STORE_CONFIG_SEARCH_IN_LOGICAL;

    /**
     * REG_RATIONALE
     * 
     * This dialog setting key is used for storing data into
     * the saved query file.
     * String content search key name
     */
    public static final String STORE_DATA_SEARCH_STRING = "searchString";


    /**
     * REG_RATIONALE
     * 
     * This dialog setting key is used for storing data into
     * the saved query file.
     * String content search key name
     */
    public static final String STORE_DATA_STRING_REGEX = "stringRegex";
    
    
    /**
     * This dialog setting key is used for storing folder name into
     * the saved query file.
     */
    public static final String STORE_DATA_FOLDER_NAME = "folderName"; //$NON-NLS-1$
    
    /**
     * Key for the version of the stored data
     */
    public static final String STORE_DATA_VERSION = "dataVersion";//$NON-NLS-1$

    /**
     *  Keys used for storing each search result as key/value pairs.
     */
    public static final String STORE_DATA_SEARCH_TYPE = "searchType";
    /**
     * These result keys use the same strings as the STORE_CONFIG keys. This keeps data saved with
     * either set readable by name.
     */
    public static final String STORE_DATA_FILE_NAME = "fileName";
    public static final String STORE_DATA_CONTENT_STRINGS = "contentStrings";
    public static final String STORE_DATA_CONTENT_STRINGS_REGEX = "contentStringsRegex";
    public static final String STORE_DATA_CONTEXTS = "contexts";
    public static final String STORE_DATA_OPTIMIZED_FILE_NAMES = "optimizedFileNames";
    public static final String STORE_DATA_FILTER_STRINGS = "filterStrings";  


    /**
     * STORE_CONFIG_SEARCH_TYPE shares the value "searchType" with STORE_DATA_SEARCH_TYPE.
     */
    public static final String STORE_CONFIG_DATA_SIZE = "dataSize";
    public static final String STORE_CONFIG_SEARCH_TYPE = "searchType";
    public static final String STORE_CONFIG_SHOW_OPTIONS = "showOptions";
    public static final String REMOTE_SEARCH_PAGE_NAME = "MvsRemoteSearchPage";
    /**
     * REG_RATIONALE
     * Prefix for stored data keys
     */
    public static final String STORE_DATA_PREFIX =
        REMOTE_SEARCH_PAGE_NAME + ".data";

    public static final String DIALOG_SETTING_SECTION_NAME = "MVSSearchQuery";
    /**
     * Saved query files are written with this extension.
     */
    public static final String QUERY_FILE_EXTENSION = "xml";

    public static final String QUERY_DATA_SEARCH_QUERY_SHOWN_NAME =
        "queryShownName";
    public static final String QUERY_DATA_SEARCH_QUERY_TIMESTAMP =
        "queryTimeStamp";
    /**
     * Search types
     */
    public static enum SearchMode {
        /**
         * UNKNOWN covers a mode that could not be determined.
         */
        FILE, CONTENT,UNKNOWN
    };
    public static enum SearchType { 
        MEMBER, SEQ, PDS
    };
    
    /**
     * Status code reported when a search is configured with no filter string.
     */
    public static final int SEARCH_CONFIG_STATUS_ERROR_EMPTY_FILTER_STRING = 99;
}
