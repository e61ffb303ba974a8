package com.ibm.ftt.rse.mvs.client.ui.views.search.ispf.util;

import org.eclipse.rse.services.clientserver.SystemSearchString;
import org.eclipse.rse.services.search.IHostSearchResultConfiguration;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteSearchResult;

/**
 * Search result row holding the matched line text and its line number as given.
 */
public class ISPFSearchForResult extends RemoteSearchResult {
    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07," + //$NON-NLS-1$
            " Copyright IBM Corp. 2014 All rights reserved." + //$NON-NLS-1$
            "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
            " Schedule Contract with IBM Corp."; //$NON-NLS-1$
	private String lineNumStr;
	private String line;
    
	private static final int LINE_UNCHECKED = -1;
	private int lineNum = LINE_UNCHECKED;
	
	public ISPFSearchForResult(IHostSearchResultConfiguration configuration, Object parent, SystemSearchString searchString, String line, String lineNumber) {
		super(configuration, parent, searchString);
		this.line = line;
		this.lineNumStr = lineNumber;
	}
	
	public int getLine(){
		// The number is parsed once on first use and then cached.
		if (lineNum == LINE_UNCHECKED){
			try{
		        // Surrounding blanks are trimmed before parsing; a null line number string throws
		        // here rather than in the catch.
		        lineNum = Integer.parseInt(lineNumStr.trim()); 
			}catch (NumberFormatException e){
				// If the line number cannot be parsed, set it once again to
	            // LINE_UNCHECKED, which indicates line not present or line unknown
	            // The check to see if a line number is present can be done by checking
	            // if the returned line is LINE_UNCHECKED
				lineNum = LINE_UNCHECKED;
			}

		}
		return lineNum;
	}
	
	public String getText(){
		return line;
	}

    /**
     * Override getLabel to support Paging action.
     */
    public String getLabel()
    {
        // The label is the matched line text, the same as getText.
        return line;
    }
}
