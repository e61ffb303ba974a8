package com.ibm.ftt.services.build;

/**
 * The purpose of this class is to act as a container for information related
 * to the walkback of the compiler log to the resource involved in the error.
 *
 */
public class StatementWalkbackPackage {
	
	public final static String COPY_RIGHT =
			"  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2008, 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	/**
	 * File number
	 */
	protected String fileNumber;

	/**
	 * Statement number
	 */
	protected String statementNumber;


	/**
	 * File name
	 */
	protected String fileName;


	public String getFileNumber() {
		return fileNumber;
	}

	/**
	 * The file and statement numbers are kept as strings exactly as given. No numeric parsing or
	 * range check is applied.
	 */
	public void setFileNumber(String fileNumber) {
		this.fileNumber = fileNumber;
	}

	public String getStatementNumber() {
		return statementNumber;
	}

	public void setStatementNumber(String statementNumber) {
		this.statementNumber = statementNumber;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * The name is stored independently of the file number. This class does not check that they
	 * refer to the same file.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
