/*
 * Turns the error feedback XML and event files that a host build leaves behind into Eclipse
 * problem markers, dependency statistics and job status. For each feedback group, the
 * postErrorsToTaskList and parseDependenciesFromEachXMLFileNew entry points find each temporary
 * XML sequential data set in the system's catalog, download it, and rewrite it into one
 * BUILD-wrapped work file (ERRWDZ files are migrated to a package layout instead). They then read
 * it with ErrorMsgs and delete the data set. Parsing records each referenced file as a
 * ResourcePackage and each step as a PreprocessPackage, in vectors owned by the caller's
 * ErrorFeedbackGrouping. Later steps (stepct above zero) use those packages to walk a message line
 * back through the preprocessor statement tables to the original source line. Marker attribute
 * maps are queued in mainMarkerVector and attached in one pass at the end.
 * checkJobCompletionStatus polls a job through JES and stores its outcome in flags that the didJob
 * accessors read.
 */
package com.ibm.ftt.services.errorfeedback;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.impl.RemoteMarkerManager;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFinderImpl;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.services.build.DependencyPackage;
import com.ibm.ftt.services.build.DependencyStats;
import com.ibm.ftt.services.build.PreprocessPackage;
import com.ibm.ftt.services.build.ResourcePackage;
import com.ibm.ftt.services.build.StatementWalkbackPackage;
import com.ibm.ftt.services.util.ErrorMsgs;
import com.ibm.tpf.connectionmgr.actions.RemoteActionHelper;
import com.ibm.tpf.connectionmgr.errorlist.parser.DefaultEventFileParser;
import com.ibm.tpf.connectionmgr.errorlist.parser.EventFileInfo;
import com.ibm.tpf.connectionmgr.errorlist.parser.MappedEventFileParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Utility class that can parse error feedback XML and apply it to workspace resources (or just get
 * the names and positions of  dependencies).  Also
 * contains misc methods used as part of that process.
 */
public class ZOSErrorParsingUtility{
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Inc. 2005, 2016 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
	/**
	 * Job outcome flags are set only by checkJobCompletionStatus, and only ever to true, so on a
	 * reused instance a flag stays set once any polled job raised it.
	 */
	private boolean jclError=false;
	/**
	 * These two flags make each error popup appear at most once per instance: the first for a
	 * missing or empty feedback file, the second for a badly formed one, however many files fail.
	 */
	private boolean displayedXMLError=false;
	private boolean displayedXMLError2=false;
	private boolean abend=false;
	private boolean success=false;
	/**
	 * Set when polling in checkJobCompletionStatus stops because the monitor was cancelled or the
	 * sleep was interrupted; read through didJobGetCanclled.
	 */
	private boolean cancelled=false;
	protected Map preProcessGeneratedLinesMap = new HashMap();
	protected Map originalSourceFileMap = new HashMap();
	protected Map preProcessorErrorAttributesMap = new HashMap();
	/**
	 * Holds marker attribute maps queued by addMarkerToListOfMarkers, and
	 * writeOutMarkerToRemoteErrorList attaches them in queue order. Nothing in this class removes
	 * entries, so each write walks every map queued on this instance so far.
	 */
	protected Vector mainMarkerVector = new Vector();
	private static final int MAX_TRIES = 10000;
	private long TIME_TO_WAIT = 60000;
	/*
	 * Default code page for files downloaded from the host.  This allows for proper conversion of
	 * EBCDIC files to Unicode.  It would not be desirable to have double byte data corrupted in the
	 * event that the XML file contained double byte data, for example.
	 */
	private static final String XML_DOWNLOAD_LOCAL_CODEPAGE = "UTF8";
/**
 * Posts markers for all the errors in the files represented by each of the
 * ZOSErrorFeedbackFileLinkedWithResource entries.
 *
 * @param resource -resource with errors to be posted
 * @param vefg - XML results
 * @param markerResolver - my markerResolverID
 * @param hostToLocalNameMap Map of qualified host names to the full qualified local file name
 */
public void postErrorsToTaskList(IAbstractResource resource, Vector<ErrorFeedbackGrouping> vefg, String markerResolver, Map<String,String> hostToLocalNameMap){
	// A null monitor turns every cancellation check below into a no-op, so every group and every
	// feedback file is processed before the markers are written.
	IProgressMonitor monitor = null; //not cancellable
	postErrorsToTaskList(resource, vefg, markerResolver, hostToLocalNameMap, monitor);
}
/**
 * Posts markers for all the errors in the files represented by each of the
 * ZOSErrorFeedbackFileLinkedWithResource entries.
 *
 * @param resource -resource with errors to be posted
 * @param vefg - XML results
 * @param markerResolver - my markerResolverID
 * @param hostToLocalNameMap Map of qualified host names to the full qualified local file name
 * @param monitor Progress monitor used to show current status and determine if cancellation occurs
 */
public void postErrorsToTaskList(IAbstractResource resource, Vector<ErrorFeedbackGrouping> vefg, String markerResolver, Map<String,String> hostToLocalNameMap, IProgressMonitor monitor){
	IZOSResource physicalResource = null;
	IContainer logicalSubproject = null;
	IZOSSystemImage system = null;

	// A logical resource is adapted to its physical data set, its system image and its owning
	// subproject. The subproject is passed to parsing so that markers can name the logical file.
	// For a physical resource the subproject stays null and markers name the host data set.
	if (resource.isLogical()) {
		physicalResource = (IZOSResource)Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
		logicalSubproject = PBResourceMvsUtils.getSubprojectForLogical(resource);
		system = (IZOSSystemImage)Platform.getAdapterManager().getAdapter(resource, IOSImage.class);
	}
	else {
		physicalResource = (IZOSResource)resource;
		system = (IZOSSystemImage)physicalResource.getSystem();
	}
	IZOSCatalog root = null;
	if (system != null) {
		root = (IZOSCatalog)system.getRoot();
	}
	// Without a catalog root no feedback data set can be found, so the method returns before
	// parsing and before any queued markers are written out.
	if (root == null) {
		return;  //give up since no root was found for this system.
	}
	// stepct counts feedback files within one group, starting at 0 for the main buildable
	// resource. It is incremented even when a data set is missing, so each file keeps the step
	// number that matches its position in the group's list.
	for (int g=0;g<vefg.size();g++){//g is for Group
		ErrorFeedbackGrouping efg = vefg.elementAt(g);
		int stepct=0;
		for (int i=0;i<efg.getGlistOfErrorFeedbackFiles().size();i++){
			ZOSErrorFeedbackFileLinkedWithResource xf = efg.getGlistOfErrorFeedbackFiles().elementAt(i);
			String xmlFileName = xf.getErrorFeedbackXMLFileName();
			IAbstractResource preProcessResource= xf.getLogicalResourcePreprocessed();
			Trace.trace(this,"com.ibm.ftt.services",Trace.FINE,"Parsing XML file " +xmlFileName);
			// The feedback name is a fully qualified data set name that is looked up in the
			// catalog. A name that is not found is skipped without a log entry.
			IZOSSequentialDataSet xmlSeqDS = (IZOSSequentialDataSet)root.findMember(xmlFileName);
			if (xmlSeqDS != null){
				IMVSResource mvsResource =  ((ZOSSequentialDataSetImpl)xmlSeqDS).getMvsResource();
				/*
				 * Give the temp XML data set the host code page of the source and the default
				 * local code page for downloaded XML.
				 */
				IMVSFileMapping srcMapping = physicalResource.getMVSFileMapping();
				// The host code page is copied from the source so that the XML text is converted
				// from EBCDIC the same way the source was. The local code page is forced to UTF8.
				// The override is stored once if either page changed; if both already match, the
				// mapping is left alone.
				IMVSFileMapping xmlMapping = xmlSeqDS.getMVSFileMapping();
				boolean doOverride = false;
				if (! xmlMapping.getHostCodePage().equals(srcMapping.getHostCodePage())) {
					xmlMapping.setHostCodePage(srcMapping.getHostCodePage());
					doOverride = true;
				}
				if (! xmlMapping.getLocalCodePage().equals(XML_DOWNLOAD_LOCAL_CODEPAGE)) {
					xmlMapping.setLocalCodePage(XML_DOWNLOAD_LOCAL_CODEPAGE);
					doOverride = true;
				}
				if (doOverride)  {
					xmlSeqDS.setMVSFileMappingOverride((MVSFileMapping)xmlMapping);
				}
				IFile file = null;
				try {
					// If the download fails, file stays null and parsing is skipped.
					file = mvsResource.getFile(null);
				}
				catch (RemoteFileException e1){
					LogUtil.log(IStatus.ERROR, "getFile() for the error feedback XML seq data set failed" + e1, "com.ibm.ftt.services", e1);

				}
				catch (InterruptedException e1){
					LogUtil.log(IStatus.ERROR, "getFile() for the error feedback XML seq data set failed with an interrupt exception" + e1, "com.ibm.ftt.services", e1);
				}
				try {
					// Parsing appends to the group's preprocess and resource package vectors, and
					// later files in the same group read those vectors. The files must therefore
					// be parsed in group order, with the main file first.
					if (file != null)
						parseXMLOutputPostTPFErrors(file,xmlFileName,root,logicalSubproject,preProcessResource, markerResolver, hostToLocalNameMap, efg.getGvppkg(), stepct,efg.getGlistOfResourcePackages(), monitor);
					// A cancel returns at once. The current data set is not deleted and the
					// markers queued so far are never attached.
					if (monitor != null && monitor.isCanceled()) {
						monitor.done();
						return;  //no longer parsing errors...
					}
				}
				catch ( CoreException e) {
					// A CoreException, which is thrown for a badly formed file, is logged and the
					// loop moves on. The data set below is still deleted.
					LogUtil.log(IStatus.ERROR, "Parsing the xml file " + xmlFileName+ " failed" + e, "com.ibm.ftt.services", e);
				}
				// The temporary data set is deleted whether the download and parse succeeded or
				// not, so a failed parse cannot be retried from it later.
				try {
					xmlSeqDS.delete(true,null);
				}
				catch (OperationFailedException e1){
					LogUtil.log(IStatus.ERROR, "Deletion of error feedback xml file failed: " + xmlSeqDS.getName()+ e1, "com.ibm.ftt.services", e1);
				}
			}
			stepct++;
		}
	}
	// Markers from every group are attached only here, after all groups were parsed. A cancel
	// above skips this step entirely.
	writeOutMarkerToRemoteErrorList(monitor);
	return;
}

/**
 * API to process remote event files from the host after a build.
 * 
 * @param resource -the resource it was built for
 * @param eventFiles - map of event file names to the resources they belong to
 */
public void processEventFiles(IAbstractResource resource, HashMap eventFiles){
	// A null local-to-remote map makes every member event file go through the default parser with
	// the remote event file resolver.
	processEventFiles(resource, eventFiles, null);	
}

/**
 * API to process remote event files from the host after a build.
 * 
 * @param resource -the resource it was built for
 * @param eventFiles - map of event file names (HFS or data set members) to the resources they belong to
 * @param localtoRemoteMap - can be used to associate a local component file with the remote file
 */
public void processEventFiles(IAbstractResource resource, HashMap eventFiles, HashMap<String,IFile> localtoRemoteMap) {
	// A logical resource is reduced to its physical counterpart so that the system and its catalog
	// root can be found.
	if (resource.isLogical()) {
		IPhysicalResource physicaResource = (IZOSResource)Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
		processEventFiles(physicaResource, eventFiles, localtoRemoteMap);
	}
	else {
		processEventFiles((IPhysicalResource)resource, eventFiles, localtoRemoteMap);
	}
}
	
/**
 * API to process remote event files from the host after a build.
 * 
 * @param resource -the physical resource it was built for
 * @param eventFilesMap - map of event file names to the resources they belong to
 */
public void processEventFiles(IPhysicalResource resource, HashMap eventFilesMap) {	
	processEventFiles(resource, eventFilesMap, null);
}
/**
 * API to process remote event files from the host after a build.
 * 
 * @param resource -the physical resource it was built for
 * @param eventFilesMap - map of event file names (HFS or data set members) to the resources they belong to
 * @param localtoRemoteMap - can be used to associate a local component file with the remote file
 */
public void processEventFiles(IPhysicalResource resource, HashMap eventFilesMap, HashMap<String,IFile> localtoRemoteMap) {
	
	// A system that is not a z/OS image is treated as USS, so only names with a parenthesis take
	// the data set branch there. A null system leaves root null, and then nothing is processed.
	IOSImage system = resource.getSystem();
	IResourceRoot root = null;
	boolean isUSS = false;
	if (system != null) {
		root = system.getRoot();	
		isUSS = !(system instanceof IZOSSystemImage);
	}
	
	Iterator eventFiles = eventFilesMap.keySet().iterator();
	if (root == null || eventFiles == null) return;
	
	while (eventFiles.hasNext()) {
		// Each key is a host event file name, either DSN(MEMBER) or an HFS path. Its value is the
		// resource it reports on, either a physical resource or an object that adapts to an IPath,
		// such as a local file.
		String eventFile = (String)eventFiles.next();
		Object res = eventFilesMap.get(eventFile);
		String fileName = null;
		if (res instanceof IPhysicalResource) {
			// The resource's full path is the file key under which the old markers are removed and
			// the new ones are attached by the event file parser.
			fileName = ((IPhysicalResource)res).getFullPath().toString();
		}
		else {
			//maybe it is a local file.
			IPath path = Platform.getAdapterManager().getAdapter(res, IPath.class);
			fileName = path.toString();
		}
		//clean up old markers
		RemoteActionHelper.removeOldMarkers(system.getName(), fileName);
		// When a local copy is mapped to this remote path, its markers are cleared as well, so
		// that the mapped parse below does not leave stale local markers.
		if (localtoRemoteMap!=null && !localtoRemoteMap.isEmpty()){ //cleanup local file markers too
			if (localtoRemoteMap.containsKey(fileName)){
				IFile localfile = localtoRemoteMap.get(fileName);
				RemoteActionHelper.removeOldMarkers(system.getName(), localfile.getLocation().toString());
			}

		}
		// For example, USER.EVENTS(PGM1) gives data set USER.EVENTS and member PGM1. Only a
		// partitioned data set is searched for the member; any other data set is ignored.
		if (eventFile.contains("(") || !isUSS) {
			//data set member
			String eventDSName = eventFile.substring(0,eventFile.indexOf('('));
			String eventMember = eventFile.substring(eventFile.indexOf('(')+1,eventFile.indexOf(')'));
			//tempDS is a partitioned dataset
			IZOSDataSet eventFileDS = (IZOSDataSet)root.findMember(eventDSName);
			if (eventFileDS != null && eventFileDS instanceof IZOSPartitionedDataSet){
				IZOSDataSetMember dsMem = (IZOSDataSetMember)((IZOSPartitionedDataSet)eventFileDS).findMember(eventMember);
				if (dsMem != null) {
					IMVSResource mvsResource =  ((ZOSDataSetMemberImpl)dsMem).getMvsResource();
					//copy dataset to local
					IFile file = null;
					try {
						// The member is downloaded to a local workspace file. On failure the stack
						// trace is printed, file stays null, and the file is not parsed.
						file = mvsResource.getFile(null);
					}
					catch (RemoteFileException e) {
						e.printStackTrace();
					}
					catch (InterruptedException e) {
						e.printStackTrace();
					}
					// A non-null map, even an empty one, selects the mapped parser and the local
					// marker resolver. A failed download leaves file null and the file is not parsed.
					if (file != null && localtoRemoteMap != null){ //do a mapped file parse for local markers
						// The mapped parser receives the map so that events reported against a
						// remote file can be posted on the local file mapped to it, using the
						// local marker resolver.
						EventFileInfo info = new EventFileInfo(system.getName(),"",fileName,"com.ibm.ftt.projects.local.builders.utils.zoslocalmarkerresolver"); 
						MappedEventFileParser parser = new MappedEventFileParser(info, file.getLocation().toOSString(), localtoRemoteMap);
						parser.parse();
						
					}
					else if (file != null){ //just do a regular parse
						// With no map given, events are posted against the remote file name with
						// the remote event file resolver.
						EventFileInfo info = new EventFileInfo(system.getName(),"",fileName,"com.ibm.ftt.cdz.core.eventFileResolver");
						DefaultEventFileParser parser = new DefaultEventFileParser(info, file.getLocation().toOSString());
						parser.parse();
					}

					try {
						// The member is deleted once it has been handled, even if its download
						// failed.
						dsMem.delete(true,null);
					}
					catch (OperationFailedException e1){
						e1.printStackTrace();
					}
				}
			}
		}
		else {
			//USS file
			IAdaptable eventFileHFS = root.findMember(eventFile);
			// USS event files are copied to the local workspace and always use the default parser,
			// even when a local-to-remote map was given. Unlike the member branch, they are not
			// deleted.
			if (eventFileHFS != null && eventFileHFS instanceof IHFSFile) {
				
				IFile file = PBResourceUssUtils.copyToLocal((IHFSFile)eventFileHFS, null);
				EventFileInfo info = new EventFileInfo(system.getName(),"",fileName,"com.ibm.ftt.cdz.core.eventFileResolver");
				DefaultEventFileParser parser = new DefaultEventFileParser(info, file.getLocation().toOSString());
				parser.parse();
			}
		}
		
	}

		
		
	
	
	
}

/**
 * This method parses the result of /dependencies from each XML file.
 * 
 * @param resource
 *            that was built
 * @param xmlFileObjects
 *            -xf objects
 */
public void parseDependenciesFromEachXMLFile(DependencyStats dependencyStats, IAbstractResource resource,Vector xmlFileObjects) {
	// This older dependency scan works on a flat list of feedback files rather than groups, and
	// records its results directly in dependencyStats.
	IZOSResource physicalResource = null;
	IZOSSystemImage system = null;
	if (resource.isPhyiscal()) {
		physicalResource = (IZOSResource)resource;
		system = (IZOSSystemImage)physicalResource.getSystem();
	}
	else {
		physicalResource = (IZOSResource)Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
		system = (IZOSSystemImage)physicalResource.getSystem();
	}
	IZOSCatalog root = null;
	if (system != null) {
		root = (IZOSCatalog)system.getRoot();
	}
	if (root == null) {
		return;  //give up since no root was found for this system.
	}
	// Each element must be a ZOSErrorFeedbackFileLinkedWithResource. Its compiled logical file
	// becomes the main file of every dependency package built from its XML.
	for (int i=0;i<xmlFileObjects.size();i++){
		ZOSErrorFeedbackFileLinkedWithResource xf = (ZOSErrorFeedbackFileLinkedWithResource)xmlFileObjects.elementAt(i);
		String xmlFileName = xf.getErrorFeedbackXMLFileName();
		IAbstractResource resourceThatWasCompiled = xf.getLogicalFileCompiled();
		System.out.println("XML File name " + i + " " + xmlFileName);
		IZOSSequentialDataSet xmlSeqDS = (IZOSSequentialDataSet)root.findMember(xmlFileName);
		if (xmlSeqDS != null){
			IMVSResource mvsResource =  ((ZOSSequentialDataSetImpl)xmlSeqDS).getMvsResource();
			IFile file = null;
			try {
				file = mvsResource.getFile(null);
			}
			catch (RemoteFileException e){
				e.printStackTrace();
			}
			catch (InterruptedException e){
				e.printStackTrace();
			}
			try {
				// The download can fail and leave file null; the data set is deleted below either
				// way.
				if (file != null)
					parseDependencies(dependencyStats, file, xf, root, resourceThatWasCompiled); 
			}
			catch ( CoreException e1) {
				e1.printStackTrace();
			}
			try {
				xmlSeqDS.delete(true,null);
			}
			catch (OperationFailedException e1){
				e1.printStackTrace();
			}
		}
	}
	return;
}
/**
 * Reads one downloaded feedback file, rewrites it into compile.xml next to the download, and
 * records each referenced file in dependencyStats. A file found in the workspace is recorded as a
 * resource and as a name, any other as an out-of-workspace name. Every compile message's text,
 * number, line and file is also recorded.
 */
private void parseDependencies(DependencyStats dependencyStats,IFile xmlFile,ZOSErrorFeedbackFileLinkedWithResource xf,IZOSCatalog root,IAbstractResource mainLogicalResource) throws CoreException
{
	char openParenchar = '(';
	String COMBINEDXMLFilename = "compile.xml";
	String mappedXMLFileName = xmlFile.getLocation().toString();
	String mappedXMLFileEncoding = xmlFile.getCharset();
	String xmlFileName = xf.getErrorFeedbackXMLFileName();
	String originalXMLFileName = xmlFileName;
	String slashSep = System.getProperty("file.separator");
	char slashSepchar = slashSep.charAt(0);
	String parentPath = xmlFile.getLocation().removeLastSegments(1).toOSString();
	// The work file path is built with the platform separator, so every feedback file in the same
	// download folder overwrites the same compile.xml.
	COMBINEDXMLFilename = parentPath + slashSepchar + COMBINEDXMLFilename;
	boolean combinedXMLFiles = false;
	combinedXMLFiles = prepareXMLFileForParsing(mappedXMLFileName,mappedXMLFileEncoding,COMBINEDXMLFilename,originalXMLFileName);
	if (combinedXMLFiles == true)
	{
		ErrorMsgs parsedOutput = new ErrorMsgs();
		File combinedXMLFile = new File(COMBINEDXMLFilename);
		// prepareXMLFileForParsing can return true and still leave no file if it hit an
		// IOException after writing the header, so existence is checked again before reading.
		if (combinedXMLFile.exists() == false) return; //Somehow the work file is not here.
		parsedOutput.read(COMBINEDXMLFilename);

		//Parse dependencies
		Vector msgNumberVector = parsedOutput.getCmpMsgNumberVector();//msgnumbers
		Vector msgLineVector = parsedOutput.getCmpMsgLineVector();//msglines
		Vector msgFileVector = parsedOutput.getCmpMsgFileVector();//msgfiles
		Vector msgTextVector = parsedOutput.getCmpMsgTextVector();//msgtexts
		Vector resourceVector = parsedOutput.getCmpMsgResourceVector();//all dependencies
		// A name without a parenthesis is a whole data set and is looked up in the catalog. A name
		// with one is split into a data set and a member and resolved through the z/OS physical
		// resource finder for this system.
		for (int vi=0; vi<resourceVector.size(); vi++)
		{
			String tempResource = (String)resourceVector.elementAt(vi);
			String dataSetName = tempResource.trim();
			IPhysicalResource dependencyResource = null;
			if (tempResource.indexOf(openParenchar) < 0){
				dependencyResource = (IZOSResource)root.findMember(dataSetName);
				if (dependencyResource != null){
					//found in workspace
					dependencyStats.addToDependenciesInWorkspaceAsResource(dependencyResource);
					dependencyStats.addToDependenciesInWorkspaceAsString(dataSetName);
				}
				else{ //not found in workspace
					dependencyStats.addToDependenciesOutOfWorkspace(dataSetName);//tempDataSetName
				}
			}
			else{
				String fDatasetName = "";
				String fMemberName = "";

				int start = dataSetName.indexOf(openParenchar);
				int end = dataSetName.indexOf(')');

				if (! (start >= end && start != -1)) {
					if (!(start < 0 && end >= 0)) {
						if (!(start >= 0 && end < 0)) {
							if (end != -1) {
								if (end != dataSetName.length()-1) {
									if (dataSetName.length() > end) {
										char nextChar = dataSetName.charAt(end+1);
									}
								}
							}
						}
					}
				}
				// For example, A.B.COPY(MEMBER1) has the parenthesis at index 8 and the closing
				// one at 16, giving data set A.B.COPY and member MEMBER1. Without a closing
				// parenthesis the member stays empty.
				if (start != -1){
					fDatasetName = dataSetName.substring(0,start);
				}
				else{
					fDatasetName = dataSetName;
				}

				if (start >= 0 && end >= 0) {
					fMemberName = dataSetName.substring(start+1, end);
				}
				//do ResourceFinder code here
				IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
				((ZOSResourceIdentifier)identifier).setDataSetName(fDatasetName);
				((ZOSResourceIdentifier)identifier).setMemberName(fMemberName);
				((ZOSResourceIdentifier)identifier).setSystem(root.getSystem().getName());
				ZOSPhysicalResourceFinderImpl finder = (ZOSPhysicalResourceFinderImpl)ResourcesCorePlugin.getPhysicalResourceFinder("zos");
				dependencyResource = finder.findPhysicalResource(identifier);
				if (dependencyResource != null){
					//found in workspace
					dependencyStats.addToDependenciesInWorkspaceAsResource(dependencyResource);
					dependencyStats.addToDependenciesInWorkspaceAsString(dataSetName);
				}
				else{ //not found in workspace
					dependencyStats.addToDependenciesOutOfWorkspace(dataSetName);//tempDataSetName
				}
				//Done doing ResourceFinder code
			}
			// Every referenced name gets its own DependencyPackage, found or not, so the package
			// count matches the resource list read from the XML.
			createAndFillDependencyPkg(mainLogicalResource, dependencyResource, dataSetName,dependencyStats);
		}


		//Parse compile messages from xml (might show some or none)
		for (int i=0; i<msgTextVector.size(); i++)
		{
			// The four message vectors are read by the same index, so ErrorMsgs must have produced
			// them with equal lengths.
			String depMessageText = (String)msgTextVector.elementAt(i);
			String depMessageNumber = (String)msgNumberVector.elementAt(i);
			Integer depMessageLineNumber = (Integer)msgLineVector.elementAt(i); 
			String depMessageFile = (String)msgFileVector.elementAt(i);
			dependencyStats.addToDependenciesCompileMessageTexts(depMessageText);
			dependencyStats.addToDependenciesCompileMessageNumbers(depMessageNumber);
			dependencyStats.addToDependenciesCompileMessageLineNumbers(depMessageLineNumber);
			dependencyStats.addToDependenciesCompileMessageFiles(depMessageFile);
		}

	}
	return;		
}	

/**
 * Copies a downloaded feedback file into xmlfileout as UTF-8. It drops the file's own XML
 * declaration, DOCTYPE, banner and BUILD wrapper lines, and adds one fixed header and one BUILD
 * element, so ErrorMsgs reads a single document. It returns true only when the input existed and
 * had at least one line. An IOException is swallowed, and the result then depends only on whether
 * the header was written.
 */
private boolean prepareXMLFileForParsing( String xmlfilein, String xmlfileinEncoding,
		String xmlfileout, String originalName )
{
	String xmlQuestionMarkBeginTag = "<?";
	String xmlHeaderLine1 = "<?xml";
	String xmlDocTypeStart = "<!DOCTYPE";
	String buildTag = "<BUILD>";
	String endbuildTag = "</BUILD>";
	String headerLine1 = "<?xml version=\"1.0\" standalone=\"yes\"?>";
	String alternateHeaderLine2 = "DOCTYPE plicomp SYSTEM \"plicomp.dtd\">";
	String alternateHeaderLine3 = "DOCTYPE plicomp SYSTEM 'plicomp.dtd'>";
	String headerLine2 = "<!-- ************************************************************************************ -->";
	// headerLine0 is the same banner as headerLine2, so a file that already went through this
	// rewrite does not pick up a second banner.
	String headerLine0 = "<!-- ************************************************************************************ -->";	
	boolean wroteHeader = false;
	boolean skip = false;
	String line = "";

	Vector xmlReadIn = new Vector();
	Vector xmlWrittenOut = new Vector();

	try
	{
		// The output file is created before the input is checked, so a missing input still leaves
		// an empty work file behind while the method returns false.
		OutputStreamWriter outfile = new OutputStreamWriter(new FileOutputStream(xmlfileout),"UTF-8");
		BufferedWriter obuff = new BufferedWriter(outfile);
		boolean eof = false;
		BufferedReader ibuff;
		InputStreamReader infile = null;

		boolean foundTheXMLFile = false;
		int rc = 0;
		
		if  (rc < 0)  //command failed
			foundTheXMLFile = false;
		else
		{
			File file = new File(xmlfilein);
			if (file.exists())
			{
				// With no charset known, FileReader uses the platform default. An unsupported
				// charset name is logged and falls back to that same default.
				if (xmlfileinEncoding == null) {
					infile = new FileReader(xmlfilein);
				}
				else {
					try {
						infile = new InputStreamReader(new FileInputStream(xmlfilein), xmlfileinEncoding);
					}
					catch (UnsupportedEncodingException e){
						String msg = "ZOSErrorParsingUtility.prepareXMLFileForParsing: Unsupported encoding {0} for input XML file {1}";
						LogUtil.log(IStatus.ERROR, NLS.bind(msg, xmlfileinEncoding, xmlfilein), "com.ibm.ftt.services", e);
						infile = new FileReader(xmlfilein);

					}
				}
				foundTheXMLFile = true;
			}

		}

		if (foundTheXMLFile)
		{
			ibuff = new BufferedReader(infile);
			while (! eof)
			{
				skip = false;
				line = ibuff.readLine();
				xmlReadIn.add(line);
				if (line != null)
				{
					// The header is written only when the first line arrives, so an empty input
					// gets no header and no closing tag, and the method returns false.
					if (wroteHeader == false) 
					{
						obuff.write(headerLine1,0,headerLine1.length());
						xmlWrittenOut.add(headerLine1);
						obuff.newLine();
						obuff.write(headerLine2,0,headerLine2.length());
						xmlWrittenOut.add(headerLine2);
						obuff.newLine();
						obuff.write(buildTag,0,buildTag.length());
						xmlWrittenOut.add(buildTag);
						obuff.newLine();
						wroteHeader = true;
					}
					// Lines are trimmed before they are tested and written, so an indented "
					// <BUILD>" is still recognised, and the output loses all indentation.
					line = line.trim();
					
					//Skip the header, DOCTYPE and BUILD wrapper lines of the incoming file
					if (line.equals(buildTag) == true)
						skip = true;
					if (line.equals(endbuildTag) == true)
						skip = true;
					if (line.equals(headerLine0) == true)
						skip = true;
					// Any line starting with "<?", which includes the XML declaration, is dropped.
					// A line is also dropped if it contains either plicomp DOCTYPE text anywhere
					// in it.
					if (line.startsWith(xmlQuestionMarkBeginTag) == true)
						skip = true;
					if (line.startsWith(xmlHeaderLine1) == true)
						skip = true;
					if (line.indexOf(alternateHeaderLine2) > -1)
						skip = true;
					if (line.indexOf(alternateHeaderLine3) > -1)
						skip = true;
					if (line.startsWith(xmlDocTypeStart) == true)
						skip = true;

					if (skip == false)
					{
						obuff.write(line,0,line.length());
						xmlWrittenOut.add(line);
						obuff.newLine();
					}
				}
				else
				{
					eof = true;
				}
			}
			ibuff.close();
		}
		eof = false;

		// The closing BUILD tag is written only when the opening one was, so the output stays
		// balanced.
		if (wroteHeader == true)
		{
			obuff.write(endbuildTag,0,endbuildTag.length());
			xmlWrittenOut.add(endbuildTag);
		}
		obuff.close();
	}catch (IOException err){}

	if (wroteHeader)  
		return true;
	else
		return false;
}
/**
 * Finds the resource object associated with the name from teh resourceVector vector and returns the corresponding value in
 * the adjResourceVector vector.
 * This method works off the asumption that resourceVector and adjResourceVector have the same count and corresponding names
 * and values will be found in the two vectors at the same positions.
 *
 * @param resName the name of the particulary resource
 * @param resourceVector  the vector with the names of the resource objects as string in relation to adjResourceVector vector
 * @param adjResourceVector the vector with the adjuested values of a resource objects as IResource in relation to resourceVector vector
 * @return resource the adjuested values of a resource objects in relation to resourceVector vector
 */
private IPhysicalResource getResourceFromAdjResVector(String resName, Vector resourceVector, Vector adjResourceVector)
{
	IPhysicalResource iR = null;
	String resourceName = "";
	if (resourceVector.isEmpty() == false)
	{
		for (int i=0; i<resourceVector.size(); i++)
		{
			resourceName = (String)resourceVector.elementAt(i);
			if (resourceName.equalsIgnoreCase(resName))
			{
				// Names are compared case-insensitively and the first match wins. If
				// adjResourceVector is empty, the loop keeps going without a result and null is
				// returned.
				if (adjResourceVector.isEmpty() != true)
				{
					iR = (IPhysicalResource)adjResourceVector.elementAt(i);
					break;
				}
			}
		}
	}
	return iR;
}
private void setJobEndedWithJCLError(boolean flag){
	jclError = flag;
}
/**
 * Meaningful only after checkJobCompletionStatus has returned true for a job.
 */
public boolean didJobEndWithJCLError(){
	return jclError;
}

private void setJobEndedSuccessfully(boolean flag){
	success = flag;
}
public boolean didJobEndSuccessfully(){
	return success;
}
private void setJobEndedWithAbend(boolean flag){
	abend = flag;
}
public boolean didJobEndWithAbend(){
	return abend;
}

private void setMonitorCancelled(boolean cancelled){
	this.cancelled = cancelled;
}
/**
 * True after a cancel or an interrupted sleep during job polling, when checkJobCompletionStatus
 * returned false without a final job status.
 */
public boolean didJobGetCanclled(){
	return this.cancelled;
}

/**
 * Turns each ResourcePackage collected during parsing into a DependencyPackage in ds. Packages
 * that hold a physical resource are also added to the in-workspace resource and name lists.
 */
public void addResourcesAsDependencies(Vector<ResourcePackage> listOfResourcePackages, DependencyStats ds, IAbstractResource mainLogicalResource)
{
	//Loop though list of resource packages and create and fill dependency packages 
	DependencyPackage currentDependencyPackage = null;
	IContainer dependencySubProject = null;
	
	for (int i=0; i<listOfResourcePackages.size(); i++)
	{
		currentDependencyPackage = new DependencyPackage();
		ResourcePackage tempRP = listOfResourcePackages.elementAt(i);
		IPhysicalResource pres = null;
		String resName = null;
		
		// With a null main resource, as parseDependenciesFromEachXMLFileNew passes, no subproject
		// is set and the main logical file is null.
		if (  (mainLogicalResource  != null) && mainLogicalResource.isLogical()) 
		{  
			dependencySubProject = PBResourceMvsUtils.getSubprojectForLogical(mainLogicalResource);
			currentDependencyPackage.setDependencyFileSubProject(dependencySubProject);
		}
		
		currentDependencyPackage.setDependencyMainLogicalFile(mainLogicalResource);
		if ((pres = tempRP.getResAsPhysical()) != null)
		{
			//Update dependency package
			pres = tempRP.getResAsPhysical();
			resName = tempRP.getResourceFileName();
			currentDependencyPackage.setDependencyFilePhysicalResource(pres);
			ds.addToDependenciesInWorkspaceAsResource(pres);
			currentDependencyPackage.setDependencyFileInWorkspaceAsString(resName);
			ds.addToDependenciesInWorkspaceAsString(resName);
			
		}
		else //not in the workspace
		{
			currentDependencyPackage.setDependencyFileOutOfWorkspaceAsString(resName);
		}
		addDependencyPkgToStats(currentDependencyPackage,ds);
	}
}

/**
 * Builds one DependencyPackage for a single referenced name. The name is stored as in-workspace or
 * out-of-workspace depending on whether the resource was resolved. The ds counter lists are left
 * to the caller; parseDependencies updates them just before calling this.
 */
public void createAndFillDependencyPkg(IAbstractResource mainLogicalResource, IPhysicalResource dependencyFilePhysicalResource,String dataSetName, DependencyStats ds)
{
	DependencyPackage currentDependencyPackage = new DependencyPackage();
	IContainer dependencySubProject = null;
	
	if (  (mainLogicalResource  != null) && mainLogicalResource.isLogical()) 
	{  
		dependencySubProject = PBResourceMvsUtils.getSubprojectForLogical(mainLogicalResource);
		currentDependencyPackage.setDependencyFileSubProject(dependencySubProject);
	}

	currentDependencyPackage.setDependencyMainLogicalFile(mainLogicalResource);

	if (dependencyFilePhysicalResource != null)
	{
		currentDependencyPackage.setDependencyFilePhysicalResource(dependencyFilePhysicalResource);

		currentDependencyPackage.setDependencyFileInWorkspaceAsString(dataSetName);
	}
	else
	{
		currentDependencyPackage.setDependencyFileOutOfWorkspaceAsString(dataSetName);
	}

	addDependencyPkgToStats(currentDependencyPackage,ds);
}

public void addDependencyPkgToStats(DependencyPackage dp, DependencyStats ds)

{
	ds.addToDependencyPackages(dp);
}

public String getMapKeyForTempDSN(String fileName)
{
	// The map key for a temporary data set is its name exactly as given.
	return fileName;
}

/**
 * Splits a DSN(MEMBER) name and resolves it through the z/OS physical resource finder on the
 * catalog's system. A name without a parenthesis is looked up with an empty member name.
 */
public IPhysicalResource getIPhysicalResourceFromPDS(String dataSetName, IZOSCatalog root){
	IPhysicalResource foundResource = null;
	char openParenchar = '(';
	String fDatasetName = "";
	String fMemberName = "";

	int start = dataSetName.indexOf(openParenchar);
	int end = dataSetName.indexOf(')');

	if (! (start >= end && start != -1)) {
		if (!(start < 0 && end >= 0)) {
			if (!(start >= 0 && end < 0)) {
				if (end != -1) {
					if (end != dataSetName.length()-1) {
						if (dataSetName.length() > end) {
							char nextChar = dataSetName.charAt(end+1);
						}
					}
				}
			}
		}
	}
	// For example, USER.SRC(PGM) has the parenthesis at index 8 and the closing one at 12, giving
	// data set USER.SRC and member PGM.
	if (start != -1){
		fDatasetName = dataSetName.substring(0,start);
	}
	else{
		fDatasetName = dataSetName;
	}

	if (start >= 0 && end >= 0) {
		fMemberName = dataSetName.substring(start+1, end);
	}
	//do ResourceFinder code here
	IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
	identifier.setDataSetName(fDatasetName);
	identifier.setMemberName(fMemberName);
	identifier.setSystem(root.getSystem().getName());
	ZOSPhysicalResourceFinderImpl finder = (ZOSPhysicalResourceFinderImpl)ResourcesCorePlugin.getPhysicalResourceFinder("zos");
	foundResource = finder.findPhysicalResource(identifier);

	return foundResource;

}

public void addMarkerToListOfMarkers(Map attrib)
{
	// Markers are only queued here. They reach the error list when writeOutMarkerToRemoteErrorList
	// is called.
	mainMarkerVector.addElement(attrib);
}

public void writeOutMarkerToRemoteErrorList() {
	IProgressMonitor monitor = null;
	// A null monitor means every queued marker is attached with no chance to cancel.
	writeOutMarkerToRemoteErrorList(monitor);
}
public void writeOutMarkerToRemoteErrorList(IProgressMonitor monitor) {
	int intervalChecker = 0;
	Map attrib;
	// Because the counter starts at 1, the first cancellation check happens on the 50th marker and
	// later checks every 51 markers. Markers attached before a cancel stay attached.
	intervalChecker++;
	for (int vi=0; vi<mainMarkerVector.size(); vi++)
	{
		if (++intervalChecker > 50){
			intervalChecker = 0;
			if ( monitor != null && monitor.isCanceled()) {
				monitor.done();
				return; //cancelled
			}
		}
		attrib = (Map)mainMarkerVector.elementAt(vi);
		// The false argument stops a refresh after each marker, so a long list is not refreshed
		// once per entry.
		RemoteActionHelper.attachMarker(attrib, "com.ibm.tpf.connectionmgr.zOSProblemMarker", false); //don't refresh when each marker is posted
	}		
}
/**
 * Blocks until the job completes, polling JES once a second. It returns false on cancel, on an
 * interrupt, or when there is no system image or JES subsystem, and true once the job has
 * finished.
 */
public boolean checkJobCompletionStatus(String jobId, IZOSSystemImage systemImage, String subProjectName, IProgressMonitor monitor){
	boolean done = false;
	JESSubSystem jes = null;
	if (subProjectName == null){
		monitor.subTask(NLS.bind(CoreResourcesResources.WaitingForJob, new Object[]{jobId}));
	}
	else{
		monitor.subTask(NLS.bind(CoreResourcesResources.BuildingWaitingForJob, new Object[]{subProjectName, jobId})); 		
	}
	if (systemImage != null) {
		// Without a JES subsystem for the image, no polling happens and false is returned without
		// setting any flag.
		jes = PBResourceMvsUtils.getJMSubSystem(systemImage);
		if (jes != null) {
			while(!done) {
				if ( monitor != null&&monitor.isCanceled()) {
					this.setMonitorCancelled(true);
					return false;
				}
				// The JES connection is asked about the job on each pass. The monitor is checked
				// first, so a cancel takes effect within about one second.
				done = jes.getJMConnection().isJobCompleted(jobId);
				if (!done) {
					//wait a second before polling again
					try {
						// An interrupted sleep is treated like a cancel: the cancelled flag is set
						// and polling stops.
						Thread.sleep(1000);
					}
					catch (InterruptedException e) {
						this.setMonitorCancelled(true);
						return false;
					}
				}
				
				// Let the display process pending UI events while waiting.
				Display display = Display.getCurrent();
				// Display.getCurrent is null off the UI thread, so pending UI events are pumped
				// only when this runs on the UI thread. readAndDispatch returns false once the
				// queue is empty.
				while (display != null &&
						display.readAndDispatch()) {
				}
			}
			// The three outcome checks are independent, so more than one flag can be set for the
			// same job.
			if (done){
				if (jes.getJMConnection().didJobEndWithJCLError(jobId)){
					setJobEndedWithJCLError(true);
				}
				if (jes.getJMConnection().didJobEndWithAbend(jobId)){
					setJobEndedWithAbend(true);
				}
				if (jes.getJMConnection().didJobEndNormally(jobId)){
					setJobEndedSuccessfully(true);
				}
				Trace.trace(this,"com.ibm.ftt.services",Trace.FINE,"Found the Job "+jobId +" :the job is has finished executing");
				return true;
			}
			else{
				return done;
			}			
		}
	}
	return done;
}
/**
 * Parses the dependencies and compile messages from an error feedback XML file.
 */
private boolean parseDependenciesNew(IFile xmlFile,String xmlFileName,IZOSCatalog root,IContainer subproject,
		Object preProcessResource, Vector<PreprocessPackage> vPPPkg, 
		int stepct,Vector<ResourcePackage> listOfResourcePackages, 
		DependencyStats dependencyStats)
throws CoreException { 
	// A null monitor makes the parse impossible to cancel and suppresses its progress sub-task.
	IProgressMonitor monitor = null; //won't be cancellable
	return parseDependenciesNew(xmlFile, xmlFileName, root, subproject, preProcessResource, vPPPkg, stepct, 
			listOfResourcePackages, dependencyStats, monitor);
}
/**
 * Parses the dependencies and compile messages from an error feedback XML file.
 */
private boolean parseDependenciesNew(IFile xmlFile,String xmlFileName,IZOSCatalog root,IContainer subproject,
		Object preProcessResource, Vector<PreprocessPackage> vPPPkg, 
		int stepct,Vector<ResourcePackage> listOfResourcePackages, 
		DependencyStats dependencyStats, IProgressMonitor monitor)
throws CoreException
{
	
	// Works like parseXMLOutputPostTPFErrors but fills resource packages and dependencyStats
	// instead of queuing markers, and does no code page conversion of names.
	if (monitor != null){
		monitor.subTask(CoreResourcesResources.CheckDependenciesProgressMessage_Parsing_Dependencies);
	}
	char openParenchar = '(';
	String ddSysin = "DD:SYSIN";
	String COMBINEDXMLFilename = "compile.xml";

	String mappedXMLFileName = xmlFile.getLocation().toString();
	String mappedXMLFileEncoding= xmlFile.getCharset();
	String path001 = xmlFile.getLocation().removeLastSegments(1).toString();
	// The work file sits beside the download under the fixed name compile.xml, so each feedback
	// file reuses the same work file.
	COMBINEDXMLFilename = path001 + "\\" + COMBINEDXMLFilename;
	
	String originalXMLFileName = xmlFileName;
	boolean combinedXMLFiles = false;
	// A feedback file produced for a preprocessed resource is read as downloaded, without the
	// BUILD rewrite.
	if (preProcessResource != null){ //preprocessor XML is used as is
		combinedXMLFiles = true;
		COMBINEDXMLFilename = mappedXMLFileName; //No change is needed
	}
	else{
		combinedXMLFiles = prepareXMLFileForParsing(mappedXMLFileName,mappedXMLFileEncoding,COMBINEDXMLFilename,originalXMLFileName);
	}
	
	if (combinedXMLFiles == true)
	{
		ErrorMsgs parsedOutput = new ErrorMsgs();
		File combinedXMLFile = new File(COMBINEDXMLFilename);
		// A downloaded name containing ERRWDZ is read as UTF, rewritten by xmlFileMigration into
		// the package layout at the same path plus .xml, and read again. The compile.xml work file
		// is not used for it.
		if (mappedXMLFileName.indexOf("ERRWDZ")>-1) //ERRWDZ files are migrated to the newer format first
		{
			parsedOutput.readUTF(mappedXMLFileName);
			String migXMLFileName = xmlFileMigration(parsedOutput,mappedXMLFileName); 
			parsedOutput = new ErrorMsgs();//create a new ErrorMsgs since encoding for the xml file has been changed
			parsedOutput.read(migXMLFileName);

		}
		else {
			if (combinedXMLFile.exists() == false) return false; //Somehow the work file is not here.
			parsedOutput.read(COMBINEDXMLFilename);
		}
		if (monitor != null && monitor.isCanceled()) {
			monitor.done();
			return false;
		}

		Vector validityResourceVector = parsedOutput.getCmpMsgResourceVector();
		Vector validityMsgFileVector = parsedOutput.getCmpMsgFileVector();
		Vector validityMsgNumberVector = parsedOutput.getCmpMsgNumberVector();
		// The file counts as well formed when it lists at least one resource and its message file
		// and message number vectors have equal length. Anything else ends in the popup and a
		// CoreException.
		if (validityResourceVector.size() >= 1 && validityMsgFileVector.size() == validityMsgNumberVector.size())
		{
			Vector msgFileNumberVector = parsedOutput.getFileNumberVector();
			// A leading file number of -1 is dropped, so the numbers line up with the resource
			// names by position.
			if (msgFileNumberVector.size() > 0 && ((String)msgFileNumberVector.elementAt(0)).equalsIgnoreCase("-1"))
				msgFileNumberVector.remove(0);
			Vector msgNumberVector = parsedOutput.getCmpMsgNumberVector();
			Vector msgLineVector = parsedOutput.getCmpMsgLineVector();
			Vector msgFileVector = parsedOutput.getCmpMsgFileVector();
			Vector msgTextVector = parsedOutput.getCmpMsgTextVector();
			// If msgFile vector contains the empty string, remove that message from all message vectors
			for (int i = 0; i < msgFileVector.size(); i++) {
				// Stepping back after a removal keeps i on the element that slid into place. For
				// message files [A, "", B], index 1 is removed, i drops to 0, and the next pass
				// sees B at index 1.
				if ( ((String)msgFileVector.elementAt(i)).trim().equalsIgnoreCase("") ) {
					msgFileVector.remove(i);
					msgNumberVector.remove(i);
					msgLineVector.remove(i);
					msgTextVector.remove(i);
					--i;
				}
			}
			Vector resourceVector = parsedOutput.getCmpMsgResourceVector();
			Vector<String> outFileNameVector = parsedOutput.getPPOutFileNameVector();
			Vector outFileNumberVector = parsedOutput.getPPOutFileNumberVector();
			String statementTable = parsedOutput.getPPOutputStatementTable();
			Vector<String> ifrtFileNumbers = parsedOutput.getFileNumberVector();
			if (ifrtFileNumbers.elementAt(0).equalsIgnoreCase("-1"))
				ifrtFileNumbers.remove(0);
			Vector<String> ofrtFileNumbers = parsedOutput.getPPOutFileNumberVector();
			if (ofrtFileNumbers.size() > 0 && ofrtFileNumbers.elementAt(0).equalsIgnoreCase("-1"))
				ofrtFileNumbers.remove(0);
			String PPOutputFileName = parsedOutput.getPreProcessedFileName();
			String PPoriginalSourceFileName= parsedOutput.getOriginalSourceFileName();
			Vector cmpStatementTableVector = parsedOutput.getCmpStatementTableVector();
			// The package records this step's input and output file tables and its statement
			// table. It is appended to vPPPkg only after the resources were recorded, so
			// resourceWasGenerated checks just the outputs of earlier steps.
			PreprocessPackage pppkg = new PreprocessPackage();
			pppkg.setIfrtFiles(resourceVector);
			pppkg.setOfrtFiles(outFileNameVector);
			pppkg.setPreprocessStatementTable(statementTable);
			pppkg.setIfrtFileNumbers(ifrtFileNumbers);
			pppkg.setOfrtFileNumbers(ofrtFileNumbers);
			
			Vector adjResourceVector = new Vector();
			IAbstractResource jclFileResource = null;
			for (int vi=0; vi<resourceVector.size(); vi++)
			{
				String tempResource = (String)resourceVector.elementAt(vi);
				// Entries ending in '?' and the DD:SYSIN entry are not files to resolve; they add
				// a null placeholder to adjResourceVector instead.
				char endChar = tempResource.charAt(tempResource.toString().length()-1);
				if ((endChar != '?') && ! (tempResource.trim().equals(ddSysin) == true)){
					String dataSetName = tempResource.trim();
					IPhysicalResource dependencyResource = null;
					// A name without a parenthesis is resolved from the catalog, and only a
					// resource that is found becomes a ResourcePackage.
					if (tempResource.indexOf(openParenchar) < 0){
						dependencyResource = (IZOSResource)root.findMember(dataSetName);
						if (monitor != null && monitor.isCanceled()) {
							monitor.done();
							return false;
						}
						if (dependencyResource != null){
							//found in workspace
							adjResourceVector.addElement(dependencyResource);
							addResourcePackageToList(tempResource, dependencyResource, null,listOfResourcePackages,vPPPkg,stepct);
						}

					}
					else{
						Object foundResource = null;
						String fDatasetName = "";
						String fMemberName = "";

						int start = dataSetName.indexOf(openParenchar);
						int end = dataSetName.indexOf(')');

						if (! (start >= end && start != -1)) {
							if (!(start < 0 && end >= 0)) {
								if (!(start >= 0 && end < 0)) {
									if (end != -1) {
										if (end != dataSetName.length()-1) {
											if (dataSetName.length() > end) {
												char nextChar = dataSetName.charAt(end+1);
											}
										}
									}
								}
							}
						}
						if (start != -1){
							fDatasetName = dataSetName.substring(0,start);
						}
						else{
							fDatasetName = dataSetName;
						}
						
						if (start >= 0 && end >= 0) {
							fMemberName = dataSetName.substring(start+1, end);
						}
						//do ResourceFinder code here
						if (fDatasetName.startsWith("/")) { //uss path
							IUSSSystem ussSys = PBResourceUssUtils.findSystem(root.getSystem().getName());
							if (ussSys != null) {
								IRemoteFile remoteFile  = PBResourceUssUtils.findResource(ussSys, new Path(fDatasetName));
								IHFSRoot hfsroot = PBResourceUssUtils.createRoot(ussSys);
								if (hfsroot != null && remoteFile != null) {
									foundResource = PBResourceUssUtils.createResource(hfsroot, remoteFile);
								}
							}					
						}
						else { //dataset.member
							// Any other name is a data set member and is resolved through the z/OS
							// physical resource finder.
							IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
							identifier.setDataSetName(fDatasetName);
							identifier.setMemberName(fMemberName);
							identifier.setSystem(root.getSystem().getName());
							ZOSPhysicalResourceFinderImpl finder = (ZOSPhysicalResourceFinderImpl)ResourcesCorePlugin.getPhysicalResourceFinder("zos");
							foundResource = finder.findPhysicalResource(identifier);
						}
						if (monitor != null && monitor.isCanceled()) {
							monitor.done();
							return false;
						}
						if (foundResource != null) {
							addResourcePackageToList(tempResource, (IPhysicalResource)foundResource, null,listOfResourcePackages,vPPPkg,stepct);
						}

					}
				}	
				else{
					adjResourceVector.addElement(jclFileResource);
				}
			}
			//before msgloop begins    
			vPPPkg.add(pppkg);

			for (int i=0;i<listOfResourcePackages.size();i++){
				ResourcePackage tempRP = listOfResourcePackages.elementAt(i);
				tempRP.getResAsPhysical();
			}
			// Every remaining compile message is copied into dependencyStats by index. The
			// empty-file messages were removed from all four vectors above, so the indexes still
			// match.
			for (int i=0; i<msgTextVector.size(); i++)
			{
				String depMessageText = (String)msgTextVector.elementAt(i);
				String depMessageNumber = (String)msgNumberVector.elementAt(i);
				Integer depMessageLineNumber = (Integer)msgLineVector.elementAt(i); 
				String depMessageFile = (String)msgFileVector.elementAt(i);
				dependencyStats.addToDependenciesCompileMessageTexts(depMessageText);
				dependencyStats.addToDependenciesCompileMessageNumbers(depMessageNumber);
				dependencyStats.addToDependenciesCompileMessageLineNumbers(depMessageLineNumber);
				dependencyStats.addToDependenciesCompileMessageFiles(depMessageFile);
			}
		} //it was a good xml file
		else{ //it was not a good xml file, show bad xml error popup if we haven't already done it
			if (displayedXMLError2 == false){
				displayedXMLError2 = true;
				//Show error popup
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						Display display= Display.getCurrent();
						Shell shell= display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
						MessageDialog.openError(shell, CoreResourcesResources.EmptyErrorFeedbackFileTitle, CoreResourcesResources.BadErrorFeedbackFileFormatMessage);
					}
				});
			}
			// The CoreException leads the caller to log and move on
			// to the next feedback file.
			Status status = new Status(IStatus.ERROR, "com.ibm.ftt.services", -1, CoreResourcesResources.BadErrorFeedbackFileFormatMessage, null);
			// The CoreException makes the caller log this file and go on to the next one in the
			// group.
			throw new CoreException(status);
		}
		
	} //end if combined xml files true
	else{ //does the error feedback xml exist? It is not always necessary to build.
		// This branch means the download was missing or empty. Only the first such file shows a
		// popup, and the method still returns true.
		if (displayedXMLError == false) {
			displayedXMLError = true;
			//Show error popup
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					Display display= Display.getCurrent();
					Shell shell= display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
					MessageDialog.openError(shell, CoreResourcesResources.EmptyErrorFeedbackFileTitle, CoreResourcesResources.EmptyErrorFeedbackFileMessage);
				}
			});
		}
	}	
	return true; 
}	

/**
 * Looks up a package by file name, case-insensitively. The physicalResource argument only selects
 * this overload and is not read. With no break, the last match wins, although
 * addResourcePackageToList keeps names unique.
 */
public IPhysicalResource getResourceFromResourcePackageList(String resourceFileName, IPhysicalResource physicalResource,	Vector<ResourcePackage> listOfResourcePackages)
{
	IPhysicalResource retval = null;
	for (int i=0;i<listOfResourcePackages.size();i++){
		ResourcePackage tempRPkg = listOfResourcePackages.elementAt(i);
		String tempFileName = tempRPkg.getResourceFileName();
		if (tempFileName.equalsIgnoreCase(resourceFileName)){
			retval = tempRPkg.getResAsPhysical();
		}
	}

	return retval;
} 


/**
 * The logical lookup returns the first package whose name matches, ignoring case, or null.
 */
public IAbstractResource getResourceFromResourcePackageList(String resourceFileName, IAbstractResource logicalResource,	Vector<ResourcePackage> listOfResourcePackages)
{
	IAbstractResource retval = null;
	for (int i=0;i<listOfResourcePackages.size();i++){
		ResourcePackage tempRPkg = listOfResourcePackages.elementAt(i);
		String tempFileName = tempRPkg.getResourceFileName();
		if (tempFileName.equalsIgnoreCase(resourceFileName)){
			retval = tempRPkg.getResAsLogical();
			break;
		}
	}

	return retval;
} 

/*
 * I am currently keeping the resource passed in as the resource from xml if the file is the main buildable resource/ or a member of the main resources package.
 * If the resource to pass in is not gotten directly from xml or not the main buildable resource or not a member of main buildable resource package, then I pass null
 * for the resource.
 */

public void addResourcePackageToList(String resourceFileName, IPhysicalResource physicalResource, IAbstractResource logicalResource,
		Vector<ResourcePackage> listOfResourcePackages,Vector<PreprocessPackage> vPPPkg, int stepct)
{
	// Names are compared ignoring case, so USER.SRC(A) and user.src(a) count as one package. At
	// step 0 every new name is added. At later steps a name that an earlier preprocess step listed
	// as an output file is left out, so generated files never become packages.
	boolean duplicateResource = false;
	if (stepct == 0){ //main file to build
		for (int i=0;i<listOfResourcePackages.size();i++){
			ResourcePackage tempRPkg = listOfResourcePackages.elementAt(i);
			String tempFileName = tempRPkg.getResourceFileName();
			if (tempFileName.equalsIgnoreCase(resourceFileName)){
				duplicateResource = true;
				break;
			}
			else{
				//not a duplicate - keep going
			}
		}
		if (duplicateResource == false){
			ResourcePackage resourcepkg = new ResourcePackage();	
			resourcepkg.setResourceFileName(resourceFileName);

			resourcepkg.setResAsLogical(null);
			resourcepkg.setResAsPhysical(null);
			if (physicalResource != null){
				resourcepkg.setResAsPhysical(physicalResource);
			}
			if (logicalResource != null){
				resourcepkg.setResAsLogical(logicalResource);
			}

			listOfResourcePackages.add(resourcepkg);
		}
	}//end of special code relating to stepcount 0

	else{ //after main file to build
		for (int i=0;i<listOfResourcePackages.size();i++){
			ResourcePackage tempRPkg = listOfResourcePackages.elementAt(i);
			String tempFileName = tempRPkg.getResourceFileName();
			if (tempFileName.equalsIgnoreCase(resourceFileName)){
				//we already have an entry for this file. Duplication not needed.
				duplicateResource = true;
				break;
			}
			else{
				//not a duplicate - keep going
			}
		}
		if (duplicateResource  == false){
			// For example, if step 0's package lists OUT.TEMP(PGM) as an output, step 1 reporting
			// OUT.TEMP(PGM) as a resource adds nothing.
			if (!resourceWasGenerated(resourceFileName, vPPPkg)){
				ResourcePackage resourcepkg = new ResourcePackage();	
				resourcepkg.setResourceFileName(resourceFileName);

				resourcepkg.setResAsLogical(null);
				resourcepkg.setResAsPhysical(null);
				if (physicalResource != null){
				resourcepkg.setResAsPhysical(physicalResource);
				}
				if (logicalResource != null){
				resourcepkg.setResAsLogical(logicalResource);
				}
				listOfResourcePackages.add(resourcepkg);
			}

		}
	}
}
/**
 * Scans the output file tables of the preprocess packages recorded so far, ignoring case, and
 * returns at the first hit.
 */
boolean resourceWasGenerated(String resourceFileName,Vector<PreprocessPackage> vPPPkg){
	boolean retval = false;
	PreprocessPackage ppkg = null;
	int sz = vPPPkg.size();
	for(int i = 0;i<sz;i++){
		ppkg = vPPPkg.elementAt(i);
		int outfilescount= ppkg.getOutputFileCount();
		Vector<String> filenames = ppkg.getOfrtFiles();
		for (int j=0;j<ppkg.getOfrtFiles().size();j++){
			String currentOutFileName= filenames.elementAt(j);
			if (currentOutFileName.equalsIgnoreCase(resourceFileName)){
				retval = true;
				break;
			}
		}
		if (retval == true)
			return retval;
	}
	return retval;
}
/**
 * Maps a line of a generated file back through the preprocess steps to the original source line.
 * It walks the packages newest first. In each one it finds the file's number in the output table,
 * looks up "line,number" in that step's statement table, and takes the input line and file number
 * from the entry. The input file table then turns that number into the file name used for the next
 * older step.
 */
StatementWalkbackPackage getStatementWalkbackPackage(String resourceFileName,Integer lineNumberofError,String fileNumber,Vector<PreprocessPackage> vPPPkg,Vector<ResourcePackage> listOfResourcePackages){
	PreprocessPackage ppkg = null;
	int sz = vPPPkg.size();
	int outfilescount = 0;
	StatementWalkbackPackage swp = new StatementWalkbackPackage();
	Vector<String> inputfilenames;
	Vector<String> inputfilenumbers;
	Vector<String> outputfilenames;
	Vector<String> outputfilenumbers;
	
	String tempFileNameStr = "";
	String tempFileNumStr = "";
	String stmtTblKey = "";
	String currentCoordinate = "";
	String iln = "";
	String ifn = "";
	swp.setStatementNumber(lineNumberofError.toString());
	swp.setFileName(resourceFileName);
	swp.setFileNumber(fileNumber);
	String lineNumStr = lineNumberofError.toString();
	// The search starts from the step's own line and file. Any step that has no output entry for
	// the current file is skipped without changing the result.
	for(int i = sz-1;i>-1;i--){ //go backwards
		ppkg = vPPPkg.elementAt(i);
		outfilescount= ppkg.getOutputFileCount();
		outputfilenames = ppkg.getOfrtFiles();
		outputfilenumbers = ppkg.getOfrtFileNumbers();
		tempFileNumStr = "";
		//get file number from file name
		for (int j=0;j<outputfilenames.size();j++){
			String currentOutFileName= outputfilenames.elementAt(j);
			if (currentOutFileName.equalsIgnoreCase(resourceFileName)){
				String currentOutFileNumber= outputfilenumbers.elementAt(j);
				tempFileNumStr = currentOutFileNumber;
				strToInt(tempFileNumStr);
				break;
			}
		}

		if (tempFileNumStr != null && !tempFileNumStr.equalsIgnoreCase("") && !lineNumStr.equalsIgnoreCase("")){
			stmtTblKey = lineNumStr+ ","+tempFileNumStr.trim();
			currentCoordinate = ppkg.getStatementTableEntry(stmtTblKey);	//get current coordinate
			if (!currentCoordinate.equalsIgnoreCase("")){
				//get iln and ifn from currentCoord
				StringTokenizer entrytok = new StringTokenizer(currentCoordinate, " \t\n\r\f(),", false);

				entrytok.nextToken();//get rid of output line number
				entrytok.nextToken();//get rid of 1
				iln = entrytok.nextToken();
				ifn = entrytok.nextToken();
				inputfilenumbers = ppkg.getIfrtFileNumbers();
				inputfilenames = ppkg.getIfrtFiles();
				//compare ifn to inputjfn[i] to see which file name to use
				for (int j=0; j<inputfilenumbers.size(); j++)
				{
					if ( inputfilenumbers.elementAt(j).equalsIgnoreCase(ifn) ) //found the right number
					{
						tempFileNameStr = inputfilenames.elementAt(j).toString();
						swp.setStatementNumber(iln);
						swp.setFileNumber(ifn);
						swp.setFileName(tempFileNameStr);
						break;
					}
				}

			}
			lineNumStr = iln;  //current file becomes the previous file
			resourceFileName = tempFileNameStr; //resourceFileName changes for the next time around, and only here
		}
	}
	return swp;
}

public void postErrorsToTaskList(IPhysicalResource resource, Vector<ErrorFeedbackGrouping> vefg, String markerResolver, Map<String,String> hostToLocalNameMap){
	// A null monitor processes every group with no cancellation.
	IProgressMonitor monitor = null; //not cancellable
	postErrorsToTaskList(resource, vefg, markerResolver, hostToLocalNameMap, monitor);
}

/**
 * Unlike the logical entry point, the subproject passed to parsing is null, so markers name the
 * host data set. The XML's local code page is copied from the source instead of being forced to
 * UTF8. The preprocessed resource comes from getPhysicalResourcePreprocessed.
 */
public void postErrorsToTaskList(IPhysicalResource resource, Vector<ErrorFeedbackGrouping> vefg, String markerResolver, Map<String,String> hostToLocalNameMap, HashMap<String,IFile> localtoRemoteMap, IProgressMonitor monitor){
	IZOSSystemImage system = (IZOSSystemImage)resource.getSystem();
	IZOSCatalog root = null;
	if (system != null) {
		root = (IZOSCatalog)system.getRoot();
	}
	if (root == null) {
	return;  //give up since no root was found for this system.
	}

	for (int g=0;g<vefg.size();g++){//g is for Group
		ErrorFeedbackGrouping efg = vefg.elementAt(g);
		int stepct=0;
		for (int i=0;i<efg.getGlistOfErrorFeedbackFiles().size();i++){
			ZOSErrorFeedbackFileLinkedWithResource xf = efg.getGlistOfErrorFeedbackFiles().elementAt(i);
			IPhysicalResource physicalPreProcessResource= xf.getPhysicalResourcePreprocessed();
			String xmlFileName = xf.getErrorFeedbackXMLFileName();
			IZOSSequentialDataSet xmlSeqDS = ((IZOSSequentialDataSet)root.findMember(xmlFileName));
			Trace.trace(this,"com.ibm.ftt.services",Trace.FINE,"Parsing XML file " +xmlFileName);
			if (xmlSeqDS != null){
				IMVSResource mvsResource =  ((ZOSSequentialDataSetImpl)xmlSeqDS).getMvsResource();
				// The code pages are adjusted only when the built resource is a z/OS resource,
				// because only that type exposes the file mapping to copy from.
				if (resource instanceof IZOSResource) {
					/*
					 * If the code pages associated with the temp XML data set are not the same as those of the
					 * source, use the code pages of the source.
					 */
					boolean doOverride = false;
					IMVSFileMapping srcMapping = ((IZOSResource)resource).getMVSFileMapping();
					IMVSFileMapping xmlMapping = xmlSeqDS.getMVSFileMapping();
					if (! xmlMapping.getHostCodePage().equals(srcMapping.getHostCodePage())) {
						xmlMapping.setHostCodePage(srcMapping.getHostCodePage());
						doOverride = true;
					}
					if (! xmlMapping.getLocalCodePage().equals(srcMapping.getLocalCodePage())) {
						xmlMapping.setLocalCodePage(srcMapping.getLocalCodePage());
						doOverride = true;
					}
					if (doOverride)  {
						xmlSeqDS.setMVSFileMappingOverride((MVSFileMapping)xmlMapping);
					}
				}
				IFile file = null;
			    try {
			    	file = mvsResource.getFile(null); 

			    }
			    catch (RemoteFileException e1){
			    	// Download failures are logged without the exception object, file stays null,
			    	// and parsing of this file is skipped.
			    	LogUtil.log(IStatus.ERROR, "ZOSErrorParsingUtility.postErrorsToTaskList(IPhysicalResource), exception occured while doing getFile()  " + e1, "com.ibm.ftt.services");
			    }
			    catch (InterruptedException e1){
			    	LogUtil.log(IStatus.ERROR, "ZOSErrorParsingUtility.postErrorsToTaskList(IPhysicalResource), interruptedException " + e1, "com.ibm.ftt.services");
			    }
				try {
					if (file != null)
						parseXMLOutputPostTPFErrors(file,xmlFileName,root,null,physicalPreProcessResource, markerResolver, hostToLocalNameMap, efg.getGvppkg(), stepct,efg.getGlistOfResourcePackages(), localtoRemoteMap, monitor);
					if ( monitor != null && monitor.isCanceled()) {
						monitor.done();
						return; //cancelled
					}
				}
				catch ( CoreException e1){
			    	LogUtil.log(IStatus.ERROR, "ZOSErrorParsingUtility.postErrorsToTaskList(IPhysicalResource) Parsing the xml file " + xmlFileName+ " failed" + e1, "com.ibm.ftt.services");
				  }
						// The data set is deleted after parsing, whether or not the parse
						// succeeded.
						try {
						xmlSeqDS.delete(true,null);
					}
					catch (OperationFailedException e1){
					   	LogUtil.log(IStatus.ERROR, "ZOSErrorParsingUtility.postErrorsToTaskList(IPhysicalResource) Deletion of error feedback xml file failed: " + xmlSeqDS.getName() + e1, "com.ibm.ftt.services");
					}
				}
				stepct++;
			}
		}
	// Every queued marker is attached once all groups were parsed, unless a cancel returned
	// earlier.
	writeOutMarkerToRemoteErrorList(monitor);
	return;
}

public void postErrorsToTaskList(IPhysicalResource resource, Vector<ErrorFeedbackGrouping> vefg, String markerResolver, Map<String,String> hostToLocalNameMap, IProgressMonitor monitor){
	// A null local-to-remote map means markers always point at the host member or its mapped local
	// name, never at a local copy.
	postErrorsToTaskList(resource, vefg, markerResolver, hostToLocalNameMap, null, monitor);
}
public int strToInt(String passedString)
{
	// Builds the value from the reversed string, multiplying each digit by 1, 10, 100 and so on.
	// For example, "305" reversed is "503": 5*1 + 0*10 + 3*100 = 305. Leading zeros add nothing,
	// so "0012" gives 12, and an empty string gives 0.
	int xnum = 0;
	int xaccum = 0;
	int xplaces = 1;
	StringBuffer revStrNumberBuff = new StringBuffer(passedString);
	String revStrNumber = new String(revStrNumberBuff.reverse());
	for(int j=0;j<revStrNumber.length();j++)
	{
		Character NumberChar = new Character(revStrNumber.charAt(j));
		xnum = Character.digit(NumberChar.charValue(),10);	        
		xnum = xnum * xplaces;
		xaccum = xaccum + xnum;  
		xplaces = xplaces * 10;
	}     
	return xaccum;
}
/**
 * returns the fileNumber or returns "1" if the file name fileName was not found in fileNameVector
 * @param fileName String to look for in fileNameVector
 * @param fileNameVector Vector that contains the fileName
 * @param fileNumberVector the correct numerical value for the corresponding fileName ocurrance in filenamevector
 * @return fileNumber the correct number fileName's positional occurrance in fileNameVector is in same occurrance as fileNumber in fileNumberVector
 */
public String getFileNumberFromFileName(String fileName, Vector<String> fileNameVector, Vector<String> fileNumberVector)
{
	// The vectors are matched by position and names are compared ignoring case. If the name sits
	// at index 2 of fileNameVector, the value at index 2 of fileNumberVector is returned.
	String retval = "1";
	String tempNameStr = "";
	for (int i=0; i<fileNameVector.size(); i++)
	{
		tempNameStr = fileNameVector.elementAt(i);
		if (tempNameStr.equalsIgnoreCase(fileName))
		{
			retval = fileNumberVector.elementAt(i);
			break;
		}

	}
	return retval;
}

private boolean parseXMLOutputPostTPFErrors(IFile xmlFile,String xmlFileName,IZOSCatalog root,IContainer subproject,
		Object preProcessResource, String markerResolverID, Map<String,String> hostToLocalNameMap, Vector<PreprocessPackage> vPPPkg, 
		int stepct,Vector<ResourcePackage> listOfResourcePackages )throws CoreException{
	// Delegates with a null monitor, so the parse cannot be cancelled.
	IProgressMonitor monitor = null;
	return parseXMLOutputPostTPFErrors(xmlFile, xmlFileName, root, subproject, preProcessResource, markerResolverID, hostToLocalNameMap, vPPPkg, stepct, 
			listOfResourcePackages, monitor);  //no cancellation

}

private boolean parseXMLOutputPostTPFErrors(IFile xmlFile,String xmlFileName,IZOSCatalog root,IContainer subproject,
		Object preProcessResource, String markerResolverID, Map<String,String> hostToLocalNameMap, Vector<PreprocessPackage> vPPPkg, 
		int stepct,Vector<ResourcePackage> listOfResourcePackages, IProgressMonitor monitor )throws CoreException{
	// Delegates with a null local-to-remote map, so no marker is redirected to a local copy.
	return parseXMLOutputPostTPFErrors(xmlFile, xmlFileName, root, subproject, preProcessResource, markerResolverID, hostToLocalNameMap, vPPPkg, stepct, listOfResourcePackages, null, monitor);
}

/**
 * Parses one feedback file and queues a marker attribute map for each message whose file resolves
 * to a data set member. It returns false if cancelled or if the work file is missing, and true
 * otherwise, including when no XML was found. It throws CoreException for a badly formed file.
 */
private boolean parseXMLOutputPostTPFErrors(IFile xmlFile,String xmlFileName,IZOSCatalog root,IContainer subproject,
		Object preProcessResource, String markerResolverID, Map<String,String> hostToLocalNameMap, Vector<PreprocessPackage> vPPPkg, 
		int stepct,Vector<ResourcePackage> listOfResourcePackages, HashMap<String,IFile> localtoRemoteMap, IProgressMonitor monitor) throws CoreException
{
	char openParenchar = '(';
	String ddSysin = "DD:SYSIN";
	String COMBINEDXMLFilename = "compile.xml";

	String mappedXMLFileName = xmlFile.getLocation().toString();
	String mappedXMLFileEncoding= xmlFile.getCharset();
	String path001 = xmlFile.getLocation().removeLastSegments(1).toString();
	COMBINEDXMLFilename = path001 + "\\" + COMBINEDXMLFilename;
	
	//keep track of whether we need to convert the data set names.  This happens when the code page
	//the file was downloaded with differs from the default host code page
	String defaultCodePage = null;
	String downloadedCodepage = null;
	boolean needToConvertName = false;
	// The default host code page comes from the mapping root of the MVS file subsystem; other
	// subsystems leave it null and no names are converted.
	Object systemImpl = root.getSystem().getSystemImplementation();
	if (systemImpl instanceof MVSFileSubSystem) {
		IMVSFileMappingRoot mappingRoot = ((MVSFileSubSystem)systemImpl).getFileSystem().getMappingRoot();
		defaultCodePage = mappingRoot.getDefaultHostCodePage();
	}
	
	// The code page the XML was actually downloaded with is read from the properties stored on the
	// local file.
	PBSystemIFileProperties properties = new PBSystemIFileProperties(xmlFile);			
	Serializable mappingObj = properties.getDownloadingFileMapping();
	if (mappingObj instanceof IMVSFileMapping) {
		downloadedCodepage = ((IMVSFileMapping)mappingObj).getHostCodePage();
	}
	// Names are converted only when both pages are known and differ, ignoring case.
	if (defaultCodePage != null && downloadedCodepage != null) {
		if (! defaultCodePage.equalsIgnoreCase(downloadedCodepage)) {
			needToConvertName = true;
		}
	}
	String originalXMLFileName = xmlFileName;
	boolean combinedXMLFiles = false;
	if (preProcessResource != null){ //preprocessor XML is used as is
		combinedXMLFiles = true;
		COMBINEDXMLFilename = mappedXMLFileName; //No change is needed
	}
	else{
		combinedXMLFiles = prepareXMLFileForParsing(mappedXMLFileName,mappedXMLFileEncoding,COMBINEDXMLFilename,originalXMLFileName);
	}
	
	if (combinedXMLFiles == true)
	{
		ErrorMsgs parsedOutput = new ErrorMsgs();
		File combinedXMLFile = new File(COMBINEDXMLFilename);
		if (mappedXMLFileName.indexOf("ERRWDZ")>-1) //ERRWDZ files are migrated to the newer format first
		{
			parsedOutput.readUTF(mappedXMLFileName);	
			String migXMLFileName = xmlFileMigration(parsedOutput,mappedXMLFileName); 
			parsedOutput = new ErrorMsgs();//create a new ErrorMsgs since encoding for the xml file has been changed
			parsedOutput.read(migXMLFileName);

		}
		else {
			if (combinedXMLFile.exists() == false) return false; //Somehow the work file is not here.
			boolean needToCheckEntity = false;
			if (downloadedCodepage != null) {
				// For a shift-out/shift-in code page, ErrorMsgs is told to check entities and is
				// given that base encoding before reading.
				needToCheckEntity = CodepageUtil.isSOSIEncoding(downloadedCodepage);
			}
			parsedOutput.setCheckInvalidEntity(needToCheckEntity);
			if (needToCheckEntity) {
				parsedOutput.setBaseEncoding(downloadedCodepage);						
			}
			parsedOutput.read(COMBINEDXMLFilename);
		}

		Vector validityResourceVector = parsedOutput.getCmpMsgResourceVector();
		Vector validityMsgFileVector = parsedOutput.getCmpMsgFileVector();
		Vector validityMsgNumberVector = parsedOutput.getCmpMsgNumberVector();
		// The same well-formedness test as in parseDependenciesNew: at least one resource, and
		// equal counts of message files and message numbers.
		if (validityResourceVector.size() >= 1 && validityMsgFileVector.size() == validityMsgNumberVector.size())
		{
			Vector msgFileNumberVector = parsedOutput.getFileNumberVector();
			if (msgFileNumberVector.size() > 0 && ((String)msgFileNumberVector.elementAt(0)).equalsIgnoreCase("-1"))
				msgFileNumberVector.remove(0);
			Vector msgNumberVector = parsedOutput.getCmpMsgNumberVector();
			Vector msgLineVector = parsedOutput.getCmpMsgLineVector();
			Vector msgFileVector = parsedOutput.getCmpMsgFileVector();
			Vector msgTextVector = parsedOutput.getCmpMsgTextVector();
			// If msgFile vector contains the empty string, remove that message from all message vectors
			for (int i = 0; i < msgFileVector.size(); i++) {
				if ( ((String)msgFileVector.elementAt(i)).trim().equalsIgnoreCase("") ) {
					msgFileVector.remove(i);
					msgNumberVector.remove(i);
					msgLineVector.remove(i);
					msgTextVector.remove(i);
					--i;
				}
			}
			Vector resourceVector = parsedOutput.getCmpMsgResourceVector();
			Vector<String> outFileNameVector = parsedOutput.getPPOutFileNameVector();
			Vector outFileNumberVector = parsedOutput.getPPOutFileNumberVector();
			String statementTable = parsedOutput.getPPOutputStatementTable();
			Vector<String> ifrtFileNumbers = parsedOutput.getFileNumberVector();
			if (ifrtFileNumbers.elementAt(0).equalsIgnoreCase("-1"))
				ifrtFileNumbers.remove(0);
			Vector<String> ofrtFileNumbers = parsedOutput.getPPOutFileNumberVector();
			if (ofrtFileNumbers.size() > 0 && ofrtFileNumbers.elementAt(0).equalsIgnoreCase("-1"))
				ofrtFileNumbers.remove(0);
			String PPOutputFileName = parsedOutput.getPreProcessedFileName();
			String PPoriginalSourceFileName= parsedOutput.getOriginalSourceFileName();
			Vector cmpStatementTableVector = parsedOutput.getCmpStatementTableVector();
			PreprocessPackage pppkg = new PreprocessPackage();
			pppkg.setIfrtFiles(resourceVector);
			pppkg.setOfrtFiles(outFileNameVector);
			pppkg.setPreprocessStatementTable(statementTable);
			pppkg.setIfrtFileNumbers(ifrtFileNumbers);
			pppkg.setOfrtFileNumbers(ofrtFileNumbers);
			
			Vector adjMsgFileVector = new Vector();
			Vector adjResourceVector = new Vector();
			Vector adjMsgLineVector = new Vector();
			IAbstractResource jclFileResource = null;
			for (int vi=0; vi<resourceVector.size(); vi++)
			{
				String tempResource = (String)resourceVector.elementAt(vi);
				char endChar = tempResource.charAt(tempResource.toString().length()-1);
				if ((endChar != '?') && ! (tempResource.trim().equals(ddSysin) == true)){
					String dataSetName = tempResource.trim();
					IPhysicalResource dependencyResource = null;
					// A whole data set name is looked up in the catalog. A found resource is
					// recorded both as an adjusted resource and as a package for this step.
					if (tempResource.indexOf(openParenchar) < 0){
						dependencyResource = (IZOSResource)root.findMember(dataSetName);
						if (dependencyResource != null){
							//found in workspace
							adjResourceVector.addElement(dependencyResource);
							addResourcePackageToList(tempResource, dependencyResource, null,listOfResourcePackages,vPPPkg,stepct);
						}

					}
					else{
						//convert file name to the default host code page if necessary
						if (needToConvertName){
						    try {
								// The name's bytes in the download code page are read again in the
								// default host code page, so it is looked up under the host's
								// default spelling. An unknown encoding leaves it as read. The
								// package is still keyed by the unconverted tempResource.
								dataSetName = new String(dataSetName.getBytes(downloadedCodepage), defaultCodePage);
							} catch (UnsupportedEncodingException e) {
								//keep the name unconverted
							}
						}
						IPhysicalResource foundResource = null;
						String fDatasetName = "";
						String fMemberName = "";

						int start = dataSetName.indexOf(openParenchar);
						int end = dataSetName.indexOf(')');

						if (! (start >= end && start != -1)) {
							if (!(start < 0 && end >= 0)) {
								if (!(start >= 0 && end < 0)) {
									if (end != -1) {
										if (end != dataSetName.length()-1) {
											if (dataSetName.length() > end) {
												char nextChar = dataSetName.charAt(end+1);
											}
										}
									}
								}
							}
						}
						if (start != -1){
							fDatasetName = dataSetName.substring(0,start);
						}
						else{
							fDatasetName = dataSetName;
						}

						if (start >= 0 && end >= 0) {
							fMemberName = dataSetName.substring(start+1, end);
						}
						//do ResourceFinder code here
						IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
						identifier.setDataSetName(fDatasetName);
						identifier.setMemberName(fMemberName);
						identifier.setSystem(root.getSystem().getName());
						ZOSPhysicalResourceFinderImpl finder = (ZOSPhysicalResourceFinderImpl)ResourcesCorePlugin.getPhysicalResourceFinder("zos");
						foundResource = finder.findPhysicalResource(identifier);

						if (foundResource != null) {
							addResourcePackageToList(tempResource, foundResource, null,listOfResourcePackages,vPPPkg,stepct);
						}

					}
				}	
				else{
					adjResourceVector.addElement(jclFileResource);
				}
				// Cancellation is checked after every resource. An early return leaves this step's
				// PreprocessPackage unrecorded in vPPPkg.
				if ( monitor != null && monitor.isCanceled()) {
					monitor.done();
					return false; //tell it we were cancelled
				}
			}
            // Maps each message's file to a resource and line. At step 0 the file and line are
            // taken directly from the package list. At later steps they are walked back through
            // the preprocess statement tables first. The branches with and without a parenthesis
            // treat the name the same way.
            for (int vi=0; vi<msgFileVector.size(); vi++)
            {
             String tempResource = (String)msgFileVector.elementAt(vi);
             if (tempResource == null || tempResource.length() == 0)  continue;  //avoid exception
             char endChar = tempResource.charAt(tempResource.toString().length()-1);
             if ((endChar != '?') && ! (tempResource.trim().equals(ddSysin) == true))
             {
			    if (tempResource.indexOf(openParenchar) < 0)
			    {
                   if (stepct == 0) //stepct == 0 means we are parsing the error feedback file of the main buildable resource
                   {
					 IPhysicalResource dependencyResource = null;
					 dependencyResource = getResourceFromResourcePackageList(tempResource, dependencyResource, listOfResourcePackages);
					 if (dependencyResource != null){
				               adjMsgFileVector.addElement(dependencyResource);
				               adjMsgLineVector.addElement((Integer)msgLineVector.elementAt(vi));
					}
					 else{
				               adjMsgFileVector.addElement(jclFileResource);
				               //set line number for jcl file with error (forcing it to 1 seems like the best option)
				               int TempInt = 1;
					       Integer ln1LineNumberIntObject = new Integer(TempInt);
					       adjMsgLineVector.addElement(ln1LineNumberIntObject);
					    
	                }
                   }//end first if (stepct == 0)
                   else //stepct is not equal to 0
                   {
					 Integer lineNumberofError = (Integer)msgLineVector.elementAt(vi);
					 // The file's number is taken from this step's input table, defaulting to "1".
					 // The walkback then replaces the file, number and line with the ones found in
					 // the oldest step that can map them.
					 String fileNumber = getFileNumberFromFileName(tempResource,resourceVector,ifrtFileNumbers);
					 StatementWalkbackPackage swp = getStatementWalkbackPackage(tempResource,lineNumberofError,fileNumber,vPPPkg,listOfResourcePackages);
					 fileNumber = swp.getFileNumber();
					 String fileName = swp.getFileName();
					 String statementNumber = swp.getStatementNumber();
					 IPhysicalResource dependencyResource = null;
					 dependencyResource = getResourceFromResourcePackageList(fileName, dependencyResource, listOfResourcePackages);			
					 adjMsgFileVector.addElement(dependencyResource);

					 int tempInt = 1;
					 // The walked-back statement number is a string and is turned into the marker
					 // line here. For example, "0012" becomes 12.
					 tempInt = strToInt(statementNumber);
					 Integer lineNumberObj = new Integer(tempInt);
					 adjMsgLineVector.addElement(lineNumberObj);
                    }

			    }
                else //if openParenChar is found
			    {

                   if (stepct == 0)
                   {
					 IPhysicalResource dependencyResource = null;
					 dependencyResource = getResourceFromResourcePackageList(tempResource, dependencyResource, listOfResourcePackages);
					 if (dependencyResource != null){
				               adjMsgFileVector.addElement(dependencyResource);
				               adjMsgLineVector.addElement((Integer)msgLineVector.elementAt(vi));
					}
					 else{
                                       adjMsgFileVector.addElement(jclFileResource);
				               //set line number for jcl file with error (forcing it to 1 seems like the best option)
				               int TempInt = 1;
					       Integer ln1LineNumberIntObject = new Integer(TempInt);
					       adjMsgLineVector.addElement(ln1LineNumberIntObject);
					    
	                }
                   }

                   else
                   {
					 Integer lineNumberofError = (Integer)msgLineVector.elementAt(vi);
					 String fileNumber = getFileNumberFromFileName(tempResource,resourceVector,ifrtFileNumbers);
					 StatementWalkbackPackage swp = getStatementWalkbackPackage(tempResource,lineNumberofError,fileNumber,vPPPkg,listOfResourcePackages);
					 fileNumber = swp.getFileNumber();
					 String fileName = swp.getFileName();
					 String statementNumber = swp.getStatementNumber();
					 IPhysicalResource dependencyResource = null;
					 dependencyResource = getResourceFromResourcePackageList(fileName, dependencyResource, listOfResourcePackages);			
					 adjMsgFileVector.addElement(dependencyResource);

					 int tempInt = 1;
					 tempInt = strToInt(statementNumber); 
					 Integer lineNumberObj = new Integer(tempInt);
					 adjMsgLineVector.addElement(lineNumberObj);
	             }//end else stepct != 0
		}//end else
	}//end elseif
           else
           {
               adjMsgFileVector.addElement(jclFileResource);
               //set line number for jcl file with error

               int TempInt = 1;
	       Integer ln1LineNumberIntObject = new Integer(TempInt);
	       adjMsgLineVector.addElement(ln1LineNumberIntObject);
           
           }
           if ( monitor != null && monitor.isCanceled()) {
        	   monitor.done();
        	   return false; //tell it we were cancelled
           }

}
//before msgloop begins    
vPPPkg.add(pppkg);

// Old markers are cleared for every member in the group's package list, keyed by the full path
// without its extension, and for any mapped local copy. The new markers are only attached later,
// so a file with no new messages ends up with no markers.
for (int i=0;i<listOfResourcePackages.size();i++){
	ResourcePackage tempRP = listOfResourcePackages.elementAt(i);
			IPhysicalResource pres = null;
			pres = tempRP.getResAsPhysical();
			   if ( pres instanceof IZOSDataSetMember){
			       RemoteActionHelper.removeOldMarkers(root.getSystem().getName(),pres.getFullPath().removeFileExtension().toString());
			       //removes all old markers
				if (localtoRemoteMap!=null && !localtoRemoteMap.isEmpty()){
					if (localtoRemoteMap.containsKey(pres.getFullPath().toString())){
						IFile localfile = localtoRemoteMap.get(pres.getFullPath().toString());
						RemoteActionHelper.removeOldMarkers(root.getSystem().getName(), localfile.getLocation().toString());
					}
				}
			   }

		}
 String resourceName = null;
 Vector preProcessorErrorAttributes = new Vector();
// Only data set members receive markers. Null entries (unresolved, JCL, '?' and SYSIN files) and
// other resource types are skipped.
for (int vi=0; vi<msgTextVector.size() && vi < adjMsgFileVector.size(); vi++ )
{
	IPhysicalResource res = null;
	res = (IPhysicalResource)adjMsgFileVector.elementAt(vi);
	if ( res instanceof IZOSDataSetMember)
	{
	    Map attrib = null;
	    String dataSetName = ((IZOSDataSetMember)res).getDataset().getName();
	    String memberName = ((IZOSDataSetMember)res).getNameWithoutExtension();
	    IAbstractResource lZOSResource = null;
		if(subproject != null)
		{
			// With a subproject, the logical member is located by appending the member's full path
			// to the subproject's path. It is used only to derive a source file name.
			IPath path = Platform.getAdapterManager().getAdapter(subproject, IPath.class);
			subproject.findMember(path.append(res.getFullPath()));
			lZOSResource = (IAbstractResource) subproject.findMember(path.append(res.getFullPath()));  
		}
		int zLineNumberint = ((Integer)adjMsgLineVector.elementAt(vi)).intValue();

		// The marker text is the trimmed message number, a space and the trimmed text, e.g.
		// "ABC1234-E Bad name".
		String zmessageString = ((String)msgNumberVector.elementAt(vi)).trim() + " " + ((String)msgTextVector.elementAt(vi)).trim();
		attrib  = new HashMap();	
		String errorFileName = "";
		// hostToLocalNameMap is keyed by data set name, and the member is appended to the mapped
		// value. For example, a value LOCAL.SRC gives LOCAL.SRC(PGM1). An unmapped data set is
		// logged and leaves the name empty.
		if (hostToLocalNameMap != null) {
			errorFileName = hostToLocalNameMap.get(dataSetName);
			if (errorFileName == null) {
				errorFileName = "";
				LogUtil.log(IStatus.ERROR, "ZOSErrorParsingUtility#parseXMLOutputPostTPFErrors Unable to find the local name for the host name " + dataSetName, "com.ibm.ftt.services");
			}
			else {
				errorFileName = errorFileName+"("+memberName+")";
			}
		}

		// Without a name map, the action file is the member's full host path with its extension
		// removed; with one, it is the mapped name, which may be empty.
		if (hostToLocalNameMap==null){
			attrib.put("actionFileName",res.getFullPath().removeFileExtension().toString());
		}
		else{
			attrib.put("actionFileName",errorFileName);
		}
		// An empty source name falls back to the logical resource's path when a subproject
		// resolved one, otherwise to the member's full host path. Each case has its own default
		// resolver when none was given.
		if ( (subproject != null) && (lZOSResource != null))
		{
			if (errorFileName != null){
				if (errorFileName.equals("")) {
					IPath path = Platform.getAdapterManager().getAdapter(lZOSResource, IPath.class);
					errorFileName = path.toString();
				}		
			}
			attrib.put("sourceFileName", errorFileName);
			if (markerResolverID == null){

				String myMarkerResolverID = "com.ibm.ftt.projects.zos.markers.lzosremotemarkerresolver";
				attrib.put("markerResolverID",myMarkerResolverID);
			}
			else{
				attrib.put("markerResolverID",markerResolverID);
			}
		}
		else
		{
			if (errorFileName != null){
				if (errorFileName.equals("")) errorFileName = res.getFullPath().toString();
			}
                        attrib.put("sourceFileName", errorFileName);

			if (markerResolverID == null){
				String myMarkerResolverID = "com.ibm.ftt.resources.zos.markers.zosremotemarkerresolver";
				attrib.put("markerResolverID",myMarkerResolverID);
			}
			else{
				attrib.put("markerResolverID",markerResolverID);
			}
		}
		attrib.put("message", zmessageString);
		attrib.put("hostName", root.getSystem().getName()); //use to remove old markers
		attrib.put("lineNumber",new Integer(zLineNumberint));
		// The XML carries no column data, so the start is fixed at 1 and the end uses the helper's
		// no-character-info value.
		attrib.put("charStart",new Integer(1));
		attrib.put("charEnd",new Integer(RemoteActionHelper.NO_CHAR_INFO));

		String sevMsg = (String)msgNumberVector.elementAt(vi);
		sevMsg = sevMsg.trim(); 
		char sevChar = 'E';
		// The severity is the last letter of the message number. For example, ABC1234-W gives a
		// warning and ABC1234-I gives info. Any other letter, or a number one character long,
		// gives an error.
		if (sevMsg.length() > 1)
		{
			sevChar = sevMsg.charAt(sevMsg.length()-1);
		}

		if (sevChar == 'I')
		{   
			attrib.put("severity", new Integer(IMarker.SEVERITY_INFO));
		}
		else
			if (sevChar == 'W')
			{
				attrib.put("severity", new Integer(IMarker.SEVERITY_WARNING));
			}             
			else
			{
				attrib.put("severity", new Integer(IMarker.SEVERITY_ERROR));
			}

		// Strip trailing letter of message number 
		String msgIDstr = sevMsg;
		// The id drops the severity letter and a trailing dash. For example, ABC1234-E becomes
		// ABC1234-, then ABC1234.
		msgIDstr = msgIDstr.substring(0,msgIDstr.length()-1);
		if(msgIDstr.endsWith("-")){
			msgIDstr = msgIDstr.substring(0,msgIDstr.length()-1);
		}
		attrib.put("id", msgIDstr);
		attrib.put("userID", "");

		// Duplicate checking is switched off, so repeated messages on the same line each get a
		// marker.
		attrib.put("isDuplicationCheckDisabled", true);
		// Set local file for purposes of marker
		RemoteMarkerManager.INSTANCE.setLocalFile(attrib, ((ZOSDataSetMemberImpl)res).getMvsResource().getLocalResource());
		
		//point the marker at the mapped local file instead
		if (localtoRemoteMap!=null && !localtoRemoteMap.isEmpty()){
			// The lookup key is errorFileName as computed above: the mapped local name with its
			// member or, failing that, a logical or host path. A match rewrites the marker to name
			// the local copy and use the local resolver.
			if (localtoRemoteMap.containsKey(errorFileName)){
				IFile localfile = localtoRemoteMap.get(errorFileName);
				String localFileLocation = localfile.getLocation().toString();
				String localFilePath = localfile.getFullPath().toString();
				attrib.put("actionFileName",localFileLocation);
				attrib.put("sourceFileName", localFilePath);
				attrib.put("markerResolverID","com.ibm.ftt.projects.local.builders.utils.zoslocalmarkerresolver");
			}
		}

		addMarkerToListOfMarkers(attrib);
	}//endif instanceof
	// Cancellation is checked after each message. Markers queued before the cancel remain in
	// mainMarkerVector.
	if (monitor != null && monitor.isCanceled()) {
		monitor.done();
		return false; //tell it we were cancelled
	}
}//end for loop for marker insertion

 preProcessorErrorAttributesMap.put(resourceName,preProcessorErrorAttributes);


return true;
}	
		else{ //it was not a good xml file, show bad xml error popup if we haven't already done it
			if (displayedXMLError2 == false){
				displayedXMLError2 = true;
				//Show error popup
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						Display display= Display.getCurrent();
						Shell shell= display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
						MessageDialog.openError(shell, CoreResourcesResources.EmptyErrorFeedbackFileTitle, CoreResourcesResources.BadErrorFeedbackFileFormatMessage);
					}
				});
			}
			// The CoreException makes the caller log this file and go on; the popup above is shown
			// only for the first badly formed file.
			Status status = new Status(IStatus.ERROR, "com.ibm.ftt.services", -1, CoreResourcesResources.BadErrorFeedbackFileFormatMessage, null);
			throw new CoreException(status);
		}
	} //end if combined xml files true
	else{ //does the error feedback xml exist? It is not always necessary to build.
		if (displayedXMLError == false) {
			displayedXMLError = true;
			//Show error popup
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					Display display= Display.getCurrent();
					Shell shell= display == null ? null : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
					MessageDialog.openError(shell, CoreResourcesResources.EmptyErrorFeedbackFileTitle, CoreResourcesResources.EmptyErrorFeedbackFileMessage);
				}
			});
		}
	}
	return true; //true here means no XML was found to parse
}
public void parseDependenciesFromEachXMLFileNew(Vector<ErrorFeedbackGrouping> vefg, DependencyStats dependencyStats,
		IAbstractResource resource, Vector xmlFileObjects){
	// A null monitor makes the scan impossible to cancel.
	IProgressMonitor monitor = null;
	parseDependenciesFromEachXMLFileNew(vefg, dependencyStats, resource, xmlFileObjects, monitor);
}

/**
 * Group-based dependency scan. Within each group it runs parseDependenciesNew over each feedback
 * file with an increasing stepct, deleting each data set afterwards. It then turns the group's
 * resource packages into DependencyPackages.
 */
public void parseDependenciesFromEachXMLFileNew(Vector<ErrorFeedbackGrouping> vefg, DependencyStats dependencyStats, IAbstractResource resource, Vector xmlFileObjects,
		IProgressMonitor monitor) {
	IZOSResource physicalResource = null;
	IZOSSystemImage system = null;
	if (resource.isPhyiscal()) {
		physicalResource = (IZOSResource)resource;
		system = (IZOSSystemImage)physicalResource.getSystem();
	}
	else {
		physicalResource = (IZOSResource)Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
		system = (IZOSSystemImage)physicalResource.getSystem();
	}
	IZOSCatalog root = null;
	if (system != null) {
		root = (IZOSCatalog)system.getRoot();
	}
	if (root == null) {
		return;  //give up since no root was found for this system.
	}
	for (int g=0;g<vefg.size();g++){//g is for Group
		ErrorFeedbackGrouping efg = vefg.elementAt(g);
		// stepct restarts at 0 for each group and advances even for missing data sets, so it stays
		// aligned with the file's position in the group.
		int stepct=0;
		for (int i=0;i<efg.getGlistOfErrorFeedbackFiles().size();i++){
			ZOSErrorFeedbackFileLinkedWithResource xf = efg.getGlistOfErrorFeedbackFiles().elementAt(i);
			IAbstractResource preProcessResource= xf.getLogicalResourcePreprocessed();
			String xmlFileName = xf.getErrorFeedbackXMLFileName();
			IZOSSequentialDataSet xmlSeqDS = (IZOSSequentialDataSet)root.findMember(xmlFileName);
			if (xmlSeqDS != null){
				IMVSResource mvsResource =  ((ZOSSequentialDataSetImpl)xmlSeqDS).getMvsResource();
				IFile file = null;
				try {
					file = mvsResource.getFile(null);
				}
				catch (RemoteFileException e){
					e.printStackTrace();
				}
				catch (InterruptedException e){
					e.printStackTrace();
				}
				try {
					if (file != null)
						parseDependenciesNew(file,xmlFileName,root,null,preProcessResource, efg.getGvppkg(), stepct,efg.getGlistOfResourcePackages(),dependencyStats, monitor);
					if ( monitor != null && monitor.isCanceled()) {
						monitor.done();
						return; //cancelled
					}
				}
				catch ( CoreException e1){
					e1.printStackTrace();
				}
				try {
					xmlSeqDS.delete(true,null);
				}
				catch (OperationFailedException e1){
					e1.printStackTrace();
				}
			}
			stepct++;
		}
		// Packages are converted once per group, after all of its files, so a package added by a
		// later step is still included.
		addResourcesAsDependencies(efg.getGlistOfResourcePackages(), dependencyStats, null); //no main file is set on these dependency packages
	}
	return;
}
/**
 * Rewrites an ERRWDZ feedback file, already read into parsedOutput, into the package layout that
 * ErrorMsgs reads for preprocessor output. The layout holds a file reference table, the messages,
 * a single output file and a statement table. The result goes to the original name plus .xml, and
 * that name is returned even if writing failed.
 */
String xmlFileMigration(ErrorMsgs parsedOutput,String originalFileName){
	String xmlfileout = originalFileName+".xml";
	Vector msgFileNumberVector = parsedOutput.getFileNumberVector();
	if (((String)msgFileNumberVector.elementAt(0)).equalsIgnoreCase("-1"))
		msgFileNumberVector.remove(0);
	Vector msgNumberVector = parsedOutput.getCmpMsgNumberVector();
	Vector msgLineVector = parsedOutput.getCmpMsgLineVector();
	Vector msgFileVector = parsedOutput.getCmpMsgFileVector();
	// If msgFile vector contains the empty string, remove it
	for (int i = 0; i < msgFileVector.size(); i++) {
		if ( ((String)msgFileVector.elementAt(i)).trim().equalsIgnoreCase("") ) {
			msgFileVector.remove(i);
		}
	}
	Vector msgTextVector = parsedOutput.getCmpMsgTextVector();
	Vector resourceVector = parsedOutput.getCmpMsgResourceVector();
	Vector outFileNameVector = parsedOutput.getPPOutFileNameVector();
	Vector outFileNumberVector = parsedOutput.getPPOutFileNumberVector();
	String statementTable = parsedOutput.getPPOutputStatementTable();
	Vector<String> ifrtFileNumbers = parsedOutput.getFileNumberVector();
	if (ifrtFileNumbers.elementAt(0).equalsIgnoreCase("-1"))
		ifrtFileNumbers.remove(0);
	String preProcessedOutputFileName = parsedOutput.getPreProcessedFileName();
	String originalSourceFileName = parsedOutput.getOriginalSourceFileName();
	Vector preprocessStatementTable = parsedOutput.getCmpStatementTableVector();

	String buildTag = "<BUILD>";
	String endbuildTag = "</BUILD>";
	String headerLine1 = "<?xml version=\"1.0\" standalone=\"yes\"?>";
	String headerLine2 = "<!-- *********MIGRATED TO RDZ 7.5 PREPROCESSOR XML FILE FORMAT************** -->";

	String packageTag = "<PACKAGE>";
	String endpackageTag = "</PACKAGE>";
	String fileReferenceTableTag = "<FILEREFERENCETABLE>";
	String endfileReferenceTableTag = "</FILEREFERENCETABLE>";
	String fileCountTag = "<FILECOUNT>";
	String endfileCountTag = "</FILECOUNT>";
	String fileTag = "<FILE>";
	String endfileTag = "</FILE>";
	String fileNumberTag = "<FILENUMBER>";
	String endfileNumberTag = "</FILENUMBER>";
	String fileNameTag = "<FILENAME>";
	String endfileNameTag = "</FILENAME>";

	String messageTag = "<MESSAGE>";
	String endmessageTag = "</MESSAGE>";
	String msgNumberTag = "<MSGNUMBER>";
	String endmsgNumberTag = "</MSGNUMBER>";
	String msgLineTag = "<MSGLINE>";
	String endmsgLineTag = "</MSGLINE>";
	String msgFileTag = "<MSGFILE>";
	String endmsgFileTag = "</MSGFILE>";
	String msgTextTag = "<MSGTEXT>";
	String endmsgTextTag = "</MSGTEXT>";

	String outFileReferenceTableTag = "<OUTFILEREFERENCETABLE>";
	String endoutFileReferenceTableTag = "</OUTFILEREFERENCETABLE>";
	String outFileCountTag = "<OUTFILECOUNT>";
	String endoutFileCountTag = "</OUTFILECOUNT>";
	String outFileTag = "<OUTFILE>";
	String endoutFileTag = "</OUTFILE>";
	String outFileNumberTag = "<OUTFILENUMBER>";
	String endoutFileNumberTag = "</OUTFILENUMBER>";
	String outFileNameTag = "<OUTFILENAME>";
	String endoutFileNameTag = "</OUTFILENAME>";
	String statementTableTag = "<STATEMENTTABLE>";
	String endstatementTableTag = "</STATEMENTTABLE>";

	try {
		OutputStreamWriter outfile = new OutputStreamWriter(new FileOutputStream(xmlfileout),"UTF-8"); //support UTF-8 Unicode
		BufferedWriter obuff = new BufferedWriter(outfile);  

		obuff.write(headerLine1,0,headerLine1.length());
		obuff.newLine();
		obuff.write(headerLine2,0,headerLine2.length());
		obuff.newLine();
		obuff.write(buildTag,0,buildTag.length());
		obuff.newLine();

		obuff.write(packageTag,0,packageTag.length());
		obuff.newLine();
		// file reference table
		obuff.write(fileReferenceTableTag,0,fileReferenceTableTag.length());
		obuff.newLine();
		obuff.write(fileCountTag,0,fileCountTag.length());
		//---
		int fileCount = resourceVector.size();
		Integer fileCountObj = fileCount;
		String fileCountStr = fileCountObj.toString();
		obuff.write(fileCountStr);
		//---
		obuff.write(endfileCountTag,0,endfileCountTag.length());
		obuff.newLine();
		for (int i=0; i<fileCount; i++)
		{
			obuff.write(fileTag,0,fileTag.length());
			obuff.newLine();
			//---
			String fileNumberStr = ifrtFileNumbers.elementAt(i);
			// Leading zeros are stripped but one digit is always kept. For example, "007" becomes
			// "7" and "0" stays "0".
			boolean stillTrimming = true;
			while (stillTrimming)
			{
				if (fileNumberStr.charAt(0) == '0')
				{
					if (fileNumberStr.length() > 1)
						fileNumberStr = fileNumberStr.substring(1,fileNumberStr.length());
					else
						stillTrimming = false;
				}
				else
					stillTrimming = false;
			}
			//---
			obuff.write(fileNumberTag,0,fileNumberTag.length());
			obuff.write(fileNumberStr,0,fileNumberStr.length());
			obuff.write(endfileNumberTag,0,endfileNumberTag.length());
			obuff.newLine();
			//---
			String fileNameStr = (String)resourceVector.elementAt(i);
			obuff.write(fileNameTag,0,fileNameTag.length());
			obuff.write(fileNameStr,0,fileNameStr.length());
			obuff.write(endfileNameTag,0,endfileNameTag.length());
			obuff.newLine();
			//---
			obuff.write(endfileTag,0,endfileTag.length());
			obuff.newLine();
		}
		obuff.write(endfileReferenceTableTag,0,endfileReferenceTableTag.length());
		obuff.newLine();
		//now the messages
		int messageCount = msgTextVector.size();
		for (int i=0; i<messageCount; i++)
		{
			obuff.write(messageTag,0,messageTag.length());
			obuff.newLine();
			//---
			String messageNumberStr = (String)msgNumberVector.elementAt(i);
			obuff.write(msgNumberTag,0,msgNumberTag.length());
			obuff.write(messageNumberStr,0,messageNumberStr.length());
			obuff.write(endmsgNumberTag,0,endmsgNumberTag.length());
			obuff.newLine();
			//---
			Integer msgLineInt = (Integer)msgLineVector.elementAt(i);
			String msgLineStr = msgLineInt.toString();
			obuff.write(msgLineTag,0,msgLineTag.length());
			obuff.write(msgLineStr,0,msgLineStr.length());
			obuff.write(endmsgLineTag,0,endmsgLineTag.length());
			obuff.newLine();
			//---
			String msgFileNumberStr = (String)msgFileNumberVector.elementAt(i);
			boolean stillTrimming = true;
			while (stillTrimming)
			{
				if (msgFileNumberStr.charAt(0) == '0')
				{
					if (msgFileNumberStr.length() > 1)
						msgFileNumberStr = msgFileNumberStr.substring(1,msgFileNumberStr.length());
					else
						stillTrimming = false;
				}
				else
					stillTrimming = false;
			}
			//---
			obuff.write(msgFileTag,0,msgFileTag.length());
			obuff.write(msgFileNumberStr,0,msgFileNumberStr.length());
			obuff.write(endmsgFileTag,0,endmsgFileTag.length());
			obuff.newLine();
			//---
			String msgTextStr = (String)msgTextVector.elementAt(i);
			obuff.write(msgTextTag,0,msgTextTag.length());
			obuff.newLine();
			obuff.write(msgTextStr,0,msgTextStr.length());
			obuff.newLine();
			obuff.write(endmsgTextTag,0,endmsgTextTag.length());
			obuff.newLine();
			//---
			obuff.write(endmessageTag,0,endmessageTag.length());
			obuff.newLine();
		}
		obuff.write(outFileReferenceTableTag,0,outFileReferenceTableTag.length());
		obuff.newLine();
		obuff.write(outFileCountTag,0,outFileCountTag.length());
		// There is always exactly one output file, numbered 1 and named after the preprocessed
		// file that the original XML reported.
		obuff.write("1",0,1);
		obuff.write(endoutFileCountTag,0,endoutFileCountTag.length());
		obuff.newLine(); //one output file always
		obuff.write(outFileTag,0,outFileTag.length());
		obuff.newLine();
		obuff.write(outFileNumberTag,0,outFileNumberTag.length());
		obuff.write("1",0,1);
		obuff.write(endoutFileNumberTag,0,endoutFileNumberTag.length());
		obuff.newLine();
		obuff.write(outFileNameTag,0,outFileNameTag.length());
		obuff.write(preProcessedOutputFileName,0,preProcessedOutputFileName.length());
		obuff.write(endoutFileNameTag,0,endoutFileNameTag.length());
		obuff.newLine();
		obuff.write(endoutFileTag,0,endoutFileTag.length());
		obuff.newLine();
		obuff.write(endoutFileReferenceTableTag,0,endoutFileReferenceTableTag.length());
		obuff.newLine();
		obuff.write(statementTableTag,0,statementTableTag.length());
		obuff.newLine();
		// Entry i of the statement vector is the source line for output line i+1. For example,
		// [10, 11, 15] gives (1,1,10,1), (2,1,11,1) and (3,1,15,1), which
		// getStatementWalkbackPackage splits into output line, output file, input line and input
		// file.
		Vector<String> statementEntries = new Vector<String>();
		for(int i = 0; i<preprocessStatementTable.size(); i++){
			int outlinenum = 1;
			outlinenum = i+1;
			Integer numInt = outlinenum;
			String outlineStr = numInt.toString();
			Integer fromLineInt = (Integer)preprocessStatementTable.elementAt(i);
			String fromLineNum = fromLineInt.toString();
			statementEntries.add("("+outlineStr+",1,"+fromLineNum+",1)");
		}
		String quad = "";
		int maxColumns = 7;
		int nodect = 0;
		// Entries are written seven to a line, each followed by a semicolon. For example, ten
		// entries give seven on the first line and three on the second.
		while (nodect < statementEntries.size())
		{
			for (int xcolumnct = 1; (xcolumnct <= maxColumns); xcolumnct++, nodect++)			
			{
				if (nodect >= statementEntries.size()) break;			
				quad = statementEntries.elementAt(nodect);
				quad = quad + ";";					
				obuff.write(quad,0,quad.length());		        
			}
			obuff.newLine();	
		}		
		obuff.write(endstatementTableTag,0,endstatementTableTag.length());
		obuff.newLine();		
		obuff.write(endpackageTag,0,endpackageTag.length());
		obuff.newLine();	
		obuff.write(endbuildTag,0,endbuildTag.length());
		obuff.close();
	}catch (IOException err){}

	return xmlfileout;
}

/**
 * Deletes the error feedback XML sequential data sets with the given names.
 * @param root catalog to look the data sets up in
 * @param xmlFileObjects names of the error feedback data sets to delete
 */
public void deleteAllErrorFeedBackSeqFiles(IZOSCatalog root, Vector<String> xmlFileObjects){
	// A null root deletes nothing. A failed deletion is logged and the remaining names are still
	// processed.
	if (root != null) {
		for (int i=0;i<xmlFileObjects.size();i++){
			String xmlFileName = xmlFileObjects.elementAt(i);
			Trace.trace(this,"com.ibm.ftt.resources.core",Trace.FINE,"About to find and delete " +xmlFileName);
			IZOSSequentialDataSet xmlSeqDS = (IZOSSequentialDataSet)root.findMember(xmlFileName);
			if (xmlSeqDS != null){
				try {
					xmlSeqDS.delete(true,null);
				}
				catch (OperationFailedException e1){
					LogUtil.log(IStatus.ERROR, "ServicesUtil.deleteErrorFeedbackSeqFiles: Deletion of error feedback xml file failed: " + xmlSeqDS.getName(), "com.ibm.ftt.services", e1);
				}
			}
		}
	}
}

}
