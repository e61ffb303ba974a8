package com.ibm.ftt.rse.mvs.client.ui.views.search;

import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

/**
 * Provides Search UI funtions, such as open the Search Result view.
 * Eclipse based.
 * 
 *
 */
public class MvsSystemSearchUI 
{  
	public final static String COPY_RIGHT = 
		"  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2005 " + //$NON-NLS-1$
		"All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract " + //$NON-NLS-1$
		"with Examplesoft."; //$NON-NLS-1$

    /**
     * The lazy singleton is not synchronized and is meant to be used from the UI thread.
     */
    private static MvsSystemSearchUI instance;
    
	public static final String SEARCH_RESULT_VIEW_ID = "com.ibm.ftt.rse.mvs.client.ui.views.search.MvsSystemSearchView"; //$NON-NLS-1$

    /**
     * Constructor
     */
    private MvsSystemSearchUI() 
    {
        super();
    } 
        
    /**
     * Returns the search ui
     */
    public static MvsSystemSearchUI getInstance()
    {
    	if (instance == null)
    		instance = new MvsSystemSearchUI();
    	return instance;
    }

	/**
	 * Activates and returns the Search Result view.
	 */
	public MvsSystemSearchViewPart activateSearchResultView() 
	{
		MvsSystemSearchViewPart searchView = null;
		try {
			// showView activates the view, and the cast requires the registered view ID to produce
			// an MvsSystemSearchViewPart. If the view cannot be opened, the error is logged and
			// null is returned.
			searchView = (MvsSystemSearchViewPart) SystemBasePlugin.getActiveWorkbenchWindow().getActivePage().showView(SEARCH_RESULT_VIEW_ID);
		} catch (PartInitException e) {
			SystemBasePlugin.logError("Can not open search result view", e); //$NON-NLS-1$
		}
		
		return searchView;
	}
	
	/**
	 * Shows and returns the Search Result view.
	 * The view is created but not activated.
	 */
	public MvsSystemSearchViewPart showSearchResultView() 
	{
		MvsSystemSearchViewPart searchView = null;
		try {
			// VIEW_CREATE creates the view without activating it or taking focus. Null is returned
			// if the view cannot be opened.
			searchView = (MvsSystemSearchViewPart) SystemBasePlugin.getActiveWorkbenchWindow().getActivePage().showView(SEARCH_RESULT_VIEW_ID,null,IWorkbenchPage.VIEW_CREATE);
		} catch (PartInitException e) {
			SystemBasePlugin.logError("Can not open search result view", e); //$NON-NLS-1$
		}
		
		return searchView;
	}
	
	
	
}
