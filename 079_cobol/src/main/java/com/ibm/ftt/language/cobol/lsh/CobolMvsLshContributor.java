/*
 * Offers COBOL language-sensitive help only for remote MVS files, the exact opposite of the check
 * in CobolLocalLshContributor, so for a given file one of the two accepts it. The help page is
 * looked up in the same two steps: first ElshSupport with the ZOS and COBOL keys, then a fresh
 * MvsLpexLshSupport for the active view.
 */
package com.ibm.ftt.language.cobol.lsh;

import com.ibm.ftt.lpex.mvs.lsh.MvsLpexLshSupport;
import com.ibm.ftt.lpex.systemz.ISystemzLpexLshContributor;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.systemz.common.editor.embedded.ElshSupport;

import org.eclipse.core.resources.IFile;

public class CobolMvsLshContributor implements ISystemzLpexLshContributor{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, " //$NON-NLS-1$
		+ "Copyright Example Vendor 2001, 2005 " //$NON-NLS-1$
		+ "All rights reserved.  US Government Users Restricted Rights - " //$NON-NLS-1$
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
		+ "Contract with Example Vendor."; //$NON-NLS-1$
	
	public CobolMvsLshContributor(){
	}
	
	/*
	 * Language sensitive help is available only for remote MVS files
	 */
	public boolean isLshAvailable(IFile file) {
		if (PBResourceUtils.isRemoteMVS(file) == true) { // is remote MVS
			return true;
		}
		return false;
	}
	
	public String getLshPage(SystemzLpex lpex){
		String page = ElshSupport.getHelpPage("ZOS", "COBOL", lpex.getActiveLpexView()); //$NON-NLS-1$ //$NON-NLS-2$
		if (page != null) return page;

		MvsLpexLshSupport lshSupport = new MvsLpexLshSupport(lpex);
		// A new helper is built on each call that gets here, and nothing is cached between calls.
		return lshSupport.getHelpPage(lpex.getActiveLpexView());
	}
	
}
