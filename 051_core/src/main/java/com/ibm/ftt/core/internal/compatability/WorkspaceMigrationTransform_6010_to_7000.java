package com.ibm.ftt.core.internal.compatability;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.impl.utils.VersionIdentifier;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
import com.ibm.ftt.core.migration.impl.MigrationImplResources;
import com.ibm.ftt.core.migration.utils.PBMigrationUtils;
import com.ibm.ftt.projects.core.impl.ProjectDefinitionException;
import com.ibm.ftt.projects.core.impl.logical.ILogicalProjectImpl;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.impl.sync.SyncUtils;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.IProjectFactory;
import com.ibm.ftt.projects.core.logicalfactory.ISubProjectFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogicalfactory.ZOSProjectFactory;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Resource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.osgi.framework.Bundle;

/**
 * 
 * Adds mappings to the physical properties needed to support 7.0 for
 * 6.0.1 workspaces.
 *
 */
@SuppressWarnings("all")
public class WorkspaceMigrationTransform_6010_to_7000 extends AbstractWorkspaceMigrationTransform {

	/**
	 * Version the transform starts from; its string form is passed to
	 * PBMigrationUtils.addDefaultMappings after all files are processed.
	 */
	public static VersionIdentifier OLD_VERSION = new VersionIdentifier("6.0.1.0");   //$NON-NLS-1$
	/**
	 * Version written to the active ZOSWorkspace as the last step of doTransform, after the
	 * monitor is marked done.
	 */
	public static VersionIdentifier NEW_VERSION = new VersionIdentifier("7.0.0.0");   //$NON-NLS-1$
	
	/**
	 * Progress units reported to the monitor three times: after the backup subtask, after the
	 * projects XML pass and after the properties passes.
	 */
	final int TICKS_FOR_MINOR_TASKS = 100;
	/**
	 * Prepended to a project name to form the name of the single subproject that migration creates
	 * for it, e.g. project PROJ gets subproject Sub_PROJ. The same rule is used when keys are
	 * regrouped and when paths are rewritten, so these must stay in step.
	 */
	final String subprojectPrefix = "Sub_";
    /**
     * Compared case-insensitively with the STATE-IS-OFFLINE text of a project entry; the same text
     * is also the value given to new SUPPORT.ERRORFEEDBACK keys.
     */
    final String STATE_IS_OFFLINE = "TRUE";
    /**
     * Default state for a project entry that has no STATE/STATE-IS-OFFLINE element.
     */
    final String STATE_IS_ONLINE = "FALSE";

    public static final String COPY_RIGHT =
      "  Licensed Materials - Property of Northwind Systems, 5724-T07, Copyright Northwind Systems 2005 All rights reserved." +  //$NON-NLS-1$
      "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; //$NON-NLS-1$
	
	private ZOSWorkspace fZOSWorkspace;
	private IWorkspace fWorkspace;
	/**
	 * Staging area for the keys createNewKeys builds from one properties file; they are kept out
	 * of that file's own Properties while it is being iterated, and merged in afterwards.
	 */
	private Properties entriesToAdd = new Properties() ;
	/**
	 * Maps a subproject name to the Properties collected for it; entries accumulate across all
	 * projects.core properties files and are never removed.
	 */
	private Map propertiesMap = new Hashtable();
	char fSeparator = '\\';
	/**
	 * High-level qualifier taken from the last ":HLQ" key read from a projects.core properties
	 * file; it replaces the HLQ placeholder in the MFS and CPP defaults.
	 */
	String hlq = "";
	IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();

	/**
	 * Keeps the given workspace objects; all other state comes from the field initializers.
	 */
	public WorkspaceMigrationTransform_6010_to_7000(ZOSWorkspace zosWorkspace, IWorkspace workspace) {
		fZOSWorkspace = zosWorkspace;
		fWorkspace = workspace;
	}
	
	/**
	 * @throws CoreException Perform the file creations and writes in this method
	 */
	@Override
	public void doTransform(IProgressMonitor monitor) throws CoreException {
		// Perform the actual file creations and writes in this method
        
        Bundle projectsBundle = Platform.getBundle("com.ibm.ftt.projects.core");
        // State directories of the two bundles. The projects.core one supplies both the projects
        // XML files and one set of properties files; the resources.core one supplies the other
        // set.
        File projectsPluginDir = Platform.getStateLocation(projectsBundle).toFile();
        
        Bundle resourcesBundle = Platform.getBundle("com.ibm.ftt.resources.core");
        File resourcesPluginDir = Platform.getStateLocation(resourcesBundle).toFile();    
        monitor.subTask(MigrationImplResources.WorkspaceMigration_BackupWorkspace);
        monitor.worked(TICKS_FOR_MINOR_TASKS);

        // Only names of the form projects*.xml are taken, so other files in the state directory
        // are ignored.
        File[] projectsXML = projectsPluginDir.listFiles(new FilenameFilter(){
            @Override
            public boolean accept(File dir,String name){
                if(name.endsWith(".xml") && name.startsWith("projects")){
                    return true;
                }
                return false;
            }
        });
        
        // The XML pass runs first because it registers the logical projects and their subprojects,
        // which the projects.core properties pass later looks up by subproject name.
        for(int f=0;f<projectsXML.length;f++){
        	processProjectsXML(projectsXML[f]);
        }
        
        monitor.worked(TICKS_FOR_MINOR_TASKS);
     
        //build two lists of files to be converted, one list from projects.core
        //and one list from resources.core
        File[] physicalProperties = resourcesPluginDir.listFiles(new FilenameFilter(){
            @Override
            public boolean accept(File dir,String name){
                return name.startsWith("properties");                   
            }           
        });        
        
        // Resource properties have their step options split and written to
        // PhysicalPropertyManager; they never set hlq, which only projects.core files do.
        for(int f=0;f<physicalProperties.length;f++){
        	processResourceProperties(physicalProperties[f]);
        }
  
        
        //convert the structure of all projectcore physical properties
        File[] logicalProperties = projectsPluginDir.listFiles(new FilenameFilter(){
            @Override
            public boolean accept(File dir,String name){            	
            	return name.startsWith("properties"); 
            }
        });        
        // Runs last among the file passes so that the subprojects from processProjectsXML exist.
        // Each file also fills hlq before its keys are regrouped.
        for(int f=0;f<logicalProperties.length;f++){
        	processProjectProperties(logicalProperties[f]);
        }
        
        // Default property mappings
        PBMigrationUtils.addDefaultMappings(OLD_VERSION.toString(), false);
        
        monitor.worked(TICKS_FOR_MINOR_TASKS);       
        monitor.done(); 
 
        // The readers log IOException and WorkbenchException rather than rethrowing them, so such
        // failures in single files do not stop the version from being set.
        ZOSWorkspace.getActiveWorkspace().setVersion(NEW_VERSION.toString());

    }     

	/**
	 * Reads the named file from the projects.core state location; through splitUserStepOptions
	 * this also regroups its keys per subproject and stores them.
	 */
	private void processProjectProperties(File file){		    
	    
		IPath base = CoreProjectsPlugin.getDefault().getStateLocation();
		splitUserStepOptions(base, file);        		
	}

	/**
	 * Regroups each key of one projects.core properties file under the subproject of the project
	 * named between the key's first two '+' signs. Example: key A+PROJ+X:COMPILE.OPTIONS gives
	 * oldplus 1 and plus 4 within the remainder PROJ+X:COMPILE.OPTIONS. That makes projectname
	 * PROJ and rest +X:COMPILE.OPTIONS, so the key is stored as PROJ/Sub_PROJ+X:COMPILE.OPTIONS
	 * under Sub_PROJ.
	 */
	private void splitSinglePropertiesFileIntoOneForEachSubproject(Properties fProperties){				
		Set entrySet = fProperties.entrySet();
		
	    Iterator it = entrySet.iterator();
	    
	    String value = null;
	    String key = null;
	    Map.Entry entry = null;
	    
	    while (it.hasNext()) { 
	    	entry = (Map.Entry) it.next();		        
        	value = (String) entry.getValue();
        	key = (String) entry.getKey();
        	int plus = key.indexOf('+');
        	int oldplus = plus;
        	// plus becomes an offset relative to oldplus+1. A key with fewer than two '+' signs
        	// makes the substring below throw StringIndexOutOfBoundsException.
        	plus = key.substring(oldplus+1).indexOf('+');
        	String projectname = key.substring(oldplus+1, oldplus+plus+1);
        	// rest keeps the second '+' and everything after it.
        	String rest = key.substring(oldplus+plus+1);
        	
        	String newSubprojectName = subprojectPrefix + projectname;
        	
        	String newKey = projectname + "/" + newSubprojectName + rest;
        	addPropertiesToSubproject(newSubprojectName, newKey, value);
	    }

	    // Called once per file, so every subproject collected so far, including those from earlier
	    // files, has its properties extended and stored again.
	    createPropertiesFileForSubprojects();      
	}
	
	/**
	 * Merges one key into the subproject's Properties, creating them on first use; a duplicate key
	 * replaces the earlier value. The put is needed only for a newly created Properties but does
	 * no harm otherwise.
	 */
	public void addPropertiesToSubproject(String subProjectName, String key, String value){
		if(propertiesMap == null)
			propertiesMap = new HashMap();
		Properties currentProperties = (Properties)propertiesMap.get(subProjectName);
		if(currentProperties == null)
			currentProperties = new Properties();
		currentProperties.setProperty(key, value);
		propertiesMap.put(subProjectName, currentProperties);
	}

	/**
	 * Walks every registered ZOS project and its cached children. Each subproject that has
	 * collected properties gets the defaults added, then has the properties set on it and is asked
	 * to store them. A subproject is matched only by its name as a key in propertiesMap.
	 */
	private void createPropertiesFileForSubprojects() {
		ILZOSProject project = null;
		Object[] objects = null;              
		
		objects = LogicalProjectRegistryFactory.getSingleton().getProjects();   
	    for (int i = 0; i < objects.length; i++) {
		    if (objects[i] instanceof ILZOSProject){
		    	project = (ILZOSProject)objects[i];
			    List subprojects = project.getCachedChildren();
			    //Iterate over children to peel off LogicalSubProjectImpls   	  
			    for (int j = 0; j < subprojects.size(); j++) {
		          if (subprojects.get(j) instanceof AbstractLogicalSubProject) {
		            AbstractLogicalSubProject subproject = (AbstractLogicalSubProject) subprojects.get(j);				         
		            // If no properties were collected for this subproject name, it is skipped.
		            Properties properties = (Properties)propertiesMap.get(subproject.getName());
		            if(properties == null)
		            	continue;
		            // Defaults must be added before the Properties are set and stored, so that the
		            // stored result includes them.
		            addNewProperties(properties);
		            subproject.setSubProjectProperties(properties);
		            subproject.storeSubProjectProperties();           	
		          }
			    } 
		     }
		}
	}

	/**
	 * Adds a TRUE ERRORFEEDBACK flag for each compile option key, then MFS and CPP defaults under
	 * a base key cut from a key at its first colon. Example: PROJ/Sub_PROJ+X:COBOL.COMPILE.OPTIONS
	 * yields PROJ/Sub_PROJ+X:COBOL.SUPPORT.ERRORFEEDBACK=TRUE and the base key PROJ/Sub_PROJ+X:.
	 * properties is never empty here, because a map entry exists only after
	 * addPropertiesToSubproject has set a key, so key is non-null after the loop.
	 */
	private void addNewProperties(Properties properties) {
		Properties propsToAdd = new Properties();
		Set entrySet = properties.entrySet();
	    Iterator it = entrySet.iterator();
	    
	    String value = null;
	    String key = null;
	    Map.Entry entry = null;
	    
	    while (it.hasNext()) { 
	    	entry = (Map.Entry)it.next();		        
        	key = (String) entry.getKey();
        	// New keys go into propsToAdd rather than properties, because the entry set of
        	// properties is being iterated.
        	if(key.indexOf("COMPILE.OPTION") != -1){
        		key = key.replace("COMPILE.OPTIONS", "SUPPORT.ERRORFEEDBACK");
        		propsToAdd.setProperty(key, STATE_IS_OFFLINE);
        	}
	    }
	    // If that key has no colon, pos is -1 and the base key is empty, so the defaults get bare
	    // names such as MFS.COMPILE.MAINMODULE.
	    int pos = key.indexOf(":");	  //the base key is taken from the last key read in the loop above
	    
	    // quoteReplacement escapes backslashes and dollar signs in hlq, so replaceFirst inserts it
	    // literally instead of reading them as group references.
	    addLogicalMFSProperties(key, pos, propsToAdd, Matcher.quoteReplacement(hlq));
	    addLogicalCPPProperties(key, pos, propsToAdd, Matcher.quoteReplacement(hlq));
	    
	    // Entries from propsToAdd overwrite any existing key of the same name, so existing MFS or
	    // CPP settings are replaced by the defaults.
	    if(!propsToAdd.isEmpty()){	    	    
		    entrySet = propsToAdd.entrySet();
		    it = entrySet.iterator();	    
		    while (it.hasNext()) { 
		    	entry = (Map.Entry) it.next();		        
		    	value = (String) entry.getValue();
		    	key = (String) entry.getKey();
		    	properties.setProperty(key, value);			        
		    }
	    }
	}
	
	/**
	 * Returns the Properties collected for a subproject name, or null when nothing was collected
	 * for it; the returned object is the one held in propertiesMap.
	 */
	public Properties getPropertiesForSubproject(String subprojectName){
		if(propertiesMap == null)
			return null;
		return (Properties) propertiesMap.get(subprojectName);
	}
	
	/**
	 * Reads the named file from the resources.core state location; for this base, the new step
	 * keys are also set as persistent properties.
	 */
	private void processResourceProperties(File file){
		IPath base = ResourcesCorePlugin.getDefault().getStateLocation();
		splitUserStepOptions(base, file);        
	}
	
	/**
	 * @param base
	 * @param file
	 */
	private void splitUserStepOptions(IPath base, File file){
		// Loads a properties file found by name under base and expands each COBOL step options or
		// additional JCL key into per-procedure keys. base decides the extra work: for
		// resources.core the new keys go to PhysicalPropertyManager, and for projects.core hlq is
		// recorded and the keys are regrouped by subproject.
		Properties fProperties = new Properties();
		boolean changedProperties = false;
		// On IOException the error is logged and the partly loaded or empty Properties are still
		// used below, so a projects.core file that fails to read is regrouped from whatever was
		// loaded.
		try {
			InputStream input =
				    new FileInputStream(
			                base.append(file.getName()).toString());
			fProperties.load(input);
		    Set entrySet = fProperties.entrySet();
		    Iterator it = entrySet.iterator();
	        
		    String value = null;
		    String key = null;
	        Map.Entry entry = null;
		    
		    while (it.hasNext()) { 
		        entry = (Map.Entry) it.next();		        
	        	value = (String) entry.getValue();
	        	key = (String) entry.getKey();
	        	// createNewKeys writes to entriesToAdd rather than fProperties, so the iteration
	        	// over fProperties is not disturbed.
	        	if(key.indexOf(":COBOL.STEP.OPTIONS") > -1){
	        		createNewKeys(key, value, fProperties, ":COBOL.STEP.OPTIONS");
	        		changedProperties=true;
	        	}
	        	// Like the options check above, this looks in the key for the suffix.
	        	if(key.indexOf(":COBOL.STEP.ADDITIONALJCL") > -1){
	        		createNewKeys(key, value, fProperties,":COBOL.STEP.ADDITIONALJCL");
	        		changedProperties=true;
	        	}
	        	
	        	// Only projects.core files set hlq. With several such keys or files the last one
	        	// read wins, and the iteration order of Properties is not defined.
	        	if (base.toString().indexOf("projects.core") != -1 && key.indexOf(":HLQ") > -1) {
	        		hlq = value;
	        	}
		    } 		        		           		    	        	        
		} catch (IOException ioe) {
			System.out.println("IOException reading the physical properties file " + ioe.getMessage());			
			LogUtil.log(IStatus.ERROR, "IOException reading the physical properties file " + ioe.getMessage(), "com.ibm.ftt.core.migration.impl", ioe);	       
		}        
		// entriesToAdd holds only the entries built from this file; it is cleared after the merge.
		if(changedProperties){
	        Set entrySet = entriesToAdd.entrySet();
	        Iterator it = entrySet.iterator();
	        String value = null;
	        String key = null;
	        Map.Entry entry = null;
	        while (it.hasNext()) { 
	            entry = (Map.Entry) it.next();
	            value = (String) entry.getValue();
	            key = (String) entry.getKey();
	            // The merged keys change only the in-memory Properties; this method does not write
	            // the file back.
	            fProperties.setProperty(key, value);
				if (base.toString().indexOf("resources.core") != -1) {
					PhysicalPropertyManager.getManager().setPersistentProperty(key, value);
				}
	        }
	        // Clearing keeps the keys from this file out of the next file's merge.
	        entriesToAdd.clear();
		}
		// Regrouping happens whether or not any step keys were added.
		if (base.toString().indexOf("projects.core") != -1) {
		    splitSinglePropertiesFileIntoOneForEachSubproject(fProperties);
		}
	}
	
	/**
	 * @param key
	 * @param value
	 */
	private void createNewKeys(String key, String value, Properties properties,String suffix){
		// Turns one step value into one key per procedure. The value is a ';'-separated list of
		// proc:ucc:options tokens. Each token is stored whole under the key prefix (up to and
		// including the colon) plus a step name chosen from the procedure name and the last
		// segment of suffix. Example: key P1:COBOL.STEP.OPTIONS with value
		// ELAXFASM:U1:OPT;ELAXFGO:U2 gives P1:ASM.STEP.OPTIONS=ELAXFASM:U1:OPT and
		// P1:RUN.STEP.OPTIONS=ELAXFGO:U2.
		int pos = key.indexOf(suffix);
		String prefix = key.substring(0,pos+1);
		
		// Text after the last '.' of suffix: OPTIONS or ADDITIONALJCL for the two suffixes passed
		// in.
		String suffixSuffix = suffix.substring(suffix.lastIndexOf(46)+1);
		// StringTokenizer skips empty tokens, so ';;' or a trailing ';' adds nothing.
		StringTokenizer st = new StringTokenizer(value, ";");		
		while(st.hasMoreTokens()){
			String token = st.nextToken();		
			StringTokenizer st1 = new StringTokenizer(token, ":");
			while(st1.hasMoreTokens()){
				String procname = st1.nextToken();
				// A token without a ucc field throws NoSuchElementException here; an empty options
				// field is tolerated. A token with more fields loops again and reuses the same token.
				st1.nextToken();	// ucc
				if(st1.hasMoreTokens())
					st1.nextToken();	// options
				// An unknown procedure name leaves the suffix empty, so its token is stored under
				// the bare prefix, such as P1:. Two tokens for the same procedure write the same
				// key, and the last one is kept.
				String newKeySuffix = "";
				if(procname.equalsIgnoreCase("ELAXFASM"))
					newKeySuffix = "ASM.STEP." + suffixSuffix;
				else if (procname.equalsIgnoreCase("ELAXFGO"))
					newKeySuffix = "RUN.STEP." + suffixSuffix;
				else if (procname.equalsIgnoreCase("ELAXFCOC"))
					newKeySuffix = "COBOL.STEP." + suffixSuffix;
				else if (procname.equalsIgnoreCase("ELAXFCOP"))
					newKeySuffix = "COBOL.DB2.STEP." + suffixSuffix;
				else if (procname.equalsIgnoreCase("ELAXFCOT"))	
					newKeySuffix = "COBOL.CICS.STEP." + suffixSuffix;
    			else if (procname.equalsIgnoreCase("ELAXFPL1"))
    				newKeySuffix = "PLI.STEP." + suffixSuffix;
    			else if (procname.equalsIgnoreCase("ELAXFPLP"))
    				newKeySuffix = "PLI.DB2.STEP." + suffixSuffix;
    			else if (procname.equalsIgnoreCase("ELAXFPLT"))
    				newKeySuffix = "PLI.CICS.STEP." + suffixSuffix;
    			else if (procname.equalsIgnoreCase("ELAXFBMS"))
    				newKeySuffix = "BMS.STEP." + suffixSuffix;
    			else if (procname.equalsIgnoreCase("ELAXFLNK"))
    				newKeySuffix = "LINK.STEP." + suffixSuffix;				
				String newKey = prefix + newKeySuffix;
				entriesToAdd.setProperty(newKey, token);
			}
		}	
	}

	/**
	 * Parses one projects XML file as a memento tree and migrates each PROJECT child of its
	 * PROJECT-LIST; a file that cannot be read or parsed is logged and skipped.
	 */
	private void processProjectsXML(File file) {
	    XMLMemento projectStructureMemento = null;
	    IMemento projectListMemento = null;
	    IMemento[] projectMementos = null;
	     
	    try{
	        FileReader in = new FileReader(file);
	        Reader reader = new BufferedReader(in);	  
	                        
	        projectStructureMemento = XMLMemento.createReadRoot(reader);
	                
	        projectListMemento = projectStructureMemento.getChild("PROJECT-LIST");
		     
	        //if there is no project list, then there is no point continuing
	        if (projectListMemento != null){
	            
		        //get the mementos that represent the projects 	        
		        projectMementos = projectListMemento.getChildren("PROJECT");                  
		        for(int i=0;i<projectMementos.length;i++){
		        	initializeProjectAndSubproject(projectMementos[i]);        	
		        }      
		    }            
	    	}catch (IOException ioe){
	    	System.out.println("IOException parsing the projects.xml file " + ioe.getMessage());
			LogUtil.log(IStatus.ERROR, "IOException parsing the projects.xml file " + ioe.getMessage(), "com.ibm.ftt.core.migration.impl", ioe);
	        
	    }catch (WorkbenchException we){
	    	System.out.println("WorkbenchException parsing the projects.xml file " + we.getMessage());
			LogUtil.log(IStatus.ERROR, "WorkbenchException parsing the projects.xml file " + we.getMessage(), "com.ibm.ftt.core.migration.impl", we);
	    }

		return;
	}

		
	/**
	 * Migrates one PROJECT memento. It reads the system name, state and project name, creates and
	 * registers a logical project with one Sub_ subproject, and hides the project if it is
	 * offline. It then writes a SUBPROJECT-LIST description into the same memento and loads both
	 * objects from it. Offline entries also have their workspace project renamed, a new offline
	 * project created and base resources recorded. Entries without PROJECT-NAME are ignored.
	 */
	private void initializeProjectAndSubproject(IMemento projectMemento) {				
		
		IMemento projectNameMemento = null;				
		ILZOSProject lProj1 = null;
		ILZOSSubProject lSub1 = null;
		
		String systemName = "";							//will eventually contain the system name
		String state = "";	
		
		//Determine the system name
		IMemento systemMemento = projectMemento.getChild("SYSTEM");
		if(systemMemento != null){
			IMemento systemNameMemento = null;
			systemNameMemento = systemMemento.getChild("SYSTEM-NAME");					
			if(systemNameMemento != null)
				systemName = systemNameMemento.getTextData();
		}
		
		//Determine the state of the project (online or offline)
		state = STATE_IS_ONLINE;
		// State text is compared case-insensitively with TRUE and FALSE. Any other value gets none
		// of the offline handling, but the first full-path choice below still treats it as
		// offline.
		IMemento stateMemento = projectMemento.getChild("STATE");
		if(stateMemento != null){					
			IMemento stateIsOfflineMemento = null;					
			stateIsOfflineMemento = stateMemento.getChild("STATE-IS-OFFLINE");
			if(stateIsOfflineMemento != null)
				state = stateIsOfflineMemento.getTextData();
		}
		
		projectNameMemento = projectMemento.getChild("PROJECT-NAME");
		if(projectNameMemento != null){		
			//create the project
			String projectName = projectNameMemento.getTextData();
			String subprojectName = subprojectPrefix + projectName;			
			
			LogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();  
			// The registry must be the implementation LogicalProjectRegistry and the factory a
			// ZOSProjectFactory, since both are cast directly for the migration-specific create
			// call.
			IProjectFactory projectFactory = ((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry) registry).getProjectFactory("zos-project");
			try {				
				lProj1	=	(ILZOSProject) ((ZOSProjectFactory) projectFactory).createProjectDuring601to70Migration(projectName);
			}	catch (OperationFailedException oe) {
				String msg = NLS.bind("OperationFailedException when creating project {0}.", projectName);
				System.out.println(msg);
				LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.core.migration.impl", oe);
			}
			
			
			//register the project with the registry
			if(lProj1 != null){
				// A failed creation leaves lProj1 null, so registration, hiding, subproject
				// creation and the whole XML block below are skipped.
				try {
					registry.add(lProj1);
				} catch (OperationFailedException oe) {
					String msg = NLS.bind("OperationFailedException when adding project {0} to registry.", projectName);
					System.out.println(msg);
					LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.core.migration.impl", oe);
				}
				
				// Offline projects are hidden in the registry; the hidden list is read back at the
				// end of this method.
				if(state.equalsIgnoreCase(STATE_IS_OFFLINE ) && registry instanceof com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry){
					try {
						((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry) registry).hide(lProj1);
					} catch (OperationFailedException oe) {
						String msg = NLS.bind("OperationFailedException when hiding offline project {0}.", projectName);
						System.out.println(msg);
						LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.core.migration.impl", oe);						
					}
				}
				
				
			//create the subproject
				 ISubProjectFactory subprojectFactory = ((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry) registry).getSubProjectFactory("zos-subproject");
				
				try {
					// On failure lSub1 stays null, and the subproject is then not loaded from XML
					// below.
					lSub1 = (ILZOSSubProject) subprojectFactory.createSubProject(subprojectName, lProj1);
				}catch (OperationFailedException oe) {
					String msg = NLS.bind("OperationFailedException when creating subproject {0}. Parent project is {1}.", subprojectName, projectName);
					System.out.println(msg);
					LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.core.migration.impl", oe);
				}
				
				
			}
			
			ILogicalProjectImpl logicalProject = null; 
	        IMemento subprojectListMemento = null; 
	        IMemento subprojectMemento = null;
	    	IMemento subprojectNameMemento = null;
	    	IMemento subprojectFullPathMemento = null;
	    	// The subproject description is added to the project's own memento, so the later
	    	// loadFromXML of the project sees the new SUBPROJECT-LIST.
	    	if(lProj1 instanceof ILogicalProjectImpl){   		    		
	    		
	    		// create the subproject list
	    		subprojectListMemento = projectMemento.createChild("SUBPROJECT-LIST");
				if(subprojectListMemento != null){
			        subprojectMemento = subprojectListMemento.createChild("SUBPROJECT");
			        if(subprojectMemento != null){
			    		subprojectNameMemento = subprojectMemento.createChild("SUBPROJECT-NAME");
			    		if(subprojectNameMemento != null){
			    			subprojectNameMemento.putTextData(subprojectName);
						    	
				    		subprojectFullPathMemento = subprojectMemento.createChild("SUBPROJECT-FULL-PATH");
				    		if(subprojectFullPathMemento != null){
				    			String fullpath = null;
				    			// Online example: project PROJ gives the full path
				    			// wdz_proj_PROJ_Sub_PROJ; any other state text gives
				    			// wdz_offline_PROJ_Sub_PROJ.
				    			if(state.equalsIgnoreCase(STATE_IS_ONLINE))
				    				fullpath = "wdz_proj_" + projectName + "_" + subprojectName;
				    			else
				    				fullpath = "wdz_offline_"  + projectName + "_" + subprojectName;
					    		subprojectFullPathMemento.putTextData(fullpath);
				    		}
			    		}
		    		}
				}
		    		
	    		IMemento subprojectNatureListMemento = null;
				IMemento subprojectNatureMemento = null;				
				IMemento subprojectTypeMemento = null;
				subprojectTypeMemento = subprojectMemento.createChild("SUBPROJECT-TYPE");
				if(subprojectTypeMemento != null)
					subprojectTypeMemento.putTextData("zos-subproject");
				
				IMemento subprojectSystemMemento = null;
		    	IMemento subprojectSystemNameMemento = null;
				subprojectSystemMemento = subprojectMemento.createChild("SYSTEM");
				if(subprojectSystemMemento != null){
					subprojectSystemNameMemento = subprojectSystemMemento.createChild("SYSTEM-NAME");
					if(subprojectSystemNameMemento != null)
						subprojectSystemNameMemento.putTextData(systemName);
				}
				
				IMemento subprojectStateMemento = null;			
				IMemento subprojectStateIsOfflineMemento = null;
				subprojectStateMemento = subprojectMemento.createChild("STATE");
				if(subprojectStateMemento != null){
					subprojectStateIsOfflineMemento = subprojectStateMemento.createChild("STATE-IS-OFFLINE");
					if(subprojectStateIsOfflineMemento != null)
						subprojectStateIsOfflineMemento.putTextData(state);
				}
				// Offline subprojects also get a PROJECT-OFFLINE child holding the offline full
				// path.
				if(state.equalsIgnoreCase(STATE_IS_OFFLINE)){
					subprojectFullPathMemento = null;
					IMemento subprojectOfflineMemento = subprojectMemento.createChild("PROJECT-OFFLINE");
					if(subprojectOfflineMemento != null){
						subprojectFullPathMemento = subprojectOfflineMemento.createChild("SUBPROJECT-FULL-PATH");
						String fullpath = "wdz_offline_"  + projectName + "_" + subprojectName;
			    		subprojectFullPathMemento.putTextData(fullpath);					
					}
				}
				subprojectNatureListMemento = subprojectMemento.createChild("SUBPROJECT-NATURE-LIST");
				if(subprojectNatureListMemento != null){
					subprojectNatureMemento = subprojectNatureListMemento.createChild("SUBPROJECT-NATURE");
					if(subprojectNatureMemento != null)
						subprojectNatureMemento.putTextData("com.ibm.ftt.projects.zos.zosnature");
				}
												
				IMemento projectFileListMemento = null;
			    IMemento projectFolderListMemento = null;
				// copy the folder and file lists from the logical project to the logical subproject
			    if(subprojectMemento != null){
				    // For offline entries the lists are rewritten in place before they are copied,
				    // so the project's own FOLDER-LIST and FILE-LIST hold the converted paths too.
				    projectFolderListMemento = projectMemento.getChild("FOLDER-LIST");
				    if(projectFolderListMemento != null){
				    	if(state.equalsIgnoreCase(STATE_IS_OFFLINE))
				    		projectFolderListMemento = updatePathsInFileOrFolderList(projectFolderListMemento, true);
				        IMemento folderListMemento = subprojectMemento.createChild("FOLDER-LIST");
				        if(folderListMemento != null)
				        	folderListMemento.putMemento(projectFolderListMemento);
				    }
				            
				    projectFileListMemento = projectMemento.getChild("FILE-LIST");
				    if(projectFileListMemento != null){
				    	if(state.equalsIgnoreCase(STATE_IS_OFFLINE))
				    		projectFileListMemento = updatePathsInFileOrFolderList(projectFileListMemento, false);
				    	IMemento fileListMemento = subprojectMemento.createChild("FILE-LIST");
				    	if(fileListMemento != null)
				    		fileListMemento.putMemento(projectFileListMemento);
				    }
			    }
			    
			    
			// Finds the workspace project with the same name. Example with oldPath /PROJ: namePos
			// is 1, newName is /PROJ_Sub_PROJ and newFullName is /wdz_offline_PROJ_Sub_PROJ, and
			// the new offline project below is wdz_offline_PROJ.
			if(state.equalsIgnoreCase(STATE_IS_OFFLINE)){
				//Offline project: rename the resource
				
				IProject[] allProjects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
				IProject project = null;
				for(int i=0;i<allProjects.length;i++){
						project = allProjects[i];
						if(project.getName().equals(projectName) ){
							//Rename the original resource
							String oldPath = project.getFullPath().toString();   //includes everything			
							int namePos = oldPath.indexOf(projectName);
							String newName = oldPath.substring(0, namePos + projectName.length()) + "_" + subprojectName;
							String newFullName = "/wdz_offline_" + newName.substring(1);
							try {							
								// The infinite-depth refresh picks up all
								// files on disk before the description is read and the project is
								// moved.
								project.refreshLocal(IResource.DEPTH_INFINITE,null);
								IProjectDescription description = project.getDescription();				
								project.open(null);						
								description.setName(newFullName);				
								project.setDescription(description,null);
								// move, with force set to false, takes the renamed description as
								// its target; the second refresh then syncs the moved project with
								// the files on disk.
								project.move(description, false, null);						
								project.refreshLocal(IResource.DEPTH_INFINITE,null);
							} catch (CoreException ce) {								
								System.out.println("CoreException getting or setting project description to rename the project : " + project + " " + ce.getStatus().getMessage());
								LogUtil.log(IStatus.ERROR, "CoreException getting or setting project description to rename the project : " + project + " " + ce.getStatus().getMessage(), "com.ibm.ftt.core.migration.impl", ce);
								
							}						
						
							//Now attach the new nature
							IProject newProject = null;
							try {
								IWorkspace workspace = ResourcesPlugin.getWorkspace();
								// Handle for the renamed project, whose natures are replaced by
								// the offline subproject natures.
								newProject = workspace.getRoot().getProject(newFullName);
								IProjectDescription description = newProject.getDescription();
								description.setNatureIds(CoreProjectsPlugin.SUB_PROJECT_NATURES_OFFLINE);
								newProject.setDescription(description,null);
							} catch (CoreException ce) {	
								System.out.println("CoreException getting or setting project description for the project : " + newProject + " " + ce.getStatus().getMessage());
								LogUtil.log(IStatus.ERROR,"CoreException getting or setting project description for the project : " + newProject + " " + ce.getStatus().getMessage(), "com.ibm.ftt.core.migration.impl", ce);
								
							}
							
							//Now add a new offline project named after the old project
							String newProjectName = "/wdz_offline_" + oldPath.substring(1, namePos + projectName.length());				
							IProject newProjectHandle = ResourcesPlugin.getWorkspace().getRoot().getProject( newProjectName.substring(1));
							IWorkspace workspace = ResourcesPlugin.getWorkspace();
							IProjectDescription description = workspace.newProjectDescription(newProjectHandle.getName());			
							// A null location places the project in the default workspace
							// location.
							description.setLocation(null);																			
							description.setNatureIds(new String[] {"com.ibm.ftt.ui.views.project.navigator.offline"});							
							// Creation and opening run inside a WorkspaceModifyOperation, so they
							// are carried out as one workspace operation.
							WorkspaceModifyOperation op = new WorkspaceModifyOperation() { 
								protected void execute(IProgressMonitor monitor) throws CoreException {
									newProjectHandle.create(description, new SubProgressMonitor(monitor, 1000));
									newProjectHandle.open(null);
									}
								};
							try {
								// On interruption or an InvocationTargetException the loop is left
								// without recording base resources for the renamed project.
								op.run(null);
							} catch (InterruptedException e) {
								// leave now
								break;
							}catch (InvocationTargetException e) {
								System.out.println("ITE:" + e.toString());
								break;
							}					
																		
							// Records base resources for the renamed project and, recursively, for
							// all its members.
							copyTheResourceAndMembers(newProject);
											
							// Only the first project with a matching name is handled.
							break;												
						}
					}
				}
								
				//create logical objects and configure
		    	logicalProject = (ILogicalProjectImpl) lProj1;
				// Loads the project from the memento, which now includes the generated
				// SUBPROJECT-LIST and any converted paths.
				logicalProject.loadFromXML(projectMemento);
									
				if (lSub1 instanceof AbstractLogicalSubProject) {							
					AbstractLogicalSubProject logicalSubproject;
					logicalSubproject = (AbstractLogicalSubProject) lSub1;							
					
					try {
						logicalSubproject.loadFromXML(subprojectMemento);
					} catch (ProjectDefinitionException pde) {
						LogUtil.log(IStatus.ERROR, "ProjectDefinitionException loading the subproject " + subprojectName + ": " + pde.getMessage(), "com.ibm.ftt.core.migration.impl", pde);
					}
				}
								 
				// Runs for each migrated entry, online or offline, and visits every hidden project
				// in the registry, including ones hidden by earlier calls. Each one is pointed at
				// its wdz_offline_ project, refreshed and recorded again.
				Object[] allHiddenProjects = ((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry) registry).getHiddenProjects();
				IProject newProjectHandle = null;
				for(int j=0;j<allHiddenProjects.length;j++){
					ILogicalProject project = (ILogicalProject)allHiddenProjects[j];
					IPhysicalResource pResource = ((ILogicalProject) allHiddenProjects[j]).getPhysicalResource();
					// newProjectHandle is reassigned only for Resource entries; other entries
					// reuse the handle from the previous iteration.
					if(pResource != null && pResource instanceof Resource ){
						String newProjectName = "/wdz_offline_" + project.getName();
						newProjectHandle = ResourcesPlugin.getWorkspace().getRoot().getProject(newProjectName.substring(1));			
						((Resource)pResource).setReferent(newProjectHandle);	
					}
					try {
						newProjectHandle.refreshLocal(IResource.DEPTH_INFINITE,null);				
					} catch (CoreException ce) {
						System.out.println("CoreException refreshing local for the project : " + newProjectHandle.getName() + " " + ce.getStatus().getMessage());
						LogUtil.log(IStatus.ERROR, "CoreException refreshing local for the project : " + newProjectHandle.getName() + " " + ce.getStatus().getMessage(), "com.ibm.ftt.core.migration.impl", ce);
					}
					
					copyTheResourceAndMembers(newProjectHandle);									
				}
			}
		}
	}
	
	/**
	 * Uses convertPath to rewrite, in place, the full path of each FOLDER or FILE child and of its
	 * OFFLINE-FOLDER or OFFLINE-FILE state, then returns the memento it was given. folderList
	 * chooses which set of element names is used.
	 */
	private IMemento updatePathsInFileOrFolderList(IMemento listMemento, boolean folderList){
		if(folderList){
			IMemento[] folders = listMemento.getChildren("FOLDER");
		        if(folders != null){
			   	    for(int i=0;i<folders.length;i++){
			   	    	IMemento folderPath = folders[i].getChild("FOLDER-FULL-PATH");			
			   	    	if(folderPath != null){		
			   	    		String path = folderPath.getTextData();
			   	    		path = convertPath(path);
			   	    		folderPath.putTextData(path);
			   	    	}
			   	    	IMemento folderState = folders[i].getChild("FOLDER-STATE");
			   	    	if(folderState != null){
			   	   			IMemento offlineFolder = folderState.getChild("OFFLINE-FOLDER");
			   	    		if(offlineFolder != null){
			   	    			IMemento offlineFolderPath = offlineFolder.getChild("FOLDER-FULL-PATH");
			   	    			if(offlineFolderPath != null){
			   	    				String path = offlineFolderPath.getTextData();
				   	    			path = convertPath(path);
				   	    			offlineFolderPath.putTextData(path);
			   	    			}
			   	    		}
			   	    	}		   	    	
			   	    }
			   	    return listMemento;
			    }
		 }else{
			    IMemento[] files = listMemento.getChildren("FILE");
				if(files != null){
	    		    for(int i=0;i<files.length;i++){
						IMemento filePath = files[i].getChild("FILE-FULL-PATH");
		    		    if(filePath != null){
		    	    		String path = filePath.getTextData();
		    	    		path = convertPath(path);
		    	    		filePath.putTextData(path);
		    	    	}
		    	    	IMemento fileState = files[i].getChild("FILE-STATE");
		    	    	if(fileState != null){
		    	    		IMemento offlineFile = fileState.getChild("OFFLINE-FILE");
		    	    		if(offlineFile != null){
		    	    			IMemento offlineFilePath = offlineFile.getChild("FILE-FULL-PATH");
		    	    			if(offlineFilePath != null){
		    	    				String path = offlineFilePath.getTextData();
		    	    				path = convertPath(path);
		    	    				offlineFilePath.putTextData(path);
		    	    			}
		    	    		}
		    	    	}
					}
					return listMemento;
		    	}
			}
		return listMemento;
	}
	
	/**
	 * Maps a 6.0.1 resource path to the new project naming. Example: /PROJ/src/a.cbl gives
	 * projectNameLength 5, projectName PROJ and /wdz_offline_PROJ_Sub_PROJ/src/a.cbl. A path with
	 * no second separator, such as /PROJ, gives /wdz_proj_PROJ_Sub_PROJ. path must be non-empty,
	 * since its first character is read.
	 */
	private String convertPath(String path){
    	String newPath = null;
    	
    	// '?' marks a path with no leading slash or backslash; such a path is searched for '/' and
    	// rebuilt without a leading separator.
    	char separator = '?';
    	if(path.charAt(0) == '\\' || path.charAt(0) == '/' )    		
    		separator = path.charAt(0);  
    	
    	String projectName = null;    
    	// The search starts at index 1 so that a leading separator is skipped.
    	int projectNameLength = path.indexOf((separator == '?' ? '/' : separator ) , 1);
    	if(projectNameLength == -1){
    		projectName = path.substring(1);
    		newPath = (separator == '?' ? "" : separator) + "wdz_proj_" + projectName + "_" + subprojectPrefix + projectName  ;
    	}else{    		
    		projectName = path.substring(separator == '?' ? 0 : 1, projectNameLength);    		
    		newPath = (separator == '?' ? "" : separator) + "wdz_offline_" + projectName + "_" + subprojectPrefix + projectName + path.substring(projectNameLength);    		
    	}
    	return newPath;
	}

	/**
	 * Recursively records a base copy of a resource through SyncUtils: a container with no
	 * content, followed by each of its members, and a file with a stream on its local copy. If a
	 * file is missing, the trace is printed and null is passed as its content; if a container's
	 * members cannot be read, its children are skipped.
	 */
	private void copyTheResourceAndMembers(IResource resource){		
		InputStream in = null;
		if(resource instanceof IContainer){
			SyncUtils.createBaseResource(resource, null);
		    try {
		    	IResource[] containerMembers = ((IContainer)resource).members();
			 	if(containerMembers.length > 0){
			 		for(int c=0;c<containerMembers.length;c++){
			 			copyTheResourceAndMembers(containerMembers[c]);
			 		}
			 	}
		    }catch(CoreException ce){
		    	ce.printStackTrace();
		    }
		}	
		else if(resource instanceof IFile){
		 	try {
				in = new FileInputStream(resource.getLocation().toOSString());
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			SyncUtils.createBaseResource(resource, in);				
		}
	}
	
	/**
	 * Adds fixed MFS defaults under baseKey, the key up to and including the colon at pos; with
	 * pos -1 the base key is empty. Values with the HLQ placeholder take hlq, e.g. hlq USER1 gives
	 * USER1.IMS.FORMAT. hlq must already be quoted for replaceFirst, as addNewProperties does.
	 */
	private void addLogicalMFSProperties(String key, int pos, Properties properties, String hlq){	    
	    String keyToAdd;			    
	    String baseKey = key.substring(0, pos + 1);
	    String value;
	    
	    keyToAdd = baseKey + "MFS.COMPILE.MAINMODULE";
	    value = "ELAXFMFS";
        properties.setProperty(keyToAdd, value);
        
        keyToAdd = baseKey + "MFS.COMPILE.STEPNAME";
	    value = "DFSUPAA0";
	    properties.setProperty(keyToAdd, value);
        
	    keyToAdd = baseKey + "MFS.COMPILE.STEP2NAME";
	    value = "DFSUNUB0";
	    properties.setProperty(keyToAdd, value);
        
	    keyToAdd = baseKey + "MFS.COMPILE.OBJECTDECK";
	    value = "<HLQ>.IMS.FORMAT";
	    value = value.replaceFirst("<HLQ>", hlq); 
        properties.setProperty(keyToAdd, value);
        
        keyToAdd = baseKey + "MFS.COMPILE.LISTINGOUTPUT";
	    value = "<HLQ>.IDE.LISTING";
	    value = value.replaceFirst("<HLQ>", hlq); 
        properties.setProperty(keyToAdd, value);
        
        keyToAdd = baseKey + "MFS.COMPILE.DATASET";
	    value = "";
        properties.setProperty(keyToAdd, value);
        
        keyToAdd = baseKey + "MFS.COMPILE.SOR";
	    value = "";
        properties.setProperty(keyToAdd, value);
	}	
	
	/**
	 * Adds fixed CPP compile defaults under the same base key as addLogicalMFSProperties. The HLQ
	 * placeholder in the object deck and SYSEVENT values is replaced with hlq, e.g. hlq USER1
	 * gives USER1.CPPOBJS.OBJ. Existing keys with these names in properties are overwritten.
	 */
	private void addLogicalCPPProperties(String key, int pos, Properties properties, String hlq){	    
	    String keyToAdd;			    
	    String baseKey = key.substring(0, pos + 1);
	    String value;
	    
	    keyToAdd = baseKey + "CPP.COMPILE.MAINMODULE";
	    value = "ELAXFCPP";
        properties.setProperty(keyToAdd, value);
        
        keyToAdd = baseKey + "CPP.COMPILE.DATASETNAME";
	    value = "CPP";
	    properties.setProperty(keyToAdd, value);
        
	    keyToAdd = baseKey + "CPP.COMPILE.OPTIONS";
	    value = "";
	    properties.setProperty(keyToAdd, value);
        
	    keyToAdd = baseKey + "CPP.COMPILE.MACROS";
	    value = "";
        properties.setProperty(keyToAdd, value);        
        
        keyToAdd = baseKey + "CPP.COMPILE.LISTINGOUTPUT";
	    value = "";  
        properties.setProperty(keyToAdd, value);
        
        keyToAdd = baseKey + "CPP.COMPILE.USERLIB";
	    value = "";  
        properties.setProperty(keyToAdd, value);
        
        keyToAdd = baseKey + "CPP.COMPILE.OBJECTDECK";
	    value = "<HLQ>.CPPOBJS.OBJ";
	    value = value.replaceFirst("<HLQ>", hlq); 
        properties.setProperty(keyToAdd, value);
        
        keyToAdd = baseKey + "CPP.COMPILE.SYSLIB";
	    value = "CEE.SCEEH.H CEE.SCEEH.SYS.H CEE.SCEEH.NET.H CEE.SCEEH.NETINET.H";
        properties.setProperty(keyToAdd, value);
        
        keyToAdd = baseKey + "CPP.COMPILE.SYSEVENT";
	    value = "<HLQ>.SYSEVENT";
	    value = value.replaceFirst("<HLQ>", hlq); 
        properties.setProperty(keyToAdd, value);
        
        keyToAdd = baseKey + "CPP.COMPILE.ADDITIONALJCL";
	    value = "//******* ADDITIONAL JCL FOR COMPILE HERE ******";
        properties.setProperty(keyToAdd, value);
        
        keyToAdd = baseKey + "CPP.COMPILE.USEC";
	    value = "FALSE";
        properties.setProperty(keyToAdd, value);
        
        // A second set of keys, each with a C after COMPILE., repeats the settings above with its
        // own main module and dataset name.
        keyToAdd = baseKey + "CPP.COMPILE.CMAINMODULE";
	    value = "ELAXFCPC";
        properties.setProperty(keyToAdd, value);
        
        keyToAdd = baseKey + "CPP.COMPILE.CDATASETNAME";
	    value = "C";
	    properties.setProperty(keyToAdd, value);
        
	    keyToAdd = baseKey + "CPP.COMPILE.COPTIONS";
	    value = "";
	    properties.setProperty(keyToAdd, value);
        
	    keyToAdd = baseKey + "CPP.COMPILE.CMACROS";
	    value = "";
        properties.setProperty(keyToAdd, value);        
        
        keyToAdd = baseKey + "CPP.COMPILE.CLISTINGOUTPUT";
	    value = "";  
        properties.setProperty(keyToAdd, value);
        
        keyToAdd = baseKey + "CPP.COMPILE.CUSERLIB";
	    value = "";  
        properties.setProperty(keyToAdd, value);
        
        keyToAdd = baseKey + "CPP.COMPILE.COBJECTDECK";
	    value = "<HLQ>.CPPOBJS.OBJ";
	    value = value.replaceFirst("<HLQ>", hlq); 
        properties.setProperty(keyToAdd, value);
        
        keyToAdd = baseKey + "CPP.COMPILE.CSYSLIB";
	    value = "CEE.SCEEH.H CEE.SCEEH.SYS.H CEE.SCEEH.NET.H CEE.SCEEH.NETINET.H";
        properties.setProperty(keyToAdd, value);
        
        keyToAdd = baseKey + "CPP.COMPILE.CSYSEVENT";
	    value = "<HLQ>.SYSEVENT";
	    value = value.replaceFirst("<HLQ>", hlq); 
        properties.setProperty(keyToAdd, value);
        
        keyToAdd = baseKey + "CPP.COMPILE.CADDITIONALJCL";
	    value = "//******* ADDITIONAL JCL FOR COMPILE HERE ******";
        properties.setProperty(keyToAdd, value);
	}	   
}
