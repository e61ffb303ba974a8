package com.ibm.ftt.debug.ui.composites;

import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionListener;

/**
 * Implementers receive both widget selection and text modification events.
 */
public interface IConnectionSettingsCompositeListener extends SelectionListener,ModifyListener {
	public static final String COPY_RIGHT =  "  Licensed Materials - Property of IBM, 5724-T07," + 
			" Copyright IBM Corp. 2015 All rights reserved." + 
			"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
}
