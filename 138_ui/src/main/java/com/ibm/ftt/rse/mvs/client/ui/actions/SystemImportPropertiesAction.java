package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.UiPlugin;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;

import java.util.Properties;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class SystemImportPropertiesAction extends SystemBaseAction {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$

	protected String PROPERTY_EXT = "xml"; 
	protected String[] DIALOG_PROPERTY_EXTENSIONS = new String[] {"*." + PROPERTY_EXT, "*.properties"}; 
	protected static final String LOAD_SETTING = "WorkbenchPreferenceDialog.load"; 

	public SystemImportPropertiesAction(String text, String toolTip, Shell shell) {
		super(text, toolTip, shell);
	}

	/**
	 * The main entry point of the Import Properties Action. This method
	 * loads the properties from the chosen file and sets them in the
	 * subsystem.
	 */
	public void run() {
		// Only the first selected element is used; it must be an MVSFileSubSystem, and a null
		// selection does nothing.
		MVSFileSubSystem subsystem = (MVSFileSubSystem)getFirstSelection();
		if (subsystem != null){	
			IPath filePath = getFilePathToImportFrom();
			if (filePath != null)
				{
				Properties props = subsystem.getSystemProperties();			
				PBPropertiesUtil propertiesFile = new PBPropertiesUtil(props);
				// The state file path is swapped only for the load and then restored, so later
				// saves still go to the subsystem's own file.
				IPath oldFilePath = propertiesFile.getStateFilePath();
				propertiesFile.setStateFilePath(filePath);
				// The load fills props in place, and those same props are then handed back to the
				// subsystem.
				propertiesFile.load(null);
				subsystem.setSystemProperties(props);
				propertiesFile.setStateFilePath(oldFilePath);
				}
			}
	}
	
	/**
	 * This gets the file path to import from.
	 * @return the path of the file to import from, or null if the dialog was cancelled
	 */
	protected IPath getFilePathToImportFrom() {
		// The last path chosen is remembered in the dialog settings and offered again as the
		// default file name.
		String tempFileName = UiPlugin.getDefault().getDialogSettings().get(LOAD_SETTING);			
	    FileDialog fd = new FileDialog(getShell(), SWT.OPEN);
	    fd.setFileName(tempFileName);
	    fd.setFilterExtensions(DIALOG_PROPERTY_EXTENSIONS);
	    String destination = fd.open();	
	    if (destination == null) { 
	        return null;
	    }
	
	    IPath retVal = new Path(destination); 
	    // A bare name gets ".xml" only if no file by that name exists. For example "myprops"
	    // becomes "myprops.xml", but an existing extensionless file is kept as chosen.
	    if (retVal.getFileExtension() == null && !retVal.toFile().exists()) { 
	    	retVal = retVal.addFileExtension(PROPERTY_EXT);
	    	destination = retVal.toOSString();
	    }
	
	    // The stored path includes any added extension, so the next dialog opens on the real file.
	    UiPlugin.getDefault().getDialogSettings().put(LOAD_SETTING, destination);
	    return retVal;
	}	
}
