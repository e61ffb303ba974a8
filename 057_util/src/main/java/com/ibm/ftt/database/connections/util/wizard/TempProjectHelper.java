/*
 * Holds string keys for project settings such as current schema, current path and project levels,
 * alongside the constants inherited from CoreProjectHelperConstants.
 */
package com.ibm.ftt.database.connections.util.wizard;

import com.ibm.datatools.common.util.CoreProjectHelperConstants;

/**
 * Project property keys.
 */
public class TempProjectHelper implements CoreProjectHelperConstants {

	static public final String CURRENT_SCHEMA = "currentSchema"; 
	static public final String CURRENT_SCHEMA_TO_USERID = "useridCurrentSchema"; 	
	static public final String GENERATE_SCHEMA = "generateSchema"; 
	static public final String IMPLTREATED_ASUSERCODE = "implTreatedAsUserCode"; 
	static public final String ENABLE_SQL_CAPTURING = "enableSqlCapturing"; 
	
	static public final String PUREQUERY_PROJECT_LEVEL = "DSDLevel";
	static public final String DATA_ACCESS_DEV_PROJECT_LEVEL = "DataAccessDevLevel";
	
	static public final String PDQXML_BIND_ON_SAVE = "pdqxmlBindOnSave";
	static public final String XMLJPA_PATH = "XmlJpaPath";
	
	/**
	 * Each value is the literal key text, so editing a string changes what is looked up.
	 */
	static public final String CURRENT_PATH = "currentPath";
}
