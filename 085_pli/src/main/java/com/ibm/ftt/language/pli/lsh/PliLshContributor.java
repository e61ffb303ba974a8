/*
 * Supplies the language-sensitive help page for PL/I in the LPEX editor. It reports help as
 * available for every file, and it looks up a PL/I page before falling back to the general MVS
 * page.
 */
package com.ibm.ftt.language.pli.lsh;

import com.ibm.ftt.lpex.mvs.lsh.MvsLpexLshSupport;
import com.ibm.ftt.lpex.systemz.ISystemzLpexLshContributor;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.systemz.common.editor.embedded.ElshSupport;

import org.eclipse.core.resources.IFile;

/**
 * Class that returns the LSH page for PL/I
 *
 */
public class PliLshContributor implements ISystemzLpexLshContributor
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/*
	 * @see com.ibm.ftt.lpex.systemz.ISystemzLpexLshContributor#isLshAvailable(org.eclipse.core.resources.IFile)
	 */
	public boolean isLshAvailable(IFile ifile)
	{
		// The file is not inspected, so every file is reported as having help.
		return true; 
	}
	
	/*
	 * @see com.ibm.ftt.lpex.systemz.ISystemzLpexLshContributor#getLshPage(com.ibm.ftt.lpex.systemz.SystemzLpex)
	 */
	public String getLshPage(SystemzLpex editor)
	{
    	// A null result means no PL/I page was found for the active view, which triggers the MVS
    	// fallback below.
    	String page = ElshSupport.getHelpPage("ZOS", "PLI", editor.getActiveLpexView());
    	if (page != null) 
    		return page;
    	
    	//No LSH Page was found.  Fall back to the MVS LSH page.
    	MvsLpexLshSupport mvsLpexLshSupport = new MvsLpexLshSupport(editor);
    	return mvsLpexLshSupport.getHelpPage(editor.getActiveLpexView());		
	}
}
