/*
 * Defines a fixed set of file and container operation kinds as shared instances, each wrapping an
 * int code, with toString mapping the code to a message string from CoreResourcesResources. There
 * is no equals override, so two instances with the same code are not equal; callers should compare
 * against the shared constants.
 */
package com.ibm.ftt.resources.core.filevalidator;

import com.ibm.ftt.resources.core.CoreResourcesResources;

/**
 * Enumeration of the types of file and container operations that can be performed.
 *
 */
public class OperationType 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-L44, (C) Copyright Sample Vendor 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.".intern(); //$NON-NLS-1$
	
	/**
	 * Each code must stay distinct, because toString picks its text by code alone.
	 */
	public static final int READ_CONST = 1;
	public static final int WRITE_CONST = 2;
	public static final int DELETE_CONST = 3;
	public static final int RENAME_CONST = 4;
	public static final int MIGRATE_CONST = 5;
	public static final int COMPRESS_CONST = 6;
	
	public static final OperationType READ = new OperationType(READ_CONST);
	public static final OperationType WRITE = new OperationType(WRITE_CONST);
	public static final OperationType DELETE = new OperationType(DELETE_CONST);
	public static final OperationType RENAME = new OperationType(RENAME_CONST);
	public static final OperationType MIGRATE = new OperationType(MIGRATE_CONST);
	public static final OperationType COMPRESS = new OperationType(COMPRESS_CONST);

	private int type;
	
	/**
	 * Being protected, subclasses can create further kinds with other codes.
	 */
	protected OperationType(int type)
	{
		this.type = type;
	}
	
	public String toString()
	{
		switch(type)
		{
		case READ_CONST: return CoreResourcesResources.VALIDATOR_READ_OPERATION;
		case WRITE_CONST: return CoreResourcesResources.VALIDATOR_WRITE_OPERATION;
		case DELETE_CONST: return CoreResourcesResources.VALIDATOR_DELETE_OPERATION;
		case RENAME_CONST: return CoreResourcesResources.VALIDATOR_RENAME_OPERATION;
		case MIGRATE_CONST: return CoreResourcesResources.VALIDATOR_MIGRATE_OPERATION;
		case COMPRESS_CONST: return CoreResourcesResources.VALIDATOR_COMPRESS_OPERATION;
		// Codes outside 1 to 6 fall back to Object's text: class name and hash code.
		default: return super.toString();
		}
	}
}
