/*
 * Creates LpexView instances for a given document prefix, with the static factory synchronized on
 * the class so that concurrent callers build views one at a time.
 */
package com.ibm.ftt.language.manager.impl.contentassist;

import com.ibm.lpex.core.LpexView;

public class ContentAssistLpexHelper {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corporation";
	
	public static synchronized LpexView createLpexView(String documentPrefix) 
	{
		return new LpexView(documentPrefix);
	}
}
