package com.ibm.ftt.language.pli.propertypages;

/**
 * This class creates the PL/I Build property page for a MVS resource.
 */
public class PBMVSResourcePLIPropertyPage extends PBPLISettingsPropertyPage {

	/**
	 * This field provides the Copyright notice for this source file.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * Returns a <code>PBPLITabCreator</code> that creates the tabs contained on the
	 * Build property page.
	 * <p>
	 * @return the <code>PBPLITabCreator</code>
	 */
	protected PBPLITabCreator getTabCreator(){
		// The flag passed as true marks the creator as serving an MVS resource page; the base page
		// passes false.
		return new PBPLITabCreator(true);
	}
}
