/*
 * Fills in the CICS debug profile's program, transaction, region and user id from the first .admr
 * manifest found among the top-level members of a selected z/OS logical project's workspace
 * project. The manifest is read as an XML memento. Its manifestHeader child supplies the region
 * and user id, and each manifestResourceAttributes entry under resources adds programs or a
 * transaction. Any value that is not found stays an empty string, and the four setters are called
 * once at the end.
 */
package com.ibm.ftt.cics.debug.ui.zide.contributions.actions;

import com.ibm.debug.pdt.ui.profile.internal.editor.actions.AbstractCICSDebugProfileAction;
import com.ibm.ftt.debug.DebugTrace;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;

import java.io.FileNotFoundException;
import java.io.FileReader;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

public class CICSDebugProfileAction extends AbstractCICSDebugProfileAction {

	@Override
	public void setDebugProperties(ISelection selection) {
		// These empty defaults reach the setters when the selection is not a logical project or
		// when no manifest is read.
		String programName = ""; //$NON-NLS-1$
		String transactionName = ""; //$NON-NLS-1$
		String regionName = ""; //$NON-NLS-1$
		String userid = ""; //$NON-NLS-1$
		
		if(selection instanceof IStructuredSelection){
		    IStructuredSelection structuredSelection = (IStructuredSelection) selection;
		    Object obj = structuredSelection.getFirstElement();
		    if(obj instanceof LZOSProject){
		    	LZOSProject logicalProject = (LZOSProject) obj;
		    	IProject project = logicalProject.getPersistentProject();
			    IFile file = null;
			    //look for .admr file
			    try {
				    // Only the project's direct members are searched, not subfolders, and the
				    // first file whose extension is admr, ignoring case, is used.
				    IResource[] resources = project.members();
				    for(IResource resource: resources){
				      if ((resource instanceof IFile) && ("admr".equalsIgnoreCase(resource.getFullPath().getFileExtension()))) { //$NON-NLS-1$
				        file = (IFile) resource;
				        break;
				      }
				    }
			    } catch (CoreException e) {
			    	// A failed member listing is traced and leaves file null, so the manifest step
			    	// is skipped.
			    	DebugTrace.trace(getClass(), 0, e.getMessage(), e);
			    }			    
				if (file != null) {
              		try {
						FileReader fileReader = new FileReader(file.getLocation().toFile());
						XMLMemento rootMemento = XMLMemento.createReadRoot(fileReader);
						IMemento manifestHeader = rootMemento.getChild("manifestHeader"); //$NON-NLS-1$
						regionName = manifestHeader.getString("connectionRegion"); //$NON-NLS-1$
						// A missing attribute comes back null, so it is replaced with an empty
						// string before it reaches the setter.
						if (regionName == null){
							regionName = ""; //$NON-NLS-1$
						}
						userid = manifestHeader.getString("userId"); //$NON-NLS-1$
						if (userid == null){
							userid = ""; //$NON-NLS-1$
						}
						IMemento manifestResources = rootMemento.getChild("resources"); //$NON-NLS-1$
						IMemento[] mementoAttributes = manifestResources.getChildren("manifestResourceAttributes");     //$NON-NLS-1$
            	    	// Programs are joined with commas in document order, so PROGA then PROGB
            	    	// gives "PROGA,PROGB". Only the first Transaction entry is kept, and later
            	    	// ones are ignored.
            	    	for (int i=0; i<mementoAttributes.length; i++) {
    						String type = mementoAttributes[i].getString("type"); //$NON-NLS-1$
    						String name = mementoAttributes[i].getString("name"); //$NON-NLS-1$
    						if (type.equalsIgnoreCase("Program")) { //$NON-NLS-1$
    							if ("".equals(programName)){ //$NON-NLS-1$
    								programName += name;
    							}
								else{
    								programName += ","+name; //$NON-NLS-1$
								}
    						} else if (type.equalsIgnoreCase("Transaction")) { //$NON-NLS-1$
    							if ("".equals(transactionName)){ //$NON-NLS-1$
    								transactionName = name;
    							}
    						}
            	    	}
              		} catch (WorkbenchException e) {
            			// corrupted .admr file
              			DebugTrace.trace(getClass(), 0, e.getMessage(), e);
            		} catch (FileNotFoundException e) {
            			// .admr file not found
            			DebugTrace.trace(getClass(), 0, e.getMessage(), e);
            		} 
            	}			    
            }			    
		}
		
		setProgramName(programName);
		setTransactionName(transactionName);
		setRegionName(regionName);
		setUserId(userid);
		
	}
	
}
