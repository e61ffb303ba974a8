package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.core.impl.compilers.Environment;
import com.ibm.ftt.core.impl.compilers.UserPreprocessorBuild;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.local.builddescriptors.descriptions.UserPreprocDescription;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Helpers for local z/OS builds: locating build output, reading TRL error files
 * into task markers, running user preprocessors and building the SYSLIB search path.
 */
public class ZOSLocalBuildUtil 
                implements ILanguageActionCorrellatorConstants
{

	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	// PBParsingUtil contains utility methods for parsing results, etc. 	
	protected PBParsingUtil fParsingUtil = new PBParsingUtil();
	
	// Store folder when outputting to user defined listing folder
	protected IFolder listingFolder = null;
	
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();

	// Folder the last preprocessor run wrote its output to
	private IFolder buildLocationDirectory;

	private String preprocessorOutputFile;

	/**
	 * Returns the .dek file for the given file from the build location, or else
	 * the preprocessor output file from the listing folder.
	 * 
	 * @param file
	 * @param monitor
	 * @return the output file, or null if none was found
	 */
	public IFile getOutputFile(IFile file, IProgressMonitor monitor)
	{

	    // buildLocationDirectory is set only by generatePreprocessorFiles, so this returns null
	    // until a preprocessor run has happened in this instance.
	    if (buildLocationDirectory != null && buildLocationDirectory.exists())
	    {
	        // Prefer the .dek file in the build location.
	        String name = file.getName();
	        // Only the text after the last dot is removed. For example, "a.b.cbl" becomes
	        // "a.b.dek".
	        if(name.indexOf('.') > -1) {
	        	// strip the extension
	        	name = name.substring(0, name.lastIndexOf('.'));
	        }
	        IFile dek = buildLocationDirectory.getFile(name + ".dek");
	        
	        if(dek.exists()) {
	    	    return dek;
	        } else {
	        	// No .dek file found; fall back to the preprocessor output file
	        	// in the listing folder.
	            IFile outputFile = null;
	            // monitor is dereferenced here without a null check, unlike in
	            // performPreprocessorGeneration.
	            if(listingFolder != null && !monitor.isCanceled() && preprocessorOutputFile != null) {
			        try {
						listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
						outputFile = listingFolder.getFile(preprocessorOutputFile);
					} catch (CoreException ce) {
		                LogUtil.log(4, "Core Exception in ZOSLocalBuildUtil.getOutputFile()" +
		                		ce.getMessage(), "com.ibm.ftt.projects.local", ce);
					}
	            }
	            return outputFile;
	        }
	    }
	    else 
	    {
	        return null;
	    }
	}
	
	/*
	 * This method parses the given .trl file and adds a marker for each FAA error line
	 * that starts with a numeric line number to the specified markers list. 
	 */	
	public void prepareTRLFile(String filename, IResource resource, List markers, String markerResolver) 
	{ 
		int l = 0;
		boolean foundTheFile = false;
		boolean stringIsANumeric = true;
		int i = 0;
		FileReader infile = null;
		String lineNumberString = null;
		String errorMessageLine = null;
		String errorMessageNumber = null;
		String line = null;
		boolean eof = false;
		File file = null;
		BufferedReader ibuff = null;
		StringTokenizer st = null;
		char c;
		Vector matchingLines = new Vector();
		Vector errorMessageNumbers = new Vector();		
		
		try
		{
			file = new File(filename);
			if(file.exists()) 
			{
				infile = new FileReader(filename);
				foundTheFile = true;
			} // end if
			
			if(foundTheFile == true) 
			{				
					ibuff = new BufferedReader(infile);
					while(eof == false)
					{	
						// retrieve the entire current line of text being evaluated.
						line = ibuff.readLine();
						if(line == null)
						{
							eof = true;
							continue;
						} // end null check
						st = new StringTokenizer(line);
						
						// A line needs at least two whitespace-separated tokens: a line number
						// followed by a message id starting with FAA. Any other line is skipped.
						if(st.countTokens() > 1) 
						{						
							// store tokenized words from the current line 
							lineNumberString = st.nextToken();
							errorMessageLine = st.nextToken();
							stringIsANumeric = true;
							if(errorMessageLine.startsWith("FAA")) 
							{
								// check the line number to see if it consists entirely of numeric characters
								for(i=0; i < lineNumberString.length(); i++) 
								{ 
									c = lineNumberString.charAt(i);									
									if(("0123456789".indexOf(c)) > -1) 
									{
										// no character evaluated thus far contradicts this 
										// valid character of digit.
										continue;
									} // end digit check
									else 
									{
										stringIsANumeric = false;
										break;
									} // end else
								} // end for
								
								if(stringIsANumeric == true) 
								{ 
									// Both vectors are added to together, so index l in one always
									// matches index l in the other.
									matchingLines.addElement(line); 
									errorMessageNumbers.addElement(errorMessageLine);
								} // end numeric string
								
							} // end if error message line
							
						} // end count tokens check						
					} // end while
					
					// The reader is closed only when reading finishes normally; an IOException
					// leaves it open.
					ibuff.close();
					
			} // end if found the file

		} // end try		
		catch(IOException e)
		{
			LogUtil.log(4, "Error retrieving TRL errors--", "com.ibm.ftt.projects.local", e);
		} // end catch		

		// evaluate the vector containing all of the detected message lines.
		for(l=0; l<(matchingLines.size()); l++) 
		{
			line = (String) matchingLines.elementAt(l);
			errorMessageNumber = (String) errorMessageNumbers.elementAt(l);
			Map attrib = fParsingUtil.generalLineOutputToTasklist(line, errorMessageNumber, IMarker.PRIORITY_NORMAL, resource, markerResolver);
			if (attrib != null)
			{
				markers.add(attrib);
			} // end if
		} // end for				
		
	} // end method

	public boolean isLinux() {
		boolean retval = false;
		if (System.getProperty("os.name").startsWith("Linux"))
		{		
			retval = true;		
 		}
		return retval;
	}
	
	public IFile performPreprocessorGeneration(IResource resource, IProgressMonitor monitor) {
		IFile outputFile = null;
		Vector<UserPreprocDescription> descs = generatePreprocessorFiles(resource, monitor);
        // The listing folder is refreshed only when the run was not cancelled. The output file is
        // taken from the last preprocessor in the list.
        if(listingFolder != null && (monitor == null || !monitor.isCanceled())) {
	        try {
				listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
				if(descs != null && !descs.isEmpty()) {
					outputFile = listingFolder.getFile(descs.lastElement().getPreprocessorOutputFile());
				}
			} catch (CoreException ce) {
                LogUtil.log(4, "Core Exception in ZOSLocalBuildUtil.performPreprocessorGeneration()" +
                		ce.getMessage(), "com.ibm.ftt.projects.local", ce);
			}
        }
		if (monitor != null) {
			monitor.done();
		}
		return outputFile;
	}
	
	private Vector<UserPreprocDescription> generatePreprocessorFiles(IResource resource, IProgressMonitor monitor) {
		Vector<UserPreprocDescription> vUsrPreproc = null;
		
		boolean isLinux = System.getProperty("os.name").startsWith("Linux");
		
		String fileExt = "";
        
		String buildLocation = "";
        // This is cleared first so a run that fails partway does not leave the folder from an
        // earlier run in place.
        buildLocationDirectory = null;
        
		if(PBResourceUtils.getResourceUtils().isMVS(resource) && PBResourceUtils.getResourceUtils().isOnline(resource) ) {
			// This local variable hides the listingFolder field; the field is not set here.
			IFolder listingFolder = createBuildOutputFolder(NavigatorResources.PBWorkspace_outputProj, NavigatorResources.PBRemoteSyntaxAction_utilFolderName);
			buildLocation = listingFolder.getLocation().toString();
            buildLocationDirectory = listingFolder;

		}

		else {
			IFolder folder = createBuildOutputFolder(resource.getProject().getName(), NavigatorResources.LocalBuildOutput_folder);
			buildLocation = folder.getLocation().toString();			
            buildLocationDirectory = folder;
		}
		String errorLog = buildLocation + File.separator + "SyntaxCheckBuildResults.txt";		
		
		String[] systemEnv = Environment.getInstance().get();
		
		if (resource instanceof IFile) {			
			fileExt = fPBWorkspace.getExtension(resource);
			// Without an extension no preprocessor settings can be resolved, so null is returned
			// and callers get no output file.
			if ( fileExt.equalsIgnoreCase("") ) {
				LogUtil.log(4, "File Extension is Empty, hence returning from ZOSLocalBuildUtil.performSyntaxCheck()", "com.ibm.ftt.projects.local");
				return null;
			}
			
			vUsrPreproc = new Vector<UserPreprocDescription>();
			boolean processPreproc = false;
			Vector<PreprocessorGroupOfProperties> ppgopList = new Vector<PreprocessorGroupOfProperties>();
			ppgopList = getUserPreprocOptions(resource);
			for(int k = 0; k < ppgopList.size(); k++){
				// Preprocessing runs if any group is explicitly active, or if a group has no
				// active flag but does name a preprocessor.
				if((ppgopList.elementAt(k).getLocalPreprocessorEnvironmentIsActive() != null)
						&& (ppgopList.elementAt(k).getLocalPreprocessorEnvironmentIsActive().equalsIgnoreCase("TRUE"))){
					processPreproc = true;
				}
				if((ppgopList.elementAt(k).getLocalPreprocessorEnvironmentIsActive() == null)
						&& (ppgopList.elementAt(k).getLocalPreprocessorName() != null)
						&& (!ppgopList.elementAt(k).getLocalPreprocessorName().trim().equalsIgnoreCase(""))){
					processPreproc = true;
				}
			}
			// The resource is mapped to its local copy before its location is read, so the
			// preprocessors work on a file on disk.
			resource = LogicalFSUtils.getLocalResource(resource);
			String usrPPResourceLocation = resource.getLocation().toString();
			
			usrPPResourceLocation = fParsingUtil.unCorrectSegmentSeparators(usrPPResourceLocation);
	
			if (processPreproc){
				PreprocessorGroupOfProperties ppgop = null;
				
				String userPPLoc = "";
				String userPPDesc = "";
				String userPPArg = "";
				String userPPSupportsErrorFeedback = "";
				String userPPErrorFeedbackXMLFileName = "";
				String userPPOutputFileName = "";				
				Vector userPPEnvVars = null;
				for(int i = 0; i < ppgopList.size(); i++){
					ppgop = ppgopList.elementAt(i);
									
					userPPLoc = "";
					userPPDesc = "";
					userPPArg = "";
					userPPSupportsErrorFeedback = "";
					userPPErrorFeedbackXMLFileName = "";
					userPPOutputFileName = "";		
					userPPEnvVars =  new Vector();

					userPPLoc = ppgop.getLocalPreprocessorName();
					userPPDesc = ppgop.getLocalPreprocessorDescription();
					ppgop.getLocalPreprocessorEnvironmentIsActive();
					userPPArg = ppgop.getLocalPreprocessorArguments();
					userPPSupportsErrorFeedback = ppgop.getLocalPreprocessorSupportsErrorFeedback();
					userPPErrorFeedbackXMLFileName = ppgop.getLocalPreprocessorXMLFileLocation();
					userPPOutputFileName = ppgop.getLocalPreprocessorOutputFileName();
					userPPEnvVars = ppgop.getLocalPreprocessorEnvironmentVariables();
					
					UserPreprocDescription pd = new UserPreprocDescription();
					pd.setPreprocessorLocation(userPPLoc);
					pd.setPreprocessorDescription(userPPDesc);
					pd.setPreprocessorArguments(userPPArg);
					pd.setSupportsErrorFeedback(userPPSupportsErrorFeedback);
					pd.setErrorFeedbackXMLFileName(userPPErrorFeedbackXMLFileName);
					pd.setPreprocessorOutputFile(userPPOutputFileName);
					pd.setResourceToPreprocess(resource);
					pd.setSystemEnvironmentVariables(systemEnv);
					pd.setEnvironmentVariables(userPPEnvVars);
					pd.setBuildLocation(buildLocation);
					pd.setResourceLocation(usrPPResourceLocation);
	
					vUsrPreproc.add(pd);				
				}
				
				if(monitor != null) {
					// The total work is one unit per preprocessor. Cancelling stops the remaining
					// ones, but those already run keep their output.
					monitor.beginTask("", vUsrPreproc.size());	
				}
				
				for(int i = 0; i <vUsrPreproc.size(); i++){
					if (monitor != null && monitor.isCanceled()) {
						break;
					}
					if (monitor != null) {
						String subTaskName = vUsrPreproc.get(i).getPreprocessorDescription();
						// When a preprocessor has no description, its output file name is shown as
						// the progress label instead.
						if(subTaskName == null || subTaskName.trim().length() == 0) {
							subTaskName = vUsrPreproc.get(i).getPreprocessorOutputFile();
						}
						monitor.subTask(subTaskName);
					}
					UserPreprocessorBuild.getInstance().userPreprocSetup(vUsrPreproc.elementAt(i));					

					
					if (monitor != null) {
						monitor.worked(1);
					}
				}				
			}
		}
		
		return vUsrPreproc;
	}	




	/**
	 * Runs the -INC/++INCLUDE preprocessor on the resource and returns the
	 * read-only expanded source file.
	 * 
	 * @param resource
	 * @param cachedSyslib
	 */
	public IFile createExpandedSourceUsingINCPreprocessor(IResource resource, Vector<String> cachedSyslib) {
		String valPPLoc = "";
		String valPPDesc = "-INC/++INCLUDE Preprocessor";
		String valPPArgs = "";
		String valPPOutput = "";
		String valPPSupportsErrorFeedback = "TRUE";
		String valPPXMLFile = "";
		String[] sysEnvVars = null;

		Vector<String> valEnvVars = new Vector<String>();		

		UserPreprocDescription pd = new UserPreprocDescription();
		
		ILanguage lang = fLanguageManager.getLanguage(resource);
		
		String extensions = null;
		if(lang != null) {
			extensions = lang.getIncludeExtensions();
			if(extensions != null) {
				// Include extensions are space separated in the language definition, but the
				// preprocessor's EXT() option expects the platform path separator: ";" on Windows,
				// ":" on Linux.
				if (!isLinux()){
					extensions = extensions.replaceAll(" ", ";");
				}
				else {
					extensions = extensions.replaceAll(" ", ":");
				}
			} 
		}
		if (!isLinux())
		{
			CoreCompileUtils utils = new CoreCompileUtils();
			String installDir = utils.getInstallDir();
			if(installDir != null && !installDir.trim().equalsIgnoreCase("") ) {
				installDir = stripQuotes(installDir);			
				valPPLoc = installDir + "\\BIN\\PPINCL01.exe";
			} else {
				LogUtil.log(4, "ZOSLocalBuildUtil.performSyntaxCheck() - installDir was either empty or null.  Cannot peform syntax check because cannot find compiler.", "com.ibm.ftt.projects.local");
			}
		
		}
		else {
			CoreCompileUtils utils = new CoreCompileUtils();
			String installDir = utils.getInstallDir();
			if(installDir != null && !installDir.trim().equalsIgnoreCase("") ) {
				installDir = stripQuotes(installDir);
				// On Linux the install directory is made absolute by adding a leading "/" when it
				// lacks one.
				if (installDir.startsWith("/"))
				{
					
				}
				else 
				{
					
					installDir = "/"+installDir;
				}
				valPPLoc = installDir + "/bin/PPINCL01";
			} else {
				LogUtil.log(4, "ZOSLocalBuildUtil.performSyntaxCheck() - installDir was either empty or null.  Cannot peform syntax check because cannot find compiler.", "com.ibm.ftt.projects.local");
			}
			
		}
		// Anything that is not COBOL uses the PLI language setting and the "inc" default
		// extension.
		if(isCobolType(resource)) {
			// COBOL
			if( extensions == null) {
				extensions = "cpy";
			}
			valPPArgs = fParsingUtil.replaceVars(resource, "\"${resource_loc}\" LANG(COBOL) XML(${resource_fn}_PP1.xml) DECK(" + resource.getName() + ") EXT(" + extensions + ") CMT(ON)");
			valPPOutput = fParsingUtil.replaceVars(resource, resource.getName());
		} else {
			// PLI, JAVA, Other
			if( extensions == null) {
				extensions = "inc";
			}
			valPPArgs = fParsingUtil.replaceVars(resource, "\"${resource_loc}\" LANG(PLI) XML(${resource_fn}_PP1.xml) DECK(" + resource.getName() + ") EXT(" + extensions + ") CMT(ON)");
			valPPOutput = fParsingUtil.replaceVars(resource, resource.getName());
		}
		valPPXMLFile = fParsingUtil.replaceVars(resource, "${resource_fn}_PP1.xml");
		
		// add in proper system variables to the preprocessor's environment variable set.
		sysEnvVars = Environment.getInstance().get();
		valEnvVars.add(formatCachedSyslib(cachedSyslib));
		
		// The output folder is named after the hash code of the file name, so files with the same
		// name in one project share it and overwrite each other's output.
		IFolder buildLocation = createBuildOutputFolder(resource.getProject().getName(), String.valueOf(resource.getName().hashCode()));
		String resourceLocation = fParsingUtil.unCorrectSegmentSeparators(resource.getLocation().toString());
		
		pd.setPreprocessorLocation(valPPLoc);
		pd.setPreprocessorDescription(valPPDesc);
		pd.setPreprocessorArguments(valPPArgs);
		pd.setSupportsErrorFeedback(valPPSupportsErrorFeedback);
		pd.setErrorFeedbackXMLFileName(valPPXMLFile);
		pd.setPreprocessorOutputFile(valPPOutput);
		pd.setResourceToPreprocess(resource);
		pd.setSystemEnvironmentVariables(sysEnvVars);
		pd.setEnvironmentVariables(valEnvVars);
		pd.setBuildLocation(buildLocation.getLocation().toString());
		pd.setResourceLocation(resourceLocation);
		
		UserPreprocessorBuild.getInstance().userPreprocSetup(pd);
		
		
		// The preprocessor writes outside the workspace API, so the folder is refreshed before the
		// output is looked up. Errors are ignored, and the returned handle may then point to a
		// file that does not exist.
		try {
			buildLocation.refreshLocal(IResource.DEPTH_INFINITE, null);	
		}
		catch (CoreException e) {
		}		
		IFile file = buildLocation.getFile(valPPOutput);
		ResourceAttributes att = file.getResourceAttributes();
		if (att == null) {
			att = new ResourceAttributes();
		}
		// The expanded source is marked read-only so it is not edited in place. Attributes are
		// created fresh when the file has none, and a failure to set them is ignored, so the file
		// is returned either way.
		att.setReadOnly(true);
		try {
			file.setResourceAttributes(att);
		}
		catch (CoreException e) {
			// Don't stop processing on this error we have not really failed.
		}
		return file;
	}

	/**
	 * Builds the SYSLIB environment variable assignment from the parent folders
	 * of the cached include files.
	 * 
	 * @param cachedSyslib
	 */
	private String formatCachedSyslib(Vector<String> cachedSyslib) {
		String formattedCachedSyslib = null;
		String workspacePath;
	    // get the OS Workspace root directory's path
	    workspacePath = ResourcesPlugin.getWorkspace().getRoot().getRawLocation().toString(); 
	    
		// platform file separator
		String fileSeparator = System.getProperty("file.separator");
		String newCachedSyslib = null;
		boolean includesSeparator;
		if (isLinux())		
		{	
			// On Linux the result is a shell export line, while the Windows branch yields a plain
			// NAME=value assignment.
			formattedCachedSyslib = "export SYSLIB=";
			for (String path : cachedSyslib){
				includesSeparator = false;
				// The first path is appended with no leading separator; every later one is
				// preceded by the platform path separator. The prefix check works only because the
				// string still equals the bare prefix until a path is added.
				if (!(formattedCachedSyslib.equals("export SYSLIB=")))
					includesSeparator = true;
				// Each cached path is taken as relative to the workspace root and reduced to its
				// parent folder. For example, root "/ws" and "/p/cpy/A.cpy" give "/ws/p/cpy".
				newCachedSyslib = new StringBuilder(workspacePath).append(path).toString();
				newCachedSyslib = newCachedSyslib.substring(0, newCachedSyslib.lastIndexOf(fileSeparator));
				// Duplicate folders are dropped by a substring test on the whole assignment, so a
				// folder whose path is contained in one already listed (for example "/ws/a" after
				// "/ws/ab") is also skipped.
				if (!(formattedCachedSyslib.contains(newCachedSyslib))){
					if (includesSeparator)
						formattedCachedSyslib = new StringBuilder(formattedCachedSyslib).append(System.getProperty("path.separator")).toString();
					formattedCachedSyslib = new StringBuilder(formattedCachedSyslib).append(newCachedSyslib).toString();
				}
			}
		}
		else
		{
			formattedCachedSyslib = "SYSLIB=";
			// On Windows the raw workspace location uses forward slashes, so it is switched to the
			// platform separator before being joined with the cached paths, which are converted
			// the same way.
			if (!workspacePath.contains(fileSeparator))
			{
			  workspacePath = workspacePath.replace("/", fileSeparator);				
			}
			for (String path : cachedSyslib)
			{
				
					includesSeparator = false;
					if (!(formattedCachedSyslib.equals("SYSLIB=")))
						includesSeparator = true;
					newCachedSyslib = new StringBuilder(workspacePath).append(path.replace("/", fileSeparator)).toString();
					// This relies on the joined path containing the platform separator; with none,
					// lastIndexOf returns -1 and substring throws.
					newCachedSyslib = newCachedSyslib.substring(0, newCachedSyslib.lastIndexOf(fileSeparator));
					
					if (!(formattedCachedSyslib.contains(newCachedSyslib))){
						if (includesSeparator)
							formattedCachedSyslib = new StringBuilder(formattedCachedSyslib).append(System.getProperty("path.separator")).toString();
						formattedCachedSyslib = new StringBuilder(formattedCachedSyslib).append(newCachedSyslib).toString();
					}
				
			}
			
		}	
		return formattedCachedSyslib;
	}
}
