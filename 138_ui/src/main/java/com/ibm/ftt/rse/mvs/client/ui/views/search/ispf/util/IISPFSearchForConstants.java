/*
 * Shared constants for the ISPF search feature: enums describing a query's command, column
 * position and word matching, keys for stored dialog settings and history, and a sentinel for an
 * absent column.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search.ispf.util;

public interface IISPFSearchForConstants {
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07," + //$NON-NLS-1$
            " Copyright IBM Corp. 2014 All rights reserved." + //$NON-NLS-1$
            "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
            " Schedule Contract with IBM Corp."; //$NON-NLS-1$
    /**
     * The two names match the SRCHFOR and SRCHFORC statements the query parser emits; the parser
     * uses the second for every statement after the first.
     */
    public static enum SearchForType{SRCHFOR, SRCHFORC};
    /**
     * The none constant here and in the word-type enum serves as the unset default, as the query
     * container's initial values show.
     */
    public static enum SearchForPosition{none, continuation, relative, range};
    public static enum SearchForWordType{none, word, prefix, suffix};
	public static final String SETTINGS_KEY_SEARCH_QUERY_TYPE = "QueryType"; //$NON-NLS-1$
	public static final String SETTINGS_KEY_DETAILED_QUERY = "ISPFDetailedQuery"; //$NON-NLS-1$
	public static final String SETTINGS_KEY_DSN_TEXT = "ISPFSearchDSNText"; //$NON-NLS-1$
	public static final String SETTINGS_KEY_HEX_SEARCH = "HEXSearch"; //$NON-NLS-1$
	public static final String SETTINGS_KEY_COLUMN_RANGE = "ColumnRange"; //$NON-NLS-1$
	public static final String SETTINGS_KEY_COLUMN_RANGE_START = "RangeStart"; //$NON-NLS-1$
	public static final String SETTINGS_KEY_COLUMN_RANGE_END = "RangeEnd"; //$NON-NLS-1$
	public static final String SETTINGS_KEY_FILTER_NAMES = "filterNames"; //$NON-NLS-1$
	public static final String SETTINGS_KEY_SEARCH_TYPE_SELECTION = "searchTargetType"; //$NON-NLS-1$
	public static final String SETTINGS_KEY_SEARCH_TYPE_DSN = "searchDSN"; //$NON-NLS-1$
	public static final String SETTINGS_KEY_SEARCH_TYPE_FILTER = "searchFilterStrings"; //$NON-NLS-1$
	public static final String SETTINGS_QUERY_TYPE_SEARCH_FOR = "ISPFSearchFor"; //$NON-NLS-1$
	public static final String DIALOG_CONFIG_KEY_SEARCH_QUERY_HISTORY = "searchQueryHistory"; //$NON-NLS-1$
	public static final String DIALOG_CONFIG_KEY_SEARCH_DSN_HISTORY = "searchDSNHistory"; //$NON-NLS-1$
    /**
     * Marks a column bound left unspecified; -1 also matches the initial range and relative values
     * in the query container.
     */
    public static final int SEARCH_FOR_COLUMN_NOT_SPECIFIED = -1;
}
