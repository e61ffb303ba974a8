/*
 * Opens or reloads a welcome editor in the active workbench page. An already open WelcomeEditor is
 * brought to the front and reloaded. Otherwise a localized ZOSWelcome.html is looked up under the
 * plugin's welcome folder, with the unlocalized file as fallback, and the editor opens only if one
 * of them exists.
 */
package com.ibm.ftt.welcome;

import com.ibm.ftt.projects.view.ProjectViewPlugin;

import java.io.File;
import java.net.URL;
import java.util.Locale;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

public class OpenWelcomePageAction extends Action {

  public static final String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  "+
  "US Government Users Restricted Rights - Use, duplication or disclosure restricted "+
  "by GSA ADP Schedule Contract with IBM Corp.";

  public OpenWelcomePageAction() {
	  super();
  }
  
  public OpenWelcomePageAction(String text) {
	  super(text);
  }
  
  public OpenWelcomePageAction(String text, ImageDescriptor image) {
	  super(text, image);
  }

  public OpenWelcomePageAction(String text, int style) {
	  super(text, style);
  }

  
  public void run () {
	  openWelcomeEditor();
  }

  private void openWelcomeEditor() {
	  IWorkbenchPage page = ProjectViewPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getActivePage();
	  // Without an active page nothing happens.
	  if (page == null) return;

	  // Makes the editor area visible first, so the reused or new editor can be seen.
	  page.setEditorAreaVisible(true);  //make sure editor area visible

	  // check to see if editor is already open	  
      IEditorReference[] editorRefs = page.getEditorReferences();
      if (editorRefs == null) return;

      for (int i=0; i<editorRefs.length; i++) {
          // getEditor(false) does not restore editors that were never created, so such welcome
          // editors are not found here.
          IEditorPart editor = editorRefs[i].getEditor(false);
          if (editor instanceof WelcomeEditor) { //already opened editor -- reload page
              page.bringToTop(editor);
        	  editor.setFocus();
      		  ((WelcomeEditor)editor).loadPage();
              return;
          }
      }
      	  
	  try {
			final String WELCOME_PAGE = "ZOSWelcome.html";
			final String EDITOR_ID = "com.ibm.ftt.welcome.WelcomeEditor";
			PBSFMLocale loc = PBSFMLocale.getInstance();
			// Picks the folder name: zh_TW stays zh_TW, fr_CA drops to fr, and an unsupported
			// language gives en.
			Locale clientLocale = loc.getFullySupportedLocale(Locale.getDefault());
			String supportedLocale = clientLocale.toString();
			
			// If this is null, the concatenation below starts with "null", and the editor opens
			// only if that path exists.
			String pluginBaseDir = getPluginDir();

		    File file = new File(pluginBaseDir+File.separator+"welcome"+File.separator+supportedLocale+File.separator+WELCOME_PAGE);
		    if (!file.exists()) {
		        file = new File(pluginBaseDir+File.separator+"welcome"+File.separator+WELCOME_PAGE);
		    }
			
			if(file.exists()){
				// The file only decides whether to open; its path is not handed to the editor
				// input.
				IEditorInput input = new WelcomeEditorInput(null);
	        	page.openEditor(input, EDITOR_ID);
			}
		} catch(PartInitException e) {
			e.printStackTrace();
		}
	}
  
  /**
   * Resolves the bundle root to a local file path and removes one leading "/" before a drive letter, for example
   * "/C:/p/" becomes "C:/p/". Any failure returns null.
   */
  public static String getPluginDir()   {
	    try {
	      URL url = ProjectViewPlugin.getDefault().getBundle().getEntry("/");
	      String localDir;
	      URL localURL = Platform.asLocalURL(url);
	      localDir = localURL.getFile();
	      if (localDir.startsWith("/") && localDir.indexOf(':') == 2) {
	        localDir = localDir.substring(1);
	      }

	      return localDir;
	    } catch (Exception e) {
	      return null;
	    }
	  }
      
}
