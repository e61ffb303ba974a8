/*
 * Overrides isEnabled from RemotelyManagedAction so that it returns true for every selection,
 * including an empty or null array, since the argument is never read.
 */
package com.ibm.ftt.configurations.actions.filters;

import com.ibm.ftt.configurations.actions.RemotelyManagedAction;

public class DragFromPhysicalRemoteFilter extends RemotelyManagedAction {

	 /**
	  * Compile-time licence constant; the NON-NLS marker keeps Eclipse string externalization from
	  * flagging it.
	  */
	 public static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleCo, 5724-T07, Copyright ExampleCo Inc. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo Inc."; //$NON-NLS-1$


		  /*
		   * @see com.ibm.ftt.configurations.actions.RemotelyManagedAction#isEnabled(java.lang.Object[])
		   */
		  @Override
		  public boolean isEnabled(Object[] selectedItems) {
			  
		    // always enabled, whatever the selection
			return true;
		  }


}
