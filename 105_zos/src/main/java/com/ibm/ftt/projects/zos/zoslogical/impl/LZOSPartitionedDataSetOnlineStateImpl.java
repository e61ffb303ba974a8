/*
 * Represents the online side of a partitioned data set's state, passing host operations such as
 * compress, allocate, recall, migrate and hdelete to the resolved physical data set. The physical
 * resource is resolved lazily: getPhysicalResource looks it up by system and path name, first in
 * the local model and then remotely. setPhysicalResource then ties the logical resource to it by
 * syncing flags, subscriptions and listener adapters. Refresh finds the data set again in its
 * catalog. goOffline builds an offline state backed by the workspace folder and swaps it in.
 * Member operations are rejected in this state.
 */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.projects.core.impl.logical.IRemoteContainerStateImpl;
import com.ibm.ftt.projects.core.impl.logical.ResourceListenerAdapter;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.zos.core.ZOSResourceListenerAdapter;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSetState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ZoslogicalPackage;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactoryImpl;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.NameBasedZOSResourcePublisherManager;

import java.util.StringTokenizer;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

public class LZOSPartitionedDataSetOnlineStateImpl extends IRemoteContainerStateImpl implements LZOSPartitionedDataSetState {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	/**
	 * The default constructor.
	 */
	protected LZOSPartitionedDataSetOnlineStateImpl() {
		super();
	}	

	/**
	 * @return The static class.
	 */
	protected EClass eStaticClass() {
		return ZoslogicalPackage.eINSTANCE.getLZOSPartitionedDataSetOnlineState();
	}

	public void doCompress(boolean wait, String backup, IProgressMonitor monitor) throws OperationFailedException
	{
		IPhysicalResource physicalResource = getPhysicalResource();
		// Each host operation resolves the physical resource through the overriding
		// getPhysicalResource, which may itself look the resource up or remove the logical
		// resource. A null or wrong-typed result ends in UnsupportedOperationException instead of
		// a call. Compress needs the partitioned subtype; the other operations accept any data
		// set.
		if (physicalResource == null || !(physicalResource instanceof ZOSPartitionedDataSet))
			throw new UnsupportedOperationException();
		
		ZOSPartitionedDataSet zpds = (ZOSPartitionedDataSet)physicalResource;
		zpds.compress(wait, backup, monitor);
	}
	
	public void doAllocate(IProgressMonitor monitor) throws OperationFailedException {
		// Plain allocation is allocateLike with a null prototype, so both paths share the same
		// checks.
		doAllocateLike(monitor, null);
	}
		
	public void doAllocateLike(IProgressMonitor monitor, String prototype) throws OperationFailedException {
		IPhysicalResource physicalResource = getPhysicalResource();
		if (physicalResource == null || !(physicalResource instanceof ZOSDataSet))
			throw new UnsupportedOperationException();
		
		ZOSDataSet zds = (ZOSDataSet)physicalResource;
		zds.allocateLike(monitor, prototype);
	}
	
	public void doRecall(boolean wait, IProgressMonitor monitor) throws OperationFailedException {
		IPhysicalResource physicalResource = getPhysicalResource();
		if (physicalResource == null || !(physicalResource instanceof ZOSDataSet))
			throw new UnsupportedOperationException();
		
		ZOSDataSet zds = (ZOSDataSet)physicalResource;
		zds.recall(wait, monitor);
	}
	
	public void doMigrate(boolean wait, IProgressMonitor monitor) throws OperationFailedException {
		IPhysicalResource physicalResource = getPhysicalResource();
		if (physicalResource == null || !(physicalResource instanceof ZOSDataSet))
			throw new UnsupportedOperationException();
		
		ZOSDataSet zds = (ZOSDataSet)physicalResource;
		zds.migrate(wait, monitor);
	}
	
	public void doHdelete(boolean wait, IProgressMonitor monitor) throws OperationFailedException {
		IPhysicalResource physicalResource = getPhysicalResource();
		if (physicalResource == null || !(physicalResource instanceof ZOSDataSet))
			throw new UnsupportedOperationException();
		
		ZOSDataSet zds = (ZOSDataSet)physicalResource;
		zds.hdelete(wait, monitor);
	}
	
	public void doAddMember(ILogicalResource newMember){
	    throw new UnsupportedOperationException();
	}
	
	public void doDelete(boolean intoContainer, IProgressMonitor monitor) throws OperationFailedException 
	{
		IPhysicalResource physicalResource = getPhysicalResource();
		// Nothing is deleted when the physical resource cannot be resolved. After a delete, the
		// data set is selected and revealed using the resource that was resolved before the
		// deletion.
		if (physicalResource != null)
		{
		    super.doDelete(intoContainer, monitor);
		    PBResourceMvsUtils.dataSetSelectandReveal(physicalResource);
		}
	}
	
	public IAdaptable doFindMember(IPath path){
		throw new UnsupportedOperationException();
	}
	
	public IAdaptable doFindMember(String path){
		throw new UnsupportedOperationException();
	}
	
	public IAdaptable[] doMembers(){
		throw new UnsupportedOperationException();
	}

	public void doRefresh(int depth, IProgressMonitor monitor){
		IPhysicalResource pRes = getPhysicalResource();
		ILogicalResource logicalResource = (ILogicalResource)this.getLogicalResource();

		if(pRes != null) {
	   		
		    // The cast assumes the resolved resource is a data set. A data set with no catalog
		    // falls back to the system's root as its catalog, and the resource is marked stale.
		    ZOSCatalog catalog = ((ZOSDataSet)pRes).getCatalog();

		    if(catalog == null){
		     
		        IOSImage system = ((LZOSPartitionedDataSetImpl)logicalResource).getSystem();
		        
		        catalog = (ZOSCatalog)system.getRoot();
		        
		        pRes.setStale(true);
		    }
		     
	     	 if(catalog != null){
		         
	     	     // Propagate the filter staleness down to the catalog
		         if(logicalResource.getStalenessLevel() == 2){
		             catalog.setStale(true);
		         }
		         
		         // The resource is looked up again by name in the catalog and stored through
		         // setPhysicalResource, which rewires listeners when a different object comes
		         // back. A missing member stores null, and the next getPhysicalResource call
		         // resolves it again.
		         pRes = (IPhysicalResource)catalog.findMember(pRes.getName());
	     	     this.setPhysicalResource(pRes);
	     	 }
	     	 else{
		         // Only the local variable is cleared here; the staleness reset below still
		         // applies.
		         pRes = null;
	     	 }
	     	 logicalResource.setStalenessLevel(0); // Mark the logical resource as clean
		}
	}

	public void doRemoveMember(ILogicalResource member){
		throw new UnsupportedOperationException();		
	}	

	public void doRename(String newName) {
		IPhysicalResource physicalResouce = getPhysicalResource();
		// A rename is skipped when nothing is resolved or when the new name differs from the
		// current one only in letter case; for example, renaming A.B to a.b does nothing.
		if (physicalResouce == null || newName.equalsIgnoreCase(physicalResouce.getName()))
		{
			return;
		}
		try
		{
			super.doRename(newName);
		}
		catch (OperationFailedException e)
		{
			e.printStackTrace();
		}
	}

	public IPhysicalResource getPhysicalResource() {
		IPhysicalResource physicalResource = super.getPhysicalResource();
		// When nothing is cached, the resource is resolved from the stored system and path names
		// and is cached on success.
		if(physicalResource == null) {
			physicalResource = getPhysicalResource(getPhysicalResourceSystemName(), getPhysicalResourcePathName());
			if (physicalResource != null)
			{
				setPhysicalResource(physicalResource);
				return physicalResource;
			}
			// A failed lookup removes the logical resource from its subproject, but only when the
			// subproject's first system is connected; while disconnected the entry is kept and
			// null is returned. The index requires the subproject to have at least one system.
			if (getLogicalResource().getSubProject().getSystems()[0].isConnected())
			{
				LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataSetOnlineState::getPhysicalResource - Physical file not found for "+this.physicalResourceName+".  " +
						"The corresponding logical resource will be removed from " +
						"subproject "+getLogicalResource().getLogicalParent(), "com.ibm.ftt.projects.zos");
				((ILogicalResource)getLogicalResource()).remove();
			}
			return null;
		}
		else
		{
			return physicalResource;
		}
	}
	
	protected IPhysicalResource getPhysicalResource(String systemName, String srcKey)
	{
		// The path key is split on parentheses, slashes and asterisks. For A.B(C.D) the tokens are
		// A.B and C.D, which gives data set A.B and member C once the text from the first dot
		// onward is dropped. A key with no member leaves memberName null.
		StringTokenizer st = new StringTokenizer(srcKey, "()/*", false); //$NON-NLS-1$
        String dataSetNameParm = st.hasMoreTokens() ? st.nextToken(): null;
        String memberName = st.hasMoreTokens() ? st.nextToken() : null;
        if (memberName != null)
        {
        	int i = memberName.indexOf('.');
        	if (i > -1)
        	{
        		memberName = memberName.substring(0, i);
        	}
        }
        ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
        identifier.setDataSetName(dataSetNameParm);
        identifier.setMemberName(memberName);
        identifier.setSystem(systemName);
        IPhysicalResource pResource = null;
        // A non-zero staleness level forces the remote lookup and then resets the level to zero,
        // even when the lookup returns null.
        if (getLogicalResource().getStalenessLevel() != 0)
        {
        	/*
        	 * The logical resource's stale-level is something other than clean. Use the remote method to get a ZOSResource.
        	 */
        	pResource = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
        	getLogicalResource().setStalenessLevel(0);
        	return pResource;
        }
        /*
         * Try the local method first
         */
    	pResource = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResourceInModel(identifier);
    	// The remote lookup runs only when the in-model lookup fails and the data set's system is
    	// connected. Otherwise the in-model result, possibly null, is returned and the staleness
    	// level is left as it was.
    	if (pResource == null && ((LZOSResource)getLogicalResource()).getSystem().isConnected())
    	{
            /*
             * Local method wasn't successful. If the system is connected, try the remote method.
             */
    		pResource = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
    		getLogicalResource().setStalenessLevel(0);
    	}
    	return pResource;
	}

	public void setPhysicalResource(IPhysicalResource newPhysicalResource) {
		// Setting the same object again does nothing, so repeated calls do not add listeners or
		// subscriptions again.
		if (_physicalResource != newPhysicalResource)
		{
			super.setPhysicalResource(newPhysicalResource);
			/* Boolean attribute of logical resource */
			if (newPhysicalResource != null && newPhysicalResource instanceof ZOSDataSet)
			{
				ZOSDataSet pds = (ZOSDataSet)newPhysicalResource;
				if (getLogicalResource() != null)
				{
					((LZOSResource)getLogicalResource()).setMigrated(pds.isMigrated());
					((LZOSResource)getLogicalResource()).setOfflineVolume(pds.isOfflineVolume());
					/* Make sure the logical resource is subscribed to any name-based changes */
					NameBasedZOSResourcePublisherManager.getResourcePublisher().unsubscribe(getLogicalResource());
					// The logical resource leaves the name-based publisher and subscribes to the
					// new resource's own publisher, so its change notifications come from the
					// resolved object.
					newPhysicalResource.getResourcePublisher().subscribe(new LZOSResourceSubscription((ILogicalResource)getLogicalResource()));
				}
				// The adapter list is scanned for a ResourceListenerAdapter already bound to this
				// logical resource. If one is found, neither adapter is added again, which keeps
				// repeated resolution from stacking duplicate listeners. Only
				// ResourceListenerAdapter is checked; the ZOSResourceListenerAdapter is added
				// alongside it.
				EList l = ((AbstractPhysicalResource)newPhysicalResource).eAdapters();
				boolean duplicateNotifiers = false;
				for (int i=0;i<l.size();i++)
				{
					if (l.get(i) instanceof ResourceListenerAdapter &&
							getLogicalResource() != null &&
							getLogicalResource().equals(((ResourceListenerAdapter)l.get(i)).getLogicalResource()))
					{
						duplicateNotifiers = true;
						break;
					}
				}
				if (!duplicateNotifiers)
				{
					ResourceListenerAdapter notifier = null;
					notifier = new ResourceListenerAdapter(getLogicalResource());
					((AbstractPhysicalResource)newPhysicalResource).eAdapters().add(notifier);
					addNewNotifier((Notifier)newPhysicalResource);
					ZOSResourceListenerAdapter zNotifier = null;
					zNotifier = new ZOSResourceListenerAdapter(getLogicalResource());
					((AbstractPhysicalResource)newPhysicalResource).eAdapters().add(zNotifier);
				}
			}
		}
	}	
	
	public void goOffline() {
		LZOSPartitionedDataSet pds = (LZOSPartitionedDataSet)getLogicalResource();
		LZOSPartitionedDataSetOfflineStateImpl offlineState = new LZOSPartitionedDataSetOfflineStateImpl();
		offlineState.setLogicalResource(pds);
		offlineState.setOnline(false);
		
		// The offline state wraps the data set's workspace folder as its physical resource. When
		// the factory returns null, the failure is only logged and the state is still built with a
		// null resource.
		IFolder efsFolder = (IFolder)((LZOSPartitionedDataSetImpl)pds).getEFSResource();
		EclipsePhysicalResourceFactoryImpl factory = (EclipsePhysicalResourceFactoryImpl)((EclipsePhysicalResourceFactoryImpl)EclipsePhysicalResourceFactory.eINSTANCE);
		IPhysicalResource physicalResource = factory.createPhysicalResource(efsFolder);
		if (physicalResource == null)
			LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataSetOnlineState::goOffline - Physical resource not found for logical resource "+this.getLogicalResource()+"with EFS folder "+efsFolder, "com.ibm.ftt.projects.zos");
		
		// When the data set is marked for download, SOSI and editor properties are set on the
		// folder from the online physical resource. The mapping's local code page is converted to
		// a text file encoding and becomes the default charset of both the EFS folder and the
		// local folder.
		if (((IRemoteWorker)pds).isDownload())
		{
			((LZOSResourceImpl)pds).setupSOSIProperties(pds.getLogicalParent(), efsFolder, getPhysicalResource());
			((LZOSResourceImpl)pds).setupEditorProperties(efsFolder, getPhysicalResource());
			String localCodepage = null;
			MVSFileMapping mapping = pds.getMVSFileMapping();
			if (mapping != null)
				localCodepage = mapping.getLocalCodePage();
			if (localCodepage != null)
			{
				try {localCodepage = CodepageUtil.getTextFileEncoding(localCodepage);
				if (efsFolder != null)
				{
					efsFolder.setDefaultCharset(localCodepage, new NullProgressMonitor());
				}
				IFolder localFolder = ((LZOSResourceImpl)pds).getLocalFolder();
				if (localFolder != null)
				{
					localFolder.setDefaultCharset(localCodepage, new NullProgressMonitor());
				}
				}
				catch (CoreException e)
				{
					e.printStackTrace();
				}
			}
		}
		offlineState.setPhysicalResource(physicalResource);
		offlineState.setPhysicalResourceName(this.getPhysicalResourceName());
		offlineState.setPhysicalResourceSystemName(this.getPhysicalResourceSystemName());
		// The path name is left null when there is no EFS folder.
		offlineState.setPhysicalResourcePathName(efsFolder != null ? efsFolder.getFullPath().toString() : null);
		// The data set switches to the offline state before this state's physical resource is
		// cleared. Clearing goes through the overriding setPhysicalResource, which with null skips
		// the flag sync and the listener wiring.
		pds.setState(offlineState);
		setPhysicalResource(null); // Release the physical resource so it can be garbage collected
		((LZOSPartitionedDataSetImpl)pds).setLastState(this);
	}

	public void goOnline() {
		// Already online
	}
}
