package com.ibm.ftt.welcome;

import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.idz.system.util.ProductUtils;
import com.ibm.idz.system.util.SystemUtils;

import java.io.File;
import java.net.URL;
import java.util.Locale;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

public class OpenWelcomePageAction extends Action {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Default constructor for objects of this class.
   */
  public OpenWelcomePageAction() {
    super();
  }

  /**
   * Constructor for objects of this class with label passed.
   * @param label String label shown for the action.
   */
  public OpenWelcomePageAction(String label) {
    super(label);
  }

  /**
   * Constructor for objects of this class with label and icon passed.
   * @param label String label shown for the action.
   * @param image image shown for the action.
   */
  public OpenWelcomePageAction(String label, ImageDescriptor image) {
    super(label, image);
  }

  /**
   * Constructor for objects of this class with label and action type passed.
   * @param label String label shown for the action.
   * @param style action type.
   */
  public OpenWelcomePageAction(String label, int style) {
    super(label, style);
  }

  /**
   * Execute invoked by action framework.  Calls openWelcomeEditor()
   */
  public void run() {   
    openWelcomeEditor();
  }

  /**
   * Only products that contain IDz, OEM or Debug get a welcome page; otherwise the action does
   * nothing.
   */
  private void openWelcomeEditor() {    
	if (ProductUtils.containsIDzProduct() || ProductUtils.containsOEMProduct() || ProductUtils.containsDebugProduct() 
	   )
	{
	  IWorkbenchPage page = ProjectViewPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getActivePage();

	  // With no active page there is nowhere to open the editor, so the action returns quietly.
	  if (page == null)
		return;
  	
      // The editor area may be hidden by the perspective; showing it first makes the existing or
      // new welcome editor visible.
      page.setEditorAreaVisible(true);  
    
      IEditorReference[] editorRefs = page.getEditorReferences();
      if (editorRefs == null) 
    	return;

                // getEditor(false) does not restore editors that were never shown, so an
                // unrestored welcome editor yields null here and a new one is opened below.
                for (int i = 0; i < editorRefs.length; i++) {
	      IEditorPart editor = editorRefs[i].getEditor(false);
	      		    if(editor instanceof WelcomeEditor) {
	    	page.bringToTop(editor);
	    	editor.setFocus();
	    	                ((WelcomeEditor) editor).loadPage();
	    	return;
	    }
	
	  }

	  try {
		  String WELCOME_PAGE = "ZOSWelcome.html";
		  String EDITOR_ID = "com.ibm.ftt.welcome.WelcomeEditor";
		  PBSFMLocale loc = PBSFMLocale.getInstance();
		  Locale clientLocale = loc.getFullySupportedLocale(Locale.getDefault());
		  String supportedLocale = clientLocale.toString();
		  // The plugin directory ends with a separator (the bundle root entry "/"), so "welcome"
		  // is appended directly.
		  String pluginBaseDir = getPluginDir();
		  String filepath = pluginBaseDir + "welcome" + File.separator
		      + supportedLocale + File.separator + WELCOME_PAGE;

		  // On Mac, only the part after the last "/.." is kept, e.g. "a/b/../c/x.html" becomes
		  // "/c/x.html".
		  if (SystemUtils.isMac()) {
		    String tmp = filepath;
		    int ind = tmp.lastIndexOf("/..");
		    if (ind >= 0)
		      filepath = tmp.substring(ind + 3);

		  }

		  File file = new File(filepath);
		  // If there is no page for the locale, the page directly under "welcome" is used instead.
		  if (!file.exists()) {
		    String newfilepath = pluginBaseDir + "welcome" + File.separator + WELCOME_PAGE;
		    if (SystemUtils.isMac()) {
		      String tmp = newfilepath;
		      int ind = tmp.lastIndexOf("/..");
		      if (ind >= 0)
		        newfilepath = tmp.substring(ind + 3);
		    }
		    file = new File(newfilepath);
		  }
		  // When neither file exists, no editor is opened; the editor itself locates and loads the
		  // page.
		  if (file.exists()) {
		    IEditorInput input = new WelcomeEditorInput(null);
		    page.openEditor(input, EDITOR_ID);
		  }
	    } catch(PartInitException e) {
	      e.printStackTrace();
	    }
	  }
	}

  /**
   * Returns the plugin's root as a local path, without the leading "/" before a drive letter
   * (e.g. "/C:/p/" gives "C:/p/"), or null if it cannot be resolved.
   */
  public  static  String  getPluginDir()
  {
      try
      {
          URL  url = ProjectViewPlugin.getDefault().getBundle().getEntry("/");
          // Converts a bundle URL into a file URL, extracting the bundle contents to disk if
          // needed.
          URL  localURL = FileLocator.toFileURL(url);
          String  localDir = localURL.getFile();
          if (localDir.matches("/[A-Za-z]:.*"))
            localDir = localDir.substring(1);
          return  localDir;
      }
      catch (Exception  e)
      {
          return  null;
      }
  }
  
}
