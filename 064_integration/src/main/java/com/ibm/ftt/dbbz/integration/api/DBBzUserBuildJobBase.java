/*
 * Runs the DBB user build steps as an Eclipse job, using settings from the build wizard. It
 * uploads the checked workspace files into a remote USS sandbox, grouped by parent folder or
 * project and using encodings from an attribute file. As each upload succeeds it records the
 * remote PDS path of that file against the local file. It then builds the groovy command line and
 * the DBB_HOME export, and afterwards fetches the error feedback XML and turns it into task-list
 * markers. initValues must be called before any helper that reads config, mainMember or
 * intermediateValues. localtoRemoteMap is filled during upload and read when errors are posted.
 */
package com.ibm.ftt.dbbz.integration.api;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.preference.DBBzUserBuildPreferenceHelper;
import com.ibm.ftt.dbbz.integration.util.DBBzAttributeFileReader;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildConfig;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildIntermediateValues;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.ftt.properties.IDBBzUserBuildConstants;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;
import com.ibm.ftt.services.errorfeedback.ErrorFeedbackGrouping;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.services.errorfeedback.ZOSErrorParsingUtility;
import com.ibm.tpf.connectionmgr.actions.RemoteActionHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ILock;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.SystemRemoteResourceSet;
import org.eclipse.rse.core.model.SystemWorkspaceResourceSetWithEncodings;
import org.eclipse.rse.files.ui.resources.UniversalFileTransferUtility;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;

/**
 * Base job that holds one user build's wizard settings and the shared upload, command-building and
 * error-feedback helpers; its own run does no build work.
 */
public class DBBzUserBuildJobBase extends Job {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2017" +
		" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted" +
		" by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	/**
	 * One lock from the job manager, shared by every instance of this class and its subclasses
	 * because the field is static.
	 */
	protected static ILock lock = Job.getJobManager().newLock();
	
	protected DBBzUserBuildConfig config;
	protected List<Object> checkedFiles;
	protected List<org.eclipse.core.resources.IResource>  selectedFiles;
	protected IFile mainMember;
	protected DBBzUserBuildIntermediateValues intermediateValues;
	protected ZOSErrorFeedbackFileLinkedWithResource errorFeedbackFileLinkedWithResource;
	/**
	 * Maps the key produced by getRemoteFilePath (for example "ME.COBOL/PROG.cbl") to the local
	 * file it was uploaded from. The error parser uses it to link remote errors back to workspace
	 * files.
	 */
	protected HashMap<String,IFile> localtoRemoteMap = new HashMap<String,IFile>();
	/**
	 * File extension to data set low-level qualifier, for example "cbl" to "COBOL"; getMVSResource
	 * and getRemoteFilePath both read it.
	 */
	protected Map<String,String> localExtensionToPDSNameMap;
	protected IPreferenceStore store;
	
	public DBBzUserBuildJobBase(String name) {
		super(name);
		// Both preference values are read once here, so preference changes made after the job is
		// created are not seen by this job.
		localExtensionToPDSNameMap = DBBzUserBuildPreferenceHelper.getDatasetMappingPreference();
		store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();
	}

	
	/**
	 * Only stores references; nothing is copied or checked, so the lists and values must stay
	 * valid while the job runs. The JCLTemplate argument is not kept.
	 */
	public void initValues(DBBzUserBuildConfig _config, List<Object> checkedFiles, List<org.eclipse.core.resources.IResource> selectedFiles, 
			String JCLTemplate, IFile mainMember, DBBzUserBuildIntermediateValues intermediateValues) {
		this.config = _config;
		
		this.checkedFiles = checkedFiles;
		this.selectedFiles = selectedFiles;
		this.mainMember = mainMember;
		this.intermediateValues = intermediateValues;
	}
	
	/**
	 * Run is called when the Job is selected to run.
	 */
	public IStatus run(IProgressMonitor monitor) {
		// This base implementation returns a cancel status without doing any work.
		return Status.CANCEL_STATUS;
	}

	/**
     * This method uploads the resources to the remote server.  The resources are grouped
     * by their parent folder/project and each group is uploaded as one resource set.
     */
    @SuppressWarnings("unchecked")
	protected void upLoadResources(List<Object> checkedFiles, DBBzUserBuildConfig config, IProgressMonitor monitor) throws Exception {
    	// Keys are parent IFolder or IProject containers; values are the resource sets that
    	// collect that container's files.
    	Map groupedFiles = new HashMap();
    	
    	DBBzAttributeFileReader attributeReader = null;
		try {
			// The reader is built from the main member and config before any grouping, so if the
			// attribute file cannot be read, no file is uploaded at all.
			attributeReader = new DBBzAttributeFileReader(mainMember, config);
		} catch (IOException e) {
			// If the attribute file cannot be read, nothing is uploaded and the error is passed on.
			throw e;
		}
    	
		Object anObj = null;
    	
    	// Group the checked files based on their parent.
    	
    	for (Object file : checkedFiles) {
	        if (file instanceof IFile) {
	        	
	        	anObj = ((IFile)file).getParent();
	        	SystemWorkspaceResourceSetWithEncodings currentSet = null;
	        	if (anObj instanceof IFolder || anObj instanceof IProject) {
	        		
	        		// A file whose parent already has a set joins that set, so files in the same
	        		// folder are uploaded together.
	        		currentSet = (SystemWorkspaceResourceSetWithEncodings)groupedFiles.get(anObj);
	        	}
	    		if (currentSet == null) {
	    			currentSet = new SystemWorkspaceResourceSetWithEncodings();
	    		}
	    		currentSet.addResource(file);
	    		
			    // Look up the local and remote encodings for this file type
	        	String filePattern = "*." + ((IFile)file).getFileExtension();
			    // An encoding is set only when the reader returns one; otherwise the set keeps its
			    // default encoding for that file.
			    String localEnc = attributeReader.getLocalEncoding(filePattern);
			    if (localEnc != null) {
			    	currentSet.setLocalEncodingFor(file, localEnc);
			    }
			    String remoteEnc = attributeReader.getRemoteEncoding(filePattern);
			    if (remoteEnc != null) {
			    	currentSet.setRemoteEncodingFor(file, remoteEnc);
			    }
			    
		   		if (anObj instanceof IFolder || anObj instanceof IProject) {
		   			// Put runs for every file; for a container that already has a set it stores
		   			// the same object again.
		   			groupedFiles.put(anObj, currentSet);
		   		}
	        }
    	}

    	// Loop over the grouped files and upload them.
        for (Iterator iter = groupedFiles.values().iterator(); iter.hasNext();) {
            SystemWorkspaceResourceSetWithEncodings set = (SystemWorkspaceResourceSetWithEncodings)iter.next();
            this.upLoadResourceSet(set, config, monitor);
            if (monitor.isCanceled()) {
            	break;
            }
        }
    }

    /**
     * Handle the upload for the resource set and check to see if there was an error related to
     * upload of multiple files and if so, loop through each individual file.
     */
    protected void upLoadResourceSet(SystemWorkspaceResourceSetWithEncodings set, DBBzUserBuildConfig config,
    		IProgressMonitor monitor) throws Exception {

    	IRemoteFile targetSandboxFolder = config.buildSandbox;
    	
		// Every file in a set shares one parent, so the first file is enough to work out the
		// remote target folder.
		IFile file = (IFile) set.get(0);
    	SystemRemoteResourceSet remoteSet = null;
    	
		// Determine the remote parent folder based on the workspace file parent hierarchy.
    	
    	IPath sourceParentPath = file.getParent().getFullPath();
    	
    	// The workspace path of the parent is mirrored under the sandbox: sandbox "/u/me/sb" and
    	// parent "/proj/cobol" give "/u/me/sb/proj/cobol". Eclipse Path.append drops the leading
    	// separator of the appended path.
    	IPath targetParentPath = new Path(targetSandboxFolder.getAbsolutePath()).append(sourceParentPath);

    	IRemoteFileSubSystem fs = DBBzUserBuildUtil.getUSSFileSubSystem(targetSandboxFolder.getHost());

		IRemoteFile targetParentFolder = fs.getRemoteFileObject(targetParentPath.toString(), monitor);

		// The folder tree is created on the host first so the upload has a place to land.
		if (!targetParentFolder.exists()) {
			fs.createFolders(targetParentFolder, monitor);
        }
		
		// With several files the set goes up in one transfer. Success means the remote set has as
		// many entries as the local set; in that case every file is recorded in localtoRemoteMap.
		if (set.size() != 1) {
			remoteSet = UniversalFileTransferUtility.uploadResourcesFromWorkspace(set, targetParentFolder, monitor, true);
			
			if (remoteSet.size() == set.size()) {
				for (Object upLoadedFile : set.getResourceSet()) {
	    			localtoRemoteMap.put(this.getRemoteFilePath((IFile)upLoadedFile), (IFile)upLoadedFile);
	    		}
				return;
			} else {
				// If the counts differ, each file is checked on the host and only the ones missing
				// there are uploaded again one at a time.
				for (Object upLoadedFile : set.getResourceSet()) {
					IFile uFile = (IFile) upLoadedFile;
					IRemoteFile rFile = fs.getRemoteFileObject(targetParentPath.toString() + java.lang.System.getProperty("file.separator") + uFile.getName(),monitor);
					if (rFile == null || !rFile.exists()) {
						UniversalFileTransferUtility.uploadResourceFromWorkspace(uFile, targetParentFolder, monitor, true);
					}
				}
			}
		} else {
			// Check remote encoding for this file
			String remoteEnc = set.getRemoteEncodingFor(file);
			if (remoteEnc != null) {
				((RemoteFile)targetParentFolder).setEncoding(remoteEnc);
			}
			
        	Object remoteObject = UniversalFileTransferUtility.uploadResourceFromWorkspace(file,targetParentFolder, monitor);
        	// A single file is recorded in localtoRemoteMap only when the upload returns a remote
        	// object.
        	if (remoteObject != null) {
        		localtoRemoteMap.put(this.getRemoteFilePath(file), file);
        	}
		}
	}


    /**
     * This method copies the selections of the wizard and stores them as persistent
     * properties of the first selected resource so that they persist across invocations
     * if working with the same resource.
     */
    protected void persistWizardPageSelections(List<Object> checkedFiles, DBBzUserBuildConfig config) {
       // Every value is stored on the first selected resource, so selectedFiles must not be empty;
       // the checkedFiles argument is not read.
       try {
           selectedFiles.get(0).setPersistentProperty(IDBBzUserBuildConstants.ZOS_CONNECTION_QNAME,config.remoteSystemName);
           // The local and remote script properties are both written each time, and one of them is
           // set to "". This lets a later reader tell which kind of script was chosen.
           if (config.buildScript instanceof IFile) {
        	   selectedFiles.get(0).setPersistentProperty(IDBBzUserBuildConstants.LOCAL_BUILD_SCRIPT_QNAME,((IFile)config.buildScript).getFullPath().toOSString());
        	   selectedFiles.get(0).setPersistentProperty(IDBBzUserBuildConstants.REMOTE_BUILD_SCRIPT_QNAME,"");
           } else {
        	   selectedFiles.get(0).setPersistentProperty(IDBBzUserBuildConstants.LOCAL_BUILD_SCRIPT_QNAME,"");
        	   selectedFiles.get(0).setPersistentProperty(IDBBzUserBuildConstants.REMOTE_BUILD_SCRIPT_QNAME,((IRemoteFile)config.buildScript).getAbsolutePath());
           }
           selectedFiles.get(0).setPersistentProperty(IDBBzUserBuildConstants.BUILD_SANDBOX_QNAME,config.buildSandboxPath);
           selectedFiles.get(0).setPersistentProperty(IDBBzUserBuildConstants.RESOURCE_PREFIX_QNAME,config.pdsPrefix);
           selectedFiles.get(0).setPersistentProperty(IDBBzUserBuildConstants.TEAM_PREFIX_QNAME,config.teamPrefix);
           selectedFiles.get(0).setPersistentProperty(IDBBzUserBuildConstants.WORK_FOLDER_NAME_PREFERENCE, config.defaultWorkText);
           
           // The encoding script path is written only when it is non-empty, so an earlier stored
           // value stays when none is given.
           if (config.encodingScriptPath != null && !config.encodingScriptPath.isEmpty()) {
        	   selectedFiles.get(0).setPersistentProperty(IDBBzUserBuildConstants.USER_BUILD_ENCODING_PREFERENCES,config.encodingScriptPath);
           }
           selectedFiles.get(0).setPersistentProperty(IDBBzUserBuildConstants.USER_BUILD_ENCODING_ISREMOTE, Boolean.toString(config.isRemoteEncoding));
           
           selectedFiles.get(0).setPersistentProperty(IDBBzUserBuildConstants.ADDITIONAL_PARAMS_PREFERENCES, config.additionalParms);
           
       } catch(CoreException e) {
           LogUtil.log(IStatus.ERROR,"DBBzUserBuildWizard.persistWizardPageSelections(): " + e.getMessage(),"com.ibm.ftt.dbbz.integration",e); //$NON-NLS-1$ //$NON-NLS-2$
       }
    }

    /**
     * Construct the DBBz build command string used to run the build against
     * the selected entities and settings of the Wizard
     */
    protected String buildDBBCommandString(){
    	// This local store hides the field of the same name but reads the same plug-in preference
    	// store.
    	IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();

    	// command: the groovy launcher from the preferences
    	String groovyVersion = store.getString("com.ibm.ftt.dbbz.integration.GROOVY_VERSION"); //$NON-NLS-1$
    	
    	String commandString = "";
    	String shell = groovyVersion;
    	
    	String buildScript=null;
    	// check if build script is an IFile (local) or IRemoteFile (remote) and build path of the buildSriptString appropriately
    	if (config.buildScript instanceof IFile) {
    		// get workspace file full path
    		buildScript = config.buildSandboxPath + this.intermediateValues.getBuildScriptFolder()+ "/" + ((IFile)config.buildScript).getName(); 
		} else if (config.buildScript instanceof IRemoteFile) {
			buildScript = config.buildScriptPath; 
		}
    	
    	//Construct options
    	//--sourceDir  directory of the source, the directory where the build scripts will run
    	String sourceDir = "--sourceDir " + config.buildSandboxPath;
    			
    	//--workDir <workDirPath> The work directory of the build
    	String workDir = "";
    	// The work directory is chosen in this order: the wizard text, then the workspace
    	// preference, then sandbox + "/work". For example, sandbox "/u/me/sb" with both of the
    	// others empty gives " --workDir /u/me/sb/work".
    	if(config.defaultWorkText != null && !config.defaultWorkText.equals("")){
    		workDir = " --workDir " + config.defaultWorkText;
    	}
    	else{
    		// fall back to the workspace preference, then to the sandbox work folder
        	String defaultWork = store.getString(IDBBzUserBuildConstants.WORK_FOLDER_NAME_PREFERENCE.toString());
        	
    		if(defaultWork != null && !defaultWork.equals("")){
        		workDir = " --workDir " + defaultWork;
    		}
    		else{
    			workDir = " --workDir " + config.buildSandboxPath + "/work";		
    		}

    	}
    	
		// --hlq <HLQ> High Level Qualifier, prefix used for PDS members serving as input/output of the build process
    	String hlq = "--hlq " + config.pdsPrefix;  
    			
    	// --userBuild User Build option
    	String userBuild = "--userBuild";
    	
    	// --team <TEAMHLQ> The High Level Qualifier for Team build libraries
    	String team = null;
    	// --team is added only when the team prefix is not blank, and the trimmed value is used.
    	if (config.teamPrefix != null && config.teamPrefix.trim().length() > 0){
    		team = " --team " + config.teamPrefix.trim(); //$NON-NLS-1$
    	}
    	else{
    		team = null;
    	}
    	
    	// --errPrefix <err> The prefix for the generated error feedback data sets
    	String errPrefix = null;
		// generateErrorPrefix also stores the prefix in intermediateValues, so that only happens
		// when the main member supports error feedback.
		if(isSupportErrorFeedback(mainMember))
		{
			errPrefix = "--errPrefix "+ this.generateErrorPrefix();
		}
    	      
    	// The buffer starts with a space so the launcher is set apart from what follows; any
    	// groovy parameters from the preferences get a trailing space.
    	StringBuffer groovyParms = new StringBuffer(" ");
		String groovyProperties = store.getString("com.ibm.ftt.dbbz.integration.GROOVY_PARAMETERS"); //$NON-NLS-1$
		if (groovyProperties!= null && groovyProperties.trim().length() >0){
			groovyParms.append(groovyProperties);
			groovyParms.append(" ");
		}
		
        // Additional parameters specified by the user
        String additionalParms = config.additionalParms;
    	
		// Example result: launcher "groovyz", script "/u/me/sb/build/build.groovy", sandbox
		// "/u/me/sb", HLQ "ME" and team "TEAM" give "groovyz /u/me/sb/build/build.groovy
		// --sourceDir /u/me/sb  --workDir /u/me/sb/work --hlq ME --userBuild  --team TEAM
		// proj/cobol/PROG.cbl". The double spaces come from workDir and team starting with a
		// space.
		commandString = shell + groovyParms
				+ buildScript
				+ " "
				+ sourceDir
				+ " "
				+ workDir
				+ " "
				+ hlq
				+ " "
				+ userBuild;
    	commandString +=  (team == null ? "" : " "+team);
    	commandString +=  (errPrefix == null ? "" : " "+errPrefix);
    	commandString += (additionalParms != null && !additionalParms.equals("") ? " " + additionalParms : "");
		// The main member goes last as its workspace path without the leading slash, for example
		// "proj/cobol/PROG.cbl". Because upload mirrors workspace paths under the sandbox, this
		// path finds the uploaded copy relative to --sourceDir.
		commandString += " " + this.mainMember.getFullPath().makeRelative().toString();
		return commandString;
    }
    

    /**
     * Construct the DBB_HOME export string from the preferences.
     */
    protected String buildExportString(){
    	String exportString = "";
    	IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();
    	String preferenceString = store.getString("com.ibm.ftt.dbbz.integration.DBB_HOME"); //$NON-NLS-1$
    	// The result is "DBB_HOME=<value>" when the preference is not blank, and an empty string
    	// otherwise.
    	if (preferenceString != null
				&& preferenceString.trim().length() > 0) {
    		exportString = "DBB_HOME=" +  store.getString("com.ibm.ftt.dbbz.integration.DBB_HOME"); //$NON-NLS-1$ //$NON-NLS-2$
    	}
    	return exportString;
    }
    /**
     * Derives the error feedback prefix from the generated SYSXMLSD data set name:
     * the part after the high level qualifier, cut to its first 8 characters.
     * The prefix is also saved in the intermediate values.
     * @return the error prefix
     */
	protected String generateErrorPrefix(){
        // Example: a generated name "ME.ABCDEFGHIJ.SYSXMLSD" with prefix "ME" loses "ME." and
        // keeps "ABCDEFGH". The part after the HLQ must be at least 8 characters long, or
        // substring throws StringIndexOutOfBoundsException.
        String datasetName = DBBzUserBuildUtil.generateXMLSeqDataSetNameForErrorFeedback(config, "SYSXMLSD", intermediateValues, true);
    	// Remove hlq (prefix)
    	datasetName = datasetName.substring(config.pdsPrefix.length() + 1); // 1 for .
    	// Keep the first 8 characters
    	datasetName = datasetName.substring(0,8);
    	// Save errorPrefix
    	this.intermediateValues.setErrorPrefix(datasetName);
		return datasetName;
	}

    /**
     * Finds the member of the main file in its mapped PDS. For example, "PROG.cbl" with cbl mapped
     * to "cobol" and prefix "ME" looks up ME.COBOL(PROG). It logs and returns null when there is
     * no mapping or no resource is found.
     */
    protected IPhysicalResource getMVSResource(IFile file) {
    	IPhysicalResource pRes = null;
    	
    	String parentPDSName = localExtensionToPDSNameMap.get(file.getFileExtension());
    	

    	if (parentPDSName != null) {
    		String memberName = file.getName().substring(0,file.getName().lastIndexOf(".")); //$NON-NLS-1$
    		
    		
    		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
    		identifier.setSystem(config.remoteSystemName);
    		identifier.setDataSetName(config.pdsPrefix + "." + parentPDSName.toUpperCase()); //$NON-NLS-1$
    		identifier.setMemberName(memberName.toUpperCase());
    		
    		// The finder registered under "zos" turns the system, data set and member identifier
    		// into a physical resource.
    		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
    		pRes = finder.findPhysicalResource(identifier);
    		if(pRes == null) {
    			LogUtil.log(IStatus.ERROR,"DBBzUserBuildJob#getMVSResource() - No resource found for " + identifier,"com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$ //$NON-NLS-2$
    		}
    	} else {
    		LogUtil.log(IStatus.ERROR,"DBBzUserBuildJob#getMVSResource() - No data set name map entry found for extension " + file.getFileExtension(),"com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$ //$NON-NLS-2$
    	}
 		
    	return pRes;
    }
    
    /**
     * Builds the key used in localtoRemoteMap and in the marker lookup. With prefix "ME" and cbl
     * mapped to "COBOL", "PROG.cbl" gives "ME.COBOL/PROG.cbl". With no mapping it gives "ME/PROG",
     * and with an empty mapping it gives "ME/PROG.cbl". The qualifier is not upper-cased here,
     * unlike in getMVSResource.
     */
    protected String getRemoteFilePath(IFile file) {
    	String pdsName = config.pdsPrefix;
    	String localExtensionStr;
    	
    	try {
    		// A NullPointerException here, such as from a null map, is treated the same as having
    		// no mapping.
    		localExtensionStr = this.localExtensionToPDSNameMap.get(file.getFileExtension());
    	} catch (NullPointerException npe) {
    		localExtensionStr = null;
    	}
		if (localExtensionStr != null && !localExtensionStr.isEmpty()) {
			pdsName = pdsName + "." + localExtensionStr; //$NON-NLS-1$						
		}
		String memberName = file.getFullPath().removeFileExtension().lastSegment().toString().toUpperCase();
		String extension = file.getFileExtension();
		
		if (localExtensionStr == null) {
			return pdsName + "/" + memberName; //$NON-NLS-1$
		} else {
			return pdsName + "/" + memberName + "." + extension; //$NON-NLS-1$ //$NON-NLS-2$
		}
		
    }
    
	protected String[] getStringFromInputStream( InputStream is, String encoding ) {
		BufferedReader br = null;
		String line = null;
		List<String> al = new ArrayList<String>();

		try {

			// An unknown encoding makes InputStreamReader throw UnsupportedEncodingException,
			// which is an IOException; it is logged and an empty array is returned.
			br = new BufferedReader(new InputStreamReader(is, encoding));
			while ((line = br.readLine()) != null) {
				al.add(line);
			}

		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR,"DBBzUserBuildJob#getStringFromInputStream(): " + e.getMessage(),"com.ibm.ftt.dbbz.integration",e); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			// Closing the buffered reader also closes the wrapped stream, so callers get the
			// stream back closed. After a read error, the lines read so far are still returned.
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					LogUtil.log(IStatus.ERROR,"DBBzUserBuildJob#getStringFromInputStream(): " + e.getMessage(),"com.ibm.ftt.dbbz.integration",e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}

	   return al.toArray(new String[0]);
	}
    
    /**
     * Logs the exception and shows a dialog built from its cause, or from the exception itself
     * when it has no cause. A blank message is replaced by toString. The returned status carries
     * only the message, not the exception.
     */
    protected IStatus processError(Exception ex) {
    	LogUtil.log(IStatus.ERROR,"DBBzUserBuildJob - Caught exception while running user build operation","com.ibm.ftt.dbbz.integration",ex); //$NON-NLS-1$ //$NON-NLS-2$
    	
    	String msg = ex.getMessage();
    	if (msg == null || msg.trim().length() == 0) {
    		msg = ex.toString();
    	}
    	
    	Throwable cause = ex.getCause();
    	if (cause == null) {
    		cause = ex;
    	}
		
		DBBzUserBuildUtil.openErrorDialog(   				
		new Status(IStatus.ERROR,DBBzIntegrationPlugin.getUniqueIdentifier(),msg,
                cause));
		
    	return new Status(IStatus.ERROR, DBBzIntegrationPlugin.getUniqueIdentifier(), msg);
    }
    
    /**
     * Each detail line becomes an INFO child status. msg is passed both as the plug-in id and as
     * the message, and IStatus.INFO goes in the code position. The severity comes from the
     * children, so an empty detail array gives OK.
     */
    protected MultiStatus createMultiStatusFromString(String msg, String[] detail) {
    	List<Status> childStatuses = new ArrayList<Status>(); 
    	
    	for (int i = 0; i < detail.length; i++) {
    		Status status = new Status(IStatus.INFO, DBBzIntegrationPlugin.getUniqueIdentifier(), detail[i]); 
    		childStatuses.add(status);
    	}
    	
    	MultiStatus ms = new MultiStatus(msg, IStatus.INFO, childStatuses.toArray(new Status[0]), msg, null);
    	return ms;
    }

    protected void processErrorFeedbackResults(IProgressMonitor monitor) {
		// The main member must map to an MVS member; otherwise the else branch at the end reports
		// the missing source file.
		IPhysicalResource mvsMember = getMVSResource(mainMember);
		if(mvsMember != null) {
			// Parse the Error Feedback and add tasks:
			ZOSErrorParsingUtility parsingUtility = new ZOSErrorParsingUtility();											
			Vector<ZOSErrorFeedbackFileLinkedWithResource> v = new Vector<ZOSErrorFeedbackFileLinkedWithResource>();
			try {
				// The field is cleared first, so a failed call leaves it null.
				this.errorFeedbackFileLinkedWithResource = null;
				// Writes the SYSXMLSD card and returns which XML feedback data set belongs to
				// which compiled resource. If it throws, the field stays null because it was
				// cleared just before.
				this.errorFeedbackFileLinkedWithResource = DBBzUserBuildUtil.writeSYSXMLSDCard(mvsMember,
								config, this.intermediateValues, monitor);
			} catch (OperationFailedException e) {
				processError(e);
			}
			// The entry joins the grouping only when its XML file name has more than one
			// character.
			if(errorFeedbackFileLinkedWithResource != null &&
				errorFeedbackFileLinkedWithResource.getErrorFeedbackXMLFileName() != null && errorFeedbackFileLinkedWithResource.getErrorFeedbackXMLFileName().length() > 1)
			{
				// populate the vector
				v.addElement(errorFeedbackFileLinkedWithResource);
			}
			// write the error feedback side files card
			try {
				// The side files card is written even when the SYSXMLSD step failed; its errors
				// are reported through processError and do not stop this method.
				DBBzUserBuildUtil.writeErrorFeedbackSideFilesCard(config, this.intermediateValues, monitor);
			} catch (SystemMessageException e) {
				processError(e);
			}
			// Without a feedback file record there is nothing to parse, and
			// downloadErrorFeedbackFile would dereference the null field.
			if (errorFeedbackFileLinkedWithResource == null) {
				return;
			}
			// Finish populating the grouping for input
			ErrorFeedbackGrouping efg = new ErrorFeedbackGrouping();
			efg.setGlistOfErrorFeedbackFiles(v);
			efg.setPhysicalFileBuilt(errorFeedbackFileLinkedWithResource.getPhysicalFileCompiled());
			Vector<ErrorFeedbackGrouping> vefg = new Vector<ErrorFeedbackGrouping>();
			vefg.addElement(efg);
			// Parse the downloaded XML error feedback and post to the task list
			if(this.isErrorFeedbackFilePopulated())
			{
				IPhysicalResource pRes = getMVSResource(mainMember);
				if (pRes != null) {
					// localtoRemoteMap is passed so that errors found in remote members can be
					// placed on the local files they came from.
					parsingUtility.postErrorsToTaskList(pRes, vefg,
							null, null, this.localtoRemoteMap, monitor);
					// show the remote error list if problem markers were created
					Vector<?> markers = RemoteActionHelper.getMarkersFromMasterFile(config.remoteSystemName, getRemoteFilePath(mainMember), "com.ibm.tpf.connectionmgr.zOSProblemMarker"); //$NON-NLS-1$
					if (markers != null && markers.size() > 0){
						DBBzUserBuildUtil.displayRemoteErrorList();
					}
				}
			}
		} else {
			// The error status returned by processError is discarded; the user sees only its
			// dialog.
			processError(new Exception(NLS.bind(Messages.UserBuildUtil_buildSourceFileMissing, mainMember.getName())));
		}
    }
    
    
	/**
	 * Returns true in two cases. First, when the language is HLASM and the ERROR_FEEDBACK
	 * preference equals "true" ignoring case. Otherwise, when the language supports error feedback
	 * and its stored compile options contain the right keywords: "ADEXIT" for COBOL, or both
	 * "XINFO" and "XML" for PLI. Matching is by substring, ignoring case, so "XINFO(XML)" meets
	 * the PLI test.
	 */
	protected boolean isSupportErrorFeedback(IResource source){
		//checks is Error feedback is possible
		//preference set for DBB error feedback or not
	    ILanguage language = LanguageManagerFactory.getSingleton().getLanguage(source);
	    boolean bDBBPrefErrFeedback = false;
	    boolean bRet = false;
    	String bDBBErrFeedback = store.getString("com.ibm.ftt.dbbz.integration.ERROR_FEEDBACK"); //$NON-NLS-1$
	    if (bDBBErrFeedback != null && bDBBErrFeedback.equalsIgnoreCase("true")){
	    	bDBBPrefErrFeedback = true;
	    }
		if (language != null){
		 	  // check if the language is HLASM and user pref is DBB error feedback
		 	  String langName = language.getName();
		 	  if (langName != null && !langName.isEmpty() && langName.equalsIgnoreCase("HLASM") && bDBBPrefErrFeedback){
	  				 bRet = true;
		      }
		}
	    // This branch is skipped when the HLASM rule already returned true, and also when the
	    // language is unknown.
	    if (language != null && bRet == false && language.doesSupportErrorFeedback(source)){
	    	 	IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(source);
	    	 	if(propertiesInput != null) {
	    	 	  if (language.getName().equalsIgnoreCase("COBOL")){
	    	 		  String compileOptions = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS"); //$NON-NLS-1$
	    	 		  if( (compileOptions != null) && (compileOptions.trim().length() != 0) )	{
	 	    	 		 int index = compileOptions.toUpperCase().indexOf("ADEXIT");		//$NON-NLS-1$
		    	 		 if (index > -1 ){
		    	 			bRet = true;
		 		 		 }
	    	 		  }
	    	 	  }
	    	 	  else if (language.getName().equalsIgnoreCase("PLI")) {
 			    		 String compileOptions = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS"); //$NON-NLS-1$
			    		 if( (compileOptions != null) && (compileOptions.trim().length() != 0) )	{
		    	 		 int index1 = compileOptions.toUpperCase().indexOf("XINFO");	//$NON-NLS-1$
		    	 		 int index2 = compileOptions.toUpperCase().indexOf("XML");		//$NON-NLS-1$
		    	 		 if(index1 > -1 && index2 > -1) {
		    	 			bRet = true;
		    	 		 }
		    	     }
	    	 	  } 
	    	 	}
	    }
	    return bRet;
	}// isSupportErrorFeedback	
	
	
	protected boolean isErrorFeedbackFilePopulated(){
		boolean isPopulated = false;
		IFile errorFile = this.downloadErrorFeedbackFile(); 
		if(errorFile != null && errorFile.isAccessible()){
			InputStream is;
			try {
				is = errorFile.getContents();
				// check for zero length file
				if(is.read() != -1){
					isPopulated = true;
				}
				is.close();
			} catch (CoreException | IOException e) {
				// Exception occurred when checking for error feedback file
				LogUtil.log(IStatus.ERROR,
						"DBBzUserBuildJob#isErrorFeedbackFilePopulated(): " + e.getMessage(), //$NON-NLS-1$
						"com.ibm.ftt.dbbz.integration",e); //$NON-NLS-1$
			}
		}		
		return isPopulated;
	}
	
	/**
	 * Requires errorFeedbackFileLinkedWithResource to be set. It goes from the compiled resource
	 * to its system, then to the root catalog, then to the XML data set found by name, and gets
	 * that data set's local file. Each missing step is logged and leaves the result null.
	 */
	protected IFile downloadErrorFeedbackFile(){
		Trace.trace(this, "com.ibm.ftt.dbbz.integration", Trace.FINEST, "DBBzUserBuildJob#downloadErrorFeedbackFile() - Begin");//$NON-NLS-1$ //$NON-NLS-2$

		IFile file = null;
		// get System from IPhysicalResource; then get Catalog
		IPhysicalResource sourceFile = this.errorFeedbackFileLinkedWithResource.getPhysicalFileCompiled();
		IZOSSystemImage system = (IZOSSystemImage)sourceFile.getSystem();
		IZOSCatalog root = null;
		if(system != null)
			root = (IZOSCatalog)system.getRoot();
		else{
			LogUtil.log(IStatus.ERROR,
					"DBBzUserBuildJob#downloadErrorFeedbackFile() - System is null" , //$NON-NLS-1$
					"com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$
		}
		
		if(root != null)
		{
			String xmlFileName = this.errorFeedbackFileLinkedWithResource.getErrorFeedbackXMLFileName();
			IZOSSequentialDataSet xmlSeqDS = (IZOSSequentialDataSet)root.findMember(xmlFileName);
			Trace.trace(this, "com.ibm.ftt.services", Trace.FINE, "Downloading XML file " + xmlFileName); //$NON-NLS-1$ //$NON-NLS-2$ 
			if(xmlSeqDS != null)
			{
	
				// The cast to the implementation class is what gives access to the underlying MVS
				// resource, and its getFile call returns the workspace copy.
				IMVSResource mvsResource = ((ZOSSequentialDataSetImpl)xmlSeqDS).getMvsResource();
				try {
					// No progress monitor is passed, so this transfer cannot be cancelled or
					// tracked from the job's monitor.
					file = mvsResource.getFile(null);
				}  catch (RemoteFileException e ) {
					LogUtil.log(IStatus.ERROR,
							"DBBzUserBuildJob#downloadErrorFeedbackFile() - exception occured while doing getFile() " + e, //$NON-NLS-1$
							"com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$
				} catch (InterruptedException e1) {
					LogUtil.log(IStatus.ERROR,
							"DBBzUserBuildJob#downloadErrorFeedbackFile() - interruptedException " + e1, //$NON-NLS-1$
							"com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$
				} 
			}else{
				// error downloading error feedback xml file
				LogUtil.log(IStatus.ERROR,
						"DBBzUserBuildJob#downloadErrorFeedbackFile() - Error feedback file " + xmlFileName +" not found.", //$NON-NLS-1$ //$NON-NLS-2$
						"com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$
			}
		}else{
			LogUtil.log(IStatus.ERROR,
					"DBBzUserBuildJob#downloadErrorFeedbackFile() - Catalog is null for system " + (system != null ? system.getName() : null), //$NON-NLS-1$
					"com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$
		}
		return file;
	}
}
