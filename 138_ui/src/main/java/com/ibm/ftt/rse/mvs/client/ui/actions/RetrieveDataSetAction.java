/*
 * Opens the retrieve-data-set dialog for the MVS subsystem behind a single selected subsystem,
 * filter reference or data set resource, seeding it with the pattern history saved for that host.
 * selectionChanged and getEnabled resolve currentMVSSubSystem from the selection and check it. run
 * repeats the same resolution before building the dialog with a pattern validator. Both paths
 * require a connected subsystem without a connection error whose miner is at least 8.0.1, and
 * neither uses the base class's scrollable checks.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resource.utils.validators.MVSFilterPatternValidator;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.dialogs.RetrieveDataSetDialog;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * Action for retrieving data sets based on data set name patterns
 */
public class RetrieveDataSetAction extends PDSExplorerAction implements IMVSConstants  {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved." + 
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Last element examined by getEnabled.
	 */
	protected Object selectedObject;
	
	/**
	 * Subsystem resolved from the selection by getEnabled or run, and passed on to the history
	 * lookup.
	 */
	protected ISubSystem currentMVSSubSystem;
	
	/**
	 * Validator for the data set pattern dialog
	 */
	private class PatternValidator implements IInputValidator {

		/**
		 * Returns null for an acceptable filter pattern, or the error message from the shared MVS
		 * filter pattern validator.
		 */
		public String isValid(String newText) {
			return MVSFilterPatternValidator.getInstance().validateFilterString(newText);
		}		
	}
	
	/*
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {

		if (this.getSelection() == null) {
			return;
		} 

		// Only the first element is used; any other element type ends the action without a dialog.
		Object obj = this.getSelection().getFirstElement();		
    	if (obj instanceof MVSFileSubSystem) {
        	MVSFileSubSystem ss = (MVSFileSubSystem) obj;
        	currentMVSSubSystem = ss;
   		} else if (obj instanceof SystemFilterReference) {
        	SystemFilterReference systemFilterReference = (SystemFilterReference) obj;
        	ISubSystem subSystem = systemFilterReference.getSubSystem();
        	if (subSystem instanceof MVSFileSubSystem) {
        		currentMVSSubSystem = (MVSFileSubSystem) subSystem;
        	}
        } else if (obj instanceof MVSFileResource) {        	
         	MVSFileResource resource = (MVSFileResource)obj;
         	currentMVSSubSystem = resource.getSubSystem();
        } else {
        	return;
        }
        
    	// Repeats the getEnabled connection and miner checks at the moment the action runs,
    	// returning silently when they fail.
    	if (currentMVSSubSystem != null) {
    		ZOSSystemImage system = (ZOSSystemImage) PBResourceUtils.findMVSSystem(currentMVSSubSystem);
    		// The system image is cast to its implementation to reach the MVS file system that
    		// reports the miner version.
    		MVSFileSystem mvsSystem = (MVSFileSystem) ((ZOSSystemImageImpl)system).getFileSystemImplementation();
            if (!currentMVSSubSystem.isConnected() || 
            		currentMVSSubSystem.isConnectionError() || 
            		!mvsSystem.isMinerSince("8.0.1")) {
                return;
            }
            IInputValidator validator = new PatternValidator();
            // The dialog receives the whole selection, the saved history and the validator; the
            // return value of open is not used here.
            RetrieveDataSetDialog dialog = new RetrieveDataSetDialog(getShell(), getSelection(), getDataSetPatternHistory(currentMVSSubSystem), validator);
            dialog.open();
        }
        
	}
	
	public IStructuredSelection getSelection() {
		return selection;
	}

	/*
	 * Retrieve data sets can only be performed against one z/OS system image.
	 * For the "Retrieve Data Set(s)" menu to be enabled, only one z/OS system 
	 * image must be selected, and corresponding to one valid MVS system image.
 	 * If the selected objects point to multiple z/OS system images, then 
	 * "Retrieve Data Set(s)" menu is disabled.
	 */
	public boolean getEnabled(Object[] currentlySelected) {
		// Enabled only for exactly one selected element; empty and multiple selections disable the
		// action.
		if (currentlySelected.length != 1) {
			return false;
		}

		selectedObject = currentlySelected[0];
        if (selectedObject instanceof MVSFileSubSystem) {
        	MVSFileSubSystem ss = (MVSFileSubSystem) selectedObject;
        	currentMVSSubSystem = ss;
   		} else if (selectedObject instanceof SystemFilterReference) {
        	SystemFilterReference systemFilterReference = (SystemFilterReference) selectedObject;
        	ISubSystem subSystem = systemFilterReference.getSubSystem();
        	if (subSystem instanceof MVSFileSubSystem) {
        		currentMVSSubSystem = (MVSFileSubSystem) subSystem;
        	}
        } else if (selectedObject instanceof MVSFileResource) {        	
         	MVSFileResource resource = (MVSFileResource)selectedObject;
         	currentMVSSubSystem = resource.getSubSystem();
        } else {
        	// Any element type other than the three handled ones disables the action.
        	return false;
        }

    	// When currentMVSSubSystem is null, the checks are skipped and the method still returns
    	// true.
    	if (currentMVSSubSystem != null) {
    		ZOSSystemImage system = (ZOSSystemImage) PBResourceUtils.findMVSSystem(currentMVSSubSystem);
    		MVSFileSystem mvsSystem = (MVSFileSystem) ((ZOSSystemImageImpl)system).getFileSystemImplementation();
            if (!currentMVSSubSystem.isConnected() || 
            		currentMVSSubSystem.isConnectionError() || 
            		!mvsSystem.isMinerSince("8.0.1")) {
                return false;
            }
        }
			
		return true;
	}
	
	/**
	 * Reads the history stored as a persistent property keyed by the host's alias name, the path
	 * mvs.FileSystemObject and the name id_datasetpatternhistory, then splits it on ';'.
	 * StringTokenizer drops empty tokens, so "A.*;;B.**" gives the two entries A.* and B.**. A
	 * missing property gives an empty array.
	 */
	private String [] getDataSetPatternHistory(Object obj) {
		
		PhysicalPropertyManager propertyManager = (PhysicalPropertyManager) PhysicalPropertyManager.getManager();		
		// The caller passes currentMVSSubSystem, which must be an MVSFileSubSystem for this cast
		// to succeed.
		MVSFileSubSystem mvsSubSystem = (MVSFileSubSystem)obj;
		String systemName = mvsSubSystem.getHost().getAliasName();
		IPath path = new org.eclipse.core.runtime.Path("mvs.FileSystemObject");	//$NON-NLS-1$
		QualifiedName qualifiedName = new QualifiedName("com.ibm.ftt.resources.core", "id_datasetpatternhistory"); //$NON-NLS-1$ //$NON-NLS-2$
		String history = propertyManager.getPersistentProperty(systemName, path, qualifiedName);
		if(history == null){
			return new String[0];
		}
		// history entries are separated by ';'
		StringTokenizer st = new StringTokenizer(history, ";"); //$NON-NLS-1$
		List<String> histories = new LinkedList<String>();
		while(st.hasMoreTokens()){
			histories.add(st.nextToken());
		}
		
		return histories.toArray(new String[histories.size()]);
	}
	
	/**
	 * The base getEnabled is private, so this override is what routes enablement to this class's
	 * getEnabled. It also re-evaluates the selection while the action is disabled, which the base
	 * method does not.
	 */
	@Override
	public void selectionChanged(IAction action, ISelection sel) {
		if (sel instanceof IStructuredSelection) {
			this.selection = (IStructuredSelection) sel;
			action.setEnabled(getEnabled(this.selection.toArray()));
		} else {
			this.selection = null;
			action.setEnabled(false);
		}
	}

}
