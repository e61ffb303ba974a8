package com.ibm.ftt.services.impl.errorfeedback;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.services.errorfeedback.ErrorFeedbackGrouping;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.services.errorfeedback.ZOSErrorParsingUtility;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.services.errorfeedback.IRemoteErrorFeedback;

import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Keeps the catalog and the resources of the last call in fields, so one instance should not serve
 * concurrent calls.
 */
public class RemoteErrorFeedbackImpl implements IRemoteErrorFeedback {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Contoso, 5724-T07, Copyright Contoso Ltd. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Contoso Ltd."; //$NON-NLS-1$
	
	private static final String PLUGIN_ID ="com.ibm.ftt.services.impl";
		
	private ZOSCatalog catalog = null;
	
	private ILogicalResource logicalResource = null;
	
	private IPhysicalResource physicalResource = null;
	
	/**
	 * 
	 * @param resource -  the logical or physical resource the error feedback belongs to
	 * @param errorFeedbackxmlFileName  -  The fully qualified name of the error feedback xml file
	 */

	public void performErrorfeedback(Object resource, String errorFeedbackxmlFileName, IProgressMonitor monitor,boolean cleanUp) throws OperationFailedException {
		// Throws if the resource is neither logical nor physical; a null catalog makes the call do
		// nothing.
		this.catalog = getRoot(resource);
		
		if(this.catalog != null){
			Trace.trace(this,"com.ibm.ftt.projects.zos",Trace.FINE, "Parsing XML file " + errorFeedbackxmlFileName);
			//Find the ZOSSequentialDataSet holding the xml
			ZOSSequentialDataSet xmlSeqDS = (ZOSSequentialDataSet)this.catalog.findMember(errorFeedbackxmlFileName);
			// The cast above throws ClassCastException if the name resolves to a member that is
			// not a sequential data set.
			if(xmlSeqDS == null)
				throw new OperationFailedException("Not able to find the xml seq data set "+errorFeedbackxmlFileName,PLUGIN_ID,1);
			
			//Do the parse and populate
			doParseAndPopulate(xmlSeqDS, resource, errorFeedbackxmlFileName, monitor);
						
			// The data set is deleted only after parsing has succeeded; any exception from the
			// parse leaves it on the host.
			if(cleanUp)
				xmlSeqDS.delete(true, monitor); //try to delete the error feedback file from the mainframe
				
			
		}
		
	}

	/**
	 * Here the utility being called assumes a number of things, like for example the fact that 
	 * in the Error Feedback xml file is associated with each input physical resource. However, 
	 * for our purposes here we need to setup nominal data elements so that the utility can get 
	 * on with it's work of parsing and populating!
	 * @param seqDataSet
	 * @param resource
	 * @param xmlFileName
	 * @param monitor
	 * @throws OperationFailedException
	 */
	private void doParseAndPopulate(ZOSSequentialDataSet seqDataSet, Object resource, String xmlFileName, IProgressMonitor monitor) throws OperationFailedException {
		
		
		// Need to construct, set attributes and initialize this object so that we can pass it to
		// postErrorsToTaskList
		
		// ATTRIBUTE 1
		ZOSErrorFeedbackFileLinkedWithResource errfdbkObj = new ZOSErrorFeedbackFileLinkedWithResource();
		// A null resource is rejected here as well, though getRoot already throws for it.
		if(null != resource){
			if(resource instanceof ILogicalResource){
				this.logicalResource = (ILogicalResource) resource;
				// For a logical resource both fields are set; for a physical one the logical field
				// keeps any value from an earlier call.
				this.physicalResource = this.logicalResource.getPhysicalResource();
			}else if(resource instanceof IPhysicalResource){
				this.physicalResource = (IPhysicalResource) resource;
			}else
				throw new OperationFailedException("Resource passed in is not an instance of IPhysicalResource or ILogicalResource", PLUGIN_ID, 1);
			
			// Set attributes as expected
			errfdbkObj.setErrorFeedbackXMLFileName(xmlFileName);	
			errfdbkObj.setPhysicalFileCompiled(this.physicalResource);
			
			// ATTRIBUTE 2
			Vector<ZOSErrorFeedbackFileLinkedWithResource> v = new Vector<ZOSErrorFeedbackFileLinkedWithResource> ();
			// Names of zero or one character add no feedback file, so the grouping is still posted
			// with an empty list.
			if (xmlFileName.length() > 1)
			{
				v.addElement(errfdbkObj);
			}
			
			// Construct this type to pass to the API
			ErrorFeedbackGrouping efg = new ErrorFeedbackGrouping();
			efg.setGlistOfErrorFeedbackFiles(v);
			
			// ATTRIBUTE 3
			efg.setPhysicalFileBuilt(this.physicalResource);
			
			// Have to make it a vector
			Vector<ErrorFeedbackGrouping> vefg = new Vector<ErrorFeedbackGrouping>();
			// The utility takes a list of groupings; this call always passes exactly one.
			vefg.addElement(efg);
			
			// Now ready to call the API
			ZOSErrorParsingUtility parsingUtility = new ZOSErrorParsingUtility();
			// Now we can make a simple (and more or less monolithic) call to the utility and hope the attributes we set are satisfactory
			
			//ATTRIBUTE 4,5 and 6
			if(resource instanceof ILogicalResource){
				// The resource passed on keeps the kind the caller gave, so errors attach to the
				// logical resource when there is one.
				parsingUtility.postErrorsToTaskList(this.logicalResource, vefg, null, null, monitor);
			}else if(resource instanceof IPhysicalResource){
				parsingUtility.postErrorsToTaskList(this.physicalResource, vefg, null, null, monitor);
			}
			
		}else{
			throw new OperationFailedException("Resource passed is null",PLUGIN_ID,1);
		}
			
	}

	

	/**
	 * Only the catalog is resolved here; the names in the vector are not parsed.
	 */
	public void performErrorFeedback(Object resource, Vector errorFeedbackxmlFileNames, IProgressMonitor monitor,boolean cleanUp) throws OperationFailedException {
		this.catalog = getRoot(resource);
		
		

		
	}

	/**
	 * Returns the ZOSCatalog of the given resource.
	 * 
	 * @param resource - Logical or physical resource whose catalog is to be obtained
	 */
	private ZOSCatalog getRoot(Object resource) throws OperationFailedException{
		// Returns null rather than throwing when the physical resource, its system or the system
		// root is missing.
		ILogicalResource lResource = null;
		IPhysicalResource pResource = null;
		ZOSSystemImage system = null;
		ZOSCatalog root = null;
		
		if(resource instanceof ILogicalResource)
			lResource = (ILogicalResource)resource;
		else if(resource instanceof IPhysicalResource)
			pResource = (IPhysicalResource)resource;
		else
			throw new OperationFailedException("The resource passed in is not a ILogicalResource or IPhysicalResource" , PLUGIN_ID , 1);
		
		//get the physical resource representation of the logical resource 
		if(lResource != null)
			pResource = lResource.getPhysicalResource();
		
		//get the zos system of the physical resource
		if(pResource != null)
			system = (ZOSSystemImage)pResource.getSystem();
		
		//get the z/os catalog
		if(system != null)
			root = (ZOSCatalog)system.getRoot();
		
		return root;
	}
}
