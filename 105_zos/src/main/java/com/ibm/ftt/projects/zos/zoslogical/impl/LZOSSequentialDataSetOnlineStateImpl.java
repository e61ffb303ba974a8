/*
 * Online state of a logical sequential data set, which forwards each operation to the physical
 * ZOSDataSet or IPhysicalFile behind it. getPhysicalResource resolves that resource lazily from
 * the stored system name and path name and caches it with setPhysicalResource. Caching also copies
 * the migrated and offline-volume flags, subscribes the logical resource to the data set's
 * publisher and attaches listener adapters once. The logical resource's staleness level decides
 * whether a lookup skips the in-memory model, and each lookup resets it to 0. goOffline builds an
 * offline state backed by the workspace file, sets up local properties when the download flag is
 * on, installs that state and records this one as the last state.
 */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.projects.core.impl.filesystem.sync.LogicalFSSyncUtils;
import com.ibm.ftt.projects.core.impl.logical.IRemoteFileStateImpl;
import com.ibm.ftt.projects.core.impl.logical.IRemoteResourceImpl;
import com.ibm.ftt.projects.core.impl.logical.ResourceListenerAdapter;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.zos.core.ZOSResourceListenerAdapter;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSetState;
import com.ibm.ftt.projects.zos.zoslogical.ZoslogicalPackage;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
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
import com.ibm.ftt.resources.zos.zosphysical.impl.NameBasedZOSResourcePublisherManager;

import java.io.InputStream;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.osgi.util.NLS;

public class LZOSSequentialDataSetOnlineStateImpl extends IRemoteFileStateImpl implements LZOSSequentialDataSetState {

	public static final String COPY_RIGHT =
	"  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved."+ //$NON-NLS-N$
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-N$

/**
 * Constructor for LZOSSequentialDataSetOnlineStateImpl
 */
protected LZOSSequentialDataSetOnlineStateImpl() {
	super();
}

/**
 * Returns the meta object for the sequential data set online state class.
 */
protected EClass eStaticClass() {
	return ZoslogicalPackage.eINSTANCE.getLZOSSequentialDataSetOnlineState();
}

public void doAllocate(IProgressMonitor monitor) throws OperationFailedException {
	// Allocation is allocateLike with a null model data set name.
	doAllocateLike(monitor, null);
}

public void doAllocateLike(IProgressMonitor monitor, String likeDataSetName) throws OperationFailedException
{
	// Calling getPhysicalResource can itself start a lookup, and on a connected system it can
	// remove the logical resource when nothing is found.
	IPhysicalResource physicalResource = getPhysicalResource();
	
	// A failed allocation reaches the caller as an OperationFailedException.
	if( physicalResource != null && physicalResource instanceof ZOSDataSet) {
		try {
			((ZOSDataSet)physicalResource).allocateLike(monitor,likeDataSetName);
		} catch (OperationFailedException e) {
			e.printStackTrace();
			// Rethrows the same exception after printing it, so the caller still sees the
			// allocation failure.
			throw e;
		}
	}
	else {	
		// With no data set behind this state the caller gets UnsupportedOperationException, not
		// OperationFailedException.
		throw new UnsupportedOperationException();
	}
}

public void doRecall(boolean wait, IProgressMonitor monitor) throws OperationFailedException {
	IPhysicalResource physicalResource = getPhysicalResource();
	
	// Recall, migrate and hdelete follow the same pattern: delegate to the ZOSDataSet when there
	// is one, otherwise throw UnsupportedOperationException.
	if (physicalResource != null && physicalResource instanceof ZOSDataSet) {
		((ZOSDataSet)physicalResource).recall(wait, monitor);
	}
	else {	
		throw new UnsupportedOperationException();
	}
}

public void doRefresh(int depth, IProgressMonitor monitor) {
	IPhysicalResource physicalResource = getPhysicalResource();
	ILogicalResource logicalResource = getLogicalResource();
	
	if(physicalResource != null) {
				
		ZOSCatalog zCatalog = ((ZOSDataSet)physicalResource).getCatalog();
		
		// With no catalog, the root of the logical data set's system is used instead, and the
		// physical resource is marked stale.
		if( zCatalog == null) {
			// The MVS dataset isn't in the EMF model 
	
			// obtain system from the logical dataset
			IOSImage system = ((LZOSSequentialDataSetImpl) logicalResource).getSystem();
			
			zCatalog = (ZOSCatalog)system.getRoot();		
			physicalResource.setStale(true);
		}
				
		if( zCatalog != null ) {
			// A staleness level of exactly 2 also marks the catalog stale before the member
			// lookup.
			if( logicalResource.getStalenessLevel() == 2)
			{
				zCatalog.setStale(true);
			}				
			
			// Physical file must have a parent that is a catalog
			physicalResource = (IPhysicalResource) zCatalog.findMember(physicalResource.getName());						
			
			setPhysicalResource(physicalResource);
		} 
		else { // Invalid state?
			System.out.println("LZOSSequentialDataSetOnlineStateImpl::doRefresh - No catalog found for physical resource " + physicalResource ); //$NON-NLS-N$
			physicalResource = null;
		}
		// The staleness level is reset after every refresh that had a physical resource, whichever
		// branch ran; with no physical resource the method does nothing.
		logicalResource.setStalenessLevel(0);
	}	
}
	
public void doRename(String newName) throws OperationFailedException {

	IPhysicalResource physicalResource = getPhysicalResource();
	
	// Names are compared without case, so a rename that changes only case does nothing; a rename
	// failure reaches the caller.
	if (physicalResource != null && !newName.equalsIgnoreCase(physicalResource.getName())) {	
		try {
			super.doRename(newName);
		} catch (OperationFailedException e) {
			e.printStackTrace();
			throw e;
		}
	}
}

public void doMigrate(boolean wait, IProgressMonitor monitor) throws OperationFailedException {
	IPhysicalResource physicalResource = getPhysicalResource();
	
	if (physicalResource != null && physicalResource instanceof ZOSDataSet) {
		((ZOSDataSet)physicalResource).migrate(wait, monitor);
	}
	else {	
		throw new UnsupportedOperationException();
	}
}

public void doHdelete(boolean wait, IProgressMonitor monitor) throws OperationFailedException {
	IPhysicalResource physicalResource = getPhysicalResource();
	
	if (physicalResource != null && physicalResource instanceof ZOSDataSet) {
		((ZOSDataSet)physicalResource).hdelete(wait, monitor);
	}
	else {	
		throw new UnsupportedOperationException();
	}
}

public void doDelete(boolean force, IProgressMonitor monitor) throws OperationFailedException 
{
	IPhysicalResource physicalResource = getPhysicalResource();
	
	if (physicalResource != null) {
		// The reveal uses the reference taken before the delete, so the data set's enclosing
		// container can be shown after the delete.
		super.doDelete(force, monitor);

		// after deleting the data set, reveal its
		// enclosing container
		PBResourceMvsUtils.dataSetSelectandReveal(physicalResource);
	}
}

/**
 *@see ILogicalResource#getPhysicalResource()
 */
public IPhysicalResource getPhysicalResource() 
{
    //        
    // The physical resource may not be saved in the model; look it up
    // by system and path name.
    //
    IPhysicalResource physicalResource = super.getPhysicalResource();
    // An empty model reference triggers a lookup by system name and path name; a hit is cached
    // through setPhysicalResource so the next call skips the search.
    if (physicalResource == null) 
    {
        physicalResource = getPhysicalResource(getPhysicalResourceSystemName(),getPhysicalResourcePathName());
        if (physicalResource != null) 
        {        	
        	setPhysicalResource(physicalResource);
        	
        	return physicalResource;
        } 
        else 
        {
            //
            // The data set no longer exists on a connected system, so the
            // dangling logical resource is removed.
            //
            if (!getLogicalResource().getSubProject().getSystems()[0].isConnected()){
            	// Only the first system of the subproject is checked. When it is disconnected the
            	// method returns null and keeps the logical resource.
            	return null;
            }
            LogUtil.log(
                    IStatus.ERROR, 
                    "LZOSSequentialDataSetOnlineState::getPhysicalResource - Physical file not found for " + physicalResourceName + ".  " + "The corresponding logical resource will be removed from " + "subproject " + getLogicalResource().getLogicalParent(),  //$NON-NLS-N$  //$NON-NLS-N$  //$NON-NLS-N$
                    "com.ibm.ftt.projects.zos");
            // On a connected system a failed lookup logs an error and removes the logical
            // resource, then the method returns null.
            getLogicalResource().remove();
        }
    }
    return physicalResource;
    
}

/**
 *@see ILogicalResource#setPhysicalResource(IPhysicalResource)
 */
public void setPhysicalResource(IPhysicalResource newPhysicalResource) {
	// Passing the instance already held skips everything, including the publisher subscription and
	// adapter registration.
	if (_physicalResource != newPhysicalResource) {
		
		super.setPhysicalResource(newPhysicalResource);

		if(newPhysicalResource !=null && (newPhysicalResource instanceof ZOSDataSet)){
			ZOSDataSet seq = (ZOSDataSet)newPhysicalResource;	
			if(getLogicalResource()!=null){

				((LZOSResource)getLogicalResource()).setMigrated(seq.isMigrated());
				((LZOSResource)getLogicalResource()).setOfflineVolume(seq.isOfflineVolume());			
			
				// Subscribe the logical resource to the data set's resource publisher
				NameBasedZOSResourcePublisherManager.getResourcePublisher().unsubscribe(getLogicalResource());
				// Moves the logical resource from the name-based publisher to the new data set's
				// own publisher.
				newPhysicalResource.getResourcePublisher().subscribe(new LZOSResourceSubscription(getLogicalResource()));
			}			
			
			EList list = ((AbstractPhysicalResource)newPhysicalResource).eAdapters();
			
			boolean duplicateNotifiers = false;
			
			// Scans the existing adapters for a ResourceListenerAdapter bound to the same logical
			// resource. Setting the same data set again then adds no second pair of listeners.
			// Only ResourceListenerAdapter is checked; the ZOSResourceListenerAdapter is added
			// alongside it.
			for(int i =0; i<list.size(); i++){
				Adapter adapter = (org.eclipse.emf.common.notify.Adapter)list.get(i);
				if(adapter instanceof ResourceListenerAdapter){
					if((getLogicalResource()!=null && getLogicalResource().equals(((ResourceListenerAdapter)adapter).getLogicalResource()))){
						duplicateNotifiers = true;
						break;
					}
				}
			}
			
			if(!duplicateNotifiers){
	     		//register listeners so that the logical workspace can be refreshed with changes / deletes etc from the physical workspace
				ResourceListenerAdapter notifier = null;
				notifier = new ResourceListenerAdapter(getLogicalResource());
				
				((AbstractPhysicalResource)newPhysicalResource).eAdapters().add(notifier);
				addNewNotifier((org.eclipse.emf.common.notify.Notifier) newPhysicalResource);
				
				ZOSResourceListenerAdapter zNotifier = null;
				zNotifier = new ZOSResourceListenerAdapter(getLogicalResource());	
				
				((AbstractPhysicalResource)newPhysicalResource).eAdapters().add(zNotifier);
			}
		}
	}
}

protected IPhysicalResource getPhysicalResource(String systemName, String srcKey) {
	String memberName = null;
	IPhysicalResource pResource = null;
	
	// Splits the path on '(', ')', '/' and '*'. For example, "A.B(MEM.cbl)" gives data set "A.B"
	// and member "MEM" once the text after the first dot is cut; "A.B" alone gives a null member,
	// and "/A.B/MEM" gives "A.B" and "MEM".
	StringTokenizer st = new StringTokenizer(srcKey, "()/*", false);
	String dataSetNameParm = st.hasMoreTokens() ? st.nextToken() : null;
	memberName = st.hasMoreTokens() ? st.nextToken() : null;
	if( memberName != null) {
		int i = memberName.indexOf('.');
		if( i > -1) memberName = memberName.substring(0, i);
	}

	ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
	identifier.setDataSetName(dataSetNameParm);
	identifier.setMemberName(memberName);
	identifier.setSystem(systemName);

	// MVS resource has been refreshed since the last time
	// we found it, so we want to find it in the
	// MVS resource tree
	if(getLogicalResource().getStalenessLevel()!=0){
	    pResource = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);	    
	    getLogicalResource().setStalenessLevel(0);
	    return pResource;
	} 
	   		
	// try finding the MVS resource from the current
	// in-memory model
	pResource = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResourceInModel(identifier);
	
	// A miss in the in-memory model falls back to the host resource tree, and the staleness level
	// is reset only on that path.
	if( pResource == null) {
	    // no luck, try the MVS resource tree
	    pResource = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
	    getLogicalResource().setStalenessLevel(0);
	}
	
	return pResource;
}

public void doSetContents(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
	IPhysicalResource pRes = getPhysicalResource();
	// Writes straight to the physical file. Without one the message is logged and
	// OperationFailedException is thrown with a fixed code; the next two overloads do the same and
	// also pass the encoding, or the host code page and encoding.
	if (pRes!=null && pRes instanceof IPhysicalFile){
		IPhysicalFile pFile = (IPhysicalFile)pRes;
		pFile.setContents(source, force, monitor);
	}
	else{
		String msg = NLS.bind("LZOSSequentialDataSetOnlineState:doSetContents - invalid physical resource", ""); //$NON-NLS-N$
		LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos"); //$NON-NLS-N$
		throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos", 536870942);  //$NON-NLS-N$
	}
	
}

public void doSetContents(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
	IPhysicalResource pRes = getPhysicalResource();
	if (pRes!=null && pRes instanceof IPhysicalFile){
		IPhysicalFile pFile = (IPhysicalFile)pRes;
		pFile.setContents(source, force, encoding, monitor);
	}
	else{
		String msg = NLS.bind("LZOSSequentialDataSetOnlineState:doSetContents - invalid physical resource", ""); //$NON-NLS-N$
		LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos"); //$NON-NLS-N$
		throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos", 536870942);  //$NON-NLS-N$
	}
	
}

public void doSetContents(String hostCodepage, InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
	IPhysicalResource pRes = getPhysicalResource();
	if (pRes!=null && pRes instanceof IPhysicalFile){
		IPhysicalFile pFile = (IPhysicalFile)pRes;
		pFile.setContents(hostCodepage, source, force, encoding, monitor);
	}
	else{
		String msg = NLS.bind("LZOSSequentialDataSetOnlineState:doSetContents - invalid physical resource", ""); //$NON-NLS-N$
		LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos"); //$NON-NLS-N$
		throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos", 536870942);  //$NON-NLS-N$
	}
	
}

public void goOffline() throws OperationFailedException {
	
	LZOSSequentialDataSet dataset = (LZOSSequentialDataSet)getLogicalResource();
	//---- Convert to offline state
	//---- Create dataset offline state object
	LZOSSequentialDataSetOfflineStateImpl offlineState = new LZOSSequentialDataSetOfflineStateImpl();
	offlineState.setLogicalResource(dataset);
	offlineState.setOnline(false);
	
	// The logical resource must be both an IRemoteResourceImpl with an IFile as its EFS resource
	// and an LZOSSequentialDataSetImpl; later casts depend on this.
	IFile efsFile = (IFile)((IRemoteResourceImpl)dataset).getEFSResource();
	EclipsePhysicalResourceFactoryImpl factory = (EclipsePhysicalResourceFactoryImpl)EclipsePhysicalResourceFactory.eINSTANCE;
	// The offline state's physical resource is the workspace file wrapped by the Eclipse factory,
	// not the MVS data set.
	IPhysicalResource physicalResource = factory.createPhysicalResource(efsFile);
	
	// Persist removal of unwanted information from the project link file	
	LogicalFSSyncUtils.resetPersistedInformation(efsFile, null, this.getPhysicalResource());
	
	// Only a downloaded data set gets its SOSI, editor, parser and charset properties set up for
	// local use.
	if (((IRemoteWorker)dataset).isDownload()) {
		// Update the SOSI information
		((LZOSResourceImpl)dataset).setupSOSIProperties(dataset.getLogicalParent(), efsFile, this.getPhysicalResource());
		
		// Set up the editor and parser properties
		((LZOSResourceImpl)dataset).setupEditorProperties(efsFile, this.getPhysicalResource());
		
		//set up charset
		((LZOSResourceImpl)dataset).setupOfflineCharSetProperties(dataset.getLogicalParent(), efsFile, this.getPhysicalResource());
		
		// Set the charset of the offline file and its local copy from the file mapping
		MVSFileMapping mapping = dataset.getMVSFileMapping();
		String localCodepage = null;
		if (mapping != null) localCodepage = mapping.getLocalCodePage();
		if (localCodepage != null) {
			try {
				// The mapping's local code page is turned into a text file encoding and set on
				// both the workspace file and the local copy. A CoreException is only printed, and
				// the switch to offline continues.
				localCodepage = CodepageUtil.getTextFileEncoding(localCodepage);
				if (efsFile != null) {
					efsFile.setCharset(localCodepage, new NullProgressMonitor());
				}
				IFile localFile = ((LZOSResourceImpl)dataset).getLocalFile();
				if (localFile != null) {
					localFile.setCharset(localCodepage, new NullProgressMonitor());
				}
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
	}
	
	// Record other information
	offlineState.setPhysicalResource(physicalResource);
	offlineState.setPhysicalResourceName(getPhysicalResourceName());
	offlineState.setPhysicalResourceSystemName(getPhysicalResourceSystemName());
	// The stored path is the workspace path of the file; goOnline on the offline state replaces it
	// with constructOnlinePath.
	offlineState.setPhysicalResourcePathName(efsFile.getFullPath().toString());	
	dataset.setState(offlineState);
	
	// Update stateful model objects
	setPhysicalResource(null);	
	((LZOSSequentialDataSetImpl)dataset).setLastState(this);
}

public void goOnline() throws OperationFailedException {
	// nop - we're already online
}

}
