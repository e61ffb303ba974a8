/*
 * Online state of a logical partitioned data set, where operations go to the physical z/OS data
 * set. Compress, allocate, recall, migrate and hdelete forward to that handle. getPhysicalResource
 * fetches the handle lazily from the system and path names, searching the in-memory model first
 * and the remote system when the resource is stale or the system is connected. If the handle
 * cannot be found on a connected system, it removes the logical resource. setPhysicalResource
 * copies migration flags from the handle and attaches subscriptions and listener adapters.
 * goOffline builds an offline state that points at the local EFS folder, installs it, and records
 * this state as the last state.
 */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteContainerState;
import com.ibm.ftt.projects.core.impl.logical.ResourceListenerAdapter;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.zos.core.ZOSResourceListenerAdapter;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSetState;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSetState;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFinderImpl;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.NameBasedZOSResourcePublisherManager;

import java.util.StringTokenizer;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;

public class LZOSPartitionedDataSetOnlineState extends AbstractRemoteContainerState implements ILZOSPartitionedDataSetState, LZOSPartitionedDataSetState {
	public final static String COPY_RIGHT = 
		"  Licensed Materials - Property of Sample Co, 5724-T07, Copyright Sample Co. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Co.";
	
	/**
	 * Default Constructor
	 */
	protected LZOSPartitionedDataSetOnlineState() {
		super();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSetState#doCompress(boolean, java.lang.String, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void doCompress(boolean wait, String backup, IProgressMonitor monitor) throws OperationFailedException {
		IPhysicalResource physicalResource = getPhysicalResource();
		// Compress applies only to a partitioned data set; a null or other handle throws
		// UnsupportedOperationException. Fetching the handle may itself remove the logical
		// resource; see getPhysicalResource.
		if ((physicalResource != null) && (physicalResource instanceof IZOSPartitionedDataSet))
			((IZOSPartitionedDataSet) physicalResource).compress(wait, backup, monitor);
		else
			throw new UnsupportedOperationException();
	}
	
	public void doAllocate(IProgressMonitor monitor) throws OperationFailedException {
		// Plain allocation is allocateLike with a null model name; what null means is decided by
		// IZOSDataSet.allocateLike.
		doAllocateLike(monitor, null);
	}
	
	public void doAllocateLike(IProgressMonitor monitor, String likeDataSetName) throws OperationFailedException {
		IPhysicalResource physicalResource = getPhysicalResource();
		if ((physicalResource != null) && (physicalResource instanceof IZOSDataSet))
			((IZOSDataSet) physicalResource).allocateLike(monitor, likeDataSetName);
		else
			throw new UnsupportedOperationException();
	}

	public void doRecall(boolean wait, IProgressMonitor monitor) throws OperationFailedException {
		IPhysicalResource physicalResource = getPhysicalResource();
		// Recall, migrate and hdelete share this pattern: any data set handle accepts them, and a
		// missing handle throws UnsupportedOperationException.
		if ((physicalResource != null) && (physicalResource instanceof IZOSDataSet))
			((IZOSDataSet) physicalResource).recall(wait, monitor);
		else
			throw new UnsupportedOperationException();
	}

	public void doMigrate(boolean wait, IProgressMonitor monitor) throws OperationFailedException {
		IPhysicalResource physicalResource = getPhysicalResource();
		if ((physicalResource != null) && (physicalResource instanceof IZOSDataSet))
			((IZOSDataSet) physicalResource).migrate(wait, monitor);
		else
			throw new UnsupportedOperationException();
	}

	public void doHdelete(boolean wait, IProgressMonitor monitor) throws OperationFailedException {
		IPhysicalResource physicalResource = getPhysicalResource();
		if ((physicalResource != null) && (physicalResource instanceof IZOSDataSet))
			((IZOSDataSet) physicalResource).hdelete(wait, monitor);
		else
			throw new UnsupportedOperationException();
	}
	
	public void doAddMember(ILogicalResource newMember) {
		throw new UnsupportedOperationException();
	}
	
	public void doDelete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
		IPhysicalResource physicalResource = getPhysicalResource();
		// With no physical resource, delete does nothing. Otherwise the superclass delete runs
		// first, then the handle captured before deletion is passed to dataSetSelectandReveal.
		if (physicalResource!=null){
			super.doDelete(force, monitor);
			PBResourceMvsUtils.dataSetSelectandReveal(physicalResource);
		}
	} 
	
	public IAdaptable doFindMember(IPath path) {
		throw new UnsupportedOperationException();
	}
	
	public IAdaptable doFindMember(String name) {
		throw new UnsupportedOperationException();
	}

	public IAdaptable[] doMembers() {
		throw new UnsupportedOperationException();
	}
	
	public void doRefresh(int depth, IProgressMonitor monitor) {
		IPhysicalResource physicalResource = getPhysicalResource();
		ILogicalResource logicalResource = getLogicalResource();
		if (physicalResource != null) {
			// look the physical resource up again through its catalog
			IZOSCatalog parentCatalog = ((IZOSDataSet)physicalResource).getCatalog();
			// When there is no catalog, the system root stands in as the catalog and the old
			// handle is marked stale before it is replaced.
			if (parentCatalog == null) {
				IOSImage osImage = ((LZOSPartitionedDataSet)logicalResource).getSystem();
				parentCatalog = (IZOSCatalog)osImage.getRoot();
				physicalResource.setStale(true);
			}
			if (parentCatalog != null) {
				// When every layer is stale, the catalog is marked stale as well, not only the
				// data set.
				if (logicalResource.getStalenessLevel() == IProjectCoreConstants.ALL_LAYERS_STALE) {
					parentCatalog.setStale(true);
				}
				// The lookup result goes through setPhysicalResource, which rewires listeners only
				// when the object differs; a null result clears the handle.
				physicalResource = (IPhysicalResource)parentCatalog.findMember(physicalResource.getName());
				setPhysicalResource(physicalResource);
			} else {
				physicalResource = null;
			}
			
			// Staleness is reset whenever a handle was present, whether or not the lookup found
			// the data set again.
			logicalResource.setStalenessLevel(IProjectCoreConstants.NOT_STALE);
		}
	}

	public void doRemoveMember(ILogicalResource member) {
		throw new UnsupportedOperationException();
	}
	
	public void doRename(String newName) throws OperationFailedException {
		IPhysicalResource physicalResource = getPhysicalResource();
		// Renaming to the same name, even with different case, is skipped because data set names
		// are compared without regard to case. Failures are passed on to the caller.
		if ((physicalResource != null) && !(newName.equalsIgnoreCase(physicalResource.getName()))) {
			super.doRename(newName);
		}
	}
	
	/**
	 * This method returns the associated IPhysicalResource for this ILogicalResource.
	 * 
	 */
	public IPhysicalResource getPhysicalResource() {
		
		// A cached handle is returned directly; only a null cache triggers a lookup.
		IPhysicalResource physicalResource = super.getPhysicalResource();

		if (null == physicalResource) {
			// Retrieve the physical resource
			physicalResource = getPhysicalResource(getPhysicalResourceSystemName(), getPhysicalResourcePathName());

			if (null != physicalResource) {
				setPhysicalResource(physicalResource);
				return physicalResource;
			}
			else {
				// Only the first system of the subproject decides connectivity. When it is
				// disconnected, the logical resource is kept and null is returned, so a later call
				// tries again.
				if (!getLogicalResource().getSubProject().getSystems()[0].isConnected()) {
					return null;
				}

				//no physical resource on a connected system: remove the corresponding logical resource
				LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataSetOnlineState::getPhysicalResource - " + "Physical file not found for " + physicalResourceName + ".  " +
				"The corresponding logical resource will be removed from "+ "subproject "+ getLogicalResource().getLogicalParent(), "com.ibm.ftt.projects.zos");
				// On a connected system a missing data set removes the logical resource from its
				// parent. Callers such as doCompress then see null and throw.
				getLogicalResource().remove();
				return null;
			}
		}
		else
			return physicalResource;

	}
	
	/**
	 * This method returns the associated IPhysicalResource for this ILogicalResource
	 * given a system name and path name.
	 * 
	 */
	protected IPhysicalResource getPhysicalResource(String systemName, String pathName) {

		// Format of pathName is: DATASSET1.SMALLPDS(MEMBERNAME)
		StringTokenizer st = new StringTokenizer(pathName,"()/*",false);
		
		// Read the tokens one at a time. Process accordingly if additional qualifiers passed.
		String dataSetNameParm = st.hasMoreTokens() ? st.nextToken() : null;
		// Example: "DATASET1.SMALLPDS(MEMBER.X)" splits on ( ) / * into "DATASET1.SMALLPDS" and
		// "MEMBER.X", then the member is cut to "MEMBER". A path without parentheses leaves the
		// member null.
		String memberName = st.hasMoreTokens() ? st.nextToken() : null;
		// drop anything from the first '.' in the member name
		if (memberName != null){
			  int index = memberName.indexOf('.');
			  if (index>-1)
				  memberName = memberName.substring(0,index);
		}
		
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setDataSetName(dataSetNameParm);
		identifier.setMemberName(memberName);
		identifier.setSystem(systemName);
		
		IPhysicalResource pResource = null;
		// The later cast assumes the finder registered for "zos" is a
		// ZOSPhysicalResourceFinderImpl, since only that type offers the model-only lookup.
		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
		// Check to see if the containing system is stale
		if (getLogicalResource().getStalenessLevel() != IProjectCoreConstants.NOT_STALE) {
			// System is stale, do a full remote get in order to capture all of the
			// new information.
			pResource = finder.findPhysicalResource(identifier);
			// After a forced remote fetch, staleness is cleared, so the next lookup goes to the
			// model first.
			getLogicalResource().setStalenessLevel(IProjectCoreConstants.NOT_STALE);
			return pResource;
		}
		// This searches only resources already loaded in the model, without a remote call.
		pResource = ((ZOSPhysicalResourceFinderImpl)finder).findPhysicalResourceInModel((com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier) identifier);
		
		// See if physical resource was found in model and that the containing system is in fact connected
		if ((pResource == null) && ((ILZOSResource)getLogicalResource()).getSystem().isConnected()) {
				 
			// The physical resource is not in the model, and is connected to an online system 
			// Retrieve the remote handle
			pResource = finder.findPhysicalResource(identifier);
		
			// Staleness is cleared only after a remote fetch. When the system is disconnected,
			// null is returned and the staleness level stays as it was.
			getLogicalResource().setStalenessLevel(IProjectCoreConstants.NOT_STALE);
		}
		
		return pResource;
	}

	public void setPhysicalResource(IPhysicalResource newPhysicalResource) {
		// Passing the handle already held does nothing, so subscriptions and adapters are not
		// attached twice.
		if (_physicalResource != newPhysicalResource) {
			super.setPhysicalResource(newPhysicalResource);
			// Only data set handles get flags and listeners; null or other types are simply
			// stored.
			if (null != newPhysicalResource && ((newPhysicalResource instanceof IZOSDataSet))) {	
				IZOSDataSet pds = (IZOSDataSet)newPhysicalResource;
				if ( getLogicalResource()!=null){
					((ILZOSResource)getLogicalResource()).setMigrated(pds.isMigrated());
					((ILZOSResource)getLogicalResource()).setOfflineVolume(pds.isOfflineVolume());	
					// The logical resource is moved from the name-based publisher to a
					// subscription on the new handle's own publisher.
					NameBasedZOSResourcePublisherManager.getResourcePublisher().unsubscribe(getLogicalResource());
					newPhysicalResource.getResourcePublisher().subscribe(new LZOSResourceSubscription(getLogicalResource()));
				}
				
				
				// Two adapters are attached: the generic listener, also registered through
				// addNewNotifier, and the z/OS-specific one.
				ILogicalResource logicalResource = getLogicalResource();
				ResourceListenerAdapter adapter = new ResourceListenerAdapter(logicalResource);				
				((AbstractPhysicalResource) newPhysicalResource).addAdapter(adapter);
				addNewNotifier(newPhysicalResource);
				
				ZOSResourceListenerAdapter zAdapter = new ZOSResourceListenerAdapter(logicalResource);				
				newPhysicalResource.addAdapter(zAdapter);
			}		
		}
	}

	public void goOffline() {
		ILZOSPartitionedDataSet pds = (ILZOSPartitionedDataSet) getLogicalResource();
		LZOSPartitionedDataSetOfflineState offlineState = new LZOSPartitionedDataSetOfflineState();
		offlineState.setLogicalResource(pds);
		
		offlineState.setOnline(false);
		
		// work out the eclipse file
		IFolder efsFolder = (IFolder) ((LZOSPartitionedDataSet) pds).getEFSResource();
		EclipsePhysicalResourceFactory factory = (EclipsePhysicalResourceFactory)ResourcesCorePlugin.getPhysicalResourceFactory("eclipse");
		// The offline handle is the Eclipse factory's wrapper of the EFS folder. A null result is
		// only logged, and the offline state is installed anyway.
		IPhysicalResource physicalResource = factory.createPhysicalResource(efsFolder);
		if (physicalResource == null) {
			LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataSetOnlineState::goOffline - " + "Physical resource not found for logical resource " + this.getLogicalResource() + "with EFS folder " + efsFolder, "com.ibm.ftt.projects.zos");		
		}
		// When the download flag is set, SOSI and editor properties are copied from the remote
		// handle. These calls must run before the handle is cleared below.
		if (((IRemoteWorker) pds).isDownload()) {
			((LZOSResource) pds).setupSOSIProperties(pds.getLogicalParent(), efsFolder, getPhysicalResource());
			((LZOSResource) pds).setupEditorProperties(efsFolder, getPhysicalResource());
			
			
			IMVSFileMapping mapping = pds.getMVSFileMapping();
			String localCodepage = null;
			if (mapping!=null)
				localCodepage = mapping.getLocalCodePage();
			if (localCodepage != null){
				try{
					// The mapping's local code page is converted to a text-file encoding and set
					// as the default charset of the EFS and local folders. A CoreException is
					// printed and skips the remaining folder, but the transition continues.
					localCodepage = CodepageUtil.getTextFileEncoding(localCodepage);
					if (efsFolder != null) {
						efsFolder.setDefaultCharset(localCodepage,new NullProgressMonitor());
					}
					IFolder localFolder = ((LZOSResource) pds).getLocalFolder();
					if (localFolder != null) {
						localFolder.setDefaultCharset(localCodepage,new NullProgressMonitor());
					}
				}
				catch (CoreException e){
					e.printStackTrace();
				}
			}
			
		}
		
		offlineState.setPhysicalResource(physicalResource);
		offlineState.setPhysicalResourceName(getPhysicalResourceName());
		offlineState.setPhysicalResourceSystemName(getPhysicalResourceSystemName());

		// The offline path is the EFS folder's path, left null when there is no EFS folder
		offlineState.setPhysicalResourcePathName(efsFolder != null ? efsFolder.getFullPath().toString() : null);
		
		// The offline state becomes active before this state clears its handle and is recorded as
		// the last state.
		pds.setState(offlineState);
		
		setPhysicalResource(null);
		
		// Remember this (online) state as the last state
		((LZOSPartitionedDataSet) pds).setLastState(this);	
	}

	/**
	 * Already online, so there is no transition to make.
	 */
	public void goOnline() {
	}

}
