/*
 * Static factories hand out new, empty logical project, folder and file objects; their
 * constructors are protected, so code outside this package can only create them here.
 */
package com.ibm.ftt.projects.eclipse.eclipselogical;

public class EclipseLogicalResourceUtility {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Systems, 5724-T07, Copyright Northwind Systems 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; 

	/**
	 * The returned project reads its name and full path from its referent, so set a referent
	 * before calling those getters.
	 */
	public static LProject createLProject() {

		LProject project = new LProject();
		return project;
	}


	public static LFolder createLFolder() {

		LFolder folder = new LFolder();
		return folder;
	}


	public static LFile createLFile() {

		LFile file = new LFile();
		return file;
	}
}
