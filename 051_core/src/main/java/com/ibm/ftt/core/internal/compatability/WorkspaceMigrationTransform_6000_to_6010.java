package com.ibm.ftt.core.internal.compatability;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.impl.utils.VersionIdentifier;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
import com.ibm.ftt.core.migration.impl.MigrationImplResources;
import com.ibm.ftt.core.migration.utils.PBMigrationUtils;
import com.ibm.ftt.projects.core.impl.sync.SyncUtils;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactoryImpl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;
import org.osgi.framework.Bundle;

public class WorkspaceMigrationTransform_6000_to_6010 extends AbstractWorkspaceMigrationTransform {
	/**
	 * Source and target versions of this transform; the text of NEW_VERSION is also passed to the
	 * default mapping step and stored as the workspace version at the end of doTransform.
	 */
	public static VersionIdentifier OLD_VERSION = new VersionIdentifier("6.0.0.0");  //$NON-NLS-1$
	public static VersionIdentifier NEW_VERSION = new VersionIdentifier("6.0.1.0"); //$NON-NLS-1$
	
	/**
	 * doTransform passes this value to monitor.worked four times, so the file rewriting phase
	 * reports 400 ticks in all.
	 */
	final int TICKS_FOR_MINOR_TASKS = 100;	// base number of ticks... can be used to calculate percentages of this
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, " + //$NON-NLS-1$
	"Copyright Example Corp. 2005" + //$NON-NLS-1$
	" All rights reserved.  " + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	private ZOSWorkspace fZOSWorkspace;
	private IWorkspace fWorkspace;
	/**
	 * Job name searched for in job card values; only its first occurrence in each value is
	 * replaced with newJobName by String.replaceFirst, e.g. "//GEN001 JOB (ACCT)" becomes
	 * "//<jobname> JOB (ACCT)".
	 */
	private String oldJobName = "GEN001"; //$NON-NLS-1$
	private String newJobName = "<jobname>"; //$NON-NLS-1$

    /**
     * Folders and factoryId attributes carrying OLD_SUBSYSTEM_FACTORY_ID or
     * NEW_6001_SUBSYSTEM_FACTORY_ID are moved or rewritten to NEW_SUBSYSTEM_FACTORY_ID; folder
     * names are compared ignoring case.
     */
    private static final String OLD_SUBSYSTEM_FACTORY_ID = "com.ibm.ftt.rse.subsystems.factory.mvs"; //$NON-NLS-1$
    private static final String NEW_SUBSYSTEM_FACTORY_ID = "ibm.mvs.files"; //$NON-NLS-1$
    private static final String NEW_6001_SUBSYSTEM_FACTORY_ID = "mvs.files"; //$NON-NLS-1$
	/**
	 * Set from File.separatorChar in the constructor and used to join segments of the workspace
	 * paths handed to Path.
	 */
	char fSeparator = 0;
    /**
     * Root of the platform workspace; folder and file handles built from path strings in this
     * class are resolved against it.
     */
    IWorkspaceRoot workspaceRoot = null;
	
	public WorkspaceMigrationTransform_6000_to_6010(ZOSWorkspace zosWorkspace, IWorkspace workspace)
	{
		super();
		    fSeparator = File.separatorChar;
			// Taken from ResourcesPlugin, independent of the IWorkspace argument stored below.
			workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();

		fZOSWorkspace = zosWorkspace;
		fWorkspace = workspace;
	}
	
	
	/**
	 * Transform projects.xml, local properties file and system properties files for session, logical project, physical resources and remote system properties.
	 */
	@Override
	public void doTransform(IProgressMonitor monitor) throws CoreException
    {
		// find the files
    	Bundle bundle = Platform.getBundle("com.ibm.ftt.projects.core"); //$NON-NLS-1$
        // Each plugin's state location holds files rewritten below: projects*.xml and logical
        // "properties*" files in the projects core area, physical "properties*" files in the
        // resources core area, and system property XML in the UI properties area.
        File coreProjectsConfigDir = Platform.getStateLocation(bundle).toFile();
        bundle = Platform.getBundle("com.ibm.ftt.resources.core"); //$NON-NLS-1$
        File lfaResourcesCoreDir = Platform.getStateLocation(bundle).toFile();
        bundle = Platform.getBundle("com.ibm.ftt.ui.properties.util"); //$NON-NLS-1$
        File lfaUIPropertiesUtilDir = Platform.getStateLocation(bundle).toFile();

        monitor.subTask(MigrationImplResources.WorkspaceMigration_BackupWorkspace);
		monitor.worked(TICKS_FOR_MINOR_TASKS);
		
		// Accepts names that both start with "projects" and end with ".xml", such as
		// "projects.xml".
		File xmlFiles[] = coreProjectsConfigDir.listFiles(new FilenameFilter() {
			
            @Override
            public boolean accept(File dir, String name) {
            	if (name.endsWith(".xml") && name.startsWith("projects")) //$NON-NLS-1$ //$NON-NLS-2$
            	{
            		return true;
            	}
                return false;
            }
        });

		// loop thru the projects.xml file entries (sessions/units of work)
        for (int i=0;i<xmlFiles.length;i++)
        {
        // Each file is parsed and saved on its own; a parse or write failure is logged inside
        // processProjectsXML and the loop continues with the next file.
        processProjectsXML(xmlFiles[i]);
        }

		monitor.worked(TICKS_FOR_MINOR_TASKS);

        // Any name starting with "properties" is accepted, whatever its extension.
        File physicalPropertyFiles[] = lfaResourcesCoreDir.listFiles(new FilenameFilter() {
			
            @Override
            public boolean accept(File dir, String name) {
            	if (name.startsWith("properties")) //$NON-NLS-1$
            	{
            		return true;
            	}
                return false;
            }
        });

		// loop thru the physical_resources file remote entries
        for (int i=0;i<physicalPropertyFiles.length;i++)
        {
        // Changed job card values are also pushed to PhysicalPropertyManager, so the running
        // manager agrees with the rewritten file.
        processPhysicalProperties(physicalPropertyFiles[i]);
        }

        // Lists the same projects core directory as the projects*.xml scan, this time for names
        // starting with "properties".
        File logicalPropertyFiles[] = coreProjectsConfigDir.listFiles(new FilenameFilter() {
			
            @Override
            public boolean accept(File dir, String name) {
            	if (name.startsWith("properties")) //$NON-NLS-1$
            	{
            		return true;
            	}
                return false;
            }
        });

		// loop thru the logical properties file remote entries
        for (int i=0;i<logicalPropertyFiles.length;i++)
        {
        processLogicalProperties(logicalPropertyFiles[i]);
        }
        
		monitor.worked(TICKS_FOR_MINOR_TASKS);

        // Every ".xml" file in the UI properties area is treated as a system property file; one
        // without a SYSTEM element is read but not rewritten.
        File systemPropertyFiles[] = lfaUIPropertiesUtilDir.listFiles(new FilenameFilter() {
			
            @Override
            public boolean accept(File dir, String name) {
           		if (name.endsWith(".xml")) //$NON-NLS-1$
            	{
            		return true;
            	}
                return false;
            }
        });

		// loop thru the system properties file remote entries
        for (int i=0;i<systemPropertyFiles.length;i++)
        {
        processSystemProperties(systemPropertyFiles[i]);
        }

		monitor.worked(TICKS_FOR_MINOR_TASKS);

		// Moves project-level files that carry a remote member path into data set folders before
		// any remote system folder is touched; this step catches its own CoreExceptions per
		// project.
		scanLocalProjectsForPDSMembers();
		
        //Get the filter files and add the "ibm.mvs.files" folder 
        ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
        // Active profile names from the remote system registry; both loops below walk this same
        // list.
        String profileNames[] = sr.getSystemProfileManager().getActiveSystemProfileNames();
        String profile = null;
        ResourcesPlugin.getWorkspace().getRoot().getLocation().toOSString();

        //Create a new filter called "My Data Sets"
        for(int i = 0; i < profileNames.length; i++)
        {
        	profile = profileNames[i];
            // Only the profile named exactly "Team" (case-sensitive) is skipped, here and in the
            // second loop.
            if (!profile.equals("Team")) //$NON-NLS-1$
            {
            	// With '/' as separator and a profile "P1", folderOldPath is
            	// "/RemoteSystemsConnections/P1/Filters" and folderNewPath is
            	// "/RemoteSystemsConnections/P1/Filters/ibm.mvs.files"; both are workspace paths
            	// whose first segment is the project.
            	String folderOldPath = fSeparator + "RemoteSystemsConnections"+ fSeparator + profile + fSeparator+"Filters"; //$NON-NLS-1$ //$NON-NLS-2$
            	String folderNewPath = folderOldPath + fSeparator + NEW_SUBSYSTEM_FACTORY_ID;
            	IFolder filterFolder = workspaceRoot.getFolder(new Path( folderOldPath ));
            	// A profile without a Filters folder is skipped, so the filter support step and
            	// the version update still run.
            	IResource[] members = filterFolder.exists() ? filterFolder.members() : null;
            	if (members != null) {
            		for (int index = 0; index < members.length; index++) {
            			if (members[index] instanceof IFolder)
            			{
            				// Only the first subfolder matching either older id is moved and given
            				// the new filter; the break ends the scan. A CoreException from
            				// members() or move is not caught here and leaves doTransform before
            				// the version update.
            				if ( members[index].getName().equalsIgnoreCase( OLD_SUBSYSTEM_FACTORY_ID ) || 
            					 members[index].getName().equalsIgnoreCase( NEW_6001_SUBSYSTEM_FACTORY_ID) )
            				{
            					((IFolder)members[index]).move( new Path(folderNewPath), true, new NullProgressMonitor() );
            					addMyDataSetsFilter( folderNewPath );
            			    	break;
                			}
            			}
					}
            	}
        	}
        }

		//Migrate Filter Support
        for(int i = 0; i < profileNames.length; i++)
        {
            profile = profileNames[i];
            if (!profile.equals("Team")) //$NON-NLS-1$
            {
            	// Next, we must move the Filter data under the new factory id:
            	String filtersPath = fSeparator + "RemoteSystemsConnections"+ fSeparator + profile + fSeparator+"Connections"; //$NON-NLS-1$ //$NON-NLS-2$
            	IFolder filterFolder = workspaceRoot.getFolder(new Path( filtersPath ));
            	IResource[] members = filterFolder.exists() ? filterFolder.members() : null;
            	if (members != null) {
            		for (int index = 0; index < members.length; index++) {
            			if (members[index] instanceof IFolder)
            			{
            				// members() on a connection folder can throw CoreException, which
            				// propagates out of doTransform.
            				IResource[] members1 = ((IFolder)members[index]).members();
            				for (int index1 = 0; index1 < members1.length; index1++) {
            					// The first member whose name matches either id decides the
            					// migration path, and the break means at most one subsystem folder
            					// per connection is handled.
            					if (members1[index1].getName().equalsIgnoreCase(OLD_SUBSYSTEM_FACTORY_ID))
            					{
            						migrateFilterSupportFrom60To601((IFolder)members1[index1]);
            						break;
            					}
            					else if (members1[index1].getName().equalsIgnoreCase(NEW_6001_SUBSYSTEM_FACTORY_ID))
            					{
            						migrateFilterSupportFrom6001To601((IFolder)members1[index1]);
            						break;
            					}
            				}
						}
            		}
            	} 
             		
        	}
        }

        // Makes sure the logical project registry has loaded its project structure.
        addRemoteNatureToRemoteProjects();

        PBMigrationUtils.addDefaultMappings(NEW_VERSION.toString(), false);
		
		// Progress is reported done before the notice dialog is scheduled and before the workspace
		// version is stored, which happens last.
		monitor.done();
        
        // The notice runs later on the UI thread through asyncExec, so doTransform does not wait
        // for the user; with no active shell, or a disposed one, the notice is skipped and the
        // version is still stored.
        final Shell shell = SystemBasePlugin.getActiveWorkbenchShell();
        if(shell != null && !shell.isDisposed()) {
			shell.getDisplay().asyncExec(new Runnable() { 
				@Override
				public void run()
				{	String msgTitle = MigrationImplResources.WorkspaceMigration_ResetTitle;
					String msgText =  MigrationImplResources.WorkspaceMigration_ResetText;
					MessageDialog.openInformation(shell,msgTitle,msgText);
				}
			});
        }

		// update the workspace version id
		ZOSWorkspace.getActiveWorkspace().setVersion(NEW_VERSION.toString());
    }
    
    /**
     * Writes a fixed "My Data Sets" filter file into each member of the folder at
     * newFolderLocation, then refreshes that folder. doTransform calls it right after moving a
     * profile's subsystem filter folder to this path.
     */
    private void addMyDataSetsFilter( String newFolderLocation )
    {
    	try{
    		// Fixed XMI text with CRLF line ends; the single filter string is XML-escaped and the
    		// same text is written into every member.
    		String content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n"
				+"<filters:SystemFilter xmi:version=\"2.0\" xmlns:xmi=\"http://www.omg.org/XMI\" xmlns:filters=\"http:///filters.ecore\" "
				+"name=\"My Data Sets\" relativeOrder=\"1\" stringsCaseSensitive=\"false\" nonChangable=\"true\" release=\"630\" singleFilterStringOnly=\"true\">\r\n"
				+"  <strings string=\"&lt;User ID>.*\"/>\r\n"
				+"</filters:SystemFilter>\r\n";
			IFolder filterFolder = workspaceRoot.getFolder(new Path( newFolderLocation ));
			// Each member is treated as a directory and receives "filter_My Data Sets.xmi", so a
			// filter pool folder "Pool1" gets ".../ibm.mvs.files/Pool1/filter_My Data Sets.xmi".
			IResource[] members = filterFolder.members();
			if (members != null) {
				for (int index = 0; index < members.length; index++) {
					File newFile = new File(members[index].getLocation().toOSString()+fSeparator+"filter_My Data Sets.xmi"); //$NON-NLS-1$
					// FileWriter truncates any existing file of the same name before writing.
					FileWriter fileWriter1 = new FileWriter(newFile);
					fileWriter1.write( content );
					fileWriter1.close();
				}
			}	
			// The files were created through java.io, outside the resource API, so the workspace
			// tree only lists them after this refresh.
			filterFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
	    	
    	}catch(IOException ioe){
    		// A failure is printed and the method returns; the folder move done by the caller
    		// stays in place.
    		ioe.printStackTrace();
    	}catch(CoreException ce){
    		ce.printStackTrace();
    	}
    }

    /**
     * Handles a subsystem folder carrying NEW_6001_SUBSYSTEM_FACTORY_ID. It rewrites the factory
     * id inside files_subsystem.xmi, then renames the folder to the new id beside it. If
     * files_subsystem.xmi is missing, nothing changes, not even the folder name.
     */
    private void migrateFilterSupportFrom6001To601 ( IFolder folder )
    {
    	IFile subsystemFile = (IFile)folder.findMember("files_subsystem.xmi");  //$NON-NLS-1$
     	if ( subsystemFile != null && subsystemFile.exists() ) {

       		// Done through the file's workspace path before the folder move, because that path
       		// points into the folder's current location.
       		modifyFactoryId( subsystemFile.getFullPath().toOSString(), NEW_6001_SUBSYSTEM_FACTORY_ID );

           	// Sibling path: the parent of the subsystem folder plus "ibm.mvs.files", so
           	// ".../Connections/Conn1/mvs.files" becomes ".../Connections/Conn1/ibm.mvs.files".
           	String filtersPath = folder.getParent().getFullPath().toOSString() + fSeparator + NEW_SUBSYSTEM_FACTORY_ID;
			try {
				// force is true, so resources out of sync with the file system are still moved; a
				// failure is printed and the folder keeps its old name.
				folder.move( new Path(filtersPath), true, new NullProgressMonitor() );
			} catch (CoreException e) {
				e.printStackTrace();
			}
     	}
 	}	  

    /**
     * Handles a folder carrying OLD_SUBSYSTEM_FACTORY_ID: renames mvs_subsystem.xmi to
     * files_subsystem.xmi, rewrites its factory id, then renames the folder to the new id.
     */
    private void migrateFilterSupportFrom60To601 ( IFolder folder )
    {
    	// Rename the mvs_subsystem.xmi to files_subsystem.xmi and modify the contents:
    	IFile mvsSubsystemFile = (IFile)folder.findMember("mvs_subsystem.xmi");  //$NON-NLS-1$
		// Target path for the rename, in the same folder as mvs_subsystem.xmi.
		String filterPoolFilePath = mvsSubsystemFile.getParent().getFullPath().toOSString()+fSeparator+"files_subsystem.xmi"; //$NON-NLS-1$
		try {
			mvsSubsystemFile.move(new Path( filterPoolFilePath ), true, new NullProgressMonitor());
			// Must follow the rename and precede the folder move: filterPoolFilePath names the
			// renamed file at the folder's current location, which no longer exists once the
			// folder moves.
			modifyFactoryId( filterPoolFilePath, OLD_SUBSYSTEM_FACTORY_ID);

			// Rename the com.ibm.ftt.rse.subsystems.factory.mvs to ibm.mvs.files
			// Put at same level as Filter Pools 
        	String filtersPath = folder.getParent().getFullPath().toOSString() + fSeparator + NEW_SUBSYSTEM_FACTORY_ID;
			// Inside the same try, so if the file rename throws, neither the id rewrite nor this
			// move runs.
			folder.move( new Path(filtersPath), true, new NullProgressMonitor() );
		} catch (CoreException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Rewrites each factoryId="<oldFactoryId>" attribute in a workspace file to the new id,
     * working on the file's local disk location, then refreshes the resource. oldLocation is a
     * workspace full path, not a file system path.
     */
    private void modifyFactoryId ( String oldLocation, String oldFactoryId )
    {
		IFile file = workspaceRoot.getFile(new Path(oldLocation));
        try{
			// getLocation maps the workspace path to the local disk path that java.io can open.
			BufferedReader reader = new BufferedReader(new FileReader(file.getLocation().toString()));
			String text = "";  //$NON-NLS-1$
			String text2 = "";
			// Lines are rejoined with "\r\n", so the rewritten file ends every line, the last
			// included, with CRLF whatever it used before.
			while((text2 = reader.readLine())!= null)
				text += text2 + "\r\n";  //$NON-NLS-1$
			reader.close();
			// replaceAll takes the search text as a regular expression; with oldFactoryId
			// "mvs.files" the attribute factoryId="mvs.files" becomes factoryId="ibm.mvs.files".
			text = text.replaceAll( "factoryId=\""+oldFactoryId+"\"", "factoryId=\""+NEW_SUBSYSTEM_FACTORY_ID+"\"");
			// The file is only written when reading completed; an IOException in either half is
			// printed, and the refresh below still runs.
			FileWriter fileWriter1 = new FileWriter(file.getLocation().toString());
			fileWriter1.write( text );
			fileWriter1.close();
        }catch(IOException ioe){
        	ioe.printStackTrace();
        }
        try {
			// Brings the workspace tree back in step with the file changed through java.io.
			file.refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e1) {
			e1.printStackTrace();
		}
    }
    
    /**
     * Reads one system property XML file, replaces the old job name in SYSTEM/JOB/JOB-CARD,
     * appends a BMS block under SYSTEM, and saves the file when anything changed. A read or parse
     * failure is logged and the file is left as it was.
     */
    private void processSystemProperties(File coreProjectsPropertiesFiles) {
		boolean rewriteProperties = false;
    	XMLMemento projectStructureMemento = null;
    	IMemento systemMemento = null;
		IMemento jobMemento = null;
		IMemento jobCardMemento = null;
    	String jobCard = null;

        // parse the system properties file
        
        try{
        	FileReader fileReader = new FileReader(coreProjectsPropertiesFiles);
        	Reader inputReader = new BufferedReader(fileReader);
        	// Parses the whole document; malformed XML raises WorkbenchException, handled below.
        	projectStructureMemento = XMLMemento.createReadRoot(inputReader);

	        if (projectStructureMemento != null)
	        {
	        	systemMemento = projectStructureMemento.getChild("SYSTEM");  //$NON-NLS-1$
	        	
	        	if (systemMemento != null)
	        	{
	        		jobMemento = systemMemento.getChild("JOB");  //$NON-NLS-1$
	        		
	        		if (jobMemento != null)
	        		{
	        	    	jobCardMemento = jobMemento.getChild("JOB-CARD");  //$NON-NLS-1$
	        	    	
	        			// A job card is only taken when SYSTEM, JOB and JOB-CARD all exist and
	        			// JOB-CARD has text; otherwise jobCard stays null and no replacement is
	        			// made.
	        			if (jobCardMemento != null && jobCardMemento.getTextData() != null)
	        			{
	        				jobCard = jobCardMemento.getTextData();
	        			}
	        		}
	        	
	        	}
	        }
        	
        }catch(IOException ioe){
        	System.out.println("IOException reading the projects.xml file "+ioe.getMessage()); //$NON-NLS-1$
        	//TODO enable NL for this message
        	LogUtil.log(IStatus.ERROR,"IOException writing the projects.xml file "+ioe.getMessage(),"com.ibm.ftt.core.migration.impl",ioe); //$NON-NLS-1$ //$NON-NLS-2$
        	return;
        }catch(WorkbenchException we){
        	System.out.println("WorkbenchException reading the projects.xml file "+we.getMessage()); //$NON-NLS-1$
        	//TODO enable NL for this message
        	LogUtil.log(IStatus.ERROR,"WorkbenchException writing the projects.xml file "+we.getMessage(),"com.ibm.ftt.core.migration.impl",we); //$NON-NLS-1$ //$NON-NLS-2$
        	return;
        }

        // jobCardMemento is non-null here because jobCard is only ever set from it; only the first
        // occurrence of the old name is replaced.
        if ((jobCard != null) && (jobCard.indexOf(oldJobName) != -1))
        {
        	rewriteProperties = true;
        	jobCard = jobCard.replaceFirst(oldJobName, newJobName);
        	jobCardMemento.putTextData(jobCard);
        }

        // Whenever SYSTEM exists, createChild appends a new BMS element, so the file is rewritten
        // in that case even without a job card change.
        if (systemMemento != null)
        {
        	// Resulting shape: BMS holds BMS-ASSEMBLE (MAINMODULE, BMS-ASSEMBLE-MAP, OBJECTDECK,
        	// BMS-ASSEMBLE-DSECT, COPYLIBRARIES) and BMS-USERVARS, which holds an empty
        	// USER-VARIABLES.
        	IMemento bmsMemento = systemMemento.createChild("BMS"); //$NON-NLS-1$
        	IMemento bmsAssembleMemento = bmsMemento.createChild("BMS-ASSEMBLE"); //$NON-NLS-1$
        	IMemento bmsAssembleMainMemento = bmsAssembleMemento.createChild("MAINMODULE"); //$NON-NLS-1$
        	bmsAssembleMainMemento.putTextData("ELAXFBMS");
        	IMemento bmsAssembleMapStepMemento = bmsAssembleMemento.createChild("BMS-ASSEMBLE-MAP"); //$NON-NLS-1$
        	bmsAssembleMapStepMemento.putTextData("ASMMAP");
        	IMemento bmsAssembleMapObjectMemento = bmsAssembleMemento.createChild("OBJECTDECK"); //$NON-NLS-1$
        	// "<HLQ>" stays as literal text here, unlike the logical properties, where it is
        	// replaced by the project's HLQ value.
        	bmsAssembleMapObjectMemento.putTextData("<HLQ>.BMSOBJS.OBJ");
        	IMemento bmsAssembleDSECTStepMemento = bmsAssembleMemento.createChild("BMS-ASSEMBLE-DSECT"); //$NON-NLS-1$
        	bmsAssembleDSECTStepMemento.putTextData("ASMDSECT");
        	IMemento bmsAssembleCopyLibMemento = bmsAssembleMemento.createChild("COPYLIBRARIES"); //$NON-NLS-1$
        	bmsAssembleCopyLibMemento.putTextData("<HLQ>.BMS.DSCTLIB");
        	IMemento bmsUserVarMemento = bmsMemento.createChild("BMS-USERVARS"); //$NON-NLS-1$
        	IMemento userVarMemento = bmsUserVarMemento.createChild("USER-VARIABLES"); //$NON-NLS-1$
        	userVarMemento.putTextData("");
        	rewriteProperties = true;
        }

     	try {
	    	// rewriteProperties can only be true after a successful parse, so
	    	// projectStructureMemento is set here; the FileWriter replaces the whole file.
	    	if (rewriteProperties)
	    	{
	        	FileWriter fileWriter = new FileWriter(coreProjectsPropertiesFiles);
	        	Writer outputWriter = new BufferedWriter(fileWriter);
	        	
	        	projectStructureMemento.save(outputWriter);
	    	}
        }catch(IOException ioe){
        	System.out.println("IOException writing the projects.xml file "+ioe.getMessage()); //$NON-NLS-1$
        	//TODO enable NL for this message
        	LogUtil.log(IStatus.ERROR,"IOException writing the projects.xml file "+ioe.getMessage(),"com.ibm.ftt.core.migration.impl",ioe); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }

    }
    
    /**
     * Rewrites one logical properties file. The first old job name in each value is replaced, and
     * for each key containing ":HLQ" a set of BMS properties is added under the same key prefix.
     * The file is stored only if something changed.
     */
    private void processLogicalProperties(File coreProjectsPropertiesFiles) {

    	Properties fProperties = new Properties();
        boolean changedProperties = false;

        Vector entries = new Vector();

        // The file is reopened by name under the projects core plugin's state location, not
        // through the given File's own path.
        IPath base = CoreProjectsPlugin.getDefault().getStateLocation();
		
        try{		
	        // load the properties
			InputStream in;
			in = new FileInputStream(base.append(coreProjectsPropertiesFiles.getName()).toString());
			fProperties.load(in);
	        
	        //get the Set containing the values
			Set entrySet = fProperties.entrySet();
		
	        //get a set iterator
	        Iterator it = entrySet.iterator();
	        String memberContents = null;
	        String memberContentsPrefix = null;

	        Map.Entry mentry = null;
	        while (it.hasNext())
	        {
	        	mentry = (Map.Entry)it.next();
	        	memberContents = (String)mentry.getValue();
	        	memberContentsPrefix = (String)mentry.getKey();

	        	//update the JOBCARD entries - they start at the beginning of the line
	        	if (memberContents.indexOf(oldJobName) > -1)
	        	{
	        		memberContents = memberContents.replaceFirst(oldJobName, newJobName);
	        		fProperties.setProperty(memberContentsPrefix, memberContents);
	        		changedProperties = true;
	        	}
	        	
	        	// Keys with ":HLQ" are only collected here; the new BMS keys are added after the
	        	// iteration, so the property set is not grown while its entry iterator is in use.
	        	if (memberContentsPrefix.indexOf(":HLQ") != -1)
	        	{
	        		entries.add(mentry);
	        		changedProperties = true;
	        	}
        	}
        	
        }catch (IOException ioe){
        	System.out.println("IOException reading the logical properties file "+ioe.getMessage()); //$NON-NLS-1$
        	//TODO enable NL for this message
        	LogUtil.log(IStatus.ERROR,"IOException reading the logical properties file "+ioe.getMessage(),"com.ibm.ftt.core.migration.impl",ioe); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
        Map.Entry mentry;
        String memberContents;
        String memberContentsPrefix;
        
        // Each collected HLQ entry's value becomes the high-level qualifier in the data set names
        // added for its prefix.
        for (int e=0;e<entries.size();e++)
        {
        	mentry = (Map.Entry)entries.elementAt(e);
        	memberContents = (String)mentry.getValue();
        	memberContentsPrefix = (String)mentry.getKey();
        	int pos = memberContentsPrefix.indexOf(":HLQ");
	    	// pos is the index of ":HLQ", so the colon stays in the prefix: key "proj1:HLQ" gives
	    	// prefix "proj1:".
	    	addLogicalBMSProperties(memberContentsPrefix, pos, fProperties, memberContents);
	    	changedProperties = true;
        }
        
        try {
	        // If reading failed partway, changes already made are still stored; if the file could
	        // not be opened at all, nothing is written.
	        if (changedProperties)
	        {
				OutputStream out = new FileOutputStream(base.append(coreProjectsPropertiesFiles.getName()).toString());
				// The plugin id is written as the header comment.
				fProperties.store(out, "com.ibm.ftt.projects.core"); //$NON-NLS-1$
	        }
        }catch (IOException ioe){
        	System.out.println("IOException writing the logical properties file "+ioe.getMessage()); //$NON-NLS-1$
        	//TODO enable NL for this message
        	LogUtil.log(IStatus.ERROR,"IOException writing the logical properties file "+ioe.getMessage(),"com.ibm.ftt.core.migration.impl",ioe); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
    /**
     * Adds six BMS keys beside one HLQ key, overwriting any already present. With
     * memberContentsPrefix "proj1:HLQ", pos 5 and newPrefix "USER1", it sets
     * "proj1:BMS.ASSEMBLE.MAINMODULE"="ELAXFBMS", "proj1:BMS.MAP.OBJECT"="USER1.BMSOBJS.OBJ",
     * "proj1:BMS.DSECT.COPYLIB"="USER1.BMS.DSCTLIB" and three more. newPrefix is the HLQ value,
     * not a key prefix.
     */
    private void addLogicalBMSProperties(String memberContentsPrefix, int pos, Properties fProperties, String newPrefix)
    {
    	String propertyPrefix = memberContentsPrefix.substring(0,pos+1);
    	
    	String propertyName = propertyPrefix + "BMS.ASSEMBLE.MAINMODULE";
    	String propertyValue = "ELAXFBMS";
    	fProperties.setProperty(propertyName, propertyValue);
    	
    	propertyName = propertyPrefix + "BMS.MAP.ASSEMBLE.STEP";
    	propertyValue = "ASMMAP";
    	fProperties.setProperty(propertyName, propertyValue);
    	
    	propertyName = propertyPrefix + "BMS.DSECT.ASSEMBLE.STEP";
    	propertyValue = "ASMDSECT";
    	fProperties.setProperty(propertyName, propertyValue);
    	
    	// The user variable property is stored as an empty string.
    	propertyName = propertyPrefix + "BMS.USERVAR.PROPERTY";
    	propertyValue = "";
    	fProperties.setProperty(propertyName, propertyValue);

    	propertyName = propertyPrefix + "BMS.MAP.OBJECT";
    	propertyValue = "<HLQ>.BMSOBJS.OBJ";
    	// The HLQ value is quoted for the regex replacement, so a '$' or '\' in it is taken
    	// literally.
    	propertyValue = propertyValue.replaceFirst("<HLQ>", Matcher.quoteReplacement(newPrefix));
    	fProperties.setProperty(propertyName, propertyValue);

    	propertyName = propertyPrefix + "BMS.DSECT.COPYLIB";
    	propertyValue = "<HLQ>.BMS.DSCTLIB";
    	// Same quoted substitution as for the map object name.
    	propertyValue = propertyValue.replaceFirst("<HLQ>", Matcher.quoteReplacement(newPrefix));
    	fProperties.setProperty(propertyName, propertyValue);
    }
    
    /**
     * Rewrites one physical properties file: replaces the first old job name in each value,
     * applies the new value both to the loaded Properties and to PhysicalPropertyManager, and
     * stores the file if any value changed.
     */
    private void processPhysicalProperties(File coreProjectsPropertiesFiles) {

    	Properties fProperties = new Properties();
        boolean changedProperties = false;

        IPath base = ResourcesCorePlugin.getDefault().getStateLocation();
		
        try{		
	        // load the properties
			InputStream in;
			in = new FileInputStream(base.append(coreProjectsPropertiesFiles.getName()).toString());
			fProperties.load(in);
	        
	        //get the Set containing the values
			Set entrySet = fProperties.entrySet();
		
	        //get a set iterator
	        Iterator it = entrySet.iterator();
	        String memberContents = null;
	        String memberContentsPrefix = null;

	        Map.Entry mentry = null;
	        while (it.hasNext())
	        {
	        	mentry = (Map.Entry)it.next();
	        	memberContents = (String)mentry.getValue();
	        	memberContentsPrefix = (String)mentry.getKey();

	        	//update the JOBCARD entries - they start at the beginning of the line
	        	if (memberContents.indexOf(oldJobName) > -1)
	        	{
	        		memberContents = memberContents.replaceFirst(oldJobName, newJobName);
	        		// The manager is updated inside the loop, before the file is stored, so if the
	        		// store below fails the manager already holds the new value.
	        		fProperties.setProperty(memberContentsPrefix, memberContents);
            		// Also set this value immediately in the Manager
            		PhysicalPropertyManager.getManager().setPersistentProperty(memberContentsPrefix, memberContents);
	        		changedProperties = true;
	        	}
        	}
        	
        }catch (IOException ioe){
        	System.out.println("IOException reading the physical properties file "+ioe.getMessage()); //$NON-NLS-1$
        	//TODO enable NL for this message
        	LogUtil.log(IStatus.ERROR,"IOException reading the physical properties file "+ioe.getMessage(),"com.ibm.ftt.core.migration.impl",ioe); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
        try {
	        if (changedProperties)
	        {
				OutputStream out = new FileOutputStream(base.append(coreProjectsPropertiesFiles.getName()).toString());
				fProperties.store(out, "com.ibm.ftt.resources.core"); //$NON-NLS-1$
	        }
        }catch (IOException ioe){
        	System.out.println("IOException writing the physical properties file "+ioe.getMessage()); //$NON-NLS-1$
        	//TODO enable NL for this message
        	LogUtil.log(IStatus.ERROR,"IOException writing the physical properties file "+ioe.getMessage(),"com.ibm.ftt.core.migration.impl",ioe); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    private void processProjectsXML(File coreProjectsPropertiesFiles) {

    	XMLMemento projectStructureMemento = null;
    	IMemento wsedVersionMemento = null;
    	String wsedVersion = null;
    	boolean foundVersion = false;
    	
        // parse the projects.xml file looking for its version
        
        try{
        	FileReader fileReader = new FileReader(coreProjectsPropertiesFiles);
        	Reader inputReader = new BufferedReader(fileReader);
        	projectStructureMemento = XMLMemento.createReadRoot(inputReader);

	        if (projectStructureMemento != null)
	        {
		    	wsedVersionMemento = projectStructureMemento.getChild("WSED-VERSION"); //$NON-NLS-1$
		    	
		    	if (wsedVersionMemento != null)
		    	{
		    		if (wsedVersionMemento.getTextData() != null)
		    			wsedVersion = wsedVersionMemento.getTextData();
		    	}
	        	
	        }
        	
        }catch(IOException ioe){
        	System.out.println("IOException parsing the projects.xml file "+ioe.getMessage()); //$NON-NLS-1$
        	//TODO enable NL for this message
        	LogUtil.log(IStatus.ERROR,"IOException parsing the projects.xml file "+ioe.getMessage(),"com.ibm.ftt.core.migration.impl",ioe); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }catch(WorkbenchException we){
        	System.out.println("WorkbenchException parsing the projects.xml file "+we.getMessage()); //$NON-NLS-1$
        	//TODO enable NL for this message
        	LogUtil.log(IStatus.ERROR,"WorkbenchException parsing the projects.xml file "+we.getMessage(),"com.ibm.ftt.core.migration.impl",we); //$NON-NLS-1$ //$NON-NLS-2$
        	return;
        }

        if (wsedVersion != null && (wsedVersion.indexOf("6.0.0.0") != -1)) {  //$NON-NLS-1$
            foundVersion = true;
            wsedVersion = wsedVersion.replaceFirst("6.0.0.0", "6.0.1.0"); //$NON-NLS-1$ //$NON-NLS-2$
        	wsedVersionMemento.putTextData(wsedVersion);
       }

     	try {
	    	// The whole file is rewritten from the memento, and only when the version text was
	    	// changed.
	    	if (foundVersion)
	    	{
	        	FileWriter fileWriter = new FileWriter(coreProjectsPropertiesFiles);
	        	Writer outputWriter = new BufferedWriter(fileWriter);
	        	projectStructureMemento.save(outputWriter);
	    	}
        }catch(IOException ioe){
        	System.out.println("IOException writing the projects.xml file "+ioe.getMessage()); //$NON-NLS-1$
        	//TODO enable NL for this message
        	LogUtil.log(IStatus.ERROR,"IOException writing the projects.xml file "+ioe.getMessage(),"com.ibm.ftt.core.migration.impl",ioe); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
    } 

    // Version 6.0.1 migration to identify Sparse Data Set members and create MVS MEMBER Folders for each host-qualified PDS entry.

    /*
     *  Scan local projects for Sparse Data Set members.
     *  
     *  Files at project level whose remote path names a data set member are moved into a
     *  folder named after the data set, and their logical resources and timestamps are updated.
     */
    
	private void scanLocalProjectsForPDSMembers()
	{
		// look through the local projects for files of PDS type (dataset)
		IProject[] allProjects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		IProject project = null;
		
		for (int i=0;i<allProjects.length;i++)
		{
			project = allProjects[i];
			
			// The try covers one project; a CoreException is logged and the next project is
			// scanned, and moves already done in the failing project remain.
			try{

				// Only the project's direct members are examined, so files already inside folders
				// are not moved; the array is a snapshot, so moves inside the loop do not disturb
				// it.
				IResource[] members = project.members();
				
				for (int j=0;j<members.length;j++)
				{
					if (members[j] instanceof IFile)
					{
						// Remote path stored on the file as a persistent property; files without
						// it, or with an empty value, are skipped.
						String PDSName = members[j].getPersistentProperty(CoreProjectsPlugin.PATH_REMOTE);
						
						if (PDSName != null && !PDSName.equals(""))
						{
							int pos = 0;
							// Splits at the first '/': "USER.COBOL/PROG1" gives data set folder
							// "USER.COBOL" and member name "PROG1". A path without '/' leaves the
							// file where it is.
							if ((pos = PDSName.indexOf('/')) != -1)
							{
								String memberName = PDSName.substring(pos+1);

								// This string is the PDS name.
								PDSName = PDSName.substring(0, pos);

								// We found a member name
								// The file to be moved is persisted in members[j].

								// Create a folder for the PDS MEMBERS (if not already created):
								IFolder newFolder = (IFolder)project.findMember(PDSName);
								
								// findMember returns null when no resource has that name;
								// otherwise the existing folder is reused, so several members of
								// one data set share it.
								if (newFolder == null)
								{
									// Must create new DEFAULT type folder to represent the PDS admin node.
									newFolder = project.getFolder(PDSName);
									// Created with force and local both true, so the folder also
									// exists on disk.
									newFolder.create(true, true, null);
								}
								
								// Set the "PDS MEMBERS" indicator:
								
								newFolder.setPersistentProperty(CoreProjectsPlugin.SPARSE_MEMBER_FOLDER, "true");
								
								// Move the IFile line item (at project level) corresponding to a PDS member into folder:
								
								IFile theFile = (IFile)members[j];
								
								// The file is renamed to the member name, so its previous local
								// name is not kept.
								String newPathString = newFolder.getFullPath().toOSString() + fSeparator + memberName;
								
								IPath newMemberPath = new Path(newPathString);

								// No local history is kept; members[j] still names the former path
								// after the move.
								theFile.move(newMemberPath, true, false, null);
								
								IFile theNewFile = workspaceRoot.getFile(newMemberPath);
								
								// Base resources are created again for the whole folder after each
								// move, so members moved earlier into this folder are handled
								// again.
								copyTheResourceAndMembers(newFolder);

								// Only the former file's name is used for the lookup, so the
								// moved-away handle still serves here.
								ILogicalResource lRes = findCorrespondingLogicalResource(project, (IFile)members[j]);
								
								if (lRes != null)
								{
									// Points the logical member at a physical resource for the
									// file's new location.
									EclipsePhysicalResourceFactoryImpl factory = (EclipsePhysicalResourceFactoryImpl) EclipsePhysicalResourceFactory.eINSTANCE;
									IPhysicalResource pRes = factory.createPhysicalResource(theNewFile);
									lRes.setPhysicalResource(pRes);
								}
								
								// Reset timestamp for folder consistent with files:
								
								theNewFile.setPersistentProperty(CoreProjectsPlugin.TIMESTAMP_LOCAL,new Long(newFolder.getModificationStamp()).toString());
								// Both timestamps receive the same value, the folder's
								// modification stamp as decimal text, e.g. 42 is stored as "42".
								theNewFile.setPersistentProperty(CoreProjectsPlugin.TIMESTAMP_REMOTE,new Long(newFolder.getModificationStamp()).toString());
							}
						}
					}
				}				
				
			} catch (CoreException ce) {
	        	System.out.println("CoreException manipulating local files under the project : "+project+" "+ce.getStatus().getMessage()); //$NON-NLS-1$
	        	//TODO enable NL for this message
	        	LogUtil.log(IStatus.ERROR,"CoreException manipulating local files under the project : "+project+" "+ce.getStatus().getMessage(),"com.ibm.ftt.core.migration.impl",ce); //$NON-NLS-1$ //$NON-NLS-3$
			}
		}
	}
	
	/*
	 *  Find a corresponding logical member for each sparse member
	 */
	
	private  ILogicalResource findCorrespondingLogicalResource(IProject project, IFile file)
	{
		// Searches the hidden logical project whose name equals the Eclipse project's name for a
		// data set member named like the file, ignoring case. Returns null when the project or
		// member is not found.
		ILogicalResource lRes = null;
		String projectName = project.getName();
		String memberName = file.getName();
		
		LogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		// The registry is cast to its implementation class to call findHidden with the project
		// name.
		ILogicalProject lproject = (ILogicalProject)((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry)registry).findHidden(projectName);
		
		if (lproject != null)
		{
			// Only direct members are searched; objects that are not data set members are skipped
			// and the first match is returned.
			List members = lproject.getMembers();
			
			// Iterate to find the member we want:
			ListIterator iter = members.listIterator();
			
			while (iter.hasNext())
			{
				Object obj = iter.next();

				if (obj instanceof ILZOSDataSetMember)
				{
					String name = ((ILZOSDataSetMember)obj).getName();
					
					if (name.equalsIgnoreCase(memberName))
					{
						// Here is the member we are looking for:
						lRes = (ILZOSDataSetMember)obj;
						return lRes;
					}
				}
			}
		}
		
		return lRes;
	}

	/**
	 * Reads the registry's hidden and visible project lists and, when both are empty, asks the
	 * registry to load its project structure and reads the lists again.
	 */
	protected void addRemoteNatureToRemoteProjects()
	{
		// Make sure the logical project registry has its projects loaded.
		
		LogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		
		Object[] hiddenProjects = ((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry)registry).getHiddenProjects();
		Object[] remoteProjects = ((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry)registry).getProjects();
		
		// If for some reason this returns empty lists, then force it to reload.
		
		if (hiddenProjects.length == 0 && remoteProjects.length == 0)
		{
			registry.loadProjectStructure();
			
			hiddenProjects = ((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry)registry).getHiddenProjects();
			remoteProjects = ((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry)registry).getProjects();
		}
	}
 
	/*
	 * Creates base resources for the given resource and, for a container, for all of its members.
	 */

	private void copyTheResourceAndMembers(IResource resource) {
		
		// Stays null for containers and when a file cannot be opened.
		InputStream in = null;
		
		// A container gets a base resource with no content, then each member is handled
		// recursively, so a folder holding two files leads to three createBaseResource calls.
		if (resource instanceof IContainer)
		{
			// Create the new folder in the workspace
			SyncUtils.createBaseResource(resource,null);
			
			// Get all remaining members and call this method for each of them
			try{

				IResource[] containerMembers = ((IContainer)resource).members();
				
	    		if (containerMembers.length > 0) {
	    			for (int c=0; c<containerMembers.length; c++) {
	    				// create a base node for this resource and all of its members
	    				copyTheResourceAndMembers(containerMembers[c]);
	    			}
	    			return;
	    		}
				
			} catch (CoreException ce) {
	           ce.printStackTrace();
			}
		}
		else
		{
			if (resource instanceof IFile)
			{
				// A missing file is printed and createBaseResource still runs, with a null stream;
				// resources that are neither containers nor files are ignored.
				try {
					in = new FileInputStream(resource.getLocation().toOSString());
				}catch (FileNotFoundException e1) {
						e1.printStackTrace();
				}
				
				// The stream is handed over as opened; this method does not close it.
				SyncUtils.createBaseResource(resource,in);
			}
		}
	}
}
