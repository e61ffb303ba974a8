/*
 * Narrows ILZOSProjectOnlineState with no new operations; the factory's
 * createLZOSProjectOnlineState returns this type.
 */
package com.ibm.ftt.projects.zos.zoslogical;

public interface LZOSProjectOnlineState extends ILZOSProjectOnlineState
{
    public static final String COPY_RIGHT = 
		  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
		  " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS$

}
