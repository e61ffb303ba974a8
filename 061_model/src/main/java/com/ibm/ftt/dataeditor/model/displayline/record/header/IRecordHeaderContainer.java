package com.ibm.ftt.dataeditor.model.displayline.record.header;

/**
 * Interface implemented by any object that holds
 * a RecordHeader for a given model.
 * 
 *
 */

public interface IRecordHeaderContainer 
{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Retrieves the RecordHeader attached to this IRecordHeaderContainer
	 * 
	 * @return the RecordHeader attached to this IRecordHeaderContainer
	 */
	
	public abstract RecordHeader getHeader();
}
