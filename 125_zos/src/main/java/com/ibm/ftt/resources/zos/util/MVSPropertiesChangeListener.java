/*
 * Declares one callback that receives a source object; implementers decide how to react when the
 * properties of that source change.
 */
package com.ibm.ftt.resources.zos.util;

public interface MVSPropertiesChangeListener
{

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07," +	//$NON-NLS-0$ 
	" Copyright Example Corp. 2005 " + //$NON-NLS-0$ 
	"All rights reserved." +	//$NON-NLS-0$ 
	"  US Government Users Restricted Rights - Use," + " duplication or disclosure restricted by GSA ADP Schedule" + " Contract with Example Corp."; //$NON-NLS-1$	//$NON-NLS-0$ 

    public void propertiesChanged(Object source);
}
