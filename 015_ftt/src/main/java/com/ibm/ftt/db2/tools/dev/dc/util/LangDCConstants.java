/*
 * Collects the fixed vocabulary shared by the surrounding tool code: integer codes for messages,
 * service results, tree node and object kinds, views, font styles, menus, languages, platforms and
 * routine attributes, and string keys for services, toolbar and editor menu items, SQL routine
 * keywords, type names and code-template files. Every field is a static final constant with a
 * literal value, so the class holds no mutable state and callers compare against these values.
 * Many groups restart their numbering at 0 or 1, so a number only has meaning together with the
 * group it came from. The object and menu types share one 0 to 44 range without repeats, and
 * service result codes 21 to 27 continue after message types 1 to 20. The only method,
 * getActionTranslation, maps a service key to text fetched from MsgResources by index and returns
 * any key it does not recognise unchanged.
 */
package com.ibm.ftt.db2.tools.dev.dc.util;

import com.ibm.db2.tools.dev.dc.mri.MsgResources;

/**
 *	Define constants for language neutral routines
 */

public class LangDCConstants
{
	/**
	 * Embedded newline characters break the notice into lines when it is printed; it is an
	 * ordinary public field that no other member and no code in getActionTranslation reads.
	 */
	public static final String copyright = "Licensed Materials -- Property of Example Vendor\n(c) Copyright Example Vendor, 1999, 2001, 2002.\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by\nGSA ADP Schedule Contract with Example Vendor.";

	// Message types

	/** 
     *  IDE message-type:  tree-event message.
     */

	public final static int MSG_ACTION 				= 1;

	/** 
     *  IDE message-type:  add a file to a project.
     */

	public final static int MSG_ADD_FILE 			= 2;

	/** 
     *  IDE message-type:  create a new project.
     */

	public final static int MSG_CREATE_PROJECT 		= 3;

	/** 
     *  IDE message-type:  edit an existing server object.
     */

	public final static int MSG_EDIT_OBJECT			= 4;

	/** 
     *  IDE message-type:  file has changed.
     */

	public final static int MSG_FILE_CHANGED 		= 5;

	/** 
     *  IDE message-type:  startup message sent to the IDE.
     */

	public final static int MSG_INITIATE_IDE 		= 6;

	/** 
     *  IDE message-type:  open an existing project.
     */

	public final static int MSG_OPEN_PROJECT 		= 7;

	/** 
     *  IDE message-type:  status message.
     */

	public final static int MSG_STATUS 				= 8;

	/** 
     *  IDE message-type:  terminate the IDE.
     */

	public final static int MSG_TERMINATE 			= 9;

	/** 
     *  IDE message-type:  add an object to the project view.
     */

	public final static int MSG_ADD_NODE			= 10;

	/** 
     *  IDE message-type:  define a menu on the project view.
     */

	public final static int MSG_DEFINE_NODE_MENU	= 11;

	/** 
     *  IDE message-type:  display error text.
     */

	public final static int MSG_DISPLAY_ERROR_TEXT	= 12;

	/** 
     *  IDE message-type:  display the result data in the ResultsView grid.
     */

	public final static int MSG_DISPLAY_RESULT_DATA	= 13;

	/** 
     *  IDE message-type:  display the result column names in the ResultsView grid.
     */

	public final static int MSG_DISPLAY_RESULT_METADATA	= 14;

	/** 
     *  IDE message-type:  display parm data for a procedure
     */

	public final static int MSG_DISPLAY_RUN_PARAMETERS	= 15;

	/** 
     *  IDE message-type:  display the status text in the ResultsView grid.
     */

	public final static int MSG_DISPLAY_STATUS_TEXT	= 16;

	/** 
     *  IDE message-type:  return source code for an object
     */

	public final static int MSG_OBJECT_DETAILS		= 17;

	/** 
     *  IDE message-type:  unblock the DC if waiting for the IDE
     */

	public final static int MSG_UNBLOCK				= 18;

	/** 
     *  IDE message-type:  update a menu on the project view.
     */

	public final static int MSG_UPDATE_MENU			= 19;

	/** 
     *  IDE message-type:  update an object on the project view.
     */

	public final static int MSG_UPDATE_NODE			= 20;

	// Service completion codes

	/** 
     *  Service return code:  drop or start service
     */

	public final static int SERVICE_START			= 21;

	/** 
     *  Service return code:  successful completion
     */

	public final static int SERVICE_SUCCESS			= 22;

	/** 
     *  Service return code:  successful but be concerned 
     */

	public final static int SERVICE_SORTOF_SUCCESS	= 23;

	/** 
     *  Service return code:  invalid data 
     */

	public final static int SERVICE_FAILURE			= 24;

	/** 
     *  Service return code:  blocked on another service
     */

	public final static int SERVICE_IN_PROGRESS	    = 25;

	/** 
     *  Service return code:  fatal error
     */

	public final static int SERVICE_CRITICAL_ERROR  = 26;

	/** 
     *  Service return code:  cancel service
     */

	public final static int SERVICE_CANCEL		    = 27;

	// Project View node types

	/** 
     *  Project View node type:  folder (category) node.
     */

	public final static int NODE_TYPE_FOLDER		= 1;

	/** 
     *  Project View node type:  object node.
     */

	public final static int NODE_TYPE_OBJECT		= 2;

	// Project View object types

	/** 
     *  Project view object type:  project folder.
     */

	public final static int OBJECT_TYPE_PROJECT_FOLDER		= 0;

	/** 
     *  Project view object type:  project.
     */

	public final static int OBJECT_TYPE_PROJECT				= 1;

	/** 
     *  Project view object type:  databases folder.
     */

	public final static int OBJECT_TYPE_DB_FOLDER			= 2;

	/** 
     *  Project view object type:  database.
     */

	public final static int OBJECT_TYPE_DB					= 3;

	/** 
     *  Project view object type:  stored procedures folder.
     */

	public final static int OBJECT_TYPE_SP_FOLDER			= 4;

	/** 
     *  Project view object type:  stored procedure.
     */

	public final static int OBJECT_TYPE_SP					= 5;

	/** 
     *  Project view object type:  user-defined functions folder.
     */

	public final static int OBJECT_TYPE_UDF_FOLDER			= 6;

	/** 
     *  Project view object type:  user-defined function.
     */

	public final static int OBJECT_TYPE_UDF					= 7;

	/** 
     *  Project view object type:  triggers folder
     */

	public final static int OBJECT_TYPE_TRIGGER_FOLDER		= 8;

	/** 
     *  Project view object type:  trigger
     */

	public final static int OBJECT_TYPE_TRIGGER				= 9;

	/** 
     *  Project view object type:  SQL statements folder
     */

	public final static int OBJECT_TYPE_STMT_FOLDER			= 10;

	/** 
     *  Project view object type:  SQL statement
     */

	public final static int OBJECT_TYPE_STMT				= 11;

	/** 
     *  Project view object type:  tables folder
     */

	public final static int OBJECT_TYPE_TABLE_FOLDER		= 12;

	/** 
     *  Project view object type:  table
     */

	public final static int OBJECT_TYPE_TABLE				= 13;

	/** 
     *  Project view object type:  roles folder
     */

	public final static int OBJECT_TYPE_ROLE_FOLDER			= 14;

	/** 
     *  Project view object type:  role
     */

	public final static int OBJECT_TYPE_ROLE				= 15;

	/** 
     *  Menu type:  File menu.
     */

	public final static int OBJECT_TYPE_FILEMENU			= 16;

	/** 
     *  Menu type:  Edit menu.
     */

	public final static int OBJECT_TYPE_EDITMENU			= 17;

	/** 
     *  Menu type:  Insert->SQL menu.
     */

	public final static int OBJECT_TYPE_INSERTSQLMENU		= 18;

	/** 
     *  Menu type:  selected/related objects menu.
     */

	public final static int OBJECT_TYPE_SELECTEDMENU		= 19;

	/** 
     *  Menu type:  view/show menu.
     */

	public final static int OBJECT_TYPE_VIEWMENU			= 20;

	/** 
     *  Menu type:  DC Tools menu.
     */

	public final static int OBJECT_TYPE_TOOLSMENU			= 21;

	/** 
     *  Menu type:  Help menu.
     */

	public final static int OBJECT_TYPE_HELPMENU			= 22;

	/** 
     *  Menu type:  Task List menu.
     */

	public final static int OBJECT_TYPE_TASKLISTMENU		= 23;

	/** 
     *  Menu type:  Option View menu.
     */

	public final static int OBJECT_TYPE_OPTION				= 24;

	/** 
     *  Menu type:  Tabbed Pane menu.
     */

	public final static int OBJECT_TYPE_TABBEDPANEMENU		= 25;

	/** 
     *  Project view object type:  SQLJ/JAR/ZIP types folder.
     */

	public final static int OBJECT_TYPE_SQLJTYPES_FOLDER	= 26;

	/** 
     *  Project view object type:  SQLJ/Jar/Zip.
     */

	public final static int OBJECT_TYPE_SQLJJAR				= 27;

	/** 
     *  Project view object type:  a database connection.
     */

	public final static int OBJECT_TYPE_DB_CONNECTION       = 28;

	/** 
     *  Project view object type:  ALL objects on a server.
     */

	public final static int OBJECT_TYPE_ALL_SERVER_OBJECTS = 29;

	/** 
     *  Project view object type:  a view folder.
     */

	public final static int OBJECT_TYPE_VIEW_FOLDER			= 30;

	/** 
     *  Project view object type:  a view.
     */

	public final static int OBJECT_TYPE_VIEW				= 31;

	/** 
     *  Project view object id:  a debugger breakpoint.
     */

	public final static int OBJECT_TYPE_DEBUG_BREAKPOINT     = 32;

	/** 
     *  Project view object id:  a debug variable
     */

	public final static int OBJECT_TYPE_DEBUG_VARIABLE       = 33;

	/** 
     *  Project view object id:  Structured type attributes folder
     */

	public final static int OBJECT_TYPE_STRUCT_ATTR          = 34;

	/** 
     *  Project view object id:  Structured type methods folder
     */

	public final static int OBJECT_TYPE_STRUCT_METHODS       = 35;

	/** 
     *  Project view object id:  Structured type method parms folder
     */

	public final static int OBJECT_TYPE_STRUCT_PARMS         = 36;

	/** 
     *  Project view object id:  a structured type
     */

	public final static int OBJECT_TYPE_STRUCT               = 37;

	/** 
     *  Menu type:  Debug menu.
     */

	public final static int OBJECT_TYPE_DEBUGMENU            = 38;
	
	/** 
     *  Project view object type:  SQLJ/Jar/Zip Class.
     */

	public final static int OBJECT_TYPE_PERSISTENTCLASS     = 39;

	/** 
     *  Project view object type:  SQLJ field in a java class,
     */

	public final static int OBJECT_TYPE_PERSISTENTFIELD	= 40;

	/** 
     *  Project view object type:  SQLJ method in a java class,
     */

	public final static int OBJECT_TYPE_PERSISTENTMETHOD	= 41;

	/** 
     *  Project view object type:  SQLJ Java Methods Folder
     */

	public final static int OBJECT_TYPE_SQLJMETHODS_FOLDER	= 42;

	/** 
     *  Project view object type:  SQLJ Java Attribute Folder
     */

	public final static int OBJECT_TYPE_SQLJATTRIBUTE_FOLDER	= 43;

	/** 
     *  Project view object type:  PROJECT MENU
     */

	public final static int OBJECT_TYPE_PROJECTMENU= 44;

	
	//
	// DC VIEW_TYPE categories
	//
	/** 
     *  View type:  DC interface.
     */

	public final static int VIEW_TYPE_DC 			= 1;

	/** 
     *  View type:  Data View.
     */

	public final static int VIEW_TYPE_DATA 			= 2;

	/** 
     *  View type:  Project View.
     */

	public final static int VIEW_TYPE_PROJECT 		= 3;

	/** 
     *  View type:  Details View.
     */

	public final static int VIEW_TYPE_DETAILS 		= 4;

	/** 
     *  View type:  Editor View.
     */

	public final static int VIEW_TYPE_EDITOR 		= 5;

	/** 
     *  View type:  Output (ResultsView).
     */

	public final static int VIEW_TYPE_OUTPUT 		= 6;

	/** 
     *  View type:  Properties View.
     */

	public final static int VIEW_TYPE_PROPERTIES 	= 7;

	/** 
     *  View type:  Related View.
     */

	public final static int VIEW_TYPE_RELATED 		= 8;

	/** 
     *  View type:  Explain View.
     */

	public final static int VIEW_TYPE_EXPLAIN 		= 9;

	/** 
     *  View type:  SQL Assist View.
     */

	public final static int VIEW_TYPE_SQLASSIST 	= 10;

	/** 
     *  View type:  Run Settings View.
     */

	public final static int VIEW_TYPE_TEST_SETTINGS	= 11;

	/** 
     *  View type:  Wizard View.
     */

	public final static int VIEW_TYPE_WIZARD 		= 12;

	/** 
     *  View type:  Debug View.
     */

	public final static int VIEW_TYPE_DEBUG 			= 13;

	/** 
     *  View type:  Debug_Breakpoint view.
     */

	public final static int VIEW_TYPE_DEBUG_BREAKPOINTS  = 14;

	/** 
     *  View type:  Debug_Call_Stack view.
     */

	public final static int VIEW_TYPE_DEBUG_CALL_STACK   = 15;

	/** 
     *  View type:  Debug_Variables view.
     */

	public final static int VIEW_TYPE_DEBUG_VARIABLES    = 16;

	/** 
     *  View type:  Debug_Hex_Viewer view.
     */

	public final static int VIEW_TYPE_DEBUG_HEX_VIEWER   = 17;

	/** 
     *  View type:  Debug_Text_Viewer view.
     */

	public final static int VIEW_TYPE_DEBUG_TEXT_VIEWER   = 18;

	/** 
     *  View type:  Create view.
     */

	public final static int VIEW_TYPE_CREATE             = 19;

	/** 
     *  View type:  Options view.
     */

	public final static int VIEW_TYPE_OPTIONS            = 20;

	/** 
     *  View type:  Toolbar view.
     */

	public final static int VIEW_TYPE_TOOLBAR            = 21;

	// Font styles

	/** 
     *  Font style:  normal.
     */

	public final static int STYLE_NORMAL			= 1;

	/** 
     *  Font style:  bold.
     */

	public final static int STYLE_BOLD 				= 2;

	/** 
     *  Font style:  underlined.
     */

	public final static int STYLE_UNDERLINE			= 4;

	/** 
     *  Font style:  italics.
     */

	public final static int STYLE_ITALICS			= 8;

	// What is in this menu item

	/** 
     *  Menu item type:  menuitem.
     */

	public final static int MENU_TYPE_ITEM			= 1;

	/** 
     *  Menu item type:  submenu.
     */

	public final static int MENU_TYPE_MENU			= 2;

	/** 
     *  Menu item type:  checkbox.
     */

	public final static int MENU_TYPE_CHECK			= 3;

	/** 
     *  Menu item type:  radio button.
     */

	public final static int MENU_TYPE_RADIO			= 4;

	/** 
     *  Menu separator:  put a separator line before the item.
     */

	public final static int MENU_SEPARATOR			= 1;

	/** 
     *  Menu separator:  do not put a separator line before the item.
     */

	public final static int MENU_NO_SEPARATOR		= 2;

	//
	// Services
	//

	public final static String ADD				    = "ADD";
	/**
	 * Service keys from here on are compared as exact, case-sensitive text, and most values spell
	 * their own field name, so a key read from a message can be tested with equals against the
	 * field. As compile-time constants they are copied into every class compiled against them, so
	 * changing a value needs those classes rebuilt. ADD_BREAKPOINT itself is not among the keys
	 * getActionTranslation knows, so that method returns it unchanged.
	 */
	public final static String ADD_BREAKPOINT		= "ADD_BREAKPOINT";
	/**
	 * Also unknown to getActionTranslation; getActionTranslation(ADD_CONNECTION) returns the very
	 * string reference it was given.
	 */
	public final static String ADD_CONNECTION		= "ADD_CONNECTION";
	/**
	 * Translated through its own resource index, unlike ADD, ADD_WIZARD and ADD_REPLACE, which all
	 * share one index and therefore give identical text.
	 */
	public final static String ADD_PROJECT			= "ADD_PROJECT";
	/**
	 * Whole-string matching keeps this key apart from REPLACE: getActionTranslation maps
	 * ADD_REPLACE to the same index as ADD, and REPLACE to a different one.
	 */
	public final static String ADD_REPLACE			= "ADD_REPLACE";
	public final static String ADD_WIZARD		    = "ADD_WIZARD";
	/**
	 * Spelled without an underscore between its parts, unlike ADO_CONNECTION below; a caller that
	 * builds the key as ADO_CMD would match nothing and get its text back untranslated.
	 */
	public final static String ADOCMD               = "ADOCMD";
	public final static String ADO_CONNECTION       = "ADO_CONNECTION";
	/**
	 * Because matching is whole-string, BUILD is not confused with BUILD_FOR_DEBUG or REBUILD even
	 * though it is a prefix or suffix of them; the three keys map to three different resource
	 * indexes.
	 */
	public final static String BUILD		        = "BUILD";
	public final static String BUILD_FOR_DEBUG		= "BUILD_FOR_DEBUG";
	/**
	 * CHECKIN and CHECKOUT each have a resource index of their own in getActionTranslation.
	 */
	public final static String CHECKIN		        = "CHECKIN";
	public final static String CHECKOUT		        = "CHECKOUT";
	/**
	 * None of the four CLOSE_ keys is handled by getActionTranslation, so each is returned as
	 * given.
	 */
	public final static String CLOSE_CM_FILE	    = "CLOSE_CM_FILE";
	public final static String CLOSE_IDE_FILE       = "CLOSE_IDE_FILE";
	public final static String CLOSE_OBJECT         = "CLOSE_OBJECT";
	public final static String CLOSE_PROJECT        = "CLOSE_PROJECT";
	/**
	 * CONNECT and CONNECT_ALL, like DISCONNECT and DISCONNECT_ALL, map to four distinct indexes,
	 * so the all-variants get text of their own rather than the single-connection text.
	 */
	public final static String CONNECT		        = "CONNECT";
	public final static String CONNECT_ALL		    = "CONNECT_ALL";
	/**
	 * Same text as OV_COPY, so once stored as a string a copy request from the results area cannot
	 * be told apart from this service key; both translate identically.
	 */
	public final static String COPY				    = "COPY";
	/**
	 * Many keys in getActionTranslation share this key's resource index, so their translated text
	 * equals CREATE's.
	 */
	public final static String CREATE		        = "CREATE";
	/**
	 * Every CREATE_-prefixed key from here through CREATE_XML_USING_WIZARD translates to the same
	 * text as CREATE, so the translated text alone does not reveal which creation path was
	 * requested.
	 */
	public final static String CREATE_BUILD_USING_WIZARD = "CREATE_BUILD_USING_WIZARD";
	public final static String CREATE_C             = "CREATE_C";
	public final static String CREATE_FILE          = "CREATE_FILE";
	public final static String CREATE_JAVA		    = "CREATE_JAVA";
	public final static String CREATE_JAVA_USING_WIZARD = "CREATE_JAVA_USING_WIZARD";
	public final static String CREATE_MQ_USING_WIZARD = "CREATE_MQ_USING_WIZARD";
	public final static String CREATE_OBJ_USING_LAUNCHPAD = "CREATE_OBJ_USING_LAUNCHPAD";
	public final static String CREATE_OLEDB_USING_WIZARD = "CREATE_OLEDB_USING_WIZARD";
	public final static String CREATE_SQL           = "CREATE_SQL";
	public final static String CREATE_SQL_USING_WIZARD = "CREATE_SQL_USING_WIZARD";
	public final static String CREATE_USING_WIZARD = "CREATE_USING_WIZARD";
	public final static String CREATE_XML_USING_WIZARD = "CREATE_XML_USING_WIZARD";
	/**
	 * Not handled by getActionTranslation, which hands it back unchanged.
	 */
	public final static String DC_PROPERTIES        = "DC_PROPERTIES";
	/**
	 * DEBUG and DEBUG_DIALOG share one resource index, while BUILD_FOR_DEBUG has a separate one.
	 */
	public final static String DEBUG		        = "DEBUG";
	/**
	 * Of the DEBUG_-prefixed service keys only DEBUG_DIALOG is translated; this one and the rest
	 * down to DEBUG_CLOSE_ROUTINE come back unchanged. DEBUG_DEBUG_RESUME and DEBUG_RESUME are
	 * different strings and never match each other.
	 */
	public final static String DEBUG_DEBUG_RESUME    = "DEBUG_DEBUG_RESUME";
	public final static String DEBUG_DIALOG         = "DEBUG_DIALOG";
	public final static String DEBUG_END            = "DEBUG_END";
	public final static String DEBUG_MODIFY_VAR_RANGE = "DEBUG_MODIFY_VAR_RANGE";
	public final static String DEBUG_MODIFY_VAR_VALUE = "DEBUG_MODIFY_VAR_VALUE";
	public final static String DEBUG_MODIFY_VARIABLE = "DEBUG_MODIFY_VARIABLE";
	public final static String DEBUG_PAUSE          = "DEBUG_PAUSE";
	public final static String DEBUG_RESUME         = "DEBUG_RESUME";
	public final static String DEBUG_SET_CURSOR     = "DEBUG_SET_CURSOR";
	public final static String DEBUG_SHOW_VIEWS     = "DEBUG_SHOW_VIEWS";
	public final static String DEBUG_SWITCH_ROUTINE = "DEBUG_SWITCH_ROUTINE";
	public final static String DEBUG_SAVE_ROUTINE = "DEBUG_SAVE_ROUTINE";
	public final static String DEBUG_CLOSE_ROUTINE = "DEBUG_CLOSE_ROUTINE";
	public final static String DEPLOY		        = "DEPLOY";
	public final static String DETAILS		        = "DETAILS";
	/**
	 * DISCONNECT and DISCONNECT_ALL use two indexes distinct from the CONNECT pair.
	 */
	public final static String DISCONNECT	        = "DISCONNECT";
	public final static String DISCONNECT_ALL       = "DISCONNECT_ALL";
	public final static String DROP			        = "DROP";
	/**
	 * EDIT, EDIT_IDE_FILE and EDIT_OBJECT all share one resource index, so they translate to the
	 * same text.
	 */
	public final static String EDIT			        = "EDIT";
	public final static String EDIT_IDE_FILE        = "EDIT_IDE_FILE";
	public final static String EDIT_OBJECT			= "EDIT_OBJECT";
	/**
	 * EXIT is not handled by getActionTranslation and is returned as given.
	 */
	public final static String EXIT                 = "EXIT";
	public final static String EXPLAIN              = "EXPLAIN";
	/**
	 * EXPORT and EXPORT_USING_WIZARD share a resource index; likewise IMPORT, IMPORT_BUILD and
	 * IMPORT_USING_WIZARD share another.
	 */
	public final static String EXPORT               = "EXPORT";
	public final static String EXPORT_USING_WIZARD  = "EXPORT_USING_WIZARD";
	/**
	 * FILTER and FILTER_EDIT are not translated, and their values never equal the filter operator
	 * words further down, which are lowercase.
	 */
	public final static String FILTER               = "FILTER";
	public final static String FILTER_EDIT          = "FILTER_EDIT";
	public final static String GENERATE             = "GENERATE";
	public final static String IMPORT               = "IMPORT";
	public final static String IMPORT_BUILD         = "IMPORT_BUILD";
	/**
	 * Sits among the import keys but translates with the remove group: REMOVE, REMOVE_QUIET,
	 * REMOVE_OBJECT, REMOVE_IDE_FILE and REMOVE_CM_FILE all share one index, while the
	 * breakpoint-removal keys are not translated.
	 */
	public final static String REMOVE_QUIET         = "REMOVE_QUIET";
	public final static String IMPORT_USING_WIZARD  = "IMPORT_USING_WIZARD";
	/**
	 * Unlike its neighbours, the value is lowercase Java method modifiers separated by spaces
	 * rather than the field name, so it cannot be produced by upper-casing a key;
	 * getActionTranslation returns it unchanged.
	 */
	public final static String PUBLIC_STATIC_VOID   = "public static void";
	/**
	 * PROCEDURE is the bare word and differs from PROC_CREATE_PROCEDURE's two-word value, so
	 * matching one never matches the other; neither it nor FUNCTION nor MQXML is translated.
	 */
	public final static String PROCEDURE   = "PROCEDURE";
	public final static String FUNCTION   = "FUNCTION";
	public final static String MQXML   = "MQXML";
	/**
	 * NEW_DIALOG, NEW_OR_OPEN_DIALOG, NEW_OBJECT, NEW_PROJECT and the three NEW_UDF_ wizard keys
	 * all translate to the same text as CREATE, not to OPEN_PROJECT's text; OPEN_DIALOG itself is
	 * not translated.
	 */
	public final static String NEW_DIALOG           = "NEW_DIALOG";
	public final static String NEW_OR_OPEN_DIALOG   = "NEW_OR_OPEN_DIALOG";
	public final static String NEW_OBJECT			= "NEW_OBJECT";
	public final static String NEW_PROJECT 			= "NEW_PROJECT";
	public final static String NEW_UDF_WITH_MQ_WIZARD = "NEW_UDF_WITH_MQ_WIZARD";
	public final static String NEW_UDF_WITH_OLEDB_WIZARD = "NEW_UDF_WITH_OLEDB_WIZARD";
	public final static String NEW_UDF_WITH_XML_WIZARD = "NEW_UDF_WITH_XML_WIZARD";
	/**
	 * Same text as LANGUAGE_NAME_OLE, so the value alone does not show whether a language name or
	 * a service key was meant; it is not translated.
	 */
	public final static String OLE					= "OLE";
	public final static String OPEN_DIALOG          = "OPEN_DIALOG";
	public final static String OPEN_PROJECT         = "OPEN_PROJECT";
	public final static String OPTIONS              = "OPTIONS";
	/**
	 * PASTE and PRINT have indexes of their own; PRINT also shares its text with OV_PRINT, so both
	 * translate alike.
	 */
	public final static String PASTE		        = "PASTE";
	public final static String PRINT		        = "PRINT";
	/**
	 * PROPERTIES is not translated, but PROPERTIES_CREATE is, and with the same text as CREATE.
	 */
	public final static String PROPERTIES	        = "PROPERTIES";
	public final static String PROPERTIES_CREATE    = "PROPERTIES_CREATE";
	/**
	 * REBUILD's index differs from BUILD's, so the two produce different text.
	 */
	public final static String REBUILD		        = "REBUILD";
	/**
	 * REFRESH_CLEAR, REFRESH and REFRESH_SQL_BUILD_SETTINGS share one resource index.
	 */
	public final static String REFRESH_CLEAR        = "REFRESH_CLEAR";
	public final static String REFRESH              = "REFRESH";
	public final static String REFRESH_SQL_BUILD_SETTINGS = "REFRESH_SQL_BUILD_SETTINGS";
	public final static String RELATED              = "RELATED";
	public final static String REMOVE		        = "REMOVE";
	/**
	 * Neither breakpoint-removal key is translated, unlike the other REMOVE_ keys.
	 */
	public final static String REMOVE_ALL_BREAKPOINTS= "REMOVE_ALL_BREAKPOINTS";
	public final static String REMOVE_BREAKPOINT    = "REMOVE_BREAKPOINT";
	public final static String REMOVE_CM_FILE       = "REMOVE_CM_FILE";
	public final static String REMOVE_IDE_FILE      = "REMOVE_IDE_FILE";
	public final static String REMOVE_OBJECT        = "REMOVE_OBJECT";
	public final static String RENAME		        = "RENAME";
	/**
	 * RESET_VIEWS is not translated; RESTORE has its own index.
	 */
	public final static String RESET_VIEWS	        = "RESET_VIEWS";
	public final static String RESTORE		        = "RESTORE";
	/**
	 * RUN, RUN_AGAIN, RUN_DIALOG and TEST share one resource index, while RUN_SETTINGS is not
	 * translated.
	 */
	public final static String RUN			        = "RUN";
	public final static String RUN_AGAIN            = "RUN_AGAIN";
	public final static String RUN_DIALOG           = "RUN_DIALOG";
	public final static String RUN_SETTINGS         = "RUN_SETTINGS";
	public final static String SAMPLE               = "SAMPLE";
	/**
	 * All ten SAVE-family keys, from SAVEAS_DIALOG through SAVE_PROJECT_AS, share one resource
	 * index, so the translation does not tell an object, file, project or save-as request apart.
	 */
	public final static String SAVEAS_DIALOG        = "SAVEAS_DIALOG";
	public final static String SAVE_CM_FILE         = "SAVE_CM_FILE";
	public final static String SAVE_CM_FILE_AS      = "SAVE_CM_FILE_AS";
	public final static String SAVE_FILE            = "SAVE_FILE";
	public final static String SAVE_IDE_FILE        = "SAVE_IDE_FILE";
	public final static String SAVE_IDE_FILE_AS     = "SAVE_IDE_FILE_AS";
	public final static String SAVE_OBJECT          = "SAVE_OBJECT";
	public final static String SAVE_OBJECT_AS       = "SAVE_OBJECT_AS";
	public final static String SAVE_PROJECT         = "SAVE_PROJECT";
	public final static String SAVE_PROJECT_AS      = "SAVE_PROJECT_AS";
	/**
	 * SETTINGS and SHOW_FILE_MENU are returned untranslated.
	 */
	public final static String SETTINGS             = "SETTINGS";
	public final static String SHOW_FILE_MENU       = "SHOW_FILE_MENU";
	/**
	 * SHOW_SQL is not translated, whereas SQL on the next line is; whole-string matching keeps the
	 * two apart.
	 */
	public final static String SHOW_SQL             = "SHOW_SQL";
	public final static String SQL                  = "SQL";
	/**
	 * TBL is translated with the CREATE text, but TRIG below is not translated at all.
	 */
	public final static String TBL                  = "TBL";
	public final static String TEST                 = "TEST";
	public final static String TOGGLE_BREAKPOINT    = "TOGGLE_BREAKPOINT";
	public final static String TRIG                 = "TRIG";
	/**
	 * VIEW has its own index; VIEW_PROPERTIES and WIZARD are returned as given.
	 */
	public final static String VIEW                 = "VIEW";
	public final static String VIEW_PROPERTIES      = "VIEW_PROPERTIES";
	public final static String WIZARD               = "WIZARD";
	/**
	 * REPLACE has an index separate from ADD_REPLACE's.
	 */
	public final static String REPLACE              = "REPLACE";
	/**
	 * Neither of the last two service keys is handled by getActionTranslation.
	 */
	public final static String DC_TASK_COMPLETE     = "DC_TASK_COMPLETE";
	public final static String MINIMIZE_MSWIN       = "MINIMIZE_MSWIN";

	//
	// -- Services from the IDE --
	//
	// copy file from data view to local project
	//
	public final static String GETSOURCE_AND_COPY = "GETSOURCE_AND_COPY";
	// 
	//  Copy server source to local project and delete the server object
	//
	public final static String GETSOURCE_AND_DROP = "GETSOURCE_AND_DROP";
	//
	//  Copy server source to local project and build object
	//
	public final static String GETSOURCE_AND_BUILD = "GETSOURCE_AND_BUILD";
	//
	//  Copy server source to local project and build object for debugging
	//
	public final static String GETSOURCE_AND_BUILD_FOR_DEBUG = "GETSOURCE_AND_BUILD_FOR_DEBUG";
        //  Copy server source to local project and debug object
	public final static String GETSOURCE_AND_DEBUG = "GETSOURCE_AND_DEBUG";

	//
	// Return codes to IDE requests
	//

	public final static int IDE_OK					= 1;
	/**
	 * Reply codes run 1 to 9 and reuse the same small integers as message types, node types and
	 * other groups, so a value is only meaningful alongside the request it answers.
	 */
	public final static int IDE_CANCEL				= 2;
	public final static int IDE_ABORT				= 3;
	public final static int IDE_RETRY				= 4;
	public final static int IDE_IGNORE				= 5;
	public final static int IDE_YES					= 6;
	public final static int IDE_NO					= 7;
	public final static int IDE_RENAME				= 8;
	public final static int IDE_REPLACE				= 9;

	//
	// Tool integration interface types
	//
	public final static int IDE_TYPE_ALL            = 1;  // Unknown IDE
	/**
	 * Tool kinds continue from 2 to 8 after IDE_TYPE_ALL; these numbers overlap the reply codes
	 * above, so the two must be held in separate variables.
	 */
	public final static int IDE_TYPE_DC             = 2;  // DB2 Development Center (another instance)
	public final static int IDE_TYPE_ECLIPSE        = 3;  // Eclipse
	public final static int IDE_TYPE_MSVBASIC_6     = 4;  // Microsoft Visual Basic 6
	public final static int IDE_TYPE_MSVCPP_6       = 5;  // Microsoft Visual C++ 6
	public final static int IDE_TYPE_MSVINTERDEV_6  = 6;  // Microsoft Visual Interdev 6
	public final static int IDE_TYPE_MSVSTUDIO_7    = 7;  // Microsoft Visual Studio.NET
	public final static int IDE_TYPE_MICROSOFT      = 8;  // Other Microsoft product

	//
	// DC-specific default settings and directory stems
	//
	public final static String DC_NAME					= "DB2 Development Center";
	/**
	 * Held as text, so comparing two such values with compareTo orders them character by character
	 * rather than numerically.
	 */
	public final static String DC_VERSION				= "8.1.2";
	/**
	 * Contains no path separator, so it can be joined onto a parent directory as a single name
	 * component.
	 */
	public final static String DC_DIR_STEM				= "dc";
	//
	// Language codes
	//

	public final static int LANGUAGE_CODE_SQL		= 0;
	/**
	 * Language codes run 0 to 7, skip 8 and continue at 9; the default sits outside the range at
	 * -1, so a switch over these values needs its own branch for it.
	 */
	public final static int LANGUAGE_CODE_JAVA		= 1;
	public final static int LANGUAGE_CODE_C			= 2;
	public final static int LANGUAGE_CODE_CPP       = 3;
	public final static int LANGUAGE_CODE_REXX      = 4;
	public final static int LANGUAGE_CODE_ASM       = 5;
	public final static int LANGUAGE_CODE_PLI       = 6;
	public final static int LANGUAGE_CODE_COBOL     = 7;
	/**
	 * Negative, so using it directly as an array index throws ArrayIndexOutOfBoundsException; test
	 * for it before indexing by language code.
	 */
	public final static int LANGUAGE_CODE_DEFAULT   = -1;
	public final static int LANGUAGE_CODE_OLE       = 9;
	public final static int LANGUAGE_CODE_COBOLLE   = 10;
	public final static int LANGUAGE_CODE_FORTRAN   = 11;
	public final static int LANGUAGE_CODE_RPG		= 12;
	public final static int LANGUAGE_CODE_RPGLE		= 13;
	/**
	 * COMPJAVA = 14 is the highest language code, and the wrapper codes below start at 15, so no
	 * wrapper code equals a language code.
	 */
	public final static int LANGUAGE_CODE_COMPJAVA  = 14;

	// Java runtime codes
	public static final String JDK_118               = "JDK 1.1.8";
	/**
	 * Runtime labels are human-readable strings containing a space, not the compact field names,
	 * and are matched by their full text.
	 */
	public static final String JDK_122               = "JDK 1.2.2";
	public static final String JDK_13               = "JDK 1.3";
	public static final String JDK_14               = "JDK 1.4";

	/**
	 * Continuing the language numbering at 15 to 17 lets one int hold either a language code or a
	 * wrapper code without ambiguity.
	 */
	public final static int WRAPPER_CODE_UDF_MQ      = 15;
	public final static int WRAPPER_CODE_UDF_OLEDB   = 16;
	public final static int WRAPPER_CODE_UDF_XML     = 17;

	/**
	 * Display-form names; LANGUAGE_NAME_JAVA is mixed case while IW_LANGUAGE_NAME_JAVA further
	 * down is all upper case, so equals between the two sets fails and relating them needs a
	 * case-insensitive comparison.
	 */
	public final static String LANGUAGE_NAME_SQL		= "SQL";
	public final static String LANGUAGE_NAME_JAVA		= "Java";
	public final static String LANGUAGE_NAME_C			= "C";
	public final static String LANGUAGE_NAME_CPP        = "C++";
	public final static String LANGUAGE_NAME_REXX       = "REXX";
	/**
	 * The value is a longer word than the field's ASM suffix, so building the name from the field
	 * name would not match it.
	 */
	public final static String LANGUAGE_NAME_ASM        = "ASSEMBLE";
	public final static String LANGUAGE_NAME_PLI        = "PLI";
	public final static String LANGUAGE_NAME_COBOL      = "COBOL";
	public final static String LANGUAGE_NAME_DEFAULT	= "";
	public final static String LANGUAGE_NAME_OLE        = "OLE";
	/**
	 * OLEDB here, and OTHER below, have names but no matching LANGUAGE_CODE_ constant.
	 */
	public final static String LANGUAGE_NAME_OLEDB      = "OLEDB";
	public final static String LANGUAGE_NAME_COBOLLE    = "COBOLLE";
	public final static String LANGUAGE_NAME_FORTRAN    = "FORTRAN";
	public final static String LANGUAGE_NAME_RPG        = "RPG";
	public final static String LANGUAGE_NAME_RPGLE      = "RPGLE";
	public final static String LANGUAGE_NAME_COMPJAVA   = "COMPJAVA";
	public final static String LANGUAGE_NAME_OTHER      = "OTHER";

	/**
	 * Extensions are lowercase and carry no leading dot, unlike the project extensions further
	 * down, which include it; joining needs an explicit dot here but not there. equals is
	 * case-sensitive, so a file ending in SQL does not match sql.
	 */
	public final static String LANGUAGE_EXTENSION_SQL	= "sql";
	public final static String LANGUAGE_EXTENSION_DB2	= "db2";
	public final static String LANGUAGE_EXTENSION_CLP	= "clp";
	public final static String LANGUAGE_EXTENSION_JAVA	= "java";
	/**
	 * SQLJ sources have an extension of their own, so a check for Java sources that tests only
	 * LANGUAGE_EXTENSION_JAVA does not pick them up.
	 */
	public final static String LANGUAGE_EXTENSION_SQLJ	= "sqlj";
	public final static String LANGUAGE_EXTENSION_C		= "c";
	public final static String LANGUAGE_EXTENSION_CPP	= "cpp";
	//
	// Filter Predicates
	//

	// Filter objects

	// database
	public final static String FILTER_NAME_CONNECTION     = "Connection";

	// stored procedure, user-defined function
	public final static String FILTER_NAME_SP             = "SP";
	/**
	 * Filter object names are matched as exact text and mix cases: FILTER_NAME_TRIGGER is all
	 * lowercase while the others start with a capital, so they must be compared exactly as written
	 * here.
	 */
	public final static String FILTER_NAME_UDF            = "UDF";
	public final static String FILTER_NAME_TABLE          = "Table";
	public final static String FILTER_NAME_TRIGGER        = "trigger";
	public final static String FILTER_NAME_VIEW           = "View";

	// Structured type
	public final static String FILTER_NAME_STRUCTURED_TYPE   = "Structured type";

	/**
	 * Predicate names are mixed-case words; FILTER_PREDICATE_COLLID's value differs in case from
	 * PROC_COLLID's, so the two are not interchangeable.
	 */
	public final static String FILTER_PREDICATE_NAME      = "Name";
	public final static String FILTER_PREDICATE_SCHEMA    = "Schema";
	public final static String FILTER_PREDICATE_COLLID    = "CollID";
	public final static String FILTER_PREDICATE_LANGUAGE  = "Language";

	/**
	 * Both eligibility keys are single camel-case words with no spaces.
	 */
	public final static String FILTER_ELIGIBLE_LANGUAGES  = "LanguageList";
	public final static String FILTER_ELIGIBLE_PARMSTYLES = "ParameterStyles";

	/**
	 * Operator words do not echo the field names: FILTER_EQUALS is "in" and FILTER_NOT_EQUALS is
	 * "not in", so a membership word, not an equals sign, is what gets stored. Because "in" is a
	 * substring of "not in", a contains-based test would match both; only equals separates them.
	 */
	public final static String FILTER_EQUALS              = "in";
	public final static String FILTER_NOT_EQUALS          = "not in";
	/**
	 * The three text-match operators are distinct lowercase words, and none is a prefix of another
	 * or of the membership words above.
	 */
	public final static String FILTER_STARTS              = "starts";
	public final static String FILTER_ENDS                = "ends";
	public final static String FILTER_CONTAINS            = "contains";

	//
	// OS version codes for platform identification
	//

	public final static int FAMILY	 				= 0;
	/**
	 * Platform-family codes 0 to 3 overlap FILTER_ANY, FILTER_ALL and many other groups
	 * numerically, so they belong in a variable of their own.
	 */
	public final static int OS390					= 1;
	public final static int OS400					= 2;
	public final static int UNO		 				= 3;
	//
	// Operating Systems Types
	//

	public final static String DB2FAMILY	 	 	= "DB2 Family";
	/**
	 * Exact equals is required in this group: DB2390's value is a prefix of most other values
	 * here, and DB2400's value is a prefix of AS400's, so a startsWith test would match the wrong
	 * platform.
	 */
	public final static String DB2390			 	= "DB2";
	public final static String DB2400			 	= "AS";
	public final static String DB2400SQL		 	= "DB2/400 SQL";
	public final static String DB2400UDB		 	= "DB2 UDB for AS/400";
	public final static String DB2NT			 	= "DB2/NT";
	/**
	 * DB2NT's value is a prefix of DB2NT64's, so only equals separates them; DB2HPUX64's value is
	 * not formed by extending DB2HPUX's.
	 */
	public final static String DB2NT64			 	= "DB2/NT64";
	public final static String DB2Windows95  	 	= "DB2/Windows 95";
	public final static String DB26000		 	 	= "DB2/6000";
	public final static String DB2AIX64		 	 	= "DB2/AIX64";
	public final static String DB26000PE	 	 	= "DB2/6000 PE";
	public final static String DB2HPUX		 	 	= "DB2/HPUX";
	public final static String DB2HPUX64	 	 	= "DB2/HP64";
	public final static String DB2SUN		 	 	= "DB2/SUN";
	/**
	 * SUN64 and LINUX drop the common prefix from their field names although their values keep it,
	 * so look them up by field rather than by a naming pattern.
	 */
	public final static String SUN64		 	 	= "DB2/SUN64";
	public final static String LINUX		 	 	= "DB2/LINUX";
	public final static String DYNIX		 	 	= "DB2/PTX";
	public final static String DB22		 	      	= "DB2/2";
	/**
	 * WORKSTATION and AS400 contain no slash, unlike most values here, so splitting them on '/'
	 * yields a single token.
	 */
	public final static String WORKSTATION	      	= "WORKSTATION";
	public final static String AS400		 	 	= "AS400";
	public final static String DB2LINUX390		 	= "DB2/LINUX390";

	//
	// Database version/release verification codes
	//

	public final static int DB_VERSION_4	        = 4;
	/**
	 * Major-version codes equal the version number itself, so ordered comparisons such as v >=
	 * DB_VERSION_7 compare versions directly.
	 */
	public final static int DB_VERSION_5	        = 5;
	public final static int DB_VERSION_6	        = 6;
	public final static int DB_VERSION_7	        = 7;
	public final static int DB_VERSION_8	        = 8;

	//
	// SDK ver/rel codes
	//

	public final static double DB_SDK_VERSION_6           = 6.1;
	/**
	 * Stored as double; 6.1 has no exact binary form, so an equality test only holds against this
	 * same constant, not against a value computed some other way.
	 */
	public final static double DB_SDK_VERSION_7           = 7.0;
	public final static double DB_SDK_VERSION_8           = 8.0;
	//
	// Database version/release verification literals
	//
	public final static String DB_VER_4	               = "V4";
	/**
	 * String forms pair with the int codes above by number, e.g. DB_VER_7 with DB_VERSION_7; each
	 * starts with V, so "V7".substring(1) gives "7" for parsing back.
	 */
	public final static String DB_VER_5	               = "V5";
	public final static String DB_VER_6	               = "V6";
	public final static String DB_VER_7	               = "V7";
	public final static String DB_VER_8	               = "V8";

	//
	// WORD and Byte constants with different semantics/lengths
	//
	public final static String OUTPUT_SUFFIX 	= "_OUT";

	// SQL Error/Warning handler variable names
	public final static String SQLCODE   	     = "SQLCODE";
	/**
	 * Only SQLMESSAGE's value uses mixed case; these names are matched exactly, so the case shown
	 * matters.
	 */
	public final static String SQLSTATE  	     = "SQLSTATE";
	public final static String SQLMESSAGE 	     = "SQLMessage";

	// selected query variable name
	public final static String WHICH_QUERY 	    	    	= "whichQuery";

	/**
	 * Shorter variant of OUTPUT_SUFFIX, keeping two of its four characters.
	 */
	public final static String OUTPUT_SUFFIX_390 		= "_O";

	// SQL Error/Warning handler variable names
	public final static String SQLCODE_390   	     = "SQLCOD";
	/**
	 * Each handler name here is cut to six characters: SQLCODE (7) becomes SQLCOD, SQLSTATE (8)
	 * becomes SQLSTA, and SQLMessage (10) becomes SQLMsg.
	 */
	public final static String SQLSTATE_390  	     = "SQLSTA";
	public final static String SQLMESSAGE_390 	     = "SQLMsg";

	// selected query variable name
	public final static String WHICH_QUERY_390 	  = "whichOne";

	/**
	 * NO_QUERIES and ONE_QUERY equal the counts they name and the third code is 2, so the three
	 * codes are ordered and can be compared with < and >.
	 */
	public final static int NO_QUERIES 		  			= 0;
	public final static int ONE_QUERY				  			= 1;
	public final static int TWO_OR_MORE_QUERIES 		= 2;

   // CREATE PROCEDURE result sets
	public final static int NO_RESULT_SET   			= 0;
	/**
	 * Result-set codes use the same 0, 1 and 2 as the query codes just above, so the two must not
	 * share one field.
	 */
	public final static int ONE_RESULT_SET				= 1;
	public final static int MULTIPLE_RESULT_SETS		= 2;

	//
	// SQL Procedure language keywords
	//
	public final static String PROC_ALLOW_PARALLEL              = "ALLOW PARALLEL";
	/**
	 * Keyword texts are upper case with single spaces between words, so a comparison against
	 * source text with extra spaces or lowercase letters fails unless that text is normalised
	 * first.
	 */
	public final static String PROC_ASCII                       = "ASCII";
	public final static String PROC_ASUTIME_LIMIT               = "ASUTIME LIMIT";
	/**
	 * ASUTIME NO LIMIT is not an extension of ASUTIME LIMIT; the two share only the first word.
	 */
	public final static String PROC_ASUTIME_NO_LIMIT            = "ASUTIME NO LIMIT";
	public final static String PROC_AS_LOCATOR                  = "AS LOCATOR";
	public final static String PROC_CARDINALITY                 = "CARDINALITY";
	public final static String PROC_CAST_FROM                   = "CAST FROM";
	public final static String PROC_COLLID                      = "COLLID";
	public final static String PROC_COMMIT_ON_RETURN_NO         = "COMMIT ON RETURN NO";
	public final static String PROC_COMMIT_ON_RETURN_YES        = "COMMIT ON RETURN YES";
	public final static String PROC_CREATE_FUNCTION             = "CREATE FUNCTION";
	public final static String PROC_CREATE_PROCEDURE            = "CREATE PROCEDURE";
	public final static String PROC_DBINFO                      = "DBINFO";
	public final static String PROC_DEFAULT_SPECIAL_REGISTERS   = "DEFAULT SPECIAL REGISTERS";
	public final static String PROC_DETERMINISTIC               = "DETERMINISTIC";
	public final static String PROC_DISALLOW_PARALLEL           = "DISALLOW PARALLEL";
	public final static String PROC_DYNAMIC_RESULT_SETS         = "DYNAMIC RESULT SETS";
	public final static String PROC_EBCDIC                      = "EBCDIC";
	/**
	 * EXTERNAL is a prefix of EXTERNAL ACTION and EXTERNAL NAME, so when source is scanned by
	 * prefix the longer keywords must be tried before this one or they are read as bare EXTERNAL.
	 */
	public final static String PROC_EXTERNAL                    = "EXTERNAL";
	public final static String PROC_EXTERNAL_ACTION             = "EXTERNAL ACTION";
	public final static String PROC_EXTERNAL_NAME               = "EXTERNAL NAME";
	public final static String PROC_FEDERATED                   = "FEDERATED";
	/**
	 * FENCED begins FENCED THREADSAFE and FENCED NOT THREADSAFE and ends NOT FENCED, so the same
	 * longest-match-first order applies.
	 */
	public final static String PROC_FENCED                      = "FENCED";
	public final static String PROC_FENCED_NOT_THREADSAFE       = "FENCED NOT THREADSAFE";
	public final static String PROC_FENCED_THREADSAFE           = "FENCED THREADSAFE";
	public final static String PROC_FINAL_CALL                  = "FINAL CALL";
	/**
	 * IN is a prefix of INOUT and of INHERIT SPECIAL REGISTERS, so a prefix test for IN must come
	 * after those.
	 */
	public final static String PROC_IN                          = "IN";
	public final static String PROC_INHERIT_SPECIAL_REGISTERS   = "INHERIT SPECIAL REGISTERS";
	public final static String PROC_INOUT                       = "INOUT";
	public final static String PROC_LANGUAGE                    = "LANGUAGE";
	public final static String PROC_NAME                        = "NAME";
	public final static String PROC_NEW_SAVEPOINT_LEVEL         = "NEW SAVEPOINT LEVEL";
	public final static String PROC_NOT_DETERMINISTIC           = "NOT DETERMINISTIC";
	public final static String PROC_NOT_FEDERATED               = "NOT FEDERATED";
	public final static String PROC_NOT_FENCED                  = "NOT FENCED";
	/**
	 * The value is worded differently from the field name: PROC_NOT_NULL_CALL holds RETURNS NULL
	 * ON NULL INPUT, PROC_NULL_CALL holds CALLED ON NULL INPUT, and PROC_NULL_CALL_ALTERNATIVE
	 * holds the shorter NULL CALL, so code using them should go by value.
	 */
	public final static String PROC_NOT_NULL_CALL               = "RETURNS NULL ON NULL INPUT";
	public final static String PROC_NOT_THREADSAFE              = "NOT THREADSAFE";
	/**
	 * NOT VARIANT ends with VARIANT, so an endsWith or contains test for PROC_VARIANT also matches
	 * it.
	 */
	public final static String PROC_NOT_VARIANT                 = "NOT VARIANT";
	public final static String PROC_NO_COLLID                   = "NO COLLID";
	public final static String PROC_NO_DBINFO                   = "NO DBINFO";
	public final static String PROC_NO_EXTERNAL_ACTION          = "NO EXTERNAL ACTION";
	public final static String PROC_NO_FINAL_CALL               = "NO FINAL CALL";
	public final static String PROC_NO_SCRATCHPAD               = "NO SCRATCHPAD";
	public final static String PROC_NO_WLM_ENVIRONMENT          = "NO WLM ENVIRONMENT";
	public final static String PROC_NULL_CALL                   = "CALLED ON NULL INPUT";
	public final static String PROC_NULL_CALL_ALTERNATIVE       = "NULL CALL";
	public final static String PROC_OLD_SAVEPOINT_LEVEL         = "OLD SAVEPOINT LEVEL";
	public final static String PROC_OUT                         = "OUT";
	public final static String PROC_PARAMETER_CCSID             = "PARAMETER CCSID";
	public final static String PROC_PARAMETER_STYLE             = "PARAMETER STYLE";
	public final static String PROC_PREDICATES                  = "PREDICATES";
	public final static String PROC_PROGRAM_TYPE_MAIN           = "PROGRAM TYPE MAIN";
	public final static String PROC_PROGRAM_TYPE_SUB            = "PROGRAM TYPE SUB";
	/**
	 * RESULT SET is a prefix of RESULT SETS, so test the plural first when matching by prefix.
	 */
	public final static String PROC_RESULT_SET                  = "RESULT SET";
	public final static String PROC_RESULT_SETS                 = "RESULT SETS";
	public final static String PROC_RETURNS                     = "RETURNS";
	public final static String PROC_ROW                         = "ROW";
	public final static String PROC_RUN_OPTIONS                 = "RUN OPTIONS";
	public final static String PROC_SCRATCHPAD                  = "SCRATCHPAD";
	public final static String PROC_SECURITY_DB2                = "SECURITY DB2";
	public final static String PROC_SECURITY_DEFINER            = "SECURITY DEFINER";
	public final static String PROC_SECURITY_USER               = "SECURITY USER";
	public final static String PROC_SPECIFIC                    = "SPECIFIC";
	public final static String PROC_STATIC_DISPATCH             = "STATIC DISPATCH";
	public final static String PROC_STAY_RESIDENT_NO            = "STAY RESIDENT NO";
	public final static String PROC_STAY_RESIDENT_YES           = "STAY RESIDENT YES";
	public final static String PROC_TABLE                       = "TABLE";
	public final static String PROC_THREADSAFE                  = "THREADSAFE";
	public final static String PROC_TRANSFORM_GROUP             = "TRANSFORM GROUP";
	public final static String PROC_UNICODE                     = "UNICODE";
	public final static String PROC_VARIANT                     = "VARIANT";
	public final static String PROC_WLM_ENVIRONMENT             = "WLM ENVIRONMENT";

	/**
	 * Parameter-style words; the int codes further down reuse most of these names without the
	 * PROC_ prefix but in a different order, and PROC_SQL has no int counterpart there.
	 */
	public final static String PROC_DB2DARI                     = "DB2DARI";
	public final static String PROC_DB2GENERAL                  = "DB2GENERAL";
	public final static String PROC_DB2SQL                      = "DB2SQL";
	public final static String PROC_GENERAL                     = "GENERAL";
	/**
	 * GENERAL and SIMPLE are prefixes of their WITH NULLS forms, so the longer forms must be
	 * matched first.
	 */
	public final static String PROC_GENERAL_WITH_NULLS          = "GENERAL WITH NULLS";
	public final static String PROC_JAVA                        = "JAVA";
	/**
	 * Same text as LANGUAGE_NAME_SQL, IW_LANGUAGE_NAME_SQL and the SQL service key, so any of them
	 * passed to getActionTranslation yields the SQL translation.
	 */
	public final static String PROC_SQL                         = "SQL";
	public final static String PROC_SIMPLE                      = "SIMPLE";
	public final static String PROC_SIMPLE_WITH_NULLS           = "SIMPLE WITH NULLS";


	// parm styles
	public final static int DB2GENERAL                  	= 1;
	/**
	 * The int order is 1 DB2GENERAL, 2 DB2DARI, 3 DB2SQL, 4 JAVA and so on, not the alphabetical
	 * order of the keyword strings above, so mapping between the two sets has to go by name, not
	 * by position.
	 */
	public final static int DB2DARI                     	= 2;
	public final static int DB2SQL                      	= 3;
	/**
	 * The field JAVA is an int code while the keyword text lives in PROC_JAVA, so the two are not
	 * interchangeable despite the shared word.
	 */
	public final static int JAVA                    	   = 4;
	public final static int GENERAL                     	= 5;
	public final static int GENERAL_WITH_NULLS   	     	= 6;
	public final static int SIMPLE                         = 7;
	public final static int SIMPLE_WITH_NULLS  	     	= 8;

	// CREATE PROCEDURE SQL data access
	public final static String PROC_CONTAINS_SQL                = "CONTAINS SQL";
	/**
	 * READS SQL DATA and MODIFIES SQL DATA share their last two words, and NO SQL contains
	 * neither, so these are told apart only by whole-string comparison.
	 */
	public final static String PROC_MODIFIES_SQL_DATA           = "MODIFIES SQL DATA";
	public final static String PROC_NO_SQL                      = "NO SQL";
	public final static String PROC_READS_SQL_DATA              = "READS SQL DATA";

	/**
	 * Codes run CONTAINS 1, MODIFIES 2, READS 3, NO_SQL 4, which is not the order of the strings
	 * above, so convert between them by name.
	 */
	public final static int CONTAINS_SQL                   = 1;
	public final static int MODIFIES_SQL_DATA              = 2;
	public final static int READS_SQL_DATA                 = 3;
	public final static int NO_SQL                         = 4;

	// CREATE PROCEDURE parm direction
	public final static int IN                             = 1;
	/**
	 * Directions are the powers of two 1, 2 and 4, so several can be packed into one int without
	 * overlap, e.g. IN | OUT = 5, and tested with &.
	 */
	public final static int INOUT                          = 2;
	public final static int OUT                            = 4;

	// DB2 Types
	public static final String DB2_TYPE_NAME_BINARY_LARGE_OBJECT    = "BINARY LARGE OBJECT";
	/**
	 * Type names include long-form synonyms for short ones, such as BINARY LARGE OBJECT for BLOB
	 * and CHARACTER for CHAR; equals treats them as different, so a type check must accept each
	 * spelling it cares about.
	 */
	public final static String DB2_TYPE_NAME_BLOB                   = "BLOB";
	public static final String DB2_TYPE_NAME_CHAR                   = "CHAR";
	public static final String DB2_TYPE_NAME_CHARACTER              = "CHARACTER";
	public static final String DB2_TYPE_NAME_CHARACTER_LARGE_OBJECT = "CHARACTER LARGE OBJECT";
	public static final String DB2_TYPE_NAME_CHARACTER_VARYING      = "CHARACTER VARYING";
	public static final String DB2_TYPE_NAME_CHAR_LARGE_OBJECT      = "CHAR LARGE OBJECT";
	public static final String DB2_TYPE_NAME_CHAR_VARYING           = "CHAR VARYING";
	public final static String DB2_TYPE_NAME_CLOB                   = "CLOB";
	public final static String DB2_TYPE_NAME_DATALINK               = "DATALINK";
	public final static String DB2_TYPE_NAME_DATE                   = "DATE";
	public static final String DB2_TYPE_NAME_DBCLOB                 = "DBCLOB";
	/**
	 * DEC and DECIMAL, INT and INTEGER, NUM and NUMERIC are separate constants, so comparing only
	 * against the long form misses the short one.
	 */
	public final static String DB2_TYPE_NAME_DEC                    = "DEC";
	public static final String DB2_TYPE_NAME_DECIMAL                = "DECIMAL";
	public static final String DB2_TYPE_NAME_DOUBLE                 = "DOUBLE";
	public static final String DB2_TYPE_NAME_DOUBLE_BYTE_CHAR_LARGE_OBJECT =
		                    								  "DOUBLE-BYTE CHARACTER LARGE OBJECT";
	public static final String DB2_TYPE_NAME_DOUBLE_PRECISION       = "DOUBLE PRECISION";
	public final static String DB2_TYPE_NAME_FLOAT                  = "FLOAT";
	public static final String DB2_TYPE_NAME_GRAPHIC                = "GRAPHIC";
	public static final String DB2_TYPE_NAME_GRAPHIC_VARYING        = "GRAPHIC VARYING";
	public final static String DB2_TYPE_NAME_INT                    = "INT";
	public static final String DB2_TYPE_NAME_INTEGER                = "INTEGER";
	public final static String DB2_TYPE_NAME_LONGVARCHAR            = "LONG VARCHAR";
	/**
	 * LONGVAR, LONGVARG, TIMESTMP and VARG are contracted spellings kept beside the full names
	 * LONG VARCHAR, LONG VARGRAPHIC, TIMESTAMP and VARGRAPHIC.
	 */
	public static final String DB2_TYPE_NAME_LONGVAR                = "LONGVAR";
	public final static String DB2_TYPE_NAME_LONGVARGRAPHIC         = "LONG VARGRAPHIC";
	public static final String DB2_TYPE_NAME_LONGVARG               = "LONGVARG";
	public final static String DB2_TYPE_NAME_NUM                    = "NUM";
	public final static String DB2_TYPE_NAME_NUMERIC                = "NUMERIC";
	public final static String DB2_TYPE_NAME_REAL                   = "REAL";
	public final static String DB2_TYPE_NAME_ROWID                  = "ROWID";
	public final static String DB2_TYPE_NAME_SMALLINT               = "SMALLINT";
	public final static String DB2_TYPE_NAME_TIME                   = "TIME";
	public static final String DB2_TYPE_NAME_TIMESTAMP              = "TIMESTAMP";
	public static final String DB2_TYPE_NAME_TIMESTMP               = "TIMESTMP";
	public final static String DB2_TYPE_NAME_VARCHAR                = "VARCHAR";
	public static final String DB2_TYPE_NAME_VARGRAPHIC             = "VARGRAPHIC";
	public static final String DB2_TYPE_NAME_VARG                   = "VARG";
	public static final String DB2_TYPE_NAME_VARCHAR_FOR_BIT_DATA   = "VARCHAR FOR BIT DATA";
	/**
	 * The _PARENS forms hold an empty pair of parentheses after the base word, with a space on
	 * each side, so text carrying a length such as VARCHAR(20) FOR BIT DATA equals neither this
	 * nor the plain form until the length is removed.
	 */
	public static final String DB2_TYPE_NAME_VARCHAR_FOR_BIT_DATA_PARENS   
                                                                    = "VARCHAR () FOR BIT DATA";
	public static final String DB2_TYPE_NAME_CHARACTER_FOR_BIT_DATA = "CHARACTER FOR BIT DATA";
	public static final String DB2_TYPE_NAME_CHARACTER_FOR_BIT_DATA_PARENS   
                                                                    = "CHARACTER () FOR BIT DATA";

	// JAVA Types
	public final static String JAVA_TYPE_NAME_BIG_DECIMAL              = "java.math.BigDecimal";
	/**
	 * Java type names come in pairs, fully qualified and simple (the _S suffix); source that
	 * imports the type writes the simple form, so recognising a type means checking both.
	 */
	public final static String JAVA_TYPE_NAME_BIG_DECIMAL_S            = "BigDecimal";
	public final static String JAVA_TYPE_NAME_BLOB                     = "java.sql.Blob";
	public final static String JAVA_TYPE_NAME_BLOB_S                   = "Blob";
	/**
	 * Primitives and byte[] have only one form, as do String and Object, which appear under their
	 * simple names only.
	 */
	public final static String JAVA_TYPE_NAME_BOOLEAN                  = "boolean";
	public final static String JAVA_TYPE_NAME_BYTE                     = "byte";
	public final static String JAVA_TYPE_NAME_BYTE_ARRAY               = "byte[]";
	public final static String JAVA_TYPE_NAME_CLOB                     = "java.sql.Clob";
	public final static String JAVA_TYPE_NAME_CLOB_S                   = "Clob";
	public final static String JAVA_TYPE_NAME_DATE                     = "java.sql.Date";
	public final static String JAVA_TYPE_NAME_DATE_S                   = "Date";
	public final static String JAVA_TYPE_NAME_DOUBLE                   = "double";
	public final static String JAVA_TYPE_NAME_FLOAT                    = "float";
	public final static String JAVA_TYPE_NAME_INT                      = "int";
	public final static String JAVA_TYPE_NAME_LONG                     = "long";
	public final static String JAVA_TYPE_NAME_SHORT                    = "short";
	public final static String JAVA_TYPE_NAME_STRING                   = "String";
	public final static String JAVA_TYPE_NAME_TIME                     = "java.sql.Time";
	public final static String JAVA_TYPE_NAME_TIME_S                   = "Time";
	public final static String JAVA_TYPE_NAME_TIMESTAMP                = "java.sql.Timestamp";
	public final static String JAVA_TYPE_NAME_TIMESTAMP_S              = "Timestamp";

	public final static String JAVA_TYPE_NAME_UNKNOWN                  = "Object";

	//
	// Java type constants
	//
	public final static int JDBC             = 0;
	/**
	 * Access-style codes start at JDBC = 0, unlike groups above that begin at 1, so 0 here is a
	 * real choice and not an unset marker.
	 */
	public final static int SQLJ_STATIC      = 1;
	public final static int SQLJ_DYNAMIC     = 2;
	public final static int PSM              = 3;
	public final static int PLI390    		 = 4;
	public final static int COBOL390    	 = 5;
	public final static int UNKNOWN		     = 4;

	//
	// CREATE PROC/FUNC security type
	//
	public final static int DB2              = 0;
	/**
	 * Security codes 0 to 2 pair by name with PROC_SECURITY_DB2, PROC_SECURITY_USER and
	 * PROC_SECURITY_DEFINER, whose listing order differs, so convert by name.
	 */
	public final static int USER             = 1;
	public final static int DEFINER          = 2;

	// T/P Cat attributes
	public final static int ATTRIBUTE_RETURNS               = 0;
	/**
	 * Attribute codes run 0 to 29 and then 31 to 34, with no constant for 30; an array indexed by
	 * these codes needs 35 slots to reach ATTRIBUTE_RESULT_SETS = 34, and slot 30 is never named.
	 */
	public final static int ATTRIBUTE_SPECIFIC_NAME         = 1;
	public final static int ATTRIBUTE_EXTERNAL_NAME         = 2;
	public final static int ATTRIBUTE_LANGUAGE              = 3;
	public final static int ATTRIBUTE_PARAMETER_STYLE       = 4;
	public final static int ATTRIBUTE_DETERMINISTIC         = 5;
	public final static int ATTRIBUTE_FENCED                = 6;
	public final static int ATTRIBUTE_NULL_INPUT            = 7;
	public final static int ATTRIBUTE_SQL_DATA_ACCESS       = 8;
	public final static int ATTRIBUTE_EXTERNAL_ACTION       = 9;
	public final static int ATTRIBUTE_SCRATCH_PAD           = 10;
	public final static int ATTRIBUTE_FINAL_CALL            = 11;
	public final static int ATTRIBUTE_ALLOW_PARALLEL        = 12;
	public final static int ATTRIBUTE_DBINFO                = 13;
	public final static int ATTRIBUTE_TRANSFORM_GROUP       = 14;
	public final static int ATTRIBUTE_PREDICATE             = 15;
	public final static int ATTRIBUTE_CARDINALITY           = 16;
	public final static int ATTRIBUTE_FEDERATED             = 17;
	public final static int ATTRIBUTE_THREADSAFE            = 18;
	public final static int ATTRIBUTE_SPECIAL_REGISTERS     = 19;
	public final static int ATTRIBUTE_COLLID                = 20;
	public final static int ATTRIBUTE_WLM_ENVIRONMENT       = 21;
	public final static int ATTRIBUTE_ASUTIME_LIMIT         = 22;
	public final static int ATTRIBUTE_STAY_RESIDENT         = 23;
	public final static int ATTRIBUTE_PROGRAM_TYPE          = 24;
	public final static int ATTRIBUTE_SECURITY              = 25;
	public final static int ATTRIBUTE_RUN_OPTIONS           = 26;
	public final static int ATTRIBUTE_COMMIT_ON_RETURN      = 27;
	public final static int ATTRIBUTE_PARAMETER_CCSID       = 28;
	public final static int ATTRIBUTE_STATIC_DISPATCH       = 29;
	/**
	 * Begins the upper run after the unnamed value 30.
	 */
	public final static int ATTRIBUTE_NULL_CALL             = 31;
	public final static int ATTRIBUTE_AS_LOCATOR            = 32;
	public final static int ATTRIBUTE_ROUTINE_TYPE          = 33;
	public final static int ATTRIBUTE_RESULT_SETS           = 34;

	/**
	 * Project extensions include the leading dot, so they are appended directly: "demo" +
	 * PROJECT_EXTENSION gives "demo.dcp".
	 */
	public static final String PROJECT_EXTENSION = ".dcp";
	public static final String SERVERVIEW_PROJECT_EXTENSION = ".dcs";
	public static final String VSA_PROJECT_EXTENSION = ".dcv";
	public static final String DEPLOY_PROJECT_EXTENSION = ".dcb";

	// Length limits
	public final static int MAX_RECENT_FILE_NAME_LENGTH = 55;
	/**
	 * Plain numeric ceilings with no checks in this class; the two source-length limits differ by
	 * platform family, 32672 against 65535, a gap of 32863.
	 */
	public final static int MAX_EXTERNAL_NAME_LENGTH   = 254;
	public final static int MAX_SOURCE_LENGTH_390      = 32672;
	public final static int MAX_SOURCE_LENGTH_UWO      = 65535;
	public final static int CLASS_NAMELEN              = 128;   // Maximum class name length

	// Field names for database browse buttons
	public final static String BROWSE_BUTTON_TEXT  = "...";

	// File names for use by external services and other DC components

	public final static String DC_FILE_ENVSETTINGS          = "DC_FILE_ENVSETTINGS";

	/**
	 * Upper-case words identical to their field names; getActionTranslation does not translate
	 * either.
	 */
	public final static String SHUTDB2TOOLS                 = "SHUTDB2TOOLS";
	public final static String LAUNCHPAD                    = "LAUNCHPAD";

	// Toolbar item names
	public final static String DC_UNDO                       = "DC_UNDO";
	/**
	 * Toolbar item keys each equal their field name, so a key received at runtime maps back to its
	 * field by text.
	 */
	public final static String DC_REDO                       = "DC_REDO";
	public final static String DC_CUT                        = "DC_CUT";
	public final static String DC_COPY                       = "DC_COPY";
	public final static String DC_PASTE                      = "DC_PASTE";
	public final static String DC_INSERTOBJ                  = "DC_INSERTOBJ";
	public final static String DC_INSERTSQL                  = "DC_INSERTSQL";
	public final static String DC_INSERTSQLFGMT              = "DC_INSERTSQLFGMT";
	public final static String DC_FIND                       = "DC_FIND";
	public final static String DC_FINDNEXT                   = "DC_FINDNEXT";
	public final static String DC_FINDPREV					 = "DC_FINDPREV";
	public final static String DC_FINDREPL                   = "DC_FINDREPL";
	public final static String DC_GETFILE                    = "DC_GETFILE";
	public final static String DC_SAVETOFILE                 = "DC_SAVETOFILE";
	public final static String DC_DATA                       = "DC_DATA";
	public final static String DC_DEBUG                      = "DC_DEBUG";
	public final static String DC_EDITOR                     = "DC_EDITOR";
	public final static String DC_OUTPUT                     = "DC_OUTPUT";
	public final static String DC_PROJECT                    = "DC_PROJECT";
	public final static String DC_LEGEND                     = "DC_LEGEND";
	public final static String DC_REFRESH                    = "DC_REFRESH";
	/**
	 * The four DEBUG_STEP keys have no DC_ prefix and differ in text from DC_STEP_INTO,
	 * DC_STEP_OVER and DC_STEP_RETURN below, so the two sets never match each other.
	 */
	public final static String DEBUG_STEPINTO                = "DEBUG_STEPINTO";
	public final static String DEBUG_STEPOVER                = "DEBUG_STEPOVER";
	public final static String DEBUG_STEPRETURN              = "DEBUG_STEPRETURN";
	public final static String DEBUG_STEPTOCURSOR            = "DEBUG_STEPTOCURSOR";
	public final static String DC_CONTROL                    = "DC_CONTROL";
	public final static String DC_DATAWARE                   = "DC_DATAWARE";
	public final static String DC_COMMAND                    = "DC_COMMAND";
	public final static String DC_TASK                       = "DC_TASK";
	public final static String DC_HEALTH                     = "DC_HEALTH";
	public final static String DC_DEPLOYTOOL                 = "DC_DEPLOYTOOL";
	public final static String DC_JOURNAL                    = "DC_JOURNAL";
	public final static String DC_REPLICATION                = "DC_REPLICATION";
	public final static String DC_INFOCATALOG                = "DC_INFOCATALOG";
	public final static String DC_DEVELOPMENT                = "DC_DEVELOPMENT";
	public final static String DC_CCA                        = "DC_CCA";
	public final static String DC_SQLASSIST                  = "DC_SQLASSIST";
	public final static String DC_CALLSTACK                  = "DC_CALLSTACK";
	public final static String DC_VARIABLES                  = "DC_VARIABLES";
	public final static String DC_BREAK_POINTS               = "DC_BREAK_POINTS";
	public final static String DC_RUN                        = "DC_RUN";
	public final static String DC_PAUSE                      = "DC_PAUSE";
	/**
	 * DC_STEP_OUT and DC_STEP_RETURN are separate keys with different text.
	 */
	public final static String DC_RUN_TO_COMPLETION          = "DC_RUN_TO_COMPLETION";
	public final static String DC_STEP_OVER                  = "DC_STEP_OVER";
	public final static String DC_STEP_INTO                  = "DC_STEP_INTO";
	public final static String DC_STEP_OUT                   = "DC_STEP_OUT";
	public final static String DC_STEP_RETURN                = "DC_STEP_RETURN";
	public final static String DC_STEP_CURSOR                = "DC_STEP_CURSOR";
	/**
	 * Toolbar breakpoint keys carry the DC_ prefix and so differ from the service keys
	 * ADD_BREAKPOINT, TOGGLE_BREAKPOINT, REMOVE_BREAKPOINT and REMOVE_ALL_BREAKPOINTS;
	 * getActionTranslation returns them unchanged.
	 */
	public final static String DC_ADD_BREAK                  = "DC_ADD_BREAK";
	public final static String DC_TOGGLE_BREAK               = "DC_TOGGLE_BREAK";
	public final static String DC_REMOVE_BREAK               = "DC_REMOVE_BREAK";
	public final static String DC_REMOVE_ALL_BREAK           = "DC_REMOVE_ALL_BREAK";

	public final static String DC_HELPINDEX                  = "DC_HELPINDEX";
	public final static String DC_GENHELP                    = "DC_GENHELP";
	public final static String DC_KEYBHELP                   = "DC_KEYBHELP";
	public final static String DC_INFOCENTER                 = "DC_INFOCENTER";
	public final static String DC_PRODINFO                   = "DC_PRODINFO";
	/**
	 * The only help key without the DC_ prefix; its text still equals its field name.
	 */
	public final static String DB2_USINGHELP                 = "DB2_USINGHELP";

	// Result View constants
	public final static String OV_REMOVE                 = "REMOVE";
	/**
	 * The OV_ prefix exists only in the field names: OV_REMOVE's text equals the REMOVE service
	 * key, so getActionTranslation(OV_REMOVE) returns the remove text, while OV_REMOVE_ALL,
	 * OV_SAVE_OUTPUT and OV_APPEND_OUTPUT come back unchanged.
	 */
	public final static String OV_REMOVE_ALL             = "REMOVE_ALL";
	public final static String OV_SAVE_OUTPUT            = "SAVE_OUTPUT";
	public final static String OV_APPEND_OUTPUT          = "APPEND_OUTPUT";
	/**
	 * OV_COPY and OV_PRINT likewise share their text with COPY and PRINT, and translate the same
	 * way.
	 */
	public final static String OV_COPY                   = "COPY";
	public final static String OV_PRINT                  = "PRINT";

	// Environment Settings constants
	public final static String ES_RESET                  = "RESET";
	/**
	 * ES_RESET and ES_NEW are bare words; neither is translated, and NEW does not match NEW_DIALOG
	 * or NEW_OBJECT because matching is whole-string.
	 */
	public final static String ES_NEW                    = "NEW";

	// Parameter encoding scheme constants
	public final static String PARM_ENCODING_SCHEME_DEFAULT = "";
	/**
	 * Encoding clauses all begin with CCSID, a space and the scheme name; PARM_SUBTYPE_CCSID below
	 * is exactly that leading word, so startsWith(PARM_SUBTYPE_CCSID) also matches all three of
	 * these.
	 */
	public final static String PARM_ENCODING_SCHEME_EBCDIC  = "CCSID EBCDIC";
	public final static String PARM_ENCODING_SCHEME_ASCII   = "CCSID ASCII";
	public final static String PARM_ENCODING_SCHEME_UNICODE = "CCSID UNICODE";

	// Parameter subtype constants
	public final static String PARM_SUBTYPE_DEFAULT			= "";
	/**
	 * The two FOR ... DATA subtypes differ only in the middle word. FORBITDATA's field name has no
	 * spaces but its value does, and that value is a substring of the FOR BIT DATA type names
	 * above.
	 */
	public final static String PARM_SUBTYPE_SBCS            = "FOR SBCS DATA";
	public final static String PARM_SUBTYPE_MIXED           = "FOR MIXED DATA";
	public final static String PARM_SUBTYPE_CCSID           = "CCSID";
	public final static String FORBITDATA           		= "FOR BIT DATA";

	// Language names as combo values
	public final static String IW_LANGUAGE_NAME_JAVA = "JAVA"; // JAVA as combo value
	/**
	 * IW_LANGUAGE_NAME_JAVA differs in case from LANGUAGE_NAME_JAVA, while the SQL, C and OTHER
	 * combo values equal their LANGUAGE_NAME_ counterparts exactly.
	 */
	public final static String IW_LANGUAGE_NAME_SQL	 = "SQL";  // SQL as combo value
	public final static String IW_LANGUAGE_NAME_C = "C"; // C as combo value
	public final static String IW_LANGUAGE_NAME_OTHER = "OTHER"; // OTHER as combo value

	// Filter types
	public final static int FILTER_ANY               = 0;
	/**
	 * FILTER_ANY and FILTER_ALL reuse the numbers of NO_QUERIES and ONE_QUERY among others, so
	 * they only mean something inside a filter-type field.
	 */
	public final static int FILTER_ALL               = 1;

	// UDB stored procedure templates
	public final static String SP_SQL_HEADER         = "SP_SQL_HDR.FRAGMENT";
	/**
	 * Template file names follow KIND_LANG_PART.FRAGMENT; four routine kinds, two languages and
	 * four parts each give the 32 names in these groups. The file names abbreviate differently
	 * from the fields (HEADER becomes HDR, MBRDATA becomes MBR, METHOD becomes MTHD), so a file
	 * name cannot be built by copying the field name.
	 */
	public final static String SP_SQL_VAR            = "SP_SQL_VAR.FRAGMENT";
	public final static String SP_SQL_EXC            = "SP_SQL_EXC.FRAGMENT";
	public final static String SP_SQL_PRERET         = "SP_SQL_PRERET.FRAGMENT";
	public final static String SP_JAVA_HEADER        = "SP_JAVA_HDR.FRAGMENT";
	public final static String SP_JAVA_IMPORT        = "SP_JAVA_IMPORT.FRAGMENT";
	public final static String SP_JAVA_MBRDATA       = "SP_JAVA_MBR.FRAGMENT";
	public final static String SP_JAVA_METHOD        = "SP_JAVA_MTHD.FRAGMENT";

	// UDB user-defined scalar function templates
	public final static String UDFSCALAR_SQL_HEADER    = "UDFSCA_SQL_HDR.FRAGMENT";
	/**
	 * The scalar-function group shortens SCALAR to SCA in its file names.
	 */
	public final static String UDFSCALAR_SQL_VAR       = "UDFSCA_SQL_VAR.FRAGMENT";
	public final static String UDFSCALAR_SQL_EXC       = "UDFSCA_SQL_EXC.FRAGMENT";
	public final static String UDFSCALAR_SQL_PRERET    = "UDFSCA_SQL_PRERET.FRAGMENT";
	public final static String UDFSCALAR_JAVA_HEADER   = "UDFSCA_JAVA_HDR.FRAGMENT";
	public final static String UDFSCALAR_JAVA_IMPORT   = "UDFSCA_JAVA_IMPORT.FRAGMENT";
	public final static String UDFSCALAR_JAVA_MBRDATA  = "UDFSCA_JAVA_MBR.FRAGMENT";
	public final static String UDFSCALAR_JAVA_METHOD   = "UDFSCA_JAVA_MTHD.FRAGMENT";

	// UDB user-defined ROW function templates
	public final static String UDFROW_SQL_HEADER    = "UDFROW_SQL_HDR.FRAGMENT";
	public final static String UDFROW_SQL_VAR       = "UDFROW_SQL_VAR.FRAGMENT";
	public final static String UDFROW_SQL_EXC       = "UDFROW_SQL_EXC.FRAGMENT";
	public final static String UDFROW_SQL_PRERET    = "UDFROW_SQL_PRERET.FRAGMENT";
	public final static String UDFROW_JAVA_HEADER   = "UDFROW_JAVA_HDR.FRAGMENT";
	public final static String UDFROW_JAVA_IMPORT   = "UDFROW_JAVA_IMPORT.FRAGMENT";
	public final static String UDFROW_JAVA_MBRDATA  = "UDFROW_JAVA_MBR.FRAGMENT";
	public final static String UDFROW_JAVA_METHOD   = "UDFROW_JAVA_MTHD.FRAGMENT";

	// UDB user-defined TABLE function templates
	public final static String UDFTBL_SQL_HEADER    = "UDFTBL_SQL_HDR.FRAGMENT";
	/**
	 * Table-function files use the UDFTBL stem, which here matches the field stem.
	 */
	public final static String UDFTBL_SQL_VAR       = "UDFTBL_SQL_VAR.FRAGMENT";
	public final static String UDFTBL_SQL_EXC       = "UDFTBL_SQL_EXC.FRAGMENT";
	public final static String UDFTBL_SQL_PRERET    = "UDFTBL_SQL_PRERET.FRAGMENT";
	public final static String UDFTBL_JAVA_HEADER   = "UDFTBL_JAVA_HDR.FRAGMENT";
	public final static String UDFTBL_JAVA_IMPORT   = "UDFTBL_JAVA_IMPORT.FRAGMENT";
	public final static String UDFTBL_JAVA_MBRDATA  = "UDFTBL_JAVA_MBR.FRAGMENT";
	public final static String UDFTBL_JAVA_METHOD   = "UDFTBL_JAVA_MTHD.FRAGMENT";

	//
	// -- DCEditor constants
	//

	// Menu Bar Items
	public final static String EDITOR_MENU_FILE                      = "EDITOR_MENU_FILE";
	/**
	 * Editor menu keys equal their field names, with one exception: EDITOR_MENU_EDIT_MENU.
	 */
	public final static String EDITOR_MENUITEM_GET_FILE              = "EDITOR_MENUITEM_GET_FILE";
	public final static String EDITOR_MENUITEM_SAVE_OBJECT           = "EDITOR_MENUITEM_SAVE_OBJECT";
	public final static String EDITOR_MENUITEM_SAVE_OBJECT_AS        = "EDITOR_MENUITEM_SAVE_OBJECT_AS";
	public final static String EDITOR_MENUITEM_SAVE_ALL_OBJECTS      = "EDITOR_MENUITEM_SAVE_ALL_OBJECTS";
	public final static String EDITOR_MENUITEM_CLOSE_OBJECT          = "EDITOR_MENUITEM_CLOSE_OBJECT";
	public final static String EDITOR_MENUITEM_CLOSE_ALL_OBJECTS     = "EDITOR_MENUITEM_CLOSE_ALL_OBJECTS";
	public final static String EDITOR_MENUITEM_RECENT_FILES          = "EDITOR_MENUITEM_RECENT_FILES";
	public final static String EDITOR_MENUITEM_PRINT                 = "EDITOR_MENUITEM_PRINT";


	/**
	 * The value is EDITOR_MENU_EDIT, without the trailing _MENU, so refer to it through this field
	 * rather than by its name.
	 */
	public final static String EDITOR_MENU_EDIT_MENU                 = "EDITOR_MENU_EDIT";
	public final static String EDITOR_MENUITEM_FIND                  = "EDITOR_MENUITEM_FIND";
	public final static String EDITOR_MENUITEM_UNDO                  = "EDITOR_MENUITEM_UNDO";
	public final static String EDITOR_MENUITEM_REDO                  = "EDITOR_MENUITEM_REDO";
	public final static String EDITOR_MENUITEM_CHECK                 = "EDITOR_MENUITEM_CHECK";
	public final static String EDITOR_MENUITEM_INSERT_SQL            = "EDITOR_MENUITEM_INSERT_SQL";
	public final static String EDITOR_MENUITEM_INSERT_SQL_FRAGMENT   = "EDITOR_MENUITEM_INSERT_SQL_FRAGMENT";
	public final static String EDITOR_MENUITEM_IF                    = "EDITOR_MENUITEM_IF";
	public final static String EDITOR_MENUITEM_CASE_SIMPLE           = "EDITOR_MENUITEM_CASE_SIMPLE";
	public final static String EDITOR_MENUITEM_CASE_SEARCHED         = "EDITOR_MENUITEM_CASE_SEARCHED";
	public final static String EDITOR_MENUITEM_LOOP                  = "EDITOR_MENUITEM_LOOP";
	public final static String EDITOR_MENUITEM_REPEAT                = "EDITOR_MENUITEM_REPEAT";
	public final static String EDITOR_MENUITEM_WHILE                 = "EDITOR_MENUITEM_WHILE";

	/**
	 * Editor debug item keys are separate strings from the toolbar DEBUG_STEP keys and the DC_
	 * debug keys, so a handler keyed on one set never receives the other.
	 */
	public final static String EDITOR_MENU_DEBUG                 = "EDITOR_MENU_DEBUG";
	public final static String EDITOR_MENUITEM_BUILD_FOR_DEBUG       = "EDITOR_MENUITEM_BUILD_FOR_DEBUG";
	public final static String EDITOR_MENUITEM_RUN_IN_DEBUG          = "EDITOR_MENUITEM_RUN_IN_DEBUG";
	public final static String EDITOR_MENUITEM_PAUSE_DEBUG           = "EDITOR_MENUITEM_PAUSE_DEBUG";
	public final static String EDITOR_MENUITEM_RUN_TO_COMPLETION     = "EDITOR_MENUITEM_RUN_TO_COMPLETION";
	public final static String EDITOR_MENUITEM_ADD_BREAKPOINT        = "EDITOR_MENUITEM_ADD_BREAKPOINT";
	public final static String EDITOR_MENUITEM_TOGGLE_BREAKPOINT     = "EDITOR_MENUITEM_TOGGLE_BREAKPOINT";
	public final static String EDITOR_MENUITEM_REMOVE_BREAKPOINT     = "EDITOR_MENUITEM_REMOVE_BREAKPOINT";
	public final static String EDITOR_MENUITEM_REMOVE_ALL_BREAKPOINTS= "EDITOR_MENUITEM_REMOVE_ALL_BREAKPOINTS";
	public final static String EDITOR_MENUITEM_STEP_INTO             = "EDITOR_MENUITEM_STEP_INTO";
	public final static String EDITOR_MENUITEM_STEP_OVER             = "EDITOR_MENUITEM_STEP_OVER";
	public final static String EDITOR_MENUITEM_STEP_RETURN           = "EDITOR_MENUITEM_STEP_RETURN";
	public final static String EDITOR_MENUITEM_STEP_TO_CURSOR        = "EDITOR_MENUITEM_STEP_TO_CURSOR";
	public final static String EDITOR_MENUITEM_SHOW_DEBUG_VIEWS      = "EDITOR_MENUITEM_SHOW_DEBUG_VIEWS";

	public final static String EDITOR_MENU_HELP                      = "EDITOR_MENU_HELP";
	public final static String EDITOR_MENUITEM_HELP_INDEX            = "EDITOR_MENUITEM_HELP_INDEX";
	public final static String EDITOR_MENUITEM_GENERAL_HELP          = "EDITOR_MENUITEM_GENERAL_HELP";
	public final static String EDITOR_MENUITEM_USING_HELP            = "EDITOR_MENUITEM_USING_HELP";
	public final static String EDITOR_MENUITEM_INFORMATION_CENTER    = "EDITOR_MENUITEM_INFORMATION_CENTER";
	public final static String EDITOR_MENUITEM_PRODUCT_INFORMATION   = "EDITOR_MENUITEM_PRODUCT_INFORMATION";

	//
	// Server view and project view settings
	//
	public final static String SERVER_VIEW_SETTINGS = "SERVER_VIEW_SETTINGS";
	/**
	 * SERVER_VIEW_PROJECT is a mixed-case single word, unlike the upper-case settings keys beside
	 * it.
	 */
	public final static String PROJECT_VIEW_SETTINGS = "PROJECT_VIEW_SETTINGS";
	public final static String SERVER_VIEW_PROJECT = "ServerView";
	//
	// Database code page types
	//
	public static final int UNDEFINDED = 1;                 // Character set undefined
	/**
	 * Code-page kinds run 1 to 5 and the file link options below continue at 6 to 8, so the two
	 * groups never share a value and could sit in one field without ambiguity.
	 */
	public static final int SINGLE_BYTE_CHARACTER_SET = 2; // Single byte character set
	public static final int MIXED_BYTE_CHARACTER_SET = 3; // Mixed byte character set
	public static final int DEFINED_BY_CCSID = 4;           // Defined by CCSID
	public static final int NO_CHARACTER_SET_TRANSLATION = 5; // No character set translation
	//
	// File Link Options types
	//
	public static final int NO_FILE_LINK_CONTROL = 6;                //  no file link control
	public static final int FILE_LINK_CONTROL_DEFAULT = 7;             //  file link control (default)
	public static final int FILE_LINK_CONTROL_WITH_OPTIONS = 8;           //  file link control with options

	//
	// Trigger granularity
	//
  public final static String TRIGGER_GRANULARITY_S = "granularity=S"; // Statement
  /**
   * Trigger values are key=value pairs: splitting TRIGGER_GRANULARITY_R at '=' gives the key
   * granularity and the one-letter value R, and TRIGGER_ACTIVATION_TIME_I splits into
   * activationTime and I.
   */
  public final static String TRIGGER_GRANULARITY_R = "granularity=R"; // Row
	//
	// Table trigger activation time
	//
  public final static String TRIGGER_ACTIVATION_TIME_I = "activationTime=I"; 	// AFTER
	//
	//	Methods
	//

	// Returns the translated name of a service action; unknown actions are returned unchanged
	public static String getActionTranslation(String action) {
		// Starts as null, but every path below assigns it, including the final else, so null comes
		// back only when a null action falls through to that else.
		String returnValue = null;
	    // Each test calls equals on the literal, not on action, so a null action never throws; it
	    // fails every test and reaches the else. The literals repeat the text of the service
	    // constants above instead of referring to them, so a change to a constant's text must be
	    // copied here by hand.
	    if ("CREATE_JAVA".equals(action)) {
				// The result comes from MsgResources.get with a fixed index; CREATE_JAVA shares
				// this index with many creation keys, so they all yield the same text.
				returnValue = MsgResources.get(307);
		} else if ("PASTE".equals(action)) {
				returnValue = MsgResources.get(323);
	    } else if ("REMOVE_IDE_FILE".equals(action)) {
	    	returnValue = MsgResources.get(327);
	    } else if ("SAVE_OBJECT".equals(action)) {
	    	returnValue = MsgResources.get(333);
		} else if ("EXPLAIN".equals(action)) {
				returnValue = MsgResources.get(317);
	    } else if ("GENERATE".equals(action)) {
	    	returnValue = MsgResources.get(320);
		} else if ("NEW_OR_OPEN_DIALOG".equals(action)) {
				returnValue = MsgResources.get(307);
		} else if ("CREATE_MQ_USING_WIZARD".equals(action)) {
				returnValue = MsgResources.get(307);
	    } else if ("DEPLOY".equals(action)) {
	    	returnValue = MsgResources.get(310);
		} else if ("EXPORT".equals(action)) {
				returnValue = MsgResources.get(318);
	    } else if ("TEST".equals(action)) {
	    	returnValue = MsgResources.get(331);
		} else if ("IMPORT_BUILD".equals(action)) {
				returnValue = MsgResources.get(321);
		} else if ("REFRESH".equals(action)) {
				returnValue = MsgResources.get(326);
		} else if ("DISCONNECT".equals(action)) {
			returnValue = MsgResources.get(311);
		} else if ("EDIT_IDE_FILE".equals(action)) {
			returnValue = MsgResources.get(314);
	    } else if ("SAVE_PROJECT_AS".equals(action)) {
		    returnValue = MsgResources.get(333);
		} else if ("RUN".equals(action)) {
				returnValue = MsgResources.get(331);
		} else if ("NEW_DIALOG".equals(action)) {
				returnValue = MsgResources.get(307);
		} else if ("EXPORT_USING_WIZARD".equals(action)) {
				returnValue = MsgResources.get(318);
	    } else if ("TBL".equals(action)) {
	    	returnValue = MsgResources.get(307);
		} else if ("REMOVE_QUIET".equals(action)) {
				returnValue = MsgResources.get(327);
		} else if ("CREATE_FILE".equals(action)) {
				returnValue = MsgResources.get(307);
		} else if ("CONNECT_ALL".equals(action)) {
				returnValue = MsgResources.get(305);
	    } else if ("CONNECT".equals(action)) {
	    	returnValue = MsgResources.get(304);
		} else if ("DISCONNECT_ALL".equals(action)) {
				returnValue = MsgResources.get(312);
		} else if ("SAVE_OBJECT_AS".equals(action)) {
				returnValue = MsgResources.get(333);
	    } else if ("VIEW".equals(action)) {
	    	returnValue = MsgResources.get(335);
		} else if ("RUN_AGAIN".equals(action)) {
				returnValue = MsgResources.get(331);
		} else if ("SAVE_IDE_FILE_AS".equals(action)) {
				returnValue = MsgResources.get(333);
		} else if ("RELATED".equals(action)) {
				returnValue = MsgResources.get(328);
	    } else if ("EDIT".equals(action)) {
	    	returnValue = MsgResources.get(314);
		} else if ("CREATE_C".equals(action)) {
				returnValue = MsgResources.get(307);
		} else if ("CREATE_SQL_USING_WIZARD".equals(action)) {
				returnValue = MsgResources.get(307);
		} else if ("REFRESH_SQL_BUILD_SETTINGS".equals(action)) {
				returnValue = MsgResources.get(326);
	    } else if ("DEBUG_DIALOG".equals(action)) {
	    	returnValue = MsgResources.get(308);
		} else if ("CHECKIN".equals(action)) {
				returnValue = MsgResources.get(302);
		} else if ("NEW_UDF_WITH_OLEDB_WIZARD".equals(action)) {
				returnValue = MsgResources.get(307);
		} else if ("IMPORT_USING_WIZARD".equals(action)) {
				returnValue = MsgResources.get(321);
	    } else if ("SAMPLE".equals(action)) {
	    	returnValue = MsgResources.get(332);
		} else if ("REMOVE_OBJECT".equals(action)) {
				returnValue = MsgResources.get(327);
		} else if ("CREATE_OBJ_USING_LAUNCHPAD".equals(action)) {
				returnValue = MsgResources.get(307);
	    } else if ("NEW_UDF_WITH_MQ_WIZARD".equals(action)) {
	    	returnValue = MsgResources.get(307);
		} else if ("NEW_PROJECT".equals(action)) {
				returnValue = MsgResources.get(307);
		} else if ("ADD_WIZARD".equals(action)) {
				returnValue = MsgResources.get(296);
	    } else if ("ADOCMD".equals(action)) {
	    	returnValue = MsgResources.get(298);
		} else if ("SAVE_IDE_FILE".equals(action)) {
				returnValue = MsgResources.get(333);
		} else if ("SAVEAS_DIALOG".equals(action)) {
				returnValue = MsgResources.get(333);
	    } else if ("CREATE_XML_USING_WIZARD".equals(action)) {
	    	returnValue = MsgResources.get(307);
		} else if ("CREATE_USING_WIZARD".equals(action)) {
				returnValue = MsgResources.get(307);
		} else if ("ADD".equals(action)) {
				returnValue = MsgResources.get(296);
	    } else if ("ADD_REPLACE".equals(action)) {
	    	returnValue = MsgResources.get(296);
		} else if ("CREATE_JAVA_USING_WIZARD".equals(action)) {
				returnValue = MsgResources.get(307);
		} else if ("CREATE_BUILD_USING_WIZARD".equals(action)) {
				returnValue = MsgResources.get(307);
	    } else if ("RESTORE".equals(action)) {
	    	returnValue = MsgResources.get(330);
		} else if ("SAVE_FILE".equals(action)) {
				returnValue = MsgResources.get(333);
		} else if ("NEW_OBJECT".equals(action)) {
				returnValue = MsgResources.get(307);
	    } else if ("RUN_DIALOG".equals(action)) {
	    	returnValue = MsgResources.get(331);
		} else if ("REFRESH_CLEAR".equals(action)) {
				returnValue = MsgResources.get(326);
		} else if ("PRINT".equals(action)) {
				returnValue = MsgResources.get(324);
	    } else if ("SAVE_CM_FILE".equals(action)) {
	    	returnValue = MsgResources.get(333);
		} else if ("IMPORT".equals(action)) {
				returnValue = MsgResources.get(321);
		} else if ("NEW_UDF_WITH_XML_WIZARD".equals(action)) {
				returnValue = MsgResources.get(307);
	    } else if ("DEBUG".equals(action)) {
	    	returnValue = MsgResources.get(308);
		} else if ("BUILD_FOR_DEBUG".equals(action)) {
				returnValue = MsgResources.get(301);
		} else if ("CHECKOUT".equals(action)) {
				returnValue = MsgResources.get(303);
		} else if ("ADO_CONNECTION".equals(action)) {
				returnValue = MsgResources.get(299);
	    } else if ("BUILD".equals(action)) {
	    	returnValue = MsgResources.get(300);
		} else if ("SAVE_CM_FILE_AS".equals(action)) {
				returnValue = MsgResources.get(333);
		} else if ("SAVE_PROJECT".equals(action)) {
			returnValue = MsgResources.get(333);
		} else if ("REMOVE_CM_FILE".equals(action)) {
				returnValue = MsgResources.get(327);
		} else if ("REPLACE".equals(action)) {
				returnValue = MsgResources.get(336);
	    } else if ("COPY".equals(action)) {
	    	returnValue = MsgResources.get(306);
		} else if ("CREATE".equals(action)) {
				returnValue = MsgResources.get(307);
	    } else if ("SQL".equals(action)) {
	    	returnValue = MsgResources.get(334);
		} else if ("PROPERTIES_CREATE".equals(action)) {
				returnValue = MsgResources.get(307);
		} else if ("RENAME".equals(action)) {
				returnValue = MsgResources.get(329);
	    } else if ("OPEN_PROJECT".equals(action)) {
	    	returnValue = MsgResources.get(322);
		} else if ("ADD_PROJECT".equals(action)) {
				returnValue = MsgResources.get(297);
		} else if ("CREATE_OLEDB_USING_WIZARD".equals(action)) {
				returnValue = MsgResources.get(307);
	    } else if ("CREATE_SQL".equals(action)) {
	    	returnValue = MsgResources.get(307);
		} else if ("DROP".equals(action)) {
				returnValue = MsgResources.get(313);
		} else if ("REMOVE".equals(action)) {
				returnValue = MsgResources.get(327);
	    } else if ("EDIT_OBJECT".equals(action)) {
	    	returnValue = MsgResources.get(314);
		} else if ("REBUILD".equals(action)) {
				returnValue = MsgResources.get(325);
		} else {
				// The input reference is returned as is, so a caller cannot tell an untranslated
				// key from text that happens to equal it; getActionTranslation("EXIT") returns
				// "EXIT".
				returnValue = action;
		}

	    // Single exit: the value is either a lookup result or the unchanged input.
	    return returnValue;
	  }
}
