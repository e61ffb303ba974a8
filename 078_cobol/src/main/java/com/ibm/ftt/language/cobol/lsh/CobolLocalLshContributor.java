/*
 * Supplies COBOL language-sensitive help for the editor but reports it unavailable for local
 * files. getLshPage first asks ElshSupport for a z/OS COBOL help page for the active view. Only
 * when that returns null does it fall back to an MvsLpexLshSupport built on the same editor.
 */
package com.ibm.ftt.language.cobol.lsh;

import com.ibm.ftt.lpex.mvs.lsh.MvsLpexLshSupport;
import com.ibm.ftt.lpex.systemz.ISystemzLpexLshContributor;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.systemz.common.elsh.ElshSupport;

import org.eclipse.core.resources.IFile;

public class CobolLocalLshContributor implements ISystemzLpexLshContributor  {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	public boolean isLshAvailable(IFile source) {
		/* LSH is not available for local files */
		return false;
	}

	public String getLshPage(SystemzLpex lpex) {
		/* for Local File call the LSH Helper ElshSupport.getHelpPage(<platform>, <application>, <LPEXView>) */
		String result = ElshSupport.getHelpPage("ZOS", "COBOL", lpex.getActiveLpexView()); //$NON-NLS-1$ //$NON-NLS-2$
		
		// A null result from the first helper is the only case that triggers the fallback lookup;
		// any non-null page is returned as is.
		if (result == null) {
			MvsLpexLshSupport lshSupport = new MvsLpexLshSupport(lpex);
			result = lshSupport.getHelpPage(lpex.getActiveLpexView());
		}
		
		return result;
	}

}
