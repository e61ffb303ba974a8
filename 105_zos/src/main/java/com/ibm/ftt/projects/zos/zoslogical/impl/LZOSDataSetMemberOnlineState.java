package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.projects.core.impl.filesystem.sync.LogicalFSSyncUtils;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteFileState;
import com.ibm.ftt.projects.core.impl.logical.ResourceListenerAdapter;
import com.ibm.ftt.projects.core.impl.logical.ResourceParentListenerAdapter;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.zos.core.ZOSResourceListenerAdapter;
import com.ibm.ftt.projects.zos.core.ZOSResourceParentListenerAdapter;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMemberState;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMemberState;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFinderImpl;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.NameBasedZOSResourcePublisherManager;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;

/**
 *This implementation is associated with LZOSDataSetMemberImpl when the logical
 * member is not sparse and it can be connected to a physical member. When a
 * member is sparse, the mode LZOSDataSetMemberOfflineState is activated.
 *
 */
public class LZOSDataSetMemberOnlineState extends AbstractRemoteFileState implements ILZOSDataSetMemberState, LZOSDataSetMemberState {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +
	"Copyright IBM Corp. 2005, 2015 All rights reserved.  " +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
	"GSA ADP Schedule Contract with IBM Corp.";

	protected LZOSDataSetMemberOnlineState() {
		// hide from public constructor
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void doRefresh(int depth, IProgressMonitor monitor) {
		// the UI is saying to refresh it - meaning if it is sparse and being displayed in the UI,
		// we must reconnect the physical counterpart
		IPhysicalResource physicalResource = getPhysicalResource();
		ILogicalResource logicalResource = getLogicalResource();
		if (physicalResource != null) {
			IZOSPartitionedDataSet pds = ((IZOSDataSetMember) physicalResource).getDataset();
			// looks like the member does not know where it belongs to
			if (pds == null && logicalResource.getLogicalParent() instanceof ILZOSPartitionedDataSet) {
				ILZOSPartitionedDataSet lPds = (ILZOSPartitionedDataSet) logicalResource.getLogicalParent();
				pds = (IZOSPartitionedDataSet) lPds.getPhysicalResource();
				
				//set to stale since in this situation you have to refresh the partitioned data set.
				physicalResource.setStale(true);
			}
			if (pds != null) {
				// to find a member easily, the pds should be refreshed
				// this is the only programmatic action that really triggers the pds refresh since we don't have an explicit
				// mechanism to trigger the pds refresh
				if (physicalResource.isStale() || logicalResource.getStalenessLevel() == IProjectCoreConstants.ALL_LAYERS_STALE) {
					pds = refreshPDS(pds);
				}
				//if passed pds from above is null do not continue trying to retrieve from it
				if (pds != null) {
					// The member is looked up again by name in the refreshed data set, and the
					// result may be null, which also clears the stored link.
					physicalResource = (IPhysicalResource)pds.findMember(physicalResource.getName());
					setPhysicalResource(physicalResource);
					// refresh the sibling sparse members to realign with the new pds 
					// iterate through the project resources and find out if someone else
					// points to the pds refresh targeted by this physical member
					ILogicalContainer logicalParent = logicalResource.getLogicalParent();
					// Only members placed directly under a subproject have siblings to realign;
					// members under a logical data set are skipped.
					if (logicalParent instanceof ILogicalSubProject) {
						List projectMembers = ((ILogicalSubProject) logicalParent).getChildren();
						Iterator itProjectResources = projectMembers.iterator();
						while (itProjectResources.hasNext()) {
							Object projectMember = itProjectResources.next();
							if (projectMember instanceof ILZOSDataSetMember) {
								// intentionally do not compare new title with title in logical resource - code is handling default names as well
								if (projectMember != logicalResource) {
									ILZOSDataSetMember otherSparseMember = (ILZOSDataSetMember)projectMember;
									IZOSDataSetMember osmZosRes = (IZOSDataSetMember)otherSparseMember.getPhysicalResource();
									if (osmZosRes != null && osmZosRes.getDataset() == pds) {
										// A sibling at level 2 is lowered to 1 because the data
										// set has just been refreshed here, so a sibling need not
										// force another data set refresh, yet still re-finds its
										// member.
										if (otherSparseMember.getStalenessLevel() == IProjectCoreConstants.ALL_LAYERS_STALE) {
											otherSparseMember.setStalenessLevel(IProjectCoreConstants.CURRENT_LAYER_STALE);
										}
									}
								}
							}
						}
					}
				} else {
					LogUtil.log(IStatus.ERROR,"LZOSDataSetMemberOnlineStateImpl::doRefresh - No pds found for physical resource "+physicalResource, "com.ibm.ftt.projects.zos");
					physicalResource = null;
				}
			} else {
				String msg = "No pds found for physical resource "+physicalResource;
				physicalResource = null;
				// no message is logged when the pds of this member is a replaced file
				if(logicalResource.getLogicalParent() instanceof ILogicalSubProject){
					LZOSSubProject parent = (LZOSSubProject)logicalResource.getLogicalParent();
					// Takes the first two path segments of the stored path, which assumes at least
					// two are present; fewer would make nextToken throw NoSuchElementException.
					StringTokenizer physicalPath = new StringTokenizer(getPhysicalResourcePathName(),"/");
					IPath path = new Path(physicalPath.nextToken()).append(physicalPath.nextToken()); // first two path segments
					if(parent.isReplacedFile(path)){
						// Returning here also skips resetting the staleness level below, so the
						// level stays as it was for a replaced file.
						return;
					}
				}
				LogUtil.log(IStatus.ERROR,"LZOSDataSetMemberOnlineStateImpl::doRefresh - "+msg, "com.ibm.ftt.projects.zos");
			}
			// Reached on every branch with a physical member except the replaced-file return, so
			// the level is cleared even when no data set was found.
			logicalResource.setStalenessLevel(IProjectCoreConstants.NOT_STALE);
		}
		else if (((ILZOSResource)logicalResource).isMigrated()) {
			IPhysicalResource pds = getPDSFromPath();
			if (pds != null) {
				pds.getResourcePublisher().subscribe(new LZOSResourceParentSubscription(getLogicalResource()));
			}
		}
		else if (((ILZOSResource)logicalResource).isOfflineVolume()){
			IPhysicalResource pds = getPDSFromPath();
			if (pds != null) {
				pds.getResourcePublisher().subscribe(new LZOSResourceParentSubscription(getLogicalResource()));
			}			
		}
	}

	/**
	 * Refreshes the pds targeted during doRefresh()
	 * 
	 * @param pds
	 * @return new representation of the pds
	 */
    private IZOSPartitionedDataSet refreshPDS(IZOSPartitionedDataSet pds) {
    	ILZOSPartitionedDataSet lPds = null;
        // The catalog owning the data set is preferred; the system root is used as the catalog
        // only when that is missing.
        IZOSCatalog catalog = ((IZOSDataSet) pds).getCatalog(); 
        if (catalog == null) {        	
            // we try to get the system only if the catalog is not available
        	IOSImage system = ((LZOSDataSetMember)getLogicalResource()).getSystem();
        	catalog = (IZOSCatalog) system.getRoot();
        }
        if (catalog != null) {
        	// Level 2 marks the catalog stale so the lookup below reloads it rather than returning
        	// the cached data set.
        	if (getLogicalResource().getStalenessLevel() == IProjectCoreConstants.ALL_LAYERS_STALE) {
        		catalog.setStale(true);  // forces a full refresh of the catalog
        	}
            // The result replaces the argument and may be null, which callers treat as "no data
            // set".
            pds = (IZOSPartitionedDataSet) catalog.findMember(pds.getName());
            //update logical physical link
           	if (getLogicalResource().getLogicalParent() instanceof ILZOSPartitionedDataSet) {
           		lPds = (ILZOSPartitionedDataSet) getLogicalResource().getLogicalParent();
           		if (lPds != null) {
           			IRemoteResourceState state = ((IRemoteResource)lPds).getState();
           			// protects the case when the parent is offline and getPhysicalResource forcefully onlined the member
           			if (state.isOnline()) {
           				lPds.setPhysicalResource(pds);
           			}
           		}
           	}

        } else {
            LogUtil.log(IStatus.ERROR,"LZOSPartitionedDataSetOnlineStateImpl::refreshPDS - No catalog found for pds "+pds, "com.ibm.ftt.projects.zos");
        }
        return pds;
    }

	/**
	 * {@inheritDoc}
	 * 
	 * In this case the reference implementation is responsible to keep
	 * the naming aligned so the catalog can find the member after.
	 */
    @Override
    public void doRename(String newName) {
        IPhysicalResource physicalResource = getPhysicalResource();
        if (physicalResource != null) {
            // Names are compared ignoring case, so a rename that only changes case is skipped.
            if (!newName.equalsIgnoreCase(physicalResource.getName())) {
                try {
                    super.doRename(newName);
                } catch (OperationFailedException e) {
					// A failed rename is only printed, so callers cannot tell it did not happen.
					e.printStackTrace();
                }
            }                
        }
    }

	/**
	 * {@inheritDoc}
	 * 
	 * In this case the reference implementation is responsible to find
	 * the physical member before to operate on it.
	 * 
	 */
    @Override
    public void doDelete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
        IPhysicalResource physicalResource = getPhysicalResource();
        // Without a physical member the delete does nothing and reports no error.
        if (physicalResource != null) {
        	super.doDelete(force, monitor);
        }
    }

	/**
	 * {@inheritDoc}
	 * 
	 * In this case the reference implementation is responsible to find
	 * the physical member if necessary.
	 * 
	 */
    @Override
    public IPhysicalResource getPhysicalResource() {
        IPhysicalResource physicalResource = super.getPhysicalResource();
        ILogicalResource logicalResource = getLogicalResource();
        
        if (physicalResource == null) {
            // in the case the caller is asking for a physical resource, we should set the staleness
            // for this physical object to well defined interval given by the ILogicalResource class model 
            if (logicalResource.getStalenessLevel() == IProjectCoreConstants.NOT_STALE) {
            	logicalResource.setStalenessLevel(IProjectCoreConstants.CURRENT_LAYER_STALE);
            }
            // The stored system and path are tried first; the checks after this run only when that
            // fails.
            physicalResource = getPhysicalResource(getPhysicalResourceSystemName(),getPhysicalResourcePathName());
            if (physicalResource != null) {
                setPhysicalResource(physicalResource);
                return physicalResource;
            } else if (((ILZOSResource)logicalResource).isMigrated()) {
            	// don't process anything if the member is migrated. Need to come back later once the members
            	// become possible
            	return null;
            } else if (((ILZOSResource)logicalResource).isOfflineVolume()) {
            	// we never want to explore a pds on an offline volume
            	return null;
            } else if (!((ILZOSResource)logicalResource).getState().isOnline()) {
                return null;
            } else if (!logicalResource.getSubProject().getSystems()[0].isConnected()) {
            	// in the case you are not connected to the system, you cannot do anything.
            	return null;
            }
            IPhysicalResource res = getPDSFromPath();
            if (res instanceof IZOSPartitionedDataSet) {
            	// if the pds is recalling, return null - we do not want to use a pds which is
            	// still being recalled
            	if (((ZOSDataSetImpl)res).isRecalling()) {
            		return null;
            	}
            	// we try to find the member here if it exists
            	Trace.trace(this, 
						"com.ibm.ftt.projects.core", 
						Trace.FINE, 
						NLS.bind("LZOSDataSetMemberOnlineState::getPhysicalResource - Trying to use the physical PDS {0} to find the physical member {1}",
								res.getName(),logicalResource.getName()));
            	physicalResource = (IPhysicalResource)((IZOSPartitionedDataSet)res).findMember(logicalResource.getName());
            	if (physicalResource != null) {
            		setPhysicalResource(physicalResource);
            		return physicalResource;
            	}
            	// The data set exists but the member does not, so the logical member is removed
            	// and null is returned.
            	internalSelfRemove(logicalResource);
            	return null;
            }
            // so anyway we should remove this because there's no way to recover    
           	internalSelfRemove(logicalResource);
        }
        return physicalResource;
    }

    private void internalSelfRemove(ILogicalResource logicalResource) {
        // the physical file could not be found, so the logical resource is removed
        LogUtil.log(IStatus.ERROR,
                "LZOSDataSetMemberOnlineState::internalSelfRemove - "
                        + "Physical file not found for "
                        + physicalResourceName + ".  "
                        + "The corresponding logical resource will be removed from "
                        + "parent " + getLogicalResource().getLogicalParent(),
                "com.ibm.ftt.projects.zos");
        
        // Removal may be unsupported for some parents; it is logged and the logical member stays.
        try {
            logicalResource.remove();
        } catch (UnsupportedOperationException e) {
            LogUtil.log(IStatus.ERROR,
                    "LZOSDataSetMemberOnlineState::internalSelfRemove - "
                            + "UnsupportedOperationException was raised when trying to remove "
                            + physicalResourceName,
                    "com.ibm.ftt.projects.zos");
        }

	}

	/**
	 * Override the ancestor in order to avoid unnecessary refreshes
	 */
	@Override
	public void setPhysicalResource(IPhysicalResource newPhysicalResource) {
		// Listeners and subscriptions are only added when the link actually changes, so setting
		// the same resource twice does not register them twice.
		if (_physicalResource != newPhysicalResource) {
			// set the new reference
			super.setPhysicalResource(newPhysicalResource);
			//Add a listeners to the physical resource parent and the physical resource itself
			//Only want to do this if I have a new resource and that resource is an IZOSDataSetMember
			if((newPhysicalResource != null) && (newPhysicalResource instanceof IZOSDataSetMember)){
				IZOSPartitionedDataSet pds = ((IZOSDataSetMember)newPhysicalResource).getDataset();
				//if the PDS is null then don't add the parent listener
				if((pds != null) && (getLogicalResource() != null)){
					((ILZOSResource) getLogicalResource()).setMigrated(pds.isMigrated());
					((ILZOSResource) getLogicalResource()).setOfflineVolume(pds.isOfflineVolume());
				    // The name-based subscription is dropped once a real member exists, and the
				    // member and its data set subscriptions take its place.
				    NameBasedZOSResourcePublisherManager.getResourcePublisher().unsubscribe(getLogicalResource());
				    newPhysicalResource.getResourcePublisher().subscribe(new LZOSResourceSubscription(getLogicalResource()));
					pds.getResourcePublisher().subscribe(new LZOSResourceParentSubscription(getLogicalResource()));
				}
				
			    ILogicalResource logicalResource = getLogicalResource();
	    		//Add a listener to the Physical Member Associated to this Linked Object
			    ResourceListenerAdapter adapter = new ResourceListenerAdapter(logicalResource);
			    ((AbstractPhysicalResource) newPhysicalResource).addAdapter(adapter);
			    // Each physical object an adapter was added to is recorded as a notifier, so these
			    // adapters can be found later.
			    addNewNotifier(newPhysicalResource);
			    
			    //Add listener to the Physical Member's Parent, the Physical PDS this member belongs to
			    ResourceParentListenerAdapter parentAdapter = new ResourceParentListenerAdapter(logicalResource);
			    // A member without a data set gets only the member-level listeners.
			    if(pds != null){
			    	pds.addAdapter(parentAdapter);
			    	addNewNotifier(pds);
			    }

			    //Add a listener to the Physical Member Associated to this Linked Object
			    ZOSResourceListenerAdapter zAdapter = new ZOSResourceListenerAdapter(logicalResource);
			    newPhysicalResource.addAdapter(zAdapter);
			    
			    //Add listener to the Physical Member's Parent, the Physical PDS this member belongs to
			    ZOSResourceParentListenerAdapter zParentAdapter = new ZOSResourceParentListenerAdapter(logicalResource);
			    if(pds != null){
			    	pds.addAdapter(zParentAdapter);
			    }
			    
			}
		}
	}

    protected IPhysicalResource getPhysicalResource(String systemName, String srcKey) {
        // Splits on parentheses, slashes, backslashes and asterisks, so "HLQ.SRC(MEM.cbl)" gives
        // data set "HLQ.SRC" and member "MEM.cbl"; a path with no member leaves memberName null.
        StringTokenizer st = new StringTokenizer(srcKey, "()/\\*", false); 
        String dataSetNameParm =  st.hasMoreTokens() ? st.nextToken() : null; 
        String memberName = st.hasMoreTokens() ? st.nextToken() : null;
        if (memberName != null) {
            // Anything from the first dot on is dropped, so "MEM.cbl" becomes "MEM" before the
            // lookup.
            int i =memberName.indexOf('.'); 
            if (i  > -1) 
                memberName = memberName.substring(0,i);
        }
        IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
        identifier.setDataSetName(dataSetNameParm);
        identifier.setMemberName(memberName);
        identifier.setSystem(systemName);
        IPhysicalResource pResource = null;
        IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
        // A non-zero staleness level skips the model cache and asks the finder directly; the level
        // is reset to 0 only when something is found, so a miss is retried on the next call.
        if (getLogicalResource().getStalenessLevel() != IProjectCoreConstants.NOT_STALE) {
        	pResource = finder.findPhysicalResource(identifier);
        	// we use this staleness to synchronize the backward cache
        	if (pResource != null)
        		getLogicalResource().setStalenessLevel(IProjectCoreConstants.NOT_STALE);
        	return pResource;
        }
        // use the cache first..
        pResource = ((ZOSPhysicalResourceFinderImpl)finder).findPhysicalResourceInModel((com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier) identifier); 
        // On a cache miss the system is asked once and the level is reset to 0 even if nothing
        // comes back, so later calls go to the cache instead of the host.
        if (pResource == null) {
        	// we try to contact the system physically
        	pResource = finder.findPhysicalResource(identifier);
        	// even if null we have to reset this flag so that the system is not contacted
        	// again every time just to find nothing
        	getLogicalResource().setStalenessLevel(IProjectCoreConstants.NOT_STALE);
        }
        return pResource;
    }
    
    public IPhysicalResource getPDSFromPath() {
    	return getPDSFromPath(getPhysicalResourceSystemName(),getPhysicalResourcePathName());
    }
    
    public IPhysicalResource getPDSFromPath(String systemName, String srcKey) {
    	// Unlike the member lookup, backslash is not a separator here, and only the first token is
    	// used as the data set name while the member name stays null.
    	StringTokenizer st = new StringTokenizer(srcKey, "()/*", false); 
    	String dataSetNameParm =  st.hasMoreTokens() ? st.nextToken() : null; 
    	String memberName = null;
    	IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
    	identifier.setDataSetName(dataSetNameParm);
    	identifier.setMemberName(memberName);
    	identifier.setSystem(systemName);
    	IPhysicalResource pResource = null;
    	IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
    	// Here the staleness level is never reset, so a stale member keeps bypassing the cache for
    	// its data set until the member lookup clears the level.
    	if (getLogicalResource().getStalenessLevel() != IProjectCoreConstants.NOT_STALE) {
    		pResource = finder.findPhysicalResource(identifier);
    		return pResource;
    	}
    	// use the cache first..
    	pResource = ((ZOSPhysicalResourceFinderImpl)finder).findPhysicalResourceInModel((com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier) identifier); 
    	if (pResource == null) {
    		// we try to contact the system physically
    		pResource = finder.findPhysicalResource(identifier);
    	}
    	return pResource;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void doSetContents(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
        IPhysicalResource pRes = getPhysicalResource();
        // Only a physical file can take contents; anything else, including null, is logged and
        // raised as a failure.
        if (pRes != null && pRes instanceof IPhysicalFile) {
            IPhysicalFile pFile = (IPhysicalFile)pRes;
            pFile.setContents(source,force,monitor);
            return;
        }
        else {
	        String msg = NLS.bind("LZOSDataSetMemberOnlineState:doSetContents - invalid physical resource","");
	        LogUtil.log (IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
            throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos", 536870942);
        }
    }

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.impl.FileImpl#doSetContents(java.io.InputStream, boolean, java.lang.String, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public void doSetContents(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
        IPhysicalResource pRes = getPhysicalResource();
        if (pRes != null && pRes instanceof IPhysicalFile) {
            IPhysicalFile pFile = (IPhysicalFile)pRes;
            pFile.setContents(source,force,encoding, monitor);
            return;
        }
        else {
	        String msg = NLS.bind("LZOSDataSetMemberOnlineState:doSetContents - invalid physical resource","");
	        LogUtil.log (IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
            throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos", 536870942);
        }
	}

    /* (non-Javadoc)
     * @see com.ibm.ftt.projects.core.impl.logical.AbstractRemoteFileState#doSetContents(java.lang.String, java.io.InputStream, boolean, java.lang.String, org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void doSetContents(String hostCodepage, InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
         IPhysicalResource pRes = getPhysicalResource();
         if (pRes != null && pRes instanceof IPhysicalFile) {
             IPhysicalFile pFile = (IPhysicalFile)pRes;
             pFile.setContents(hostCodepage, source,force,encoding, monitor);
             return;
         }
         else {
 	        String msg = NLS.bind("LZOSDataSetMemberOnlineState:doSetContents - invalid physical resource","");
 	        LogUtil.log (IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
             throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos", 536870942);
         }
     }

    /**
     * {@inheritDoc}
     */
    @Override
    public InputStream doGetContents(boolean force) throws OperationFailedException {
        // This lookup may remove the logical member and return null, in which case a failure is
        // logged and raised.
        IPhysicalResource pRes = getPhysicalResource();
        if (pRes == null) {
	        String msg = NLS.bind("LZOSDataSetMemberOnlineState:doGetContents - invalid physical resource","");
	        LogUtil.log (IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
            throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos", 536870942);
        }
        IPhysicalFile pFile = (IPhysicalFile)pRes;
        InputStream is = null;
        is = pFile.getContents(force);
        return is;
    }	

	@Override
	public void goOffline() {
		ILZOSDataSetMember member = (ILZOSDataSetMember) getLogicalResource();
		// The offline state is filled in completely before being installed on the member, so the
		// member never holds a half-built state.
		LZOSDataSetMemberOfflineState offlineState = new LZOSDataSetMemberOfflineState(); // general offline state
		offlineState.setLogicalResource(member);
		offlineState.setOnline(false);
		IFile efsFile = (IFile) ((LZOSDataSetMember)member).getEFSResource();
		EclipsePhysicalResourceFactory factory = (EclipsePhysicalResourceFactory) ResourcesCorePlugin.getPhysicalResourceFactory("eclipse");
		IPhysicalResource physicalResource = factory.createPhysicalResource(efsFile);
		//reset the physical resource properties associated to the local file
		LogicalFSSyncUtils.resetPersistedInformation(efsFile, null, getPhysicalResource());

		// Only download members get the stored remote properties and the local charset; others are
		// switched with just the path information.
		if (((IRemoteWorker) member).isDownload()) {
			// set initial properties for download members
			((LZOSResource)member).setupSOSIProperties(member.getLogicalParent(), efsFile, getPhysicalResource());
			//creates a remote resources properties to hold who the last person to sync or update this member
			((LZOSResource)member).setupEditorProperties(efsFile, getPhysicalResource());
			((LZOSResource)member).setupOfflineCharSetProperties(member.getLogicalParent(), efsFile, getPhysicalResource());
			//set the charset
			//get the mapping
			IMVSFileMapping mapping = member.getMVSFileMapping();
			String localCodepage = null;
			if(mapping != null){
				localCodepage = mapping.getLocalCodePage();
			}
			// With no mapping or no local code page, the charset of the local files is left
			// unchanged.
			if(localCodepage != null){
				try {
					localCodepage = CodepageUtil.getTextFileEncoding(localCodepage);
					if(efsFile != null){
						efsFile.setCharset(localCodepage, new NullProgressMonitor());
					}
					IFile localFile = ((LZOSResource)member).getLocalFile();
					if(localFile != null){
						localFile.setCharset(localCodepage, new NullProgressMonitor());
					}
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
			
		}			
			
		offlineState.setPhysicalResource(physicalResource);
		//now we have a shallow representation of the offline physical
		//object.  
		offlineState.setPhysicalResourceName(getPhysicalResourceName());
		offlineState.setPhysicalResourceSystemName(getPhysicalResourceSystemName());
		// The offline path is the local file path, so going back online cannot reuse this value as
		// a remote path; efsFile must not be null here.
		offlineState.setPhysicalResourcePathName(efsFile.getFullPath().toString());
		member.setState(offlineState);
		// cleanup this state
		setPhysicalResource(null);
		
		// keep a reference to this state because subsequent state changes
		// will need this state as part of the decision making
		((LZOSDataSetMember)member).setLastState(this);
	}		
	
	/**
	 * Nothing to do, since this state is already online.
	 */
	@Override
	public void goOnline() {	
	}

}
