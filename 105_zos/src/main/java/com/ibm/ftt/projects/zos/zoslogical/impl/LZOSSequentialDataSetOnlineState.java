package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.projects.core.impl.filesystem.sync.LogicalFSSyncUtils;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteFileState;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResource;
import com.ibm.ftt.projects.core.impl.logical.ResourceListenerAdapter;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.zos.core.ZOSResourceListenerAdapter;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSequentialDataSetState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSetState;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFinderImpl;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.NameBasedZOSResourcePublisherManager;

import java.io.InputStream;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * 
 * Sequential Dataset Online state
 *
 */
public class LZOSSequentialDataSetOnlineState extends AbstractRemoteFileState implements ILZOSSequentialDataSetState, LZOSSequentialDataSetState {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07"
		+ ", Copyright Acme Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
		+ "ADP Schedule Contract with Acme Ltd.";
	
	/**
	 * 
	 * Constructor
	 */
	protected LZOSSequentialDataSetOnlineState(){
		
	}
	
	/**
	 * Allocate
	 */
	@Override
	public void doAllocate(IProgressMonitor monitor) throws OperationFailedException {
		
		// Plain allocation is the same as allocate-like with no model data set.
		doAllocateLike(monitor,null);
	}
	
	/**
	 * Allocate Like
	 */
	@Override
	public void doAllocateLike(IProgressMonitor monitor, String likeDataSetName) throws OperationFailedException {

		// retrieve the physical resource
		IPhysicalResource physicalResource = getPhysicalResource();
		
		// verify that the physical resource exists.
		if(physicalResource != null && physicalResource instanceof IZOSDataSet) {
			// An allocation failure is passed on to the caller; a missing or non-data-set
			// resource raises UnsupportedOperationException.
			((IZOSDataSet)physicalResource).allocateLike(monitor,likeDataSetName);
		}
		else
			throw new UnsupportedOperationException();
	}
	

	/**
	 * Recall
	 */
	@Override
	public void doRecall(boolean wait, IProgressMonitor monitor) throws OperationFailedException {
		// retrieve the physical resource
		IPhysicalResource physicalResource = getPhysicalResource();
		
		// verify that the physical resource exists
		if(physicalResource != null && physicalResource instanceof IZOSDataSet)
			((IZOSDataSet)physicalResource).recall(wait, monitor);
		else
			throw new UnsupportedOperationException();
	}
	
	/**
	 * Refresh
	 */
	@Override
	public void doRefresh(int depth, IProgressMonitor monitor) {
		
		IPhysicalResource physicalResource = getPhysicalResource();
		
		ILogicalResource logicalResource = this.getLogicalResource(); 

		if (physicalResource != null) {
			// This cast assumes any resolved physical resource is an IZOSDataSet; another type
			// would raise ClassCastException here.
			IZOSCatalog catalog = ((IZOSDataSet) physicalResource).getCatalog();
			// special case when an active resource has NO catalog
			// i.e. you expand a subproject with a long name
			//      and the online file system element was
			//      created but was never expanded
			if (catalog == null) {
				// If the resource has no catalog yet, the system's root is used instead and the
				// resource is marked stale so it is looked up again.
				IOSImage imageCatalog = ((LZOSSequentialDataSet)logicalResource).getSystem();
				catalog = (IZOSCatalog) imageCatalog.getRoot();
				physicalResource.setStale(true);
			}
			if (catalog != null) {
				// Staleness level 2 forces the catalog itself to refresh before the member lookup;
				// other levels reuse cached catalog contents.
				if (logicalResource.getStalenessLevel() == IProjectCoreConstants.ALL_LAYERS_STALE)
					catalog.setStale(true);
				String resourceName = physicalResource.getName();
				// The resource is looked up again by name so that the state holds the catalog's
				// current object, which may be null if the data set is gone.
				physicalResource =  (IPhysicalResource) catalog.findMember(resourceName);
				setPhysicalResource(physicalResource);
			} else {
				System.out.println("LZOSSequentialDataSetOnlineStateImpl::doRefresh - No catalog found for physical resource " + physicalResource);
				physicalResource = null;
			}
			// After every refresh attempt the staleness is reset to 0, even when no catalog was
			// found.
			logicalResource.setStalenessLevel(IProjectCoreConstants.NOT_STALE);

		}
	}
	
	/**
	 * Rename physical resource.
	 */
	@Override
	public void doRename(String newName) throws OperationFailedException {
		// retrieve the physical resource
		IPhysicalResource physicalResource = getPhysicalResource();
		
		if(physicalResource != null){
			// determine if this is an actual rename or just a capitalization rename
			if(!newName.equalsIgnoreCase(physicalResource.getName())){
				super.doRename(newName);
			}
			else {
				return;
			}
		}
	}
	
	/**
	 * Migrate
	 */
	@Override
	public void doMigrate(boolean wait, IProgressMonitor monitor) throws OperationFailedException {
		// retrieve the physical resource
		IPhysicalResource physicalResource = getPhysicalResource();

		// verify that the physical resource exists.
		if(physicalResource != null && physicalResource instanceof IZOSDataSet)
			((IZOSDataSet)physicalResource).migrate(wait, monitor);
		else
			throw new UnsupportedOperationException();
	}
	
	@Override
	public void doHdelete(boolean wait, IProgressMonitor monitor) throws OperationFailedException {
		// retrieve the physical resource
		IPhysicalResource physicalResource = getPhysicalResource();

		// verify that the physical resource exists.
		if(physicalResource != null && physicalResource instanceof IZOSDataSet)
			((IZOSDataSet)physicalResource).hdelete(wait, monitor);
		else
			throw new UnsupportedOperationException();
	}
	
	@Override
	public void doDelete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
		// retrieve the physical resource
		IPhysicalResource physicalResource = getPhysicalResource();

		// verify that the physical resource exists.
		if(physicalResource != null) {
			// Delete only runs when a physical resource exists; otherwise it silently does
			// nothing.
			super.doDelete(force, monitor);
			// after deleting, select and reveal the data set
		    PBResourceMvsUtils.dataSetSelectandReveal(physicalResource);
		}

	}
		
	/**
	 *  Return the physical resource; if it does not exist, use the physical resource key to find it.
	 */
	@Override
	public IPhysicalResource getPhysicalResource() {
		
		IPhysicalResource physicalResource = super.getPhysicalResource();
		
		if (physicalResource == null){		// resource needs to be found
			
			// The lookup is lazy: it uses the stored system name and path key, and a successful
			// result is cached in this state.
			physicalResource = this.getPhysicalResource(getPhysicalResourceSystemName(), getPhysicalResourcePathName());

			if (null != physicalResource){
				setPhysicalResource(physicalResource);
				return physicalResource;
			}
			else{
				// When connected but the resource cannot be found, the logical resource is removed
				// from the subproject as a side effect of this getter. Only the first system of
				// the subproject is checked.
				if (getLogicalResource().getSubProject().getSystems()[0].isConnected())
				{
					// Remove the logical object
					LogUtil.log(IStatus.ERROR, "LZOSSequentialDataSetOnlineState::getPhysicalResource - Physical file not found for " + physicalResourceName + ".  The corresponding logical resource will be removed from subproject " + getLogicalResource().getLogicalParent(),"com.ibm.ftt.projects.zos");
					getLogicalResource().remove();
				}
				return null;
			}
		}
		else
			return physicalResource;		
	}

	/** Override to augment object management (typically registry) */
	@Override
	public void setPhysicalResource(IPhysicalResource newPhysicalResource) {

		// Re-setting the same instance is a no-op, which avoids subscribing and adding adapters
		// twice.
		if (_physicalResource != newPhysicalResource) {
			super.setPhysicalResource(newPhysicalResource);

			// add some intelligence to track migrated setting
			if (newPhysicalResource != null
					&& newPhysicalResource instanceof IZOSDataSet) {
				IZOSDataSet seq = (IZOSDataSet) newPhysicalResource;

				if (getLogicalResource() != null) {

					ILogicalResource logicalResource = getLogicalResource();
					// Update property tags from the physical resource if set
					// Copy over migrated setting
					((ILZOSResource) logicalResource).setMigrated(seq.isMigrated());
					((ILZOSResource) logicalResource).setOfflineVolume(seq.isOfflineVolume());
					
					// resubscribe to resource since it is changing
					NameBasedZOSResourcePublisherManager.getResourcePublisher().unsubscribe(logicalResource);
					// The logical resource is unsubscribed from the name-based publisher first, so
					// it listens to only the new physical resource's publisher.
					newPhysicalResource.getResourcePublisher().subscribe(new LZOSResourceSubscription(logicalResource));
				}
				// need to add the resource listener adapter
				// in order to process the notification
				// of concurrent updates
				// from the parent logical resource
				ILogicalResource logicalResource = getLogicalResource();
				// The adapter setup below runs even when there is no logical resource, so the
				// adapters are built around a null logical resource.
				ResourceListenerAdapter adapter = new ResourceListenerAdapter(logicalResource);
				((AbstractPhysicalResource)newPhysicalResource).addAdapter(adapter);
				
				// need to add the PA notifier if this online is being
				// reconnected to a physical object
				addNewNotifier(newPhysicalResource);
			
				// need to add the ZOS resource listener adapter
				// in order to process the notification
				// of concurrent updates between two or more
				// LSET views being opened on the same system
			
				 ZOSResourceListenerAdapter zAdapter =
				 new ZOSResourceListenerAdapter(logicalResource);
				 newPhysicalResource.addAdapter(zAdapter);
			
			}
		}
	}

	/**
	 * Obtain a physical resource for the given system name/physical resource key
	 * @param systemName
	 * @param srcKey
	 * @return
	 */

	protected IPhysicalResource getPhysicalResource(String systemName, String srcKey)
	{
		
		int idx = 0;
		String dataSetNameParm = null;
		String memberName = null;
		StringTokenizer st = new StringTokenizer(srcKey, "()/*", false);
		if (st.hasMoreTokens()) dataSetNameParm = st.nextToken();
		if (st.hasMoreTokens()) memberName = st.nextToken();
		
		// take the physical resource down just to the sequential member name
		// this will take care of the case for when it contains . and 
		// then a number or dash for the version subnode
		
		if (null != memberName){
			// Everything from the first dot in the member is dropped, so "MEM.2" becomes "MEM",
			// which removes a version subnode.
			idx = memberName.indexOf('.');
			if (idx > -1)
				memberName = memberName.substring(0, idx);
		}
		
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setDataSetName(dataSetNameParm);
		identifier.setMemberName(memberName);
		identifier.setSystem(systemName);
		
		IPhysicalResource pResource = null;
		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
		
		// If the staleness level is not zero, get the physical resource associated with the identifier.
		if (this.getLogicalResource().getStalenessLevel() != IProjectCoreConstants.NOT_STALE){
			pResource = finder.findPhysicalResource(identifier);
			this.getLogicalResource().setStalenessLevel(IProjectCoreConstants.NOT_STALE);
			return pResource;
		}
		
		// Try to get the physical resource from the model, if it can't be found in the model, get the physical resource
		// associated with the identifier.
		pResource = ((ZOSPhysicalResourceFinderImpl)finder).findPhysicalResourceInModel((com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier) identifier);
		if (pResource == null) {
			pResource = finder.findPhysicalResource(identifier);
			this.getLogicalResource().setStalenessLevel(IProjectCoreConstants.NOT_STALE);
		}
		
		return pResource;
		
	}
	
	@Override
	public void doSetContents(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		IPhysicalResource pRes = getPhysicalResource();
		if (pRes != null && pRes instanceof IPhysicalFile) {
			IPhysicalFile pFile = (IPhysicalFile) pRes;
			pFile.setContents(source,force,monitor);
		} else {
			String msg = NLS.bind("LZOSSequentialDataSetOnlineState:doSetContents - invalid physical resource", "");
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");		
			// Writing fails unless the resolved resource is a file; the same message and code are
			// used by all three overloads.
			throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos",536870942);
		}
	}
	
	@Override
	public void doSetContents(InputStream source, boolean force,String encoding, IProgressMonitor monitor) throws OperationFailedException {
		IPhysicalResource pRes = getPhysicalResource();
		if (pRes != null && pRes instanceof IPhysicalFile) {
			IPhysicalFile pFile = (IPhysicalFile) pRes;
			pFile.setContents(source,force, encoding,monitor);
		} else {
			String msg = NLS.bind("LZOSSequentialDataSetOnlineState:doSetContents - invalid physical resource", "");
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");		
			throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos",536870942);
		}
	}

	@Override
	public void doSetContents(String hostCodepage, InputStream source, boolean force,String encoding, IProgressMonitor monitor) throws OperationFailedException {
		IPhysicalResource pRes = getPhysicalResource();
		if (pRes != null && pRes instanceof IPhysicalFile) {
			IPhysicalFile pFile = (IPhysicalFile) pRes;
			pFile.setContents(hostCodepage,source,force, encoding,monitor);
		} else {
			String msg = NLS.bind("LZOSSequentialDataSetOnlineState:doSetContents - invalid physical resource", "");
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");		
			throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos",536870942);
		}
	}
	
	/**
	 * Go offline.
	 */
	@Override
	public void goOffline() throws OperationFailedException {
		ILZOSSequentialDataSet dataset = (ILZOSSequentialDataSet)getLogicalResource();
		LZOSSequentialDataSetOfflineState offlineState = new LZOSSequentialDataSetOfflineState();
		
		offlineState.setLogicalResource(dataset);
		offlineState.setOnline(false);
				
		// Going offline binds the new state to an Eclipse physical resource wrapping the EFS file,
		// not to the host data set.
		IFile efsFile = (IFile)((AbstractRemoteResource)dataset).getEFSResource();
		// Create the eclipse physical resource for the EFS file
		EclipsePhysicalResourceFactory factory = (EclipsePhysicalResourceFactory) ResourcesCorePlugin.getPhysicalResourceFactory("eclipse");
		IPhysicalResource physicalResource = factory.createPhysicalResource(efsFile);
		
		// Persisted sync information is reset against the current host resource before this
		// state's resource is cleared below.
		LogicalFSSyncUtils.resetPersistedInformation(efsFile, null,
				getPhysicalResource());
		// Store the SoSI isTranslatable property
		if(((IRemoteWorker)dataset).isDownload()) {
			((LZOSResource)dataset).setupSOSIProperties(dataset.getLogicalParent(),efsFile,getPhysicalResource());
			((LZOSResource)dataset).setupEditorProperties(efsFile,getPhysicalResource());
			((LZOSResource)dataset).setupOfflineCharSetProperties(dataset.getLogicalParent(),efsFile,getPhysicalResource());
		
			IMVSFileMapping mapping = dataset.getMVSFileMapping();
			String localCodepage = null;
			if (mapping != null)
				localCodepage = mapping.getLocalCodePage();
		
			if(localCodepage!=null){
				 try {
					 // The mapping's local code page is converted to a text file encoding before
					 // it is applied to both the EFS and the local file; failures are printed
					 // only.
					 localCodepage=CodepageUtil.getTextFileEncoding(localCodepage);
					 if (efsFile != null )
		 			   		efsFile.setCharset(localCodepage,new NullProgressMonitor());
					 IFile localFile = ((LZOSResource)dataset).getLocalFile();
					 if (localFile != null )
					   localFile.setCharset(localCodepage, new NullProgressMonitor());
				 }
				 catch (CoreException e) {
					 e.printStackTrace();
				 }			
		  
			 }
		}

		
		offlineState.setPhysicalResource(physicalResource);
		
		offlineState.setPhysicalResourceName(getPhysicalResourceName());
		offlineState.setPhysicalResourceSystemName(getPhysicalResourceSystemName());
		// The offline path key is the EFS file's workspace path, which is later used for the local
		// lookup.
		offlineState.setPhysicalResourcePathName(efsFile.getFullPath().toString());
		
		// Set new state
		dataset.setState(offlineState);
		
		// need to set physical resource to null when we change states. 
		setPhysicalResource(null);
		
		// need to set the previous state.
		((LZOSSequentialDataSet)dataset).setLastState(this);
	}
	
	/**
	 * Not applicable.
	 */
	@Override
	public void goOnline() throws OperationFailedException {
	}

}
