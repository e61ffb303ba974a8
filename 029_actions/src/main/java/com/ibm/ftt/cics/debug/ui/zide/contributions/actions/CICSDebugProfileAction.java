/*
 * Fills in the CICS debug profile fields from a z/OS project's manifest when the selection's first
 * element is an LZOSProject. setDebugProperties looks for an .admr file among the project's direct
 * members and parses it as XML through XMLMemento. The region and user id come from the
 * manifestHeader element, and program and transaction names come from the
 * manifestResourceAttributes entries under resources. The collected strings, the workstation IP
 * and the debug daemon port are then passed to the inherited setters.
 */
package com.ibm.ftt.cics.debug.ui.zide.contributions.actions;

import com.ibm.ftt.cics.debug.ui.actions.AbstractCICSDebugProfileAction;
import com.ibm.ftt.cics.debug.ui.util.RemoteUtil;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;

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
             
    public CICSDebugProfileAction(){
        super();
    }

    
    
    public void setDebugProperties(ISelection selection) {
        // Each value starts empty, so the setters below still receive a string when the selection
        // is not a project or no manifest is found.
        String programName = "";
		String transactionName = "";
		String regionName = "";
		String userid = "";
		
		if (selection instanceof IStructuredSelection){
			IStructuredSelection sel = (IStructuredSelection) selection;
			Object obj = sel.getFirstElement();
			
			if (obj instanceof LZOSProject){
				LZOSProject lZOSproelement = (LZOSProject)obj;
				IProject project = ((com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject)lZOSproelement).getPersistentProject();
				IFile file = null;
				
				try {
					// Look at project contents for .admr extension
					for (IResource res : project.members()){
						// Only the project's top-level members are searched, the extension is
						// compared case-insensitively, and the first match wins.
						if (res instanceof IFile && "admr".equalsIgnoreCase(res.getFullPath().getFileExtension())){
							// Found project manifest file
							file = (IFile)res;
							break;
						}
					}
				} catch (CoreException CE) {
					CE.printStackTrace();
				}
				if (file != null) {
					try {
						// open a reader on the manifest file
						FileReader reader = new FileReader(file.getLocation().toFile());
						// create an XMLMemento and feed in the FileReader
						XMLMemento tableMemento = XMLMemento.createReadRoot(reader);
						
						IMemento zProjectMemento =  tableMemento.getChild("manifestHeader");
						regionName = zProjectMemento.getString("connectionRegion");
						// getString returns null when the attribute is absent, so null is replaced
						// with an empty string before it reaches the setter.
						if (regionName == null){
							regionName = "";
						}
						userid = zProjectMemento.getString("userId");
						if (userid == null){
							userid = "";
						}
						
						IMemento descriptorsMemento = tableMemento.getChild("resources");
						
						IMemento[] manifestResourceAttributesChildren = descriptorsMemento.getChildren("manifestResourceAttributes");
						for (int i=0; i< manifestResourceAttributesChildren.length; i++){
							IMemento memento = manifestResourceAttributesChildren[i];
							String type = memento.getString("type");
							String name = memento.getString("name");
							if (type.equalsIgnoreCase("Program")){
								// Programs are joined with commas, so entries named A then B give
								// "A,B".
								if ("".equals(programName)){
									programName += name;
								}
								else {
									programName += ","+name;
								}
							}
							else if (type.equalsIgnoreCase("Transaction")){
								// Only the first Transaction entry is kept, and any later ones are
								// ignored.
								if ("".equals(transactionName)){
									transactionName = name;
								}
							}							
						}
					} catch (WorkbenchException WBE) {
						WBE.printStackTrace();
					} catch (FileNotFoundException FNFE) {
						FNFE.printStackTrace();
					}
				}
			}
		}
		// The setters run on every path, so after a caught exception they receive whatever values
		// were read before it.
		setProgramName(programName);
		setTransactionName(transactionName);
		setRegionName(regionName);
		setWorkstationIP(RemoteUtil.getWorkstationIPAddressUsingZOSConnection(false));
	    setPort(getDebugDaemonPort());
		setUserId(userid);
	}

}
