/*
 * A one-page wizard that lists a resource's dependencies and, when the page's add-to-project
 * option is checked, creates logical resources for the chosen ones in the resource's subproject.
 * init finds the subproject from the first selected element. setDependencyStats must be called
 * before finishing, because performFinish maps each chosen name back to its physical resource
 * through the stats.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IAbstractResourceFactory;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.services.build.DependencyStats;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

/**
 * Wizard that shows the dependencies of the selected resource and can add
 * the chosen ones to its subproject.
 */
public class ShowDependenciesWizard extends BasicNewResourceWizard {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

	protected IContainer[] projects = null;
	protected ShowDependenciesWizardPageFromProjectsView mainPage = null;
	public DependencyStats fDependencyStats = null;
	public IContainer currSubproject = null;
	public String projLabel = "";
	Vector fDependencyResults = new Vector();


	/**
	 * The selection must not be empty, because next() is called without a check. Only the first
	 * element is used. For a subproject, the element itself is used; for a logical member or
	 * sequential data set, its subproject is used. Any other type leaves currSubproject null and
	 * projLabel empty.
	 */
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		super.init(workbench, currentSelection);
		Iterator it = null;
		Object obj = null;
	    currSubproject = null;
		
		it = currentSelection.iterator();
		obj = it.next();
		if (obj instanceof IAbstractResource) {
			IAbstractResource aRes = (IAbstractResource) obj;
			String type = aRes.getResourceType();
			if (type.equals("LOGICAL_SUBPROJECT")) {
				currSubproject = (IContainer) obj;
			} else if (type.equals("LOGICAL_DATASET_MEMBER")) {
				currSubproject = PBResourceMvsUtils.getSubprojectForLogical(obj);
			} else if (type.equals("LOGICAL_SEQUENTIAL_DATASET")) {
				currSubproject = PBResourceMvsUtils.getSubprojectForLogical(obj);
			}
		}
		if (currSubproject != null) {
			projLabel = currSubproject.getName();		
		}
		
	}
	
	public void addPages() {
		mainPage = new ShowDependenciesWizardPageFromProjectsView("OfflineWizardPage");
		addPage(mainPage);		
	}

	public boolean performFinish() {
		
		// The dependency names the user chose on the page.
		Object[] selectedArray = mainPage.getResults(); //returns fileNames
		
		
		// performFinish always returns true. Resources are created only when the add-to-project
		// box is checked.
		if (mainPage.addToProj.getSelection())
		{ 
			
			IAbstractResourceFactory lResourceFactory = ResourcesCorePlugin.getLogicalResourceFactory("zos");
			Vector sDependencyVector = fDependencyStats.getDependenciesInWorkspaceAsString();   			
			Vector pDependencyVector = fDependencyStats.getDependenciesInWorkspaceAsResource();   			

			for (int i=0; i < selectedArray.length; i++) {
				String s = (String) selectedArray[i];
				IPhysicalResource pResource = null;
						
				// The name and resource vectors are read as parallel lists, with index j of one
				// matching index j of the other. Names are matched ignoring case. If several names
				// match, the last one wins; if none matches, pResource stays null.
				for (int j=0; j < sDependencyVector.size(); j++) {
					String depString = (String) sDependencyVector.elementAt(j);
						
					if (s.equalsIgnoreCase(depString))
					{
						pResource = (IPhysicalResource)pDependencyVector.elementAt(j);
								
					}
				}
					        	
				// A failure for one dependency is logged, and the loop continues with the
				// remaining selections.
				try {
					lResourceFactory.getResource(currSubproject, pResource);
				} catch (OperationFailedException oe) {
					String resName = pResource==null ? "(null)" : pResource.getName();
					LogUtil.log(IStatus.ERROR,
							NLS.bind("ShowDependenciesWizard: Failed to create logical resource for {0}. Parent subproject is {1}",resName, currSubproject.getName()),
									"com.ibm.ftt.ui.projects.actions", oe);
				}
			}
    		return true;
			
			}
						 
		return true;
	}
	
   /**
    * Must be set before performFinish runs with add-to-project checked, since that path reads the
    * stored stats.
    */
   public void setDependencyStats(DependencyStats ds)
   {
   	
   	fDependencyStats = ds;
   	
   }
   
   public DependencyStats getDependencyStats() 
   {
   	
   	return(fDependencyStats);
   	
   }
	
	
}
