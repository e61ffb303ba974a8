package com.ibm.ftt.projects.local.builders.utils;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.impl.compilers.Environment;
import com.ibm.ftt.core.impl.compilers.UserPreprocessorBuild;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.local.builddescriptors.descriptions.UserPreprocDescription;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.services.build.PreprocessorGroupOfProperties;
import com.ibm.ftt.services.util.IBuildUtil;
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
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/*
 * Utility class for preprocessor commands and TRL error for local files.
 */
public class ZOSLocalBuildUtil implements ILanguageActionCorrellatorConstants, IBuildUtil {

    protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
    protected PBParsingUtil fParsingUtil = new PBParsingUtil();
    protected IFolder listingFolder = null;
    private IFolder buildLocationDirectory;
    private String preprocessorOutputFile;

    /**
     * Records the folder as the current listing folder and makes sure its directory exists on
     * disk. If a plain file already sits at that path, mkdir fails and the file is left in place.
     */
    public IFolder createBuildOutputFolder(String projName, String folderName) {
        listingFolder = fPBWorkspace.getUtilityFolder(projName,folderName);
        File listingDir = new File(listingFolder.getLocation().toString());
        if ( listingDir.exists() ) {
            if ( listingDir.isFile() ) {
                listingDir.mkdir();
            }
        } else {
            listingDir.mkdir();
        }
        return listingFolder;
    }
    

    /**
     * Deletes the current listing folder for zComponent projects, for offline MVS resources and
     * for logical file system resources. For online MVS resources, the whole project holding the
     * listing folder is deleted instead. Other resources are left untouched. Failures are only
     * logged.
     */
    public void deleteBuildOutputFolder(IResource resource) {
        try {
            if(resource.getProject()!=null && resource.getProject().hasNature("com.ibm.teamz.zcomponent.zComponent")) //$NON-NLS-1$
            {
                if (listingFolder!=null && listingFolder.exists()){
                    listingFolder.delete( true, null);
                }
            }
            else if(PBResourceUtils.getResourceUtils().isMVS(resource)){
                if(PBResourceUtils.getResourceUtils().isOnline(resource)){
                    IProject project = listingFolder.getProject();
                    if (project != null) {
                        project.delete(true, null);
                    }
                }else{
                    if (listingFolder != null) {
                        listingFolder.delete(true, null);
                    }
                }
            }
            else if(LogicalFSUtils.isLogicalFSResource(resource)){
                if(listingFolder!=null)
                    listingFolder.delete(true, null);
            }
        } catch (CoreException ce1) {
            LogUtil.log(IStatus.ERROR, "Core Exception while deleting temp folder/project in ZOSLocalBuildUtil.deleteBuildOutputFolder()" + ce1.getMessage(), "com.ibm.ftt.projects.local", ce1); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    public IFolder getListingFolder() {
        return listingFolder;
    }

    /**
     * Prefers a ".dek" file named after the source without its last extension. For example,
     * "PROG.cbl" looks for "PROG.dek". It returns null when no build folder was set by a previous
     * generation.
     */
    public IFile getOutputFile(IFile file,  IProgressMonitor monitor){
        if(buildLocationDirectory!=null && buildLocationDirectory.exists()){
            String name = file.getName();
            // Only the text after the last dot is dropped, so "A.B.cbl" becomes "A.B".
            if (name.indexOf('.') > -1)
                name = name.substring(0, name.lastIndexOf('.'));
            IFile dek = buildLocationDirectory.getFile(name + ".dek"); //$NON-NLS-1$
            if (dek.exists()) {
                return dek;
            }else{
                IFile outputFile=null;
                if (listingFolder != null && !monitor.isCanceled() ) {
                    try{
                        if(preprocessorOutputFile!=null){
                            // Refreshed so that files written outside the workspace API become
                            // visible before the lookup.
                            listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null); 
                            outputFile = listingFolder.getFile(preprocessorOutputFile);
                        }
                    }catch (CoreException ce) {                    
                        LogUtil.log(IStatus.ERROR, "Core Exception in ZOSLocalBuildUtil.getOutputFile()" + ce.getMessage(), "com.ibm.ftt.projects.local", ce); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
                return outputFile;         
            }
        }else{
            return null;
        }
    }

   
    // Reads the given file and turns every line whose second token is an FAA message and whose
    // first token is numeric into a marker.
    public void prepareTRLFile(String filename, IResource resource, List markers, String markerResolver) {
        String line = null; //this is line read in from lst
        String errorMessageNumber = null; //message number for TRL error
        Vector errorLines = new Vector();
        Vector errorNumbers = new Vector();       

        try {
            boolean eof = false;
            FileReader infile = null;
            boolean foundTheFile = false;
            File file = new File(filename);
            if(file.exists()){
                infile = new FileReader(filename);
                foundTheFile = true;
            }
            
            if(foundTheFile){
                BufferedReader ibuff = new BufferedReader(infile);
                while (!eof) { //while not end of file
                    line = ibuff.readLine();
                    if (line == null) {
                        eof = true;
                    } else {
                        //Parse for tokens
                        StringTokenizer st = new StringTokenizer(line);
                        //CHECK IF THIS IS A LINE WE NEED TO TURN INTO A TASK
                        if( st.countTokens() > 1){  //if there are ar least 2 tokens
                            String lineNumberString = st.nextToken();
                            String errorMessageLine = st.nextToken();
                            boolean stringIsANumeric=true;

                            // Any second token starting with "FAA" qualifies, whatever follows the
                            // prefix.
                            if(errorMessageLine.startsWith("FAA")==false){ // not an FAA message, skip the line
                                continue; 
                            }

                            //check if the "line number" (first token) is really a number
                            // get a string containing the set of valid digits
                            String validDigits = "0123456789" ;
                            // compare the first character of the string against the set
                            // of valid digits.  If we find a character which is not a decimal digit,
                            // then the string is not numeric.
                            int i = 0 ;
                            // Every character of the first token must be a decimal digit, so "12a"
                            // is rejected. The check has no length limit, so the token is never
                            // parsed here and cannot overflow.
                            for ( ; i < lineNumberString.length() ; i++)
                            {
                                // grab the next character from the string.  We'll check
                                // each character in the string to see if it is contained
                                // in the set of valid digits.
                                char currentChar = lineNumberString.charAt(i) ;
                                // check to see if the character is in the set of decimal
                                // digits.
                                if (validDigits.indexOf(currentChar) > -1)
                                {
                                    // the current character is a decimal digit.
                                }
                                else
                                {
                                    // the current character is not a decimal digit - the
                                    // string is not numeric!
                                    stringIsANumeric = false ;
                                }
                            }
                            if (stringIsANumeric){ 
                                //CAPTURE AS ARRAY
                                errorLines.addElement(line);
                                // Indexes in errorNumbers stay aligned with errorLines, since the
                                // two are always added together.
                                errorNumbers.addElement(errorMessageLine);
                            }                            
                        }
                    }
                }//end while
                ibuff.close();
            }
        } catch (IOException e) {
            LogUtil.log(IStatus.ERROR, "Error retrieving TRL errors--", "com.ibm.ftt.projects.local", e); //$NON-NLS-1$ //$NON-NLS-2$
        }    

        for (int i = 0; i < errorLines.size(); i++){
            line = (String) errorLines.elementAt(i);
            errorMessageNumber = (String)errorNumbers.elementAt(i);
            // The whole line is passed on together with its message token. Lines for which the
            // parser returns null produce no marker.
            Map attrib = fParsingUtil.generalLineOutputToTasklist(line,errorMessageNumber,1, resource,markerResolver);
            if(attrib !=null){
                markers.add(attrib);                
            }
        }
    }
    
   /**
    * Runs the preprocessors and returns the file written by the last one, which is taken as the
    * final output of the chain. It returns null if nothing ran, if the listing folder is unset, or
    * if the monitor was cancelled.
    */
   public IFile performPreprocessorGeneration(IResource resource, IProgressMonitor monitor){
       IFile outputFile=null;
       Vector<UserPreprocDescription> descs = generatePreprocessorFiles( resource, monitor);	
       // look up the output of the last preprocessor
       if (listingFolder != null && (monitor == null || !monitor.isCanceled())) {
           try{  
               // Refreshed first because the preprocessors write through java.io. Without the
               // refresh, the workspace would not know about the new file and getFile could report
               // it as missing.
               listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
               if(descs!=null && !descs.isEmpty()){
                   UserPreprocDescription desc = descs.lastElement();
                   outputFile = listingFolder.getFile(desc.getPreprocessorOutputFile());               
               }
           }catch (CoreException ce) {                    
               LogUtil.log(IStatus.ERROR, "Core Exception in ZOSLocalBuildUtil.performPreprocessorGeneration()" + ce.getMessage(), "com.ibm.ftt.projects.local", ce); //$NON-NLS-1$ //$NON-NLS-2$
           }
           
       }
       // done() is called even when the generation returned early or was cancelled, so the monitor
       // is always closed.
       if(monitor!=null)
           monitor.done();
       return outputFile;
   }
    
    /**
     * Runs every configured user preprocessor for the resource and returns their descriptions in
     * configuration order. It returns null when the resource is not a file or has no extension,
     * and an empty vector when no group is active or named.
     */
    private Vector<UserPreprocDescription> generatePreprocessorFiles(IResource resource, IProgressMonitor monitor){
        Vector<UserPreprocDescription> vUsrPreproc = null;        
        String fileExt = ""; //$NON-NLS-1$
        String buildLocation=""; //$NON-NLS-1$
        // Cleared first so that getOutputFile sees only the folder of the current run, or null if
        // this run returns before choosing one.
        buildLocationDirectory = null;
        // Online MVS resources have no local project to write into, so their output goes to the
        // shared utility folder of the output project. Everything else writes into its own
        // project's local build output folder.
        if(PBResourceUtils.getResourceUtils().isMVS(resource) && PBResourceUtils.getResourceUtils().isOnline(resource)){
            // This local variable shadows the field of the same name, but createBuildOutputFolder
            // has already stored the same folder in the field.
            IFolder listingFolder=createBuildOutputFolder(NavigatorResources.PBWorkspace_outputProj,NavigatorResources.PBRemoteSyntaxAction_utilFolderName);
            buildLocation=listingFolder.getLocation().toString();
            buildLocationDirectory = listingFolder;
        }else{
            IFolder folder = createBuildOutputFolder(resource.getProject().getName(),NavigatorResources.LocalBuildOutput_folder);
            buildLocation=folder.getLocation().toString();
            buildLocationDirectory = folder;
        }

        // Built from buildLocation but not used within this method.
        String resultsFilePath = buildLocation + File.separator + "SyntaxCheckBuildResults.txt"; //$NON-NLS-1$
        String systemEnv[] = Environment.getInstance().get();

        if(resource instanceof IFile){
            fileExt = fPBWorkspace.getExtension(resource);
            if (fileExt.equalsIgnoreCase("")) { //$NON-NLS-1$
                // A file without an extension cannot be matched to preprocessor options, so no
                // preprocessing is attempted.
                LogUtil.log(IStatus.ERROR, "File Extension is Empty, hence returning from ZOSLocalBuildUtil.performSyntaxCheck()", "com.ibm.ftt.projects.local"); //$NON-NLS-1$ //$NON-NLS-2$
                return null;
            }
            vUsrPreproc = new Vector<UserPreprocDescription>();
            boolean processPreproc = false; // Ensure that we only call the UserPreprocessorBuild class IF there are actually preproc file to process.
            // set processPreproc is false, and test for true
            // We will actually process it IF any of the Preproc file options are true
            Vector<PreprocessorGroupOfProperties> userPreprocGroups = new Vector<PreprocessorGroupOfProperties>();
            userPreprocGroups = getUserPreprocOptions(resource);
            for(int k=0; k < userPreprocGroups.size(); k++){
                // A group counts as active when its flag reads "TRUE" in any case. A group with no
                // flag at all counts only when it names a non-blank preprocessor, so an explicit
                // "FALSE" keeps a named preprocessor from running.
                if(userPreprocGroups.elementAt(k).getLocalPreprocessorEnvironmentIsActive()!=null && userPreprocGroups.elementAt(k).getLocalPreprocessorEnvironmentIsActive().equalsIgnoreCase("TRUE")){ //$NON-NLS-1$
                    processPreproc = true;
                }
                if(userPreprocGroups.elementAt(k).getLocalPreprocessorEnvironmentIsActive()==null && userPreprocGroups.elementAt(k).getLocalPreprocessorName()!=null && !(userPreprocGroups.elementAt(k).getLocalPreprocessorName().trim().equalsIgnoreCase(""))){ //$NON-NLS-1$
                    processPreproc = true;
                }
            }
            // We need to check to see if the local file name has been overwritten by the LogicalFS
            resource = LogicalFSUtils.getLocalResource(resource);
            String usrPPResourceLocation = resource.getLocation().toString();
            usrPPResourceLocation = fParsingUtil.unCorrectSegmentSeparators(usrPPResourceLocation);
            // Create and instantiate the object to perform the User Defined Preprocessors setup            
            if(processPreproc){
                
                PreprocessorGroupOfProperties ppgop = null;
                String userPPLoc=""; //$NON-NLS-1$
                String userPPDesc=""; //$NON-NLS-1$
                String userPPArg=""; //$NON-NLS-1$
                String userPPSupportsErrorFeedback=""; //$NON-NLS-1$
                String userPPErrorFeedbackXMLFileName=""; //$NON-NLS-1$
                String userPPOutputFileName=""; //$NON-NLS-1$
                Vector userPPEnvVars = null;
                // One description is built per group, including groups that did not set
                // processPreproc. Once any group is active, every group is handed to
                // UserPreprocessorBuild.
                for (int i=0; i<userPreprocGroups.size(); i++)
                {
                    ppgop = userPreprocGroups.elementAt(i);
                    // Reset on every pass so that nothing from the previous group is carried into
                    // the next description.
                    userPPLoc=""; //$NON-NLS-1$
                    userPPDesc=""; //$NON-NLS-1$
                    userPPArg=""; //$NON-NLS-1$
                    userPPSupportsErrorFeedback=""; //$NON-NLS-1$
                    userPPErrorFeedbackXMLFileName=""; //$NON-NLS-1$
                    userPPOutputFileName=""; //$NON-NLS-1$
                    userPPEnvVars = new Vector();
    
                    userPPLoc = ppgop.getLocalPreprocessorName();
                    userPPDesc = ppgop.getLocalPreprocessorDescription();
                    ppgop.getLocalPreprocessorEnvironmentIsActive();
                    userPPArg = ppgop.getLocalPreprocessorArguments();
                    userPPSupportsErrorFeedback = ppgop.getLocalPreprocessorSupportsErrorFeedback();
                    userPPErrorFeedbackXMLFileName = ppgop.getLocalPreprocessorXMLFileLocation();
                    userPPOutputFileName = ppgop.getLocalPreprocessorOutputFileName();
                    userPPEnvVars = ppgop.getLocalPreprocessorEnvironmentVariables();
    
    
                    // Collect the preprocessor data, the system environment and the resource information
                    // for UserPreprocessorBuild
                    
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
                // Each preprocessor is one unit of work, so three groups give a task of 3 with
                // worked(1) after each one.
                if(monitor!=null)
                    monitor.beginTask("", vUsrPreproc.size()); //$NON-NLS-1$
                for (int i=0; i < vUsrPreproc.size(); i++) {
                    // On cancel, the remaining preprocessors are skipped, but the vector still
                    // holds every description. performPreprocessorGeneration then picks the last
                    // one even though it may never have run.
                    if (monitor != null && monitor.isCanceled())
                        break;
                    String subTaskName = null;
                    if(monitor != null){
                        subTaskName=vUsrPreproc.get(i).getPreprocessorDescription();
                        // Falls back to the output file name so that an undescribed preprocessor
                        // still shows a label in the progress view.
                        if(subTaskName==null || subTaskName.trim().length()==0){
                            subTaskName=vUsrPreproc.get(i).getPreprocessorOutputFile();
                        }
                        monitor.subTask(subTaskName);
                    }
                    UserPreprocessorBuild.getInstance().userPreprocSetup(vUsrPreproc.elementAt(i));            
                    if(monitor!=null)
                        monitor.worked(1);
                }
            }
        }
        return vUsrPreproc;
    }    
}
