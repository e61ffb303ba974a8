package com.ibm.ftt.ui.actions;

/*******************************************************************************
 * <p>
 * This interface defines static data used to identify the SQLOUTLINEVIEW.
 * </p>
 * 
 ******************************************************************************/
public interface IDataAccessSupportConstants
{
	public static final String COPY_RIGHT = "  Licensed Materials - "
			+ "Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved. "
			+ " US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Qualifier used to identify outline populator contributions for the SQL outline view.
	 */
	public static final String OUTLINE_POPULATOR_QUALIFIER = "com.ibm.datatools.javatool.plus.ui.sqloutline.populator";

	/**
	 * The value of the unique ID of the Data Access Development Nature (aka
	 * Java Nature plus Data Access Development Nature), used as a project
	 * nature in the ".projects".
	 */
	public static final String DATA_ACCESS_DEV_NATURE_ID = "com.ibm.datatools.javatool.core.dataAccessDevNature";

	/**
	 * Standard Java project nature identifier, kept beside the data access nature so callers can
	 * check either on a project.
	 */
	public static final String TEMP_JAVA_NATURE_ID = "org.eclipse.jdt.core.javanature";
	/**
	 * The value of the parameter key of the properties table
	 * "ContributingProductProjectType" used to determine what type of project
	 * we are dealing with internally to the SQLOUTLINEVIEW only. This value
	 * must match the value set in the various project population source
	 * extensions.
	 */
	public static final String SQLOUTLINEVIEW_CONTRIBUTING_PRODUCT_PROJECTTYPE_KEY = "ContributingProductProjectType";

	/**
	 * The value of the parameter key of the properties table "PROJECTNAME" used
	 * to store the name of an RDZ physical .bnd file backing a Java class in
	 * the outline. This value must match the value set in the various project population source
	 * extensions.
	 */
	public static final String RDZ_PROJECT_NAME_KEY = "PROJECTNAME";

	/**
	 * The value of the parameter key of the properties table "SUBPROJECTNAME"
	 * used to store the name of an RDZ physical .bnd file backing a Java class
	 * in the outline. This value must match the value set in the various project population source
	 * extensions.
	 */
	public static final String RDZ_SUBPROJECT_NAME_KEY = "SUBPROJECTNAME";

	/**
	 * The value of the project type used to designate the entry in the outline
	 * is associated with a positive RDz Remote Project .bnd file with an
	 * accompanying RDz Local Project. This value must match the value set in the various project population source
	 * extensions.
	 */
	public static final String SQLOUTLINEVIEW_RDZREMOTEPROJECTTYPE = "RDzRemote";

	/**
	 * The value of the project type used to designate the entry in the outline
	 * is associated with a negative RDz Remote Project .bnd file with an
	 * accompanying RDz Local Project but no Remote Project. This value must match the value set in the various project population source
	 * extensions.
	 */
	public static final String SQLOUTLINEVIEW_RDZLOCALPROJECTTYPE = "RDzLocal";
}
