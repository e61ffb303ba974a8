/*
 * Holds bit flags for kinds of file systems, each with a matching string id. The flags are powers
 * of two, so several can be OR-ed into one mask.
 */
package com.ibm.ftt.resources.core.physical;

public interface IPopulatorConstants {
	static String COPY_RIGHT = 
	"  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2005 All rights reserved."+
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";   

	/**
	 * For example, MVSFiles | USSFiles gives 2 + 4 = 6, and (mask & USSFiles) != 0 tests whether a
	 * mask includes one kind.
	 */
	public static final int WindowsFiles = 1;
	public static final int MVSFiles = 2;
	public static final int USSFiles = 4;
	public static final int AIXFiles = 8;
	public static final int UnixFiles = 16;
	public static final int LinuxFiles = 32;
	public static final int PowerLinuxFiles = 64;
	
	public static final String WindowsFilesId = "ibm.filesLocal"; //$NON-NLS-1$
	public static final String MVSFilesId = "ibm.mvs.files"; //$NON-NLS-1$
	public static final String USSFilesId = "ibm.uss.files"; //$NON-NLS-1$
	public static final String AIXFilesId = "ibm.files.aix"; //$NON-NLS-1$
	public static final String UnixFilesId = "ibm.files"; //$NON-NLS-1$
	/**
	 * UnixFilesId and LinuxFilesId hold the same string, so the id alone does not tell these two
	 * kinds apart.
	 */
	public static final String LinuxFilesId = "ibm.files"; //$NON-NLS-1$
	public static final String PowerLinuxFilesId = "ibm.files.powerlinux"; //$NON-NLS-1$

}
