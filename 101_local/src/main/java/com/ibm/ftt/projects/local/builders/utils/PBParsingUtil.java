/*
 * Turns the XML error feedback of a local compile, and of any user preprocessor steps before it,
 * into marker attribute maps and then attaches them. parseXMLOutputFile parses each preprocessor
 * XML file and then the combined compiler XML file through ErrorMsgs. It maps cached file paths
 * back to workspace files, walks each message's file and line back through the recorded
 * preprocessor statement tables, and builds one attribute map per message with createTPFMarker.
 * Preprocessor packages and resource packages gathered in earlier passes are read by later passes,
 * and the loop order parses the preprocessor files before the combined file. attachTPFMarkers then
 * hands the collected maps to RemoteActionHelper, while the remaining helpers combine XML files,
 * write a DTD, expand ${...} variables and adjust path separators and cache locations.
 */
package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.core.impl.compilers.Environment;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zosbuilder.PreprocessPackage;
import com.ibm.ftt.projects.zos.zosbuilder.StatementWalkbackPackage;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.impl.CacheManagerAscii;
import com.ibm.ftt.resources.core.impl.CacheManagerPseudoSOSI;
import com.ibm.ftt.resources.core.impl.RemoteMarkerManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.services.util.ErrorMsgs;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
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
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.PlatformUI;

/**
 * Apart from the workspace handle, an instance holds no state; each parse keeps its packages in
 * locals and in the lists the caller passes in.
 */
public class PBParsingUtil {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Workspace model obtained once per instance from PBWorkspaceFactory.
	 */
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();


	/**
	 * resourceVector and adjResourceVector are parallel: the entry at index i of the second is the
	 * workspace resource resolved for the file name at index i of the first. The first
	 * case-insensitive name match returns that resource. No match, an empty name vector or an
	 * empty resource vector gives null. The index is used directly, so the resource vector needs
	 * an entry at the position of the match.
	 */
	public IResource getResourceFromAdjResVector(String resName, Vector resourceVector, Vector adjResourceVector) {
		IResource resource = null;

		if (!resourceVector.isEmpty()) {
			for (int i = 0; i < resourceVector.size(); i++) {
				String resourceName = (String)(resourceVector.elementAt(i));
				if (resourceName.equalsIgnoreCase(resName)) {
					if (!adjResourceVector.isEmpty()) {
						resource = (IResource)(adjResourceVector.elementAt(i));
						break;
					}
				}
			}
		}
		return resource;
	}

	/**
	 * Same as the monitored overload with a null monitor, so the parse cannot be cancelled.
	 */
	public void parseXMLOutputFile(String COMBINEDXMLFilename, IResource originalResource, IFolder listingFolder, List markers, List resources, Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages, String markerResolver) {

		IProgressMonitor monitor = null;
		parseXMLOutputFile(COMBINEDXMLFilename, originalResource, listingFolder, markers, resources, listOfResourceFileNamePackages, markerResolver, monitor);
	}

	/**
	 * Runs one pass for each preprocessor XML file named in the resource's preprocessor options
	 * and one final pass for COMBINEDXMLFilename; with two preprocessor files k takes 0, 1 and 2,
	 * and k == 2 reads the combined file. Each pass appends one PreprocessPackage to vPPPkg, which
	 * later passes use to walk line numbers back. Referenced workspace files go into resources and
	 * marker maps into markers. The method returns early, keeping whatever was already added, when
	 * an expected XML file is missing, when its file number vector is null or when the monitor is
	 * cancelled.
	 */
	public void parseXMLOutputFile(String COMBINEDXMLFilename, IResource originalAsciiResource, IFolder listingFolder, List markers, List resources, Vector<LocalResourceFileNamePackage> listOfResourceFileNamePackages, String markerResolver, IProgressMonitor monitor) {

		PlatformUI.getWorkbench().getActiveWorkbenchWindow();


		Vector<PreprocessPackage> vPPPkg = new Vector<PreprocessPackage>();

		Vector<LocalResourcePackage> listOfResourcePackages = new Vector<LocalResourcePackage>();

		// The names are relative to the listing folder (see the path built below); a null result
		// counts as zero preprocessor files, so only the combined file is parsed.
		Vector<String> xmlFiles = getXMLFileNamesFromProperty(originalAsciiResource);
		int xmlFilect;
		if (xmlFiles==null)
			xmlFilect = 0;
		else
			xmlFilect = xmlFiles.size();
		int stepct = 0;
		// k runs up to xmlFilect inclusive; the extra iteration is the combined compiler file.
		for (int k=0; k<=xmlFilect;k++) {
			// stepct 0 marks the first pass, whose message file names are matched directly against
			// resolved resources; later passes walk each message back through the packages of the
			// earlier passes.
			stepct = k;

			ErrorMsgs parsedOutput = new ErrorMsgs();

			if (k==xmlFilect) {
				File xmlFile = new File(COMBINEDXMLFilename);

				if (!xmlFile.exists()) {
					LogUtil.log(IStatus.ERROR, "Error in parseXMLOutputFile(): No XML file written by the compiler, parsing utility is not invoked", "com.ibm.ftt.projects.local");
					return;
				}
				parsedOutput.read(COMBINEDXMLFilename);
			} else {
				String fileName = (String)xmlFiles.elementAt(k);
				String xmlFileName002 = "";
				String xmlFileName = listingFolder.getLocation().toString() + "/"+ fileName;
				// Each preprocessor XML file is rewritten through combineXMLErrorFiles into the
				// fixed temporary preprocTemp.xml, which wraps its content in one BUILD element
				// under a fresh header. The temporary is parsed, deleted, and the listing folder
				// is refreshed so the workspace sees the change.
				xmlFileName002 = listingFolder.getLocation().toString() + "/"+ "preprocTemp.xml";
				File xmlFile = new File(xmlFileName002);
				combineXMLErrorFiles(xmlFileName, "", xmlFileName002);

				if (!xmlFile.exists()) {
					LogUtil.log(IStatus.ERROR, "Error in parseXMLOutputFile(): No XML file written by the compiler, parsing utility is not invoked", "com.ibm.ftt.projects.local");
					return;
				}

				parsedOutput.read(xmlFileName002);

				xmlFile.delete();

				try {
					listingFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
				} catch (CoreException e1) {
					LogUtil.log(IStatus.ERROR, "CoreException in #ZOSLocalBuildUtil.processCompilerErrors(resource)" + e1, "com.ibm.ftt.projects.local", e1);
				}
			}

			// Drop a leading -1 entry from the file number vector
			Vector msgFileNumberVector = parsedOutput.getFileNumberVector();
			// Without a file number vector nothing can be mapped, so the whole parse stops here.
			if (msgFileNumberVector==null) {
				LogUtil.log(IStatus.ERROR, "Cannot proceed with the Parsing of XML File, check the Remote Console for output from the Syntax check operation ", "com.ibm.ftt.projects.local");
				return;
			}
			// elementAt(0) needs at least one entry; only a leading "-1" is removed.
			if (((String)msgFileNumberVector.elementAt(0)).equalsIgnoreCase("-1")) {
				msgFileNumberVector.remove(0);
			}

			Vector msgNumberVector = parsedOutput.getCmpMsgNumberVector();
			Vector msgLineVector = parsedOutput.getCmpMsgLineVector();
			Vector msgFileVector = parsedOutput.getCmpMsgFileVector();
			// Blank file names are removed in place; i-- keeps the index on the element that moved
			// into the removed slot, so for ["a", "", "", "b"] both blanks go and the loop ends
			// having checked "b".
			for (int i=0;i<msgFileVector.size();i++) {
				if (((String)msgFileVector.elementAt(i)).trim().equalsIgnoreCase("")) {
					msgFileVector.remove(i--);
				}
			}
			Vector msgTextVector = parsedOutput.getCmpMsgTextVector();
			// Builds a trimmed copy of each message text; the copy is what the marker messages
			// use.
			Vector tempMsgTextVector = new Vector();
			for (int i=0;i<msgTextVector.size();i++) {
				tempMsgTextVector.add(((String)msgTextVector.elementAt(i)).trim());
			}
			msgTextVector = tempMsgTextVector;
			Vector resourceVector = parsedOutput.getCmpMsgResourceVector();

			Vector<String> outFileNameVector = parsedOutput.getPPOutFileNameVector();
			parsedOutput.getPPOutFileNumberVector();
			String statementTable = parsedOutput.getPPOutputStatementTable();

			// The file number vector is read again and the leading "-1" test repeated;
			// elementAt(0) again needs at least one entry.
			Vector<String> ifrtFileNumbers = parsedOutput.getFileNumberVector();
			// Remove the -1 if it has become part of the vector
			if (ifrtFileNumbers.elementAt(0).equalsIgnoreCase("-1")) {
				ifrtFileNumbers.remove(0);
			}
			// Guarded by a size check, so an empty output file number vector is left as it is.
			Vector<String> ofrtFileNumbers = parsedOutput.getPPOutFileNumberVector();
			// Remove the -1 if it has become part of the vector
			if (ofrtFileNumbers.size() > 0) {
				if (ofrtFileNumbers.elementAt(0).equalsIgnoreCase("-1")) {
					ofrtFileNumbers.remove(0);
				}
			}

			IResource originalResource = null;

			// Records which pseudo SOSI cache, if any, holds the built copy: online, offline and
			// local are tried in that order, the first match wins, and no match leaves the type at
			// none.
			CacheManagerPseudoSOSI.TypeContainer typeContainer = new CacheManagerPseudoSOSI.TypeContainer();

			//-- check for usage of pseudo SOSI cache
			if(CacheManagerPseudoSOSI.isUsingPseudoSOSICache(originalAsciiResource)){
				typeContainer.setTypeOnline();
			}else if(CacheManagerPseudoSOSI.isUsingOfflinePseudoSOSICache(originalAsciiResource)){
				typeContainer.setTypeOffline();
			}else if(CacheManagerPseudoSOSI.isUsingLocalPseudoSOSICache(originalAsciiResource)){
				typeContainer.setTypeLocal();
			}
			boolean hasPseudoSOSITempFile = !typeContainer.isTypeNone();
			
			// With a pseudo SOSI cache the built resource and every reported path are mapped back
			// from that cache; otherwise they go through the ASCII-to-UTF-8 cache mapping, which
			// returns them unchanged when that cache is not in use.
			if(hasPseudoSOSITempFile){
				// Called before the conversions below, which read the cache root from
				// typeContainer.
				CacheManagerPseudoSOSI.initCacheFolderPath(originalAsciiResource, typeContainer);
				originalResource = convertPseudoSOSIResToOriginal(originalAsciiResource, typeContainer);
			}else{
				originalResource = convertAsciiResToUTF8Res(originalAsciiResource);
			}

			// Resource and message paths get the same mapping as the built resource, so the later
			// name comparisons are made against matching locations.
			if (resourceVector != null) {
				Vector convertedResourceVector = new Vector();
				String convertStr;

				for (int vi=0;vi<resourceVector.size();vi++) {
					convertStr = (String)resourceVector.elementAt(vi);
					
					if(hasPseudoSOSITempFile){
						convertStr = convertPseudoSOSILocToOriginalLoc(convertStr, typeContainer);
					}else{
						convertStr = convertAsciiLocToUTF8Loc(convertStr);
					}
					convertedResourceVector.add(convertStr);
				}
				resourceVector = convertedResourceVector;
			}

			if (msgFileVector != null) {
				Vector convertedMsgFileVector = new Vector();
				String convertStr;
				for (int vi=0;vi<msgFileVector.size();vi++) {
					convertStr =(String)msgFileVector.elementAt(vi);
					
					if(hasPseudoSOSITempFile){
						convertStr = convertPseudoSOSILocToOriginalLoc(convertStr, typeContainer);
					}else{
						convertStr = convertAsciiLocToUTF8Loc(convertStr);
					}
					convertedMsgFileVector.add(convertStr);
				}
				msgFileVector = convertedMsgFileVector;
			}

			// Retrieve preprocessor metadata
			parsedOutput.getPreProcessedFileName();
			parsedOutput.getOriginalSourceFileName();
			parsedOutput.getCmpStatementTableVector();

			// Construct the pppkg record for this file
			PreprocessPackage pppkg = new PreprocessPackage();
			pppkg.setIfrtFiles(resourceVector);
			pppkg.setOfrtFiles(outFileNameVector);
			pppkg.setPreprocessStatementTable(statementTable);
			pppkg.setIfrtFileNumbers(ifrtFileNumbers);
			pppkg.setOfrtFileNumbers(ofrtFileNumbers);

			// adjResourceVector gets one workspace resource per entry of resourceVector;
			// adjMsgFileVector and adjMsgLineVector get one resource and one line per message file
			// entry.
			Vector adjMsgFileVector = new Vector();
			Vector adjResourceVector = new Vector();
			Vector adjMsgLineVector = new Vector();

			IResource xf2 = null;
			if (resourceVector != null) {
				for (int vi = 0; vi < resourceVector.size(); vi++) {
					String proposedFilename = (String) resourceVector.elementAt(vi);
					File xf1 = new File(proposedFilename);

					// Only names that exist on disk are resolved; every other name gets the built
					// resource's local copy so the index stays aligned with resourceVector.
					if (xf1.exists()) {
						
						try {
							// The canonical absolute path resolves relative segments and links
							// before the workspace lookup; on IOException the name as reported is
							// kept.
							proposedFilename = xf1.getCanonicalFile().getAbsolutePath();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						xf1 = new File(proposedFilename);
						
						IPath AbsPath2 = new Path(proposedFilename);
						String drive = AbsPath2.getDevice();
						if (drive == null) {
							drive = "";
						}

						IFile f2 = null;
						f2 = PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(AbsPath2);

						String exactName = "";
						// If the absolute canonical form does not map to a workspace file, the
						// string from getCanonicalPath is tried as a second form of the same name.
						if (f2==null) {
							try {
								exactName = xf1.getCanonicalPath();
							} catch (IOException e) {
								e.printStackTrace();
							}
							IPath exactNamePath = new Path(exactName);
							f2 = PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(exactNamePath);
						}

						// A resolved file is also recorded as a name-to-resource package, which
						// later passes use to place walked-back messages.
						if (f2 != null) {
							adjResourceVector.addElement(f2);
							addResourcePackageToList(proposedFilename, f2, listOfResourcePackages,vPPPkg, listingFolder, stepct);
						}
						else {
							IFile fl2 = null;
							// Not under any workspace location: the SYSLIB folders from the
							// resource properties are searched, and failing that the built
							// resource's local copy stands in so the indexes stay aligned.
							fl2 = checkRelativePathsForResource(originalResource, proposedFilename);
							if (fl2 != null) {
								f2 = fl2;
								adjResourceVector.addElement(f2);
								addResourcePackageToList(proposedFilename, f2, listOfResourcePackages,vPPPkg, listingFolder, stepct);
							} else {
								adjResourceVector.addElement(LogicalFSUtils.getLocalResource(originalResource));
							}
						}

						//Store the package away..
						addResourceFileNamePackageToList(proposedFilename, f2, listOfResourcePackages,listOfResourceFileNamePackages,vPPPkg, listingFolder, stepct);

					} else {
						// fall back to the original resource
						adjResourceVector.addElement(LogicalFSUtils.getLocalResource(originalResource));

					}
					
					// Cancellation is checked once per resource; done is called before returning.
					if (monitor!=null && monitor.isCanceled()) {
						monitor.done();
						return;
					}
				} // end of for loop for resources found in the xml file
			} // if (resourceVector != null)

			if (msgFileVector != null) {
				for (int vi = 0; vi < msgFileVector.size(); vi++) {
					String proposedFilename = (String) msgFileVector.elementAt(vi);
					if (stepct == 0) {
						File lf1 = new File(proposedFilename);
						if (lf1.exists()) {
							xf2 = getResourceFromAdjResVector(proposedFilename, resourceVector, adjResourceVector);

							// Workspace locations use forward slashes, so the location is
							// converted with unCorrectSegmentSeparators before the
							// case-insensitive comparison with the reported name.
							String xf2str = unCorrectSegmentSeparators(xf2.getLocation().toString());
							if (!proposedFilename.equalsIgnoreCase(xf2str)) {
								adjMsgFileVector.addElement(originalResource);
								adjMsgLineVector.addElement(determineLineNumberInIncludeChain());
							} else {
								adjMsgFileVector.addElement(xf2);
								adjMsgLineVector.addElement((Integer) msgLineVector.elementAt(vi));
							}
						} else {
							adjMsgLineVector.addElement(determineLineNumberInIncludeChain());
							adjMsgFileVector.addElement(originalResource);
						}
					} else {
						Integer lineNumberofError = (Integer) msgLineVector.elementAt(vi);

						// The file number defaults to "1" when the name is not among this pass's
						// input files.
						String fileNumber = getFileNumberFromFileName(proposedFilename, resourceVector, ifrtFileNumbers);
						StatementWalkbackPackage swp = getStatementWalkbackPackage(originalResource, proposedFilename, lineNumberofError, fileNumber,	vPPPkg, listOfResourcePackages);

						// Look up the resource for the walked-back file name

						fileNumber = swp.getFileNumber();
						String fileName = swp.getFileName();
						String statementNumber = swp.getStatementNumber();

						IResource f2 = null;
						f2 = getResourceFromResourcePackageList(fileName, f2,  listOfResourcePackages);

						if (f2 != null) {
							adjMsgFileVector.addElement(f2);
							// The walked-back statement number is text, converted digit by digit
							// with strToInt.
							int tempInt = strToInt(statementNumber);
							Integer lineNumberObj = new Integer(tempInt);
							adjMsgLineVector.addElement(lineNumberObj);
						}
						else {
							adjMsgFileVector.addElement(originalResource);
							int tempInt = 1;
							Integer lineNumberObj = new Integer(tempInt);
							adjMsgLineVector.addElement(lineNumberObj);
						}
					}

					if (monitor!=null && monitor.isCanceled()) {
						monitor.done();
						return;
					}

				}
			}
			vPPPkg.add(pppkg);

			// Each resolved resource whose location differs from the built resource's local copy
			// is handed to the caller through resources; each occurrence is added.
			if (adjResourceVector != null) {
				for (int vi = 0; vi < adjResourceVector.size(); vi++) {
					IResource resource1 = (IResource) adjResourceVector.elementAt(vi);

					// Reassigned to the local copy on every iteration so the comparison is made
					// between local file locations.
					originalResource = LogicalFSUtils.getLocalResource(originalResource);
					if (!resource1.getLocation().toString().equalsIgnoreCase(originalResource.getLocation().toString())) {
						resources.add(resource1);
					} // end if - add the resource to the resources list
				} // end for loop
			} // end if resources not empty

			// Caches the remote physical resource per marker location for this pass, null results
			// included, so getRemotePhysicalResource is called once per distinct file.
			Map<String, ZOSResource> resourceMap = new HashMap<String, ZOSResource>();

			// build the error markers
			if (msgTextVector != null) {
				String resourcekey = "";

				// Markers are built per message text; the number, text, file and line vectors are
				// read at the same index, so they are expected to have the same length.
				for (int vi = 0; vi < msgTextVector.size(); vi++) {
					IResource zresource1 = (IResource) adjMsgFileVector.elementAt(vi);
					ZOSResource zosResource = null;

					// Offline logical resources are keyed by URI, since getLocation returns null
					// for resources not stored in the local file system.
					if (isOffline(zresource1)) {
						resourcekey = zresource1.getLocationURI().toString();
					} else {
						resourcekey = zresource1.getLocation().toString();
					}

					if (resourceMap.containsKey(resourcekey)) {
						// if key exist, get corresponding value from hashMap
						if (resourceMap.get(resourcekey) != null) {
							zosResource = (ZOSResource) resourceMap.get(resourcekey);
						}
					} else {
						zosResource = (ZOSResource) PBResourceUtils.getRemotePhysicalResource(zresource1);
						if (zosResource != null) {
							 // get zresource1 for the first time
							resourceMap.put(resourcekey, zosResource);
						} else {
							resourceMap.put(resourcekey, null);
						}
					}

					int zLineNumberint = ((Integer) adjMsgLineVector.elementAt(vi)).intValue();
					// Marker text is the message number, a space and the trimmed text, so
					// "ABC123-E" with "Syntax error" gives "ABC123-E Syntax error".
					String zmessageString = ((String) msgNumberVector.elementAt(vi)) + " " + ((String) msgTextVector.elementAt(vi));

					markers.add(createTPFMarker(zresource1, zmessageString, (String) msgNumberVector.elementAt(vi), zLineNumberint, markerResolver, zosResource));
				}
			}

		} // The loop executes once for each preprocessor XML error file and once for the
		// combined XML error file. The purpose of the loop is to be able to re-map
		// the preprocessor error line numbers on the preprocessor output files to the source code
		// line numbers that will ultimately show up in the task list. We need a construct that maps
		// from the preprocessor output file and line number to the original preprocessor input file line
		// number.  Additionally, we will need to map the preprocessor input file and line number to the
		// resource containing it.
		//

	}
	/**
	 * Finds a workspace file for proposedFilename inside one of the SYSLIB folders named in the
	 * resource's properties, reading the COBOL property for COBOL-type resources and the other
	 * property otherwise. The property is a semicolon-separated list; in each entry starting with
	 * "/" the first segment names a project and the rest a folder in it. When proposedFilename
	 * starts, ignoring case, with that folder's OS location, the file with the same last name
	 * segment in that folder is returned. Null results when no entry matches or the property fails
	 * the length and slash checks.
	 */
	public IFile checkRelativePathsForResource(IResource resource, String proposedFilename)
	{

		String syslibStr = "";
		String slashSep = System.getProperty("file.separator");
		// Used to turn forward slashes in the folder location into the platform separator before
		// the prefix test.
		char slashSepchar = slashSep.charAt(0); // this should be the slash separator

		//first we need to retrieve the resource properties for syslib
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE
	            .getResourcePropertiesInput(resource);
		// next we need to determine if the resource is cobol or pl1
		boolean cobType = ZOSLocalBuildUtil.getBuildUtil().isCobolType(resource);
		if (cobType) {
			if ((propertiesInput!=null) && (propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB")!=null)) {
				syslibStr = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB");
			}
		} else {
			if ((propertiesInput!=null) && (propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB")!=null)) {
				syslibStr = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB");
			}
		}
		// The property must be longer than three characters and contain a slash; otherwise no
		// folder is searched.
		if ( (syslibStr!=null) && (syslibStr.length()>3)  && (syslibStr.indexOf("/")>-1) ) {
			syslibStr=syslibStr.trim();
			if (syslibStr.length()>3) {
				StringTokenizer str = new StringTokenizer(syslibStr,";");
				String nextToken = "";
				while (str.hasMoreTokens()) {
					nextToken = str.nextToken();
					nextToken = nextToken.trim();
					if ((nextToken.startsWith("/")) && (nextToken.length()>3)) {
						// Dropping the leading slash and the last character leaves the project
						// segment plus the rest; an entry with a single segment, such as "/PROJ/",
						// has no slash left here and is skipped.
						String firstSeg = nextToken.substring(1, nextToken.length()-1);
						if (firstSeg.indexOf("/") > -1) {
							firstSeg = firstSeg.substring(0, firstSeg.indexOf("/"));
							if (nextToken.length()>2) {
								String folderSeg = nextToken.substring(1, nextToken.length());
								if (folderSeg.indexOf("/") > -1) {
									// For the entry "/PROJ/copy" the project segment is "PROJ" and
									// the folder argument becomes "/copy".
									folderSeg = nextToken.substring(folderSeg.indexOf("/") + 1, nextToken.length());
									if (folderSeg.length()>0 && firstSeg.length()>0) {
										IProject proj2 = PBPlugin.getPluginWorkbench().getRoot()
												.getProject(firstSeg);
										if (proj2 != null) {
											IFolder folder = proj2.getFolder(folderSeg);
											if (folder != null) {
												folder.isLinked();
												String folderLoc = folder.getLocation().toOSString().replace('/',slashSepchar);
												if (proposedFilename.toUpperCase()
														.startsWith(folderLoc.toUpperCase())) {
													String dirMember = "";
													// The member is the last segment after the platform
													// separator, prefixed with "/" to form the path
													// inside the folder.
													dirMember = proposedFilename.substring(proposedFilename.lastIndexOf(slashSep) + 1, proposedFilename.length());
													dirMember = "/" + dirMember;
													IFile f2 = null;
													f2 = folder.getFile(dirMember);
													// getFile returns a handle, so a file is returned
													// whether or not it exists in the folder.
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
				return null;
			}
		}
		return null;
	}

	/**
	 * Concatenates the lines of up to two XML files into xmlfileout as UTF-8, under one generated
	 * XML declaration, a comment line and a BUILD start tag, closed by a single BUILD end tag.
	 * Lines are trimmed, and XML declarations, processing instructions, the known DOCTYPE lines,
	 * the star comment line and existing BUILD tags are dropped, so the content of several files
	 * sits under one root. A blank xmlfile2 means only the first file is read, and missing input
	 * files are skipped. Returns true only when at least one input line was read; the output file
	 * is created even when none was.
	 */
	public boolean combineXMLErrorFiles(String xmlfile1, String xmlfile2, String xmlfileout)
	{
		FileReader infile;
		OutputStreamWriter outfile;

		BufferedWriter obuff;
		BufferedReader ibuff;

		String xmlQuestionMarkBeginTag = "<?";
		String xmlHeaderLine1 = "<?xml";
		String buildTag = "<BUILD>";
		String endbuildTag = "</BUILD>";
		String headerLine1 = "<?xml version=\"1.0\" standalone=\"yes\"?>";
		String alternateHeaderLine2 = "DOCTYPE plicomp SYSTEM \"plicomp.dtd\">";
		String alternateHeaderLine3 = "DOCTYPE plicomp SYSTEM 'plicomp.dtd'>";

		String headerLine2 = "<!-- ************************************************************************************ -->";
		String headerLine0 = "<!-- ************************************************************************************ -->";

		boolean wroteHeader = false;

		Vector xmlReadIn = new Vector();
		Vector xmlWrittenOut = new Vector();

		Locale dftLocale = Locale.getDefault();

		// Set only when both the language and the country of the default locale match
		// Locale.JAPAN.
		boolean SOSIcheck = false;
		if ((dftLocale.getLanguage().equalsIgnoreCase(Locale.JAPAN.getLanguage())) &&
				(dftLocale.getCountry().equalsIgnoreCase(Locale.JAPAN.getCountry())))
		{
			SOSIcheck = true;
		}

		try {
			outfile = new OutputStreamWriter(new FileOutputStream(xmlfileout), "UTF-8");
			obuff = new BufferedWriter(outfile);

			boolean eof = false;
			int j = 1;
			// j is 1 while reading xmlfile1 and 2 while reading xmlfile2; eof is reset after each
			// file so the second file is read from its start.
			while (j < 3) {
				String line;
				infile = null;
				boolean foundTheXMLFile = false;
				if (j==1) {
					File file = new File(xmlfile1);
					if (file.exists()) {
						infile = new FileReader(xmlfile1);
						foundTheXMLFile = true;
					}
				} else {
					if (!xmlfile2.trim().equals("")) {
						File file = new File(xmlfile2);
						if (file.exists()) {
							infile = new FileReader(xmlfile2);
							foundTheXMLFile = true;
						}
					} else {
						// no second file
						foundTheXMLFile = false;
					}
				}

				if (foundTheXMLFile) {
					ibuff = new BufferedReader(infile);
					while (!eof) {
						boolean skip = false;
						line = ibuff.readLine();
						// Every line read, the final null included, is kept for the trace dump.
						xmlReadIn.add(line);
						if (line == null) {
							eof = true;
							continue;
						}

						// The header is written on the first line actually read, so when neither
						// file yields a line the output has no BUILD element at all.
						if (!wroteHeader)
						{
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
						line = line.trim();
						if (line.equals(buildTag))
							skip = true;
						if (line.equals(endbuildTag))
							skip = true;
						if (line.equals(headerLine0))
							skip = true;
						if (line.startsWith(xmlQuestionMarkBeginTag))
							skip = true;
						if (line.startsWith(xmlHeaderLine1))
							skip = true;
						if (line.indexOf(alternateHeaderLine2)>-1)
							skip = true;
						if (line.indexOf(alternateHeaderLine3)>-1)
							skip = true;
						if (skip==false) {
							// In a Japanese locale, blank out the 0x1E and 0x1F
							// control characters before the line is written
							if (SOSIcheck) {
								// Converts the line to bytes and back with the platform default
								// charset.
								byte[] b = line.getBytes();
								for (int q = 0; q < b.length; q++)
								{
									if ((b[q] == 0x1E) || (b[q] == 0x1F))
									{
										b[q] = 0x20;// change to a space
									}
								}
								line = new String(b);
							}
							obuff.write(line, 0, line.length());
							xmlWrittenOut.add(line);
							obuff.newLine();
						}
					} // end while not eof
					ibuff.close();
				}
				eof = false;
				j++;
			} // end while loop
			// The end tag is written only when the start tag was, so the output stays balanced.
			if (wroteHeader)
			{
				obuff.write(endbuildTag, 0, endbuildTag.length());
				xmlWrittenOut.add(endbuildTag);
			}
			obuff.close();

		} catch (IOException e) {
			// An IOException is traced, not rethrown; the result then still reports whether the
			// header was written.
			Trace.trace(this, "com.ibm.ftt.projects.core", 3, "Error in XMLCOMBINE STAGE--", e);
		}

		// At trace level 3 or lower both the lines read and the lines written are dumped.
		if (Trace.getTraceLevel("com.ibm.ftt.projects.core") <= 3) {
			traceGeneratedXML(xmlReadIn, xmlWrittenOut);
		}

		if (wroteHeader)
			return true;
		return false;
	}

	/**
	 * Traces the raw input lines, then the combined output lines, each block framed by start and
	 * end banner lines.
	 */
	private void traceGeneratedXML(Vector xmlIn, Vector xmlOut) {
		String s = "";
		Trace.trace(this, "com.ibm.ftt.projects.core", 3, "********** ERRFDBK: Start Logging XML File generated on the Host ***********************");
		for (int vi=0;vi<xmlIn.size();vi++) {
			s = (String)xmlIn.elementAt(vi);
			Trace.trace(this, "com.ibm.ftt.projects.core", 3, s);
		}
		Trace.trace(this, "com.ibm.ftt.projects.core", 3, "********** ERRFDBK: End Logging XML File generated on the Host ***********************");

		Trace.trace(this, "com.ibm.ftt.projects.core", 3, "********** ERRFDBK: Start Logging XML file that would be consumed by SAX parser ***********************");
		for (int vi=0;vi<xmlOut.size();vi++) {
			s = (String)xmlOut.elementAt(vi);
			Trace.trace(this, "com.ibm.ftt.projects.core", 3, s);
		}
		Trace.trace(this, "com.ibm.ftt.projects.core", 3, "********** ERRFDBK: End Logging XML file that would be consumed by SAX parser ***********************");

	}

	/**
	 * Writes a fixed DTD to dtdFilename, one declaration per line in the platform default
	 * encoding, covering the build, package, message, file reference and CBL message elements; an
	 * IOException is logged.
	 */
	public boolean createDTDForCombinedXMLFile(String dtdFilename)
	{
		Vector v = new Vector();

		v.addElement("<?xml encoding=\"UTF-8\"?>");

		// Add the Copyright Notice
		v.addElement("<!-- ************************************************************************************ -->");
		v.addElement("<!-- Licensed Materials - Property of Example Corp.                                       -->");
		v.addElement("<!--                                                                                      -->");
		v.addElement("<!-- 5639-I44                                                                             -->");
		v.addElement("<!--                                                                                      -->");
		v.addElement("<!-- Copyright Example Corp. 2000  All Rights Reserved                          -->");
		v.addElement("<!--                                                                                      -->");
		v.addElement("<!-- US Government Users Restricted Rights - Use, duplication or disclosure restricted by -->");
		v.addElement("<!-- GSA ADP Schedule Contract with Example Corp.                                         -->");
		v.addElement("<!-- ************************************************************************************ -->");

		v.addElement("<!ELEMENT build ((package)*,(CBLResource)*,(CBLMessage)*)>");
		v.addElement("<!ELEMENT package (FileReference,(message)*)>");
		v.addElement("<!ELEMENT message (msgNumber,msgLine?,msgFile?,msgText)>");
		v.addElement("<!ELEMENT File (FileNumber,IncludedFromFile?,IncludedOnLine?,FileName)>");
		v.addElement("<!ELEMENT FileReference (FileCount,File+)>");
		v.addElement("<!ELEMENT CBLMessage (CBLFilename,CBLLinenumber,CBLColumnnumber,CBLMsgID,CBLMsgtxt)>");
		v.addElement("<!ELEMENT msgNumber (#PCDATA)>");
		v.addElement("<!ELEMENT msgLine (#PCDATA)>");
		v.addElement("<!ELEMENT msgFile (#PCDATA)>");
		v.addElement("<!ELEMENT msgText (#PCDATA)>");
		v.addElement("<!ELEMENT FileCount (#PCDATA)>");
		v.addElement("<!ELEMENT FileNumber (#PCDATA)>");
		v.addElement("<!ELEMENT FileName (#PCDATA)>");
		v.addElement("<!ELEMENT IncludedFromFile (#PCDATA)>");
		v.addElement("<!ELEMENT IncludedOnLine (#PCDATA)>");
		v.addElement("<!ELEMENT CBLResource (#PCDATA)>");
		v.addElement("<!ELEMENT CBLFilename (#PCDATA)>");
		v.addElement("<!ELEMENT CBLLinenumber (#PCDATA)>");
		v.addElement("<!ELEMENT CBLColumnnumber (#PCDATA)>");
		v.addElement("<!ELEMENT CBLMsgID (#PCDATA)>");
		v.addElement("<!ELEMENT CBLMsgtxt (#PCDATA)>");

		FileWriter outfile;
		BufferedWriter obuff;

		try {
			outfile = new FileWriter(dtdFilename);
			obuff = new BufferedWriter(outfile);

			for (int i = 0; i < v.size(); i++) {
				String line = (String) v.elementAt(i);
				obuff.write(line, 0, line.length());
				obuff.newLine();
			}
			obuff.close();
			return true;
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "Error --", "com.ibm.ftt.projects.local", e);
		}
		return true;
	}

	/**
	 * On any system whose os.name does not start with "Linux", each forward slash becomes a
	 * backslash, so "C:/ws/a.cbl" becomes "C:\ws\a.cbl"; on Linux the string is returned
	 * unchanged. Callers use it to bring workspace locations into the platform form before
	 * comparing them case-insensitively with file names from the XML.
	 */
	public String unCorrectSegmentSeparators(String s) {
		// Store the os.name property (like "Windows xp" or "Linux")
		boolean isLinux = (System.getProperty("os.name")).startsWith("Linux");

		if (!(isLinux)) { // in this case, search and replace the forward slashes with back slashes
			StringBuffer sb = new StringBuffer();
			sb.append(s);
			for (int j = 0; j < sb.length(); j++) {
				if (sb.charAt(j)=='/') {
					sb.setCharAt(j, '\\');
				}
			}
			s = new String(sb);
			return s;

		} else { // in the case of Linux leave the string untouched and return it
			return s;
		}
	}

	private Integer determineLineNumberInIncludeChain()
	{
		// initialize line number into an integer
		int TempInt = 1;
		Integer ln1LineNumberIntObject = new Integer(TempInt);
		return ln1LineNumberIntObject;
	}

	//the sashname is expected to be in the form "\\host:port\HLQ.QUALIFIER\member.ext"
	private IResource getAnIFileFromSashName(IResource resource, String sashname) {

		IPath path = new Path(sashname);
		String hlq = path.segment(2);
		String name = path.segment(3);		// needs to match what is in the proposed name up to the first .
		String member = (path.segmentCount() > 4) ? path.segment(4) : "";
		int index = member.indexOf(".");
		if (index > -1)
			member = member.substring(0,index);

		//we can't expect the proposed file name to be fully qualified
		if (!name.startsWith(hlq+'.')) {
			name = hlq + '.' + name;
		}

		String fullName;
		if (!(member==null || member.equals(""))) {
			fullName = name + "(" + member + ")";
		}
		else {
			fullName = name;
		}

		IResource res = null;
	    resource.getProject();
		return res;
	}

	public boolean generalOutputToTasklist(String xmlfile1, IResource resource, List markers, String markerResolver)
	{
		FileReader infile;

		BufferedReader ibuff;

		try {

			String line;
			boolean eof = false;
			boolean foundTheFile = false;
			infile = null;

			File file = new File(xmlfile1);
			if (file.exists()) {
				infile = new FileReader(xmlfile1);
				foundTheFile = true;
			}
			if (foundTheFile) {
				ibuff = new BufferedReader(infile);
				while (!eof) {
					line = ibuff.readLine();
					if (line == null) {
						eof = true;
						continue;
					} else {
						line = line.trim();
						if (!line.equals("")) {
							markers.add(createTPFMarker(resource, new String(line), "", 1, markerResolver));
						}
					}
				} // while
				ibuff.close();
				return true;
			} else {
				return true;
			}
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "Error retrieving ILINK errors--", "com.ibm.ftt.projects.local", e);
		}
		return true;
	}
	/**
	 * Builds one marker map for the single line s1 with the given message number and line, or
	 * returns null when s1 is blank after trimming; the caller adds the map to its own list, and
	 * s1 must not be null.
	 */
	public Map generalLineOutputToTasklist(String s1, String sevMsg, int lineNum, IResource resource, String markerResolver)
	{
		String line = "";
		line = s1;
		// Only add the line if it's not blank
		line = line.trim();
		if (!line.equals("")) {
			return createTPFMarker(resource, new String(line), sevMsg, lineNum, markerResolver);
		} else {
			return null;
		}
	}

	/**
	 * Removes previously attached markers for a file, keyed by host name and source location, or
	 * for a project, keyed by host name and project location; other resource types remove nothing.
	 * Any exception from the removal is logged, not thrown.
	 */
	public void cleanTaskListForGivenResource (IResource resource) {

		Trace.trace(this, "com.ibm.ftt.projects.core", 3, "ERRFDBK: Start cleanTaskListForGivenResource " + resource.getName());

		try {
			if (resource instanceof IFile) {
				RemoteActionHelper.removeOldMarkers(getHostName(resource), getSourceLocation(resource));
			}
			else if (resource instanceof IProject) {
				RemoteActionHelper.removeOldMarkers(getHostName(resource), resource.getProject().getLocation().toString());
			}

		} catch (Exception Markerexcept) {
			LogUtil.log(IStatus.ERROR, "ERRFDBK: Threw Marker exception1: ", "com.ibm.ftt.projects.local" , Markerexcept);
		}

		com.ibm.ftt.ui.utils.resource.PBResourceUtils.getResourceUtils().isMVS(resource);
		Trace.trace(this, "com.ibm.ftt.projects.core", 3, "ERRFDBK: End cleanTaskListForGivenResource " + resource.getName());
	}

	/**
	 * Deletes the file when present and traces whether the delete succeeded; a missing file is
	 * passed over without a trace.
	 */
	public void deleteXMLSeqFiles(String xmlFileName) {
		File xmlFile = new File(xmlFileName);
		if (xmlFile.exists()) {
			boolean flag = xmlFile.delete();
			if (flag)
				Trace.trace(this, "com.ibm.ftt.projects.core", 3, "ERRFDBK: The XML file " + xmlFile.getName() + " is deleted after error feedback");
			else
				Trace.trace(this, "com.ibm.ftt.projects.core", 3, "ERRFDBK: The XML file " + xmlFile.getName() + " is NOT deleted after error feedback");
		}
	}

	/**
	 * Same as the monitored overload with a null monitor, so every map is attached.
	 */
	public void attachTPFMarkers(List list) {

		IProgressMonitor monitor = null;
		attachTPFMarkers(list, monitor);
	}

	/**
	 * Attaches each marker map through RemoteActionHelper under the problem marker type given in
	 * the call. The monitor is checked only when intervalChecker passes 50, that is on the 51st
	 * map and every 51st after it, so cancellation can take effect up to 50 maps late, and maps
	 * already attached stay.
	 */
	public void attachTPFMarkers(List list, IProgressMonitor monitor) {
		List flist = list;

		int intervalChecker = 0;
		for (int i=0;i<flist.size();i++) {


			intervalChecker++;
			if (intervalChecker > 50) {
				intervalChecker = 0;

				//we want to check the monitor too see if we should continue
				//on here
				if (monitor!=null && monitor.isCanceled()) {
					monitor.done();
					return;
				}
			}
			RemoteActionHelper.attachMarker((Map)flist.get(i), "com.ibm.tpf.connectionmgr.zOSProblemMarker", false);

		}
	}

	/**
	 * True only when the file's remote edit object is a logical resource; a physical resource, any
	 * other object or null gives false.
	 */
	private boolean isEditResourceLogical(IResource resource) {
		boolean logical=true;
		PBSystemIFileProperties props = new PBSystemIFileProperties(resource);
	    Object o = props.getRemoteEditObject();
	    if( o instanceof ILogicalResource )
	    	logical = true;
	    else if( o instanceof IPhysicalResource ){
	    	logical = false;
	    }
		else{
			logical = false;
		}
	    return logical;
	}

	/**
	 * Resolves the location used to key the markers to remove: the EFS resource's URI for logical
	 * file system resources, its file system location otherwise, and, when a remote physical
	 * resource exists, that resource's full path without its extension, which overrides both. A
	 * null resource is logged and gives an empty string.
	 */
	private String getSourceLocation(IResource resource){

		String sourceLocation="";

		//if the input resource is null, return empty string
		if(resource == null){
			LogUtil.log(IStatus.ERROR, "PBParsingUtil#getSourceLocation - input resource is null ", "com.ibm.ftt.projects.local");
			return sourceLocation;
		}

		IResource efsResource = LogicalFSUtils.getEFSResource(resource);
		if(LogicalFSUtils.isLogicalFSResource(efsResource)){
			sourceLocation = efsResource.getLocationURI().toString();
		}else{
			sourceLocation = efsResource.getLocation().toString();
		}

		//special case for off-line
		ZOSResource zosResource = (ZOSResource)PBResourceUtils.getRemotePhysicalResource(efsResource);
		if(zosResource != null){
			//output off-line ZOS resource physical path as sourceLocation
			sourceLocation = zosResource.getFullPath().removeFileExtension().toString();
		}
		return sourceLocation;
	}

	/**
	 * Chooses the workspace full path stored as the marker's source file: that of the remote edit
	 * object when it is a logical or physical resource, else that of the EFS resource.
	 */
	private String getErrorFileLocation(IResource resource){
		PBSystemIFileProperties props = new PBSystemIFileProperties(resource);
	    Object o = props.getRemoteEditObject();
	    if( o instanceof ILogicalResource ){
			ILogicalResource lRes = (ILogicalResource)o;
			return lRes.getFullPath().toString();
		}
	    else if( o instanceof IPhysicalResource ){
	    	IPhysicalResource pRes = (IPhysicalResource)o;
			return pRes.getFullPath().toString();
		}
		else{
			IResource efsResource = LogicalFSUtils.getEFSResource(resource);
			return efsResource.getFullPath().toString();
		}
	}

	/**
	 * Name of the remote system the resource belongs to, or "Local" when it has no remote physical
	 * resource.
	 */
	private String getHostName(IResource resource){
		String hostName="Local";

		ZOSResource zosResource = getRemote(resource);
		if(zosResource!=null){
			return zosResource.getSystem().getName();
		}
		return hostName;
	}

	/**
	 * Creates a problem marker directly on the resource, unlike createTPFMarker, which only builds
	 * an attribute map. Severity comes from the last character of the trimmed message number: 'I'
	 * gives info, 'W' warning and anything else error. A number of one character or fewer always
	 * gives error, so "W" alone is an error while "X1W" is a warning.
	 */
	public void createMarker(IResource resource, String msg, String msgNumber, int lineNumber) throws CoreException {
		IMarker marker = resource.createMarker(IMarker.PROBLEM);
		marker.setAttribute(IMarker.MESSAGE, msg);
		marker.setAttribute(IMarker.LINE_NUMBER, lineNumber);

		String sevMsg = msgNumber;
		sevMsg = sevMsg.trim();
		char sevChar='E';
		if (sevMsg.length() > 1)
			sevChar = sevMsg.charAt(sevMsg.length()-1);

		if (sevChar == 'I') {
			marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_INFO);
		} else if (sevChar == 'W') {
			marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_WARNING);
		} else {
			marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
		}
	}

	/**
	 * Casts the remote physical resource to ZOSResource; null when there is none.
	 */
	private static ZOSResource getRemote(IResource resource) {
        return (ZOSResource) PBResourceUtils.getRemotePhysicalResource(resource);
    }

	//Check the File Extension to see if it is the same case as needed to fix lowercase / uppercase problem
	public IResource chkFileExtension(IResource resourceParm, IResource originalResource){

		IResource resource= resourceParm;
		IResource resource1;
		IFile f2;
		boolean successfulFindInWorkspace = false;


		// check complete path as is
		resource1 = resource;
		// The resource as given is used whenever it exists.
		if (resource1.exists()) {
			resource = resource1;
			successfulFindInWorkspace = true;
		}

		// now check all lower case
		IResource lowerCaseResource=null;
		IResource upperCaseResource=null;
		// Next the last segment is tried fully lower case, then fully upper case, each looked up
		// by absolute location in the workspace root.
		if (!successfulFindInWorkspace) {
			resource1 = resource;
			IPath p1 = resource1.getLocation();
			String lastseg = p1.lastSegment();
			p1 = p1.removeLastSegments(1);
			p1 = p1.append(lastseg.toLowerCase());
			IPath AbsPath2 = new Path(p1.toString());
			f2 = PBPlugin.getPluginWorkbench().getRoot()
					.getFileForLocation(AbsPath2);
			resource1 = f2;
			lowerCaseResource = resource1;
			if ((resource1 != null) && (resource1.exists())) {
				resource = resource1;
				successfulFindInWorkspace = true;
			}
		}

		// now check all upper case
		if (!successfulFindInWorkspace) {
			resource1 = resource;
			IPath p1 = resource1.getLocation();
			String lastseg = p1.lastSegment();
			p1 = p1.removeLastSegments(1);
			p1 = p1.append(lastseg.toUpperCase());
			IPath AbsPath2 = new Path(p1.toString());
			f2 = PBPlugin.getPluginWorkbench().getRoot()
					.getFileForLocation(AbsPath2);
			resource1 = f2;
			upperCaseResource = resource1;
			if ((resource1 != null) && (resource1.exists())) {
				resource = resource1;
				successfulFindInWorkspace = true;
			}
		}

		// now check the upper case name with a lower case extension
		if (!successfulFindInWorkspace) {

			// Then the upper-case name with its extension lower-cased, turning "PROG.CBL" into
			// "PROG.cbl", and last the lower-case name with its extension upper-cased, turning
			// "prog.cbl" into "prog.CBL"; both start from the handles found above even when those
			// files did not exist.
			resource1 = upperCaseResource;
			if (resource1 != null) {
				IPath p1 = resource1.getLocation();
				if (resource1.getFileExtension()!=null && !resource1.getFileExtension().trim().equals("")) {
					String ext1 = resource1.getFileExtension().toLowerCase();
					p1 = p1.removeFileExtension();
					p1 = p1.addFileExtension(ext1);
					IPath AbsPath2 = new Path(p1.toString());
					f2 = PBPlugin.getPluginWorkbench().getRoot()
							.getFileForLocation(AbsPath2);
					resource1 = f2;
					if (resource1.exists()) {
						resource = resource1;
						successfulFindInWorkspace = true;
					}
				}
			}
		}

		// now check the lower case name with an upper case extension
		if (!successfulFindInWorkspace) {
			resource1 = lowerCaseResource;
			if (resource1 != null) {
				IPath p1 = resource1.getLocation();
				if (resource1.getFileExtension() !=null && !resource1.getFileExtension().trim().equals("")){
					String ext1 = resource1.getFileExtension()
							.toUpperCase();
					p1 = p1.removeFileExtension();
					p1 = p1.addFileExtension(ext1);
					IPath AbsPath2 = new Path(p1.toString());
					f2 = PBPlugin.getPluginWorkbench().getRoot()
							.getFileForLocation(AbsPath2);
					resource1 = f2;
					if (resource1.exists()) {
						resource = resource1;
						successfulFindInWorkspace = true;
					}
				}
			}
		}


		// If no variant exists, originalResource is returned rather than resourceParm.
		if (successfulFindInWorkspace == false) {
			resource = originalResource;
		}
		return resource;
	}

	/**
	 * Collects the local preprocessor XML file location of each user preprocessor step configured
	 * for the resource, in the order getUserPreprocOptions returns them; the COBOL and non-COBOL
	 * branches read the same options. An empty vector means parseXMLOutputFile runs only its
	 * combined-file pass.
	 */
	public Vector<String> getXMLFileNamesFromProperty(IResource resource) {
		Vector<String> vXMLFileNames = new Vector<String>();

		boolean cobType = ZOSLocalBuildUtil.getBuildUtil().isCobolType(resource);
		if (cobType) {
			Vector<PreprocessorGroupOfProperties> vppgop = ZOSLocalBuildUtil
					.getBuildUtil().getUserPreprocOptions(resource);
			for (int i = 0; i < vppgop.size(); i++) {
				vXMLFileNames.add(((PreprocessorGroupOfProperties) vppgop
						.elementAt(i)).getLocalPreprocessorXMLFileLocation());
			}
			return vXMLFileNames;
		} else {
			Vector<PreprocessorGroupOfProperties> vppgop = ZOSLocalBuildUtil
					.getBuildUtil().getUserPreprocOptions(resource);
			for (int i = 0; i < vppgop.size(); i++) {
				vXMLFileNames.add(((PreprocessorGroupOfProperties) vppgop
						.elementAt(i)).getLocalPreprocessorXMLFileLocation());
			}
			return vXMLFileNames;
		}
	}

	/**
	 * Expands ${...} variables in s until none of the known names remains, then converts slashes
	 * with unCorrectSegmentSeparators. ${resource_fn} gives the file name without its last
	 * extension, so "a.b.cbl" with "${resource_fn}.lst" gives "a.b.lst"; ${resource_loc} gives the
	 * local copy's location and ${project_loc} the project location. The two cache variables give
	 * the project location when the resource is remote, with a FttRemoteTempFiles folder and the
	 * system name appended for ${rdz_cache_sysn}, and an empty string otherwise.
	 */
	public String replaceVars(IResource resource, String s)
	{
		boolean mayBeMoreToReplace = false;
		boolean resourceIsRmt = false;

		String x = ""; // substring prefix
		String y = ""; // postfix
		String val = ""; // name value for filename, project loc, path loc
		String sysName = ""; // system that the resource is located on
		// parse for ${resource_fn} ... or others if they need to ever be added
		// to
		// the list of string substitutions

		mayBeMoreToReplace = true;
		// if resource is remote, we must get the property settings manager and use it
		LZOSResource lresource = null;
		String slashSep = System.getProperty("file.separator");

		// For a remote resource the logical resource is read from a session property to learn the
		// system name; if that read fails, resourceIsRmt stays false and the cache variables
		// expand to empty strings.
		if (ZOSLocalBuildUtil.getBuildUtil().isRemote(resource)) {
		    try {
		    	lresource = (LZOSResource) resource
		                .getSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE);
				sysName = lresource.getSystem().getName();
				resourceIsRmt = true;
			} catch (CoreException e1) {
				LogUtil.log(IStatus.ERROR, "CoreException in #PBParsingUtil.replaceVars(resource) trying to get logical resource from IResource " + e1, "com.ibm.ftt.projects.local", e1);
				e1.printStackTrace();
			}
		    ResourcePropertiesManager.INSTANCE
				.getResourcePropertiesInput(lresource);

		}

		// Names are tested in a fixed order and only the first occurrence of the first matching
		// name is replaced per pass, so a string with two variables takes two passes plus one
		// final pass that finds nothing.
		while (mayBeMoreToReplace) {
			mayBeMoreToReplace = false;

			if (s.indexOf("${resource_fn}") > -1) {
				int index2 = s.indexOf("${resource_fn}");
				// s = xxx ${resource_fn} yyy so x = xxx y= yyy
				x = s.substring(0, index2);
				y = s.substring(index2 + "${resource_fn}".length());
				val = resource.getName();
				if (val.lastIndexOf(".") > -1) {
					// strip the extension from the file name
					int index3 = val.lastIndexOf(".");
					val = val.substring(0, index3);
				}
				s = x + val + y;
				mayBeMoreToReplace = true;
			} else if (s.indexOf("${resource_loc}") > -1)
			{
				int index2 = s.indexOf("${resource_loc}");
				// s = xxx ${resource_loc} yyy so x = xxx y= yyy
				x = s.substring(0, index2);
				y = s.substring(index2 + "${resource_loc}".length());
				// resource is reassigned here, so a later ${resource_fn} or ${project_loc} in the
				// same string is resolved against the local copy.
				resource = LogicalFSUtils.getLocalResource(resource);
				val = resource.getLocation().toString();
				s = x + val + y;
				mayBeMoreToReplace = true;
			} else if (s.indexOf("${project_loc}") > -1) {
				int index2 = s.indexOf("${project_loc}");
				// s = xxx ${project_loc} yyy so x = xxx y= yyy
				x = s.substring(0, index2);
				y = s.substring(index2 + "${project_loc}".length());
				val = resource.getProject().getLocation().toString();
				s = x + val + y;
				mayBeMoreToReplace = true;
			} else if (s.indexOf("${INSTALL_DIR}") > -1) {
				CoreCompileUtils utils = new CoreCompileUtils();
				Environment.getInstance().get();
				utils.getInstallDir();
				int index2 = s.indexOf("${INSTALL_DIR}");
				x = s.substring(0, index2);
				y = s.substring(index2 + "${INSTALL_DIR}".length());
				val = resource.getProject().getLocation().toString();
				s = x + val + y;
				mayBeMoreToReplace = true;
			} else if (s.indexOf("${rdz_cache_sysn}") > -1) {
				val = "";
				int index2 = s.indexOf("${rdz_cache_sysn}");
				x = s.substring(0, index2);
				y = s.substring(index2 + "${rdz_cache_sysn}".length());
				if (resourceIsRmt) {
					val = resource.getProject().getLocation().toString();
					val = resource.getProject().getLocation().toString();
					val = val + slashSep + "FttRemoteTempFiles";
					if (sysName!= null && !sysName.trim().equalsIgnoreCase("")) {
						val = val + slashSep + sysName;
					}
				}
				s = x + val + y;
				mayBeMoreToReplace = true;
			} else if (s.indexOf("${rdz_cache_home}") > -1) {
				val = "";
				int index2 = s.indexOf("${rdz_cache_home}");
				x = s.substring(0, index2);
				y = s.substring(index2 + "${rdz_cache_home}".length());
				if (resourceIsRmt) {
					val = resource.getProject().getLocation().toString();
					val = resource.getProject().getLocation().toString();
				}
				s = x + val + y;
				mayBeMoreToReplace = true;
			}
		}
		s = unCorrectSegmentSeparators(s);
		return s;
	}

	/**
	 * Records a file-name-to-resource pairing unless a package with the same name, ignoring case,
	 * is already listed; getResourceFromResourcePackageList later resolves walked-back names
	 * against this list, so the first resource recorded for a name is the one returned.
	 */
	public void addResourcePackageToList (String resourceFileName,
										  IResource resource,
										  Vector <LocalResourcePackage> listOfResourcePackages,
										  Vector <PreprocessPackage> vPPPkg,
										  IFolder listingFolder,
										  int stepct) {

		boolean duplicateResource = false;
		// We should avoid duplicates whenever possible
		if (stepct == 0) {
			// Loop through the list of packages to see if this is one.
			for (int i=0;i<listOfResourcePackages.size();i++) {
				LocalResourcePackage tempRPkg = (LocalResourcePackage)listOfResourcePackages.elementAt(i);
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
		}
		else {

			// Loop through the list of packages to see if this is one.
			for (int i=0;i<listOfResourcePackages.size();i++) {
				LocalResourcePackage tempRPkg = (LocalResourcePackage)listOfResourcePackages.elementAt(i);
				String tempFileName = tempRPkg.getResourceFileName();
				if (tempFileName.equalsIgnoreCase(resourceFileName)) {
					duplicateResource = true;
					break;
				}
			}
			if (!duplicateResource) {

				// For later steps, only add the resource if it was not
				// generated as a preprocessor output file.
				duplicateResource = resourceWasGenerated(resourceFileName, listingFolder, vPPPkg);

				if (!duplicateResource) {

					LocalResourcePackage resourcepkg = new LocalResourcePackage();
					resourcepkg.setResourceFileName(resourceFileName);
					resourcepkg.setResource(resource);
					listOfResourcePackages.add(resourcepkg);
				}
			}
		}

	}

	/**
	 * Applies the same duplicate and generated-file rules as addResourcePackageToList, but to the
	 * caller's listOfResourceFileNamePackages; a null resource is allowed and leaves the package's
	 * resource unset, so unresolved names are still listed.
	 */
	public void addResourceFileNamePackageToList (String resourceFileName,
			  IResource resource,
			  Vector <LocalResourcePackage> listOfResourcePackages,
			  Vector <LocalResourceFileNamePackage> listOfResourceFileNamePackages,
			  Vector <PreprocessPackage> vPPPkg,
			  IFolder listingFolder,
			  int stepct) {

			boolean duplicateResource = false;
			// We should avoid duplicates whenever possible
			if (stepct == 0) {
				// Loop through the list of packages to see if this is one.
				for (int i=0;i<listOfResourceFileNamePackages.size();i++) {
					LocalResourceFileNamePackage tempRPkg = (LocalResourceFileNamePackage)listOfResourceFileNamePackages.elementAt(i);
					String tempFileName = tempRPkg.getResourceFileName();
					if (tempFileName.equalsIgnoreCase(resourceFileName)) {
						duplicateResource = true;
						break;
					}
				}
				if (!duplicateResource) {
					LocalResourceFileNamePackage resourcefnpkg = new LocalResourceFileNamePackage();
					resourcefnpkg.setResourceFileName(resourceFileName);
					if (resource != null) {
						resourcefnpkg.setResource(resource);
					}
					listOfResourceFileNamePackages.add(resourcefnpkg);
				}
			}
			else {

				// Loop through the list of packages to see if this is one.
				for (int i=0;i<listOfResourceFileNamePackages.size();i++) {
					LocalResourceFileNamePackage tempRPkg = (LocalResourceFileNamePackage)listOfResourceFileNamePackages.elementAt(i);
					String tempFileName = tempRPkg.getResourceFileName();
					if (tempFileName.equalsIgnoreCase(resourceFileName)) {
						duplicateResource = true;
						break;
					}
				}
				if (!duplicateResource) {

					// For later steps, only add the resource if it was not
					// generated as a preprocessor output file.
					duplicateResource = resourceWasGenerated(resourceFileName, listingFolder, vPPPkg);

					if (!duplicateResource) {
						LocalResourceFileNamePackage resourcepkg = new LocalResourceFileNamePackage();
						resourcepkg.setResourceFileName(resourceFileName);
						if (resource != null) {
							resourcepkg.setResource(resource);
						}
						listOfResourceFileNamePackages.add(resourcepkg);
					}
				}
			}

		}

	boolean resourceWasGenerated(String resourceFileName, IFolder listingFolder, Vector <PreprocessPackage> vPPPkg) {
		// Compare the file name against the output files of every preprocessor package,
		// either as given or prefixed with the listing folder location.

		boolean retval = false;
		PreprocessPackage ppkg=null;
		int outfilecount = 0;
		String slashSep = System.getProperty("file.separator");

		String folderLoc = listingFolder.getLocation().toString();
		// Loop through the vector of preprocessor packages.
		for (int i=0;i<vPPPkg.size();i++) {
			ppkg = (PreprocessPackage)vPPPkg.elementAt(i);
			Vector<String> filenames = ppkg.getOfrtFiles();
			outfilecount = filenames.size();
			for (int j=0; j<outfilecount; j++) {
				String test1 = filenames.elementAt(j);
				if (test1.equalsIgnoreCase(resourceFileName)) {
					retval = true;
					break;
				}
				else {// if the test1 filename is not a full pathname, try making it one and doing the comparison again
					if (test1.indexOf(slashSep)<0) {
						// filename is without the folder the compile is in.
						String test2 = folderLoc + slashSep + test1;
						// On a non-Linux system the output "prog.out" in listing folder location
						// "C:/ws/p/out" is compared as "C:\ws\p\out\prog.out".
						test2 = unCorrectSegmentSeparators(test2);
						if (test2.equalsIgnoreCase(resourceFileName)) {
							retval = true;
							break;
						}
					}
				}
			}
			// return true as soon as a match was found in one of the packages
			if (retval) {return retval;}
		}
		return retval;
	}
	/**
	 * Returns the resource of the first package whose file name equals resourceFileName ignoring
	 * case, or null when none does.
	 */
	public IResource getResourceFromResourcePackageList (String resourceFileName, IResource lf2,  Vector <LocalResourcePackage> listOfResourcePackages) {

		IResource retval = null; // if nothing is found in the list, then return null
		// Loop through the list of packages to see if the passed in filename corresponds to one.
		for (int i=0;i<listOfResourcePackages.size();i++) {
			LocalResourcePackage tempRPkg = (LocalResourcePackage)listOfResourcePackages.elementAt(i);
			String tempFileName = tempRPkg.getResourceFileName();
			if (tempFileName.equalsIgnoreCase(resourceFileName)) {
				retval = tempRPkg.getResource();
				break;
			}
		}
		return retval;
	}
	/**
	 * fileNameVector and fileNumberVector are parallel; the number at the index of the first
	 * case-insensitive name match is returned, and "1" when nothing matches. With names ["a.cbl",
	 * "b.cpy"] and numbers ["1", "2"], "B.CPY" gives "2".
	 */
	public String getFileNumberFromFileName (String fileName, Vector <String> fileNameVector, Vector <String> fileNumberVector) {

		String retval = "1";
		String tempNameStr = "";
		for (int i=0;i<fileNameVector.size();i++) {
			tempNameStr = (String)fileNameVector.elementAt(i);
			if (tempNameStr.equalsIgnoreCase(fileName)) {
				retval = (String)fileNumberVector.elementAt(i);
				break;
			}
		}
		return retval;
	}
	/**
	 * Walks an output file name and line back through the preprocessor packages from the newest to
	 * the oldest. In each package the current name is looked up among its output files, as given
	 * or joined to the project's BuildOutput location, and a hit forms the key "line,fileNumber"
	 * into that package's statement table. The entry's input line and input file number pick the
	 * input file, which becomes the current name and line for the next older package. The result
	 * holds the last mapping found, or the arguments unchanged when no package applies.
	 */
	StatementWalkbackPackage getStatementWalkbackPackage (IResource resource, String resourceFileName, Integer lineNumberofError, String fileNumber, Vector <PreprocessPackage> vPPPkg, Vector <LocalResourcePackage> listOfResourcePackages){
		StatementWalkbackPackage swp = new StatementWalkbackPackage();
		PreprocessPackage ppkg=null;
		String tempFileNameStr = "";
		String tempFileNumStr = "";
		String stmtTblKey = "";
		String currentCoordinate = "";
		String iln = "";
		String ifn = "";
		String slashSep = System.getProperty("file.separator");

		// This package is returned. It's initialized here in case
		// the resource doesn't need remapping or can't be remapped
		swp.setStatementNumber(lineNumberofError.toString()); // non preprocessed filename needs line number returned
		swp.setFileName(resourceFileName);  // returned file name is the file name that was passed in
		swp.setFileNumber(fileNumber);

		String lineNumStr = lineNumberofError.toString();
		// Iterates from the last package added, which belongs to the most recent pass.
		for (int i=vPPPkg.size()-1; i>=0; i--) {
			ppkg = (PreprocessPackage)vPPPkg.elementAt(i);
			ppkg.getOutputFileCount();
			Vector <String> outputfilenames = ppkg.getOfrtFiles();
			Vector <String> outputfilenumbers = ppkg.getOfrtFileNumbers();
			// The alternative form joins the upper-cased project location, BuildOutput and the
			// output name, then converts slashes; the case-insensitive comparison keeps the
			// upper-casing from blocking a match.
			String tempBuildLocStr = resource.getProject().getLocation().toString().toUpperCase()
																	   + slashSep
																	   + "BuildOutput";
			tempFileNumStr = "";
			for (int j=0; j<outputfilenames.size(); j++) {
				if (((String)outputfilenames.elementAt(j)).equalsIgnoreCase(resourceFileName)) {
					tempFileNumStr = (String)outputfilenumbers.elementAt(j);
					strToInt(tempFileNumStr);
					break;
				}
				else{
					String temp2 = tempBuildLocStr + slashSep + (String)outputfilenames.elementAt(j);
					temp2 = unCorrectSegmentSeparators(temp2);
					if (temp2.equalsIgnoreCase(resourceFileName)) {
						tempFileNumStr = (String)outputfilenumbers.elementAt(j);
						strToInt(tempFileNumStr);
						break;
					}
				}
			}
			if ((tempFileNumStr != null)&&(!tempFileNumStr.equalsIgnoreCase(""))&&(!lineNumStr.equalsIgnoreCase(""))) {
				stmtTblKey = lineNumStr + "," + tempFileNumStr.trim();
				currentCoordinate = ppkg.getStatementTableEntry(stmtTblKey);
				if (!(currentCoordinate.equalsIgnoreCase(""))) {
					StringTokenizer entrytok = new StringTokenizer(currentCoordinate, " \t\n\r\f(),",false);
					// skip the two leading tokens, then read the input line and file number
					entrytok.nextToken();
					entrytok.nextToken();
					iln = entrytok.nextToken();
					ifn = entrytok.nextToken();
					Vector <String>inputfilenumbers = ppkg.getIfrtFileNumbers();
					Vector<String> inputfilenames = ppkg.getIfrtFiles();
					for (int j=0; j<inputfilenumbers.size(); j++) {
						if (((String)inputfilenumbers.elementAt(j)).equalsIgnoreCase(ifn)) {
							tempFileNameStr = (String)inputfilenames.elementAt(j);
							swp.setStatementNumber(iln);
							swp.setFileNumber(ifn);
							swp.setFileName(tempFileNameStr);
							break;
						}
					}

				}
				// The walked-back name and line drive the lookup in the next older package, so a
				// chain of preprocessors is undone one step at a time.
				lineNumStr = iln;
				resourceFileName = tempFileNameStr;
			}
		}
		return swp;
	}
	 /**
	  * Builds the value from the reversed string, least significant digit first: "305" reverses to
	  * "503" and sums 5*1 + 0*10 + 3*100 = 305. An empty string gives 0.
	  */
	 public  int strToInt(String passedString) {
	    StringBuffer revStrNumberBuff = new StringBuffer(passedString);
		String revStrNumber = new String(revStrNumberBuff.reverse());  // reverses the element chain, most significant to least in the actual string

		Character NumberChar;
		int xnum = 0;
		int xaccum = 0;
		int xplaces = 1;
		for (int j=0;j<revStrNumber.length();j++) {

			NumberChar = new Character(revStrNumber.charAt(j));
			xnum = Character.digit(NumberChar.charValue(), 10);
			xnum = xnum*xplaces;
			xaccum = xaccum + xnum;
			xplaces = xplaces*10;
		}
		return xaccum;
	}
	/**
	 * Looks up the remote physical resource itself and delegates; parseXMLOutputFile calls the
	 * other overload directly with its per-file cache to avoid repeating that lookup.
	 */
	public Map createTPFMarker(IResource resource, String msg, String msgNumber, int lineNumber, String markerResolver) {
		ZOSResource zosResource = null;

		zosResource = (ZOSResource) PBResourceUtils.getRemotePhysicalResource(resource);

        Map attrib = createTPFMarker(resource, msg, msgNumber, lineNumber,
                                                markerResolver, zosResource);
		return attrib;
	}

	/**
	 * Builds the attribute map that attachTPFMarkers later passes to RemoteActionHelper, rather
	 * than creating a marker. actionFileName is the remote resource's full path without extension
	 * when one is given, else the EFS resource's URI for offline resources or its location, else
	 * the resource's own URI. sourceFileName comes from getErrorFileLocation, hostName is the
	 * remote system's name or "Local", and the character range runs from 1 to NO_CHAR_INFO.
	 */
	public Map createTPFMarker(IResource resource, String msg, String msgNumber, int lineNumber, String markerResolver, ZOSResource zosResource) {
		Map attrib = new HashMap();
		attrib.put("isDuplicationCheckDisabled", true);
		String sourceLocation;
		if(zosResource != null){
	 		sourceLocation = zosResource.getFullPath().removeFileExtension().toString();
		 } else {
			IResource efsResource = LogicalFSUtils.getEFSResource(resource);
			if(efsResource != null){
				if(isOffline(resource)){
					sourceLocation = efsResource.getLocationURI().toString();
				}else{
					sourceLocation = efsResource.getLocation().toString();
				}
			}else{
				sourceLocation = resource.getLocationURI().toString();
			}
		 }
		attrib.put("actionFileName", sourceLocation);
		attrib.put("sourceFileName", getErrorFileLocation(resource));
		attrib.put(IMarker.MESSAGE, msg);

		String hostName;
		if(zosResource != null){
			hostName = zosResource.getSystem().getName();
		 } else {
			 hostName = "Local";
		 }

		attrib.put("hostName", hostName);

		attrib.put(IMarker.LINE_NUMBER, new Integer(lineNumber));
		attrib.put(IMarker.CHAR_START, new Integer(1));
		attrib.put(IMarker.CHAR_END, new Integer(RemoteActionHelper.NO_CHAR_INFO));

		String sevMsg = msgNumber;
		sevMsg = sevMsg.trim();

		// Severity follows the same last-character rule as createMarker; an empty message number
		// gives error severity and an empty id.
		if (!sevMsg.equals("")) {
			char sevChar='E';
			if (sevMsg.length() > 1)
				sevChar = sevMsg.charAt(sevMsg.length()-1);

			if (sevChar == 'I') {
				attrib.put("severity", new Integer(IMarker.SEVERITY_INFO));
			} else if (sevChar == 'W') {
				attrib.put("severity", new Integer(IMarker.SEVERITY_WARNING));
			} else {
				attrib.put("severity", new Integer(IMarker.SEVERITY_ERROR));
			}

			// The id is msgNumber without its last two characters. For example, "ABC123-W" gives
			// "ABC123". A value shorter than 2 characters gives an empty id.
			attrib.put("id", sevMsg.length() > 1 ? sevMsg.substring(0, sevMsg.length()-2) : "");

		} else {
			attrib.put("severity", new Integer(IMarker.SEVERITY_ERROR));
			attrib.put("id", "");

		}
		attrib.put("userID", "");

		// An explicit markerResolver wins; otherwise the resolver id depends on whether there is a
		// remote resource and whether its edit object is logical, and for remote files the local
		// file is also recorded in the map, which needs resource to be an IFile.
		if (markerResolver != null) {
			attrib.put("markerResolverID", markerResolver);
		} else {
			if (zosResource==null) {
				attrib.put("markerResolverID", "com.ibm.ftt.projects.local.builders.utils.zoslocalmarkerresolver");
			} else if (isEditResourceLogical(resource)) {
				attrib.put("markerResolverID", "com.ibm.ftt.projects.zos.markers.lzosremotemarkerresolver");

				RemoteMarkerManager.INSTANCE.setLocalFile(attrib,(IFile)resource);

			} else {
 				attrib.put("markerResolverID", "com.ibm.ftt.resources.zos.markers.zosremotemarkerresolver");

 				RemoteMarkerManager.INSTANCE.setLocalFile(attrib,(IFile)resource);
			}
		}
		return attrib;
	}

	/**
	 * True when the resource's EFS counterpart exists and is a logical file system resource; false
	 * otherwise.
	 */
	public boolean isOffline(IResource resource){

		boolean retval = false;
		IResource efsResource = LogicalFSUtils.getEFSResource(resource);
		if(efsResource!=null){
			//we only recognize logical editable resources
			if(LogicalFSUtils.isLogicalFSResource(efsResource)){
				retval = true;
			}
		}
		return retval;

	}

	/**
	 * Swaps the CacheManagerAscii cache folder prefix for the CacheManager cache folder prefix,
	 * keeping the rest of the path. The path is returned unchanged unless the
	 * editing-control-codes preference and asciiCacheUsed are both true and the path starts with
	 * the ASCII cache location.
	 */
	public String convertAsciiLocToUTF8Loc(String s) {

		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		boolean asciiCachedUsed = store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.enable.editing.control.codes");

		if (!asciiCachedUsed) return s;

		if (!asciiCacheUsed()) return s;

		String asciiLoc = CacheManagerAscii.getCacheFolder().getLocation().toOSString();
		String utf8Loc = CacheManager.getCacheFolder().getLocation().toOSString();

		if (s.startsWith(asciiLoc)) {
			s = s.substring(asciiLoc.length(), s.length());
			s = new StringBuilder (utf8Loc).append(s).toString();
		}

		return s;
	}

	/**
	 * Delegates to the check for editing files with control codes.
	 */
	public boolean asciiCacheUsed(){
		return ZOSRemoteLocalBuiltUtil.isEditingFilesWithControlCodesEnabled();
	}

	/**
	 * Maps a resource in the ASCII cache to the workspace file at the matching CacheManager cache
	 * location. Offline resources, an unused ASCII cache, a resource outside that cache, or a
	 * converted path that is missing on disk or has no workspace file all return asciiRes
	 * unchanged. The lookup tries the canonical absolute path first and then getCanonicalPath, as
	 * parseXMLOutputFile does.
	 */
	public IResource convertAsciiResToUTF8Res(IResource asciiRes) {

		String utf8ResLoc = "";

		String asciiLoc = CacheManagerAscii.getCacheFolder().getLocation().toOSString();

		// Offline resources are returned before getLocation is called on them.
		if (isOffline(asciiRes)) return asciiRes;

		if (!asciiCacheUsed()) return asciiRes;

		String asciiResLoc = asciiRes.getLocation().toOSString();

		if (asciiResLoc.startsWith(asciiLoc)) {
			utf8ResLoc = convertAsciiLocToUTF8Loc(asciiResLoc);

			//retrieve the utf8Res now
			File xf1 = new File(utf8ResLoc);

			if (xf1.exists()) {

				try {
					utf8ResLoc = xf1.getCanonicalFile().getAbsolutePath();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				xf1 = new File(utf8ResLoc);

				IPath AbsPath2 = new Path(utf8ResLoc);
				IFile f2 = null;
				f2 = PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(AbsPath2);

				String exactName = "";
				if (f2==null) {
					try {
						exactName = xf1.getCanonicalPath();
					} catch (IOException e) {
						e.printStackTrace();
					}
					IPath exactNamePath = new Path(exactName);
					f2 = PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(exactNamePath);
				}

				if (f2 != null) {
					// return f2 which is the UTF-8 IFile
					asciiRes = f2;
				}
			}
		}

		return asciiRes;
	}

	/**
	 * Replaces the pseudo SOSI cache root prefix with the folder for the container's type: the
	 * CacheManager folder for online, the offline cache folder for offline; local-type paths are
	 * converted by CacheManagerPseudoSOSI instead. Paths outside the root, or a type without a
	 * folder, come back unchanged.
	 */
	public String convertPseudoSOSILocToOriginalLoc(String path, CacheManagerPseudoSOSI.TypeContainer typeContainer) {

		String pseudoPrefix = typeContainer.getCacheRoot().getLocation().toOSString();

		if (path.startsWith(pseudoPrefix)) {

			IFolder folder = null;
			if(typeContainer.isTypeOnline()){
				folder = CacheManager.getCacheFolder();
			}else if(typeContainer.isTypeOffline()){
				folder = CacheManagerPseudoSOSI.getOfflineCacheFolder(typeContainer);
			}else if(typeContainer.isTypeLocal()){
				return CacheManagerPseudoSOSI.convertLocalCacheFilePath(path, typeContainer);
			}

			if (folder != null) {
				String original = folder.getLocation().toOSString();
				path = path.substring(pseudoPrefix.length(), path.length());
				path = new StringBuilder (original).append(path).toString();
			}
		}

		return path;
	}

	/**
	 * Resource counterpart of convertPseudoSOSILocToOriginalLoc: the location is converted, and
	 * when the converted file exists and maps to a workspace file that file is returned; otherwise
	 * the resource as given.
	 */
	public IResource convertPseudoSOSIResToOriginal(IResource resource, CacheManagerPseudoSOSI.TypeContainer typeContainer) {

		String pseudoPrefix = typeContainer.getCacheRoot().getLocation().toOSString();
		String resourcePath = resource.getLocation().toOSString();


		if (resourcePath.startsWith(pseudoPrefix)) {

			String pseudoPath = convertPseudoSOSILocToOriginalLoc(resourcePath, typeContainer);
			File xf1 = new File(pseudoPath);

			if (xf1.exists()) {

				try {
					pseudoPath = xf1.getCanonicalFile().getAbsolutePath();
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				xf1 = new File(pseudoPath);

				IPath absPath = new Path(pseudoPath);
				IFile f2 = null;
				f2 = PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(absPath);

				String exactName = "";
				if (f2 == null) {
					try {
						exactName = xf1.getCanonicalPath();
					} catch (IOException e) {
						e.printStackTrace();
					}
					IPath exactNamePath = new Path(exactName);
					f2 = PBPlugin.getPluginWorkbench().getRoot().getFileForLocation(exactNamePath);
				}

				if (f2 != null) {
					// return f2 which is the original IFile
					resource = f2;
				}
			}
		}

		return resource;
	}
}
