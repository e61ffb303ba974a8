/*
 * Turns the XML error output of a local compile, and of any preprocessors that ran before it, into
 * problem-marker attribute maps tied to workspace files and source lines. parseXMLOutputFile
 * drives the work. It makes one pass for each preprocessor XML file and a final pass for the
 * combined compiler XML. In each pass it normalises the XML with combineXMLErrorFiles, reads it
 * with ErrorMsgs, maps cache paths back to their original locations and resolves message files to
 * workspace IFiles. After the first pass it walks preprocessor statement tables back to earlier
 * sources with getStatementWalkbackPackage. A PreprocessPackage vector and a resource-package
 * vector carry results from one pass to the next. The resulting maps come from createTPFMarker and
 * are attached later through attachTPFMarkers.
 */
package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.core.impl.compilers.Environment;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.impl.CacheManagerAscii;
import com.ibm.ftt.resources.core.impl.CacheManagerPseudoSOSI;
import com.ibm.ftt.resources.core.impl.RemoteMarkerManager;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.LocalResourceFileNamePackage;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.services.build.PreprocessPackage;
import com.ibm.ftt.services.build.PreprocessorGroupOfProperties;
import com.ibm.ftt.services.build.StatementWalkbackPackage;
import com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil;
import com.ibm.ftt.services.util.ErrorMsgs;
import com.ibm.ftt.services.util.IParsingUtil;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.idz.system.util.SystemUtils;
import com.ibm.tpf.connectionmgr.actions.RemoteActionHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;

/**
 * Keeps no parsing state in fields; everything that must survive between passes is held in vectors
 * that parseXMLOutputFile creates or receives from its caller.
 */
public class PBParsingUtil implements IParsingUtil {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Workspace handle fetched from PBWorkspaceFactory once, when each instance is built.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();


	/**
	 * Method to extract a resource from the adjacent resource vector by the name
	 * of the resource.  The entries in the resourceVector and adjResourceVector
	 * correspond sequentially.
	 * @param resName
	 * @param resourceVector
	 * @param adjResourceVector
	 * @return the matching adjusted resource, or null
	 */
	public IResource getResourceFromAdjResVector(String resName,Vector resourceVector,Vector adjResourceVector){
		// The index of the first name that matches is reused in adjResourceVector. That works
		// because parseXMLOutputFile adds exactly one adjusted entry for each resourceVector
		// entry, in the same order. The result is null when no name matches, or when a name
		// matches but adjResourceVector is empty.
		IResource resource = null;
		if (!resourceVector.isEmpty())
		{
			for (int i=0;i<resourceVector.size();i++)
			{
				String resourceName = (String)(resourceVector.elementAt(i));
				// Names are compared ignoring case, so "C:\SRC\A.CBL" matches "c:\src\a.cbl".
				if (resourceName.equalsIgnoreCase(resName))
				{
					/****************************************************
					 * Since we seem to have found the correct name, then we can
					 * expect to be able to find the adjustment resource at the
					 * same loction within the array. (that is, the array index)
					 ****************************************************/
					if (!adjResourceVector.isEmpty()) {				
						resource = (IResource)(adjResourceVector.elementAt(i));
						return resource;
					}
				}
			}
		}				
		return resource;
	}

	/**
	 * Parse XML output from the compiler
	 * @param COMBINEDXMLFilename
	 * @param originalResource
	 * @param listingFolder
	 * @param markers
	 * @param resources
	 * @param markerResolverID
	 */
    public void parseXMLOutputFile(String COMBINEDXMLFilename,
    		IResource originalResource,
    		IFolder listingFolder,
			List markers,
			List resources,
			Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages,
			String markerResolverID
	) {
    	// This overload passes a null monitor, so the cancellation checks in the full version
    	// never fire.
    	IProgressMonitor monitor = null;
    	parseXMLOutputFile(COMBINEDXMLFilename,
				   originalResource,
				   listingFolder,
				   markers,
				   resources,
				   listOfResourceFileNamePackages,
				   markerResolverID,
				   monitor);
    }
    
    /**
     * @param COMBINEDXMLFilename
     * @param originalAsciiResource
     * @param listingFolder
     * @param markers
     * @param resources
     * @param markerResolverID
     * @param monitor
     */
    public void parseXMLOutputFile(String COMBINEDXMLFilename,
    		IResource originalAsciiResource,
    		IFolder listingFolder,
			List markers,
			List resources,
			Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages,
			String markerResolverID,
			IProgressMonitor monitor
	) {
        PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        
        // vPPPkg gets one PreprocessPackage at the end of each pass. listOfResourcePackages
        // collects resolved input files over all passes. Both are created once, outside the loop,
        // so later passes can trace back through and exclude the output of earlier ones.
        Vector<PreprocessPackage> vPPPkg = new Vector();
        Vector<LocalResourcePackage> listOfResourcePackages = new Vector();
        String xmlFileName;
        // The names come from the resource's user preprocessor option sets, in option order, and
        // are relative to the listing folder; that folder's location is prepended below.
        Vector<String> xmlFiles = getXMLFileNamesFromProperty(originalAsciiResource);
        int xmlFilect;
        if (xmlFiles == null)
        	xmlFilect = 0;
        else
            xmlFilect = xmlFiles.size();
        // stepct mirrors k. Step 0 matches message files directly; any later step walks lines back
        // through the statement tables of the earlier passes.
        int stepct = 0;
        /*
         * One additional iteration through the loop is used to parse the combined XML.
         * The other iterations deal with the individual preprocessor output XML.  
         */
        for (int k=0; k <= xmlFilect; k++){
           stepct = k;
           // Each pass gets its own ErrorMsgs, and the vectors it returns are edited in place
           // below.
           ErrorMsgs parsedOutput = new ErrorMsgs();
           if (k==xmlFilect) {
        	   /* at the last iteration, it is time to process the combined XML */
	   		   File xmlFile = new File(COMBINEDXMLFilename);					 
			   // A missing combined XML ends the whole method. Markers already added to the
			   // caller's list by earlier passes stay there.
			   if (!xmlFile.exists())
			   {
			      LogUtil.log(IStatus.ERROR, "Error in parseXMLOutputFile(): No XML file written by the compiler, parsing utility is not invoked", "com.ibm.ftt.projects.local");
			      return;
			   }
		       parsedOutput.read(COMBINEDXMLFilename);			   
           } else {
              xmlFileName = xmlFiles.elementAt(k);
              // The relative preprocessor XML name is turned into a file-system path under the
              // listing folder.
              xmlFileName = listingFolder.getLocation().toString()+"/"+xmlFileName;
              /*
               * Modify the generated XML so that it can be consumed by the parser.
               */
   			  String xmlFileName002 = listingFolder.getLocation().toString()+"/preprocTemp.xml";
  			  File xmlFile = new File(xmlFileName002);
  			  combineXMLErrorFiles(xmlFileName,"",xmlFileName002); //$NON-NLS-1$
					 
   			  // combineXMLErrorFiles only traces its IO errors, so the existence of its output
   			  // file is the only failure signal checked here.
   			  if (!xmlFile.exists()) // check again 
   			  {
   			     LogUtil.log(IStatus.ERROR, "Error in parseXMLOutputFile(): No XML file written by the compiler, parsing utility is not invoked", "com.ibm.ftt.projects.local"); 
   			     return;
   			  }
		      parsedOutput.read(xmlFileName002);
              xmlFile.delete(); //delete the temporary XML now that we read it into the internal structure
			  try {
			        // Refreshes the listing folder after the temporary file is removed, so the
			        // workspace view matches the disk; a CoreException is only logged and the pass
			        // goes on.
			        listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
			  } catch (CoreException e1) {
			            LogUtil.log(IStatus.ERROR, "CoreException in #ZOSLocalBuildUtil.processCompilerErrors(resource)" + e1, "com.ibm.ftt.projects.local", e1); //$NON-NLS-1$  
			  }
           }
		   Vector msgFileNumberVector = parsedOutput.getFileNumberVector();
		   // A null file-number vector means ErrorMsgs produced nothing usable. The method then
		   // stops without creating markers for this pass or any later one.
		   if (msgFileNumberVector==null){
		   		LogUtil.log(IStatus.ERROR,"Cannot proceed with the Parsing of XML File, check the Remote Console for output from the Syntax check operation ","com.ibm.ftt.projects.local"); //$NON-NLS-1$ //$NON-NLS-2$
		   		return;
		   }
		   
		   if (((String)msgFileNumberVector.elementAt(0)).equalsIgnoreCase("-1")) {  //$NON-NLS-1$
			 				msgFileNumberVector.remove(0);  //clean up zero-length message files
		   }
		   
		   Vector msgNumberVector = parsedOutput.getCmpMsgNumberVector();
		   Vector msgLineVector = parsedOutput.getCmpMsgLineVector();
		   Vector msgFileVector = parsedOutput.getCmpMsgFileVector();  //use FILE 
		   Vector msgTextVector = parsedOutput.getCmpMsgTextVector();
		   // A message with a zero-length file entry is dropped from all message vectors, so
		   // they stay parallel; the index steps back so the element that slides into slot i is
		   // checked too.
		   for (int i=0;i<msgFileVector.size();i++)
		   {
		   		if (((String)msgFileVector.elementAt(i)).trim().equalsIgnoreCase("")) //$NON-NLS-1$
		   		{
		   			msgFileVector.remove(i);  //clean up zero-length message files
		   			msgNumberVector.remove(i);
		   			msgLineVector.remove(i);
		   			msgTextVector.remove(i--);
		   		}
		   }
		   //remove junk bytes here now
		   Vector<String> tempMsgTextVector = new Vector();
		   // Trimming strips leading and trailing characters up to and including the space
		   // character from every message text. A new vector is built, so message positions still
		   // line up with the number, line and file vectors.
		   for (int i=0;i<msgTextVector.size();i++)
		   {
		   		tempMsgTextVector.add((((String)msgTextVector.elementAt(i)).trim()));
		   }
		   msgTextVector = tempMsgTextVector;
		   
		   // resourceVector lists the input files this pass reports. Its order fixes the order of
		   // adjResourceVector and of the package's input-file list.
		   Vector resourceVector = parsedOutput.getCmpMsgResourceVector();
		   
		   Vector<String> outFileNameVector = parsedOutput.getPPOutFileNameVector();
		   parsedOutput.getPPOutFileNumberVector();
		   
		   // The preprocessor statement table is kept as one string; the PreprocessPackage answers
		   // lookups into it during walkback.
		   String statementTable = parsedOutput.getPPOutputStatementTable();
		   
		   Vector<String> ifrtFileNumbers = parsedOutput.getFileNumberVector();
		   if (ifrtFileNumbers.elementAt(0).equalsIgnoreCase("-1"))  //$NON-NLS-1$
			 				ifrtFileNumbers.remove(0);  //clean up as needed 
			  
		   Vector<String> ofrtFileNumbers = parsedOutput.getPPOutFileNumberVector();
		   // Unlike the input list, the output-file number vector may be empty, so it is checked
		   // for size before its first element is read.
		   if ((ofrtFileNumbers.size()>0)&&(ofrtFileNumbers.elementAt(0).equalsIgnoreCase("-1")))  //$NON-NLS-1$
			 				ofrtFileNumbers.remove(0);  //clean up as needed 
		   //at this point the resource is still the ASCII resource
		   IResource originalResource = null;
		   /* first determine whether we are using the pseudo SOSI cache */
		   CacheManagerPseudoSOSI.TypeContainer typeContainer = new CacheManagerPseudoSOSI.TypeContainer();
		   // Picks one pseudo SOSI cache type, testing online first, then offline, then local. If
		   // none applies, the container stays of type none and the ASCII-to-UTF-8 conversion is
		   // used instead.
		   if(CacheManagerPseudoSOSI.isUsingPseudoSOSICache(originalAsciiResource)){
			   typeContainer.setTypeOnline(); 
		   }	   
		   else
			   if(CacheManagerPseudoSOSI.isUsingOfflinePseudoSOSICache(originalAsciiResource)){
				   typeContainer.setTypeOffline(); 
			   }
				   else if(CacheManagerPseudoSOSI.isUsingLocalPseudoSOSICache(originalAsciiResource)) {
				      typeContainer.setTypeLocal();
		   }	  		
		   // This single flag chooses the converter for the original resource and for every path
		   // in resourceVector and msgFileVector. All three then end up in the same location space
		   // and can be compared with each other.
		   boolean hasPseudoSOSITempFile = typeContainer.isTypeNone() ? false: true;
		   if(hasPseudoSOSITempFile){
			  // The container's cache folder path is initialised before any conversion that reads
			  // the container.
			  CacheManagerPseudoSOSI.initCacheFolderPath(originalAsciiResource, typeContainer);
			  originalResource = convertPseudoSOSIResToOriginal(originalAsciiResource,typeContainer);
		   }else {
		   	   originalResource = convertAsciiResToUTF8Res(originalAsciiResource);
		   }
		   //now use this resource to convert back to UTF8 resource if applicable
		   if (resourceVector != null) {
		       // Paths are converted into a new vector, one for one, so each keeps the index it
		       // had in the parser's vector.
		       Vector convertedResourceVector = new Vector();
			   for (int vi= 0;vi<resourceVector.size();vi++)
			   { 
			   	   String convertStr = (String)resourceVector.elementAt(vi);
			   	   if(hasPseudoSOSITempFile){
				       convertStr = convertPseudoSOSILocToOriginalLoc(convertStr,typeContainer);
			   	   }else {
				       convertStr = convertAsciiLocToUTF8Loc(convertStr);	   	   	   
			   	   }
			   	   convertedResourceVector.add(convertStr);
			   }
			   resourceVector = convertedResourceVector; 
		   }
		   if (msgFileVector != null){
			   Vector convertedMsgFileVector = new Vector();
			   for (int vi= 0;vi<msgFileVector.size();vi++)
			   { 
			   	   String convertStr = (String)msgFileVector.elementAt(vi);
			   	   if(hasPseudoSOSITempFile){
				       convertStr = convertPseudoSOSILocToOriginalLoc(convertStr,typeContainer);	   	   	   
			   	   }else {
				       convertStr = convertAsciiLocToUTF8Loc(convertStr);	   	   	   
			   	   }
			   	   convertedMsgFileVector.add(convertStr);			   	   
			   }
			   msgFileVector = convertedMsgFileVector;
		   }
		   parsedOutput.getPreProcessedFileName();
		   parsedOutput.getOriginalSourceFileName();
		   parsedOutput.getCmpStatementTableVector();
		   
		   // pppkg records this pass's input files (ifrt), output files (ofrt), their numbers and
		   // the statement table. It joins vPPPkg only after messages are resolved. So
		   // resourceWasGenerated and getStatementWalkbackPackage, both called during this pass,
		   // see only the packages of earlier passes.
		   PreprocessPackage pppkg = new PreprocessPackage();
		   pppkg.setIfrtFiles(resourceVector); 
		   pppkg.setOfrtFiles(outFileNameVector);
		   pppkg.setPreprocessStatementTable(statementTable);
		   pppkg.setIfrtFileNumbers(ifrtFileNumbers);
		   pppkg.setOfrtFileNumbers(ofrtFileNumbers);
		   
		   // adjResourceVector receives exactly one IResource per resourceVector entry.
		   // adjMsgFileVector and adjMsgLineVector receive one entry each per message, so their
		   // index vi lines up with the message vectors.
		   Vector adjMsgFileVector = new Vector();
		   Vector adjResourceVector = new Vector();
		   Vector adjMsgLineVector = new Vector();
		   IResource xf2=null;
		   if (resourceVector!=null){
			   IFile f2 = null;

			   for (int vi=0;vi<resourceVector.size();vi++){
				   
				   String proposedFilename = (String)resourceVector.elementAt(vi);
				   File xf1 = new File(proposedFilename);
				   
				  
				   // Only files that exist on disk are looked up in the workspace. A missing one
				   // is stood in for by the local form of the original resource, which keeps
				   // adjResourceVector aligned.
				   if (xf1.exists()){
					   
					   // We should really check here for correct case of file system
					   try {
						// The proposed path is replaced by its canonical absolute form, so
						// relative parts are resolved before the workspace lookup; on an
						// IOException the path as given is kept.
						proposedFilename = xf1.getCanonicalFile().getAbsolutePath();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					 xf1 = new File(proposedFilename);					   
					  
					   IPath p2 = new Path(proposedFilename);
				       String drive = p2.getDevice();			       
				       if (drive==null) drive = "";  //$NON-NLS-1$
				       
					   // getFileForLocation returns null when no workspace project contains the
					   // location. In that case the canonical path string is tried as a second
					   // key.
					   f2 = PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(p2);
					   String exactName = "";  //$NON-NLS-1$
					   if (f2 == null) {						   
						    try {
								exactName = xf1.getCanonicalPath();
								} catch (IOException e) {
									e.printStackTrace();
								}
							IPath exactNamePath = new Path(exactName);
					        f2 = PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(exactNamePath);
					   }
					   // A resolved file goes into adjResourceVector and is offered to the
					   // resource-package list. That list skips duplicate names and, after step 0,
					   // files that an earlier preprocessor pass produced.
					   if (f2!=null){
						   adjResourceVector.addElement(f2);
						   addResourcePackageToList(proposedFilename,
									 f2,
									 listOfResourcePackages,
									 vPPPkg,
									 listingFolder,
									 stepct);
					   }
					   else {
						    IFile fl2 = null;
   				        	// When no workspace file sits at that location, the SYSLIB folder
   				        	// setting of the original resource is searched for a workspace file
   				        	// with the same member name.
   				        	fl2 = checkRelativePathsForResource(originalResource,proposedFilename);
   				        	if (fl2 != null){
   				          	   f2 = fl2;
   				          	   adjResourceVector.addElement(f2);
   				          	   addResourcePackageToList(proposedFilename,
									  f2,
									  listOfResourcePackages,
									  vPPPkg,
									  listingFolder,
									  stepct);   						
   				        	} else {  
  		                		// Falling back to the original resource's local form keeps one
  		                		// adjResourceVector entry for this input file.
  		                		adjResourceVector.addElement(LogicalFSUtils.getLocalResource(originalResource));
   				        	}
					   		
					   }
					   
					   // Every file that exists is offered to the caller's file-name package list,
					   // even when f2 is null; in that case the package keeps only the name.
					   addResourceFileNamePackageToList(proposedFilename,
					   		 f2,  
							 listOfResourcePackages,
							 listOfResourceFileNamePackages,
							 vPPPkg,
							 listingFolder,
							 stepct   
							);
					    
					    
				   }
				   else{
				   		adjResourceVector.addElement(LogicalFSUtils.getLocalResource(originalResource));
				   }
				   // Cancellation is checked after each input file. Returning here leaves this
				   // pass without markers and skips the remaining passes.
				   if (monitor!=null && monitor.isCanceled()){
					   		monitor.done();
					   		return;
				   }
			   }			   
		   }
		   
		   if (msgFileVector!=null){
			   for (int vi=0;vi<msgFileVector.size();vi++){


				   String proposedFilename = (String)msgFileVector.elementAt(vi);
				   if (stepct == 0){
					   File xf1 = new File(proposedFilename);
					   if (xf1.exists()){
						   // The message's file name is matched against resourceVector, and the
						   // entry at that position in adjResourceVector is the resolved workspace
						   // file.
						   xf2 = getResourceFromAdjResVector(proposedFilename,resourceVector,adjResourceVector);
						   String xf2str = unCorrectSegmentSeparators(xf2.getLocation().toString());
						   if (!proposedFilename.equalsIgnoreCase(xf2str)){
						   			adjMsgFileVector.addElement(originalResource); /*here we will need to determine if this resource is a Linux file*/
							   		adjMsgLineVector.addElement(determineLineNumberInIncludeChain());
						   }
						   else {
							   adjMsgFileVector.addElement(xf2); /*here we will need to determine if this resource is a Linux file*/
							   adjMsgLineVector.addElement((Integer)msgLineVector.elementAt(vi));
						   }  
					   }
					   else { /*the file was not found, report the error against the original resource*/						       
							   adjMsgLineVector.addElement(determineLineNumberInIncludeChain());
						   	   adjMsgFileVector.addElement(originalResource);
					   }
				   } else { //at this stage of the process we have several resources involed in the errors
					    // After step 0 the line the message reports belongs to preprocessed
					    // output. It has to be traced back, through earlier passes' statement
					    // tables, to the file and line that produced it.
					    Integer lineNumberofError = (Integer)msgLineVector.elementAt(vi);
					    
					    String incFileName = proposedFilename;  //<-- this is the name of the included file or include chain
					    // Looks up the message file's number by name among this pass's input
					    // files; a name that is not found defaults to "1".
					    String fileNumber = getFileNumberFromFileName(incFileName,resourceVector,ifrtFileNumbers);
					    //** We have warning and error processing here **
					    StatementWalkbackPackage swp = getStatementWalkbackPackage(originalResource,
					    		incFileName,lineNumberofError,fileNumber,vPPPkg,listOfResourcePackages);
					     // The walkback result replaces file number, file name and line. When no
					     // statement-table entry applies, these are the values that were passed
					     // in.
					     fileNumber = swp.getFileNumber();
						 incFileName = swp.getFileName();
						 String statementNumber = swp.getStatementNumber();
						 IResource f2 = null;
						 f2 = getResourceFromResourcePackageList(incFileName,f2,listOfResourcePackages);
						 if (f2!=null){
							 adjMsgFileVector.addElement(f2);
							 Integer lineNumberObj;
							 // The statement number is a decimal string; for example "42" becomes
							 // 42 through strToInt.
							 int tempInt = strToInt(statementNumber); 
							 lineNumberObj = new Integer(tempInt);
							 adjMsgLineVector.addElement(lineNumberObj);
						 }
						 else {
						   adjMsgFileVector.addElement(originalResource);
						   int LineNumberInteger = 1;  /*first line*/
						   Integer lineNumberObj = new Integer(LineNumberInteger);
						   adjMsgLineVector.addElement(lineNumberObj);
						 }

				   }
				   if (monitor!=null && monitor.isCanceled()){
					   		monitor.done();
					   		return;
				   }
			   }			  
		   }
		   
		   // The package is added only now, so the next pass can exclude this pass's output files
		   // and walk back through this pass's statement table.
		   vPPPkg.add(pppkg);
		   if (adjResourceVector!=null) {
		   	   // Each resolved input file whose location differs, ignoring case, from the original
		   	   // resource's local location is added to the caller's resources list. The same file
		   	   // reported in several passes is added once per pass.
		   	   for (int vi=0;vi<adjResourceVector.size();vi++){
		   	        IResource resource1 = (IResource)adjResourceVector.elementAt(vi);
		   	    	originalResource = LogicalFSUtils.getLocalResource(originalResource);
		   	   		if (!(resource1.getLocation().toString()).equalsIgnoreCase(originalResource.getLocation().toString())){
		   	   			resources.add(resource1);
		   	   		}
		   	   }
		   }

		   
		   // Caches the remote physical resource per resource key, so many messages on one file
		   // need a single lookup. A null result is cached as well, which is why containsKey, not
		   // get, decides whether to look it up again.
		   Map<String, IZOSResource> m = new HashMap<String, IZOSResource>();
		   if (msgTextVector!=null){
		   	String resourcekey = ""; //$NON-NLS-1$
		   	for (int vi=0;vi<msgTextVector.size();vi++){
		   		
		   		// adjMsgFileVector has one entry per message, so index vi also selects the
		   		// matching text, number and adjusted line.
		   		IResource zresource1 = (IResource)adjMsgFileVector.elementAt(vi);		   	   		
		   		IZOSResource zosResource = null;
			   	/* get REM resource */
		   		if ( isOffline(zresource1))
		   				resourcekey = zresource1.getLocationURI().toString();
		   		else
		   			resourcekey = zresource1.getLocation().toString();
			   	if (m.containsKey(resourcekey)){
			        if (m.get(resourcekey)!=null){
			       	   zosResource = m.get(resourcekey);
			        }
			   	} else {
			       zosResource = (IZOSResource) PBResourceUtils.getRemotePhysicalResource(zresource1);
			       if (zosResource != null){
			       	    m.put(resourcekey,zosResource);
			       } else {
			       	    m.put(resourcekey,null);
			       }
			   	}
		   	   int zLineNumberint;  //use the include file if applicable (if include then line number is 1)

		   	   zLineNumberint = ((Integer)adjMsgLineVector.elementAt(vi)).intValue(); 
		   	   // The marker text is the message number, one space, then the trimmed message text.
		   	   String zmessageString = ((String)msgNumberVector.elementAt(vi)) + " " + ((String)msgTextVector.elementAt(vi)); //$NON-NLS-1$
		   	   
		   	   // The six-argument form takes the cached remote resource, which may be null; that
		   	   // case is handled as a local file.
		   	   markers.add(createTPFMarker(zresource1, zmessageString, (String)msgNumberVector.elementAt(vi), zLineNumberint, markerResolverID,  
		   			                       zosResource ));		   	   		
		   	}
	       }
        }

    }

    
    public IFile checkRelativePathsForResource(IResource resource, String  proposedFilename ) {
    	/*
		 * At this point, the name is either relative to the project, or it is relative to the
		 * prefix defined for the SYSLIB setting Therefore our goal is to leverage the prefix and to convert
		 * the path to an absolute path.   		  
		 */
        String syslibStr = "";     //$NON-NLS-1$
        // The OS separator is used both to take the member name from the proposed path and to
        // rewrite the folder location before the prefix test.
        String slashSep = System.getProperty("file.separator");  //$NON-NLS-1$
        char slashSepchar = slashSep.charAt(0);
        // COBOL resources read the COBOL SYSLIB property and every other language reads the PL/I
        // one. If the properties input or the property is missing, syslibStr stays empty and the
        // method returns null.
        IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);    
    	boolean cobType = this.isCobolType(resource);
  	      //PLI or COBOL
        if (cobType) {
        	if (propertiesInput != null) {
        		if (propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB")!= null) { //$NON-NLS-1$
        			syslibStr = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB"); //$NON-NLS-1$
        		}
        	}
        } else {
        	if (propertiesInput != null) {
               if (propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB") != null) { //$NON-NLS-1$
        		    syslibStr =	propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB"); //$NON-NLS-1$
               }
        	}
        
        }
        // Only a value longer than three characters that contains '/' is parsed. It is treated as
        // a ';'-separated list of workspace paths, each beginning with '/'.
        if (syslibStr != null && syslibStr.length()> 3 && syslibStr.indexOf("/") > -1) { //prefix exists possibility
        	syslibStr = syslibStr.trim();
        	if (syslibStr.length() > 3) {
        	   StringTokenizer tokenizer = new StringTokenizer(syslibStr, ";"); //$NON-NLS-1$
        	   String nextToken = ""; //$NON-NLS-1$
        	   while(tokenizer.hasMoreTokens()){          			
        	      nextToken = tokenizer.nextToken().trim();
        	      if (nextToken.startsWith("/") && (nextToken.length() > 3)) { //$NON-NLS-1$
        	  		 // The project name is the text between the first and second slash. For the
        	  		 // token "/P1/copy/lib" this gives project "P1" and folder argument
        	  		 // "/copy/lib", the remainder starting at the second slash.
        	  		 String firstSeg = nextToken.substring(1,nextToken.length()-1);
        	  		 if (firstSeg.indexOf("/") > -1) {     //$NON-NLS-1$
        	  		 	//now we have the project name, now check to get the folder
        	  		 	firstSeg = firstSeg.substring(0,firstSeg.indexOf("/")); //$NON-NLS-1$
        	  		 	if (nextToken.length()> 2) { /* just need one more test */
        	  		 	   String folderSeg = nextToken.substring(1,nextToken.length()); /*initial mod*/
            	  		 	if (folderSeg.indexOf("/") > -1) {     //$NON-NLS-1$
            	  		 	   folderSeg = nextToken.substring(folderSeg.indexOf("/") + 1, nextToken.length());
            	  		 	   if (folderSeg.length() > 0 && firstSeg.length() > 0) {
            	  		 	      /*Check for the project and folder existence */
            	  		 		  IProject proj2 = PBPlugin.getPluginWorkbench().getRoot().getProject(firstSeg);
                 				  if (proj2 != null) {
                 				  	 IFolder folder = proj2.getFolder(folderSeg);
                 				  	 // The folder must have a file-system location. Its OS form,
                 				  	 // with '/' replaced by the separator, must be a
                 				  	 // case-insensitive prefix of the proposed path.
                 				  	 if (folder != null && folder.getLocation() != null) {
                 				  	 	 folder.isLinked();
                 				  	 	 String folderLoc = folder.getLocation().toOSString().replace('/',slashSepchar);
                 				  	 	 // check that the start of the resource is a part of the folder
                 				  	 	 if (proposedFilename.toUpperCase().startsWith(folderLoc.toUpperCase())) {
                 				  	 	    /* if it is part of it then append the rest of the folder to the start of the folder path and check if the resource exists */
                 				  	 	    String dirMember="";
                 				  	 	    // Only the last segment of the proposed path is looked
                 				  	 	    // up in the folder. For "C:\ws\P1\copy\lib\sub\A.cpy"
                 				  	 	    // the lookup is "/A.cpy" directly in the folder, not
                 				  	 	    // in sub.
                 				  	 	    dirMember = proposedFilename.substring(proposedFilename.lastIndexOf(slashSep) + 1, proposedFilename.length());
                 				  	 	    dirMember = "/" + dirMember;  //$NON-NLS-1$
                 				  	 	    IFile f2 = folder.getFile(dirMember);
                 				  	 	    
                 				  	 	    if (f2 != null) {
                 				  	 	       return f2;
                 				  	 	    }
                 				  	 	 }

                 				  	 }
                 				  }
            	  		 	   }            	  		 	   
            	  		 	}            	  		 	
        	  		 	}
        	  		 }
        	  		} 
        	      }
        	    } 
        	}
        return null;
    }
    
	/**
	 * combines the preprocessor XML file written by the compiler into
	 * a single XML File. 
	 *   
	 * Uses unicode streams to force UTF-8 encoding.
	 *   
	 * @param xmlfile1
	 * @param xmlfile2
	 * @param xmlfileout
	 * @return true if a header was written
	 */
	public boolean combineXMLErrorFiles(String xmlfile1, String xmlfile2, String xmlfileout) {
			 String xmlQuestionMarkBeginTag = "<?";  //$NON-NLS-1$
			 String xmlHeaderLine1          = "<?xml";  //$NON-NLS-1$
			 String buildTag      		    = "<BUILD>";   //$NON-NLS-1$ 
			 String endbuildTag    			= "</BUILD>";   //$NON-NLS-1$
			 String headerLine1             = "<?xml version=\"1.0\" standalone=\"yes\"?>";  //$NON-NLS-1$
			 String alternateHeaderLine2    = "DOCTYPE plicomp SYSTEM \"plicomp.dtd\">";   //$NON-NLS-1$
			 String alternateHeaderLine3    = "DOCTYPE plicomp SYSTEM 'plicomp.dtd'>";	   //$NON-NLS-1$
			 String headerLine2   			= "<!-- ************************************************************************************ -->";  //$NON-NLS-1$
			 String headerLine0   			= "<!-- ************************************************************************************ -->";  //$NON-NLS-1$
			 boolean wroteHeader   = false;
		     Vector xmlReadIn      = new Vector();
		     Vector xmlWrittenOut  = new Vector();
		     // Replacing the SO/SI bytes is enabled only when the default locale has both the
		     // Japanese language and the Japan country, ja_JP.
		     Locale dftLocale = Locale.getDefault();
		     boolean SOSIcheck = false;	 
		     if (dftLocale.getLanguage().equalsIgnoreCase(Locale.JAPAN.getLanguage())){
		    	 if (dftLocale.getCountry().equalsIgnoreCase(Locale.JAPAN.getCountry())) SOSIcheck = true;
		     }
		     try{
		      // Output is always written as UTF-8, while both inputs are read with FileReader in
		      // the platform default encoding.
		      OutputStreamWriter outfile = new OutputStreamWriter(new FileOutputStream(xmlfileout),"UTF-8"); //$NON-NLS-1$
			  BufferedWriter obuff = new BufferedWriter(outfile);
		      int j = 1;
		      boolean eof = false;
		      // j takes the values 1 and 2, one for each input name. The second name is skipped
		      // when it is blank, as it is in the preprocessor call from parseXMLOutputFile.
		      while (j < 3) {
					   FileReader infile = null;
					   boolean foundTheXMLFile = false;
					   if (j==1) { //process the first file name
						  File file = new File(xmlfile1);
						  if(file.exists()) {
				             infile = new FileReader(xmlfile1);					
							 foundTheXMLFile = true;
						  }
					   } else {
						   if (!xmlfile2.trim().equals(""))  { //$NON-NLS-1$
							   File file = new File(xmlfile2);								   								   
							   if (file.exists()) {
					   			  infile = new FileReader(xmlfile2);	
							 	  foundTheXMLFile = true;			   			
							   }
						   } else {
						   	   foundTheXMLFile = false; 	
							} 
					   }				
					  // An input file that does not exist is skipped silently. If neither input
					  // exists, no header is written and the output file is left empty.
					  if (foundTheXMLFile) {
						BufferedReader ibuff = new BufferedReader(infile);
			            while (!eof) {
			            	boolean skip = false;
			            	String line = ibuff.readLine();
			            	// Every raw line, including the null that marks end of file, is kept
			            	// for the FINEST trace of what was read.
			            	xmlReadIn.add(line);			            	
							if (line == null) {
						        eof = true;
								continue;
							}
			                // The header, banner and opening BUILD tag are written just before the
			                // first line read, so they appear only once even when both inputs are
			                // read.
			                if (!wroteHeader) {
			                	obuff.write(headerLine1, 0, headerLine1.length());
			                	xmlWrittenOut.add(headerLine1);
			                	obuff.newLine();
			                	obuff.write(headerLine2, 0, headerLine2.length());
			                	xmlWrittenOut.add(headerLine2);
			                	obuff.newLine();
			                	obuff.write(buildTag, 0, buildTag.length());
			                	xmlWrittenOut.add(buildTag);
			                	obuff.newLine();
			                	wroteHeader = true;
			                }
					        // After trimming, a line is dropped if it equals the BUILD tags or the
					        // asterisk banner, starts with "<?", or contains either quoting of the
					        // plicomp DOCTYPE. Every other line is copied, so the output has a
					        // single declaration and a single BUILD element.
					        line = line.trim();
					        if (line.equals(buildTag))skip = true;
					        if (line.equals(endbuildTag))skip = true;
					        if (line.equals(headerLine0))skip = true;
					        if (line.startsWith(xmlQuestionMarkBeginTag))skip = true; 
					        if (line.startsWith(xmlHeaderLine1))skip = true; 
					       if (line.indexOf(alternateHeaderLine2)>-1) skip = true;
					       if (line.indexOf(alternateHeaderLine3)>-1) skip = true;
						    if (!skip) {
						    	//replace the <SO> and <SI> bytes (30 and 31) with spaces (32)
						    	if (SOSIcheck){
					            	// The bytes come from the platform default charset and go back
					            	// through it; only values 30 and 31 are changed.
					            	byte[] b = line.getBytes();		
					            	for (int q=0;q<b.length;q++){
					            		//filter out low characters
					            		if ((b[q]==30)||(b[q]==31)){
					            			b[q]=32;
					            		}						            		
					            	}
					            	line = new String (b);	
					            }
						    	obuff.write(line, 0, line.length());
			                	xmlWrittenOut.add(line);
						        obuff.newLine();
						    }
						}
			    		ibuff.close();
					}					
			   // eof has to be reset before the second input, or its read loop would never run.
			   eof = false;
			   j++;
			}
			// The closing BUILD tag is written only if the opening one was, so an empty output
			// stays empty rather than becoming a lone closing tag.
			if (wroteHeader) {
				obuff.write(endbuildTag, 0, endbuildTag.length());					
				xmlWrittenOut.add(endbuildTag); //$NON-NLS-1$
			}
			obuff.close();						
		  } catch (IOException e) {
			Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINEST,"Error in XMLCOMBINE STAGE--",e);		
		  }
		 // The raw and rewritten lines are traced only when the trace level for this component is
		 // at FINEST.
		 if (Trace.getTraceLevel("com.ibm.ftt.projects.core") <= Trace.FINEST) { //check if we need to trace the generated original and modified XML file
			 traceGeneratedXML(xmlReadIn,xmlWrittenOut);
		 }
		  if (wroteHeader) return true;
		  	return false;
	}
	
	/**
	 * Traces the host-generated lines and the rewritten lines as two separate blocks, each between
	 * start and end banners, so they can be compared in the trace.
	 */
	private void traceGeneratedXML(Vector xmlIn,Vector xmlOut){
		String s = ""; //$NON-NLS-1$
		Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINEST,"********** ERRFDBK: Start Logging XML File generated on the Host ***********************"); //$NON-NLS-1$
		for (int vi= 0;vi<xmlIn.size();vi++){			  
			s = (String)xmlIn.elementAt(vi);
			Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINEST,s);
		}	
		Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINEST,"********** ERRFDBK: End Logging XML File generated on the Host ***********************"); //$NON-NLS-1$		
		Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINEST,"********** ERRFDBK: Start Logging XML file that would be consumed by SAX parser ***********************"); //$NON-NLS-1$
		for (int vi= 0;vi<xmlOut.size();vi++){			  
			s = (String)xmlOut.elementAt(vi);
			Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINEST,s);
		}
		Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINEST,"********** ERRFDBK: End Logging XML file that would be consumed by SAX parser ***********************"); //$NON-NLS-1$
	}
	
	public boolean createDTDForCombinedXMLFile(String dtdFilename) {
			// Builds the DTD text in memory, one line per vector entry. It is then written with
			// FileWriter, which uses the platform default encoding.
			Vector v = new Vector();
			v.addElement("<?xml encoding=\"UTF-8\"?>");
			v.addElement("<!-- ************************************************************************************ -->"); //$NON-NLS-1$
			v.addElement("<!-- Licensed Materials - Property of IBM                                                 -->"); //$NON-NLS-1$
			v.addElement("<!--                                                                                      -->"); //$NON-NLS-1$
			v.addElement("<!-- 5639-I44                                                                             -->"); //$NON-NLS-1$
			v.addElement("<!--                                                                                      -->"); //$NON-NLS-1$
			v.addElement("<!-- Copyright IBM Corp. 2000  All Rights Reserved                                    -->"); //$NON-NLS-1$
			v.addElement("<!--                                                                                      -->"); //$NON-NLS-1$
			v.addElement("<!-- US Government Users Restricted Rights - Use, duplication or disclosure restricted by -->"); //$NON-NLS-1$
			v.addElement("<!-- GSA ADP Schedule Contract with IBM Corp.                                             -->"); //$NON-NLS-1$
			v.addElement("<!-- ************************************************************************************ -->"); //$NON-NLS-1$		

			// build holds package entries, then CBLResource entries, then CBLMessage entries; each
			// package holds one FileReference followed by its messages.
			String BuildElement = "<!ELEMENT build ((package)*,(CBLResource)*,(CBLMessage)*)>"; //$NON-NLS-1$
			v.addElement(BuildElement);
			String PackageElement = "<!ELEMENT package (FileReference,(message)*)>";   //$NON-NLS-1$
			v.addElement(PackageElement);
			String MessageElement = "<!ELEMENT message (msgNumber,msgLine?,msgFile?,msgText)>";   //$NON-NLS-1$
			v.addElement(MessageElement);
			String FileElement = "<!ELEMENT File (FileNumber,IncludedFromFile?,IncludedOnLine?,FileName)>";  //$NON-NLS-1$  
			v.addElement(FileElement);
			String FileReferenceElement = "<!ELEMENT FileReference (FileCount,File+)>";   //$NON-NLS-1$
			v.addElement(FileReferenceElement);
			String CBLMessageElement = "<!ELEMENT CBLMessage (CBLFilename,CBLLinenumber,CBLColumnnumber,CBLMsgID,CBLMsgtxt)>";   //$NON-NLS-1$
			v.addElement(CBLMessageElement);
			String msgNumberElement = "<!ELEMENT msgNumber (#PCDATA)>";    //$NON-NLS-1$
			v.addElement(msgNumberElement);
			String msgLineElement = "<!ELEMENT msgLine (#PCDATA)>";     //$NON-NLS-1$
			v.addElement(msgLineElement);
			String msgFileElement = "<!ELEMENT msgFile (#PCDATA)>";     //$NON-NLS-1$
			v.addElement(msgFileElement);
			String msgTextElement = "<!ELEMENT msgText (#PCDATA)>";     //$NON-NLS-1$
			v.addElement(msgTextElement);
			String FileCountElement = "<!ELEMENT FileCount (#PCDATA)>";   //$NON-NLS-1$
			v.addElement(FileCountElement);
			String FileNumberElement = "<!ELEMENT FileNumber (#PCDATA)>";  //$NON-NLS-1$
			v.addElement(FileNumberElement);
			String FileNameElement = "<!ELEMENT FileName (#PCDATA)>";    //$NON-NLS-1$
			v.addElement(FileNameElement);
			String IncludedFromElement = "<!ELEMENT IncludedFromFile (#PCDATA)>";    //$NON-NLS-1$
			v.addElement(IncludedFromElement);
			String IncludedOnLineElement = "<!ELEMENT IncludedOnLine (#PCDATA)>";    //$NON-NLS-1$
			v.addElement(IncludedOnLineElement);
			String CBLResourceElement = "<!ELEMENT CBLResource (#PCDATA)>";    //$NON-NLS-1$
			v.addElement(CBLResourceElement);
			String CBLFilenameElement = "<!ELEMENT CBLFilename (#PCDATA)>";   //$NON-NLS-1$
			v.addElement(CBLFilenameElement);
			String CBLLinenumberElement = "<!ELEMENT CBLLinenumber (#PCDATA)>";  //$NON-NLS-1$
			v.addElement(CBLLinenumberElement);
			String CBLColumnnumberElement = "<!ELEMENT CBLColumnnumber (#PCDATA)>";  //$NON-NLS-1$
			v.addElement(CBLColumnnumberElement);
			String CBLMsgIDElement = "<!ELEMENT CBLMsgID (#PCDATA)>";  //$NON-NLS-1$
			v.addElement(CBLMsgIDElement);
			String CBLMsgtxtElement = "<!ELEMENT CBLMsgtxt (#PCDATA)>";  //$NON-NLS-1$
			v.addElement(CBLMsgtxtElement);		
			int i;
     	   	try{
 		      FileWriter outfile = new FileWriter(dtdFilename);
 			  BufferedWriter obuff = new BufferedWriter(outfile);
     	   		for (i=0;i<v.size();i++) {
     	   			String line = (String)v.elementAt(i);
     	   			obuff.write(line, 0, line.length());
     	   			obuff.newLine();
     	   		}
     	   	   obuff.close();
     	   	   return true;
     	   	} catch (IOException e) {
     	   		LogUtil.log(IStatus.ERROR,"Error --","com.ibm.ftt.projects.local",e);  //$NON-NLS-1$
	 		} 	

			return true;
	}
	
    /**
     * Callers use this to compare workspace locations, which use '/', with compiler paths in OS
     * form.
     */
    public String unCorrectSegmentSeparators(String s) { 
    	 // On Windows every '/' becomes '\', so "C:/ws/a.cbl" turns into "C:\ws\a.cbl"; on other
    	 // systems the string comes back unchanged.
    	 if(SystemUtils.isWindows()){
	             StringBuffer sb = new StringBuffer();
	             sb.append(s);
	             for (int j=0;j<sb.length();j++){
	             	if (sb.charAt(j)=='/'){
	             		sb.setCharAt(j,'\\');		             		
	             	}
	             }
	             s = new String(sb);
	             return s;
    	 }
    	 return s;
    }
    
    private Integer determineLineNumberInIncludeChain(){

        int LineNumberint = 1;
        Integer ln1LineNumberIntObject = new Integer(LineNumberint);
        return ln1LineNumberIntObject;
      
    }

    private IResource getAnIFileFromSashName(IResource resource, String sashname){ //scratch version
      IPath path = new Path(sashname);		      
      String hlq = path.segment(2);
      String name = path.segment(3);
      String member = ""; //$NON-NLS-1$
      if (path.segmentCount()>4) member = path.segment(4);
      int index = member.indexOf("."); //$NON-NLS-1$
      if (index>-1) member = member.substring(0,index);
      if (!name.startsWith(hlq+".")) name = hlq+"."+name; //$NON-NLS-1$ //$NON-NLS-2$
      if ((member!=null)&&(!member.equals(""))) //$NON-NLS-1$
      	 name = name+"("+member+")";  //$NON-NLS-1$ //$NON-NLS-2$
      IResource res = null;
      resource.getProject();  
      return res;
    }
    
    public boolean generalOutputToTasklist(String xmlfile1, IResource resource, List markers, String markerResolverID) {
	  	try { 				   
			  boolean eof = false;
			  boolean foundTheFile = false;
			  FileReader infile = null;
			  File file = new File(xmlfile1);
			  // A missing file produces no markers.
			  if(file.exists()) {
		          infile = new FileReader(xmlfile1);					
		          foundTheFile = true;
		      }
		  	 if (foundTheFile) {		            						
		      		BufferedReader ibuff = new BufferedReader(infile);
		            while (!eof) {		            	
		            	String line = ibuff.readLine();
						if (line == null) {
					        eof = true;
							continue;
						}
						line = line.trim();
						if (!line.equals("")){  //$NON-NLS-1$						
						   markers.add(createTPFMarker(resource,new String(line),"", 1,markerResolverID)); //$NON-NLS-1$			  	
						}
					}
		    	ibuff.close();
		    	return true;
			 }
		} catch (IOException e)  {	
			LogUtil.log(IStatus.ERROR,"Error retrieving ILINK errors--","com.ibm.ftt.projects.local",e);  //$NON-NLS-1$ //$NON-NLS-2$
		}
		return true;
    }
 
    /**
     * sevMsg serves as the message number, so its last character sets the severity.
     */
    public Map generalLineOutputToTasklist(String s1, String sevMsg, int lineNum, IResource resource, String markerResolverID) {	  	
		        String line = ""; //$NON-NLS-1$		            	
				line = s1; 
				line = line.trim();
				// A blank line, after trimming, gives null instead of a marker map.
				if (!line.equals("")){  //$NON-NLS-1$						
				   return( createTPFMarker(resource,new String(line), sevMsg, lineNum, markerResolverID) ); //$NON-NLS-1$
				}
		return null;
    }
    /**
	 * Cleans the marker task list for the given IResource only
	 * This method is called before the output to task list thread is started
	 * @param resource
	 */
	public void cleanTaskListForGivenResource(IResource resource){
		Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINEST,"ERRFDBK: Start cleanTaskListForGivenResource " + resource.getName()); //$NON-NLS-1$
		try{
			// Files are cleared by host name and source location, which is the remote path without
			// extension when a remote copy exists. Projects are cleared by the project's location;
			// other resource types are not cleared.
			if(resource instanceof IFile){ 
			    RemoteActionHelper.removeOldMarkers(getHostName(resource), getSourceLocation(resource));
			}else if (resource instanceof IProject){
				RemoteActionHelper.removeOldMarkers(getHostName(resource), resource.getProject().getLocation().toString());
			}
		} catch (Exception Markerexcept) {
			LogUtil.log(IStatus.ERROR,"ERRFDBK: Threw Marker exception1: ","com.ibm.ftt.projects.local", Markerexcept); //$NON-NLS-1$
		} 
		com.ibm.ftt.ui.utils.resource.PBResourceUtils.getResourceUtils().isMVS(resource);
		Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINEST,"ERRFDBK: End cleanTaskListForGivenResource " + resource.getName()); //$NON-NLS-1$
	}
	

	/**
	 * Delete the XML sequential files
	 * @param xmlFileName
	 */
	public void deleteXMLSeqFiles(String xmlFileName){
		File xmlFile = new File(xmlFileName);
		// A file that does not exist is ignored, and the result of the delete is only traced.
		if (xmlFile.exists()){
			if (xmlFile.delete())
				Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINEST,"ERRFDBK: The XML file "+xmlFile.getName()+" is deleted after error feedback");
			else
				Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINEST,"ERRFDBK: The XML file "+xmlFile.getName()+" is NOT deleted after error feedback");	
		}
	}

    public void attachTPFMarkers(List list){
    	// Passes a null monitor, so cancellation is never checked.
    	IProgressMonitor monitor = null;
    	attachTPFMarkers(list, monitor);
    }
    
    public void attachTPFMarkers(List list, IProgressMonitor monitor){
		int intervalChecker = 0;
		for (int i=0;i<list.size();i++) { 
			// The monitor is polled only on every 51st marker. With 120 markers, the check runs at
			// indices 50 and 101.
			if (++intervalChecker > 50) {
				intervalChecker = 0;
				if (monitor!=null && monitor.isCanceled()){
						monitor.done();
						return;
				}
			}				
			 // Each attribute map is attached with the zOSProblemMarker type.
			 RemoteActionHelper.attachMarker((Map) list.get(i),"com.ibm.tpf.connectionmgr.zOSProblemMarker", false); //$NON-NLS-1$
		}
	}
	
	private boolean isEditResourceLogical(IResource resource){
		// The resource counts as logical only when its remote edit object is an IAbstractResource
		// that reports isLogical. Any other object, including null, counts as physical.
		boolean logical = true;
		PBSystemIFileProperties props = new PBSystemIFileProperties(resource);
		Object o = props.getRemoteEditObject();
		if (o instanceof IAbstractResource){
			IAbstractResource lRes = (IAbstractResource)o;						
			logical = lRes.isLogical();
		}
		else{
			logical = false;
		}
		return logical;
	}
	    
	    private String getSourceLocation(IResource resource){
	    	String sourceLocation = "";
	    	// A null resource is logged and gives an empty location.
	    	if (resource == null) {
	    		LogUtil.log(IStatus.ERROR, "PBParsingUtil#getSourceLocation - input resource is null ", "com.ibm.ftt.projects.local"); //$NON-NLS-1$ //$NON-NLS-2$
	    		return sourceLocation;
	    	}
	    	 // The EFS form decides the location: a logical file-system resource uses its URI
	    	 // string and anything else its file-system path. A remote physical resource overrides
	    	 // both with its full path minus the extension, so "/sys/USER.COBOL/PROG.cbl" becomes
	    	 // "/sys/USER.COBOL/PROG".
	    	 resource = LogicalFSUtils.getEFSResource(resource); 
		    if(LogicalFSUtils.isLogicalFSResource(resource)) 
		    	sourceLocation = resource.getLocationURI().toString();
			else { 
			    sourceLocation = resource.getLocation().toString();
			}
			    
			IZOSResource zosResource = (IZOSResource) PBResourceUtils.getRemotePhysicalResource(resource);			    
			if (zosResource != null){
			   sourceLocation = (zosResource.getFullPath().removeFileExtension()).toString(); 
			}
			return sourceLocation;
	    }

	    private String getErrorFileLocation(IResource resource){
				// Takes the full path of the remote edit object, a logical one before a physical
				// one. Without either, it falls back to the full path of the resource's EFS form.
				PBSystemIFileProperties props = new PBSystemIFileProperties(resource);
				Object o = props.getRemoteEditObject();
				if (o instanceof ILogicalResource){
					ILogicalResource lRes = (ILogicalResource)o;
					return lRes.getFullPath().toString();
				}
				else{
					if (o instanceof IPhysicalResource){
						IPhysicalResource pRes = (IPhysicalResource)o;
						return pRes.getFullPath().toString();
					}	
					else{
						resource = LogicalFSUtils.getEFSResource(resource);
						return resource.getFullPath().toString();
					}
				}
	    }
	    
	    private String getHostName(IResource resource){                                                                           
	    	// Defaults to "Local"; a remote physical resource supplies the name of its system
	    	// instead.
	    	String hostName = "Local";  
			IZOSResource zosResource = getRemote(resource);												
			if (zosResource != null){
				hostName = zosResource.getSystem().getName();
			}
			return hostName;
	    }

	    /**
		 * Creates a problem marker on the given resource.
		 * @param resource
		 * @param msg
		 * @param msgNumber
		 * @param lineNumber
		 * @throws CoreException
		 */
		public void createMarker(IResource resource, String msg, String msgNumber, int lineNumber) throws CoreException{        
	        // Severity comes from the last character of the trimmed message number: 'I' gives
	        // info, 'W' gives warning, anything else gives error. A number of one character or
	        // less keeps the default 'E', so "ABC123W" is a warning but "W" alone is an error.
	        IMarker marker =   resource.createMarker(IMarker.PROBLEM);
			marker.setAttribute(IMarker.MESSAGE, msg);
	        marker.setAttribute(IMarker.LINE_NUMBER, lineNumber);
	        String sevMsg = msgNumber;
	        sevMsg = sevMsg.trim();
	        char sevChar = 'E';
	        if (sevMsg.length() > 1){
	        	sevChar = sevMsg.charAt(sevMsg.length()-1);
	        }
	        if (sevChar=='I') marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_INFO);
	        else 
	        	if (sevChar=='W') marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_WARNING);   /* issue a warning */
			    else   marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
		}

		
		/**
		 * Callers treat a null result as a resource with no remote copy.
		 */
		private static IZOSResource getRemote(IResource resource){
			return (IZOSResource) PBResourceUtils.getRemotePhysicalResource(resource);
		}

	  	
		public IResource chkFileExtension(IResource resourceParm, IResource originalResource)
		{
			// Tries up to five candidates and returns the first one that exists: the resource, its
			// last segment in lower case, then in upper case, the upper-case name with a
			// lower-case extension, and the lower-case name with an upper-case extension. For
			// "Test.C" these are "Test.C", "test.c", "TEST.C", "TEST.c" and "test.C". If none
			// exists, originalResource is returned.
			IResource resource = resourceParm;
			boolean successfulFindInWorkspace = false;
			IResource resource1 = resource;
			IResource lowerCaseResource = null;
			IResource upperCaseResource = null;
			
			if (resource1.exists() ){
				successfulFindInWorkspace = true;
				resource = resource1;
			}
			if (!successfulFindInWorkspace) {  //still not lowercase resource like TEST.C
				resource1 = resource;
				IPath p1 = resource1.getLocation();
				String lastseg = p1.lastSegment();
				p1 = p1.removeLastSegments(1);
				p1 = p1.append(lastseg.toLowerCase());

				IPath AbsPath2 = new Path(p1.toString());
				// Candidates are found by file-system location, so only files inside a workspace
				// project can match.
				IFile f2 = PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(AbsPath2);
				resource1 = f2;
				lowerCaseResource = resource1;
				if (resource1!=null && resource1.exists() ){
					successfulFindInWorkspace = true;
					resource = resource1;
				}
			}

			if (!successfulFindInWorkspace) {  //still not upper case resource
				resource1 = resource;
				IPath p1 = resource1.getLocation();
				String lastseg = p1.lastSegment();
				p1 = p1.removeLastSegments(1);
				p1 = p1.append(lastseg.toUpperCase());

				IPath AbsPath2 = new Path(p1.toString());
				IFile f2 = PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(AbsPath2);
				resource1 = f2;
				upperCaseResource = resource1;
				if (resource1!=null && resource1.exists() ){
					successfulFindInWorkspace = true;
					resource = resource1;
				}
			}

			if (!successfulFindInWorkspace) {  //still not the original resource like TEST.c (giving an uppercase and finding lowercase)
				resource1 = upperCaseResource;
				if (resource1!=null) {
					IPath p1 = resource1.getLocation();
					if ((resource1.getFileExtension()!=null)&&(!resource1.getFileExtension().trim().equals("")))  //$NON-NLS-1$
					{
						String ext1 = resource1.getFileExtension().toLowerCase();  //$NON-NLS-1$
						p1 = p1.removeFileExtension();
						p1 = p1.addFileExtension(ext1);

						IPath AbsPath2 = new Path(p1.toString());
						IFile f2 = PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(AbsPath2);
						resource1 = f2;
						if (resource1.exists()){
							successfulFindInWorkspace = true;
							resource = resource1;
						}
					}
				}
			}

			if (!successfulFindInWorkspace) {  //still not original resource
				resource1 = lowerCaseResource;
				if (resource1!=null) {
					IPath p1 = resource1.getLocation();
					if ((resource1.getFileExtension()!=null)&&(!resource1.getFileExtension().trim().equals("")))  //$NON-NLS-1$
					{
						String ext1 = resource1.getFileExtension().toUpperCase();  //$NON-NLS-1$
						p1 = p1.removeFileExtension();
						p1 = p1.addFileExtension(ext1);

						IPath AbsPath2 = new Path(p1.toString());
						IFile f2 = PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(AbsPath2);
						resource1 = f2;
						if (resource1.exists()){
							successfulFindInWorkspace = true;
							resource = resource1;
						}
					}
				}
			}

			if (!successfulFindInWorkspace) {  /*give up and go to the default of the original Language file*/
				resource = originalResource;
			}
			return resource;
		}
		
		private boolean isCobolType(IResource resource)
		{
		  // The language mapped from the resource's extension is matched against the lower-cased
		  // COBOL language group. A resource with no mapped language counts as non-COBOL.
		  ILanguageManager lmgr = LanguageManagerFactory.getSingleton();
		  String language = lmgr.getExtensionLanguage(resource);
		  if (language != null)
		  {
		    String cobolLanguageGroup = LanguageManagerResources.LanguageManager_CobolLanguageGroup.toLowerCase();	      
		    return lmgr.matches(language, cobolLanguageGroup);
		  }
		  return false;
		}
	
		private boolean isRemote(IResource resource){
			// A resource is remote when it carries the ZOS logical resource session property. A
			// CoreException while reading that property is also treated as remote.
			try {
				if (resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE) != null){
					return true;
				}
			} catch (CoreException e) {
				return true;
			}
			return false;
		}

		public Vector<String> getXMLFileNamesFromProperty(IResource resource) 
		{
        	// COBOL and other resources alike collect each user preprocessor option set's local
        	// XML file location in option order. That order fixes the order of the preprocessor
        	// passes in parseXMLOutputFile.
        	Vector<String> vXMLFileNames = new Vector();
		    boolean cobType = this.isCobolType(resource);
		    if (cobType) {
		    	Vector<PreprocessorGroupOfProperties> vppgop = ZOSLocalBuildUtil.getBuildUtil().getUserPreprocOptions(resource);
		    	for (int i=0;i<vppgop.size();i++) vXMLFileNames.add(vppgop.elementAt(i).getLocalPreprocessorXMLFileLocation());
		    	return vXMLFileNames;
		    }  
	    	Vector<PreprocessorGroupOfProperties> vppgop = ZOSLocalBuildUtil.getBuildUtil().getUserPreprocOptions(resource);
	    	for (int i=0;i<vppgop.size();i++) vXMLFileNames.add(vppgop.elementAt(i).getLocalPreprocessorXMLFileLocation());
		    return vXMLFileNames;
		}

		public String replaceVars(IResource resource, String s){
			boolean mayBeMoreToReplace = false;
			boolean resourceIsRmt = false;
			String x = ""; //$NON-NLS-1$
			String y = ""; //$NON-NLS-1$
			String val = ""; //$NON-NLS-1$
			String sysName = ""; //$NON-NLS-1$
			mayBeMoreToReplace = true;
			IAbstractResource lresource = null;
			String slashSep = System.getProperty("file.separator");   //$NON-NLS-1$
			   
			/* This code is for the variables ${?????_cache_???} */
		    if (isRemote(resource)){
		    	try {
					lresource = (IAbstractResource)resource.getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
					if (lresource instanceof ILZOSResource){
					    ILZOSResource lzosseqresource = (ILZOSResource)lresource;
					    sysName = lzosseqresource.getSystem().getName();
					}else if (lresource instanceof IZOSResource){
					    IZOSResource zosseqresource = (IZOSResource)lresource;
					    sysName = zosseqresource.getSystem().getName();
					}
					resourceIsRmt = true;
				} catch (CoreException e) {					
				}
				ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lresource);					
		    }
		   		   
		    // Each pass replaces only the first occurrence of the first variable found, checking
		    // resource_fn, resource_loc, project_loc, INSTALL_DIR, rdz_cache_sysn, rdz_cache_home
		    // and bundle in that order. Any replacement forces another pass, so repeated variables
		    // are all expanded. A "${bundle:" with no usable name ends the loop with it left in
		    // place.
		    while(mayBeMoreToReplace){
		    	mayBeMoreToReplace = false;
				if (s.indexOf("${resource_fn}")>-1){ //$NON-NLS-1$
					int index2 = s.indexOf("${resource_fn}"); //$NON-NLS-1$
					x = s.substring(0,index2);
					y = s.substring(index2+"${resource_fn}".length()); //$NON-NLS-1$
					// Uses the file name without its last extension, so "PROG.cbl" gives "PROG"
					// and "a.b.c" gives "a.b".
					val = resource.getName();
					if(val.lastIndexOf(".")>-1){ //$NON-NLS-1$
						int index3 = val.lastIndexOf(".");  //no dot for the generated suffix //$NON-NLS-1$
						val =val.substring(0,index3);
					}
					s = x+val+y;
					mayBeMoreToReplace = true;
				} else if (s.indexOf("${resource_loc}")>-1){ //$NON-NLS-1$
					int index2 = s.indexOf("${resource_loc}"); //$NON-NLS-1$
					x = s.substring(0,index2);
					y = s.substring(index2+"${resource_loc}".length()); //$NON-NLS-1$
					// resource is switched to its local form here, which also changes the project
					// used by later variables in the same string.
					resource = LogicalFSUtils.getLocalResource(resource);
					val = resource.getLocation().toString();
					s = x+val+y;
					mayBeMoreToReplace = true;
				} else if (s.indexOf("${project_loc}")>-1){ //$NON-NLS-1$
					int index2 = s.indexOf("${project_loc}"); //$NON-NLS-1$
					x = s.substring(0,index2);
					y = s.substring(index2+"${project_loc}".length()); //$NON-NLS-1$
					val = resource.getProject().getLocation().toString();
					s = x+val+y;
					mayBeMoreToReplace = true;
				} else if (s.indexOf("${INSTALL_DIR}")>-1){ //$NON-NLS-1$
					CoreCompileUtils utils = new CoreCompileUtils();
					Environment.getInstance().get();
					int index2 = s.indexOf("${INSTALL_DIR}"); //$NON-NLS-1$
					x = s.substring(0,index2);
					y = s.substring(index2+"${INSTALL_DIR}".length()); //$NON-NLS-1$
					// INSTALL_DIR is replaced by the install directory.
					val = utils.getInstallDir();
					s = x+val+y;
					mayBeMoreToReplace = true;
				} else if (s.indexOf("${rdz_cache_sysn}")>-1){ //$NON-NLS-1$
					val = ""; //$NON-NLS-1$
					int index2 = s.indexOf("${rdz_cache_sysn}"); //$NON-NLS-1$
					x = s.substring(0,index2);
					y = s.substring(index2+"${rdz_cache_sysn}".length()); //$NON-NLS-1$
					// For a remote resource the value is the project location, the separator and
					// FttRemoteTempFiles, followed by the separator and the system name when one
					// was found. For a local resource the variable becomes an empty string.
					if (resourceIsRmt){
					   val = resource.getProject().getLocation().toString();	
					   val = resource.getProject().getLocation().toString();
					   val = val + slashSep + "FttRemoteTempFiles";   //$NON-NLS-1$
					   if ((sysName != null) && (!sysName.trim().equalsIgnoreCase(""))){ //$NON-NLS-1$
						   val = val + slashSep + sysName;
					   }
					}
					s = x+val+y;
					mayBeMoreToReplace = true;
				} else if (s.indexOf("${rdz_cache_home}")>-1){ //$NON-NLS-1$
				    val = ""; //$NON-NLS-1$
				    int index2 = s.indexOf("${rdz_cache_home}"); //$NON-NLS-1$
				    x = s.substring(0,index2);
				    y = s.substring(index2+"${rdz_cache_home}".length()); //$NON-NLS-1$
				    // For a remote resource the value is the project location; for a local one the
				    // variable becomes empty.
				    if (resourceIsRmt){
				   		val = resource.getProject().getLocation().toString();	
				   		val = resource.getProject().getLocation().toString();				   
				    }
					s = x+val+y;
					mayBeMoreToReplace = true;
				} else if (s.indexOf("${bundle:")>-1){ //$NON-NLS-1$
					val = ""; //$NON-NLS-1$
				    int varstartindex = s.indexOf("${bundle:"); //$NON-NLS-1$
				    int startindex = varstartindex + "${bundle:".length(); //$NON-NLS-1$
				    int endindex = s.indexOf("}", startindex);   //$NON-NLS-1$
				    // The bundle name runs to the next '}', so "${bundle:x.y}/lib" becomes the
				    // bundle's canonical directory followed by "/lib". A bundle that is not
				    // installed, or whose file cannot be resolved, gives an empty value.
				    if (endindex > startindex){
				    	// extract the variable name
				    	x = s.substring(0,varstartindex);
			        	y = s.substring(endindex+1);
			        	String bundleName = s.substring(startindex, endindex);
			        	Bundle bundle = Platform.getBundle(bundleName);
			        	if( bundle != null )
						{
							try
							{								
								File bundleDir = FileLocator.getBundleFile(bundle).getCanonicalFile();
								if( bundleDir != null )
									val = bundleDir.getCanonicalPath();
							} catch (IOException e){
								//No file was found
							}
						}
						s = x+val+y;
						mayBeMoreToReplace = true;
				    }				    
				}
		    }
	    	// Separators are converted once at the end, so on Windows every '/' in the result
	    	// becomes '\', including text outside the variables.
	    	s = unCorrectSegmentSeparators(s);
			return s;
		}
		
		/**
		 * This method searches the listOfResourcePackages to see if the
		 * resource is already in the list, if not, it then checks to see if 
		 * the resource has been generated for this build.
		 * If the resource has not been previously seen, and it was not generated 
		 * during the build, then the resource is entered into the resource list.
		 * At step 0 the generation check is skipped.
		 * 
		 * @param resourceFileName
		 * @param resource
		 * @param listOfResourcePackages
		 */
        public void addResourcePackageToList(
        		String resourceFileName,
        		IResource resource,
		        Vector<LocalResourcePackage> listOfResourcePackages,
		        Vector<PreprocessPackage> vPPPkg,
				IFolder listingFolder,
				int stepct
		) {
        	boolean duplicateResource = false;
        	// Duplicates are found by comparing file names ignoring case. At step 0 any new name
        	// is added; later steps also require that no earlier pass listed the file as
        	// preprocessor output.
        	if (stepct==0) {
        		for (int i=0;i<listOfResourcePackages.size();i++){
        			LocalResourcePackage tempRPkg = listOfResourcePackages.elementAt(i);	
        			String tempFileName = tempRPkg.getResourceFileName();
        			if (tempFileName.equalsIgnoreCase(resourceFileName)) {
        				duplicateResource = true;
        				break;
        			}
        		}		       
		        if (!duplicateResource) {
		        	LocalResourcePackage resourcepkg = new LocalResourcePackage();
		        	resourcepkg.setResourceFileName(resourceFileName);
		        	resourcepkg.setResource(resource);
		        	listOfResourcePackages.add(resourcepkg);
		        }
		        return;
        	} else {
	        	for (int i=0;i<listOfResourcePackages.size();i++){
	        			LocalResourcePackage tempRPkg = listOfResourcePackages.elementAt(i);	
	        			String tempFileName = tempRPkg.getResourceFileName();
	        			if (tempFileName.equalsIgnoreCase(resourceFileName)) {
	        				duplicateResource = true;
	        				break;
	        			}
	        	}		       
		        // Leaving out generated files means that a walkback ending on intermediate output
		        // finds no package, so parseXMLOutputFile reports that message on the original
		        // resource.
		        if (!duplicateResource && !resourceWasGenerated(resourceFileName,listingFolder, vPPPkg)) {
		        	LocalResourcePackage resourcepkg = new LocalResourcePackage();
		        	resourcepkg.setResourceFileName(resourceFileName);			        	
		        	resourcepkg.setResource(resource);
		        	listOfResourcePackages.add(resourcepkg);
		        }        		
        	}

		}
        
        public void addResourceFileNamePackageToList(
        		String resourceFileName,
        		IResource resource,
		        Vector<LocalResourcePackage> listOfResourcePackages,
		        Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages,
		        Vector<PreprocessPackage> vPPPkg,
				IFolder listingFolder,
				int stepct
		) {
        	// Follows the same duplicate and generated-file rules as addResourcePackageToList, but
        	// works on the caller's file-name package list. A null resource leaves the package's
        	// resource unset.
        	boolean duplicateResource = false;

        	if (stepct==0) {
        		for (int i=0;i<listOfResourceFileNamePackages.size();i++){
        			LocalResourceFileNamePackage tempRPkg = listOfResourceFileNamePackages.elementAt(i);	
        			String tempFileName = tempRPkg.getResourceFileName();
        			if (tempFileName.equalsIgnoreCase(resourceFileName)) {
        				duplicateResource = true;
        				break;
        			}
        		}		       
		        if (!duplicateResource) {
		        	LocalResourceFileNamePackage resourcefnpkg = new LocalResourceFileNamePackage();
		        	resourcefnpkg.setResourceFileName(resourceFileName);
		        	if (resource != null) resourcefnpkg.setResource(resource);
		        	listOfResourceFileNamePackages.add(resourcefnpkg);
		        }
		        return;
        	} else {
	        	for (int i=0;i<listOfResourceFileNamePackages.size();i++){
	        			LocalResourceFileNamePackage tempRPkg = listOfResourceFileNamePackages.elementAt(i);	
	        			String tempFileName = tempRPkg.getResourceFileName();
	        			if (tempFileName.equalsIgnoreCase(resourceFileName)) {
	        				duplicateResource = true;
	        				break;
	        			}
	        	}		       
		        if (!duplicateResource && !resourceWasGenerated(resourceFileName,listingFolder, vPPPkg)) {
		        	LocalResourceFileNamePackage resourcepkg = new LocalResourceFileNamePackage();
		        	resourcepkg.setResourceFileName(resourceFileName);			        	
		        	if (resource != null) resourcepkg.setResource(resource);
		        	listOfResourceFileNamePackages.add(resourcepkg);
		        }        		
        	}

		}

        boolean resourceWasGenerated(String resourceFileName, IFolder listingFolder, Vector<PreprocessPackage> vPPPkg){
        	 // Scans the output file names of every package passed in and stops at the first
        	 // match. A name matches directly, ignoring case, or, when it contains no OS
        	 // separator, after the listing folder location is put in front. For example,
        	 // "pp1.cbl" with listing folder "C:/ws/P/list" becomes "C:\ws\P\list\pp1.cbl" on
        	 // Windows.
        	 boolean retval = false;
        	 PreprocessPackage ppkg = null;
        	 int outfilecount = 0;
        	 String slashSep = System.getProperty("file.separator");  //$NON-NLS-1$
    		 String folderLoc = listingFolder.getLocation().toString();
        	 for (int i=0;i<vPPPkg.size();i++){
        		ppkg = vPPPkg.elementAt(i);				        		
            	Vector<String> filenames = ppkg.getOfrtFiles();
            	outfilecount = filenames.size();					     
            	for (int j=0;j<outfilecount;j++){
            		if (filenames.elementAt(j).equalsIgnoreCase(resourceFileName)) {
            			retval = true;
            			break;
            		} else {           			
            			//there is a possibility that the filename may be listed without the build folder
            			if (filenames.elementAt(j).indexOf(slashSep)<0){
            				//then this file name is relative to the output folder
            				String fnWithBuildFolder = folderLoc+slashSep+filenames.elementAt(j);
            				fnWithBuildFolder = unCorrectSegmentSeparators(fnWithBuildFolder);
            				if (fnWithBuildFolder.equalsIgnoreCase(resourceFileName)) {
            					retval = true;
            	            	break;
            				}
            			}
            		}
            	}
            	if (retval) return retval;
        	 }
			 return retval;
        }
     
        public IResource getResourceFromResourcePackageList( String resourceFileName,
        		   IResource lf2,  
				   Vector<LocalResourcePackage> listOfResourcePackages 
        )  {
        	// Returns the resource of the first package whose file name matches ignoring case, or
        	// null when none does.
        	IResource retval = null;
        	for (int i=0;i<listOfResourcePackages.size();i++){
        		LocalResourcePackage tempRPkg = listOfResourcePackages.elementAt(i);	
        		String tempFileName = tempRPkg.getResourceFileName();
        		if (tempFileName.equalsIgnoreCase(resourceFileName)) {
	        		retval = tempRPkg.getResource();
	        		break;
        		}
        	}		       
			return retval;
		}

        public String getFileNumberFromFileName(            		
        		String fileName, 
        		Vector<String> fileNameVector, 
        		Vector<String> fileNumberVector
        ){	
        	// Returns the number stored at the same index as the matching name, or "1" when the
        	// name is absent; fileNumberVector must have an entry at that index.
        	String retval="1";
        	String tempNameStr = "";  //$NON-NLS-1$
        	for (int i=0;i<fileNameVector.size();i++){
        		tempNameStr = fileNameVector.elementAt(i);
        		if (tempNameStr.equalsIgnoreCase(fileName)){
        			retval = fileNumberVector.elementAt(i);
        			break;
        		}    		
        	}
			return retval;
		}

         StatementWalkbackPackage getStatementWalkbackPackage(
        		IResource resource,
            	String  resourceFileName,
            	Integer lineNumberofError,
            	String fileNumber,
            	Vector<PreprocessPackage> vPPPkg,
            	Vector<LocalResourcePackage> listOfResourcePackages 
         ){
        	 // The package starts from the message's own line, file name and file number, so a
        	 // failed walkback reports the message where the compiler put it.
        	 StatementWalkbackPackage swp = new StatementWalkbackPackage();
        	 PreprocessPackage ppkg = null;
        	 String tempFileNameStr ="";  //$NON-NLS-1$
        	 String tempFileNumStr="";  //$NON-NLS-1$
        	 String stmtTblKey = "";  //$NON-NLS-1$
        	 String currentCoordinate = ""; //$NON-NLS-1$
        	 String iln = "";  //$NON-NLS-1$
        	 String ifn = "";  //$NON-NLS-1$
        	 String slashSep = System.getProperty("file.separator");  //$NON-NLS-1$
   		     swp.setStatementNumber(lineNumberofError.toString());
	   		 swp.setFileName(resourceFileName);
	   		 swp.setFileNumber(fileNumber);
	   		 String lineNumStr = lineNumberofError.toString();
        	 // Packages are searched newest first. Each one translates the current file and line
        	 // into the input file and line of the pass that produced them, which then become the
        	 // current file and line for the next older package.
        	 for (int i=vPPPkg.size()-1;i>=0;i--){
        		ppkg = vPPPkg.elementAt(i);	
        		ppkg.getOutputFileCount();
        		Vector<String> outputfilenames = ppkg.getOfrtFiles();  /*check for this resource which contains the file numbers of included files*/
        		Vector<String> outputfilenumbers = ppkg.getOfrtFileNumbers();
        		// Output names may also be written relative to a BuildOutput folder under the
        		// project. The comparison ignores case, so only the separators need adjusting,
        		// which unCorrectSegmentSeparators does.
        		String tempBuildLocStr = resource.getProject().getLocation().toString().toUpperCase()+slashSep+"BuildOutput";  //$NON-NLS-1$
        		tempFileNumStr = ""; //reinitialize for each iteration //$NON-NLS-1$
        		for (int j=0;j<outputfilenames.size();j++){
        			if (outputfilenames.elementAt(j).equalsIgnoreCase(resourceFileName)) {
        				tempFileNumStr = outputfilenumbers.elementAt(j);
        				strToInt(tempFileNumStr);
        				break;
        			} else { //there is a possibility that the filename may be listed without the build folder         					     
	       					String temp2 = tempBuildLocStr+slashSep+outputfilenames.elementAt(j);
	       					temp2 = unCorrectSegmentSeparators(temp2);
	       					if (temp2.equalsIgnoreCase(resourceFileName)) {
        						tempFileNumStr = outputfilenumbers.elementAt(j);
        						strToInt(tempFileNumStr);
        						break;
	       					}
        			}
        		}
        		if (tempFileNumStr != null && !tempFileNumStr.equalsIgnoreCase("") && !lineNumStr.equalsIgnoreCase("")) { //$NON-NLS-1$ //$NON-NLS-2$
	        		stmtTblKey = lineNumStr+","+tempFileNumStr.trim(); //$NON-NLS-1$
	        		currentCoordinate = ppkg.getStatementTableEntry(stmtTblKey);
					if (!currentCoordinate.equalsIgnoreCase("")) { //$NON-NLS-1$
						StringTokenizer entrytok = new StringTokenizer(currentCoordinate," \t\n\r\f(),",false);  //$NON-NLS-1$
						entrytok.nextToken();
						entrytok.nextToken();
						iln = entrytok.nextToken();
						ifn = entrytok.nextToken();
		        		Vector<String> inputfilenumbers = ppkg.getIfrtFileNumbers();
		        		Vector<String> inputfilenames = ppkg.getIfrtFiles();
		        		// The input file number is mapped to a name through the package's
		        		// input-file list, and that file and line become the recorded result.
		        		for (int j=0;j<inputfilenumbers.size();j++){
		        			if (inputfilenumbers.elementAt(j).equalsIgnoreCase(ifn)) {
		        				tempFileNameStr = inputfilenames.elementAt(j);
		        				swp.setStatementNumber(iln);
		        		   		swp.setFileNumber(ifn);
		        		   		swp.setFileName(tempFileNameStr);
		        				break;
		        			}
		        		}  
					}
	        		// The current line and file move on to the traced input. If this package
	        		// yields no entry, they keep the values left from before, and an empty line
	        		// makes the guard above skip every older package.
	        		lineNumStr = iln;
	        		resourceFileName = tempFileNameStr;
        		}
        	 }

			 return swp;
        }
		
		public int strToInt(String passedString){
			// Reverses the string and adds each digit times its place value. "305" becomes "503",
			// giving 5×1 + 0×10 + 3×100 = 305, and an empty string gives 0.
			StringBuffer revStrNumberBuff = new StringBuffer(passedString);
			String revStrNumber = new String(revStrNumberBuff.reverse());
			int xnum = 0;
			int xaccum = 0;
			int xplaces = 1;
			for (int j=0;j<revStrNumber.length();j++){
				Character NumberChar = new Character(revStrNumber.charAt(j)); //get the character at the position
				xnum = Character.digit(NumberChar.charValue(),10);
				xnum = xnum * xplaces;
				xaccum = xaccum + xnum;
				xplaces = xplaces * 10;			
			}
			return xaccum;
		}
		
		public Map createTPFMarker(IResource resource, String msg, String msgNumber, int lineNumber, String markerResolverID) {
			IZOSResource zosResource = null;
			// Looks up the remote physical resource on every call. parseXMLOutputFile uses the
			// six-argument form with a cached lookup instead, to avoid repeating this for each
			// message.
			zosResource = (IZOSResource) PBResourceUtils.getRemotePhysicalResource(resource);
			Map attrib = createTPFMarker(resource,  msg, msgNumber,  lineNumber, markerResolverID,
			                             zosResource);
			return attrib;
		}
		
		public Map createTPFMarker(IResource resource, String msg, String msgNumber, int lineNumber, String markerResolverID, IZOSResource zosResource) {        
			Map attrib = new HashMap();
			String sourceLocation;

			// actionFileName is the remote path without extension when a remote copy exists.
			// Otherwise it is the EFS resource's URI when offline or its file-system location when
			// not, and the resource's own URI when it has no EFS form.
			if (zosResource != null){
			   sourceLocation = (zosResource.getFullPath().removeFileExtension()).toString(); 
			}
			else {
				IResource efsResource = LogicalFSUtils.getEFSResource(resource);
				if (efsResource != null ){
					if (isOffline(resource)) {
						sourceLocation = efsResource.getLocationURI().toString();
					 }else {
						sourceLocation = efsResource.getLocation().toString();
					}
				} else {
					sourceLocation = resource.getLocationURI().toString();
				}
			} 

			attrib.put("actionFileName", sourceLocation); //$NON-NLS-1$
			// sourceFileName is the full path of the remote edit object, or of the EFS resource,
			// as chosen by getErrorFileLocation.
			attrib.put("sourceFileName", getErrorFileLocation(resource)); //$NON-NLS-1$
		    attrib.put("message", msg); //$NON-NLS-1$
		    attrib.put("isDuplicationCheckDisabled", true); //$NON-NLS-1$
	
			String hostName;
			if (zosResource != null)
				hostName = zosResource.getSystem().getName();
			else
				hostName = "Local";
			attrib.put("hostName", hostName); //$NON-NLS-1$
			
			// The character range is not taken from the message: charStart is always 1 and charEnd
			// is the helper's no-character-information constant.
			attrib.put("lineNumber", new Integer(lineNumber)); //$NON-NLS-1$
			attrib.put("charStart", new Integer(1)); //$NON-NLS-1$
			attrib.put("charEnd",new Integer(RemoteActionHelper.NO_CHAR_INFO)); //$NON-NLS-1$
			
			String sevMsg = msgNumber;
	        sevMsg = sevMsg.trim();
	        // Severity follows the same last-character rule as createMarker, so "ABC1234W" gives a
	        // warning and the id "ABC123".
	        if (!sevMsg.equals("")){
		        char sevChar = 'E';
		        if (sevMsg.length() > 1){
		        	sevChar = sevMsg.charAt(sevMsg.length()-1);
		        }
		        if (sevChar == 'I') {
		        	// info message
		        	attrib.put("severity", new Integer(IMarker.SEVERITY_INFO)); //$NON-NLS-1$
		        } else if (sevChar == 'W') {
		        	// warn/caution message
		        	attrib.put("severity", new Integer(IMarker.SEVERITY_WARNING)); //$NON-NLS-1$
		        } else {
		        	// error/severe/terminating messages
		        	attrib.put("severity", new Integer(IMarker.SEVERITY_ERROR)); //$NON-NLS-1$
		        }
		        // The id drops the last two characters of the message number; a number of two
		        // characters or fewer gives an empty id.
		        attrib.put("id", sevMsg.substring(0, Math.max(0, sevMsg.length()-2))); //$NON-NLS-1$
	        } else {
		        // An empty message number gives error severity and an empty id.
		        attrib.put("severity", new Integer(IMarker.SEVERITY_ERROR)); //$NON-NLS-1$
	        	attrib.put("id", "");  //$NON-NLS-1$ //$NON-NLS-2$
	        }
	        
	        attrib.put("userID", ""); //$NON-NLS-1$ //$NON-NLS-2$
	        // An explicit resolver id always wins. Otherwise the resolver depends on whether a
	        // remote object exists and whether the edit object is logical. Both remote branches
	        // also register the local file by casting the resource to IFile, so they need a file
	        // resource.
	        if(markerResolverID != null){
	        	attrib.put("markerResolverID",markerResolverID);	        	
	        } else if (zosResource == null) {
				// no remote object assume local file
	        	attrib.put("markerResolverID", "com.ibm.ftt.projects.local.builders.utils.zoslocalmarkerresolver");
			} else if (isEditResourceLogical(resource)){
				// logical file
				attrib.put("markerResolverID", "com.ibm.ftt.projects.zos.markers.lzosremotemarkerresolver");
				RemoteMarkerManager.INSTANCE.setLocalFile(attrib, (IFile)resource);
			} else {
				// physical file
				attrib.put("markerResolverID", "com.ibm.ftt.resources.zos.markers.zosremotemarkerresolver");
				RemoteMarkerManager.INSTANCE.setLocalFile(attrib, (IFile)resource);
			}
			return attrib;
		}
		public boolean isOffline( IResource resource){
			// Offline here means the EFS form of the resource is a logical file-system resource; a
			// null EFS form counts as online.
			boolean retval = false;
			resource = LogicalFSUtils.getEFSResource(resource); 
			if (resource!= null && 	LogicalFSUtils.isLogicalFSResource(resource)){
				retval = true;
			}
				
				
			return retval;
		}
		public String convertAsciiLocToUTF8Loc(String s) {			
			// The path changes only when the editing-control-codes preference and asciiCacheUsed
			// are both on and the path starts with the ASCII cache folder's OS location. That
			// prefix is then swapped for the UTF-8 cache folder's, so "<ascii cache>\SYS\A.cbl"
			// becomes "<utf8 cache>\SYS\A.cbl".
			IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
			boolean asciiCachedUsed = store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.enable.editing.control.codes");
			if (!asciiCachedUsed ) {
				return s;
			}
			if (!asciiCacheUsed())
				return s;
			String asciiLoc = CacheManagerAscii.getCacheFolder().getLocation().toOSString();
			String utf8Loc = CacheManager.getCacheFolder().getLocation().toOSString();
			// The prefix test is case-sensitive and uses OS-form locations, so only paths in that
			// same form are converted.
			if (s.startsWith(asciiLoc)){
				s = s.substring(asciiLoc.length(),s.length());
				s = utf8Loc + s;
			}
			return s;	
		}
		public boolean asciiCacheUsed() {
			return ZOSRemoteLocalBuiltUtil.isEditingFilesWithControlCodesEnabled();
		}

		
		public IResource convertAsciiResToUTF8Res(IResource asciiRes){
			// Offline resources, and builds where the ASCII cache is not used, get the input back.
			// A resource under the ASCII cache is replaced by the workspace file at the matching
			// UTF-8 cache path, but only if that file exists on disk and the workspace maps its
			// location to an IFile.
			String utf8ResLoc = "";
			String asciiLoc = CacheManagerAscii.getCacheFolder().getLocation().toOSString();
			if (isOffline(asciiRes)) return asciiRes;
			if (!asciiCacheUsed())
				return asciiRes;
			String asciiResLoc = asciiRes.getLocation().toOSString();
			if (asciiResLoc.startsWith(asciiLoc)){
				utf8ResLoc = convertAsciiLocToUTF8Loc(asciiResLoc);
				File xf1 = new File(utf8ResLoc);
				if (xf1.exists()) {	
					try {
						utf8ResLoc = xf1.getCanonicalFile().getAbsolutePath();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					xf1 = new File(utf8ResLoc);					
					IPath p2 = new Path(utf8ResLoc);
					// The same two-step lookup as in parseXMLOutputFile: first the canonical
					// absolute path, then the canonical path string if the first gives no
					// workspace file.
					IFile f2 = PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(p2);	
					String exactName = "";  //$NON-NLS-1$
					if (f2 == null) {						   
						    try {
								exactName = xf1.getCanonicalPath();
								} catch (IOException e) {
									e.printStackTrace();
								}
							IPath exactNamePath = new Path(exactName);
					        f2 = PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(exactNamePath);
					   }
					if (f2!=null) asciiRes = f2;
				}				
			}
			return asciiRes;
		}
		
        public String convertPseudoSOSILocToOriginalLoc(String path, CacheManagerPseudoSOSI.TypeContainer typeContainer) {
        	// Only paths under the container's cache root change. Online maps to the normal cache
        	// folder and offline to the offline cache folder; local paths go to
        	// convertLocalCacheFilePath. The none type, or a null folder, leaves the path as it
        	// is.
        	String pseudoPrefix = typeContainer.getCacheRoot().getLocation().toOSString();
			if (path.startsWith(pseudoPrefix)){
				IFolder folder = null;
				if (typeContainer.isTypeOnline()) {
					folder = CacheManager.getCacheFolder();
				}else
					if (typeContainer.isTypeOffline()) {
					    folder = CacheManagerPseudoSOSI.getOfflineCacheFolder(typeContainer);
				    } else {
				    	if (typeContainer.isTypeLocal()) {
				    		return CacheManagerPseudoSOSI.convertLocalCacheFilePath(path, typeContainer);
				    	}
				    }
				if (folder != null){
				  String original = folder.getLocation().toOSString();
				  // Swaps the pseudo cache prefix for the target folder and keeps the rest, so
				  // "<pseudo root>\SYS\A.cbl" becomes "<cache folder>\SYS\A.cbl".
				  path = path.substring(pseudoPrefix.length(), path.length());
				  path = original + path;
				}
			}
			return path;
			
        }
        
		public IResource convertPseudoSOSIResToOriginal(IResource resource, CacheManagerPseudoSOSI.TypeContainer typeContainer) {			
			// Does for the pseudo SOSI cache what convertAsciiResToUTF8Res does for the ASCII
			// cache. It converts the location, then keeps the input resource unless the converted
			// file exists and the workspace maps it to an IFile.
			String pseudoPrefix = typeContainer.getCacheRoot().getLocation().toOSString();
			String resourcePath = resource.getLocation().toOSString();
			if (resourcePath.startsWith(pseudoPrefix)){
				String pseudoPath = convertPseudoSOSILocToOriginalLoc(resourcePath,typeContainer);
				File xf1 = new File(pseudoPath);
				if (xf1.exists()) {						
					try {
						pseudoPath = xf1.getCanonicalFile().getAbsolutePath();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					xf1 = new File(pseudoPath);					
					IPath absPath = new Path(pseudoPath);
					IFile f2 = PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(absPath);	
					String exactName = "";  //$NON-NLS-1$
					if (f2 == null) {						   
						    try {
								exactName = xf1.getCanonicalPath();
								} catch (IOException e) {
									e.printStackTrace();
								}
							IPath exactNamePath = new Path(exactName);
					        f2 = PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(exactNamePath);
					   }
					if (f2!=null) resource = f2;
				}    //END OF POSITIVE IF				
			}    //END OF START WITH PSEUDO
			return resource;
		}    //END OF METHOD
    
}
