package com.ibm.ftt.ui.projects.actions.database;

/**
 * Constants used for data access support
 */
public interface IDataAccessSupportConstants {

	/**
	 * Constants shared by the data access support actions.
	 */
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Qualifier for the project persistent property that tells the SQL outline which product
	 * contributed the project type.
	 */
	public static final String OUTLINE_POPULATOR_QUALIFIER = "com.ibm.datatools.javatool.plus.ui.sqloutline.populator"; //$NON-NLS-1$
	
	public static final String DATA_ACCESS_DEV_NATURE_ID = "com.ibm.datatools.javatool.core.dataAccessDevNature"; //$NON-NLS-1$
	/**
	 * Standard Java nature ID of the Eclipse Java development tools.
	 */
	public static final String TEMP_JAVA_NATURE_ID = "org.eclipse.jdt.core.javanature"; //$NON-NLS-1$
	
	public static final String SQLOUTLINEVIEW_CONTRIBUTING_PRODUCT_PROJECTTYPE_KEY = "ContributingProductProjectType"; //$NON-NLS-1$
	/**
	 * Keys for the project and subproject names.
	 */
	public static final String RDZ_PROJECT_NAME_KEY = "PROJECTNAME";
	public static final String RDZ_SUBPROJECT_NAME_KEY = "SUBPROJECTNAME";
	public static final String SQLOUTLINEVIEW_RDZREMOTEPROJECTTYPE = "RDzRemote"; // key for the remote project type //$NON-NLS-1$
	public static final String SQLOUTLINEVIEW_RDZLOCALPROJECTTYPE = "RDzLocal"; // key for the local project type //$NON-NLS-1$
}
