/*
 * Chooses the help page for a PL/I editor. It first asks ElshSupport for a z/OS PL/I page for the
 * active view, and falls back to the MVS editor help support when that lookup returns null.
 */
package com.ibm.ftt.language.pli.lsh;

import com.ibm.ftt.lpex.mvs.lsh.MvsLpexLshSupport;
import com.ibm.ftt.lpex.systemz.ISystemzLpexLshContributor;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.systemz.common.elsh.ElshSupport;

import org.eclipse.core.resources.IFile;

/**
 * 
 * Determines the help page
 * for the given editor context.
 */

public class PliLshContributor implements ISystemzLpexLshContributor {
	
    public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07," +   //$NON-NLS-1$
    " Copyright IBM Corp. 2001, 2005 All rights reserved." + //$NON-NLS-1$
    "  US Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
    " restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$


	/**
	 * Reports help as available for every file, including null, without looking at the file.
	 */
	public boolean isLshAvailable(IFile ifile) {	
		return true;
	}
	
	public String getLshPage(SystemzLpex editor) {
	    String helpPage = ElshSupport.getHelpPage("ZOS","PLI", editor.getActiveLpexView()); //$NON-NLS-1$ //$NON-NLS-2$
	    if(helpPage !=null){
	    	return helpPage;
	    }
	    // Reached only when ElshSupport has no z/OS PL/I page for the active view.
	    MvsLpexLshSupport mvsLpexLshSupport = new MvsLpexLshSupport(editor);	    
	    return mvsLpexLshSupport.getHelpPage(editor.getActiveLpexView());
	}
}
