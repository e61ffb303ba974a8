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

	public static String DIALOGTEXTFIELD_BUTTON_LABEL = "..."; //$NON-NLS-1$

	public static String FRAGMENTSPAGE_CREATE_ERROR = "The source could not be generated."; //$NON-NLS-1$

	public static String FRAGMENTSPAGE_DESC = "Choose code fragments to insert into the generated source."; //$NON-NLS-1$

	public static String FRAGMENTSPAGE_EXCEPTIONFGMT = "&Exception handler fragment:"; //$NON-NLS-1$

	public static String FRAGMENTSPAGE_FILE_DOESNT_EXIST = " names a file that does not exist."; //$NON-NLS-1$

	public static String FRAGMENTSPAGE_HEADERFGMT = "&Header fragment:"; //$NON-NLS-1$

	public static String FRAGMENTSPAGE_PRERETFGMT = "&Pre-return fragment:"; //$NON-NLS-1$

	public static String FRAGMENTSPAGE_TITLE = "Code Fragments"; //$NON-NLS-1$

	public static String FRAGMENTSPAGE_VARIABLEFGMT = "&Variable declaration fragment:"; //$NON-NLS-1$

	public static String MQ_COLUMN_PAGE_ADD = "Add"; //$NON-NLS-1$

	public static String MQ_COLUMN_PAGE_HEADING_COLUMN = "Name"; //$NON-NLS-1$

	public static String MQ_COLUMN_PAGE_REMOVE = "Remove"; //$NON-NLS-1$

	public static String MQ_UDF_BROWSE = "Browse..."; //$NON-NLS-1$

	public static String MSG_ERROR = "Error"; //$NON-NLS-1$

	public static String MSG_ERROR_105 = "A routine named {0} with {1} parameters already exists in the project."; //$NON-NLS-1$

	public static String MSG_ERROR_106 = "A routine named {0} already exists in the project."; //$NON-NLS-1$

	public static String NewSPFromProjectCreationWizard_title = "New Stored Procedure"; //$NON-NLS-1$

	public static String PARAMETERPAGE_SQLERROR_HANDLING = "SQL error handling:"; //$NON-NLS-1$

	public static String SELECT_FILE_TITLE = "Select File"; //$NON-NLS-1$

	public static String SPUDF_WIZ_PRESERVE_CASE = "Delimit a name to preserve its case."; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_ADVANCED = "Advanced..."; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_BUILD_USING_DSNTJSPP = "Build using DSNTJSPP"; //$NON-NLS-1$

	public static String SP_CREATE_OPTIONS_EXPL = "Specify the deployment options."; //$NON-NLS-1$

	public static String SP_CREATE_PARAMETER_LABEL = "Parameters:"; //$NON-NLS-1$

	public static String SP_CREATE_PATTERN_DEFAULT = "Default"; //$NON-NLS-1$

	public static String SP_CREATE_SP_OPTIONS = "Stored procedure options"; //$NON-NLS-1$

	public static String SP_CREATE_SQLASSIST_BUTTON = "SQL Assist..."; //$NON-NLS-1$

	public static String SP_CREATE_SQL_MULTIQUERY = "Multiple SQL statements"; //$NON-NLS-1$

	public static String SP_CREATE_SQL_NOQUERY = "No SQL statement"; //$NON-NLS-1$

	public static String SP_CREATE_SQL_SINGLEQUERY = "One SQL statement"; //$NON-NLS-1$

	public static String SP_CREATE_SUMMARY_DATAACCESS = "Data access"; //$NON-NLS-1$

	public static String SP_CREATE_SUMMARY_LANGUAGE = "Language"; //$NON-NLS-1$

	public static String SP_CREATE_SUMMARY_ROUTINE_DEBUG = "Enable debugging"; //$NON-NLS-1$

	public static String SP_CREATE_SUMMARY_TABLE_DEPLOY = "Deploy on Finish"; //$NON-NLS-1$

	public static String SP_CREATE_SUMMARY_TABLE_OPTION_FALSE_VALUE = "No"; //$NON-NLS-1$

	public static String SP_CREATE_SUMMARY_TABLE_OPTION_TRUE_VALUE = "Yes"; //$NON-NLS-1$

	public static String SP_CREATE_SUMMARY_TEMPLATE = "Template"; //$NON-NLS-1$

	public static String SP_CREATE_SUMMARY_TEMPLATEOPTION = "Template option"; //$NON-NLS-1$

	public static String SP_CREATE_SUMMARY_TITLE = "Summary"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_ERRORS = "Errors"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLALL = "Return SQLSTATE, SQLCODE and message"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLCODE = "Return SQLCODE"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLCODEMSG = "Return SQLCODE and message"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLEXCEPTION = "Throw SQL exception"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLMSG = "Return message"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLSTATE = "Return SQLSTATE"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLSTATECODE = "Return SQLSTATE and SQLCODE"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_ERR_SQLSTATEMSG = "Return SQLSTATE and message"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_OUTPUT = "Result set"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_OUTPUT_MULTIPLE = "Multiple"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_OUTPUT_NONE = "None"; //$NON-NLS-1$

	public static String SP_CREATE_TEMPLATE_OPTIONS_KEY_OUTPUT_ONE = "One"; //$NON-NLS-1$

	public static String SP_OPTIONS_COLLECTIONID_MN = "&Collection ID:"; //$NON-NLS-1$

	public static String SP_PROP_PARAMETERS_DESC = "Define the parameters of the stored procedure."; //$NON-NLS-1$

	public static String SP_PROP_VERBOSEBUILD = "Verbose build"; //$NON-NLS-1$

	public static String SP_SUMMARYPAGE_DESCRIPTION = "Review the choices made for the stored procedure."; //$NON-NLS-1$

	public static String SP_WIZ_STARTPAGE_DESCR = "Specify the name of the stored procedure."; //$NON-NLS-1$

	public static String SP_WIZ_STARTPAGE_SCHEMADIALOG_DESCR = "Select a schema."; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_ACTUALCOST = "Actual Cost..."; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_BTN_IMPORT = "&Import..."; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_BTN_SHOWALL = "Show &All..."; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_EXPLAIN = "&Visual Explain..."; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_INSERTTEXT = "Insert"; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_PARSE = "&Validate"; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_RESULTSET = "&Result set:"; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_STMT = "&Statements:"; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_STMT_DETAILS = "Statement &details:"; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_STMT_NUM = "Statement"; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_TITLE = "SQL Statements"; //$NON-NLS-1$

	public static String SQLSTATEMENTPAGE_TITLE_DESC = "Specify the SQL statements of the stored procedure."; //$NON-NLS-1$

	public static String STARTPAGE_LBL_VERSION = "&Version:"; //$NON-NLS-1$

	public static String STARTPAGE_NAME_LBL_NAME = "&Name:"; //$NON-NLS-1$

	public static String STARTPAGE_SCHEMADIALOG_TITLE = "Select Schema"; //$NON-NLS-1$

	public static String STARTPAGE_SCHEMA_BTN_BROWSE = "B&rowse..."; //$NON-NLS-1$

	public static String STARTPAGE_SCHEMA_DESCR = "Specify the schema of the stored procedure."; //$NON-NLS-1$

	public static String STARTPAGE_SCHEMA_LBL_DATABASE = "Database:"; //$NON-NLS-1$

	public static String STARTPAGE_SCHEMA_LBL_SCHEMA = "&Schema:"; //$NON-NLS-1$

	public static String STARTPAGE_SPECIFICNAME_LBL_SPECIFICNAME = "S&pecific name:"; //$NON-NLS-1$

	public static String STARTPAGE_TITLE = "Name"; //$NON-NLS-1$

	public static String STARTPAGE_TITLE_NAME_LANG = "Name and Language"; //$NON-NLS-1$

	public static String SUMMARYPAGE_SHOWSQL = "Show &SQL..."; //$NON-NLS-1$

	public static String TT_SP_FRAGMENTSPAGE_BTNEXCEPTIONFGMT = "Browse for the exception handler fragment"; //$NON-NLS-1$

	public static String TT_SP_FRAGMENTSPAGE_BTNHEADERFGMT = "Browse for the header fragment"; //$NON-NLS-1$

	public static String TT_SP_FRAGMENTSPAGE_BTNPRERETFGMT = "Browse for the pre-return fragment"; //$NON-NLS-1$

	public static String TT_SP_FRAGMENTSPAGE_BTNVARFGMT = "Browse for the variable declaration fragment"; //$NON-NLS-1$

	public static String TT_SP_OPTIONSPAGE_BTNADVANCED = "Set the build and run-time options"; //$NON-NLS-1$

	public static String TT_SP_OPTIONSPAGE_BTNCOLLID = "Browse for a collection ID"; //$NON-NLS-1$

	public static String TT_SP_PARAMPAGE_BTNADD = "Add a parameter"; //$NON-NLS-1$

	public static String TT_SP_PARAMPAGE_BTNCHANGE = "Change the selected parameter"; //$NON-NLS-1$

	public static String TT_SP_PARAMPAGE_BTNMOVEDOWN = "Move the selected parameter down"; //$NON-NLS-1$

	public static String TT_SP_PARAMPAGE_BTNMOVEUP = "Move the selected parameter up"; //$NON-NLS-1$

	public static String TT_SP_PARAMPAGE_BTNREMOVE = "Remove the selected parameter"; //$NON-NLS-1$

	public static String TT_SP_SUMMARYPAGE_SHOWSQL = "Show the CREATE PROCEDURE statement"; //$NON-NLS-1$

	public static String TT_SP_ZOPTIONS_BTNCOMPOPTS1 = "Edit the compile options"; //$NON-NLS-1$

	public static String TT_SP_ZOPTIONS_BTNLINKOPTS = "Edit the link options"; //$NON-NLS-1$

	public static String TT_SP_ZOPTIONS_BTNPRECOMPOPTS = "Edit the precompile options"; //$NON-NLS-1$

	public static String TT_SP_ZOPTIONS_BTNRUNTIME2 = "Edit the run-time test options"; //$NON-NLS-1$

	public static String TT_STATEMENTPAGE_ACTUALCOST = "Run the statement and show its actual cost"; //$NON-NLS-1$

	public static String TT_STATEMENTPAGE_ADD = "Add a statement"; //$NON-NLS-1$

	public static String TT_STATEMENTPAGE_DOWN = "Move the statement down"; //$NON-NLS-1$

	public static String TT_STATEMENTPAGE_EXPLAIN = "Explain the statement"; //$NON-NLS-1$

	public static String TT_STATEMENTPAGE_IMPORT = "Import statements"; //$NON-NLS-1$

	public static String TT_STATEMENTPAGE_MVUP = "Move the statement up"; //$NON-NLS-1$

	public static String TT_STATEMENTPAGE_PARSE = "Validate the statement"; //$NON-NLS-1$

	public static String TT_STATEMENTPAGE_REMOVE = "Remove the statement"; //$NON-NLS-1$

	public static String TT_STATEMENTPAGE_SHOWALL = "Show all statements"; //$NON-NLS-1$

	public static String TT_STATEMENTPAGE_SQLA = "Build the statement with SQL Assist"; //$NON-NLS-1$

	public static String _ERROR_ACTUALCOST = "The actual cost could not be found."; //$NON-NLS-1$

	public static String _ERROR_PARSE = "The statement could not be parsed."; //$NON-NLS-1$

	public static String _UI_OPERATIONFAILED = "Operation failed"; //$NON-NLS-1$
}
