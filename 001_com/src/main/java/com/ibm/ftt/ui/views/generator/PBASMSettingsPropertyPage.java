package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Properties;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Property page for the ASM settings of a project, folder or file. The per-tab work is delegated
 * to PBASMTabCreator.
 */
public class PBASMSettingsPropertyPage extends PropertyPage {
	
	private PBASMTabCreator fTabCreator = new PBASMTabCreator();
    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected PBSystem system;
    protected Properties fProperties;
    protected String dirName;
	
	/**
	 * Brings up the control for the ASM settings of the resource.
	 */
	protected Control createContents(Composite parent)
	{
		Control c = fTabCreator.createControl(parent);
		initializeValues();
		return c;
	}

	/**
	 * Initializes pages.
	 */
	protected void initializeValues() {
		// If the project carries mark 'm', this page is passed along so the tabs report validity
		// to it. Otherwise null is passed and the tabs report nothing. Folders and files are
		// tested through their project.
		IResource resource = (IResource)getElement();
		if(resource instanceof IProject){
			if( fPBWorkspace.testMark(resource,'m') ){
				// pass along the property page to the tab creator class
				fTabCreator.initializePropertyPages(resource, this);
			}
			else {
				fTabCreator.initializePropertyPages(resource, null);
			}
		}
		else {
			if(fPBWorkspace.testMark(resource.getProject(), 'm') ){
				fTabCreator.initializePropertyPages(resource, this);
			}
			else{
				fTabCreator.initializePropertyPages(resource, null);
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.IPreferencePage#performOk()
	 */
	public boolean performOk() {
		IResource resource = (IResource)getElement();
		fTabCreator.setProps(resource);
		return true;
	}

	protected void performDefaults()
	{  //< if remote project
		//create separate systems object for possible remote project
		IResource resource = (IResource)getElement();
		// The cast to Resource assumes the element is an internal Resource and will throw for any
		// other IResource implementation.
		if (  resource instanceof IProject && ((Resource)resource).isRemoteProject() ){
		     if ( ((Resource)resource).isRemoteRemote(0)){
				system = fPBWorkspace.findSystemContainingMVSProject((IProject)resource);
				if(system != null)
					dirName = fPBWorkspace.getProperty((IProject)resource , "id"); //$NON-NLS-1$
			}
			else {
				
				// The project name is read as "SYSTEM.rest", for example "SYS1.USER.SRC", which
				// gives sysName "SYS1" and dirName "USER.SRC". A name with no dot gives the whole
				// name as sysName and an empty dirName.
				String projectName = ((IProject)resource).getName();
				int dotIndex = projectName.indexOf('.');
				String sysName = dotIndex < 0 ? projectName : projectName.substring(0,dotIndex);
				dirName = dotIndex < 0 ? "" : projectName.substring(dotIndex+1); //$NON-NLS-1$
				
				system = fPBWorkspace.findSystem(sysName);
			}
		}
		
		if(resource instanceof IFolder || resource instanceof IFile){
			IProject project = resource.getProject();
			if (((Resource)project).isRemoteProject() ){
			     if ( ((Resource)project).isRemoteRemote(0)){
					system = fPBWorkspace.findSystemContainingMVSProject(project);
				if(system != null)
					dirName = fPBWorkspace.getProperty(resource.getProject() , "id"); //$NON-NLS-1$
				}
				else {
					String projectName = ((IResource)project).getName();
					int dotIndex = projectName.indexOf('.');
					String sysName = dotIndex < 0 ? projectName : projectName.substring(0,dotIndex);
					dirName = dotIndex < 0 ? "" : projectName.substring(dotIndex+1); //$NON-NLS-1$
					
					system = fPBWorkspace.findSystem(sysName);
				}
			}
		}//>
		
		// dirName is still null if no branch above set it, for example for a local project, or
		// when a remote project has no id; the tabs then get their reset values.
		if ( system == null || dirName == null || dirName.equalsIgnoreCase("") ){ //$NON-NLS-1$
			fTabCreator.restoreDefaults();
		}
		else {
			fProperties = system.getProperties();
			
	     	// Drops everything up to the first dot, so "USER.SRC" becomes "SRC" before it is
	     	// passed to the tabs.
	     	int index=dirName.indexOf("."); //$NON-NLS-1$
			if(index>-1)
				dirName = dirName.substring(index+1);    	
			
			fTabCreator.getDefaults(resource,fProperties,dirName);
		}
	}
}
