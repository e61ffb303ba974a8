/*
 * Provides the COBOL settings property page for MVS resources by reusing
 * PBCOBOLSettingsPropertyPage unchanged, except that getTabCreator returns a PBCobolTabCreator
 * constructed with true.
 */
package com.ibm.ftt.language.cobol.propertypages;

public class PBMVSResourceCOBOLPropertyPage extends PBCOBOLSettingsPropertyPage {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, " + //$NON-NLS-1$
		"Copyright IBM Corp. 2005 All rights reserved.  US " + //$NON-NLS-1$
		"Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with " + //$NON-NLS-1$
		"IBM Corp."; //$NON-NLS-1$
		
		
		@Override
		protected PBCobolTabCreator getTabCreator(){
			return new PBCobolTabCreator(true);
		}
	
}
