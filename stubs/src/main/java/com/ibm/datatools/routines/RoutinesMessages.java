// Stand-in for the data tools' routines texts (outside code): only the texts this build's callers use.
package com.ibm.datatools.routines;

public class RoutinesMessages {

	public static String WARNING_SOURCE_NOT_FOUND_LOCALLY = "The routine's source is not in the workspace."; //$NON-NLS-1$

	public static String D_GET_SOURCE = "Getting the routine's source from the server..."; //$NON-NLS-1$

	public static String MAPVIEW_ASCII_SCHEME = "ASCII"; //$NON-NLS-1$

	public static String MAPVIEW_BITDATA = "For bit data"; //$NON-NLS-1$

	public static String MAPVIEW_CCSID = "CCSID"; //$NON-NLS-1$

	public static String MAPVIEW_CHAR_SUBTYPE = "Character subtype"; //$NON-NLS-1$

	public static String MAPVIEW_COMMENT_MN = "Comment:"; //$NON-NLS-1$

	public static String MAPVIEW_DEFAULT_SCHEME = "Default"; //$NON-NLS-1$

	public static String MAPVIEW_EBCDIC_SCHEME = "EBCDIC"; //$NON-NLS-1$

	public static String MAPVIEW_ENCODING_SCHEME = "Encoding scheme"; //$NON-NLS-1$

	public static String MAPVIEW_MIXED_DATA = "Mixed data"; //$NON-NLS-1$

	public static String MAPVIEW_NO_CHAR_SUBTYPE = "No character subtype"; //$NON-NLS-1$

	public static String MAPVIEW_PARM_MODE = "Mode"; //$NON-NLS-1$

	public static String MAPVIEW_SBCS_DATA = "SBCS data"; //$NON-NLS-1$

	public static String MAPVIEW_SQL = "SQL type:"; //$NON-NLS-1$

	public static String MAPVIEW_SQLNAME = "SQL name:"; //$NON-NLS-1$

	public static String MAPVIEW_TITLE_CHANGE_PARAMETER = "Change the parameter"; //$NON-NLS-1$

	public static String MAPVIEW_TITLE_DEFINE_COLUMN = "Define a column"; //$NON-NLS-1$

	public static String MAPVIEW_TITLE_DEFINE_PARAMETER = "Define a parameter"; //$NON-NLS-1$

	public static String MAPVIEW_UNICODE_SCHEME = "Unicode"; //$NON-NLS-1$

	public static String MQ_COLUMN_PAGE_HEADING_DATA_TYPE = "Data type"; //$NON-NLS-1$

	public static String MQ_NAME_PAGE_NAME_RECEIVE = "Name:"; //$NON-NLS-1$

	public static String PARAMETER_BTN_APPLY = "Apply"; //$NON-NLS-1$

	public static String PARAMETER_COLUMNDATA_LENGTH = "Length:"; //$NON-NLS-1$

	public static String PARAMETER_COLUMNDATA_POSITION = "Start position:"; //$NON-NLS-1$

	public static String PARAMETER_MODE_INOUT_MN = "INOUT"; //$NON-NLS-1$

	public static String PARAMETER_MODE_IN_MN = "IN"; //$NON-NLS-1$

	public static String PARAMETER_MODE_OUT_MN = "OUT"; //$NON-NLS-1$

	public static String SP_CREATE_PARAMETERS_COMMENT = "Comment"; //$NON-NLS-1$

	public static String SP_CREATE_PARAMETERS_SQLNAME = "SQL name"; //$NON-NLS-1$

	public static String SP_CREATE_PARAMPAGE_TITLE = "Parameters"; //$NON-NLS-1$

	public static String SP_CREATE_SUMMARY_COLUMN_PARAMETERMODE = "Mode"; //$NON-NLS-1$

	public static String TT_SPUDF_PARAM_COMMENTS = "Edit the comment"; //$NON-NLS-1$
}
