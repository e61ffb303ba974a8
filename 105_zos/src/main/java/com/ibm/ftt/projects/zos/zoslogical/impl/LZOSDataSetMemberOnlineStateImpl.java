package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.projects.core.impl.filesystem.sync.LogicalFSSyncUtils;
import com.ibm.ftt.projects.core.impl.logical.IRemoteFileStateImpl;
import com.ibm.ftt.projects.core.impl.logical.ResourceListenerAdapter;
import com.ibm.ftt.projects.core.impl.logical.ResourceParentListenerAdapter;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.zos.core.ZOSResourceListenerAdapter;
import com.ibm.ftt.projects.zos.core.ZOSResourceParentListenerAdapter;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMemberState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ZoslogicalPackage;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactoryImpl;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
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
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.osgi.util.NLS;

/**
 * An implementation of the model object '<em><b>LZOS Data Set Member Online State</b></em>'.
 */
public class LZOSDataSetMemberOnlineStateImpl extends IRemoteFileStateImpl implements LZOSDataSetMemberState {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected LZOSDataSetMemberOnlineStateImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ZoslogicalPackage.eINSTANCE.getLZOSDataSetMemberOnlineState();
	}

	@Override
	public void doRefresh(int depth, IProgressMonitor monitor) {

		IPhysicalResource physicalResource = getPhysicalResource();
		ILogicalResource logicalResource = getLogicalResource();

		if (physicalResource != null) {

			// If the physical member has no parent PDS, anchor it on the physical PDS
			// of the logical parent and mark it stale so that the PDS gets refreshed.
			ZOSPartitionedDataSet pds = ((ZOSDataSetMember) physicalResource).getDataset();
			// Member objects created on the fly may lack a parent PDS. Marking the member stale
			// forces refreshPDS below, so the borrowed PDS is looked up fresh from the catalog.
			if (pds == null) {
				if (logicalResource.getLogicalParent() instanceof LZOSPartitionedDataSet) {
					LZOSPartitionedDataSet lPds = (LZOSPartitionedDataSet) logicalResource.getLogicalParent();
					pds = (ZOSPartitionedDataSet) lPds.getPhysicalResource();
					physicalResource.setStale(true);
				}
			}
			if (pds != null) {

				// A staleness level of 2 forces a refresh even when the physical member itself is
				// not marked stale.
				if (physicalResource.isStale() || logicalResource.getStalenessLevel() == 2) {
					pds = refreshPDS(pds);
				}
				if (pds != null) {
					// Re-resolved by name against the possibly new PDS object, because the
					// refreshed PDS can hold new member objects. The result may be null if the
					// member is gone on the host.
					physicalResource = (IPhysicalResource) pds.findMember(physicalResource.getName());
					setPhysicalResource(physicalResource);

					// Loop through all logical members in the same subproject and
					// lower the staleness level of the other members of the same PDS.
					ILogicalContainer logicalParent = logicalResource.getLogicalParent();
					if (logicalParent instanceof ILogicalSubProject) {
						ILogicalSubProject logicalSubProject = (ILogicalSubProject) logicalParent;
						List projectMembers = logicalSubProject.getChildren();
						for (Iterator iterator = projectMembers.iterator(); iterator.hasNext();) {
							Object otherLogicalResource = iterator.next();
							// Siblings in the same PDS were just refreshed with it, so a forced
							// refresh (2) is lowered to an ordinary one (1) and the PDS is not
							// fetched again for each of them.
							if (otherLogicalResource instanceof LZOSDataSetMember && otherLogicalResource != logicalResource) {
								LZOSDataSetMember otherSparseMember = (LZOSDataSetMember) otherLogicalResource;
								ZOSDataSetMember osmZosRes = (ZOSDataSetMember) otherSparseMember.getPhysicalResource();
								if (osmZosRes != null) {
									// Identity comparison: only members that point at this exact
									// PDS object are affected.
									if (osmZosRes.getDataset() == pds) {
										if (otherSparseMember.getStalenessLevel() == 2) {
											otherSparseMember.setStalenessLevel(1);
										}
									}
								}
							}
						}
					}
				} else {
					LogUtil.log(IStatus.ERROR, "LZOSDataSetMemberOnlineStateImpl::doRefresh - No pds found for physical resource " + physicalResource, "com.ibm.ftt.projects.zos");
					physicalResource = null;
				}
			} else {
				String msg = "No pds found for physical resource " + physicalResource;
				physicalResource = null;

				/*
				 * If the member belongs to a file that the subproject has replaced,
				 * the missing PDS is expected and the message is suppressed.
				 */
				if (logicalResource.getLogicalParent() instanceof ILogicalSubProject) {
					// Any subproject parent is assumed to be an LZOSSubProjectImpl.
					LZOSSubProjectImpl parent = (LZOSSubProjectImpl) logicalResource.getLogicalParent();

					// The path is expected to hold at least two "/" segments. Fewer segments make
					// nextToken throw NoSuchElementException.
					StringTokenizer physicalPath = new StringTokenizer(getPhysicalResourcePathName(), "/"); //$NON-NLS-1$
					IPath path = new Path(physicalPath.nextToken());
					path = path.append(physicalPath.nextToken());
					if (parent.isReplacedFile(path)) {
						// Returning here also skips the staleness reset below, so the member keeps
						// its level.
						return;
					}
				}

				LogUtil.log(IStatus.ERROR, "LZOSDataSetMemberOnlineStateImpl::doRefresh - " + msg, "com.ibm.ftt.projects.zos");
			}

			// Always reset the staleness level once complete
			logicalResource.setStalenessLevel(0);

		} else {

			// physical resource was already determined to be null
			if (((LZOSResource) logicalResource).isMigrated()) {
				// Migrated or offline members get a parent subscription on the PDS, so a later
				// change to the PDS, such as a recall, can reach this member.
				IPhysicalResource pds = getPDSFromPath();
				if (pds != null) {
					pds.getResourcePublisher().subscribe(new LZOSResourceParentSubscription(getLogicalResource()));
				}
			} else if (((LZOSResource) logicalResource).isOfflineVolume()) {
				IPhysicalResource pds = getPDSFromPath();
				if (pds != null) {
					pds.getResourcePublisher().subscribe(new LZOSResourceParentSubscription(getLogicalResource()));
				}
			}
		}
	}

	/**
	 * Refresh the PDS that this member belongs to so that it can be synced up with the host
	 */
	private ZOSPartitionedDataSet refreshPDS(ZOSPartitionedDataSet pds) {
		LZOSPartitionedDataSet lPds = null;
		ZOSCatalog catalog = ((ZOSDataSet) pds).getCatalog();
		// A member with no catalog falls back to the root of the member's system, which is assumed
		// to be the catalog.
		if (catalog == null) {
			IOSImage system = ((LZOSDataSetMemberImpl) getLogicalResource()).getSystem();
			catalog = (ZOSCatalog) system.getRoot();
		}
		if (catalog != null) {

			// A forced-stale member marks the catalog stale as well
			if (getLogicalResource().getStalenessLevel() == 2) {
				catalog.setStale(true);
			}

			// Update the dataset which may now have changed
			pds = (ZOSPartitionedDataSet) catalog.findMember(pds.getName());

			// Update the dataset on the logical PDS that this logical member belongs to
			if (getLogicalResource().getLogicalParent() instanceof LZOSPartitionedDataSet) {
				lPds = (LZOSPartitionedDataSet) getLogicalResource().getLogicalParent();
				if (lPds != null) {
					IRemoteResourceState state = ((IRemoteResource) lPds).getState();
					// An offline logical PDS keeps its local physical resource, so a host object
					// never replaces it.
					if (state.isOnline()) {
						lPds.setPhysicalResource(pds);
					}
				}
			}

		} else {
			LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataSetOnlineStateImpl::refreshPDS - No catalog found for pds " + pds, "com.ibm.ftt.projects.zos");
		}

		return pds;
	}

	/**
	 * Override doRename to only continue when there is a physical resource to work with
	 * in order to prevent null pointer exceptions
	 * @param newName
	 */
	public void doRename(String newName) {
		IPhysicalResource physicalResource = getPhysicalResource();
		// new names may be the same name but different case
		if ((physicalResource != null) && !newName.equalsIgnoreCase(physicalResource.getName())) {
			try {
				super.doRename(newName);
			} catch (OperationFailedException e) {
				// A failed rename is only printed and does not reach the caller.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Override doDelete to only continue when there is a physical resource to work with
	 * in order to prevent null pointer exceptions
	 */
	public void doDelete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
		IPhysicalResource physicalResource = getPhysicalResource();
		// With no physical resource the delete quietly does nothing.
		if (physicalResource != null) {
			super.doDelete(force, monitor);
		}
	}

	/**
	 * Override getPhysicalResource to add support for looking for on-the-fly MVS Dataset Members from path.
	 */
	public IPhysicalResource getPhysicalResource() {
		IPhysicalResource physicalResource = super.getPhysicalResource();
		ILogicalResource logicalResource = getLogicalResource();

		if (physicalResource == null) {
			// Mark the logical resource stale so that the lookup goes to the finder
			if (logicalResource.getStalenessLevel() == 0) {
				logicalResource.setStalenessLevel(1);
			}
			physicalResource = getPhysicalResource(getPhysicalResourceSystemName(), getPhysicalResourcePathName());
			if (physicalResource != null) {
				setPhysicalResource(physicalResource);
				return physicalResource;
			}
		} else {
			return physicalResource;
		}

		// do not try and populate the physical resource if the logical resource is
		// migrated, offline, not online, or the logical subproject system is not connected yet
		if (((LZOSResource) logicalResource).isMigrated()) {
			return null;
		}

		if (((LZOSResource) logicalResource).isOfflineVolume()) {
			return null;
		}

		if (!((LZOSResource) logicalResource).getState().isOnline()) {
			return null;
		}

		// Only the first system of the subproject is checked. The array is assumed to be
		// non-empty.
		if (!logicalResource.getSubProject().getSystems()[0].isConnected()) {
			return null;
		}

		IPhysicalResource res = getPDSFromPath();
		if (res instanceof ZOSPartitionedDataSet) {
			// While the PDS is being recalled the member is neither looked up nor removed, so a
			// recall in progress never deletes the logical member.
			if (((ZOSDataSetImpl) res).isRecalling()) {
				return null;
			}
			Trace.trace(this, "com.ibm.ftt.projects.core", 1, NLS.bind("LZOSDataSetMemberOnlineState::getPhysicalResource - Trying to use the physical PDS {0} to find the physical member {1}", res.getName(), logicalResource.getName())); //$NON-NLS-1$ //$NON-NLS-2$
			physicalResource = (IPhysicalResource) ((ZOSPartitionedDataSet) res).findMember(logicalResource.getName());
			if (physicalResource != null) {
				setPhysicalResource(physicalResource);
				return physicalResource;
			} else {
				// the physical resource was not found, so remove this logical resource
				internalSelfRemove(logicalResource);
				return null;
			}
		} else {
			// the physical resource was not found, so remove this logical resource
			internalSelfRemove(logicalResource);
			return null;
		}

	}

	/**
	 * @param logicalResource
	 */
	private void internalSelfRemove(ILogicalResource logicalResource) {
		LogUtil.log(IStatus.ERROR, "LZOSDataSetMemberOnlineState::internalSelfRemove - Physical file not found for " + physicalResourceName + ".  " + //$NON-NLS-1$   //$NON-NLS-2$
				"The corresponding logical resource will be removed from "  //$NON-NLS-1$
				+ "parent " + getLogicalResource().getLogicalParent(), "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$

		// An unsupported removal is only logged, and the caller still gets null.
		try {
			logicalResource.remove();
		} catch (UnsupportedOperationException e) {
			LogUtil.log(IStatus.ERROR, "LZOSDataSetMemberOnlineState::internalSelfRemove - UnsupportedOperationException was raised when trying to remove " + physicalResourceName, "com.ibm.ftt.projects.zos");
		}
	}

	/**
	 * Override the setPhysicalResource method so that the method of determining which subservice of the resource publisher manager to use depends on the physical
	 * resource that is set
	 * @param newPhysicalResource
	 */
	public void setPhysicalResource(IPhysicalResource newPhysicalResource) {

		// Setting the same instance again does nothing, so subscriptions and adapters are not
		// added twice by repeated calls.
		if (_physicalResource != newPhysicalResource) {
			super.setPhysicalResource(newPhysicalResource);

			if (null != newPhysicalResource && newPhysicalResource instanceof ZOSDataSetMember) {
				ZOSPartitionedDataSet pds = ((ZOSDataSetMember) newPhysicalResource).getDataset();
				if (pds != null && getLogicalResource() != null) {
					((LZOSResource) getLogicalResource()).setMigrated(pds.isMigrated());
					((LZOSResource) getLogicalResource()).setOfflineVolume(pds.isOfflineVolume());

					// The name-based subscription is dropped once a real member with a parent PDS
					// is known. Events then come through the member's and the PDS's own
					// publishers.
					NameBasedZOSResourcePublisherManager.getResourcePublisher().unsubscribe(getLogicalResource());
					newPhysicalResource.getResourcePublisher().subscribe(new LZOSResourceSubscription(getLogicalResource()));

					pds.getResourcePublisher().subscribe(new LZOSResourceParentSubscription(getLogicalResource()));
				}

				EList list = ((AbstractPhysicalResource) newPhysicalResource).eAdapters();
				boolean duplicateNotifiers = false;
				// The presence of a ResourceListenerAdapter for this logical resource means all
				// four adapters were already attached, so none are added again. The check looks
				// only at the member, so PDS adapters can still pile up if the member was
				// reattached without its adapter.
				for (int i = 0; i < list.size(); i++) {
					Adapter adapter = (Adapter) list.get(i);
					if (adapter instanceof ResourceListenerAdapter) {
						if (getLogicalResource() != null) {
							if (getLogicalResource().equals(((ResourceListenerAdapter) adapter).getLogicalResource())) {
								duplicateNotifiers = true;
								break;
							}
						}
					}
				}

				if (!duplicateNotifiers) {
					ResourceListenerAdapter notifier = null;
					notifier = new ResourceListenerAdapter(getLogicalResource());
					((AbstractPhysicalResource) newPhysicalResource).eAdapters().add(notifier);
					// Only the generic listeners are registered through addNewNotifier. The
					// z/OS-specific adapters are attached but not registered.
					addNewNotifier((Notifier) newPhysicalResource);

					ResourceParentListenerAdapter parentNotifier = null;
					parentNotifier = new ResourceParentListenerAdapter(getLogicalResource());
					if (pds != null) {
						((AbstractPhysicalResource) pds).eAdapters().add(parentNotifier);
						addNewNotifier((Notifier) pds);
					}

					ZOSResourceListenerAdapter zNotifier = null;
					zNotifier = new ZOSResourceListenerAdapter(getLogicalResource());
					((AbstractPhysicalResource) newPhysicalResource).eAdapters().add(zNotifier);

					ZOSResourceParentListenerAdapter zParentNotifier = null;
					zParentNotifier = new ZOSResourceParentListenerAdapter(getLogicalResource());
					if (pds != null) {
						((AbstractPhysicalResource) pds).eAdapters().add(zParentNotifier);
					}
				}
			}
		}
	}

	protected IPhysicalResource getPhysicalResource(String systemName, String srcKey) {

		// Separators are "(", ")", "/", "\" and "*", so "A.B.C(MEM)" gives the tokens "A.B.C" and
		// "MEM". Anything after the second token is ignored, and a missing token leaves the name
		// null.
		StringTokenizer st = new StringTokenizer(srcKey, "()/\\*", false); //$NON-NLS-1$

		// <PDS name>(<Member name>)
		// struct id on Member name

		String dataSetNameParm = st.hasMoreTokens() ? st.nextToken() : null; // PDS name

		String memberName = st.hasMoreTokens() ? st.nextToken() : null; // Member name
		if (memberName != null) {
			// Only the member token is cut at its first dot, so "MEM.X1" becomes "MEM". The PDS
			// name keeps its own dots.
			int i = memberName.indexOf('.');
			if (i > -1) {
				// strip off struct id
				memberName = memberName.substring(0, i);
			}
		}

		// ask ZOS Factory for the physical resource for this PDSM
		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		identifier.setDataSetName(dataSetNameParm);
		identifier.setMemberName(memberName);
		identifier.setSystem(systemName);
		IPhysicalResource pResource = null;
		// A stale resource skips the in-memory model and goes straight to the finder. The
		// staleness level is cleared only when the finder returns something, so a failed lookup
		// stays stale and is retried next time.
		if (getLogicalResource().getStalenessLevel() != 0) {
			pResource = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
			if (pResource != null) {
				getLogicalResource().setStalenessLevel(0);
			}
			return pResource;
		}
		// When not stale, the model is tried first and the finder is the fallback. The level is
		// reset even if the fallback also returns null.
		pResource = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResourceInModel(identifier);
		if (pResource == null) {
			pResource = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
			getLogicalResource().setStalenessLevel(0);
		}

		return pResource; // actual or null
	}

	public IPhysicalResource getPDSFromPath() {
		return getPDSFromPath(getPhysicalResourceSystemName(), getPhysicalResourcePathName());
	}

	public IPhysicalResource getPDSFromPath(String systemName, String srcKey) {
		// Unlike the member lookup, backslash is not a separator here. Only the first token, the
		// PDS name, is used, and the member name stays null, so the identifier names the data set
		// itself.
		StringTokenizer st = new StringTokenizer(srcKey, "()/*", false); //$NON-NLS-1$

		// <PDS name>(<Member name>)

		String dataSetNameParm = st.hasMoreTokens() ? st.nextToken() : null; // PDS name

		String memberName = null;

		// ask ZOS Factory for the physical resource for this PDS
		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		identifier.setDataSetName(dataSetNameParm);
		identifier.setMemberName(memberName);
		identifier.setSystem(systemName);
		IPhysicalResource pResource = null;
		// Stale lookups bypass the model, as in the member lookup, but the staleness level is left
		// untouched here.
		if (getLogicalResource().getStalenessLevel() != 0) {
			pResource = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
			return pResource;
		}
		pResource = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResourceInModel(identifier);
		if (pResource == null) {
			pResource = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
		}

		return pResource; // actual or null
	}

	/**
	 * Sets the contents of the physical member, passing on the force flag.
	 * @param source
	 * @param force
	 * @param monitor
	 * @throws OperationFailedException
	 */
	public void doSetContents(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		IPhysicalResource pRes = getPhysicalResource();
		if (pRes != null && pRes instanceof IPhysicalFile) {
			IPhysicalFile pFile = (IPhysicalFile) pRes;
			pFile.setContents(source, force, monitor);
		} else {
			String msg = NLS.bind("LZOSDataSetMemberOnlineState:doSetContents - invalid physical resource", ""); //$NON-NLS-1$ //$NON-NLS-2$
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");//$NON-NLS-1$
			// All three overloads fail the same way when the member cannot be resolved or is not a
			// file.
			throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos", 536870942);//$NON-NLS-1$
		}
	}

	/**
	 * Sets the contents of the physical member, passing on the force flag.
	 * @param source
	 * @param force
	 * @param encoding
	 * @param monitor
	 * @throws OperationFailedException
	 */
	public void doSetContents(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		IPhysicalResource pRes = getPhysicalResource();
		if (pRes != null && pRes instanceof IPhysicalFile) {
			IPhysicalFile pFile = (IPhysicalFile) pRes;
			pFile.setContents(source, force, encoding, monitor);
		} else {
			String msg = NLS.bind("LZOSDataSetMemberOnlineState:doSetContents - invalid physical resource", ""); //$NON-NLS-1$ //$NON-NLS-2$
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");//$NON-NLS-1$
			throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos", 536870942);//$NON-NLS-1$
		}
	}

	/**
	 * Sets the contents of the physical member, passing on the force flag.
	 * @param hostCodepage
	 * @param source
	 * @param force
	 * @param encoding
	 * @param monitor
	 * @throws OperationFailedException
	 */
	public void doSetContents(String hostCodepage, InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		IPhysicalResource pRes = getPhysicalResource();
		if (pRes != null && pRes instanceof IPhysicalFile) {
			IPhysicalFile pFile = (IPhysicalFile) pRes;
			pFile.setContents(hostCodepage, source, force, encoding, monitor);
		} else {
			String msg = NLS.bind("LZOSDataSetMemberOnlineState:doSetContents - invalid physical resource", ""); //$NON-NLS-1$ //$NON-NLS-2$
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");//$NON-NLS-1$
			throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos", 536870942);//$NON-NLS-1$
		}
	}

	public InputStream doGetContents(boolean force) throws OperationFailedException {
		IPhysicalResource pRes = getPhysicalResource();
		// As in doSetContents, a missing member gives an OperationFailedException. There is no type
		// check here, so a resource that is not a file gives a ClassCastException.
		if (pRes == null) {
			String msg = NLS.bind("LZOSDataSetMemberOnlineState:doGetContents - invalid physical resource", ""); //$NON-NLS-1$ //$NON-NLS-2$
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");//$NON-NLS-1$
			throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos", 536870942);//$NON-NLS-1$
		}
		IPhysicalFile pFile = (IPhysicalFile) pRes;
		InputStream is = null;

		is = pFile.getContents(force);

		return is;
	}

	/**
	 * Overridden to contribute this state's specific goOffline implementation.
	 */
	public void goOffline() {
		LZOSDataSetMember member = (LZOSDataSetMember) this.getLogicalResource();
		LZOSDataSetMemberOfflineStateImpl offlineState = new LZOSDataSetMemberOfflineStateImpl();
		offlineState.setLogicalResource(member);
		offlineState.setOnline(false);
		IFile efsFile = (IFile) ((LZOSDataSetMemberImpl) member).getEFSResource();
		EclipsePhysicalResourceFactoryImpl factory = (EclipsePhysicalResourceFactoryImpl) EclipsePhysicalResourceFactory.eINSTANCE;
		IPhysicalResource physicalResource = factory.createPhysicalResource(efsFile);
		// Persisted sync information is reset against the current online member before this state
		// lets go of it.
		LogicalFSSyncUtils.resetPersistedInformation(efsFile, null, getPhysicalResource());
		if (((IRemoteWorker) member).isDownload()) {
			// push any sosi properties down to the local file
			((LZOSResourceImpl) member).setupSOSIProperties(member.getLogicalParent(), efsFile, getPhysicalResource());
			// push any editor properties down to the local file
			((LZOSResourceImpl) member).setupEditorProperties(efsFile, getPhysicalResource());

			((LZOSResourceImpl) member).setupOfflineCharSetProperties(member.getLogicalParent(), efsFile, getPhysicalResource());

			MVSFileMapping mapping = member.getMVSFileMapping();
			String localCodepage = null;

			if (mapping != null) {
				localCodepage = mapping.getLocalCodePage();
			}

			// set the encoding of the efs file and the local file
			if (localCodepage != null) {
				try {
					// The mapped code page is turned into a text file encoding, and both the EFS
					// file and the local copy get that encoding.
					localCodepage = CodepageUtil.getTextFileEncoding(localCodepage);
					if (efsFile != null) {
						// A null EFS file is checked here but not at line 563, which would fail
						// with a NullPointerException there.
						efsFile.setCharset(localCodepage, new NullProgressMonitor());
					}
                    IFile localFile = ((LZOSResourceImpl)member).getLocalFile();
                    if( localFile != null ) {
                        localFile.setCharset(localCodepage, new NullProgressMonitor());
                    }
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
		}

		offlineState.setPhysicalResource(physicalResource);
		offlineState.setPhysicalResourceName(getPhysicalResourceName());
		offlineState.setPhysicalResourceSystemName(getPhysicalResourceSystemName());
		offlineState.setPhysicalResourcePathName(efsFile.getFullPath().toString());
		// The member switches to the offline state before this state clears its own physical
		// resource, so the logical resource never sits without a state.
		member.setState(offlineState);

		// Clear the physical resource of this online state
		setPhysicalResource(null);

		((LZOSDataSetMemberImpl) member).setLastState(this);

	}

	/**
	 * Overridden to contribute this state's specific goOnline implementation.
	 */
	public void goOnline() {
		// nothing so far
	}

} //LZOSDataSetMemberOnlineStateImpl
