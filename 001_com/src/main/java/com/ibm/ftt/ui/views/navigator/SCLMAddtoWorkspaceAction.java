package com.ibm.ftt.ui.views.navigator;

import com.ibm.etools.team.sclm.ui.SclmTeamUIPlugin;
import com.ibm.ftt.ui.connect.DataSetNameLevel;
import com.ibm.ftt.ui.model.ElementChangedEvent;
import com.ibm.ftt.ui.model.PBJobFilter;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.ConnectionsElement;
import com.ibm.pb.mcm.ConnectionsModel;
import com.ibm.pb.mcm.DSElement;
import com.ibm.pb.mcm.DirectoryElement;
import com.ibm.pb.mcm.IFFSDefaults;
import com.ibm.pb.mcm.JobFilterElement;
import com.ibm.pb.mcm.SystemElement;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Takes the host, port and credentials from the SCLM plugin, registers that host as a system in
 * the connections model, saves the model, connects, and then creates one remote project for each
 * data set name level.
 */
public class SCLMAddtoWorkspaceAction implements IFFSDefaults, IObjectActionDelegate{
	
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	protected ISelection sel;

	protected IResource resource;

	protected String userId = null;
	protected String passWord = null;
	protected String tokens[] = new String[2];
	protected String hostLongName = null;
	protected int index = 0;
	protected String hostShortName = null;
	protected String ffsPort = null;
	/**
	 * Defaults written into the SystemElement created by run. They are never read from the SCLM
	 * settings.
	 */
	protected String jobPort = "6715";
	protected String localCodePage = "IBM-1252";
	protected String hostCodePage = "IBM-037";
	protected String transferType = "text";
	protected String notSymbol ="";
	protected static final String[] FFS_SPACE_UNITS   =  {PBPlugin.getResource("%Default.spaceUnits1"),PBPlugin.getResource("%Default.spaceUnits2"),PBPlugin.getResource("%Default.spaceUnits3")};
	
	protected static final String[] FFS_AVERAGE_RECORD_UNITS = {PBPlugin.getResource("%Default.avgRecordUnits1"), PBPlugin.getResource("%Default.avgRecordUnits2"), PBPlugin.getResource("%Default.avgRecordUnits3")};
	protected static final String[] FFS_RECORD_FORMAT = {PBPlugin.getResource("%Default.recordFormat1"), PBPlugin.getResource("%Default.recordFormat2"),PBPlugin.getResource("%Default.recordFormat3"), PBPlugin.getResource("%Default.recordFormat4")};
	
	protected static final String[] FFS_DATA_SET_NAME_TYPE = {PBPlugin.getResource("%Default.dataSetNameType1"),PBPlugin.getResource("%Default.dataSetNameType2")};
	protected static final String[] FFS_DEVICE_TYPES = {PBPlugin.getResource("%Default.deviceType1"), PBPlugin.getResource("%Default.deviceType2")};
	protected String managementClass;
	protected String storageClass;
	protected String type = FFS_DEVICE_TYPES[0];
	protected String volumeType;
	protected String deviceType;
	protected String dataClass;
	protected String primaryQuantity = PBPlugin.getResource("%Default.primaryQuantity10");
	protected String secondaryQuantity =PBPlugin.getResource("%Default.secondaryQuantity");
	protected String directoryBlocks = PBPlugin.getResource("%Default.directoryBlocks");
	protected String recordLength = PBPlugin.getResource("%Default.recordLength");
	protected String blockSize = PBPlugin.getResource("%Default.blockSize");
	protected String expirationDate;
	protected String spaceUnits = FFS_SPACE_UNITS[0];
	protected String averageRecordUnits = FFS_AVERAGE_RECORD_UNITS[0];
    protected String recordFormat = FFS_RECORD_FORMAT[0];
    protected String dataSetNameType = FFS_DATA_SET_NAME_TYPE[0];
    protected Vector folders = new Vector();
    protected Vector files = new Vector();
    protected IProject newProject;

	public SCLMAddtoWorkspaceAction() {
		super();
	}
	/**
	 * Sets the active part for the delegate.
	 *
	 * @param action the action proxy that handles presentation portion of the
	 *   action
	 * @param targetPart the new part target
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}
	/**
	 * Connects to the SCLM host and adds its data set levels to the workspace as projects.
	 *
	 * @param action the action proxy that handles the presentation portion of the
	 *   action
	 */
	public void run(IAction action) {
     
		 PBWorkspace model = PBWorkspaceFactory.getWorkspace();
		 hostLongName = SclmTeamUIPlugin.getPlugin().getSCLM().getProperty("host");
		 if(hostLongName!=null){
		 	index = hostLongName.indexOf(".");
		 	if(index > -1)
				hostShortName = hostLongName.substring(0,index);
		 	else
		 		hostShortName = hostLongName;
		 	ffsPort = SclmTeamUIPlugin.getPlugin().getSCLM().getProperty("ffs");
			 if(ffsPort == null || ffsPort.equals(""))
			 	return;
			 //Get userid and password of the workset
			 tokens = SclmTeamUIPlugin.getPlugin().getSclmAccesToken();
			 // If a token array has exactly one entry, the read of tokens[1] throws. Only an empty
			 // array is rejected here.
			 if(tokens.length == 0)
			 	return;
			 userId = tokens[0];
			 passWord = tokens[1];
			 
			 
			//check if selected datamodel contains default project system
			ConnectionsElement connElement = PBWorkspace.getConnectionsModel().getRootElement();
			SystemElement se = new SystemElement(null,connElement,"");
			se.setHostname(hostLongName);
			se.setName(hostShortName);
			se.setUser(userId);
			se.setLocalcp(localCodePage);
			se.setHostcp(hostCodePage);
			se.setPreferred(PBPlugin.getResource("%Default.preferredDrive"));
			se.setTransfer(transferType);
			se.setConnect(PBPlugin.getResource("%Default.connectStatus"));
			se.setWebport(ffsPort);
			se.setJobport(jobPort);
			// No password is stored in the model. It is given to the system only through
			// refreshPassword after the save, and it is cleared again if the connect fails.
			se.setPassword(null);
			se.setNotSymbol(notSymbol);
			model.addDefaultMappings(se);	
			PBSystem newElement=null;
			// When addSystem returns false, the system already exists. The SystemElement already
			// registered under that name is used, so the defaults set above on se are dropped. If
			// findSystem also returns null, newElement stays null and the calls on it below throw.
			if (!connElement.addSystem(se)){
				newElement=model.findSystem(se.getName());
				if (newElement!=null){
					se=newElement.getSystemElement();
				}
			} else {
				newElement = model.addElement(se);
			}
			DSElement dsElement = new DSElement(model, se, "", "DEFDSElement");
			dsElement.setAvgRecUnit(averageRecordUnits);
			dsElement.setBlkSize(blockSize);
			dsElement.setDataClass(dataClass);
			dsElement.setDevType(deviceType);
			dsElement.setDirBlocks(directoryBlocks);
			dsElement.setExpDate(expirationDate);
			dsElement.setMgmtClass(managementClass);
			dsElement.setNameType(dataSetNameType);
			dsElement.setPrimaryQty(primaryQuantity);
			dsElement.setRecfm(recordFormat);
			dsElement.setRecl(recordLength);
			dsElement.setSecondaryQty(secondaryQuantity);
			dsElement.setSpaceUnits(spaceUnits);
			dsElement.setStorageClass(storageClass);
			dsElement.setVolSer(volumeType);
			se.setDSElement(dsElement);
			JobFilterElement jfe = new JobFilterElement(model, se, "");
			jfe.setName(se.getName()+PBPlugin.getResource("%Default.FilterNameExt"));
			jfe.setPrefix("*");
			jfe.setOwner(se.getUser().toUpperCase());
			jfe.setStatus("*");
			jfe.setJobClass("*");
			jfe.setOutputClass("*");
			// The result is not checked: the filter becomes the default job filter whether or not
			// addJobFilter accepted it.
			if (!se.addJobFilter(jfe)){
			}
			PBJobFilter defaultJobFilter = new PBJobFilter(jfe, newElement);
			newElement.addJobFilter(defaultJobFilter);
			se.setDefaultJobFilter(jfe);
			DirectoryElement de1 = new DirectoryElement(model, se, "");
			// resource is set only when selectionChanged received an IProject. Without that
			// selection it is null and this line throws.
			de1.setQualifier(resource.getName());
			de1.setDirectory(resource.getName());
			de1.setQualifierType(PBPlugin.getResource("%Default.qualifierType"));
			de1.setTransfer(PBPlugin.getResource("%Default.transferType"));
			se.addDirectory(de1);
			
			//check if the connections datamodel was created.
			PBWorkspace.getConnectionsModel();
			ConnectionsModel.setDirty();
			// When the user does not confirm the save, run stops before it connects, even though
			// the system is already in the in-memory model.
			if (!PBWorkspace.getConnectionsModel().checkForSave())
				return;			
			//save now, in order to make the SystemElements and Directory elements persistent
			PBWorkspace.getConnectionsModel().save();
			//if we are here we successfully saved the datamodel
			newElement.refreshPassword(passWord);
			String netUseResult = newElement.connect();
			if (netUseResult != null) {
				MessageDialog.openError(model.getShell(), PBPlugin.getResource("%PBWorkspace.connectProblems"),netUseResult);
				PBPlugin.writeMsg(7,"PBConncetSystemAction#run: Problems while Connecting"+netUseResult);
				//the password is reset to null since connect problems occurred
				se.setPassword(null);
				return;
			} 
					
		//get datasetnamelevel from newElement in order to create project with subfolders in it
		Vector dsNameLevels = newElement.getDSNameLevels();
		String dsNameLevel = "";
		boolean dirProjectCreated = false;
		boolean addedProp = false;
		/*
		 * for each dataset level create a project-
		 * Project name will be systemshortname.hlq 
		 */
		if(dsNameLevels!=null){
			for (int i = 0;i<dsNameLevels.size();i++){
				DataSetNameLevel datasetNameLevel = (DataSetNameLevel)dsNameLevels.elementAt(i);
				dsNameLevel = datasetNameLevel.getName();
				int indx = dsNameLevel.indexOf(".");
				// A level name with no "." is used whole as the hlq.
				String hlq = indx > -1 ? dsNameLevel.substring(0,indx) : dsNameLevel;
				String systemName = se.getName();
				folders = SclmTeamUIPlugin.getPlugin().getPDSNames();
				
				//create the project named systemName.hlq
				dirProjectCreated = createNewDirectoryProject(systemName, hlq);
				// This if guards only the assignment to addedProp. The block below checks
				// dirProjectCreated again on its own, so a project that already existed gets no
				// properties and no folders.
				if(dirProjectCreated)
					//added properties to the new project
					addedProp = addProperties();
					if (dirProjectCreated && addedProp) {
						
						model.getElements();
						IProject[] projects2= newElement.getProjects();
		
					   // a new list of projects is created for this system
					   IProject[] newProjects = null;
					   if (projects2 == null) {						
						  newProjects = new IProject[1];
						  newProjects[0] = newProject;
					   }
					   else {
						  newProjects = new IProject[projects2.length + 1];
						  System.arraycopy( projects2, 0, newProjects, 1, projects2.length );
						  // The new project goes in front, and the projects the system already had
						  // shift up by one.
						  newProjects[0] = newProject;
					   }
					   
					   fPBWorkspace.setupRemoteFileSystemResourceManager(newProject);
					   fPBWorkspace.createFolders(newProject,folders,dsNameLevel);

					   newElement.setProjects(newProjects);
					   model.fireElementChanged(
							 new ElementChangedEvent(newElement, newProject, 1));					   

					   fPBWorkspace.selectAndReveal(newProject);
					   }
			}
				
			}
		
			
			// folders holds the PDS names from the last pass of the loop, or the empty initial
			// vector when there were no levels.
			for(int v=0;v<folders.size();v++){
				System.out.println("ADDWS PDS Names are: "+folders.elementAt(v));
			}
			
		//ProjectName and DSfolder combination will be added to the workspace
			if (resource instanceof IProject) {
				StringBuffer projname =
					new StringBuffer(resource.getName())
						.append(".")
						.append(newElement.getName());
				//try adding to WS
				IProject p = fPBWorkspace.addProjectToWorkspace(newProject, ((IProject) newProject).getName()+"a", true);
				
				fPBWorkspace.fireElementChanged(
					new ElementChangedEvent(
						((IResource) p).getWorkspace().getRoot(),
						p,
						1));
				//finally select and reveal the new selection
				fPBWorkspace.selectAndReveal(p);
			}
	}
	}
	/**
	 * The object action has been changed.  
	 * @param action the action proxy that handles presentation portion of the
	 *   action
	 * @param selection the current selection
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		this.sel = selection;
		if (selection instanceof IStructuredSelection) {
			Object object = ((IStructuredSelection) selection).getFirstElement();
			if (object instanceof IProject) {
				this.resource = (IResource) object;
			}
		}
	}

/**
 * expected input: systemshortname and hlq from the selected SCLM DataSet
 * as hlq and sysshortname is concatenated to makeup the project name 
 * 
 * method will try to create a project with name sysshortname.hlq from SCLMDataSet 
 * with the project nature as org.eclipse.core.resources.remote
 * 
 * @param systemName
 * @param directoryName
 * @return true if a new project was created
 */
	public boolean createNewDirectoryProject(String systemName, String directoryName) {
		boolean result = false;
		if(directoryName==null || directoryName.equals(""))
			return false;
		String systemShortName = systemName;
		String name = directoryName;
		String projName = systemShortName + "." + name;
		IWorkspace workspace = PBPlugin.getDefault().getS390Workspace();
		final IProject project = workspace.getRoot().getProject(projName);
		// An existing project is reused and becomes newProject, but false is returned, so run
		// skips setting properties and creating folders for it.
		if (project.exists()) {
			
			// if project already exists, don't have to create it again, just continue
			// and use it.
			newProject = (IProject) project;
			result = false;
		}
		else {
		    final IProjectDescription description = workspace.newProjectDescription(projName);
            description.setNatureIds(new String[] { "org.eclipse.core.resources.remote" });
                IProjectDescription projectDescription = description;		
                
    			ProgressMonitorDialog pmd = new ProgressMonitorDialog(PBWorkspaceFactory.getWorkspace().getShell());
    			try {
    			    // The project is created inside the closure on a forked, cancelable progress
    			    // dialog. Failures and cancellation are not reported, but the method then
    			    // returns false and does not set newProject.
    			    pmd.run(true, true, new SCLMAddtoWorkspaceActionClosure(this, project, projectDescription));
    			}
    			catch(InvocationTargetException e) {
    				Throwable t = e.getTargetException();
    				if (t instanceof CoreException) {
    				}
    				return false;
    			}
    			catch(InterruptedException e) {
    				return false;
    			}
				newProject = (IProject) project;
				result = true;
		}
		return result;	
	}
	/* setting the default properties when you add a directory or dataset to the
	 * workspace.
	 */
	protected boolean addProperties() {
		// The marks 'r', 'm' and 'F' are always set, and the method always returns true.
		fPBWorkspace.setMark(newProject, 'r');
		fPBWorkspace.setMark(newProject, 'm');
		fPBWorkspace.setMark(newProject, 'F');
		return true;
	}
}
