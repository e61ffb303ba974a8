/*
 * Moves the selected z/OS logical resources out of their current subproject and into a subproject
 * the user picks from a project combo and a subproject combo. createControl fills the project
 * combo from the owning wizard's project list. finish stores the chosen project name in fProjName
 * and runs run as a workspace operation. run adds every resource in the wizard's fResources to the
 * target subproject and closes open editors tied to the selection. Only when every add succeeded
 * does it remove the selection from its original subproject and clear its remote markers.
 */
package com.ibm.ftt.projects.view.ui.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.impl.RemoteMarkerManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.model.MVSFileResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;

public class PBMoveToAnotherSubProjectWizardPage extends PBAddToSubProjectWizardPage  implements Listener, IRunnableWithProgress, IPropertyChangeListener, SelectionListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Owning wizard; it supplies the project list through getPsuedoProjects and the resources to
	 * move through its fResources vector, and run reads both again when it executes.
	 */
	protected PBMoveToAnotherSubProjectWizard fMoveToAnotherProjWizard;

	public PBMoveToAnotherSubProjectWizardPage(IWorkbench aDesktop, IStructuredSelection selection, PBMoveToAnotherSubProjectWizard moveToAnotherProjWizard) {
		super(ProjectViewResources.MoveToAnotherPBMVSProjectWizard_title);
		setTitle(ProjectViewResources.MoveToAnotherPBMVSProjectWizard_title);
		setDescription(ProjectViewResources.MoveToAnotherPBMVSProjectWizard_description);

		desktop = aDesktop;
		currentSelection = selection;
		fMoveToAnotherProjWizard = moveToAnotherProjWizard;
		defaultProjectName = "";
		// Only the first selected element sets the system name and the original subproject, and
		// the subproject value is the name of that element's parent's parent, not of its direct
		// parent; a first element that is not an ILogicalResource leaves both unset.
		Object sel = currentSelection.getFirstElement();
		if (sel instanceof ILogicalResource) {
			IOSImage system = ((ILogicalResource)sel).getPhysicalResource().getSystem();
			setSystemName(system.getName());
			setOriginalSubProject(((ILogicalResource)sel).getLogicalParent().getLogicalParent().getName());
		}
	}

	@Override
	protected void addPsuedoProjects() {
		String projectName = "";
		// Every element must be an LZOSProject or the cast fails. After the loop
		// defaultProjectName holds the last name added, so projects A, B, C leave C, which
		// createControl then preselects; a null list leaves the combo empty and the default "".
		Vector projects = fMoveToAnotherProjWizard.getPsuedoProjects();
		if (projects == null) return;
		for (int i=0; i <projects.size(); i++){
			projectName = ((LZOSProject) projects.elementAt(i)).getName();
			fPBMVSProjectCombo.add(projectName); 
			defaultProjectName = projectName;
		}
	}
	
	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.mvpw0001");//$NON-NLS-1$
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
		
		Composite containerGroup = new Composite(composite, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label nameLabel = new Label(containerGroup, SWT.NONE);
		nameLabel.setText(ProjectViewResources.MoveToAnotherPBMVSProjectWizardPage_project);
		
		// Read-only, so its text can only be one of the added project names, or empty when none
		// were added.
		fPBMVSProjectCombo = new Combo(containerGroup, SWT.READ_ONLY);
		fPBMVSProjectCombo.addSelectionListener(this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 250;
		fPBMVSProjectCombo.setLayoutData(data);
		// The combo is filled before the Modify listener is attached, but the setText on the
		// default name below runs after it, so preselecting the default goes through
		// projectModifyListener.
		addPsuedoProjects();
		fPBMVSProjectCombo.addListener(SWT.Modify, projectModifyListener);
        
		Label subprojectNameLabel = new Label(containerGroup, SWT.NONE);
		subprojectNameLabel.setText(ProjectViewResources.MoveToAnotherPBMVSProjectWizardPage_subproject);
		
		subProjectNameCombo = new Combo(containerGroup, SWT.READ_ONLY);
		// Reuses the project combo's GridData, so both combos get the same 250-pixel width hint.
		subProjectNameCombo.setLayoutData(data);
						
		// With at least one project, the last one is preselected and the page starts complete;
		// with none, focus goes to the empty combo and the page stays incomplete.
		if( ! defaultProjectName.equals("") ){
			fPBMVSProjectCombo.setText(defaultProjectName);		
			setPageComplete(true);
		}else{
			fPBMVSProjectCombo.setFocus();
			setPageComplete(false);
		}
		
		// Fills the subproject combo for the preselected project; with no projects the name passed
		// is the empty string.
		fillSubProjectComboBox(subProjectNameCombo, fPBMVSProjectCombo.getText());
		setControl(composite);
	}

	public boolean finish() {
		// run reads fProjName rather than the combo, so it must be set here before the operation
		// starts.
		fProjName = fPBMVSProjectCombo.getText();
		
		try {
			// Wraps run in a workspace-modifying operation with a null progress monitor; the
			// exceptions below are only logged, so finish still reaches the errorMessage check.
			WorkspaceModifyDelegatingOperation op = new WorkspaceModifyDelegatingOperation(this);
			op.run(null);
		} catch (InvocationTargetException e) {
			LogUtil.log(IStatus.ERROR, "In MoveToAnotherPBMVSProjectWizardPage Invocation Target Exception", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (java.lang.InterruptedException e) {
			LogUtil.log(IStatus.ERROR, "In MoveToAnotherPBMVSProjectWizardPage Interrupted Exception", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// A non-null inherited errorMessage is shown, and returning false keeps the wizard open.
		if (errorMessage != null) {
			setErrorMessage(errorMessage);
			return false;
		}
		
		return true;
	}
	/**
	 * Any event this page listens for re-evaluates completion through validatePage.
	 */
	public void handleEvent(Event e) {
		setPageComplete(validatePage());
	}

	public void propertyChange(PropertyChangeEvent event) {}

	/**
	 * Works in three phases: add each resource to the target subproject, close editors belonging
	 * to the moved selection, then remove the selection from its original subproject. The last
	 * phase is skipped when any add failed, so a partial failure leaves every selected resource in
	 * its original subproject.
	 */
	public void run(IProgressMonitor monitor) {
		Vector projects = fMoveToAnotherProjWizard.getPsuedoProjects();
		LZOSSubProject subProject = null;
		ILogicalProject   project    = null;
		IPhysicalResource pResource  = null;
		ILogicalResource  lResource  = null;
		boolean addFailed = false;
		
		// Stops at the first project whose name equals fProjName; project is still null afterwards
		// only when the list is empty.
		for (int i=0; i <projects.size(); i++){
			project = (ILogicalProject) projects.elementAt(i);
			if (fProjName.equals(((ILogicalProject) projects.elementAt(i)).getName())) break;
		}
		if (project == null) return;
		
		String subProjectName = subProjectNameCombo.getText();
		List subProjects = project.getMembers();
		// Only LZOSSubProject members are considered; the loop stops at the first one whose name
		// equals the subproject combo text, and subProject stays null only when the project has no
		// such members.
		for (int i=0; i<subProjects.size(); i++) {
			Object subProj = subProjects.get(i);
			if (subProj instanceof LZOSSubProject) {
				subProject = (LZOSSubProject) subProj;
				if (subProjectName.equals(subProject.getName()))
					break;
			}
		}
		if ( subProject == null) return;

		// One factory, chosen by the target subproject's system resource type, creates every
		// logical resource in the loop below.
		ILogicalResourceFactory lResourceFactory =  (ILogicalResourceFactory)ResourcesCorePlugin.getLogicalResourceFactory(subProject.getSystemResourceType());
		for (int i=0; i < fMoveToAnotherProjWizard.fResources.size(); i++) { 
			Object o = fMoveToAnotherProjWizard.fResources.elementAt(i);
			// Physical data set resources are converted before a logical wrapper is made under the
			// target; elements of any type other than the two handled here are skipped.
			if (o instanceof MVSFileResource) { // physical resource, converted before adding
				pResource = PBResourceUtils.convert(fMoveToAnotherProjWizard.fResources.elementAt(i));
				try {
				    lResource = lResourceFactory.getLogicalResource(subProject, pResource);
				} catch (OperationFailedException oe) {
					addFailed = true;
					String pResName = (pResource == null) ? "(null)" : pResource.getName();
					LogUtil.log(IStatus.ERROR,NLS.bind("PBMoveToAnotherSubProjectWizardPage: Failed to add {0} to subproject {1}", pResName, subProject.getName()), "com.ibm.ftt.ui.views.project.navigator", oe); //$NON-NLS-1$ //$NON-NLS-2$
					ErrorDialog.openError(getShell(), null, null,  oe.getStatus());
				}

			} else if (o instanceof ILogicalResource) {  // already a logical resource
				// The existing resource's physical resource is wrapped anew under the target
				// subproject, and its persistent properties are copied to the new wrapper before
				// being deleted from the old one; swapping the two calls would lose them.
				ILogicalResource lRes = (ILogicalResource)fMoveToAnotherProjWizard.fResources.elementAt(i);
				pResource = lRes.getPhysicalResource();
				try {
					lResource = lResourceFactory.getLogicalResource(subProject, pResource);
					LogicalPropertyManager.getManager().copyPersistentProperties(lRes, lResource);
					LogicalPropertyManager.getManager().deletePersistentProperties(lRes);
				} catch (OperationFailedException oe) {
					addFailed = true;
					String pResName = (pResource == null) ? "(null)" : pResource.getName();
					LogUtil.log(IStatus.ERROR,NLS.bind("PBMoveToAnotherSubProjectWizardPage: Failed to add {0} to subproject {1}", pResName, subProject.getName()), "com.ibm.ftt.ui.views.project.navigator", oe); //$NON-NLS-1$ //$NON-NLS-2$
					ErrorDialog.openError(getShell(), null, null,  oe.getStatus());
				}
			}
		}
		
		//  Close opened editors
		IWorkbench workbench =  PlatformUI.getWorkbench();
		 
    	// Only the pages of the active workbench window are searched for editors.
    	IWorkbenchPage[] pages  = workbench.getActiveWorkbenchWindow().getPages();

    	for ( int i=0; i<pages.length; i++) {

    		IEditorReference[] editors  = pages[i].getEditorReferences();

     		for ( int j=0; j<editors.length; j++) {
    			
    			// Passing true restores editors that are not yet instantiated, so their input can
    			// be read.
    			IEditorPart editor         = editors[j].getEditor(true);
     			IFile       file           = editor.getEditorInput().getAdapter(IFile.class);

     			// Editors whose input does not adapt to IFile are left open.
     			if ( file != null ) {
     				
     				String editfileName = file.getName();
					  
     				if ( currentSelection.size() > 0 ) {
     					
     					// Editors are matched against the original selection, not against the
     					// wizard's fResources list.
     					Iterator it = currentSelection.iterator();
     					
     					while( it.hasNext() ) {

     						Object obj = it.next();
     						
     		     			if ( obj instanceof LZOSResource ) {
     		    				
     		         			LZOSResource zRes  = (LZOSResource)obj;
     		     		        String zResName = zRes.getName();
     		    		        String zResProject = zRes.getProject().getName();
     		    		        String zResSubproject = zRes.getSubProject().getName();
     		    		        String zResPDS;
     		    		        
     		     		    	// The file's remote-edit object links the local editor copy to the
     		     		    	// logical resource it was opened from; only ILogicalResource
     		     		    	// objects are compared.
     		     		    	PBSystemIFileProperties properties = new PBSystemIFileProperties(file);
     		     		    	Object remoteEditObject = properties.getRemoteEditObject();   
     		     		        
     		    		         ILogicalResource logResource = null;
     		    		         
     		     		         if ( remoteEditObject != null ){		
     		     		        	if ( remoteEditObject instanceof ILogicalResource ) {
     		     		        		logResource = (ILogicalResource) remoteEditObject;
     		     		        	}
     		     		         }
     		    		         

     		    		         // Ensure resource being moved is associated with the editor
     		     		         if ( logResource != null ) {
    		     	           	
     		    		        	 // Direct match: the editor file name equals the selected
     		    		        	 // resource's name, ignoring case, and the toString of its
     		    		        	 // parent and grandparent equal the resource's subproject and
     		    		        	 // project names. A matching file name ends the scan of the
     		    		        	 // selection for this editor even when the parents differ.
     		    		        	 if ( editfileName.equalsIgnoreCase(zResName)){
     		    		        		 if ( zResSubproject.equalsIgnoreCase(logResource.getLogicalParent().toString())    				  	   	 
     		    		        			 && zResProject.equalsIgnoreCase(logResource.getLogicalParent().getLogicalParent().toString()) ) {
     		    		        			 // Closing with save set to true saves unsaved changes
     		    		        			 // instead of discarding them before the resource
     		    		        			 // moves.
     		    		        			 pages[i].closeEditor(editor, true);
     		    		        		 }
     		    		        		 break;
     		    		        	 }     				  	   	  
     		    		        	 else if (zRes instanceof LZOSPartitionedDataSet ){
     		    		        		 // Member match for a selected partitioned data set: the
     		    		        		 // edited resource's parent is named like the data set,
     		    		        		 // its grandparent like the subproject and its
     		    		        		 // great-grandparent like the project, so a member open in
     		    		        		 // an editor is closed when its data set moves.
     		    		        		 zResPDS = zRes.getName();
     		    		        		 if (   zResSubproject.equalsIgnoreCase(logResource.getLogicalParent().getLogicalParent().toString()) 
     		    		        			&& zResPDS.equalsIgnoreCase(logResource.getLogicalParent().getName())
     		    		        			&& zResProject.equalsIgnoreCase(logResource.getLogicalParent().getLogicalParent().getLogicalParent().toString())  ) {
     		    		        			 
         		    		        		 pages[i].closeEditor(editor, true); 
     		    		        		 }
     		    		        	 } 
     		         		      
     		    		         }
     		         	
     		    		   } 
     					}
				  }
      			}
      		}
      	}
    	 
		// After any failed add nothing is removed, so no resource disappears from its original
		// subproject.
		if (addFailed) return;
		// Every selected element must be an LZOSResource, and all of them are removed from the
		// subproject of the first one.
		ILogicalSubProject originalSubProject = ((LZOSResource) currentSelection.getFirstElement()).getSubProject();
		Iterator iter = currentSelection.iterator();
		while (iter.hasNext()) {
			LZOSResource lzosResource = (LZOSResource) iter.next();
			try {
				String fullErrorFileName = lzosResource.getFullPath().toString();
				// Partitioned data sets clear markers as a folder and other resources as a single
				// file, keyed by system name and full path; markers are cleared before the member
				// is removed.
				if (lzosResource instanceof LZOSPartitionedDataSet) {
					RemoteMarkerManager.INSTANCE.removeMarkersForFolder(lzosResource.getSystem().getName(), fullErrorFileName);
				} else {
					RemoteMarkerManager.INSTANCE.removeMarkersForFile(lzosResource.getSystem().getName(), fullErrorFileName);
				}
				originalSubProject.removeMember(lzosResource);
			} catch (OperationFailedException oe) {
                Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE, //$NON-NLS-1$
                		NLS.bind("PBMoveToAnotherSubProjectWizardPage - OperationFailedException was caught when removing {0} from original subproject {1}. Message: {2}", //$NON-NLS-1$ //$NON-NLS-2$
                				new Object[] {lzosResource.getName(), originalSubProject.getName(), oe.getMessage()}));    
			}
		}
	}

	/**
	 * Complete whenever the inherited noSubProjects flag is false; the project and subproject
	 * choices are not checked here.
	 */
	protected boolean validatePage() {
		return (!(noSubProjects));
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	public void widgetDoubleSelected(SelectionEvent e) {
	}

	/**
	 * Choosing an item in the project combo re-evaluates page completion.
	 */
	public void widgetSelected(SelectionEvent e) {
        setPageComplete(validatePage());
		
	}
}
