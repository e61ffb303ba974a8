/*
 * PBSystem wraps a SystemElement for one remote host and presents it in the Eclipse workbench as a
 * tree node and property source, with its projects as children. Connection state lives in
 * fConnected, fHostTsoServerStarted, a lazily created HostSystem and a lazily created
 * JMConnection. connect and disconnect go through the shared PBWorkspace and fire
 * ElementChangedEvents so views refresh. The user's data set name levels are kept in
 * fDSNameLevels. When RABO_PERF is at least RABO_PERF_STEP2, they are reduced into
 * fActiveDSNameLevels, which disconnect, getHLQs and getDSNameLevelSeenBy read. Projects are
 * matched case-insensitively by the name "systemName.hlq", where hlq is the text before the first
 * dot. The class also keeps job filters, a per-system Properties file and "net use" drive
 * mappings.
 */
package com.ibm.ftt.ui.model;

import com.ibm.ftt.s390.GoldenS390FileSystem;
import com.ibm.ftt.tso.utils.TSOCommandProcessor;
import com.ibm.ftt.ui.connect.DSNameLevelInputPasswordDialog;
import com.ibm.ftt.ui.connect.DataSetNameLevel;
import com.ibm.ftt.ui.utils.resource.Dsv;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.ftt.util.general.ExternalCommand;
import com.ibm.pb.mcm.DirectoryElement;
import com.ibm.pb.mcm.JobFilterElement;
import com.ibm.pb.mcm.SystemAccess;
import com.ibm.pb.mcm.SystemElement;
import com.ibm.rjm.HostSystem;
import com.ibm.rjm.JMConnection;
import com.ibm.rjm.JMException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * Implements IAdaptable, IWorkbenchAdapter and IPropertySource itself, so one object supplies tree
 * labels, children, image and Properties view entries.
 */
public class PBSystem implements IAdaptable, IWorkbenchAdapter, IPBNameProvider, IPropertySource{
   	private static final String COPY_RIGHT= "  " +
		   "Licensed Materials - Property of Northwind Software, 5724-B67, (C) Copyright Northwind Software 2001, 2002" +
		   " All rights reserved." +
		   "  US Government Users Restricted Rights - Use, duplication or " +
		   "disclosure restricted by GSA ADP Schedule Contract with Northwind Software";
    protected String name;
    protected int id;    
    /**
     * Projects shown as this system's children. It starts as an empty array so lookups and
     * removeProject can loop without a null check, and it is replaced as a whole by setProjects
     * and removeProject.
     */
    protected IProject[] fProjects = new IProject[0];
    private List listeners;
	private IElementChangedListener listener;    
    protected ImageDescriptor systemImage;
	protected SystemElement fSystemElement;
	protected IPropertyDescriptor[] fDescriptors = new IPropertyDescriptor[0];
	private IPropertyDescriptor[] propertyDescriptors;
	private String userName = null;
	private String hostName= null;
	private String webPort= null;
	private String jobPort= null;
	private String localCp= null;
	private String hostCp= null;
	/**
	 * Created on first use by setHostSystem and refilled from the system element on every call.
	 */
	protected HostSystem fHostSystem;
	/**
	 * Created on first use by setJMConnection; disconnect sets it back to null, so the next
	 * setJMConnection builds and connects a new one.
	 */
	protected JMConnection fJMConnection;
	protected Vector fJobFilters = new Vector();
	/**
	 * Set only by a successful connect and cleared by disconnect; while it is true, connect
	 * returns without calling the workspace.
	 */
	protected boolean fConnected;
	protected PBWorkspace fPBWorkspace;
	protected Vector fMVSProjects;
	protected Properties fProperties;
	/**
	 * Stops startHostTsoServer from starting the host server twice; disconnect sends the TSO
	 * shutdown command only when this is set, then clears it.
	 */
	protected boolean fHostTsoServerStarted;
	protected Vector fDSNameLevels;
	/**
	 * Stays null until collectActiveDataSetNameLevels runs, which setDSNameLevels triggers under
	 * the default RABO_PERF.
	 */
	protected Vector fActiveDSNameLevels;
	public int RABO_PERF_STEP1;
	public int RABO_PERF_STEP2;
	/**
	 * The constructor sets this to RABO_PERF_STEP2 (2), so by default active levels are collected;
	 * a value below 2 makes setDSNameLevels skip collection and getActiveDSNameLevels return the
	 * full list.
	 */
	public int RABO_PERF;
    /**
     * fSystemElement must be assigned before setJobFilters, which reads the element's job filters;
     * fJobFilters already exists from its field initialiser.
     */
    public PBSystem(SystemElement sysElement, int anId){
    	fPBWorkspace = PBWorkspaceFactory.getWorkspace();
    	fMVSProjects = new Vector();
    	RABO_PERF_STEP1 = 1;
    	RABO_PERF_STEP2 = 2;
    	RABO_PERF = RABO_PERF_STEP2;
        fSystemElement = sysElement;
        id = anId;
        setImageDescriptor(WorkbenchImages.getImageDescriptorFromPluginID("com.ibm.ftt.ui.views.navigator",PBPlugin.getResource("%IMG_OBJ_SYSTEM")));
        setJobFilters();
        fProperties = new Properties();
        fHostTsoServerStarted = false;  
        fDSNameLevels = new Vector();      
    }

	public void addMVSProject(IProject aProject){
		fMVSProjects.addElement(aProject);
	}
	public void removeMVSProject(IProject aProject){
		fMVSProjects.removeElement(aProject);
	}
	public Vector getMVSProjects(){
		return fMVSProjects;
	}
	/**
	 * Linear, case-insensitive search over the MVS project list; returns the first match, or null.
	 */
	public IProject findMVSProject(String projName){
		for (int i=0; i < fMVSProjects.size(); i++){
			if (((IProject)fMVSProjects.elementAt(i)).getName().equalsIgnoreCase(projName))
			return ((IProject)fMVSProjects.elementAt(i));
		}
		
		return null;
	}

	/**
	 * Finds the project named after this system and the high-level qualifier
	 * of the given resource's path.
	 */
	public IProject findIdProject(IResource resource) {
		// Drops the first path segment and keeps the text before the first dot, e.g.
		// "/P/ABC.DEF.X" gives "ABC.DEF.X" and then "ABC", so the search is for "<system
		// name>.ABC".
		String hlq=resource.getFullPath().removeFirstSegments(1).toString();
		int i = hlq.indexOf('.');
		if (i>-1)
			hlq=hlq.substring(0, i);

		for (int j=0; j<fProjects.length; j++){
			if (fProjects[j].getName().equalsIgnoreCase(getName()+'.'+hlq))
				return fProjects[j];
		}
		return null;
	}
	/**
	 * Names are compared case-insensitively and null entries are skipped; a name that is already
	 * present is logged and ignored, not replaced.
	 */
	public void addJobFilter(PBJobFilter jobFilter){
		PBJobFilter tempJobFilter = null;
		for (int i = 0; i < fJobFilters.size(); i++){
			tempJobFilter = (PBJobFilter)fJobFilters.elementAt(i);
			if (tempJobFilter != null){
				if (jobFilter.getName().equalsIgnoreCase(tempJobFilter.getName())){
					PBPlugin.writeMsg(7, " Message: The job filter already exists in PBSystem::addJobFilter ");
					return;
				}
			}
		}
		fJobFilters.addElement(jobFilter);
	}
	/**
	 * Connects this system through the workspace.
	 * @return null on success, otherwise the connection result
	 */
	public String connect(){
		String netUseResult = null;
		// Only the workspace's result decides the state: null means success, and event kind 6 is
		// then fired with no source. An already connected system returns null without a second
		// call.
		if (!fConnected){
			netUseResult = fPBWorkspace.connect(this);
			if (netUseResult == null) fConnected = true;
			else fConnected = false;
			if (fConnected)
				fPBWorkspace.fireElementChanged(new ElementChangedEvent(null,
														this,
														6));
		}
		return netUseResult;
	}
	
	/**
	 * Runs PBSystemClosure in a forked, cancelable progress dialog on the active window's shell. A
	 * CoreException shows its status, other failures show the exception text, and cancellation is
	 * ignored.
	 */
	public void delete(){
		Shell shell = PBPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell();
       try {
				new ProgressMonitorDialog(shell).run(true, true, new PBSystemClosure(this));
			} catch (InvocationTargetException e) {
				Throwable t= e.getTargetException();
				if (t instanceof CoreException)
					ErrorDialog.openError(shell, PBPlugin.getResource("%PB-Title_Delete_Problems"), null, ((CoreException)t).getStatus());
				else 
					MessageDialog.openError(shell, PBPlugin.getResource("%PB-Title_Delete_Problems"), PBPlugin.getResource("%PB-Internal_Error") + t.getMessage());
   			} catch (InterruptedException e) {
		}
	}
	
	/**
	 * This deletes a single directory 
	 */
	public void deleteDirectory(String dirName, IProgressMonitor monitor){ 
		try{
			// Every workspace project is checked; one whose "host" and "id" properties join to
			// dirName (e.g. host "H1", id "ABC" gives "H1.ABC") is dropped from the MVS list and
			// deleted through the workspace.
			IProject[] mvsProjects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
			int i = 0;
			for(i=0; i < mvsProjects.length; i++){
				mvsProjects[i].isOpen();
				// Each project is opened, closed or not, before its properties are read.
				mvsProjects[i].open(monitor);
				String host = fPBWorkspace.getProperty(mvsProjects[i], "host");
				String id = fPBWorkspace.getProperty(mvsProjects[i], "id");
				if (dirName.equals(host + "." + id)){
					removeMVSProject(mvsProjects[i]);
					fPBWorkspace.delete(mvsProjects[i],false,monitor);
				}
			}
//		See if the directory is still in the system and remove it
			fPBWorkspace.getConnectionsModel().setDirty();
			SystemElement se = getSystemElement();
			fPBWorkspace.fireElementChanged(new ElementChangedEvent(fPBWorkspace.getConnectionsModel(), 
																	se,
																	4));
			se.removeDirectory(dirName);
			// A matching UI project gets event kind 2, is dropped from fProjects, and is then
			// deleted if it still exists; any CoreException along the way is logged and skips the
			// remaining steps.
			IProject aProject = findProjectMatchingDirectory(dirName);
			if (aProject != null) {  
				fPBWorkspace.fireElementChanged(new ElementChangedEvent(this, 
																		aProject,
																		2));
															
				removeProject(dirName);
				getSystemElement().removeDirectory(dirName);
				if (aProject.exists()) {
					if (!((IResource)aProject).isOpen())
						aProject.open(monitor);
					// With deleteContent false and force true, the project leaves the workspace
					// even if out of sync, and its contents stay on disk.
					aProject.delete(false, true, monitor);
				}
			}
			return;
			
		} catch (CoreException ce){
			PBPlugin.writeMsg(4,"deleteDirectory fails",ce);
		}
	}
    /**
     * Disconnect the MVS projects
     */
    public synchronized void disconnect(boolean monitorFlag){
	    if (fConnected){
			fPBWorkspace.fireElementChanged(new ElementChangedEvent(this,null, 8));
			if (fHostTsoServerStarted){
				String shutdownCmd = PBPlugin.getResource("%PBSystem.tsoShutdownCmd");
				TSOCommandProcessor tsoCommandProcessor = new TSOCommandProcessor();
				tsoCommandProcessor.tsoCommand(this, shutdownCmd);
			}
			SystemElement se = getSystemElement();
			if (se !=null && se.getPasswordStatus())
				{
					if (monitorFlag)
					    disconnectProjects(se); 
					else
						disconnectProjectsNullMonitor(se);
				}
	    }
		// These resets run whether or not the system was connected, including dropping the job
		// monitor connection and its flag.
		fConnected = false;
		fHostTsoServerStarted = false;
		fSystemElement.setJMConnect(false);
		fJMConnection = null;
		fPBWorkspace.setNewCurrentSystem(this); 
	}
/**
 * Clears the stored password and finds the workspace PBSystem whose element has the same name,
 * case-insensitively, first match. For each active level it builds "system.hlq", e.g. "SYS1" and
 * "ABC.DEF" give "SYS1.ABC". Each existing project gets event kind 2 and is processed by
 * PBSystemClosure2 in a progress dialog.
 */
protected void disconnectProjects(SystemElement se){
		DataSetNameLevel datasetNameLevel = null;
		IWorkspace workspace = fPBWorkspace.getWorkspaceManger().getS390Workspace((short)0);
		IWorkbenchWindow dw = WorkbenchPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
		PBSystem element = null;
	    String systemName = se.getName();
		String hlq = "";
		String dsNameLevel = "";
		se.setPassword(null);
		 
		Vector items = fPBWorkspace.getElements();
		for (int j = 0; j < items.size(); j++) {
			if (((PBSystem)items.elementAt(j)).getSystemElement().getName().equalsIgnoreCase(systemName)){ 
				element = (PBSystem)items.elementAt(j);
				break;
			}
		}
		PBSystem element2 = element;
		// Under the default RABO_PERF this is the reduced active list, so several levels under one
		// HLQ usually collapse to one project visit.
		Vector dsNameLevels = element2.getActiveDSNameLevels();
		if (dsNameLevels != null){
			for (int i = 0; i < dsNameLevels.size(); i++){
				datasetNameLevel = (DataSetNameLevel)dsNameLevels.elementAt(i);
				dsNameLevel = datasetNameLevel.getName();
				int indx = dsNameLevel.indexOf(".");
				// A level name that has no dot is taken whole as the high-level qualifier.
				hlq = hlq(dsNameLevel);
				IProgressMonitor monitor = null;
				String projName = systemName + "." + hlq; 
				IProject project = workspace.getRoot().getProject(projName);
				
				if (project.exists()){
		 			fPBWorkspace.fireElementChanged(new ElementChangedEvent(element2, 
		 																	project,
		 																	2));
		 			try {
		 				new ProgressMonitorDialog(dw.getShell()).run(true, true, new PBSystemClosure2(this, project));
		 			} catch (InvocationTargetException e) {
		 				Throwable t= e.getTargetException();
		 				if (t instanceof CoreException)
		 					ErrorDialog.openError(dw.getShell(), PBPlugin.getResource("%PB-DeleteProjectProblemsTitle"), null, ((CoreException)t).getStatus());
		 				else 
		 					MessageDialog.openError(dw.getShell(), PBPlugin.getResource("%PB-DeleteProjectProblemsTitle"), PBPlugin.getResource("%PB-DeleteProjectProblemsMsg") + t.getMessage());
		 			} catch (InterruptedException e) {
		 			}
				} // if project exists
			} // for each directory
		}	// if dirs exists
		PBPlugin.writeMsg(7, " Remove the directories from projects array ");
}

/**
 * Same lookup and project naming as disconnectProjects, but with no dialog. An existing project
 * that PBResourceUtils reports as connected is closed with a null monitor, and a CoreException is
 * logged while the loop goes on to the next level.
 */
protected void disconnectProjectsNullMonitor(SystemElement se){
	DataSetNameLevel datasetNameLevel = null;
	IWorkspace workspace = fPBWorkspace.getWorkspaceManger().getS390Workspace((short)0);
	PBSystem element = null;
    String systemName = se.getName();
	String hlq = "";
	String dsNameLevel = "";
	se.setPassword(null);
	 
	Vector items = fPBWorkspace.getElements();
	for (int j = 0; j < items.size(); j++) {
		if (((PBSystem)items.elementAt(j)).getSystemElement().getName().equalsIgnoreCase(systemName)){ 
			element = (PBSystem)items.elementAt(j);
			break;
		}
	}
	PBSystem element2 = element;
	Vector dsNameLevels = element2.getActiveDSNameLevels();
	if (dsNameLevels != null){
		for (int i = 0; i < dsNameLevels.size(); i++){
			datasetNameLevel = (DataSetNameLevel)dsNameLevels.elementAt(i);
			dsNameLevel = datasetNameLevel.getName();
			int indx = dsNameLevel.indexOf(".");
			// A level name that has no dot is taken whole, just as in
			// disconnectProjects.
			hlq = hlq(dsNameLevel);
			String projName = systemName + "." + hlq; 
			IProject project = workspace.getRoot().getProject(projName);
			
			if (project.exists()){
	 			fPBWorkspace.fireElementChanged(new ElementChangedEvent(element2, 
	 																	project,
	 																	2));
	 			try {
			 		if (PBResourceUtils.getResourceUtils().isConnected(project)){
						project.close(null);
			 		 }	    				
		
				}	 catch (CoreException ce) {
					PBPlugin.writeMsg(4,"Disconnect All Systems : " + ce.getMessage(), ce);
				}
		} // if project exists
		} // for each directory
	}	// if dirs exists
	PBPlugin.writeMsg(7, " Remove the directories from projects array ");
}	 
    
	/**
	 * Finds the project for the given directory name.
	 */
	public IProject findProject(String dirName){
		// Accepts the name with or without the "system." prefix: for system "SYS1", both "ABC" and
		// "SYS1.ABC" search for "SYS1.ABC". The prefix test is case-sensitive, while the project
		// name comparison is not.
		String s;
		if (dirName.startsWith(getName()+'.'))
			s=dirName;
		else
			s= getName()+'.'+dirName;
		for (int i=0; i < fProjects.length; i++){
			if (fProjects[i].getName().equalsIgnoreCase(s))
				return fProjects[i];	
		}
		return null;
	}

	/**
	 * Finds the identical ui project to the given directory name.
	 * dirName should be an alias of the qualifier.
	 */
	public IProject findProjectMatchingDirectory(String dirName){
		// First searches fProjects the same way findProject does. If that fails, it strips dirName
		// through its first dot, and when the remainder is the HLQ of a directory of this system,
		// it searches every S390 workspace project for the same full name.
		String s;
		if (dirName.startsWith(getName()+'.'))
			s=dirName;
		else
			s= getName()+'.'+dirName;
		for (int i=0; i < fProjects.length; i++){
			if (fProjects[i].getName().equalsIgnoreCase(s))
				return fProjects[i];	
		}
		int j;
		// Only the first dot is stripped, so "SYS1.ABC" leaves "ABC", which can match a directory
		// "ABC.DEF"; a remainder that still holds a dot never equals an HLQ.
		if ((j=dirName.indexOf('.'))>-1)
			dirName=dirName.substring(j+1);
		if (isDirectory(dirName)){
			IProject[] projects = PBPlugin.getDefault().getS390Workspace().getRoot().getProjects();
			int i;
			for (i=0; i < projects.length; i++){
				if (((IResource)projects[i]).getName().equalsIgnoreCase(s))
					return projects[i];	
			}
			return null;
		}else
			return null;
	}

    /**
     * Answers for three types with itself; any other type gets null without consulting the
     * platform adapter manager.
     */
    public Object getAdapter(Class adapter) {  
        if(adapter==IPropertySource.class)
	    	 return this;
	    if(adapter==IWorkbenchAdapter.class)
	    	 return this;
	    if(adapter==PBSystem.class)
	    	 return this;
	    return null;
    }
    public Object[] getChildren(Object o) {
        // The live fProjects array is returned whatever the argument.
        return fProjects;
    }
    /**
     * Returns whether the system is connected.
     * @return boolean
     */
    public boolean getConnected() {
        return fConnected;
    }
    /**
     * @see IPropertySource#getEditableValue()
     */
    public Object getEditableValue() {
	    return null;
    }
    /**
     * Returns the host system
     * @return HostSystem
     */
    public HostSystem getHostSystem(){
    	return fHostSystem;
    }
    /**
     * Returns the id.
     * @return int
     */
    public int getId() {
        return id;
    }
    public ImageDescriptor getImageDescriptor(Object object) {
        return systemImage;
    }
    /**
     * Builds the descriptors of the system properties.
     */
    private IPropertyDescriptor[] getInitialPropertyDescriptors() {
	    // Six descriptors in a fixed order; their ids are the same resource strings
	    // getPropertyValue compares against, so the two methods must use the same keys.
	    PropertyDescriptor[] ipds = new PropertyDescriptor[6];
	    PropertyDescriptor descriptor;
	    descriptor = new PropertyDescriptor(PBPlugin.getResource("%PBSystem.systemNameProperty"),PBPlugin.getResource("%PBSystem.systemNameLabel"));
	    ipds[0] = descriptor;	
	    descriptor = new PropertyDescriptor(PBPlugin.getResource("%PBSystem.userIdProperty"),    PBPlugin.getResource("%PBSystem.userIdLabel"));
	    ipds[1] = descriptor;
	    descriptor = new PropertyDescriptor(PBPlugin.getResource("%PBSystem.localCodePageProperty"),    PBPlugin.getResource("%PBSystem.localCodePageLabel"));
	    ipds[2] = descriptor;
	    descriptor = new PropertyDescriptor(PBPlugin.getResource("%PBSystem.hostCodePageProperty"),    PBPlugin.getResource("%PBSystem.hostCodePageLabel"));
	    ipds[3] = descriptor;
	    descriptor = new PropertyDescriptor(PBPlugin.getResource("%PBSystem.webPortProperty"),PBPlugin.getResource("%PBSystem.webPortLabel"));
	    ipds[4] = descriptor;	
	    descriptor = new PropertyDescriptor(PBPlugin.getResource("%PBSystem.jobPortProperty"),    PBPlugin.getResource("%PBSystem.jobPortLabel"));
	    ipds[5] = descriptor;
	return ipds;
    }
/**
 * Gets the jMConnection.
 * @return Returns a JMConnection
 */
public JMConnection getJMConnection() {
	return fJMConnection;
}
/**
 * Gets the job filters of the system element
 * @return Vector of JobFilterElements
 */
public Vector getJobFilterElements() {
		// Builds a new Vector that skips null entries, so callers can change the result without
		// touching the system element's own vector; the elements themselves are shared.
		Vector resultJobFilterElements = new Vector();
		Vector tempFilterElements = getSystemElement().getJobFilters();
		JobFilterElement jobFilterElement = null;
		for (int j = 0; j < tempFilterElements.size(); j++){
			jobFilterElement = (JobFilterElement)tempFilterElements.elementAt(j);
			if (jobFilterElement != null)
				resultJobFilterElements.addElement(jobFilterElement);
		}
		return resultJobFilterElements;
}
	/**
	 * Case-insensitive name match over this system's PBJobFilter list, skipping null entries;
	 * returns the first match, or null.
	 */
	public PBJobFilter findJobFilter(String name){
		Vector tempFilterElements = getJobFilters();
		PBJobFilter jobFilter = null;
		for (int j = 0; j < tempFilterElements.size(); j++){
			jobFilter = (PBJobFilter)tempFilterElements.elementAt(j);
			if (jobFilter != null){
				if (jobFilter.getName().equalsIgnoreCase(name))
				return jobFilter;
			}
		}
		return null;
	}
/**
 * Gets the jobFilters.
 * @return Returns a Vector
 */
public Vector getJobFilters() {
	return fJobFilters;
}
    public String getLabel(Object element) {
        return getName();
    }
    /**
     * Returns the name.
     * @return String
     */
    public String getName() {
        // The name is always read from the system element, and every project name built in this
        // class starts with it.
        return fSystemElement.getName();
    }
    
    /**
     * @return the host name of this system
     */
    public String getHostName(){
    	return fSystemElement.getHostname();
    }
    public Object getParent(Object o) {
        // The parent is the workspace from PBWorkspaceFactory, whatever the argument.
        return PBWorkspaceFactory.getWorkspace();
    }
    /**
     * Returns the projects.
     * @return IProject[]
     */
    public IProject[] getProjects() {
        return fProjects;
    }
    /**
     * @see org.eclipse.ui.views.properties.IPropertySource#getPropertyDescriptors()
     */
    public IPropertyDescriptor[] getPropertyDescriptors() {
	    // While propertyDescriptors is null, a fresh set of six descriptors is built on every
	    // call.
	    if (propertyDescriptors==null)
		    return getInitialPropertyDescriptors();
		return fDescriptors;
    }
    /**
     * @see org.eclipse.ui.views.properties.IPropertySource#getPropertyValue(Object)
     */
    public Object getPropertyValue(Object id) {
	    // Each id is matched against the localised property id strings, and the value is read live
	    // from the system element; the system name entry returns the element's host name.
	    if(id.equals(PBPlugin.getResource("%PBSystem.systemNameProperty")))
	      return fSystemElement.getHostname();
	  	else if(id.equals(PBPlugin.getResource("%PBSystem.userIdProperty")))
	      return fSystemElement.getUser();
	  	else if(id.equals(PBPlugin.getResource("%PBSystem.localCodePageProperty")))
	      return fSystemElement.getLocalcp();
	  	else if(id.equals(PBPlugin.getResource("%PBSystem.hostCodePageProperty")))
	      return fSystemElement.getHostcp();
	    else if(id.equals(PBPlugin.getResource("%PBSystem.webPortProperty")))
	      return fSystemElement.getWebport();
	    else if(id.equals(PBPlugin.getResource("%PBSystem.jobPortProperty")))
	      return fSystemElement.getJobport();
    	// Ids that match none of the six properties give null.
    	return null;
    }
    /**
     * Gets the systemElement.
     * @return Returns a SystemElement
     */
    public SystemElement getSystemElement() {
    	return fSystemElement;
    }
	/**
	 * Checks if a directory exists in the system for the given name
	 */
	public boolean isDirectory(String dirName){
		// Compares dirName with the HLQ of each directory's qualifier, case-insensitively:
		// qualifier "ABC.DEF" matches "abc".
		SystemElement system = getSystemElement();
		Vector directories = system.getDirectories();
		for (int i=0; i<directories.size(); i++){
			DirectoryElement de = (DirectoryElement)directories.elementAt(i);
			String qualifier = de.getQualifier();
			qualifier = PBSystem.hlq(qualifier);

			if (qualifier.equalsIgnoreCase(dirName)){
				return true;
			}
		}
		return false;
	}
    /**
     * @see org.eclipse.ui.views.properties.IPropertySource#isPropertySet(Object)
     */
    public boolean isPropertySet(Object id) {
        return false;
    }
    
    /**
     * Matches by identity (==), not by name, and removes only the first occurrence; the loop index
     * reaching size() means no match.
     */
    public boolean removeJobFilter(PBJobFilter jobFilter){
		int i = 0;
		for (i = 0; i < fJobFilters.size(); i++){
			if ( fJobFilters.elementAt(i) == jobFilter) break;
		}
		if (i < fJobFilters.size()) {
			fJobFilters.removeElementAt(i);
		return true;
		}
		else return false;
    }
    
	/**
	 * Tries every filter whose name matches case-insensitively through the identity overload; the
	 * result is that of the last removal attempted, and false when no name matches.
	 */
	public boolean removeJobFilter(String filterName){
		PBJobFilter tempJobFilter = null;
		boolean result = false;
		for (int i = 0; i < fJobFilters.size(); i++){
			tempJobFilter = (PBJobFilter)fJobFilters.elementAt(i);
			if (tempJobFilter != null){
				if (filterName.equalsIgnoreCase(tempJobFilter.getName()))
					result = removeJobFilter(tempJobFilter);
			}
		}
		return result;
	}
	/**
	 * Removes a project from the resource projects
	 */
	public boolean removeProject(String dirName){
		// An empty array returns false at once, which also avoids building an array of size -1.
		if (fProjects.length<=0)
			return false;
		boolean hit = false;
		String s = (dirName.startsWith(getName()+"."))?dirName:getName()+"."+dirName;
		// Entries are copied into an array one shorter than the current one, and it is kept only
		// on a hit. For [SYS1.A, SYS1.B, SYS1.C] and "B", the result is [SYS1.A, SYS1.C] and true;
		// with no hit, the j bound keeps the copy inside the shorter array.
		IProject[] array = new IProject[fProjects.length-1];
		for (int i=0, j=0; i < fProjects.length; i++){
			if (fProjects[i].getName().equalsIgnoreCase(s))
				hit=true;
			else
				if (j<array.length) 
					array[j++]=fProjects[i];
		}
		if (hit) fProjects = array;
		return hit;
	}
    /**
     * @see org.eclipse.ui.views.properties.IPropertySource#resetPropertyValue(Object)
     */
    public void resetPropertyValue(Object id) {

    }
	/**
	 * Set the Host System
	 * @exception RemoteException
	 */
	public void setHostSystem() throws RemoteException{
		// Copies name, host, ports, password, user and both code pages from the system element on
		// every call, then tries to start the host TSO server.
		if (fHostSystem == null)
			fHostSystem = new HostSystem();
		fHostSystem.setName(fSystemElement.getName()); 
		fHostSystem.setHost(fSystemElement.getHostname());
		fHostSystem.setJobPort(fSystemElement.getJobport());
		fHostSystem.setWebPort(fSystemElement.getWebport());
		fHostSystem.setPassWord(fSystemElement.getPassword());
		fHostSystem.setUserId(fSystemElement.getUser());
		fHostSystem.setHostCodePage(fSystemElement.getHostcp());
		fHostSystem.setLocalCodePage(fSystemElement.getLocalcp());
		startHostTsoServer();	
	}
	public void startHostTsoServer(){
		// The flag becomes true after a successful start, or stays true if it was already set; an
		// exception leaves it unchanged, so a later call retries.
		try {
			if (!fHostTsoServerStarted)
				fHostSystem.startHostServer();
			fHostTsoServerStarted = true;
		} catch (Exception e) {
			// unauthorized login attempts are not logged
			if (e.getMessage().indexOf(PBPlugin.getResource("%Unauthorized"))<0)
			PBPlugin.writeMsg(4,"TsoCommandView#performCommand() - Login attempt failed.",e);
		}
	}
    /**
     * Sets the id.
     * @param num The id to set
     */
    public void setId(int num) {
        id = num;
    }
    
    public void setImageDescriptor(ImageDescriptor imageDesc) {
        systemImage = imageDesc;
    }
    
/**
 * Creates the job monitor connection if needed and connects it.
 */
public void setJMConnection() throws JMException {
	// A new connection resets the JM flag so it is connected below; the password is sent
	// upper-cased, and the returned message is only logged.
	if (fJMConnection == null) {
		fSystemElement.setJMConnect(false);
		fJMConnection = new JMConnection();
	}
	if (!fSystemElement.getJMConnect()){
		String message = fJMConnection.connect(fSystemElement.getHostname(),fSystemElement.getJobport(),fSystemElement.getUser(),fSystemElement.getPassword().toUpperCase());
		PBPlugin.writeMsg(7, " Message: " + message);
		// The flag is set only after connect returns, so if connect throws, the flag stays false
		// and the next call tries again.
		fSystemElement.setJMConnect(true);
	}
}
/**
 * Adds a job filter for each job filter element of the system element
 *
 */
public void setJobFilters(){
	// Wraps each non-null element in a PBJobFilter owned by this system and appends it. Unlike
	// addJobFilter there is no duplicate check, so a second call adds the same filters again.
	Vector jobFilters = fSystemElement.getJobFilters();
	JobFilterElement jobFilterElement = null;
	PBJobFilter jobFilter = null;
	for (int i=0; i < jobFilters.size(); i++){
		jobFilterElement = (JobFilterElement)jobFilters.elementAt(i);
		if (jobFilterElement != null){
			jobFilter = new PBJobFilter(jobFilterElement,this);
			fJobFilters.addElement(jobFilter); 
		}
	}
}
    /**
     * Sets the name.
     * @param aName The name to set
     */
    public void setName(String aName) {
        name = aName;
    }
    /**
     * Sets the projects.
     * @param projects The projects to set
     */
    public void setProjects(IProject[] projects) {
        fProjects = projects;
    }
    /**
     * @see org.eclipse.ui.views.properties.IPropertySource#setPropertyValue(Object, Object)
     */
    public void setPropertyValue(Object id, Object value) {
    }
/**
 * Sets the properties
 * @param props  Type Properties
 */
public void setProperties(Properties props){
	 // A null value is accepted; getProperties creates a new empty Properties on its next call.
	 fProperties = props;
}

/**
 * Gets the fProperties.
 * @return Return the fProperties
 */
public Properties getProperties(){
	if (fProperties == null)
	 fProperties = new Properties();
	return fProperties;
}

public void loadSystemProperties(){  
	 // Reads "<state location>\<system name>.properties" into the current Properties, so loaded
	 // keys overwrite equal keys and other keys remain; a missing or unreadable file is printed
	 // and logged, not thrown.
	 File inputFile = new File(((Plugin)PBPlugin.getDefault()).getStateLocation().toString() + "\\" +  getName() + ".properties");
	 try {
		 FileInputStream inStream = new FileInputStream(inputFile);
		 getProperties().load(inStream);
}  	 catch (IOException ioe) {
	 	System.out.println("PBSystem::loadSystemProperties " + ioe.getMessage());
	 	PBPlugin.writeMsg(4, " PBSystem::loadSystemProperties ", ioe);
	 }

}

/**
 * Stores the properties to the caller's path with a header naming the system; the stream is opened
 * here, and any I/O error is printed and logged, not thrown.
 */
public void writeSystemProperties(String fileName){
	File outputFile = new File(fileName);
	try {
		FileOutputStream outStream = new FileOutputStream(outputFile);
		// The output stream is closed after the properties are stored.
		try {
			getProperties().store(outStream, "Properties of " + getName());
		} finally {
			outStream.close();
		}
}  	 catch (FileNotFoundException fnf) {
	 	System.out.println(" PBSystem::writeSystemProperties " + fnf.getMessage());
		PBPlugin.writeMsg(4, " PBSystem::writeSystemProperties ", fnf);
	 }  catch (IOException ioe) {
	 	System.out.println("PBSystem::writeSystemProperties " + ioe.getMessage());
		PBPlugin.writeMsg(4, " PBSystem::writeSystemProperties ", ioe);
	 }
 }

public boolean dropNetUse(){
	boolean success = false;
	// Builds the command net use "\\<location>\<system>" /delete; success only means the command
	// ran without an IOException, and its output is not examined.
	String linkCommand = "net use  \"\\\\" + PBPlugin.getResource("%RemoteMVSLocation.ffs") + "\\" + getSystemElement().getName() + "\" /delete"; 
	PBPlugin.writeMsg(2, "PBSystem::dropNetUse - link command " + linkCommand);
	  try{
		ExternalCommand.runForStdout(linkCommand);
		success = true;
	  } catch(IOException ioe){
	 	PBPlugin.writeMsg(4, " PBSystem::dropNetUse ", ioe);
	  }
	return success;
	}

public String addNetUse(){
	boolean sysConnected = false;
	String out = null;
	String sysName = getSystemElement().getName();
	// Returns null when the system alias is confirmed connected, like connect. Otherwise it
	// returns the command output, including when DSV status is 1, or the IOException text if the
	// command cannot run.
	String linkCommand = "net use  \"\\\\" + PBPlugin.getResource("%RemoteMVSLocation.ffs") + "\\" + sysName + "\""; 
	PBPlugin.writeMsg(2, "PBSystem::addNetUse - link command " + linkCommand);
	try{
		out = ExternalCommand.runForStdout(linkCommand);
		Dsv dsv = new Dsv();
		if(Dsv.getStatus()==1){
			PBPlugin.writeMsg(4, "PBSystem::addNetUse() - DSV support not loaded or correct ffs not installed.");
		}else{
			sysConnected = dsv.isSysaliasConnected(sysName);
			if(!sysConnected){
				PBPlugin.writeMsg(2, "PBSystem::addNetUse fails - " + out);
    		}else{  
    			out = null;
    		}	
		}	
	}catch (IOException ioe){
		out = ioe.toString();
		PBPlugin.writeMsg(4, " PBSystem::addNetUse ", ioe);
	}
	return out;
}

public void setDSNameLevels(Vector dsNames){
	// Replaces the whole level list; under the default RABO_PERF the active levels are recomputed
	// at once so getActiveDSNameLevels matches the new list.
	fDSNameLevels = dsNames;
	if( RABO_PERF >= RABO_PERF_STEP2)
		collectActiveDataSetNameLevels();
	
}
public Vector getDSNameLevels(){
	return fDSNameLevels;
}
/**
 * Gets the active data set name levels, or all levels when active levels are not collected.
 * @return Returns a Vector
 */
public Vector getActiveDSNameLevels(){   
	// Below RABO_PERF_STEP2 every chosen level counts as active.
	return ((RABO_PERF >= RABO_PERF_STEP2)? fActiveDSNameLevels : fDSNameLevels);
}

/**
 * collectActiveDataSetNameLevels gathers the active Data Sets (visible) names at each level  for this system
 * Precondition: fDSNameLevels is already populated with the Data Set Names for this system.
 * Postcondition: fActiveDSNameLevels - the active Data Sets names  for this system (visible) 
 */
public void collectActiveDataSetNameLevels(){
	// Each level is replaced by its highest ancestor reached through an unbroken chain of selected
	// parents, and is added once. With levels A, A.B and A.B.C chained by parent, all three map to
	// A, and only A is added. A level whose parent is not selected, or which has no parent, stays
	// as it is.
	boolean selected = false;
	
	fActiveDSNameLevels = new Vector();
	for(int i=0; i < fDSNameLevels.size(); i++){
		DataSetNameLevel candidate = (DataSetNameLevel) fDSNameLevels.elementAt(i);
		System.out.println("collectAcitveDSNameLevel() - candidate1: " + candidate);
		DataSetNameLevel lastParent = null;
		DataSetNameLevel parent = candidate.getParent();
		while(parent != null){
	 		selected = selected(parent);
			if(!selected) 
				break;
			lastParent = parent;
	        parent = parent.getParent();
		}
		// When the climb reached the root, every parent was selected and lastParent is the root.
		// On a break, lastParent is the last selected parent, or null if even the first parent
		// failed.
		if(selected){
			candidate = lastParent;
		}else{
			if(lastParent != null)
				candidate = lastParent;
		}
		System.out.println("collectAcitveDSNameLevel() - candidate2: " + candidate);

		// contains uses equals, so levels that resolve to the same ancestor are added once.
		if(!fActiveDSNameLevels.contains(candidate)){
			fActiveDSNameLevels.addElement(candidate);
			System.out.println("collectAcitveDSNameLevel() - candidate3: " + candidate);
		}
	    // Resetting is needed because a level with no parent never enters the loop; a true value
	    // left over would replace it with a null lastParent.
	    selected = false;	
			
	}
}
/**
 * selected indicates if lp is one of the Data Set name levels of this system.
 * @return true if lp is in fDSNameLevels, false otherwise.
 */
protected boolean selected(DataSetNameLevel lp){
	// Tests membership in fDSNameLevels with equals; the active list plays no part.
	DataSetNameLevel dsnl;
	for(int j=0; j < fDSNameLevels.size(); j++){
		dsnl = (DataSetNameLevel) fDSNameLevels.elementAt(j);
		if(dsnl.equals(lp))
			return true;
		
		}
	
	return false;
}
/*
 * Checks with the server whether the password is valid. If no password has been
 * stored for this system, prompts the user for one until it is accepted or the prompt is canceled.
 * @param test password
 * @returns true if password is valid to connect to the server otherwise false.
 */
public boolean refreshPassword(String value){	
	// The prompting runs only while the stored password is empty; a non-empty stored password, or
	// a null name or user, goes straight to setFFSPassword. A cached test password is checked
	// first: 204 accepts it, 401 clears it so the user is prompted, and 900 or any other code
	// shows an error and returns false.
	Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	String testPassword = value;
	
	  
	String name = fSystemElement.getName();
	String user = fSystemElement.getUser();
	String password = fSystemElement.getPassword();  
	
		if(name != null && user != null ){
		while (password == null || password.equals("")){
			if(testPassword != null && !testPassword.equals("") ){ // test with cached password first
				String msg = testFFSConnection(this, testPassword);  
				// The reply must start with a three-digit status, e.g. "401 ..." parses to 401.
				int rc = new Integer(msg.substring(0,3)).intValue();
					switch (rc){
						case 204:
							password = testPassword;
							break;
						case 401:
							MessageDialog.openError(shell, PBPlugin.getResource("%SystemElement.authenticationMsg"), msg);
							testPassword = null;
							break;
						case 900:
							MessageDialog.openError(shell, PBPlugin.getResource("%SystemElement.serverDownMsg"), msg);
							return false;
						default:
							MessageDialog.openError(shell, PBPlugin.getResource("%SystemElement.testFFSMsg"), msg);
							return false;
					}
			}		
			// Repeats until a non-empty password is entered, and cancel returns false. The dialog
			// also supplies new name levels, which setDSNameLevels stores and reduces before the
			// next test.
			while (testPassword == null || testPassword.equals("")){
				// password prompt goes here...
				DSNameLevelInputPasswordDialog dialog = new DSNameLevelInputPasswordDialog(shell, PBPlugin.getResource("%SystemElement.passwordMsg"),this);
				if (dialog.open() != Window.OK) return false; // user canceled password prompt
				testPassword = dialog.getValue(); // at this point, password value to try will be new value in properties.
				setDSNameLevels(dialog.getDSNameLevels());  
				PBPlugin.writeMsg(7, ">>>>>>>> The user has entered password.. ");
	
			}
		}
	}
	SystemAccess.setFFSPassword(name, user, password);  
	return true;
}
/*
 * @param sys is the target system to test
 * @returns server reply to test connection
 */
public static String testFFSConnection(PBSystem sys, String password){
	String userName = sys.getSystemElement().getUser();
	String hostName = sys.getSystemElement().getHostname();
	String webPort  = sys.getSystemElement().getWebport();
	GoldenS390FileSystem fileSystem = new GoldenS390FileSystem();
	String rc = fileSystem.connect(userName,password, hostName, new Integer(webPort),sys.getName());
	PBPlugin.writeMsg(7, rc);
	return rc;

}

/**
 * Gets the hlqs.
 * @return Returns a Vector of hlqs
 */
public Vector getHLQs() {
	// Distinct HLQs of the active levels in first-seen order, e.g. "ABC.X", "ABC.Y", "DEF" give
	// [ABC, DEF]; with no levels the result is an empty Vector.
	Vector hlqs = new Vector();
	Vector dsNameLevels = getActiveDSNameLevels();
	if (dsNameLevels != null){
		for (int i = 0; i < dsNameLevels.size(); i++){
			DataSetNameLevel datasetNameLevel = (DataSetNameLevel)dsNameLevels.elementAt(i);
			String dsNameLevel = datasetNameLevel.getName();
			String hlq = hlq(dsNameLevel);
			if(!hlqs.contains(hlq))
				hlqs.addElement(hlq);
		}
		return hlqs;
	}
	return hlqs;
}
/**
 * finds a DataSetNamesLevel which should "see" an IResource 
 * 
 */
public DataSetNameLevel getDSNameLevelSeenBy(IResource resource){
	String datasetName = null;
	DataSetNameLevel datasetNameLevel = null;
		// The resource path minus its first segment is treated as a data set name.
		datasetName = resource.getFullPath().removeFirstSegments(1).toString();
	Vector v = new Vector();
	String dsNameLevel = "";
	Vector dsNameLevels = getActiveDSNameLevels();
	if (dsNameLevels != null){
		for (int i = 0; i < dsNameLevels.size(); i++){
			datasetNameLevel = (DataSetNameLevel)dsNameLevels.elementAt(i);
			dsNameLevel = datasetNameLevel.getName();
			// The final character of each level name is dropped before the prefix test, e.g.
			// "ABC.*" becomes "ABC.", which matches "ABC.LIB".
			String left1 = dsNameLevel.substring(0, dsNameLevel.length()-1);
			if (datasetName.startsWith(left1)){
				v.add(datasetNameLevel);
			}
		}
 	}
 	// A single matching level is returned; zero or several matches give null.
 	if (v.size()==1)
 		return (DataSetNameLevel) v.elementAt(0);
 	else
 		return null;
}

	/**
	 * Adds a directory for the given dsname to the system element.
	 * @param dsname
	 * @param transferType
	 * @return null on success, otherwise the duplicate directory error message
	 */

public String storeDSNameLevel(String dsname,String transferType){
					// Qualifier and directory are both set to dsname with the default qualifier
					// type, and addDirectory returning false yields the duplicate-directory
					// message.
					SystemElement se = getSystemElement();
					DirectoryElement de = new DirectoryElement(fPBWorkspace, se,"");
					de.setQualifier(dsname); 	
					de.setDirectory(dsname);
					de.setQualifierType(PBPlugin.getResource("%Default.qualifierType"));
					de.setTransfer(transferType);
					if (! se.addDirectory(de)) {
						String errorMessage = PBPlugin.getResource("%Error.duplicateDirectory");
						return errorMessage; 
					}
				
			return null; 
	}
	
	
	/**
	 * Text before the first dot, or the whole string when there is none: "ABC.DEF.G" gives "ABC",
	 * and "ABC" gives "ABC". isDirectory, getHLQs and both disconnect paths share it, so their
	 * names agree.
	 */
	public static String hlq(final String dsNameLevel){
		String s = dsNameLevel;
		int i = s.indexOf('.');
		if (i>-1) 
			s = s.substring(0, i);
		return s;
	}
}
