/*
 * Turns the output of a remote z/OS build into workspace feedback: it downloads error-feedback XML
 * sequential data sets, rewrites them where needed into one <BUILD> document, reads them with
 * ErrorMsgs, maps each compiler message back through preprocessor statement tables to a source
 * member, and queues marker attribute maps in mainMarkerVector until
 * writeOutMarkerToRemoteErrorList attaches them. The same downloads also feed DependencyStats with
 * the data sets a compile referenced, and event files are handed to DefaultEventFileParser. Within
 * an ErrorFeedbackGrouping the files are processed in order with a step counter: step 0 seeds the
 * ResourcePackage list, and every parse appends a PreprocessPackage that later steps use to walk
 * lines back. checkJobCompletionStatus polls JES and records end-state flags on the instance, and
 * two flags make the bad-format and empty-file dialogs appear at most once per instance.
 */
package com.ibm.ftt.projects.zos.zosbuilder;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.impl.RemoteMarkerManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.HFSFile;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierImpl;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.services.util.ErrorMsgs;
import com.ibm.tpf.connectionmgr.actions.RemoteActionHelper;
import com.ibm.tpf.connectionmgr.errorlist.parser.DefaultEventFileParser;
import com.ibm.tpf.connectionmgr.errorlist.parser.EventFileInfo;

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
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Markers queued by the parse methods are attached only by writeOutMarkerToRemoteErrorList on the
 * same instance, and the job end flags and the one-time dialog flags also live on the instance, so
 * state carries from one call to the next.
 */
public class ZOSErrorParsingUtility {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final int MAX_TRIES=10000;
    
  	// Flag to indicate that the job ended in a JCL error.
	private boolean  jclError = false;
	
	// Do not display the XML parsing error more that once.
	private boolean displayedXMLError = false;

	// Do not display the XML parsing error more that once.
	private boolean displayedXMLError2 = false;

	// Flag to indicate that the job abended.
	private boolean abend = false;

	// Flag that indicates that the job has completed successfully
	private boolean success = false;

	// Flag that indicates that the monitor task was cancelled.
	private boolean cancelled = false;

	// Shared by the parsing methods of this class.
	protected Map preProcessGeneratedLinesMap = new HashMap();
	protected Map originalSourceFileMap = new HashMap();
	/**
	 * parseXMLOutputPostTPFErrors puts a Vector into this map at the end of each parse that gets
	 * past validation.
	 */
	protected Map preProcessorErrorAttributesMap = new HashMap();
	/**
	 * Holds one attribute map per marker, in the order parseXMLOutputPostTPFErrors queued them
	 * through addMarkerToListOfMarkers; writeOutMarkerToRemoteErrorList walks it from index 0 and
	 * attaches each entry.
	 */
	protected Vector mainMarkerVector = new Vector();

	/**
	 * Local codepage forced onto the error-feedback XML mapping in the logical
	 * postErrorsToTaskList, so the downloaded XML uses this local encoding rather than whatever
	 * local codepage the source member has.
	 */
	private static final String XML_DOWNLOAD_LOCAL_CODEPAGE = "UTF8";
	private long TIME_TO_WAIT = 60000;
    

	public ZOSErrorParsingUtility()
	{
	}

	
	    
	    /**
	     * Parse the error feedback XML files after a compile was done, and post error markers for
	     * COBOL and PL/I source files.
	     *
	     * @param resource  the resource that has been built
	     * @param vefg      the Vector of ErrorFeedbackGrouping objects associated with the resource 
	     * @param markerResolver    the ID of the resolver for ZOS or lZOS resources
	     * @param hostToLocalNameMap table of host names to local names
	     */
	    public void postErrorsToTaskList(ILogicalResource resource, Vector<ErrorFeedbackGrouping> vefg,
	                                                                                String markerResolver, Map<String, String> hostToLocalNameMap) {
	    			// Delegates with a null monitor; every monitor use on this path is guarded by
	    			// a null check, so the run cannot be cancelled and shows no progress.
	    			IProgressMonitor monitor = null;
	    			postErrorsToTaskList(resource, vefg, markerResolver, hostToLocalNameMap, monitor);
	    }
	    
	    /**
	     * Walks every grouping and, inside it, every error-feedback file in order, downloading
	     * each XML data set, parsing it into queued markers and deleting the remote data set; the
	     * queued markers are attached once at the end. A cancelled monitor ends the walk and
	     * returns before any marker is attached.
	     */
	    public void postErrorsToTaskList(ILogicalResource resource, Vector<ErrorFeedbackGrouping> vefg,
	            String markerResolver, Map<String, String> hostToLocalNameMap, IProgressMonitor monitor) {
	    	int stepct = 0;
	       // The cast requires the built resource to be an LZOSResource; its subproject is passed
	       // to the parser so markers can be tied to logical members and use the logical marker
	       // resolver.
	       LZOSSubProject logicalProject = ((LZOSResource)resource).getSubProject();
	       ZOSResource physicalResource = (ZOSResource)resource.getPhysicalResource();
	       // If no system is found, root stays null and the whole method does nothing, including
	       // the final marker write.
	       ZOSSystemImage system = (ZOSSystemImage)PBResourceUtils.findSystem(physicalResource);
	       ZOSCatalog root = null;
	       if(system != null)
	           root = (ZOSCatalog)system.getRoot();
	       if(root != null)
	       {
	    	   for(int g=0;g < vefg.size(); ++g){
	    		   
	    		   ErrorFeedbackGrouping efg = vefg.elementAt(g);
	    		   // The step count restarts per grouping because it indexes files within one
	    		   // compile chain: 0 means the first input, which seeds the resource package
	    		   // list, and higher values make parseXMLOutputPostTPFErrors map message lines
	    		   // back through the earlier preprocess steps.
	    		   stepct=0;
		           for (int i = 0; i < efg.getGlistOfErrorFeedbackFiles().size(); i++) {
		        	  ZOSErrorFeedbackFileLinkedWithResource xf = (ZOSErrorFeedbackFileLinkedWithResource)efg.getGlistOfErrorFeedbackFiles().elementAt(i);
		              String xmlFileName = xf.getErrorFeedbackXMLFileName();
		              ILogicalResource preProcessResource = xf.getLogicalResourcePreprocessed();
		              Trace.trace(this,"com.ibm.ftt.projects.zos", 1, "Parsing XML file "+xmlFileName);
		              // A name that does not resolve under the catalog is skipped, but stepct
		              // still advances at the end of the loop body, so the files after it keep
		              // their position in the chain.
		              ZOSSequentialDataSet xmlSeqDS = (ZOSSequentialDataSet)root.findMember(xmlFileName);
		              if(xmlSeqDS != null) {
		            	  MVSResource mvsResource = ((ZOSSequentialDataSetImpl)xmlSeqDS).getMvsResource();
		            	  MVSFileMapping srcMapping = (physicalResource).getMVSFileMapping();
		            	  MVSFileMapping xmlMapping = xmlSeqDS.getMVSFileMapping();
		            	  boolean doOverride = false;
		            	  // The XML is read with the host codepage of the built source and
		            	  // downloaded under the UTF8 local codepage; the mapping override is
		            	  // stored only when at least one of the two values had to change, so an
		            	  // already matching data set is left alone.
		            	  if( !(xmlMapping.getHostCodePage().equals(srcMapping.getHostCodePage())) ){
		            		  xmlMapping.setHostCodePage(srcMapping.getHostCodePage());
		            		  doOverride = true;  
		            	  }
		            	  if ( !(xmlMapping.getLocalCodePage().equals(XML_DOWNLOAD_LOCAL_CODEPAGE))){
		            		  xmlMapping.setLocalCodePage(XML_DOWNLOAD_LOCAL_CODEPAGE);
		            		  doOverride = true;
		            	  }
		            	  if(doOverride){ 
		            		  xmlSeqDS.setMVSFileMappingOverride(xmlMapping);
		            	  }
			              // If the download fails, file stays null and parsing is skipped.
			              IFile file = null;
			              try {
				              // getFile gives the local copy that the parser reads; on either
				              // exception the failure is logged and file stays null.
				              file = mvsResource.getFile(null);
			              } catch(RemoteFileException e){
			            	  LogUtil.log(IStatus.ERROR, "getFile() for the error feedback XML seq data set failed"+e, "com.ibm.ftt.projects.zos", e);
			              } catch(InterruptedException e){
			            	  LogUtil.log(IStatus.ERROR, "getFile() for the error feedback XML seq data set failed with an interrupt exception"+e, "com.ibm.ftt.projects.zos", e);
			              }
			              try {
			                  // The parse only queues marker maps; it shares this grouping's
			                  // PreprocessPackage and ResourcePackage vectors, so each step sees
			                  // the packages and resources that earlier steps added.
			                  if(file != null)
			                	  parseXMLOutputPostTPFErrors(file, xmlFileName, root, logicalProject, preProcessResource, markerResolver, hostToLocalNameMap, efg.getGvppkg(), stepct, efg.getGlistOfResourcePackages(), monitor);
			                  // Returning here skips both the deletion of this XML data set and
			                  // the final marker write, so nothing queued so far is attached.
			                  if(monitor != null && monitor.isCanceled()){
			                	  monitor.done();
			                	  return;
			                  }
			              }
			              catch (CoreException e) {
			              	   LogUtil.log(IStatus.ERROR, "Parsing the xml file "+xmlFileName+" failed"+e, "com.ibm.ftt.projects.zos", e);
			              }
	
						     // Delete the XML Remote SequentialDataSet
						    try {
						         // Deletion runs whether or not parsing succeeded, because a
						         // CoreException from the parse is caught above; a failed deletion
						         // is only logged and the loop goes on.
						         xmlSeqDS.delete(true, null);
						    } catch(OperationFailedException e){
						    	LogUtil.log(IStatus.ERROR, "Deletion of error feedback xml file failed: "+xmlSeqDS.getName()+e, "com.ibm.ftt.projects.zos", e);
						    }
	
					     }
		              stepct++;
		           }
	    	   }
	           // Runs once after every grouping, so markers from all groupings are attached
	           // together and the same monitor can stop the write partway.
	           writeOutMarkerToRemoteErrorList(monitor); // after all groupings have been parsed
	       }
	    }

	    /**
	     * Process event files from the build. The map keys are the event file names (a data set
	     * member or a USS path) and the values are the resources the events belong to.
	     * 
	     * @param resource The original resource that is being built.
	     * @param eventFiles Map of event file names to physical or logical resources
	     */
	    public void processEventFiles(ILogicalResource resource, HashMap eventFiles)
	    {
	       // Forwards the physical resource of the logical one; the cast requires it to be a
	       // ZOSResource.
	       ZOSResource physicalResource = (ZOSResource)resource.getPhysicalResource();		
	       processEventFiles(physicalResource,eventFiles); 
	    }
	    
	    /**
	     * For each event file the marker target name comes from the full path of the mapped
	     * resource, old markers on that name are removed, and the file is downloaded and parsed by
	     * DefaultEventFileParser with the eventFileResolver id. Data set member names have the
	     * form DS(MEMBER); other names are looked up under the USS root of the same host.
	     */
	    public void processEventFiles(IPhysicalResource resource, HashMap eventFilesMap)
	    {
	       ZOSSystemImage system = (ZOSSystemImage)PBResourceUtils.findSystem(resource);
	       // The USS system of the same host.
	       IOSImage ussSystem = PBResourceUtils.findSystem(system.getName(), 4);

	       ZOSCatalog root = null;
	       IResourceRoot ussRoot = null;
	       if(system != null)
	           root = (ZOSCatalog)system.getRoot();
	       if(ussSystem != null)
	    	   ussRoot = ussSystem.getRoot(); 
	       Iterator eventFiles = eventFilesMap.keySet().iterator();
	       if(root != null && eventFiles != null)
	       {
	    	  while(eventFiles.hasNext())
	    	  {
	    		 
	    		  String eventFile = (String)eventFiles.next();
	    		  Object res = eventFilesMap.get(eventFile);
	    		  String fileName = null;

	    		  // Map values may be physical or logical resources; anything else fails the cast
	    		  // in the else branch.
	    		  if (res instanceof IPhysicalResource) {
	    			  fileName = ((IPhysicalResource)res).getFullPath().toString();
	    		  } else {
	    			  fileName = ((ILogicalResource)res).getFullPath().toString();
	    		  }
	    		  // Old markers on the target are cleared before the new events are parsed, so the
	    		  // results of earlier builds do not remain next to the new ones.
	    		  RemoteActionHelper.removeOldMarkers(system.getName(), fileName);
	    		  // A name containing '(' is treated as a data set member, and so is every name
	    		  // when the host has no USS root.
	    		  if(eventFile.contains("(") || ussRoot == null)
	    		  {	    		  
	    		  // Example: "USER.EVENTS(EVT1)" gives data set "USER.EVENTS" and member "EVT1";
	    		  // any text after ')' is ignored.
	    		  java.lang.String eventDSName = eventFile.substring(0, eventFile.indexOf('('));
	    		  java.lang.String eventMember = eventFile.substring(eventFile.indexOf('(') + 1, eventFile.indexOf(')'));
	    		  ZOSDataSet eventFileDS = (ZOSDataSet)root.findMember(eventDSName);
	    		  // Only members of partitioned data sets are handled; a sequential data set found
	    		  // under this name is skipped without parsing or deletion.
	    		  if(eventFileDS != null)
	    		  {
	    			  // Download the event file.
	    			  if(eventFileDS instanceof ZOSPartitionedDataSet)
	    			  {
	    				  ZOSDataSetMember dsMem = (ZOSDataSetMember)((ZOSPartitionedDataSet)eventFileDS).findMember(eventMember);
	    				  if(dsMem != null)
	    				  {
	    					  MVSResource mvsResource = ((ZOSDataSetMemberImpl)dsMem).getMvsResource();
	    					  IFile file = null;
	    					
	    					  try {
	    						  file = mvsResource.getFile(null);
	    					  } catch(RemoteFileException e){
	    						  e.printStackTrace();
	    					  } catch(InterruptedException e){
	    						  e.printStackTrace();
	    					  }
	    					  EventFileInfo info = new EventFileInfo(system.getName(), "", fileName, "com.ibm.ftt.cdz.core.eventFileResolver");
	    					  // A failed download leaves file null and the file is not parsed.
	    					  if(file != null){
	    						  DefaultEventFileParser parser = new DefaultEventFileParser(info,file.getLocation().toOSString());
	    						  parser.parse();
	    					  }
	    					  try {
	    						  // The member is deleted even when the download failed and file
	    						  // is null, and a failed deletion is only printed.
	    						  dsMem.delete(true, null);
	    					  } catch(OperationFailedException e) {
	    						  e.printStackTrace();
	    					  }
	    				  }
	    			  }
	    		  	}
	    		  	} else {
	    		  		if(ussRoot != null){
	    		  			// USS event files are copied to a local file and parsed but not
	    		  			// deleted afterwards; a name that does not resolve to an HFSFile is
	    		  			// skipped.
	    		  			IAdaptable eventFileHFS = ussRoot.findMember(eventFile);
	    		  			if(eventFileHFS != null && eventFileHFS instanceof HFSFile)	    		  			{
	    		  				IFile file = PBResourceUssUtils.copyToLocal((HFSFile)eventFileHFS, null);
	    		  				EventFileInfo info = new EventFileInfo(system.getName(), "", fileName, "com.ibm.ftt.cdz.core.eventFileResolver");
	    		  				DefaultEventFileParser parser = new DefaultEventFileParser(info, file.getLocation().toOSString());
	    		  				parser.parse();
	    		  			}
	    		  		}

	    		  	}
		  }
	      }
	    }
	    
	   
		/**
		 * Do the various parsing actions that deal with the Build Order/Dependencies
		 * @param dependencyStats
		 * @param resource
		 * @param xmlFileObjects
		 */
		public void parseDependenciesFromEachXMLFile(DependencyStats dependencyStats, ILogicalResource resource,
																										Vector xmlFileObjects)
		{
		   ZOSResource physicalResource = (ZOSResource)resource.getPhysicalResource();
		   ZOSSystemImage system = (ZOSSystemImage)PBResourceUtils.findSystem(physicalResource);
		   ZOSCatalog root = null;
		   if(system != null)
			   root = (ZOSCatalog)system.getRoot();
		   if(root != null)
		   {
		      // Each file is downloaded, parsed for dependencies against the compiled logical
		      // file, and then its remote data set is deleted whether or not parsing succeeded; a
		      // name that does not resolve is skipped.
		      for (int i = 0; i < xmlFileObjects.size(); i++) {
		          ZOSErrorFeedbackFileLinkedWithResource xf = (ZOSErrorFeedbackFileLinkedWithResource)xmlFileObjects.elementAt(i);
		          String xmlFileName = xf.getErrorFeedbackXMLFileName();
		          // The compiled logical file becomes the main file of every DependencyPackage
		          // built from this XML, and gives the package its subproject when it is an
		          // LZOSResource.
		          ILogicalResource resourceThatWasCompiled = xf.getLogicalFileCompiled();

		          System.out.println("XML File name "+i+" "+xmlFileName);
		          ZOSSequentialDataSet xmlSeqDS = (ZOSSequentialDataSet)root.findMember(xmlFileName);
		          if(xmlSeqDS != null)
		          {
		              // Download the XML file.
		              MVSResource mvsResource = ((ZOSSequentialDataSetImpl)xmlSeqDS).getMvsResource();
		              IFile file = null;
		              try {
		                  file = mvsResource.getFile(null);
		              } catch(RemoteFileException e){
		            	  e.printStackTrace();
		              } catch(InterruptedException e){
		            	  e.printStackTrace();
		              }
		              try {
		                  if (file != null)
		                  	parseDependencies(dependencyStats, file, xf, root,  resourceThatWasCompiled); 
		              }
		              catch (CoreException e) {
		            	  e.printStackTrace();
		              }

					  // Delete the XML Remote SequentialDataSet.
					  try {
						  xmlSeqDS.delete(true, null);
					   } catch(OperationFailedException e){
						  e.printStackTrace();
					   }
		          }
		      }

		   } // end if root is not null
		}
		
		
		/**
		 * Do the various parsing actions that deal with the Build Order/Dependencies
		 * @param dependencyStats
		 * @param resource
		 * @param xmlFileObjects
		 */
		public void parseDependenciesFromEachXMLFile(DependencyStats dependencyStats, IPhysicalResource resource,
				Vector xmlFileObjects)
		{
			// Same flow as the logical overload, but no main logical file is passed, so the
			// DependencyPackages built from these files carry no main file and no subproject.
			ZOSSystemImage system = (ZOSSystemImage)PBResourceUtils.findSystem(resource);
			ZOSCatalog root = null;
			if(system != null)
			root = (ZOSCatalog)system.getRoot();
			if(root != null)
			{
				for (int i = 0; i < xmlFileObjects.size(); i++) {
					ZOSErrorFeedbackFileLinkedWithResource xf = (ZOSErrorFeedbackFileLinkedWithResource)xmlFileObjects.elementAt(i);
					String xmlFileName = xf.getErrorFeedbackXMLFileName();

					ZOSSequentialDataSet xmlSeqDS = (ZOSSequentialDataSet)root.findMember(xmlFileName);
					if(xmlSeqDS != null)
					{
						// Download the XML file.
						MVSResource mvsResource = ((ZOSSequentialDataSetImpl)xmlSeqDS).getMvsResource();
						IFile file = null;
						try {
							file = mvsResource.getFile(null);
						} catch(RemoteFileException e){
							e.printStackTrace();
						} catch(InterruptedException e){
							e.printStackTrace();
						}
						try {
							if (file != null)
								parseDependencies(dependencyStats, file, xf, root, null); 
						}
						catch (CoreException e) {
							e.printStackTrace();
						}

						// Delete the XML Remote SequentialDataSet.
						try {
							xmlSeqDS.delete(true, null);
						} catch(OperationFailedException e){
							e.printStackTrace();
						}
					}
				}

			} // end if root is not null
		}

		/**
		 * Parse the Dependencies as generated by a compile process.
		 * 
		 * @param dependencyStats
		 * @param xmlFile already downloaded to local drive
		 * @param xf the object holding the original resource and the error feedback files
		 * @param root the zOS catalog
		 * @param mainLogicalResource the resource that was built and now being parsed that is likely to have dependencies
		 * @throws CoreException
		 */
		private void parseDependencies(DependencyStats dependencyStats, IFile xmlFile,
				ZOSErrorFeedbackFileLinkedWithResource xf, ZOSCatalog root,
				ILogicalResource mainLogicalResource)
		throws CoreException {

			char openParenchar = '(';
			// The combined document is named compile.xml and written beside the downloaded XML, so
			// each call overwrites the compile.xml left by the previous file in that folder.
			String COMBINEDXMLFilename="compile.xml";
			String mappedXMLFileName = xmlFile.getLocation().toString();
			String mappedXMLFileEncoding = xmlFile.getCharset();
			String xmlFileName = xf.getErrorFeedbackXMLFileName();
			String originalXMLFileName = xmlFileName;
			//Split off the filename portion for parsing, hoping it is now in the local file system.
			String slashSep = System.getProperty("file.separator");
			char slashSepchar = slashSep.charAt(0);
			// The parent folder path uses the platform separator, and the same separator joins it
			// with compile.xml below.
			String parentPath = xmlFile.getLocation().removeLastSegments(1).toOSString();
			COMBINEDXMLFilename = parentPath + slashSepchar + COMBINEDXMLFilename;

			boolean combinedXMLFiles = false;
			// True only when at least one line was read from the download; an empty or missing
			// file leaves it false and the method records nothing.
			combinedXMLFiles = prepareXMLFileForParsing(mappedXMLFileName, mappedXMLFileEncoding, COMBINEDXMLFilename, originalXMLFileName);

			// If the XML outputs were able to be combined and turned into a local file - parse them for dependencies:
			if(combinedXMLFiles){

				// ErrorMsgs fills several vectors; the loops below treat element i of the number,
				// line, file and text vectors as one message, while the resource vector separately
				// lists the files the compile referenced.
				ErrorMsgs parsedOutput = new ErrorMsgs();
				File combinedXMLFile = new File(COMBINEDXMLFilename);
				if(!combinedXMLFile.exists()){
					return;
				}
				parsedOutput.read(COMBINEDXMLFilename);

				Vector msgNumberVector = parsedOutput.getCmpMsgNumberVector();
				Vector msgLineVector = parsedOutput.getCmpMsgLineVector();
				Vector msgFileVector = parsedOutput.getCmpMsgFileVector();
				Vector msgTextVector = parsedOutput.getCmpMsgTextVector();
				Vector resourceVector = parsedOutput.getCmpMsgResourceVector();

				// Each referenced file gets its own DependencyPackage and is recorded as in the
				// workspace when it resolves to a physical resource, otherwise as out of the
				// workspace by name.
				for( int vi=0; vi < resourceVector.size(); ++vi){
					String tempResource = (String) resourceVector.elementAt(vi);
					String dataSetName = tempResource.trim();

					IPhysicalResource depResource = null;

					// Names with no '(' are whole data sets looked up directly in the catalog;
					// member names are split and passed to the resource finder instead.
					if(  tempResource.indexOf(openParenchar) < 0 ){
						//This is not a PDS member name, use the dataset name to look for resource.
						depResource = (ZOSResource)root.findMember(dataSetName);
						if(depResource != null){
							dependencyStats.addToDependenciesInWorkspaceAsResource(depResource);
							dependencyStats.addToDependenciesInWorkspaceAsString(dataSetName);
						}else{
							dependencyStats.addToDependenciesOutOfWorkspace(dataSetName);
						}
					}else{
						// This is a PDS member name, drop extension, use member name and container dataset name to look for resource
						String fDatasetName ="";
						String fMemberName ="";
						int start = dataSetName.indexOf('(');
						int end = dataSetName.indexOf(')');
						if( start < end ){
							if(start == -1){
							}else if( start >= 0 ){
								if( end < 0 ){
								}else if(start<0){
								}else if(end>=0){
								}
							}
						}
						if( end == -1 ) {
						}else if(end== dataSetName.length()-1){

						}else if(dataSetName.length() <= end){

						}else{
							char c = dataSetName.charAt(end+1);
						}

						// Example: "USER.COBOL(PROG1)" has '(' at 10 and ')' at 16, giving data
						// set "USER.COBOL" and member "PROG1"; without '(' the whole name is the
						// data set and the member stays empty.
						if(start != -1) {
							fDatasetName = dataSetName.substring(0, start);
						}else{
							fDatasetName = dataSetName;
						}
						if(start >= 0 && end >= 0) {
							fMemberName = dataSetName.substring(start+1, end);
						}

						// The identifier carries the system name of this catalog, so the finder
						// searches on the host that ran the build.
						ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
						((ZOSResourceIdentifierImpl)identifier).setDataSetName(fDatasetName);
						((ZOSResourceIdentifierImpl)identifier).setMemberName(fMemberName);
						((ZOSResourceIdentifierImpl)identifier).setSystem(root.getSystem().getName());
						ZOSPhysicalResourceFinder finder = ZosfactoryFactory.eINSTANCE.createZOSPhysicalResourceFinder();
						depResource = finder.findPhysicalResource(identifier); 
						if(depResource != null){
							dependencyStats.addToDependenciesInWorkspaceAsResource(depResource);
							dependencyStats.addToDependenciesInWorkspaceAsString(dataSetName);
						}else{
							dependencyStats.addToDependenciesOutOfWorkspace(dataSetName);
						}
					}
					// Add to current  Dependency Package List
					createAndFillDependencyPkg(mainLogicalResource, depResource, dataSetName, dependencyStats);
				}
				// Messages are copied one for one into dependencyStats; since all four vectors are
				// read at index i, they must be at least as long as the text vector.
				for(int i=0;i< msgTextVector.size(); ++i){
					// Load  Dependencies to Compile message Package list.
					String depMessageText = (String) msgTextVector.elementAt(i);
					String depMessageNumber= (String) msgNumberVector.elementAt(i);
					Integer depMessageLineNumber = (Integer) msgLineVector.elementAt(i);
					String depMessageFile = (String) msgFileVector.elementAt(i);

					dependencyStats.addToDependenciesCompileMessageTexts(depMessageText);
					dependencyStats.addToDependenciesCompileMessageNumbers(depMessageNumber);
					dependencyStats.addToDependenciesCompileMessageLineNumbers(depMessageLineNumber);
					dependencyStats.addToDependenciesCompileMessageFiles(depMessageFile);

				}		
				
			}
		}
		
	// Combine and put in into the expected format that the ErrorMsgs object uses to parse out is content.
	private boolean prepareXMLFileForParsing(String xmlfilein, String xmlfileinEncoding, String xmlfileout, String originalName)
	{
		// Input lines are trimmed and dropped when they are XML declarations, DOCTYPE lines,
		// <BUILD> or </BUILD> tags or the banner comment, so the output carries one header and one
		// <BUILD> wrapper even when the input already had its own.
		String xmlQuestionMarkBeginTag = "<?";
		String xmlHeaderLine1 = "<?xml";
		String xmlDocTypeStart = "<!DOCTYPE";

		String buildTag = "<BUILD>";
		String endbuildTag = "</BUILD>";
		String headerLine1 = "<?xml version=\"1.0\" standalone=\"yes\"?>";
		
		// Both quote styles of the plicomp DOCTYPE are matched anywhere in a line, not only at its
		// start.
		String alternateHeaderLine2 = "DOCTYPE plicomp SYSTEM \"plicomp.dtd\">";  // This is the thing to look for.
		String alternateHeaderLine3 = "DOCTYPE plicomp SYSTEM \'plicomp.dtd\'>";  // This is the thing to look for.
		String headerLine2 = "<!-- ************************************************************************************ -->";
		String headerLine0 = "<!-- ************************************************************************************ -->";
		
		boolean wroteHeader = false;
		
		// Kept for debugging.
		Vector xmlReadIn = new Vector();
		Vector xmlWrittenOut = new Vector();
		
		try{
			
			// The output is written as UTF-8 and is created, or truncated, before the input is
			// checked, so a missing input still leaves an empty output file behind.
			OutputStreamWriter outfile = new OutputStreamWriter(new FileOutputStream(xmlfileout), "UTF-8");
			BufferedWriter obuff = new BufferedWriter(outfile);

		    boolean eof = false;
		    InputStreamReader infile = null;
		    boolean foundTheXMLFile = false;
		    int rc=0;
		    
		    if(rc > -1){
				File file = new File(xmlfilein);
				if(file.exists()){

					// A null charset falls back to FileReader, which uses the platform default
					// encoding; an unsupported charset is logged and falls back the same way.
					if (xmlfileinEncoding ==null){
						infile = new FileReader(xmlfilein);
					}else{
						try{
						infile = new InputStreamReader(new FileInputStream(xmlfilein), xmlfileinEncoding);
						}catch(UnsupportedEncodingException e){
							String msg = "ZOSErrorParsingUtility.prepareXMLFileForParsing: Unsupported encoding {0} for input XML file {1}";
							LogUtil.log(IStatus.ERROR, NLS.bind(msg, xmlfileinEncoding, xmlfilein), "com.ibm.ftt.projects.zos", e);
							infile = new FileReader(xmlfilein);
						}
					}

					// The input is only opened here; the copy below runs just when the file
					// existed.
					foundTheXMLFile = true;
				}
			}
		    
			if(foundTheXMLFile){

				BufferedReader ibuff = new BufferedReader(infile);

				// Copy the lines of the old file, leaving out the header lines.
				while (!eof){
					boolean skip = false;
					String line = ibuff.readLine();
		            xmlReadIn.add(line);
					if (line == null)
					{
						eof = true;
		            	continue;
					}else{
						// Write out the header the first time.
						if(!wroteHeader){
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

						// Strip out the unwanted stuff as we go, or else preproXML parser chokes.
						line = line.trim();
										
						// Because lines are trimmed first, indented tags still match these exact
						// comparisons, and every copied line loses its leading and trailing
						// whitespace.
						if(line.equals(buildTag)){
							skip = true;
						}
						
						if(line.equals(endbuildTag)){
							skip = true;
						}

						if(line.equals(headerLine0)){
							skip = true;
						}
						
						if(line.startsWith(xmlQuestionMarkBeginTag)){
							skip = true;
						}

						if(line.startsWith(xmlHeaderLine1)){
							skip = true;
						}
						
						if(line.indexOf(alternateHeaderLine2) > -1){
							skip = true;
						}
						if(line.indexOf(alternateHeaderLine3) > -1){
							skip = true;
						}
						if(line.startsWith(xmlDocTypeStart)){
							skip = true;
						}
						
						
						if(!skip){
							obuff.write(line,0, line.length());
							xmlWrittenOut.add(line);
							obuff.newLine();
						}
							
					}
				}

			ibuff.close();
			}
			
			eof = false;
			// The closing </BUILD> is written only when a header was, and without a trailing
			// newline.
			if(wroteHeader){
				obuff.write(endbuildTag,0,endbuildTag.length());
				xmlWrittenOut.add(endbuildTag);
			}
			obuff.close();
		}
		
		catch (IOException e) {
		} 
		
		// An IOException during copying is swallowed; the result still reports true if the header
		// had been written before the failure.
		if(wroteHeader){
			return true;
		}else{
			return false;
		}
	}
    
    /**
     * Finds resName, ignoring case, in resourceVector and returns the element at the same index of
     * adjResourceVector, so the two vectors must be index-aligned and adjResourceVector at least
     * as long as the matched index. The first match wins; null comes back when nothing matches or
     * adjResourceVector is empty.
     */
    private IPhysicalResource getResourceFromAdjResVector(String resName, Vector resourceVector, Vector adjResourceVector){
    	IPhysicalResource resource = null;
    	String resourceName;
    	if( !(resourceVector.isEmpty()) ){
		    for(int i=0; i < resourceVector.size(); ++i){
		    	resourceName = (String) resourceVector.elementAt(i);
		    	if(resourceName.equalsIgnoreCase(resName)){
		    		if (!adjResourceVector.isEmpty()) {
		    			resource = (IPhysicalResource) adjResourceVector.elementAt(i);
		    			return resource;
		    		}
		    	}
		    }
		    return resource;  // no resource was found.
    	}else{
    		// resourceVector was empty
    		return resource;
    	}
    }

	/**
	 * Mutator for whether the job ended with a JCL error.
	 * @param flag
	 */
	private void setJobEndedWithJCLError(boolean flag)
	{
		this.jclError = flag;
	}
		
	/**
	 * Accessor for whether the job ended with a JCL error.
	 * @return
	 */
	public boolean didJobEndWithJCLError()
	{
		// Set only by checkJobCompletionStatus after JES reports the job complete; no code in this
		// class sets it back to false.
		return jclError;
	}
	
	/**
	 * Mutator for whether the job ended successfully.
	 * @param flag
	 */
	private void setJobEndedSuccessfully(boolean flag)
	{
		this.success = flag;
	}
		
	/**
	 * Accessor for whether the job ended successfully.
	 * @return
	 */
	public boolean didJobEndSuccessfully()
	{
		// Set only after JES reports that the job ended normally; it stays true once set.
		return success;
	}

    /**
     * Mutator for if the compile job ended with an abend.
     * @param flag
     */
    private void setJobEndedWithAbend(boolean flag)
    {
    	this.abend = flag;
    }
    
    /**
     * Accessor for if the compile job ended with an abend.
     * @return
     */
    public boolean didJobEndWithAbend()
    {
    	// Set only after JES reports an abend for the job; it stays true once set.
    	return abend;
    }

 	/**
	 * Mutator for whether the monitor for the job was cancelled.
	 * @param cancelled
	 */
	private void setMonitorCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}
		
	/**
	 * Accessor for whether the monitor for the job was cancelled.
	 * @return
	 */
	public boolean didJobGetCanclled()
	{
		// Set when the monitor was cancelled or the one-second sleep was interrupted while polling
		// in checkJobCompletionStatus.
		return cancelled;
	}
    
    
	/**
	 * Turns every ResourcePackage gathered for a grouping into a DependencyPackage. Packages with
	 * a physical resource also add that resource and its file name to the in-workspace lists of
	 * ds; the others only add a package. mainLogicalResource supplies the subproject when it is an
	 * LZOSResource, and the calls within this class pass null.
	 */
	public void addResourcesAsDependencies(Vector<ResourcePackage> listOfResourcePackages, DependencyStats ds, ILogicalResource mainLogicalResource)
	{
		
		ILogicalSubProject dependencySubProject = null;
		
		for(int i=0; i < listOfResourcePackages.size(); ++i){
			DependencyPackage currentDependencyPackage = new DependencyPackage();
			ResourcePackage tempRP = (ResourcePackage) listOfResourcePackages.elementAt(i);
			IPhysicalResource pres = null;
			String resName=null;
			if(mainLogicalResource != null){
				if(mainLogicalResource instanceof LZOSResource){
					dependencySubProject = ((LZOSResource) mainLogicalResource).getSubProject();
					currentDependencyPackage.setDependencyFileSubProject(dependencySubProject);
				}
			}
			currentDependencyPackage.setDependencyMainLogicalFile(mainLogicalResource);		
			if(tempRP.getResAsPhysical() != null){
				pres = tempRP.getResAsPhysical();								
				resName = tempRP.getResourceFileName();
				currentDependencyPackage.setDependencyFilePhysicalResource(pres);
				ds.addToDependenciesInWorkspaceAsResource(pres);
				currentDependencyPackage.setDependencyFileInWorkspaceAsString(resName);
				ds.addToDependenciesInWorkspaceAsString(resName);	
			} else{
				currentDependencyPackage.setDependencyFileOutOfWorkspaceAsString(resName);
			}
			addDependencyPkgToStats(currentDependencyPackage, ds);
		}
	}
	
	/**
	 * Records one dependency as a package; unlike addResourcesAsDependencies it does not touch the
	 * in-workspace or out-of-workspace lists of ds, which parseDependencies fills itself before
	 * calling it. A null physical resource marks the name as out of the workspace.
	 */
	public void createAndFillDependencyPkg(ILogicalResource mainLogicalResource, IPhysicalResource dependencyFilePhysicalResource, String dataSetName, DependencyStats ds)
	{
		DependencyPackage currentDependencyPackage = new DependencyPackage();
		
		ILogicalSubProject dependencySubProject = null;
		
		if(mainLogicalResource != null){
			if(mainLogicalResource instanceof LZOSResource){
				dependencySubProject = ((LZOSResource) mainLogicalResource).getSubProject();
				currentDependencyPackage.setDependencyFileSubProject(dependencySubProject);
			}
		}
		currentDependencyPackage.setDependencyMainLogicalFile(mainLogicalResource);		
		if(dependencyFilePhysicalResource != null){
			currentDependencyPackage.setDependencyFilePhysicalResource(dependencyFilePhysicalResource);
			currentDependencyPackage.setDependencyFileInWorkspaceAsString(dataSetName);
		} else{
			currentDependencyPackage.setDependencyFileOutOfWorkspaceAsString(dataSetName);
		}
		addDependencyPkgToStats(currentDependencyPackage, ds);		
	}
	
	public void addDependencyPkgToStats(DependencyPackage dp, DependencyStats ds){	
		ds.addToDependencyPackages(dp);
	}

	/**
	 * Returns fileName unchanged, so a temporary data set name serves as its own map key.
	 */
	public String getMapKeyForTempDSN(String fileName)
    {
        return fileName;
    }
    

	/**
	 * Splits a name of the form DS(MEMBER) and asks the resource finder for it on the catalog's
	 * system; a name without '(' is looked up as the whole data set with an empty member name. The
	 * result is whatever the finder returns, which callers in this class test for null.
	 */
	public IPhysicalResource getIPhysicalResourceFromPDS(String dataSetName, ZOSCatalog root)
	{
		IPhysicalResource depResource = null;
		String fDatasetName ="";
		String fMemberName ="";
		int start = dataSetName.indexOf('(');
		int end = dataSetName.indexOf(')');
		if( start < end ){
			if(start == -1){
			}else if( start >= 0 ){
				if( end < 0 ){
				}else if(start<0){
				}else if(end>=0){
				}
			}
		}
		if( end == -1 ) {
		}else if(end== dataSetName.length()-1){
		}else if(dataSetName.length() <= end){
		}else{
		//
		//TODO: Add check for characters after PDS member name. And handle it.
		//
			char c = dataSetName.charAt(end+1);
		}
		
		// Example: "A.SRC(M1)" has '(' at 5 and ')' at 8, so the data set is "A.SRC" and the
		// member "M1".
		if(start != -1) {
			fDatasetName = dataSetName.substring(0, start);
		}else{
			fDatasetName = dataSetName;
		}
		if(start >= 0 && end >= 0) {
			fMemberName = dataSetName.substring(start+1, end);
		}
	
		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		identifier.setDataSetName(fDatasetName);
		identifier.setMemberName(fMemberName);
		identifier.setSystem(root.getSystem().getName());
		ZOSPhysicalResourceFinder finder = ZosfactoryFactory.eINSTANCE.createZOSPhysicalResourceFinder();
		depResource = finder.findPhysicalResource(identifier); 
		return depResource;
	}

	/**
	 * Queues one marker attribute map; nothing reaches the workspace until
	 * writeOutMarkerToRemoteErrorList runs.
	 */
	public void addMarkerToListOfMarkers(Map attrib)
	{
		mainMarkerVector.addElement(attrib);
	}
	
	/**
	 * Writes without a monitor, so every queued marker is attached without any cancellation check.
	 */
	public void writeOutMarkerToRemoteErrorList(){
		IProgressMonitor monitor = null;
		writeOutMarkerToRemoteErrorList(monitor);
	}

	/**
	 * Attaches each queued map as a zOS problem marker in queue order. Cancellation is polled only
	 * now and then: intervalChecker starts at 1 and first passes 50 at vi 49, then every 51
	 * markers after its reset to 0, so markers keep being attached for a while after a cancel
	 * request.
	 */
	public void writeOutMarkerToRemoteErrorList(IProgressMonitor monitor){
		Map attrib=null;
		int intervalChecker=0;
		intervalChecker++;
		for( int vi=0; vi < mainMarkerVector.size(); ++vi ){
			intervalChecker++;
			if(intervalChecker > 50){
				intervalChecker = 0;
				if(monitor != null && monitor.isCanceled()){
					monitor.done();
					return;
				}
			}
			attrib = (Map) mainMarkerVector.elementAt(vi);
			RemoteActionHelper.attachMarker(attrib, "com.ibm.tpf.connectionmgr.zOSProblemMarker", false);
		}

	}
	
	
	/**
	 * Returns whether the job has ended.
	 * @return
	 */
	public boolean checkJobCompletionStatus(String jobId, ZOSSystemImage systemImage,
			String subProjectName, IProgressMonitor monitor)
	{
	   // Flag to indicate whether or not the job has finished.
	   boolean done = false;
	
	   // Remote Access for job status.
	   JESSubSystem jes = null;		
		  
		  // monitor must not be null here, because subTask is called on it before any null check;
		  // without a subproject name the task text shows only the job id.
		  if(subProjectName == null)
		  	monitor.subTask(NLS.bind(ZOSProjectsResources.ZOSProjectBuilder_task3, new Object[]{jobId}));
		  else
		  	monitor.subTask(NLS.bind(ZOSProjectsResources.ZOSProjectBuilder_task3a, new Object[]{subProjectName, jobId}));
		// With no system image, or no JES subsystem for it, the method returns false without
		// polling.
		if(systemImage != null)
		{
			jes = PBResourceMvsUtils.getJMSubSystem(systemImage);
		
		   if(jes != null)
		   {
	      		 // Poll the remote MVS job queue for the job's status..
	      	while(!done)
	      	{
   				   	// Cancellation is checked before each poll; it records the cancelled flag and
   				   	// reports the job as not done.
   				   	if(monitor != null && monitor.isCanceled()){
   				   		setMonitorCancelled(true);
   				   		return false;
   					}
	      		done = jes.getJMConnection().isJobCompleted(jobId);	    
	      		if(!done)
	      		{
        		    try {
        		    	// One-second pause between polls; an interrupt is handled the same way as
        		    	// a cancel.
        		    	Thread.sleep(1000);
        		    } catch(InterruptedException e){
        		    	setMonitorCancelled(true);
        		    	return false;
        		    }
        		 }
   				   // On the UI thread pending events are dispatched on every pass so the workbench
   				   // keeps responding while the loop blocks; on any other thread getCurrent gives
   				   // null and this does nothing.
   				   Display display = Display.getCurrent();
   				   while (display != null && display.readAndDispatch());
	      	}
	      		
	      	// The job may have finished successfully, with a JCL error or with an abend.
	      	if(done)
	      	{
	      		// The three queries are made independently and each only sets its flag to true, so
	      		// a flag set by an earlier job on this object stays set.
	      		if(jes.getJMConnection().didJobEndWithJCLError(jobId))
	      			setJobEndedWithJCLError(true);
	      		if(jes.getJMConnection().didJobEndWithAbend(jobId))
	      			setJobEndedWithAbend(true);
	      		if(jes.getJMConnection().didJobEndNormally(jobId))
	      			setJobEndedSuccessfully(true);
	      		Trace.trace(this,"com.ibm.ftt.projects.core",1, "Found the Job "+jobId+" :the job is has finished executing");
	      	}
	      }
		}
		   return done;
	}


	   /**
	     * Gather Dependencies from the Error Feedback XML parser.
	     * 
	     * @param xmlFile
	     * @param xmlFileName
	     * @param root
	     * @param project
	     * @param preProcessResource
	     * @param vPPPkg
	     * @param stepct
	     * @param listOfResourcePackages
	     * @param dependencyStats
	     * @return
	     * @throws CoreException
	     */
	    private boolean parseDependenciesNew(IFile xmlFile, String xmlFileName, ZOSCatalog root, ILogicalSubProject project, 
	            										Object preProcessResource, Vector<PreprocessPackage> vPPPkg, int stepct,
	            											Vector<ResourcePackage> listOfResourcePackages, DependencyStats dependencyStats) throws CoreException 
	    {
	    		// Runs without a monitor, so no progress text is shown and nothing can cancel the
	    		// parse.
	    		IProgressMonitor monitor = null;
	    		boolean retval = parseDependenciesNew(xmlFile, xmlFileName, root, project, preProcessResource, vPPPkg, stepct, listOfResourcePackages, dependencyStats, monitor);
	    		return retval;
	    }
	 		    
	 	 /**
	 	  * Overloaded to handle a monitor.
	 	  * 
	 	  * @param xmlFile
	 	  * @param xmlFileName
	 	  * @param root
	 	  * @param project
	 	  * @param preProcessResource
	 	  * @param vPPPkg
	 	  * @param stepct
	 	  * @param listOfResourcePackages
	 	  * @param dependencyStats
	 	  * @param monitor
	 	  * @return
	 	  * @throws CoreException
	 	  */
	     private boolean parseDependenciesNew(IFile xmlFile, String xmlFileName, ZOSCatalog root, ILogicalSubProject project, 
	             										Object preProcessResource, Vector<PreprocessPackage> vPPPkg, int stepct,
	             											Vector<ResourcePackage> listOfResourcePackages, DependencyStats dependencyStats,
	             												IProgressMonitor monitor) throws CoreException 
	     {
	    	 
	    		// Does the same reading and validation as parseXMLOutputPostTPFErrors, but instead
	    		// of queuing markers it adds found resources to listOfResourcePackages and copies
	    		// the compiler messages into dependencyStats.
	    		if (monitor != null ){
	    		 	monitor.subTask(ZOSProjectsResources.CheckDependenciesProgressMessage_Parsing_Dependencies);
	    		}
	    	 
	 	     	// 40 is the character code of '('.
	 	     	char openParenchar = 40;
	 	        String ddSysin = "DD:SYSIN";
	 		
		    	String COMBINEDXMLFilename="compile.xml";
		    	String mappedXMLFileName = xmlFile.getLocation().toString();
		    	String mappedXMLFileEncoding = xmlFile.getCharset();
		    	String parentPath = xmlFile.getLocation().removeLastSegments(1).toString();
		    	// compile.xml sits beside the downloaded XML and is overwritten by each file
		    	// parsed from that folder.
		    	COMBINEDXMLFilename = parentPath+'\\'+COMBINEDXMLFilename;
		    	String originalXMLFileName = xmlFileName;
		    			
		        boolean combinedXMLFiles = false;
		        
		        // A file that belongs to a preprocess step is read as downloaded; otherwise it is
		        // first rewritten into compile.xml with a single <BUILD> wrapper, and an empty
		        // download leads to the dialog at the end.
		        if(preProcessResource != null){
		        	combinedXMLFiles = true;
		        	COMBINEDXMLFilename = mappedXMLFileName;
		        }else{
		        	combinedXMLFiles = prepareXMLFileForParsing(mappedXMLFileName, mappedXMLFileEncoding, COMBINEDXMLFilename, originalXMLFileName);
		        }
	
	 	       	if(combinedXMLFiles){
		    			    		
	 	       		ErrorMsgs parsedOutput = null;
	 	       		parsedOutput = new ErrorMsgs();
	 	       		File combinedXMLFile = null;
	 	       		combinedXMLFile = new File(COMBINEDXMLFilename);
	 	       		// A file whose local path contains ERRWDZ is read as UTF-8, converted by
	 	       		// xmlFileMigration into the combined format with a statement table, and the
	 	       		// converted copy is read instead; the compile.xml existence check does not
	 	       		// apply to it.
	 	       		if(mappedXMLFileName.indexOf("ERRWDZ") > -1)
	 	       		{
	 	       			parsedOutput.readUTF(mappedXMLFileName);
	 	       			String migXMLFileName = xmlFileMigration(parsedOutput, mappedXMLFileName);
	 	       			parsedOutput = new ErrorMsgs();
	 	       			parsedOutput.read(migXMLFileName);
	 	       		}
	 	       		
	 	       		else{
	 	       			if(!combinedXMLFile.exists()){
	 	       				return false;
	 	       			}
	 	       		
	 	       			parsedOutput.read(COMBINEDXMLFilename);
	 	       		}
	 	       		// A cancel here returns false before any package or message is recorded.
	 	       		if(monitor != null && monitor.isCanceled()){
	 	       			monitor.done();
	 	       			return false;
	 	       		}
		 		
						Vector validityResourceVector = parsedOutput.getCmpMsgResourceVector();
        				Vector validityMsgFileVector = parsedOutput.getCmpMsgFileVector();
        				Vector validityMsgNumberVector = parsedOutput.getCmpMsgNumberVector();		
		 		
						// add validity checking, that is - if not valid, do not build the resource package.
						// The resource vector must not be empty and the message file vector
						// and the message number vector must be the same size.
						if ((validityResourceVector.size() < 1) || ((validityMsgFileVector.size() != validityMsgNumberVector.size()))){
							// The dialog appears once per instance, but the CoreException is
							// thrown for every bad file; the callers in this class catch it, log
							// it and go on to the next file.
							if (!displayedXMLError2){
								displayedXMLError2 = true;
								// syncExec runs the dialog on the UI thread and blocks this thread
								// until the user closes it.
								Display.getDefault().syncExec(new Runnable() {
	        		        		public void run() {
	        		        			Shell shell = null;
	        			        	    Display display = Display.getCurrent();
	        			        	    if (display == null) {
	        			        	    	shell = null;
	        			        	    }
	        			        	    else {
	       			        	    		IWorkbench workbench = PlatformUI.getWorkbench();
	       			        	    		IWorkbenchWindow activeWindow = workbench.getActiveWorkbenchWindow();
	       			        	    		shell = activeWindow.getShell();
	        			        	    }
	        			        	    MessageDialog.openError(shell,ZOSProjectsResources.EmptyErrorFeedbackFileTitle, 
	        			  		      		  ZOSProjectsResources.BadErrorFeedbackFileFormatMessage);  
	        		        		}
	        		        	});
							}
							
							  Status status = new Status(IStatus.ERROR, "com.ibm.ftt.projects.zos",
						      								  -1, ZOSProjectsResources.BadErrorFeedbackFileFormatMessage, null);
							  throw new CoreException(status);
						}
		 		
		 		Vector msgFileNumberVector = parsedOutput.getFileNumberVector();
		        // Strip out a -1 that may be at the front of this vector.
		        if(msgFileNumberVector.size() > 0){
		        	if( ((String) msgFileNumberVector.elementAt(0)).equalsIgnoreCase("-1") ){  
		        		msgFileNumberVector.remove(0);
		        	}
		        }

		        Vector msgNumberVector = parsedOutput.getCmpMsgNumberVector();
		        Vector msgLineVector = parsedOutput.getCmpMsgLineVector();
		        Vector msgFileVector = parsedOutput.getCmpMsgFileVector();
		        Vector msgTextVector = parsedOutput.getCmpMsgTextVector();
		        
		        // Drop empty message file entries.
		        for(int i=0; i < msgFileVector.size(); ++i){
		        	String tempMsgFile = (String) msgFileVector.elementAt(i);
		        	tempMsgFile = tempMsgFile.trim();
		        	if(tempMsgFile.equalsIgnoreCase("")){
		        		msgFileVector.remove(i);
		        		msgNumberVector.remove(i);
		        		msgLineVector.remove(i);
		        		msgTextVector.remove(i);
		        		// Stepping i back re-examines the index that the next entry just moved
		        		// into, so runs of empty entries are all removed; the four vectors shrink
		        		// together and stay index-aligned.
		        		--i;
		        	}
		        }
		        
		        Vector resourceVector = parsedOutput.getCmpMsgResourceVector();
  			    

            	// Output file names of this step's preprocessor; resourceWasGenerated tests later
            	// resource names against them once this package is in vPPPkg.
            	Vector<String> outFileNameVector = parsedOutput.getPPOutFileNameVector();
                parsedOutput.getPPOutFileNumberVector();

                String statementTable = parsedOutput.getPPOutputStatementTable();
                
			    Vector<String> ifrtFileNumbers = parsedOutput.getFileNumberVector();
			    if( ((String) ifrtFileNumbers.elementAt(0)).equalsIgnoreCase("-1") ){
			    	ifrtFileNumbers.remove(0);
			    }
			    Vector<String> ofrtFileNumbers = parsedOutput.getPPOutFileNumberVector(); 
			    if(ofrtFileNumbers.size() > 0){
			    	if( ((String) ofrtFileNumbers.elementAt(0)).equalsIgnoreCase("-1") ){
				    	ofrtFileNumbers.remove(0);
			    	}
			    }

                parsedOutput.getPreProcessedFileName();
                parsedOutput.getOriginalSourceFileName();
                parsedOutput.getCmpStatementTableVector();
                
                // The package records this step's input file table as names and numbers, its
                // output file table and its statement table; getStatementWalkbackPackage uses it
                // to map an output line of this step back to an input line.
                PreprocessPackage pppkg = new PreprocessPackage();
                pppkg.setIfrtFiles(resourceVector);
                pppkg.setOfrtFiles(outFileNameVector);
                pppkg.setPreprocessStatementTable(statementTable);
 			    pppkg.setIfrtFileNumbers(ifrtFileNumbers);
			    pppkg.setOfrtFileNumbers(ofrtFileNumbers);

		        // adjResourceVector receives null placeholders and resolved whole data sets only;
		        // members found through the finder go straight into the package list.
		        Vector adjResourceVector = new Vector();
		        ILogicalResource jclFileResource = null;
		        
		        for(int vi=0; vi < resourceVector.size(); ++vi){
			    	String tempResource = (String) resourceVector.elementAt(vi);
			    	// The last character is read before trimming; a name ending in '?' or equal to
			    	// DD:SYSIN cannot be located, so a null goes in its place.
			    	char endChar = tempResource.charAt(tempResource.toString().length()-1);
			    	if(endChar == '?' || tempResource.trim().equals(ddSysin) ){
			    		// Must be from SysIn, or a Unix resource - can't handle so drop it into the vector as null
			    				adjResourceVector.addElement(jclFileResource);
			    	}else{
			    		
				    	String dataSetName = tempResource.trim();
			    		
						if(  tempResource.indexOf(openParenchar) < 0 ){
							//This is not a PDS member name, use the dataset name to look for resource.
							IPhysicalResource depResource = (ZOSResource)root.findMember(dataSetName);
							if(monitor != null && monitor.isCanceled()){
								monitor.done();
								return false;
							}
							if(depResource != null){
								adjResourceVector.addElement(depResource);
								// Only names that resolve are packaged; an unresolved name is left
								// out of listOfResourcePackages.
								addResourcePackageToList(tempResource, depResource, null, listOfResourcePackages, vPPPkg, stepct);
							}
						}else{
							// This is a PDS member name, drop extension, use member name and container dataset name to look for resource
							IPhysicalResource depResource = null;
							String fDatasetName ="";
							String fMemberName ="";
							int start = dataSetName.indexOf('(');
							int end = dataSetName.indexOf(')');
							if( start < end ){
								if(start == -1){
								}else if( start >= 0 ){
									if( end < 0 ){
									}else if(start<0){
									}else if(end>=0){
									}
								}
							}
							if( end == -1 ) {
							}else if(end== dataSetName.length()-1){
							}else if(dataSetName.length() <= end){
							}else{
							//
							//TODO: Add check for characters after PDS member name. And handle it.
							//
								char c = dataSetName.charAt(end+1);
							}
							
							if(start != -1) {
								fDatasetName = dataSetName.substring(0, start);
							}else{
								fDatasetName = dataSetName;
							}
							if(start >= 0 && end >= 0) {
								fMemberName = dataSetName.substring(start+1, end);
							}
						
							ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
							identifier.setDataSetName(fDatasetName);
							identifier.setMemberName(fMemberName);
							identifier.setSystem(root.getSystem().getName());
							ZOSPhysicalResourceFinder finder = ZosfactoryFactory.eINSTANCE.createZOSPhysicalResourceFinder();
							depResource = finder.findPhysicalResource(identifier); 
							if(monitor != null && monitor.isCanceled()){
								monitor.done();
								return false;
							}

							if(depResource != null){
								addResourcePackageToList(tempResource, depResource, null, listOfResourcePackages, vPPPkg, stepct);
							}
						}
			    	}
		        }
		        
		        // The package is appended after the resource loop, so addResourcePackageToList
		        // above compared names only with the outputs of earlier steps, not with this
		        // step's own outputs.
		        vPPPkg.add(pppkg);

		        
		        for(int i=0; i < listOfResourcePackages.size(); ++i){
		        	ResourcePackage tempRP = (ResourcePackage) listOfResourcePackages.elementAt(i);
		        	tempRP.getResAsPhysical();
		        }

		        // Message data goes into dependencyStats in the order of the message vectors,
		        // after the entries with an empty file were removed.
		        for(int i=0;i< msgTextVector.size(); ++i){

		        	// Load  Dependencies to Compile message Package list.
		        	String depMessageText = (String) msgTextVector.elementAt(i);
		        	String depMessageNumber= (String) msgNumberVector.elementAt(i);
		        	Integer depMessageLineNumber = (Integer) msgLineVector.elementAt(i);
		        	String depMessageFile = (String) msgFileVector.elementAt(i);	

		        	dependencyStats.addToDependenciesCompileMessageTexts(depMessageText);
		        	dependencyStats.addToDependenciesCompileMessageNumbers(depMessageNumber);
		        	dependencyStats.addToDependenciesCompileMessageLineNumbers(depMessageLineNumber);
		        	dependencyStats.addToDependenciesCompileMessageFiles(depMessageFile);
		        }

				return true;
		 					
	 			} // end one of the xmls was not able to be parsed to find a compile.xml.
	 		    
	       		// Reached only when no compile.xml could be built, that is when the download had
	       		// no lines; the user is told once per instance and true is still returned so the
	       		// caller goes on.
	       		if(!displayedXMLError){
	       			displayedXMLError = true;
	       		Display.getDefault().syncExec(new Runnable() {
		        		public void run() {
		        			Shell shell = null;
		        	    Display display = Display.getCurrent();
		        	    if (display == null) {
		        	    	shell = null;
		        	    }
		        	    else {
		        	    	IWorkbench workbench = PlatformUI.getWorkbench();
		        	    	IWorkbenchWindow activeWindow = workbench.getActiveWorkbenchWindow();
		        	    	shell = activeWindow.getShell();
		        	    }
		        	    MessageDialog.openError(shell,ZOSProjectsResources.EmptyErrorFeedbackFileTitle, 
		  	  		      		  ZOSProjectsResources.EmptyErrorFeedbackFileMessage);  
		        		}
		        	});
	       		}
	 		
	       		
	       		return true;
	 	    }
	     
	    
		    /**
		     * Will look for the IPhysicalResource in the resource package list, using the resource file name.
		     * 
		     * @param resourceFileName
		     * @param pf2
		     * @param listOfResourcePackages
		     * @return  IPhysicalResource
		     */
			 public IPhysicalResource getResourceFromResourcePackageList(String resourceFileName, IPhysicalResource pf2, Vector<ResourcePackage> listOfResourcePackages){
				 IPhysicalResource retval = null;
				 ResourcePackage tempRPkg = null;
				 String tempFileName="";
				 // There is no break, so the last case-insensitive match wins; when the list is
				 // built only through addResourcePackageToList, names are unique ignoring case and
				 // at most one entry matches.
				 for(int i=0; i < listOfResourcePackages.size(); ++i){
					tempRPkg = (ResourcePackage) listOfResourcePackages.elementAt(i);
			   		tempFileName = tempRPkg.getResourceFileName();
			   		if(tempFileName.equalsIgnoreCase(resourceFileName)){
			   			retval = tempRPkg.getResAsPhysical();
			   		}
				 }
				 return retval;
			 }
	    
			 /**
			  * Will look for the ILogicalResource in the resource package list, using the resource file name.
			  * 
			  * @param resourceFileName
			  * @param lf2
			  * @param listOfResourcePackages
			  * @return
			  */
			 public ILogicalResource getResourceFromResourcePackageList(String resourceFileName, ILogicalResource lf2, Vector<ResourcePackage> listOfResourcePackages){
				 ILogicalResource retval = null;
				 ResourcePackage tempRPkg = null;
				 String tempFileName="";
				 // Stops at the first case-insensitive match and returns its logical resource,
				 // which is null for packages created with a null lf2, as every call within this
				 // class does.
				 for(int i=0; i < listOfResourcePackages.size(); ++i){
					tempRPkg = (ResourcePackage) listOfResourcePackages.elementAt(i);
			   		tempFileName = tempRPkg.getResourceFileName();
			   		if(tempFileName.equalsIgnoreCase(resourceFileName)){
			   			retval = tempRPkg.getResAsLogical();
			   			break;
			   		}
				 }
				 return retval;
			 }
			 
			 /**
			  * Adds a ResourcePackage for the resource file name unless one has already been
			  * placed into the vector containing ResourcePackages.
			  * 
			  * @param resourceFileName
			  * @param pf2
			  * @param lf2
			  * @param listOfResourcePackages
			  * @param vPPPkg
			  * @param stepct
			  */
			 public void addResourcePackageToList(String resourceFileName, IPhysicalResource pf2, ILogicalResource lf2, Vector<ResourcePackage> listOfResourcePackages, Vector<PreprocessPackage> vPPPkg, int stepct){
				 boolean duplicateResource = false;
				 ResourcePackage tempRPkg = null;
				 String tempFileName="";
				 
				 // if stepct == 0 then that is the first input file
				 
				 	if(stepct == 0){
				 		/*
				 		 *  On the first step, add all found to the list of resource packages to be calculated.
				 		 */
				 		for(int i=0; i < listOfResourcePackages.size(); ++i){
				 			tempRPkg = (ResourcePackage) listOfResourcePackages.elementAt(i);
				 			tempFileName = tempRPkg.getResourceFileName();
				 			if(tempFileName.equalsIgnoreCase(resourceFileName)){
				 				duplicateResource = true;
				 				break;
				 			}
				 		}
				 		// At step 0 every new name is added without the generated-file check.
				 		if(!duplicateResource){
	
				 			ResourcePackage resourcepkg = new ResourcePackage();
				 			resourcepkg.setResourceFileName(resourceFileName);
				 			resourcepkg.setResAsLogical(null);
				 			resourcepkg.setResAsPhysical(null);
				 			if(pf2 != null){
				 				resourcepkg.setResAsPhysical(pf2);
				 			}
				 			if(lf2 != null){
				 				resourcepkg.setResAsLogical(lf2);
				 			}
				 			listOfResourcePackages.add(resourcepkg);
				 		}
				 			
				 	}else{
	
						 for(int i=0; i < listOfResourcePackages.size(); ++i){
							tempRPkg = (ResourcePackage) listOfResourcePackages.elementAt(i);
					   		tempFileName = tempRPkg.getResourceFileName();
					   		if(tempFileName.equalsIgnoreCase(resourceFileName)){
					   			duplicateResource = true;
					   			break;
					   		}
						 }
	
						 if(!duplicateResource){
							 // From the second step on, a name listed among the output files of
							 // any PreprocessPackage already in vPPPkg gets no package.
							 if(!resourceWasGenerated(resourceFileName, vPPPkg)){
								 ResourcePackage resourcepkg = new ResourcePackage();
								 resourcepkg.setResourceFileName(resourceFileName);
								 resourcepkg.setResAsLogical(null);
								 resourcepkg.setResAsPhysical(null);
								 if(pf2 != null){
									resourcepkg.setResAsPhysical(pf2);
								 }
								 if(lf2 != null){
									resourcepkg.setResAsLogical(lf2);
								 }
								 listOfResourcePackages.add(resourcepkg);
							 }

						 } // end dupcheck
				 	} // end else past 1st stepct
			 } // end addResourcePackageToList()

			 

			 /**
			  * Returns whether the resource is an output file of one of the preprocess packages.
			  * 
			  * @param resourceFileName
			  * @param vPPPkg
			  * @return
			  */
			 boolean resourceWasGenerated(String resourceFileName, Vector<PreprocessPackage> vPPPkg){
			 	// Searches the output file names of every package, ignoring case, and stops at the
			 	// first hit; an empty vPPPkg gives false.
			 	boolean retval = false;
			 	PreprocessPackage ppkg = null;
			 	for(int i=0;i < vPPPkg.size();++i){
			 		ppkg = (PreprocessPackage) vPPPkg.elementAt(i);
			 		ppkg.getOutputFileCount();

			 		Vector<String> filenames = ppkg.getOfrtFiles();

			 		for(int j=0;j < ppkg.getOfrtFiles().size(); ++j){
			 			String ofrtfilename = (String) filenames.elementAt(j);
			 			if( ofrtfilename.equalsIgnoreCase(resourceFileName) ){
			 				retval = true;
			 				break;
			 			}
			 		}
			 		if(retval){
			 			break;
			 		}
			 	}
			 	
			 	return retval;
			 }
			 
			 /**
			  * Walks the statement back through the preprocess packages to the original input file.
			  * 
			  * @param resourceFileName
			  * @param lineNumberofError
			  * @param fileNumber
			  * @param vPPPkg
			  * @param listOfResourcePackages
			  * @return
			  */
			 
			StatementWalkbackPackage getStatementWalkbackPackage(String resourceFileName, Integer lineNumberofError, String fileNumber, Vector<PreprocessPackage>vPPPkg, Vector<ResourcePackage> listOfResourcePackages){
				StatementWalkbackPackage swp = new StatementWalkbackPackage();
				PreprocessPackage ppkg = null;
				String tempFileNameStr = "";
				String tempFileNumStr = "";
				String stmtTblKey = "";
				String currentCoordinate = "";
				String iln = "";
				String ifn = "";

				// The result starts as the input unchanged, so when no package maps the line the
				// caller gets the same file, line and file number back.
				swp.setStatementNumber(lineNumberofError.toString());
				swp.setFileName(resourceFileName);
				swp.setFileNumber(fileNumber);
				String lineNumStr = lineNumberofError.toString();
				
				// Packages are visited newest first, each mapping the line one step back: the
				// current file is looked up among that step's output files, its number and the
				// current line form the key "line,number" into the statement table, and the entry
				// found names the input line and input file number of that step.
				for(int i= vPPPkg.size()-1; i >= 0; --i){
					ppkg = (PreprocessPackage) vPPPkg.elementAt(i);
			 		ppkg.getOutputFileCount();
			 		Vector<String> outputfilenames = ppkg.getOfrtFiles();
			 		Vector<String> outputfilenumbers = ppkg.getOfrtFileNumbers();
			 		tempFileNumStr = "";
			 		for(int j=0;j < outputfilenames.size(); ++j){
			 			if( ((String) outputfilenames.elementAt(j)).equalsIgnoreCase(resourceFileName) ){
			 				tempFileNumStr = (String) outputfilenumbers.elementAt(j);
							strToInt(tempFileNumStr);
			 				break;
			 			}
			 		}
			 		
			 		/**
			 		 * Using the line number and the output file number, look up the coordination (4-tuple).
			 		 */
			 		if(tempFileNumStr != null){
						// A file that is not an output of this package leaves tempFileNumStr
						// empty, and the package is skipped with the line and file unchanged.
						if(!tempFileNumStr.equalsIgnoreCase("") && (!lineNumStr.equalsIgnoreCase("")) ){

			 				stmtTblKey = lineNumStr+","+tempFileNumStr.trim();
			 				currentCoordinate = ppkg.getStatementTableEntry(stmtTblKey);
			 			
			 				if(!currentCoordinate.equalsIgnoreCase("")){

			 					StringTokenizer entrytok = new StringTokenizer(currentCoordinate, " \t\n\r\f(),",false);

			 					entrytok.nextToken();
			 					entrytok.nextToken();
			 					iln = entrytok.nextToken();
			 					ifn = entrytok.nextToken();
			 						
			 					Vector<String> inputfilenumbers = ppkg.getIfrtFileNumbers();
			 					Vector<String> inputfilenames = ppkg.getIfrtFiles();

			 					// The input file number is matched as a string, so the numbers in
			 					// the statement table and in the input file table must be written
			 					// the same way, for example "2" in both.
			 					for(int j=0; j < inputfilenumbers.size(); ++j){

			 						if( ((String)inputfilenumbers.elementAt(j)).equalsIgnoreCase(ifn) ) {
			 							tempFileNameStr = (String) inputfilenames.elementAt(j);
			 							swp.setStatementNumber(iln);
			 							swp.setFileNumber(ifn);
			 							swp.setFileName(tempFileNameStr);
			 							break;
			 						}
			 					}
			 				}  // end if coordinate not empty.
							// The next, older package continues from the mapped line and file;
							// after an empty entry these take the last mapped values, or empty
							// strings if none, and an empty line makes the older packages skip.
							lineNumStr = iln;
							resourceFileName = tempFileNameStr;
			 			}
					}
				}
				
				return swp;
			}
			
			/**
			 * Parse the error feedback XML files after a compile was done, and post error markers for
			 * COBOL and PL/I source files.
			 *
			 * @param resource  the resource that has been built
			 * @param vefg      the Vector of ErrorFeedbackGrouping objects associated with the resource 
			 * @param markerResolver    the ID of the resolver for ZOS or lZOS resources
			 * @param hostToLocalNameMap table of host names to local names
			 */
			
			public void postErrorsToTaskList(IPhysicalResource resource, Vector<ErrorFeedbackGrouping> vefg,
        	                            		String markerResolver, Map<String, String> hostToLocalNameMap)
			{
				// Physical variant without a monitor and without a local-file map.
				IProgressMonitor monitor = null;
				postErrorsToTaskList(resource, vefg, markerResolver, hostToLocalNameMap, monitor);
			}
			
			
			
			public void postErrorsToTaskList(IPhysicalResource resource, Vector<ErrorFeedbackGrouping> vefg,
						String markerResolver, Map<String, String> hostToLocalNameMap, HashMap<String, IFile> localtoRemoteMap, IProgressMonitor monitor)
			{
				// Same flow as the logical overload, except that no subproject is passed, the
				// preprocessed resource is the physical one, and localtoRemoteMap lets markers be
				// pointed at local copies.
				ZOSSystemImage system = (ZOSSystemImage)PBResourceUtils.findSystem(resource);
				ZOSCatalog root = null;
				if(system != null)
					root = (ZOSCatalog)system.getRoot();
				if(root != null)
				{
					for (int g=0;g < vefg.size(); ++g)
					{
						ErrorFeedbackGrouping efg = vefg.elementAt(g);
		                    int stepct=0;
						    for (int i = 0; i < efg.getGlistOfErrorFeedbackFiles().size(); i++) {
						  	  ZOSErrorFeedbackFileLinkedWithResource xf = (ZOSErrorFeedbackFileLinkedWithResource)efg.getGlistOfErrorFeedbackFiles().elementAt(i);
				              IPhysicalResource physicalPreProcessResource = xf.getPhysicalResourcePreprocessed();
				              String xmlFileName = xf.getErrorFeedbackXMLFileName();
				              ZOSSequentialDataSet xmlSeqDS = (ZOSSequentialDataSet)root.findMember(xmlFileName);
				              Trace.trace(this,"com.ibm.ftt.projects.zos",1, "Parsing XML file "+xmlFileName);
						      if(xmlSeqDS != null)
						      {
				            	  MVSResource mvsResource = ((ZOSSequentialDataSetImpl)xmlSeqDS).getMvsResource();
				            	  
				            	  // Only a ZOSResource has a file mapping to copy; here both
				            	  // codepages come from the source, unlike the logical overload,
				            	  // which forces UTF8 as the local codepage.
				            	  if(resource instanceof ZOSResource){
				            		  boolean doOverride = false;
				            		  MVSFileMapping srcMapping = ((ZOSResource)resource).getMVSFileMapping();
				            		  MVSFileMapping xmlMapping = xmlSeqDS.getMVSFileMapping();

				            		  if( !(xmlMapping.getHostCodePage().equals(srcMapping.getHostCodePage())) ){
				            			  xmlMapping.setHostCodePage(srcMapping.getHostCodePage());
				            			  doOverride = true;  
				            		  }
				            		  if ( !(xmlMapping.getLocalCodePage().equals(srcMapping.getLocalCodePage()))){
				            			  xmlMapping.setLocalCodePage(srcMapping.getLocalCodePage());
				            			  doOverride = true;
				            		  }
				            		  if(doOverride){ 
				            			  xmlSeqDS.setMVSFileMappingOverride(xmlMapping);
				            		  }
				            	  }
				            	  
					              IFile file = null;
					              try {
					                  file = mvsResource.getFile(null);
					              } catch(RemoteFileException e){
					            	  LogUtil.log(IStatus.ERROR, "ZOSErrorParsingUtility.postErrorsToTaskList(IPhysicalResource), exception occured while doing getFile()  "+e, "com.ibm.ftt.projects.zos");
					              } catch(InterruptedException e){
					            	  LogUtil.log(IStatus.ERROR, "ZOSErrorParsingUtility.postErrorsToTaskList(IPhysicalResource), interruptedException "+e, "com.ibm.ftt.projects.zos");
					              }
					              try {
					            	  // A null subproject is passed, so markers get the zOS remote
					            	  // resolver unless markerResolver names another.
					            	  if (file != null)
					            	  	parseXMLOutputPostTPFErrors(file, xmlFileName, root, null, physicalPreProcessResource, markerResolver, hostToLocalNameMap, efg.getGvppkg(), stepct, efg.getGlistOfResourcePackages(), localtoRemoteMap, monitor);
					            	  if(monitor != null && monitor.isCanceled()){
					            		  monitor.done();
					            		  return;
					            	  }
					              }
					              catch (CoreException e) {
					            	   LogUtil.log(IStatus.ERROR, "ZOSErrorParsingUtility.postErrorsToTaskList(IPhysicalResource) Parsing the xml file "+xmlFileName+" failed"+e, "com.ibm.ftt.projects.zos");
					              }
						      
							     // Delete the XML Remote SequentialDataSet
							    try {
							         xmlSeqDS.delete(true, null);
							    } catch(OperationFailedException e){
							    	LogUtil.log(IStatus.ERROR, "ZOSErrorParsingUtility.postErrorsToTaskList(IPhysicalResource) Deletion of error feedback xml file failed: "+xmlSeqDS.getName()+e, "com.ibm.ftt.projects.zos");
							    }
				             }
				              stepct++;
	                    }
					}
				    writeOutMarkerToRemoteErrorList(monitor); // after all groupings have been parsed
				}
			}

			public void postErrorsToTaskList(IPhysicalResource resource, Vector<ErrorFeedbackGrouping> vefg,
					String markerResolver, Map<String, String> hostToLocalNameMap, IProgressMonitor monitor)
			{
				// A null localtoRemoteMap skips all local-file handling in the parse, both marker
				// removal on local copies and marker redirection.
				postErrorsToTaskList(resource, vefg, markerResolver, hostToLocalNameMap, null, monitor);
			}
			
			public int strToInt(String passedString)
			{ 

				// Builds the value digit by digit from the right: "042" reversed is "240", giving
				// 2*1 + 4*10 + 0*100 = 42. An empty string gives 0, a sign is not recognised, a
				// non-digit adds -1 times its place because Character.digit returns -1 for it, and
				// values past the int range wrap.
				int xnum;
				int xaccum=0;
				int xplaces=1;

			    StringBuffer revStrNumberBuff = new StringBuffer(passedString);
			    String revStrNumber = new String(revStrNumberBuff.reverse());

			    for(int j=0; j < revStrNumber.length(); ++j){

			    	Character NumberChar = new Character(revStrNumber.charAt(j));
			    	xnum = Character.digit((NumberChar.charValue()),10);
			    	xnum = xnum*xplaces;
			    	xaccum = xaccum + xnum;
			    	xplaces *= 10;
			    }
			    
			    return xaccum;
			}

			public String getFileNumberFromFileName(String fileName, Vector<String> fileNameVector, Vector<String> fileNumberVector){
				String retval = "1"; // assume 1 at first.  Most likely, it is the one with no preprocess looked at yet.
				String tempNameStr = "";
				// fileNameVector and fileNumberVector must be index-aligned; the first
				// case-insensitive match decides which number is returned.
				for( int i=0;i < fileNameVector.size();++i){
					tempNameStr = (String)fileNameVector.elementAt(i);
					if(tempNameStr.equalsIgnoreCase(fileName)){
						retval = (String)fileNumberVector.elementAt(i);
						break;
					}
				}
				return retval;
			}

			
			/**
		     * Gather Dependencies from the Error Feedback XML files of each grouping.
		     * 
		     * @param vefg
		     * @param dependencyStats
		     * @param resource
		     * @param xmlFileObjects
		     */
			
			public void parseDependenciesFromEachXMLFileNew(Vector<ErrorFeedbackGrouping> vefg, DependencyStats dependencyStats, IPhysicalResource resource, Vector xmlFileObjects)
			{
				IProgressMonitor monitor = null;
				parseDependenciesFromEachXMLFileNew(vefg, dependencyStats, resource, xmlFileObjects, monitor);
			}
				
			public void parseDependenciesFromEachXMLFileNew(Vector<ErrorFeedbackGrouping> vefg, DependencyStats dependencyStats, IPhysicalResource resource,
																										Vector xmlFileObjects, IProgressMonitor monitor)
			{
				// Dependencies are read from every file of every grouping; unlike the logical
				// overload the XML data sets are kept, and this loop never checks the monitor
				// itself, though parseDependenciesNew stops early on a cancel.
				ZOSSystemImage system = (ZOSSystemImage)PBResourceUtils.findSystem(resource);
				ZOSCatalog root = null;
				if(system != null)
					root = (ZOSCatalog)system.getRoot();
				if(root != null)
				{
				
					for (int g=0;g < vefg.size(); ++g)
					{
						ErrorFeedbackGrouping efg = vefg.elementAt(g);
						int stepct=0;
						
					    for (int i = 0; i < efg.getGlistOfErrorFeedbackFiles().size(); i++) {
					        ZOSErrorFeedbackFileLinkedWithResource  xf = (ZOSErrorFeedbackFileLinkedWithResource)efg.getGlistOfErrorFeedbackFiles().elementAt(i);
					        IPhysicalResource physicalPreProcessResource = xf.getPhysicalResourcePreprocessed();
					        String xmlFileName = xf.getErrorFeedbackXMLFileName();
					        ZOSSequentialDataSet xmlSeqDS = (ZOSSequentialDataSet)root.findMember(xmlFileName);
					        if(xmlSeqDS != null) {
					            // Download the XML file.
					            MVSResource mvsResource = ((ZOSSequentialDataSetImpl)xmlSeqDS).getMvsResource();
					            IFile file = null;
					            try {
					                file = mvsResource.getFile(null);
					            } catch(RemoteFileException e){
					          	  LogUtil.log(IStatus.ERROR, "ZOSErrorParsingUtility.postErrorsToTaskList(IPhysicalResource), exception occured while doing getFile()  "+e, "com.ibm.ftt.projects.zos");
					            } catch(InterruptedException e){
					          	  LogUtil.log(IStatus.ERROR, "ZOSErrorParsingUtility.postErrorsToTaskList(IPhysicalResource), interruptedException "+e, "com.ibm.ftt.projects.zos");
					            }
					            try {
					                if (file != null)
					                	parseDependenciesNew(file, xmlFileName, root, null, physicalPreProcessResource, efg.getGvppkg(), stepct, efg.getGlistOfResourcePackages(), dependencyStats, monitor); 
					            }
					            catch (CoreException e) {
					          	  LogUtil.log(IStatus.ERROR, "ZOSErrorParsingUtility.postErrorsToTaskList(IPhysicalResource) Parsing the xml file "+xmlFileName+" failed"+e, "com.ibm.ftt.projects.zos");
					            }
					            
						        // leave the XML file in place.
					        }
					        stepct++;
					    }
		           // Runs after each grouping, turning all packages gathered for it into
		           // DependencyPackages; with a null main file no subproject is set on them.
		           addResourcesAsDependencies(efg.getGlistOfResourcePackages(), dependencyStats, null);
	   			}  // end for vefg size 
			} // end if root != null
	}

			public void parseDependenciesFromEachXMLFileNew(Vector<ErrorFeedbackGrouping> vefg, DependencyStats dependencyStats, ILogicalResource resource,
																							Vector xmlFileObjects)
			{
				IProgressMonitor monitor = null;
				parseDependenciesFromEachXMLFileNew(vefg, dependencyStats, resource, xmlFileObjects, monitor);
			}
			
			public void parseDependenciesFromEachXMLFileNew(Vector<ErrorFeedbackGrouping> vefg, DependencyStats dependencyStats, ILogicalResource resource,
																							Vector xmlFileObjects, IProgressMonitor monitor)
			{
				// The cast requires the physical resource behind the logical one to be a
				// ZOSResource.
				ZOSResource physicalResource = (ZOSResource)resource.getPhysicalResource();
				ZOSSystemImage system = (ZOSSystemImage)PBResourceUtils.findSystem(physicalResource);
				ZOSCatalog root = null;
				if(system != null)
					root = (ZOSCatalog)system.getRoot();
				if(root != null)
				{
					for (int g=0;g < vefg.size(); ++g)
					{

						ErrorFeedbackGrouping efg = vefg.elementAt(g);

						int stepct=0;
						
						for (int i = 0; i < efg.getGlistOfErrorFeedbackFiles().size(); i++) {
							ZOSErrorFeedbackFileLinkedWithResource xf = (ZOSErrorFeedbackFileLinkedWithResource)efg.getGlistOfErrorFeedbackFiles().elementAt(i);
							ILogicalResource preProcessResource = xf.getLogicalResourcePreprocessed();
							String xmlFileName = xf.getErrorFeedbackXMLFileName();
							ZOSSequentialDataSet xmlSeqDS = (ZOSSequentialDataSet)root.findMember(xmlFileName);
							if(xmlSeqDS != null) {
								// Download the XML file.
								MVSResource mvsResource = ((ZOSSequentialDataSetImpl)xmlSeqDS).getMvsResource();
								IFile file = null;
								try {
									file = mvsResource.getFile(null);
								} catch(RemoteFileException e){
									e.printStackTrace();
								} catch(InterruptedException e){
									e.printStackTrace();
								}
								try {
									if (file != null)
										parseDependenciesNew(file, xmlFileName, root,  null, preProcessResource, efg.getGvppkg(), stepct, efg.getGlistOfResourcePackages(), dependencyStats, monitor); 
				           			// A cancel returns at once, skipping this file's deletion and
				           			// addResourcesAsDependencies for the current grouping.
				           			if(monitor != null && monitor.isCanceled()){
				           				monitor.done();
				           				return;
				           			}
								}
								catch (CoreException e) {
									e.printStackTrace();
								}

								// Delete the XML Remote SequentialDataSet.
								try {
									xmlSeqDS.delete(true, null);
								} catch(OperationFailedException e){
									e.printStackTrace();
								}
							}
							stepct++;
						}
						addResourcesAsDependencies(efg.getGlistOfResourcePackages(), dependencyStats, null);
					}
				} // end if root is not null
			}
	    
		   /**
		     * Parses the error feedback XML file and collects the error markers.
		     * 
		     * @param xmlFile
		     * @param xmlFileName
		     * @param root
		     * @param project
		     * @param preProcessResource
		     * @param markerResolverID
		     * @param hostToLocalNameMap
		     * @param vPPPkg
		     * @param stepct
		     * @param listOfResourcePackages
		     * @return
		     * @throws CoreException
		     */
		    private boolean parseXMLOutputPostTPFErrors(IFile xmlFile, String xmlFileName, ZOSCatalog root, ILogicalSubProject project, Object preProcessResource, 
		    											String markerResolverID, Map<String, String> hostToLocalNameMap, Vector<PreprocessPackage> vPPPkg, int stepct, Vector<ResourcePackage> listOfResourcePackages) throws CoreException
		    {
		    	// Runs without a monitor, so the parse cannot be cancelled.
		    	IProgressMonitor monitor = null;
		    	return parseXMLOutputPostTPFErrors(xmlFile, xmlFileName, root, project, preProcessResource, 
		    			markerResolverID, hostToLocalNameMap, vPPPkg, stepct, listOfResourcePackages, monitor);
		    }
		    
		    private boolean parseXMLOutputPostTPFErrors(IFile xmlFile, String xmlFileName, ZOSCatalog root, ILogicalSubProject project, Object preProcessResource, 
					String markerResolverID, Map<String, String> hostToLocalNameMap, Vector<PreprocessPackage> vPPPkg, int stepct, Vector<ResourcePackage> listOfResourcePackages,
					IProgressMonitor monitor) throws CoreException
		    {
		    	// Passes a null local-file map, so markers are never redirected to local copies on
		    	// this path.
		    	return parseXMLOutputPostTPFErrors(xmlFile, xmlFileName, root, project, preProcessResource, 
		    			markerResolverID, hostToLocalNameMap, vPPPkg, stepct, listOfResourcePackages, null, monitor);
		    }

		    private boolean parseXMLOutputPostTPFErrors(IFile xmlFile, String xmlFileName, ZOSCatalog root, ILogicalSubProject project, Object preProcessResource, 
		    											String markerResolverID, Map<String, String> hostToLocalNameMap, Vector<PreprocessPackage> vPPPkg, int stepct, Vector<ResourcePackage> listOfResourcePackages,
		    												HashMap<String, IFile> localtoRemoteMap, IProgressMonitor monitor) throws CoreException
		    {				    	
		    	// 40 is the character code of '(', used below to tell whole data sets from
		    	// members.
		    	char openParenchar = 40;
		        String ddSysin = "DD:SYSIN";
		 
			    	String COMBINEDXMLFilename="compile.xml";
			    	String mappedXMLFileName = xmlFile.getLocation().toString();
			    	String mappedXMLFileEncoding = xmlFile.getCharset();
			    	String parentPath = xmlFile.getLocation().removeLastSegments(1).toString();
			    	COMBINEDXMLFilename = parentPath+'\\'+COMBINEDXMLFilename;
				
				// ====================================================
	        		// Check on codepage translation of data set name.
	        		// ====================================================
				String defaultCodePage = null;
				String downloadedCodepage = null;
				boolean needToConvertName = false;
				// Only an MVSFileSubSystem gives a default host codepage; for any other
				// implementation defaultCodePage stays null and no member name is translated.
				Object systemImpl = root.getSystem().getSystemImplementation();
        			if (systemImpl instanceof MVSFileSubSystem) {
        				MVSFileMappingRoot mappingRoot = ((MVSFileSubSystem) systemImpl).getFileSystem().getMappingRoot();
        				defaultCodePage = mappingRoot.getDefaultHostCodePage();
        			}
        			// The mapping recorded when the XML was downloaded tells which host codepage
        			// the text came from.
        			PBSystemIFileProperties properties = new PBSystemIFileProperties(xmlFile);
        			Serializable mappingObj = properties.getDownloadingFileMapping();
        			if (mappingObj instanceof MVSFileMapping) {
        				downloadedCodepage = ((MVSFileMapping) mappingObj).getHostCodePage();  // downloaded to codepage
        			}
	    		 
        			// Names are re-decoded only when both codepages are known and differ when
        			// compared ignoring case.
        			if ((defaultCodePage != null) && (downloadedCodepage != null)
        						&& !defaultCodePage.equalsIgnoreCase(downloadedCodepage)) {
    					needToConvertName = true;
        			}
			    	
			    	String originalXMLFileName = xmlFileName;
			    			
			        boolean combinedXMLFiles = false;
			        
			        // A file that belongs to a preprocess step is read as downloaded; otherwise it
			        // is rewritten into compile.xml first, and an empty download leads to the
			        // dialog at the end.
			        if(preProcessResource != null){
			        	combinedXMLFiles = true;
			        	COMBINEDXMLFilename = mappedXMLFileName;
			        }else{
			        	combinedXMLFiles = prepareXMLFileForParsing(mappedXMLFileName, mappedXMLFileEncoding, COMBINEDXMLFilename, originalXMLFileName);
			        }
	
		 	       	if(combinedXMLFiles){
			    	
			    		ErrorMsgs parsedOutput = null;
			    		parsedOutput = new ErrorMsgs();
			    		File combinedXMLFile = null;
			    		combinedXMLFile = new File(COMBINEDXMLFilename);
	    				// A file whose local path contains ERRWDZ is read as UTF-8, converted by
	    				// xmlFileMigration, and the converted copy is read instead, skipping the
	    				// compile.xml check.
	    				if(mappedXMLFileName.indexOf("ERRWDZ") > -1)
		       			{
	    					parsedOutput.readUTF(mappedXMLFileName);
	    					String migXMLFileName = xmlFileMigration(parsedOutput, mappedXMLFileName);
		       				parsedOutput = new ErrorMsgs();
		       				parsedOutput.read(migXMLFileName);		       		   
		       			}
		 		    
			    		else{
				    		if(!combinedXMLFile.exists()){
			        			return false;
			    			}
				    		 
				    			// For a codepage that CodepageUtil.isSOSIEncoding accepts, the
				    			// reader is told to check for invalid entities and given the
				    			// download codepage as base encoding; otherwise the check is
				    			// turned off.
				    			boolean needToCheckEntity = false;
				    			if (downloadedCodepage != null) {
				    				needToCheckEntity = CodepageUtil.isSOSIEncoding(downloadedCodepage);
				    			}
				    			parsedOutput.setCheckInvalidEntity(needToCheckEntity);
				    			if (needToCheckEntity) {
				    				parsedOutput.setBaseEncoding(downloadedCodepage);  // The codepage downloaded to (not the file.codepage property).
				    			}
				        		parsedOutput.read(COMBINEDXMLFilename);
				    		}
			    		
						        
						Vector validityResourceVector = parsedOutput.getCmpMsgResourceVector();
			    		Vector validityMsgFileVector = parsedOutput.getCmpMsgFileVector();
			    		Vector validityMsgNumberVector = parsedOutput.getCmpMsgNumberVector();		
				 		
						// add validity checking, that is - if not valid, do not build the resource package.
						// The resource vector must not be empty and the message file vector
						// and the message number vector must be the same size.
						if ((validityResourceVector.size() < 1) || ((validityMsgFileVector.size() != validityMsgNumberVector.size()))){
							// displayedXMLError2 is shared with parseDependenciesNew, so this
							// dialog shows once per instance across both methods, while the
							// exception is thrown for every bad file.
							if (!displayedXMLError2){
								displayedXMLError2 = true;
						    		Display.getDefault().syncExec(new Runnable() {
			        		        		public void run() {
			        		        			Shell shell = null;
			        			        	    Display display = Display.getCurrent();
			        			        	    if (display == null) {
			        			        	    	shell = null;
			        			        	    }
			        			        	    else {
			       			        	    			IWorkbench workbench = PlatformUI.getWorkbench();
			       			        	    			IWorkbenchWindow activeWindow = workbench.getActiveWorkbenchWindow();
			       			        	    			shell = activeWindow.getShell();
			        			        	    }
			        			        	    MessageDialog.openError(shell,ZOSProjectsResources.EmptyErrorFeedbackFileTitle, 
			        			  		      		  ZOSProjectsResources.BadErrorFeedbackFileFormatMessage);  
			        		        		}
			        		        	});
							}
							  Status status = new Status(IStatus.ERROR, "com.ibm.ftt.projects.zos",
						      								  -1, ZOSProjectsResources.BadErrorFeedbackFileFormatMessage, null);
							  throw new CoreException(status);
							
							
						}
			    		
			    	   Vector msgFileNumberVector = parsedOutput.getFileNumberVector();
				        // Strip out a -1 that may be at the front of this vector.
				        if(msgFileNumberVector.size() > 0){
				        	if( ((String) msgFileNumberVector.elementAt(0)).equalsIgnoreCase("-1") ){  
				        		msgFileNumberVector.remove(0);
				        	}
				        }

			    		
				        Vector msgNumberVector = parsedOutput.getCmpMsgNumberVector();
				        Vector msgLineVector = parsedOutput.getCmpMsgLineVector();
				        Vector msgFileVector = parsedOutput.getCmpMsgFileVector();
				        Vector msgTextVector = parsedOutput.getCmpMsgTextVector();

				        // Drop empty message file entries.
				        for(int i=0; i < msgFileVector.size(); ++i){
				        	String tempMsgFile = (String) msgFileVector.elementAt(i);
				        	tempMsgFile = tempMsgFile.trim();
				        	if(tempMsgFile.equalsIgnoreCase("")){
				        		msgFileVector.remove(i);
				        		msgNumberVector.remove(i);
				        		msgLineVector.remove(i);
				        		msgTextVector.remove(i);
				        		--i;
				        	}
				        }
				        
				        Vector resourceVector = parsedOutput.getCmpMsgResourceVector();
		    			
	               		Vector<String> outFileNameVector = parsedOutput.getPPOutFileNameVector();
	                    parsedOutput.getPPOutFileNumberVector();

	                    String statementTable = parsedOutput.getPPOutputStatementTable();
	                    
			           	// After the leading -1 is dropped, element i of this vector is taken as
			           	// the number of resourceVector element i by getFileNumberFromFileName.
			           	Vector<String> ifrtFileNumbers = parsedOutput.getFileNumberVector();
				        if( ((String) ifrtFileNumbers.elementAt(0)).equalsIgnoreCase("-1") ){
				        	ifrtFileNumbers.remove(0);
				        }
				        Vector<String> ofrtFileNumbers = parsedOutput.getPPOutFileNumberVector(); 
				        if(ofrtFileNumbers.size() > 0){
				        	if( ((String) ofrtFileNumbers.elementAt(0)).equalsIgnoreCase("-1") ){
					        	ofrtFileNumbers.remove(0);
				        	}
				        }

	                    parsedOutput.getPreProcessedFileName();
	                    parsedOutput.getOriginalSourceFileName();
	                    parsedOutput.getCmpStatementTableVector();
	                    
	                    // The package is filled now but appended to vPPPkg only after the message
	                    // loop, so neither the resource loop nor the walkback sees this step's own
	                    // tables.
	                    PreprocessPackage pppkg = new PreprocessPackage();
	                    pppkg.setIfrtFiles(resourceVector);
	                    pppkg.setOfrtFiles(outFileNameVector);
	                    pppkg.setPreprocessStatementTable(statementTable);
	     				pppkg.setIfrtFileNumbers(ifrtFileNumbers);
       				    pppkg.setOfrtFileNumbers(ofrtFileNumbers);

				        // adjMsgFileVector and adjMsgLineVector get one entry per remaining
				        // message below; adjResourceVector receives only null placeholders and
				        // resolved whole data sets.
				        Vector adjMsgFileVector = new Vector();
				        Vector adjResourceVector = new Vector();
				        Vector adjMsgLineVector = new Vector();
				        ILogicalResource jclFileResource = null;
				        
					    for(int vi=0; vi < resourceVector.size(); ++vi){
					    	String tempResource = (String) resourceVector.elementAt(vi);
					    	char endChar = tempResource.charAt(tempResource.toString().length()-1);
					    	if(endChar == '?' || tempResource.trim().equals(ddSysin) ){
					    		// Must be from SysIn, or a Unix resource - can't handle so drop it into the vector as null
					    				adjResourceVector.addElement(jclFileResource);
					    	}else{
					    		
						    	String dataSetName = tempResource.trim();
					    		
								// Whole data sets are looked up in the catalog as they are; member
								// names are first re-decoded when needToConvertName is set, then
								// split and passed to the resource finder. Either way only
								// resolved resources reach listOfResourcePackages, with the
								// original undecoded entry as their name.
								if(  tempResource.indexOf(openParenchar) < 0 ){
									//This is not a PDS member name, use the dataset name to look for resource.
									IPhysicalResource depResource = (ZOSResource)root.findMember(dataSetName);
									if(depResource != null){
										adjResourceVector.addElement(depResource);
										addResourcePackageToList(tempResource, depResource, null, listOfResourcePackages, vPPPkg, stepct);
									}
								}else{
									// This is a PDS member name, drop extension, use member name and container dataset name to look for resource
									
									// ====================================================
						        		// Translate data set name to default codepage.
						        		// ====================================================
						        		if (needToConvertName) {
							        		try {
												// The name is encoded in the download codepage and
												// decoded in the default one; an unsupported
												// codepage leaves it unchanged.
												dataSetName = new String(dataSetName.getBytes(downloadedCodepage), defaultCodePage);
											} catch (UnsupportedEncodingException e) {
											}	
						        			}

									IPhysicalResource depResource = null;
									String fDatasetName ="";
									String fMemberName ="";
									int start = dataSetName.indexOf('(');
									int end = dataSetName.indexOf(')');
									if( start < end ){
										if(start == -1){
										}else if( start >= 0 ){
											if( end < 0 ){
											}else if(start<0){
											}else if(end>=0){
											}
										}
									}
									if( end == -1 ) {
									}else if(end== dataSetName.length()-1){
									}else if(dataSetName.length() <= end){
									}else{
									//
									//TODO: Add check for characters after PDS member name. And handle it.
									//
										char c = dataSetName.charAt(end+1);
									}
									
									if(start != -1) {
										fDatasetName = dataSetName.substring(0, start);
									}else{
										fDatasetName = dataSetName;
									}
									if(start >= 0 && end >= 0) {
										fMemberName = dataSetName.substring(start+1, end);
									}
								
									ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
									identifier.setDataSetName(fDatasetName);
									identifier.setMemberName(fMemberName);
									identifier.setSystem(root.getSystem().getName());
									ZOSPhysicalResourceFinder finder = ZosfactoryFactory.eINSTANCE.createZOSPhysicalResourceFinder();
									depResource = finder.findPhysicalResource(identifier); 
									if(depResource != null){
										addResourcePackageToList(tempResource, depResource, null, listOfResourcePackages, vPPPkg, stepct);
									}
								}
					    	}
						    // Cancellation is checked after every referenced resource; returning
						    // here queues no markers for this file and adds no PreprocessPackage.
						    if(monitor != null && monitor.isCanceled()){
						    	monitor.done();
						    	return false;
						    }
					    }
				        		
				        // Builds one resource, or null, and one line to mark for each remaining
				        // message, keeping adjMsgFileVector and adjMsgLineVector aligned with the
				        // message vectors.
				        for(int vi=0; vi < msgFileVector.size(); ++vi){
				    	   		
					        	String tempResource = (String) msgFileVector.elementAt(vi);
	        
					        // After the empty-entry removal every remaining entry is non-empty, so
					        // each message adds exactly one element to both vectors.
					        if( (tempResource != null) && (tempResource.length() != 0)){
						        	
							    	char endChar = tempResource.charAt(tempResource.toString().length()-1);
							    	if(endChar == '?' || tempResource.trim().equals(ddSysin) ){
							    		// Must be from SysIn, or a Unix resource - can't handle so drop it into the vector as null
							    			adjMsgFileVector.addElement(jclFileResource);
							    			// Default to the 1st line.
							    			int defaultLine=1;
							    			Integer defaultLineObj = new Integer(defaultLine);
							    			adjMsgLineVector.addElement(defaultLineObj);
							    	}else{
							    		
										if(  tempResource.indexOf(openParenchar) < 0 ){
											//This is not a PDS member name, use the dataset name to look for resource.
											if(stepct == 0){
												IPhysicalResource depResource = null;
												depResource = getResourceFromResourcePackageList( tempResource, depResource, listOfResourcePackages );
												if(depResource != null){
													adjMsgFileVector.addElement(depResource);
													adjMsgLineVector.addElement( (Integer)msgLineVector.elementAt(vi));
												}else{
													adjMsgFileVector.addElement(jclFileResource); 
													// Default to the 1st line.
													int defaultLine=1;
													Integer defaultLineObj = new Integer(defaultLine);
													adjMsgLineVector.addElement(defaultLineObj);
												}
											}else{
												
												// Map the line back through the preprocessor statement tables.
												Integer lineNumberofError = (Integer) msgLineVector.elementAt(vi);
												// Later steps report lines in a generated file: the
												// file number comes from this step's input table,
												// and getStatementWalkbackPackage maps file and line
												// back through the earlier steps' tables.
												String fileNumber = getFileNumberFromFileName(tempResource, resourceVector, ifrtFileNumbers);
												
												StatementWalkbackPackage swp = getStatementWalkbackPackage( tempResource, lineNumberofError,
																					fileNumber, vPPPkg, listOfResourcePackages);
												// Assign final values.	
												fileNumber = swp.getFileNumber();
												String fileName = swp.getFileName();
												String statementNumber = swp.getStatementNumber();
												
												IPhysicalResource depResource = null;
												
												// The resource is null when the walked-back file has
												// no package, and the message is then skipped when
												// markers are built.
												depResource = getResourceFromResourcePackageList(fileName, depResource, listOfResourcePackages);
												adjMsgFileVector.addElement(depResource);
												
												int tempInt = strToInt(statementNumber);
												Integer lineNumberObj = new Integer(tempInt);
												
												adjMsgLineVector.addElement(lineNumberObj);
											}
											
										}else{
											// This is a PDS member name, look it up in the list of source resources that were used.
											if(stepct == 0){
												// Members follow the same two cases as whole data
												// sets: a direct package lookup at step 0, the
												// statement walkback later.
												IPhysicalResource depResource = null;
												depResource = getResourceFromResourcePackageList(tempResource, depResource, listOfResourcePackages);
												if(depResource != null){
													adjMsgFileVector.addElement(depResource);
													adjMsgLineVector.addElement( (Integer)msgLineVector.elementAt(vi));
												}else{
													adjMsgFileVector.addElement(jclFileResource); 
													// Default to the 1st line.
													int defaultLine=1;
													Integer defaultLineObj = new Integer(defaultLine);
													adjMsgLineVector.addElement(defaultLineObj);
												}
												
											}else{

												// Map the line back through the preprocessor statement tables.
												Integer lineNumberofError = (Integer) msgLineVector.elementAt(vi);
												String fileNumber = getFileNumberFromFileName(tempResource, resourceVector,
																									ifrtFileNumbers);
												StatementWalkbackPackage swp = getStatementWalkbackPackage( tempResource, lineNumberofError,
																									fileNumber, vPPPkg, listOfResourcePackages);
												// Assign final values.	
												fileNumber = swp.getFileNumber();
												String fileName = swp.getFileName();
												String statementNumber = swp.getStatementNumber();
												
												IPhysicalResource depResource = null;
												
												depResource = getResourceFromResourcePackageList(fileName, depResource, listOfResourcePackages);
												adjMsgFileVector.addElement(depResource);
												
												int tempInt = strToInt(statementNumber);
												Integer lineNumberObj = new Integer(tempInt);
												
												adjMsgLineVector.addElement(lineNumberObj);
											}
										}
							    	}
			   						if(monitor != null && monitor.isCanceled()){
		   								monitor.done();
		   								return false;
		   							}
				    	    } // if not empty vector element
				        }
			        
		                // Appended only after the message loop, so the walkback above used the
		                // earlier steps alone, and the next file in the grouping will see this
		                // step.
		                vPPPkg.add(pppkg);
		                IPhysicalResource res = null;
		                // Old markers are removed for every member in the package list, not only
		                // those with new messages, both on the remote name without its extension
		                // and on any local copy registered in localtoRemoteMap under the full
		                // path.
		                for(int i=0; i < listOfResourcePackages.size(); ++i){  // Use the list of resource packages instead of the adjMsgFileVector
		                    ResourcePackage tempRP = (ResourcePackage) listOfResourcePackages.elementAt(i);
		            		res = (IPhysicalResource) tempRP.getResAsPhysical();
	            			if (res instanceof ZOSDataSetMember){
					        	// Remove old markers
						        RemoteActionHelper.removeOldMarkers(root.getSystem().getName(), res.getFullPath().removeFileExtension().toString());
						        
						        // Also remove the markers on the local copy of this file.
						        if(localtoRemoteMap != null && !(localtoRemoteMap.isEmpty()) ){
						        	if(localtoRemoteMap.containsKey(res.getFullPath().toString())){
						        		IFile localfile = localtoRemoteMap.get(res.getFullPath().toString());
						            	RemoteActionHelper.removeOldMarkers(root.getSystem().getName(), (localfile.getLocation()).toString());
						        	}
						        }
					        }
		                }
                        String resourceName = null;
                        Vector preProcessorErrorAttributes = new Vector();

	                    // Both bounds are checked because adjMsgFileVector only gets entries for
	                    // non-empty message files; messages with an empty file entry are dropped
	                    // from all message vectors above, so index vi lines up across them.
	                    for(int vi=0;(vi < msgTextVector.size() && vi < adjMsgFileVector.size());++vi){

							res = (IPhysicalResource) adjMsgFileVector.elementAt(vi);

							// Null placeholders and resources that are not data set members fail
							// this test, so their messages produce no marker.
							if (res instanceof ZOSDataSetMember){
								
								String dataSetName = ((ZOSDataSetMember)res).getDataset().getName();
								String memberName = ((ZOSDataSetMember)res).getNameWithoutExtension();
								LZOSResource lZOSResource = null;
							   	if(project !=null){
							   		// The logical member is looked up by appending the physical
							   		// path to the subproject path; it only affects the choice of
							   		// sourceFileName and resolver below.
							   		lZOSResource = (LZOSResource)project.findMember(project.getFullPath().append(res.getFullPath()));
							   	}
								// The line chosen in the message loop: the reported line at step
								// 0, the walked-back line later, or 1 for inputs that could not be
								// located.
								int zLineNumberint = (Integer)adjMsgLineVector.elementAt(vi);
			                    // The marker text is the trimmed message number, one space, then
			                    // the trimmed message text.
			                    String zmessageString = ((String) msgNumberVector.elementAt(vi)).trim() + " " + ((String) msgTextVector.elementAt(vi)).trim();
								
								Map attrib = new HashMap();
								String errorFileName = "";

								// With a host-to-local map the marker names the mapped local data
								// set plus the member, such as LOCAL.SRC(M1); an unmapped data set
								// is logged and leaves the name empty.
								if (hostToLocalNameMap != null){
									errorFileName = hostToLocalNameMap.get(dataSetName);
									if(errorFileName == null){
										errorFileName = "";
										LogUtil.log(IStatus.ERROR, "ZOSErrorParsingUtility#parseXMLOutputPostTPFErrors Unable to find the local name for the host name "+dataSetName, "com.ibm.ftt.projects.zos");
									}else{
										errorFileName = errorFileName+"("+memberName+")";
									}
								}

								// actionFileName is the remote path without extension when there
								// is no host-to-local map, otherwise the mapped name, which may be
								// empty.
								if(hostToLocalNameMap == null){
									attrib.put("actionFileName", res.getFullPath().removeFileExtension().toString());
								}else{
									attrib.put("actionFileName", errorFileName);    
								}

							   	// An empty errorFileName falls back to the logical path, or to the
							   	// physical path when there is no logical member; a null
							   	// markerResolverID picks the logical or the zOS remote resolver to
							   	// match.
							   	if( (project !=null) && (lZOSResource != null ) ) {
							   		if(errorFileName != null){
								   		if(errorFileName.equals(""))
								   			errorFileName = lZOSResource.getFullPath().toString();
							   		}
									attrib.put("sourceFileName", errorFileName);
									if(markerResolverID==null)
										attrib.put("markerResolverID", "com.ibm.ftt.projects.zos.markers.lzosremotemarkerresolver");
									else
										attrib.put("markerResolverID", markerResolverID);
								} else {
								    if(errorFileName != null){
								    	if(errorFileName.equals(""))
									    	errorFileName = res.getFullPath().toString();
								    }
									attrib.put("sourceFileName", errorFileName);
									if(markerResolverID==null)
										attrib.put("markerResolverID", "com.ibm.ftt.resources.zos.markers.zosremotemarkerresolver");
									else
										attrib.put("markerResolverID", markerResolverID);
								}
								attrib.put("message", zmessageString);
								attrib.put("hostName", root.getSystem().getName());
								attrib.put("lineNumber", new Integer(zLineNumberint));
								attrib.put("charStart", new Integer(1));
								attrib.put("charEnd", new Integer(RemoteActionHelper.NO_CHAR_INFO));
			                    
								String sevMsg = (String) msgNumberVector.elementAt(vi);
								sevMsg = sevMsg.trim();
								
								char sevChar = 69; // The last character gives the severity: "I"nformation, "W"arning or "E"rror; 69 ('E') is the default.
								// Example: "ABC1234I" ends in 'I' (73), gives an info marker and
								// the id "ABC1234"; "ABC1234-W" ends in 'W' (87), gives a warning,
								// and its trailing '-' is also cut, giving "ABC1234". Any other
								// last letter makes an error. A one-character number keeps 'E' and
								// yields an empty id.
								if(sevMsg.length() > 1){
									sevChar = sevMsg.charAt(sevMsg.length()-1);
								}
			               		if(sevChar == 73){ // Information
			               			attrib.put("severity", new Integer(IMarker.SEVERITY_INFO));
			               		}else{
									if(sevChar == 87){  // warning
				               			attrib.put("severity", new Integer(IMarker.SEVERITY_WARNING));
				               		} else {
				               			attrib.put("severity", new Integer(IMarker.SEVERITY_ERROR)); // assume error, since that is the default above.
				               		}
								}
			                    String msgIDstr = sevMsg;
			                    // chop off the severity character, and a trailing "-" if there is one.
			                    	msgIDstr = msgIDstr.substring(0,msgIDstr.length()-1);
			                    	if(msgIDstr.endsWith("-")){
			                    		msgIDstr = msgIDstr.substring(0,msgIDstr.length()-1);
			                    	}

								attrib.put("id", msgIDstr);
								attrib.put("userID", "");
			                    
								
								attrib.put("isDuplicationCheckDisabled", true);

							    // RemoteMarkerManager records the member's local resource in the
							    // attributes before any local-map redirection below.
							    RemoteMarkerManager.INSTANCE.setLocalFile(attrib, ((ZOSDataSetMemberImpl)res).getMvsResource().getLocalResource());
			                    // Point the marker at the local file if there is one.
								if(localtoRemoteMap != null && !(localtoRemoteMap.isEmpty()) ){
									// A local copy registered under errorFileName takes over both
									// file names and switches the resolver to the local one,
									// replacing the values set above.
									if(localtoRemoteMap.containsKey(errorFileName)){
										IFile localfile = localtoRemoteMap.get(errorFileName);
										String localFileLocation = (localfile.getLocation()).toString();
										String localFilePath = (localfile.getFullPath()).toString();
										attrib.put("actionFileName", localFileLocation);
										attrib.put("sourceFileName", localFilePath);
										attrib.put("markerResolverID", "com.ibm.ftt.projects.local.builders.utils.zoslocalmarkerresolver");
									}
								}
								// Only queued here; attaching happens in
								// writeOutMarkerToRemoteErrorList.
								addMarkerToListOfMarkers(attrib);
							}
	   						if(monitor != null && monitor.isCanceled()){
   								monitor.done();
   								return false;
   							}
							
		                }
                        preProcessorErrorAttributesMap.put(resourceName, preProcessorErrorAttributes);

						return true;
                    
					} // end one of the xmls was not able to be parsed to find a compile.xml.
		    		else{
	
		    		// displayedXMLError is shared with parseDependenciesNew, so the empty-file
		    		// dialog shows once per instance; true is returned so callers go on to the
		    		// next file.
		    		if(!displayedXMLError){
		    			displayedXMLError = true;
		    		Display.getDefault().syncExec(new Runnable() {
			        		public void run() {
			        			Shell shell = null;
			        	    Display display = Display.getCurrent();
			        	    if (display == null) {
			        	    	shell = null;
			        	    }
			        	    else {
			        	    	IWorkbench workbench = PlatformUI.getWorkbench();
			        	    	IWorkbenchWindow activeWindow = workbench.getActiveWorkbenchWindow();
			        	    	shell = activeWindow.getShell();
			        	    }
			        	    MessageDialog.openError(shell,ZOSProjectsResources.EmptyErrorFeedbackFileTitle, 
			  	  		      		  ZOSProjectsResources.EmptyErrorFeedbackFileMessage);  
			        		}
			        	});
		    		}
		    		
		    		return true;
		    		}
		    }
			
		
		/**
		 * Converts the messages of a preprocessor XML error file, already read into parsedOutput,
		 * into the combined XML format and writes them to originalFileName with ".xml" appended.
		 * @param parsedOutput
		 * @param originalFileName
		 * @return the name of the written file
		 */   
		 String xmlFileMigration(ErrorMsgs parsedOutput, String originalFileName){
			 
			 // The converted file goes next to the original with ".xml" appended and replaces any
			 // earlier conversion of the same file.
			 String xmlfileout = originalFileName+".xml";
			 // Get Message File Numbers
			Vector msgFileNumberVector = parsedOutput.getFileNumberVector();
			// The leading -1 placeholder is dropped so that file number i belongs to message i
			// when messages are written below.
			if( ((String) msgFileNumberVector.elementAt(0)).equalsIgnoreCase("-1") ){  
				msgFileNumberVector.remove(0);
			}
			
			//Message Numbers
			Vector msgNumberVector = parsedOutput.getCmpMsgNumberVector();
			
			//Message Line
			Vector msgLineVector = parsedOutput.getCmpMsgLineVector();

			//Message File
			Vector msgFileVector = parsedOutput.getCmpMsgFileVector();
			
			// getting rid of empty vector elements.
			for(int i=0; i < msgFileVector.size(); ++i){
				String tempMsgFile = (String) msgFileVector.elementAt(i);
				tempMsgFile = tempMsgFile.trim();
				if(tempMsgFile.equalsIgnoreCase("")){
					msgFileVector.remove(i);
				}
			}
	        
			//Message Text
			Vector msgTextVector = parsedOutput.getCmpMsgTextVector();
			
			//Resource Vector
			Vector resourceVector = parsedOutput.getCmpMsgResourceVector();

    		parsedOutput.getPPOutFileNameVector();
            parsedOutput.getPPOutFileNumberVector();
            parsedOutput.getPPOutputStatementTable();
            
		    Vector<String> ifrtFileNumbers = parsedOutput.getFileNumberVector();
		    if( ((String) ifrtFileNumbers.elementAt(0)).equalsIgnoreCase("-1") ){
		    	ifrtFileNumbers.remove(0);
		    }

            // Name of the preprocessor output, written as the single output file of the converted
            // document.
            String ppOutputFileName = parsedOutput.getPreProcessedFileName();
            
            parsedOutput.getOriginalSourceFileName();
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
	
		    try{
				
				OutputStreamWriter outfile = new OutputStreamWriter(new FileOutputStream(xmlfileout), "UTF-8");
				BufferedWriter obuff = new BufferedWriter(outfile);
				
				// Write the BuildTag.
				obuff.write(headerLine1,0,headerLine1.length());
				obuff.newLine();
				obuff.write(headerLine2,0,headerLine2.length());
				obuff.newLine();
				obuff.write(buildTag,0,buildTag.length());
				obuff.newLine();
				  
			    // Write package tag.
			    obuff.write(packageTag,0,packageTag.length());
			    obuff.newLine();
		
			    // Write file reference table beginning.
			    obuff.write(fileReferenceTableTag,0,fileReferenceTableTag.length());
			    obuff.newLine();
			    
			    //Write out the File Count Tag, using the size of the resourceVector. 
			    obuff.write(fileCountTag,0,fileCountTag.length());
			    // FILECOUNT is the number of referenced files, and file i pairs number i of
			    // ifrtFileNumbers with name i of resourceVector, so both vectors must be at least
			    // that long.
			    int fileCount = resourceVector.size();
			    Integer fileCountObj = new Integer(fileCount);
				String fileCountStr = fileCountObj.toString();
				obuff.write(fileCountStr);
				obuff.write(endfileCountTag,0,endfileCountTag.length());
				obuff.newLine();
			    
			    // Loop through the File Reference Table, getting and writing out all the File references.
			    for(int i=0;i<fileCount;++i){
			    	//Write out a <FILE> tag for each file, use the iterator to take elements from the filenumber and filename vectors.
			    	obuff.write(fileTag,0,fileTag.length());
			    	obuff.newLine();
			   
			    	// Start writing through the File Number Tag.
			    	obuff.write(fileNumberTag,0,fileNumberTag.length());
				    
			    	String fileNumberStr = ifrtFileNumbers.elementAt(i);
			    	
			    	boolean stillTrimming = true;
		
			    	// Leading zeros are trimmed but a lone zero is kept: "007" becomes "7" and
			    	// "000" becomes "0".
			    	while(stillTrimming){
			    		if(fileNumberStr.charAt(0) == '0'){
			    			if(fileNumberStr.length() > 1){
			    				fileNumberStr = fileNumberStr.substring(1, fileNumberStr.length());
			    			}else{
			    				stillTrimming = false;
			    			}
			    		}else{
			    			stillTrimming = false;
			    		}
			    	}
			    	
			    	obuff.write(fileNumberStr,0,fileNumberStr.length());
				    
			    	obuff.write(endfileNumberTag,0,endfileNumberTag.length());
			    	obuff.newLine();
                    // Write out FileName tag.	
			    	String fileNameStr = (String)resourceVector.elementAt(i);
				   
			    	obuff.write(fileNameTag,0,fileNameTag.length());
			    	obuff.write(fileNameStr,0,fileNameStr.length());
				    obuff.write(endfileNameTag,0,endfileNameTag.length());
			    	obuff.newLine();
		
				    obuff.write(endfileTag,0,endfileTag.length());
			    	obuff.newLine();
			    }
	
			    //Write end File Reference Table Tag.
			    obuff.write(endfileReferenceTableTag,0,endfileReferenceTableTag.length());
			    obuff.newLine();
	
			    // Go through the message vectors.
			    int messageCount = msgTextVector.size();
			    
			    // One MESSAGE element per text; number, line and file number are read at the same
			    // index, and the text goes on its own line between its tags.
			    for(int i=0;i<messageCount; ++i){
			    	
				 	obuff.write(messageTag,0,messageTag.length());
			    	obuff.newLine();
	
			    	// Message numbers
			    	String messageNumberStr = (String)msgNumberVector.elementAt(i);
			    	obuff.write(msgNumberTag,0,msgNumberTag.length());
				    obuff.write(messageNumberStr,0,messageNumberStr.length());
		    	    obuff.write(endmsgNumberTag,0,endmsgNumberTag.length());
			        obuff.newLine();
		
			        Integer msgLineInt = ((Integer) msgLineVector.elementAt(i));
			        String msgLineStr = msgLineInt.toString();
			        obuff.write(msgLineTag,0,msgLineTag.length());
				    obuff.write(msgLineStr,0,msgLineStr.length());
		    	    obuff.write(endmsgLineTag,0,endmsgLineTag.length());
			        obuff.newLine();
	
                    // Message File Numbers.  This needs to have zeros trimmed.
                    String msgFileNumberStr = ((String)msgFileNumberVector.elementAt(i));
                    boolean stillTrimming = true;
			    	while(stillTrimming){
			    		if(msgFileNumberStr.charAt(0) == '0'){
			    			if(msgFileNumberStr.length() > 1){
			    				msgFileNumberStr = msgFileNumberStr.substring(1, msgFileNumberStr.length());
			    			}else{
			    				stillTrimming = false;
			    			}
			    		}else{
			    			stillTrimming = false;
			    		}
			    	}
			        obuff.write(msgFileTag,0,msgFileTag.length());
				    obuff.write(msgFileNumberStr,0,msgFileNumberStr.length());
		    	    obuff.write(endmsgFileTag,0,endmsgFileTag.length());
			        obuff.newLine();
	
			        // Write out message Text on its own line.  
			        String msgTextStr = (String)msgTextVector.elementAt(i);
			        obuff.write(msgTextTag,0,msgTextTag.length());
			        obuff.newLine();
				    obuff.write(msgTextStr,0,msgTextStr.length());
			    	obuff.newLine();
				    obuff.write(endmsgTextTag,0,endmsgTextTag.length());
			    	obuff.newLine();
	
			    	obuff.write(endmessageTag,0,endmessageTag.length());
			    	obuff.newLine();
	
			    } // end of loop through message vector elements.
			    
			    //Write file starting with Output file Reference table.
			    obuff.write(outFileReferenceTableTag,0,outFileReferenceTableTag.length());
			    obuff.newLine();
	
			    obuff.write(outFileCountTag,0,outFileCountTag.length());
			    // The converted document declares one output file, numbered 1, which every
			    // statement table entry below refers to.
			    obuff.write("1",0,1);
			    obuff.write(endoutFileCountTag,0,endoutFileCountTag.length());
			    obuff.newLine();
	
			    obuff.write(outFileTag,0,outFileTag.length());
			    obuff.newLine();
	
			    obuff.write(outFileNumberTag,0,outFileNumberTag.length());
			    
			    obuff.write("1",0,1);
			    
			    obuff.write(endoutFileNumberTag,0,endoutFileNumberTag.length());
			    obuff.newLine();
	
			    obuff.write(outFileNameTag,0,outFileNameTag.length());
			    obuff.write(ppOutputFileName,0,ppOutputFileName.length());
			    obuff.write(endoutFileNameTag,0,endoutFileNameTag.length());
			    obuff.newLine();
	
			    obuff.write(endoutFileTag,0,endoutFileTag.length());
			    obuff.newLine();
	
			    obuff.write(endoutFileReferenceTableTag,0,endoutFileReferenceTableTag.length());
			    obuff.newLine();
			    
			    //Start Statement table.
			    obuff.write(statementTableTag,0,statementTableTag.length());
			    obuff.newLine();
			    
			    String quad = "";
			    Vector<String> statementEntries = new Vector<String>();
			    
			    // Entry i of the old table holds the input line for output line i+1, and both file
			    // numbers are written as 1. Example: a table of 3, 4, 10 becomes (1,1,3,1),
			    // (2,1,4,1), (3,1,10,1), read by getStatementWalkbackPackage as output line,
			    // output file, input line, input file.
			    for(int i=0; i < preprocessStatementTable.size(); ++i){
			    	/**
			    	 *  Translate each entry of the old statement table vector
			    	 *  into the input file quadruple format.
			    	 */
			    	int outlinenum = i+1;
			    	Integer numInt = new Integer(outlinenum);
			    	String outlineStr = numInt.toString();
			    	 
			    	Integer fromLineInt =  (Integer) preprocessStatementTable.elementAt(i);
			    	String fromLineNum = fromLineInt.toString();
			    	
			    	String result="("+outlineStr+",1,"+fromLineNum+",1)";
			    	statementEntries.add(result);
			    }
			    
			    int nodect = 0;
			    int xcolumnct;
			    int maxColumns = 7;
			    // Write out the Statement Table information, up to maxColumns entries per line:
			    while( nodect < statementEntries.size() ){
			    	for(xcolumnct = 1; ( (xcolumnct <= maxColumns) && ( nodect < statementEntries.size() ) ); ++xcolumnct, ++nodect){
			    	    quad = (String) statementEntries.elementAt(nodect);
				        quad = quad + ";";
				        obuff.write(quad,0, quad.length());
			    	}
			        obuff.newLine();
			    } // End nodect < statementEntries.size()
			    
			    obuff.write(endstatementTableTag,0,endstatementTableTag.length());
			    obuff.newLine();
	
		    	// End XML Tags:
			    // Write package tag.
			    obuff.write(endpackageTag,0,endpackageTag.length());
			    obuff.newLine();
	
			    obuff.write(endbuildTag,0,endbuildTag.length());
	
				// An IOException is swallowed and the name is returned regardless, so the caller
				// reads whatever was written before the failure.
				obuff.close();
		    }
			catch (IOException e) {
		    }
	        
	        return xmlfileout;
		}
		 
		
		/**
		 * Deletes each named sequential data set under root; names that do not resolve are skipped
		 * and failed deletions are logged, so one failure does not stop the rest. A null root does
		 * nothing.
		 */
		public void deleteAllErrorFeedBackSeqFiles(ZOSCatalog root, Vector<String> xmlFileObjects){
			
			if(root != null){
		      for (int i = 0; i < xmlFileObjects.size(); i++) {
		          String xmlFileName = xmlFileObjects.elementAt(i);
		          
		          Trace.trace(this,"com.ibm.ftt.resources.core",1, "About to find and delete "+xmlFileName);
	    		  
		          ZOSSequentialDataSet xmlSeqDS = (ZOSSequentialDataSet)root.findMember( xmlFileName );
			      if(xmlSeqDS != null)
			      {
				     // Delete the XML Remote SequentialDataSet
			     	  try {
					     xmlSeqDS.delete(true, null);
					  } catch(OperationFailedException e){
						LogUtil.log(IStatus.ERROR, "ServicesUtil.deleteErrorFeedbackSeqFiles: Deletion of error feedback xml file failed: "+xmlSeqDS.getName(), "com.ibm.ftt.projects.zos", e);
					  }
			      }
		      }
			}
		}
}
