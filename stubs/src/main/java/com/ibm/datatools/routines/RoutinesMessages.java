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

	public static String DCEDITOR_WARNING = "Warning"; //$NON-NLS-1$

	public static String DIALOGTEXTFIELD_BUTTON_LABEL = "Dialogtextfield button label"; //$NON-NLS-1$

	public static String FRAGMENTSPAGE_CREATE_ERROR = "Create error"; //$NON-NLS-1$

	public static String FRAGMENTSPAGE_DESC = "Desc"; //$NON-NLS-1$

	public static String FRAGMENTSPAGE_EXCEPTIONFGMT = "Exceptionfgmt"; //$NON-NLS-1$

	public static String FRAGMENTSPAGE_FILE_DOESNT_EXIST = "File doesnt exist"; //$NON-NLS-1$

	public static String FRAGMENTSPAGE_HEADERFGMT = "Headerfgmt"; //$NON-NLS-1$

	public static String FRAGMENTSPAGE_PRERETFGMT = "Preretfgmt"; //$NON-NLS-1$

	public static String FRAGMENTSPAGE_TITLE = "Title"; //$NON-NLS-1$

	public static String FRAGMENTSPAGE_VARIABLEFGMT = "Variablefgmt"; //$NON-NLS-1$

	public static String MQ_COLUMN_PAGE_ADD = "Add"; //$NON-NLS-1$

	public static String MQ_COLUMN_PAGE_HEADING_COLUMN = "Heading column"; //$NON-NLS-1$

	public static String MQ_COLUMN_PAGE_REMOVE = "Remove"; //$NON-NLS-1$

	public static String MQ_UDF_BROWSE = "Udf browse"; //$NON-NLS-1$

	public static String MSG_ERROR = "Error"; //$NON-NLS-1$

	public static String MSG_ERROR_105 = "A routine named {0} with {1} parameters already exists in the project."; //$NON-NLS-1$

	public static String MSG_ERROR_106 = "A routine named {0} already exists in the project."; //$NON-NLS-1$

	public static String NewSPFromProjectCreationWizard_title = "New Stored Procedure"; //$NON-NLS-1$

	public static String PARAMETERPAGE_SQLERROR_HANDLING = "Sqlerror handling"; //$NON-NLS-1$

	public static String SELECT_FILE_TITLE = "Select file title"; //$NON-NLS-1$

	public static String SPUDF_WIZ_PRESERVE_CASE = "Preserve case"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_ADVANCED = "Advanced"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_BUILD_USING_DSNTJSPP = "Build using dsntjspp"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_EXPL = "Expl"; //$NON-NLS-1$

	public static String SP_CREATE_PARAMETER_LABEL = "Parameter label"; //$NON-NLS-1$

	public static String SP_CREATE_PATTERN_DEFAULT = "Pattern default"; //$NON-NLS-1$

	public static String SP_CREATE_SP_OPTIONS = "Sp options"; //$NON-NLS-1$

	public static String SP_CREATE_SQLASSIST_BUTTON = "Sqlassist button"; //$NON-NLS-1$

	public static String SP_CREATE_SQL_MULTIQUERY = "Sql multiquery"; //$NON-NLS-1$

	public static String SP_CREATE_SQL_NOQUERY = "Sql noquery"; //$NON-NLS-1$

	public static String SP_CREATE_SQL_SINGLEQUERY = "Sql singlequery"; //$NON-NLS-1$

	public static String SP_CREATE_SUMMARY_DATAACCESS = "Dataaccess"; //$NON-NLS-1$

	public static String SP_CREATE_SUMMARY_LANGUAGE = "Language"; //$NON-NLS-1$

	public static String SP_CREATE_SUMMARY_ROUTINE_DEBUG = "Routine debug"; //$NON-NLS-1$

	public static String SP_CREATE_SUMMARY_TABLE_DEPLOY = "Table deploy"; //$NON-NLS-1$

	public static String SP_CREATE_SUMMARY_TABLE_OPTION_FALSE_VALUE = "No"; //$NON-NLS-1$

	public static String SP_CREATE_SUMMARY_TABLE_OPTION_TRUE_VALUE = "Yes"; //$NON-NLS-1$

	public static String SP_CREATE_SUMMARY_TEMPLATE = "Template"; //$NON-NLS-1$

	public static String SP_CREATE_SUMMARY_TEMPLATEOPTION = "Templateoption"; //$NON-NLS-1$

	public static String SP_CREATE_SUMMARY_TITLE = "Title"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_ERRORS = "Errors"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLALL = "Err sqlall"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLCODE = "Err sqlcode"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLCODEMSG = "Err sqlcodemsg"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLEXCEPTION = "Err sqlexception"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLMSG = "Err sqlmsg"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLSTATE = "Err sqlstate"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLSTATECODE = "Err sqlstatecode"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLSTATEMSG = "Err sqlstatemsg"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_OUTPUT = "Output"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_OUTPUT_MULTIPLE = "Output multiple"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_OUTPUT_NONE = "Output none"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_OUTPUT_ONE = "Output one"; //$NON-NLS-1$

	public static String SP_OPTIONS_COLLECTIONID_MN = "Collectionid:"; //$NON-NLS-1$

	public static String SP_PROP_PARAMETERS_DESC = "Parameters desc"; //$NON-NLS-1$

	public static String SP_PROP_VERBOSEBUILD = "Verbosebuild"; //$NON-NLS-1$

	public static String SP_SUMMARYPAGE_DESCRIPTION = "Description"; //$NON-NLS-1$

	public static String SP_WIZ_STARTPAGE_DESCR = "Descr"; //$NON-NLS-1$

	public static String SP_WIZ_STARTPAGE_SCHEMADIALOG_DESCR = "Schemadialog descr"; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_ACTUALCOST = "Actualcost"; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_BTN_IMPORT = "Import"; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_BTN_SHOWALL = "Showall"; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_EXPLAIN = "Explain"; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_INSERTTEXT = "Inserttext"; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_PARSE = "Parse"; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_RESULTSET = "Resultset"; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_STMT = "Stmt"; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_STMT_DETAILS = "Stmt details"; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_STMT_NUM = "Statement"; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_TITLE = "Title"; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_TITLE_DESC = "Title desc"; //$NON-NLS-1$

	public static String STARTPAGE_LBL_VERSION = "Version"; //$NON-NLS-1$

	public static String STARTPAGE_NAME_LBL_NAME = "Name name"; //$NON-NLS-1$

	public static String STARTPAGE_SCHEMADIALOG_TITLE = "Schemadialog title"; //$NON-NLS-1$

	public static String STARTPAGE_SCHEMA_BTN_BROWSE = "Schema  browse"; //$NON-NLS-1$

	public static String STARTPAGE_SCHEMA_DESCR = "Schema descr"; //$NON-NLS-1$

	public static String STARTPAGE_SCHEMA_LBL_DATABASE = "Schema database"; //$NON-NLS-1$

	public static String STARTPAGE_SCHEMA_LBL_SCHEMA = "Schema schema"; //$NON-NLS-1$

	public static String STARTPAGE_SPECIFICNAME_LBL_SPECIFICNAME = "Specificname specificname"; //$NON-NLS-1$

	public static String STARTPAGE_TITLE = "Title"; //$NON-NLS-1$

	public static String STARTPAGE_TITLE_NAME_LANG = "Title name lang"; //$NON-NLS-1$

	public static String SUMMARYPAGE_SHOWSQL = "Showsql"; //$NON-NLS-1$

	public static String TT_SP_FRAGMENTSPAGE_BTNEXCEPTIONFGMT = "Sp fragmentspage exceptionfgmt"; //$NON-NLS-1$

	public static String TT_SP_FRAGMENTSPAGE_BTNHEADERFGMT = "Sp fragmentspage headerfgmt"; //$NON-NLS-1$

	public static String TT_SP_FRAGMENTSPAGE_BTNPRERETFGMT = "Sp fragmentspage preretfgmt"; //$NON-NLS-1$

	public static String TT_SP_FRAGMENTSPAGE_BTNVARFGMT = "Sp fragmentspage varfgmt"; //$NON-NLS-1$

	public static String TT_SP_OPTIONSPAGE_BTNADVANCED = "Sp optionspage advanced"; //$NON-NLS-1$

	public static String TT_SP_OPTIONSPAGE_BTNCOLLID = "Sp optionspage collid"; //$NON-NLS-1$

	public static String TT_SP_PARAMPAGE_BTNADD = "Sp parampage add"; //$NON-NLS-1$

	public static String TT_SP_PARAMPAGE_BTNCHANGE = "Sp parampage change"; //$NON-NLS-1$

	public static String TT_SP_PARAMPAGE_BTNMOVEDOWN = "Sp parampage movedown"; //$NON-NLS-1$

	public static String TT_SP_PARAMPAGE_BTNMOVEUP = "Sp parampage moveup"; //$NON-NLS-1$

	public static String TT_SP_PARAMPAGE_BTNREMOVE = "Sp parampage remove"; //$NON-NLS-1$

	public static String TT_SP_SUMMARYPAGE_SHOWSQL = "Sp summarypage showsql"; //$NON-NLS-1$

	public static String TT_SP_ZOPTIONS_BTNCOMPOPTS1 = "Compopts1"; //$NON-NLS-1$

	public static String TT_SP_ZOPTIONS_BTNLINKOPTS = "Linkopts"; //$NON-NLS-1$

	public static String TT_SP_ZOPTIONS_BTNPRECOMPOPTS = "Precompopts"; //$NON-NLS-1$

	public static String TT_SP_ZOPTIONS_BTNRUNTIME2 = "Runtime2"; //$NON-NLS-1$

	public static String TT_STATEMENTPAGE_ACTUALCOST = "Actualcost"; //$NON-NLS-1$

	public static String TT_STATEMENTPAGE_ADD = "Add"; //$NON-NLS-1$

	public static String TT_STATEMENTPAGE_DOWN = "Down"; //$NON-NLS-1$

	public static String TT_STATEMENTPAGE_EXPLAIN = "Explain"; //$NON-NLS-1$

	public static String TT_STATEMENTPAGE_IMPORT = "Import"; //$NON-NLS-1$

	public static String TT_STATEMENTPAGE_MVUP = "Mvup"; //$NON-NLS-1$

	public static String TT_STATEMENTPAGE_PARSE = "Parse"; //$NON-NLS-1$

	public static String TT_STATEMENTPAGE_REMOVE = "Remove"; //$NON-NLS-1$

	public static String TT_STATEMENTPAGE_SHOWALL = "Showall"; //$NON-NLS-1$

	public static String TT_STATEMENTPAGE_SQLA = "Sqla"; //$NON-NLS-1$

	public static String _ERROR_ACTUALCOST = "The actual cost could not be found."; //$NON-NLS-1$

	public static String _ERROR_PARSE = "The statement could not be parsed."; //$NON-NLS-1$

	public static String _UI_OPERATIONFAILED = "Operation failed"; //$NON-NLS-1$
}
