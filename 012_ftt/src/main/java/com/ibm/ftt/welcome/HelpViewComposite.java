/*
 * Fills itself with an SWT browser and turns links that start with "action" or "topic" into
 * Eclipse actions or help pages instead of loading them. The navigation methods pass straight to
 * the browser. The location listener cancels such navigation and posts processLink to the
 * workbench display with asyncExec, so the link is handled after the browser event has returned.
 */
package com.ibm.ftt.welcome;

import com.ibm.ftt.projects.view.ProjectViewPlugin;

import java.net.URL;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;

public class HelpViewComposite extends Composite
{
	public static final String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  "+
		                                      "US Government Users Restricted Rights - Use, duplication or disclosure restricted "+
		                                      "by GSA ADP Schedule Contract with IBM Corp.";
	 public static final String CLASS_NAME            = "com.ibm.etools.sfm.composites.HelpViewComposite";
	
	 Browser browser;
	 
	public HelpViewComposite (Composite parent, int style) {
		super (parent, SWT.NULL);
		
		// Must come before clearScreen, since it creates the browser that clearScreen uses.
		initGUIForPreview();
		//make sure when we become visible we clear the screen
		clearScreen();
	}
	 
	public void navigate(URL url) {
		browser.setUrl(url.toExternalForm());
	}
	
	public void navigate(String url) {
		browser.setUrl(url);
	}
   
	/**
     * Reloads the current page.
     */
    public void refresh () 
    {
	    browser.refresh();
    }
   
	/**
     * Navigates back in the browser history.
     */
	public void back() {

		browser.back();
	}
	 
	/**
     * Navigates forward in the browser history.
     */
    public void forward() 
    {
    	browser.forward();
	}
   
    /**
	 * Shows a blank page.
	 */
	public void clearScreen () 
	{
		
		browser.setUrl("about:blank");
	}
	  
    /**
     * getCurrentURL
     * 
     * @return String
     */
    public String getCurrentURL() {
       
       return browser.getUrl();
    }
    
	private void initGUIForPreview()
	{
		GridLayout gridLayout  = new GridLayout ();
		setLayout (gridLayout);	
		
		// Create a browser
		browser = new Browser(this, SWT.NONE);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		browser.setLayoutData(gridData);
		
		//Add a location Listener to handle action URLs
		browser.addLocationListener (new LocationListener () {
			public void changed(LocationEvent event) {
			}
		    
			public void changing(LocationEvent event) {
				String sUrl = event.location;
				// A null location is treated as empty, so the prefix tests below cannot throw.
				if (sUrl == null) sUrl = "";
				final String link = sUrl;
				if( sUrl.startsWith("action") || sUrl.startsWith("topic") ){
					ProjectViewPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell().getDisplay().asyncExec(new Runnable(){
						public void run(){
							processLink(link);
						}
					});
					// Cancels the browser's own load; the link is handled only by the posted
					// runnable.
					event.doit = false; //Stop processing via browser -- we'll handle it instead.
				}
			}
		});
		
	}
		
		
	private boolean processLink(String sURL) {
		try{
		    StringTokenizer st = new StringTokenizer(sURL,":");
		    String type = st.nextToken();
		    String first = st.nextToken().substring(2); //remove "//" on front of plugin id
			String second = st.nextToken();
			String third = "";
			if( st.hasMoreTokens() ) third = st.nextToken();
			if( second.endsWith("/") ) {
				second = second.substring(0,second.length()-1);
			} else if( third != "" && third.endsWith("/") ) {
				third = third.substring(0,third.length()-1);
			}
			if( type.equals("action") ){ //Action -- means class name
				runAction( first, second, third ); //first is plugin id, second is class, third is param string
			} else { //Topic -- means topic within plugin
				openHelpTopic( first, second ); //first is plugin id, second is topic
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Loads the class through the named bundle; a missing class prints the error and does nothing
	 * more.
	 */
	private void runAction( String pluginId, String className, String parm ){
		System.out.println( "HelpViewComposite.runAction(" + pluginId + "," + className + "," + parm + ")" );
		Bundle bundle = Platform.getBundle(pluginId);
		Class actionClass = null;
		try{
			actionClass = bundle.loadClass(className);
		}catch(ClassNotFoundException e){
			e.printStackTrace();
			return;
		}
		// Classes that are neither IAction nor IActionDelegate are silently ignored.
		if( !IAction.class.isAssignableFrom(actionClass) && !IActionDelegate.class.isAssignableFrom(actionClass) ){
			return;
		}
		IAction action = null;
		try{ //Try creating as IAction
			// The IAction cast is tried first; a delegate-only class makes it throw
			// ClassCastException, and a second instance is then made as a delegate and run with an
			// empty selection.
			action = (IAction)actionClass.newInstance();
			action.run();
		}catch(ClassCastException e){ //Try creating as IActionDelegate
			IActionDelegate actionDelegate = null;
			try{
				actionDelegate = (IActionDelegate)actionClass.newInstance();
				IStructuredSelection selection =  new StructuredSelection();
				actionDelegate.selectionChanged( null, selection );
				actionDelegate.run(null);
			}catch(Exception e2){
				e2.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
		}				
	}
	
	private void openHelpTopic( String topic, String href ){
		if( href != null ) {
			// Makes the href absolute, so "doc/a.html" becomes "/doc/a.html".
			if( ! href.startsWith("/") ) href = "/"+href;
			PlatformUI.getWorkbench().getHelpSystem().displayHelpResource( href );
		} else {
			PlatformUI.getWorkbench().getHelpSystem().displayHelp( topic );
		}
	}

}
