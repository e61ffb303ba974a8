/*
 * Exports an MVS file subsystem's properties to an XML file the user picks. run takes the first
 * selection, gets a target from getFilePathToExport through a save dialog, then points a
 * PBPropertiesUtil over the subsystem's properties at that path just long enough to write them
 * out.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.UiPlugin;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.io.File;
import java.util.Properties;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class SystemExportPropertiesAction extends SystemBaseAction {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  protected String PROPERTY_EXT = "xml"; 
  protected String[] DIALOG_PROPERTY_EXTENSIONS;
  {
    // Instance initializers run in textual order, so PROPERTY_EXT is already set here and the
    // filters become "*.xml" and "*.properties".
    DIALOG_PROPERTY_EXTENSIONS = new String[]{ "*."+PROPERTY_EXT, "*.properties" };
  }
  /**
   * Dialog-settings key that remembers the last chosen export filename and prefills the next save
   * dialog.
   */
  protected static final String SAVE_SETTING = "WorkbenchPreferenceDialog.save";  
  protected String[] DIALOG_PROPERTY_EXTENSION;
  {
    DIALOG_PROPERTY_EXTENSION = new String[]{ "*."+PROPERTY_EXT };
  }
    
   public void run() {
     MVSFileSubSystem system = (MVSFileSubSystem)getFirstSelection();
     if(system != null) {
       IPath stateFilePath = getFilePathToExport();
       Properties properties = system.getSystemProperties();
       PBPropertiesUtil propertiesUtil = new PBPropertiesUtil(properties);
       // The current state file path is kept and put back after storeIntoXML, so the export
       // redirects only this one write.
       IPath oldStateFilePath = propertiesUtil.getStateFilePath();
       propertiesUtil.setStateFilePath(stateFilePath);
       propertiesUtil.storeIntoXML();
       propertiesUtil.setStateFilePath(oldStateFilePath);
     }
   } 
   
   /**
    * Constructor 
    * 
    * @param shell Calling shell
    */
   public SystemExportPropertiesAction(String text, String toolTip, Shell shell) {
     super(text, toolTip, shell);
   }

   protected IPath getFilePathToExport() {     
	// get last filename
	String lastFilename = UiPlugin.getDefault().getDialogSettings().get(SAVE_SETTING);

	// prompt for the file
	FileDialog d = new FileDialog(getShell(), SWT.SAVE);
	d.setFileName(lastFilename);
	d.setFilterExtensions(DIALOG_PROPERTY_EXTENSION);
	// open returns null when the user cancels, and that null is passed back to the caller.
	String filename = d.open();
	if(filename == null) {
	  return null;
	}
		
	IPath path = new Path(filename);
	// A name with no extension gets PROPERTY_EXT appended, e.g. "props" becomes "props.xml", and
	// filename is rebuilt so the saved setting and the overwrite prompt show the final name.
	if(path.getFileExtension()==null) {
	  path = path.addFileExtension(PROPERTY_EXT);
	  filename = path.toOSString();
	}
		
	// save the setting
	UiPlugin.getDefault().getDialogSettings().put(SAVE_SETTING, filename);

	// ensure that existing files aren't getting overwritten without warning
	File file = path.toFile();
	
	// Declining the overwrite confirmation returns null, though the filename setting has already
	// been saved.
	if(file.exists()) {
		if(!MessageDialog.openConfirm(getShell(), NavigatorResources.PBSystemPropertyDialog_saveTitle, NLS.bind(NavigatorResources.PBSystemPropertyDialog_existsErrorMessage, new Object[] {filename}))) {
	  return null;
	}
	}
		
	// return the path
	return path;   
   
  }
}
