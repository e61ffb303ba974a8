/*
 * Keeps a local model of a partitioned data set's members in step with the remote MVS resource
 * behind it, and serves member lookups, filtered listings and member operations. findMember first
 * scans the cached member list and falls back to doRefresh when it misses or the data set is
 * stale. doRefresh queries the host, copies the remote member list and hands it to syncUpZOSModel,
 * which rebinds surviving local members and drops vanished ones. The members list and memberMap
 * are created lazily and shared between threads, so code that walks the list holds its monitor or
 * works on a copy. Delete and rename wait out pending member locks, may lock every member through
 * LockManager, delegate to the superclass and unlock in a finally block.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IMember;
import com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.impl.PartitionedDataSet;
import com.ibm.ftt.resources.zos.shadow.ShadowUtil;
import com.ibm.ftt.resources.zos.util.LockEntry;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.util.MemberNamePatternMatcher;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.rse.mvs.util.MVSUtilResources;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.dstore.core.util.StringCompare;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.messages.SystemMessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Physical z/OS partitioned data set holding data set members.
 *
 */
public class  ZOSPartitionedDataSet extends ZOSDataSet 
	implements IZOSPartitionedDataSet, com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet  {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Created on first use by getMembers. Walkers either hold this list's monitor or take a copy
	 * under it, because other threads may add or remove entries while a refresh runs.
	 */
	protected List<IAbstractResource> members = null;
	/**
	 * findMemberInLocal reads this map by member name without extension. syncUpZOSModel removes
	 * the keys of members that the host no longer reports.
	 */
	protected Map memberMap = null; // <String, ZOSResource>
	

	/**
	 * Set by startGetChildren and cleared by endGetChildren. members(filter, refresh) brackets its
	 * remote refresh with these two calls so that isGettingChildren can report it.
	 */
	private boolean fIsGettingChildren;	
	
	protected ZOSPartitionedDataSet() {
		super();
	}
	
	public Object getAdapter(Class adapter) {

		// The result comes entirely from the platform adapter manager, so the supported
		// adaptations are those of the registered adapter factories.
		return Platform.getAdapterManager().getAdapter(this, adapter);

	}
	
	public List<IAbstractResource> getMembers() {
		// Never returns null, so callers can always synchronize on the returned list; setMigrated
		// clears this same instance rather than replacing it.
		if (members == null) {
			members = new ArrayList<IAbstractResource>();
		}
		return members;
	}
	
	public Map getMemberMap() {
		// Lazily created like the member list, so callers never get null.
		if (memberMap == null) {
			memberMap = new HashMap<String, ZOSResource>();
		}
		return memberMap;
	}
	
	
	
	/* ***********************
	 * MEMBER MANAGEMENT 
	 * ***********************/

	public boolean exists(IPath path) {
		// Goes through findMember, so this check may query the host when the member is not cached
		// or the data set is stale.
		IAdaptable adaptable = findMember(path);
		if (adaptable != null) {
			return true;
		}
		return false;
	}

	public IAdaptable findMember(IPath path) {	
		
		// The string form keeps a leading generation prefix such as "3/PROG", which findMember
		// handles.
		return findMember(path.toString());
	}

	/**
	 * @param name name of the member with extension (if applicable). May be specified as a relative 
	 * path relative to this file.
	 */
	public synchronized IAdaptable findMember(String name) {		
		// No progress monitor is passed to any remote query this triggers.
		return findMember(name, null);
	}
	
	public synchronized IAdaptable findMember(String name, IProgressMonitor monitor) {
		
		// Shortcut if obviously asking for a "."name
		if (name.startsWith(".")) {
			// Names starting with a dot are rejected at once, without searching or contacting the
			// host.
			return null;	
		}
		boolean isMemberGeneration = false;
		int genNumber = 0;
		// A leading "N/" selects generation N. For example, "3/PROG.cbl" gives genNumber 3 and
		// searches for "PROG.cbl". "0/PROG" or "x/PROG" has its prefix stripped, but
		// isMemberGeneration stays false, so the member itself is returned.
		int index = name.indexOf('/');
		if (index >= 0) {
			try {
				genNumber = Integer.parseInt(name.substring(0, index));
				isMemberGeneration = genNumber > 0;
			}
			catch (Exception e) {
				genNumber = 0;
				isMemberGeneration = false;
			}
			name = name.substring(index+1);
		}

		// When this preference is on, a case-sensitive pass runs first, so an exact-case member
		// wins over one that differs only in case.
		boolean allowNonStandardMember = 
			PBResourceMvsUtils.getPreferenceStore().
				getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard");
		IAdaptable member = null;
		List members = getMembers();
		synchronized (members) {
			if (allowNonStandardMember) {
			    // search for exact match
				member = parseList(members, name, true);
			}
			if (member == null) {
			    // search for non-case sensitive match
				member = parseList(members, name, false);
			}
			
		}
		// A stale data set is refreshed even on a cache hit, and the search reruns on the
		// refreshed copy. So a member deleted on the host now yields null instead of the cached
		// entry.
		if (member == null || isStale()) {
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, "ZOSPartitionedDataSetImpl#findMember - Calling doRefresh() for member " + name);
			// The member name is the refresh filter, so only matching members are queried;
			// doRefresh drops any extension, and it returns a snapshot copy of the member list.
			members = doRefresh(name, monitor);
			if (allowNonStandardMember) {
				// search for exact match
				member = parseList(members, name, true);
			}
			if (member == null) {
			    // search for non-case sensitive match
				member = parseList(members, name, false);
			}
		}
		if (isMemberGeneration && member != null) {
			// parseList only returns IZOSDataSetMember instances, so this cast holds;
			// findGeneration decides what a missing generation yields.
			return ((IZOSDataSetMember)member).findGeneration(genNumber);
		}
		else {
			return member;
		}
	}

	/**
	 * Should use only if you know the members is shown on ZOS model
	 * Example: you are from notification of new member created, and you want to find an existing member
	 */
	public synchronized IAdaptable findMemberInModel(String name) {
		// Shortcut if obviously asking for a "."name
		if (name.startsWith(".")) {
			return null;	
		}

		// Runs the same two-pass search as findMember but never refreshes and ignores any
		// generation prefix, so a member not yet loaded gives null.
		boolean allowNonStandardMember = 
			PBResourceMvsUtils.getPreferenceStore().
				getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard");
		IAdaptable member = null;
		List members = getMembers();
		synchronized (members)
		{
			if (allowNonStandardMember) {
			    // search for exact match
				member = parseList(members, name, true);
			}
			if (member == null) {
			    // search for non-case sensitive match
				member = parseList(members, name, false);
			}
		}
		return member;
	}
	
	/**
	 * findMemberInLocal
	 * Just search in local model for member.  It won't query remote to see if it exists or not.
	 * 
	 * @param name member name, with or without extension
	 */
	public IAdaptable findMemberInLocal(String name) {		
		
		// Shortcut if obviously asking for a "."name
		if (name.startsWith(".")) {
			return null;	
		}
		// Only the last extension is removed: "PROG.cbl" becomes "PROG", and "A.B.C" becomes
		// "A.B". parseList instead cuts at the first dot, which would give "A".
		int pos = name.lastIndexOf('.');
		String nameWithoutExtension = name;
		if (pos > 0) {
			nameWithoutExtension = name.substring(0, pos);
		}
		// This reads only memberMap. It scans no list and makes no remote query, and returns null
		// when the map has no entry.
		return (IAdaptable) getMemberMap().get(nameWithoutExtension);
	}
	
	public IAdaptable createMemberInLocal(String name, String attribute) {
		// Builds the member model through createMemberModel and memberCreated without any putFile
		// call, syncs the local model with the remote list, then looks the name up in memberMap.
		IAdaptable member = null;
		List files = null;
		List oldFiles = new ArrayList();

		IMVSResource mvsResource = getMvsResource();
		if (mvsResource instanceof IPartitionedDataSet) {
			try {
				IMember mImpl = ((PartitionedDataSet)mvsResource).createMemberModel(name);
				AbstractMVSResource mres = (AbstractMVSResource) mImpl;
				// initFile is applied only when an attribute string is supplied.
				if (attribute != null) {
					mres.initFile(attribute);
				}
				((PartitionedDataSet)mvsResource).memberCreated(mImpl);
				
			} catch (Throwable e) {
				// Creation failures are logged and swallowed. Syncing and lookup still run, so the
				// caller sees null when no local member exists.
				LogUtil.log(IStatus.ERROR,e.toString(),"com.ibm.ftt.resources.zos", e);
				e.printStackTrace();
			}
			
			files = ((IPartitionedDataSet)mvsResource).getMember();
			// Working with a copy of the array list so that when the resync the length of the array list can not be modified
			// by another thread
			synchronized (files) {
				// The copy lets syncUpZOSModel iterate without holding the remote list's lock.
				files = new ArrayList(files);
			}
		}
		
		// When the MVS resource is not a partitioned data set, files is still null and
		// syncUpZOSModel returns at once.
		syncUpZOSModel(files);

		member = findMemberInLocal(name);
		return member;
	}

	
	/**
	 * @param members list of AbstractRemoteResources
	 * @param name name of member to find (may be unqualified name)
	 */
	private IAdaptable parseList(List members, String name,
			boolean caseSensitive) {
		
		// Returns the first IZOSDataSetMember in list order whose full name matches, or whose name
		// without extension matches the text before the first dot of name. For example, "PROG.cbl"
		// matches a member "PROG.cob" through "PROG", and the case-insensitive pass also matches
		// "prog". An empty list returns null.
		IAdaptable member = null;
		synchronized (members) {
			if (members.size() > 0) {
				int ix = name.indexOf(".");
				// Because the test is ix > 0, a name beginning with a dot is compared whole.
				String nameWithoutExtension = ix > 0 ? name.substring(0, ix) : name;
	
				for (int i = 0; i < members.size(); i++) {
					Object next = members.get(i);
					// Entries that are not data set members are skipped.
					if (next instanceof IZOSDataSetMember) {
						if(caseSensitive)
						{
							if (((IZOSDataSetMember)next).getName().equals(name)) {
								member = (IAdaptable) next;
							}
							else if (((IZOSDataSetMember)next).getNameWithoutExtension().equals(nameWithoutExtension)) {
								member = (IAdaptable) next;
							}
						}
						else
						{
							if (((IZOSDataSetMember)next).getName().equalsIgnoreCase(name)) {
								member = (IAdaptable) next;
							}
							else if (((IZOSDataSetMember)next).getNameWithoutExtension().equalsIgnoreCase(nameWithoutExtension)) {
								member = (IAdaptable) next;
							}
						}
						if (member != null) {
							break;
						}
					}
				}
			}
		}
		return member;
	}

	public IAdaptable[] members() {
		// Uses the "*" filter and allows a refresh.
		return members(true);
	}

	public IAdaptable[] members(boolean refresh) {
		// The "*" filter lets doRefresh clear the stale flag after the query.
		return members("*", refresh);
	}
	
	public IAdaptable[] members(String filter, boolean refresh) {
		// Working with a copy of the array list so that when the resync the length of the array list can not be modified
		// by another thread
		List files = getMembers();
		synchronized (files) {
			// The snapshot is what gets filtered, so concurrent changes to the shared list do not
			// disturb the loop below.
			files = new ArrayList(files);
		}

		boolean fullFilled = fullFilled();
		// A refresh happens only when refresh is true and the snapshot is empty, stale, or differs
		// in size from the remote member count. For example, 10 local members against a remote
		// count of 12 triggers a query.
		if ((files.size() == 0 || isStale() || !fullFilled) && refresh) {
			startGetChildren();
			// The filter is passed to the remote query, and the returned snapshot replaces the
			// earlier copy.
			files = doRefresh(filter, null);
			
			endGetChildren();
		}
		IMVSResource mvsRes = getMvsResource();
		if (mvsRes instanceof IPartitionedDataSet) {
			List mvsMembers = ((IPartitionedDataSet)mvsRes).getMember();
			synchronized (mvsMembers) {
				Iterator iter = mvsMembers.iterator();
				while (iter.hasNext()) {
					Object obj = iter.next();
					if (obj instanceof IMember) {
						String ext = ((IMember)obj).getExtension();
					}
				}
			}
		}

		MemberNamePatternMatcher matcher = null;
		// A filter containing "?" goes to MemberNamePatternMatcher when the miner reports "9.1" or
		// later; every other filter goes through StringCompare.compare with its third argument
		// true.
		if (filter.contains("?") && mvsRes.isMinerSince("9.1")) {
			matcher = new MemberNamePatternMatcher(filter, false);
		}
		
		synchronized (files) {
			ArrayList<IAdaptable> results = new ArrayList<IAdaptable>();
			// Matching uses the member name without extension, so a filter never has to account
			// for extensions.
			for (int i = 0; i < files.size(); i++) {
				Object obj = files.get(i);
				if (obj instanceof IZOSDataSetMember) {				
					IZOSDataSetMember mem = (IZOSDataSetMember)obj;

					String name = mem.getNameWithoutExtension();
					if (matcher != null) {
						if (matcher.matches(name)) {
							results.add(mem);
						}							
					}
					else if (StringCompare.compare(filter, name, true)) {
						results.add(mem);
					}
				}
			}
			return (IAdaptable[]) results.toArray(new IAdaptable[results.size()]);
		}
	}
	
	/**
	 * doRefresh
	 * Private method that goes out to remote and refresh the members from MVS,
	 * then syncs them into this ZOSResource.
	 * 
	 * @param filterString member filter; any extension is ignored
	 * @return a copy of the current member list
	 */
	private List doRefresh(String filterString, IProgressMonitor monitor)	{
		
		// Held true while this refresh runs, so refresh(depth, monitor) does not start a nested
		// doRefresh.
		_refreshing = true;

		// Cuts at the first dot: "PROG.cbl" becomes "PROG" and "*.cbl" becomes "*".
		int index = filterString.indexOf(".");
		if (index > -1) {
			filterString = filterString.substring(0,index);
		}

		List files = null;

		IMVSResource mvsResource = getMvsResource();
		if (mvsResource instanceof IPartitionedDataSet) {
			try {
				PartitionedDataSet pds = (PartitionedDataSet)mvsResource;
				// queryMembers updates the partitioned data set's own member list, which is read
				// further down.
				pds.queryMembers(filterString, monitor);
			} catch (RemoteFileException e) {
				LogUtil.log(IStatus.ERROR,e.toString(),"com.ibm.ftt.resources.zos", e);
				boolean showDialog = false;
				// The error dialog appears only when MVSTreeContentProvider.getChildren is on the
				// current call stack. Other callers get just the log entry.
				StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
				for (StackTraceElement stack : stacks) {
					String stackStr = stack.toString();
					if (stackStr.contains("MVSTreeContentProvider.getChildren")) {
						showDialog = true;
						break;
					}
				}
				if (showDialog) {
					String excMsg = e.getMessage();
					if ((excMsg == null) || (excMsg.length() == 0))
						excMsg = "Exception " + e.getClass().getName(); //$NON-NLS-1$
					SystemMessage sysMsg = RSEUIPlugin.getPluginMessage("RSEG1066"); //$NON-NLS-1$
					sysMsg.makeSubstitution(excMsg);
					Shell shell = ZosPlugin.getActiveWorkbenchShell();
					final SystemMessageDialog msgDlg = new SystemMessageDialog(shell, sysMsg);
					msgDlg.setException(e);
					
					Display display = PlatformUI.getWorkbench().getDisplay();
					// syncExec runs the dialog on the UI thread and blocks this thread until the
					// dialog closes.
					display.syncExec(new Runnable() {
						public  void run() {
							msgDlg.open();
						}
					});
				}
			} catch (InterruptedException e) {
				LogUtil.log(IStatus.ERROR,e.toString(),"com.ibm.ftt.resources.zos", e);
			}
		
			// Read even after a failed query, so the local model follows the latest remote list
			// either way.
			files = ((IPartitionedDataSet)mvsResource).getMember();
			// Working with a copy of the array list so that when they resync the length of the array list can not be modified
			// by another thread
			synchronized (files) {
				files = new ArrayList(files);
			}
		}

		
		syncUpZOSModel(files);
		
		// Only a full "*" query clears staleness, since a filtered query may not have seen every
		// member. setStale(false) also pushes the change to the members.
		if (filterString.equals("*")) {
			setStale(false);
		}
		
		_refreshing = false;
		
		List members = getMembers();
		ArrayList list = null;
		synchronized (members) {
			// A snapshot is returned so callers can iterate it without locking.
			list = new ArrayList(members);
		}
		return list;
	}	
	
	
	public void refresh(int depth, IProgressMonitor monitor) {
		
		try {
			// On either exception the method logs and returns early, without refreshing members or
			// publishing the event.
			IDataSet dataSet = (IDataSet)getMvsResource();
			dataSet.refresh(monitor);
		}
		catch (RemoteFileException e) {
			LogUtil.log(IStatus.ERROR,"ZOSPartitionedDataSetImpl#refresh() - Exception refreshing " + getName() + ": " + e.toString(),"com.ibm.ftt.resources.zos", e);
			return;
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.ERROR,"ZOSPartitionedDataSetImpl#refresh() - Exception refreshing " + getName() + ": " + e.toString(),"com.ibm.ftt.resources.zos", e);
			return;
		}
		// Skipped when a doRefresh is already under way, which avoids re-entering it.
		if (!_refreshing) {
			_refreshing = true;
			doRefresh("*", monitor);
			_refreshing = false;
		}

		// Subscribers are notified through a ResourceSubscriptionEvent of type 51 about this data
		// set.
		this.getResourcePublisher().publish(new ResourceSubscriptionEvent(51, this,null,null));
	}

	public void setStale(boolean stale) {
		// The default depth of 2 pushes staleness to the members.
		setStale(stale, 2);
	}
	
	/**
	 * Set stale with depth
	 * @param stale
	 * @param depth 0 for no push down, 1 for down one level, 2 for down two levels (default).
	 */
	public void setStale(boolean stale, int depth) {
		// Nothing happens when the value is unchanged, so repeated calls do not walk the members
		// again.
		if (_stale != stale) {
			// will set stale on itself
			super.setStale(stale);
			
			// first-level children
			switch (depth) {
			// Depth 0 marks only this data set.
			case 0:
				return;
				
			// Depths 1 and 2 both pass staleness to direct members only here; any deeper effect is
			// up to each member's setStale.
			case 1:
			case 2:
				List members = getMembers();
				synchronized (members) {
					for (int i = 0; i < members.size(); i++) {
						Object next = members.get(i);
						if (next instanceof IZOSDataSetMember) {
							((IZOSDataSetMember)next).setStale(stale);
						}
					} // for
				}
				break;
			// Any other depth, including negative values, marks only this data set.
			default:
				break;
			}
		}
	}

	/* ******************
	 * EVENT HANDLING 
	 * ******************/

	/**
	 * Drops local members that are no longer in the given list of MVS members and
	 * rebinds the remaining ones to their current MVS resources.
	 */
	public void syncUpZOSModel(List mvsMembers) {
		
		// Null is what callers pass when the resource is not a partitioned data set, and it means
		// there is nothing to sync.
		if (mvsMembers == null) {
			return;
		}
		
		// Still need to synchronize the members to the zOS model results
		Map existingMembers = getFoundMap();
		// With no local members there is nothing to rebind or drop. For example, local A, B and C
		// against remote A and C rebinds A and C and removes B.
		if (existingMembers.size() > 0) {
			// Remove the files that no longer exist from existing members array
			int mvsListSize = mvsMembers.size();
			for (int i = 0; i < mvsListSize; i++) {
				IMember mem = (IMember) mvsMembers.get(i);
				if (mem != null) {
					ZOSResource zRes = (ZOSResource) existingMembers.get(mem.getName());
					if (zRes != null) {
						// Refresh the mvsResource. Otherwise, the zRes refers to an old MVSResource
						if (zRes.getMvsResource() != mem) {
							zRes.setMvsResource(mem);
							LogUtil.log(IStatus.INFO,"ZOSPartitionedDataSetImpl#syncUpZOSModel() - Refreshing MVSResource for ZOSResource " + zRes.getName(),"com.ibm.ftt.resources.zos");
						}
					}
					existingMembers.remove(mem.getName());
				}
			}
			// The leftover keys are removed from memberMap; the loop goes through getMemberMap, so
			// the map exists even if it was never created before.
			Collection names = existingMembers.keySet();
			Iterator iter = names.iterator();
			while (iter.hasNext()) {
				getMemberMap().remove(iter.next());
			}
			List members = getMembers();
			synchronized (members) {
				// removeAll compares by equals against the leftover member objects.
				members.removeAll(existingMembers.values());
			}
		}
		
	}
	
	/**
	 * Builds a new map from member name without extension to member under memberMap's lock,
	 * covering only ZOSDataSetMember entries. A later entry with the same name replaces an earlier
	 * one.
	 */
	private Map getFoundMap() {
		Map memberMap = getMemberMap();
		Map foundMap = null;
		
		synchronized (memberMap) {
			foundMap = new HashMap();
			List members = getMembers();
			Iterator iter = members.iterator();
			while (iter.hasNext()) {
				Object memObj = iter.next();	
				if (memObj instanceof ZOSDataSetMember) {
					ZOSDataSetMember dsmem = (ZOSDataSetMember)memObj;
					foundMap.put(dsmem.getNameWithoutExtension(), dsmem);
				}
			}
			return foundMap;
		}		
	}
	
	/* ******************
	 * OPERATION HANDLING 
	 * ******************/
	
	
	public void create(boolean force, boolean local, IProgressMonitor monitor) {
		// This type does not support creation through this method; every call throws.
		throw new UnsupportedOperationException();
	}
	
	public void compress(boolean wait, String backup, IProgressMonitor monitor) throws OperationFailedException {
		IMVSResource resource = getMvsResource();
		try {
			((IPartitionedDataSet)resource).compress(backup, monitor);
		} catch (RemoteFileException e) {
			// Both failure kinds are wrapped with the same error code, and the original exception
			// is kept as the cause.
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435477, e);
		} catch (InterruptedException e) {
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435477, e);
		}
	}

	public void doDelete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
		// Before anything is deleted, each member's "id_lockowner" property is checked. A
		// non-empty owner aborts the delete.
		if (members != null) {
			for (int i = 0; i < members.size(); i++) {
				Object next = members.get(i);
				if (next instanceof IZOSDataSetMember) {
					ZOSDataSetMember zosMember = (ZOSDataSetMember)next;
					IMVSResource mvsResource = (IMVSResource)zosMember.getMvsResource();
					if (mvsResource != null) {
						// While the owner equals the pending message, the property is re-read
						// every 100 ms for up to 30000 ms, which is 300 pauses. If it is still
						// pending after that, the non-empty value triggers the failure below.
						long timeLimit = 30000;
						long timeElapsed = 0;
						long timeToPause = 100;
						Object lockObj = mvsResource.getPropertyValue("id_lockowner",
								null, null, true);
						if (lockObj instanceof String) {
							String lockOwner = (String)lockObj;
							while ((lockOwner.equals(MVSUtilResources.PROPERTY_PENDING_MSG)) && (timeElapsed < timeLimit)) {
								pauseProcessing(timeToPause);
								timeElapsed = timeElapsed + timeToPause;
								lockObj = mvsResource.getPropertyValue("id_lockowner",
										null, null, true);
								if (lockObj instanceof String) {
									lockOwner = (String)lockObj;								
									if ((lockOwner!=null) && (!lockOwner.equals(""))) {
										Trace.trace(this, "com.ibm.ftt.resources.core", 1, 
												"ZOSPartitionedDataSetImpl#doDelete() - Waited " + timeElapsed/1000 + " for lock owner to be set");
									}
								}
							}
							
							if ((lockOwner!=null) && !(lockOwner.equals(""))) {
								throw new OperationFailedException(mvsResource.getFullName(), "com.ibm.ftt.resources.zos", 
										268435481, null);				
							}
						}
					}
				}
			}
		}
		// Gathers a LockEntry for each member locked here. The finally block unlocks them even
		// when locking stops partway.
		List temporaryMembersForUnlockAfterDeleteList = new ArrayList();
		boolean atleastOneMemberIsLockedBefore = false;
		
		try {
			// Members only need locking when the miner is older than 7.6.
			if (!getMvsResource().isMinerSince("7.6")) {
				try {
					lockMembers(temporaryMembersForUnlockAfterDeleteList);
				} catch (Exception e) {
					// This flag tells a lock failure from a superclass delete failure, which picks
					// the error code used when wrapping.
					atleastOneMemberIsLockedBefore = true;					
					throw e;
				}
			}
			
			super.doDelete(force, monitor);
		} catch (Exception e) {
			if (atleastOneMemberIsLockedBefore) {
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 
						268435481, e);
			} else {
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 
						268435482, e);					
			}
		} finally {
			unlockMembers(temporaryMembersForUnlockAfterDeleteList);
		}
	}
	
	/**
	 * An interrupted sleep becomes an OperationCanceledException. On the UI thread, pending events
	 * are dispatched afterwards so the interface keeps responding during the wait.
	 */
	private void pauseProcessing(long interval) {
		try {
			Thread.sleep(interval);
		} catch (InterruptedException e) {
			throw new OperationCanceledException();
		}
		Display display = Display.getCurrent();
		while ((display != null) && (display.readAndDispatch())) {}
	}

	public void doRename(String name) throws OperationFailedException {
		// Follows the same lock, delegate and unlock pattern as doDelete, but a lock failure here
		// is wrapped with a different code.
		List temporaryMembersForUnlockAfterRenameList = new ArrayList();
		boolean atleastOneMemberIsLockedBefore = false;
		
		try {
			// Members only need locking when the miner is older than 7.6.
			if (!getMvsResource().isMinerSince("7.6")) {
				try {
					lockMembers(temporaryMembersForUnlockAfterRenameList);
				} catch (Exception e) {
					atleastOneMemberIsLockedBefore = true;
					throw e;
				}
			}
			
			super.doRename(name);
		} catch (Exception e) {
			if (atleastOneMemberIsLockedBefore) {
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 
						268435486, e);
			} else {
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 
						268435482, e);					
			}
		} finally {
			unlockMembers(temporaryMembersForUnlockAfterRenameList);
		}
	}	
	
	protected void renameShadowResources(String oldName, String newName) {
		// Only the first saved shadow container is considered. With no keeper or no containers
		// there is nothing to move.
		ShadowMapKeeper smk = getShadowMapKeeper();
		if (smk == null)
			return;
		Set<IContainer> shadowContainers = smk.getSavedShadowContainers();
		if (shadowContainers.isEmpty()){
			return;
		}		
		
		// Drops everything up to the first dot: "USER.NEW.COBOL" becomes "NEW.COBOL". A name
		// without a dot is used whole.
		String dsNameWithoutPrefix = newName.substring(newName.indexOf('.')+1);
		IContainer oldContainer = shadowContainers.iterator().next();
		
		// Nothing to move when the shadow folder already carries the new name.
		if (dsNameWithoutPrefix.equals(oldContainer.getName()))
			return;
		
		IPath path = oldContainer.getFullPath().removeLastSegments(1);
		path = path.append(dsNameWithoutPrefix);

		try {
			// The container becomes a sibling named after the new data set, and the keeper is then
			// told the moved container's new handle.
			oldContainer.move(path, true, new NullProgressMonitor());
			IWorkspaceRoot wr  = ResourcesPlugin.getWorkspace().getRoot();
			IContainer newContainer = (IContainer) wr.findMember(path, false);
			smk.shadowContainerRenamed(oldContainer, newContainer);
		}
		catch (CoreException e) {
			// A failed move is logged and shown to the user but not rethrown, so the rename itself
			// stands.
			String message = ShadowUtil.formatShadowSyncErrorMessage(ZOSResourcesResources.ShadowSyncFailed_ShadowRename, oldContainer, oldName, newName);
			LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.resources.zos", e);
			ShadowUtil.showError(message, e);
		}
	}
	
	public void shadowResourceRenamed(IResource oldShadow, IResource newShadow) throws OperationFailedException{
		// The flag stays true while the shadow map entries are rewritten.
		super.isSynchronizingShadowResourceChange = true;
		ZOSResourceShadowMap sm = ZOSResourceShadowMap.INSTANCE;
		Map<IZOSResource, IResource> shadowMemberMap = new HashMap<IZOSResource, IResource>();
		Map<IZOSResource, String> repositoryMap = new HashMap<IZOSResource, String>();
		// Each child file is mapped to a same-named file under the new container. All old entries
		// are removed before any new one is added.
		Set<IResource> files = sm.getChildren((IContainer) oldShadow);
		for (IResource file : files){
			IFile targetFile = ((IContainer)newShadow).getFile(new Path(file.getName()));
			shadowMemberMap.put(sm.get(file), targetFile);
			repositoryMap.put(sm.get(file), ZOSResourceShadowMap.INSTANCE.getRepositoryId(sm.get(file)));
			sm.remove(file);
			
		}	
		
		for (IZOSResource member : shadowMemberMap.keySet()){
			sm.put(member, shadowMemberMap.get(member),  repositoryMap.get(member), true);
		}
		super.isSynchronizingShadowResourceChange = false;
	}
	
	public void lockMembers(List membersLocked) throws Exception {
		// Each entry is cast to ZOSDataSetMember, so the list is assumed to hold only data set
		// members.
		List members = getMembers();
		
		// Working with a copy of the array list so that when we loop through the members
		// the length of the array list array will not be modified by another thread.  
		// Something that will result on a race condition
		synchronized (members){
			members = new ArrayList(members);
		}

		Iterator iter = members.iterator();
		while (iter.hasNext()) {
			ZOSDataSetMember dataSetMember = (ZOSDataSetMember) iter.next();
			IMVSResource mvsResource = dataSetMember.getMvsResource();
			IMVSFileSystem fileSystem = ((AbstractMVSResource)mvsResource).getMVSFileSystem();
			String uniqueName = mvsResource.getENQName();
			IPhysicalResource parentRes = (IPhysicalResource) this.getParent();
			
			// Lock data set member for 'delete' operation
			int rc = 4;
			try {
				rc = LockManager.INSTANCE.lockForDelete(this, dataSetMember, fileSystem, uniqueName);
			} catch (LockException e) {
				// Ignore lock exceptions; rc stays at the failure code.
			}
			
			// If the lock failed, quit this operation
			if (rc != 1) {
				// The first failure throws. Entries already added to membersLocked remain there
				// for the caller to unlock.
				throw new OperationFailedException(uniqueName, "com.ibm.ftt.resources.zos", 
						268435481);
			}
			
			// Records the parent, remote path, file system and ENQ name, which is everything
			// unlockMembers needs later.
			IPath path = LockManager.INSTANCE.getRemotePath(dataSetMember);
			LockEntry infoForUnlock = 
				new LockEntry(parentRes, path, fileSystem, uniqueName);
			membersLocked.add(infoForUnlock);
		}
	}
	
	private void unlockMembers(List membersLocked) {
		// Each entry is tried in turn. Failures are only logged, so the unlock in a finally block
		// does not hide the original exception.
		final int RC_DONE = 1;
		Iterator iter2 = membersLocked.iterator();
		while (iter2.hasNext()) {
			LockEntry infoForUnlock = (LockEntry)iter2.next();
			int rc = LockManager.INSTANCE.unlockAfterDelete(this, 
					infoForUnlock.getParentPRes(), infoForUnlock.getPath(), 
					infoForUnlock.getFileSystem(), infoForUnlock.getName());
			if (rc != RC_DONE) {
				LogUtil.log(IStatus.ERROR,"MVSFileResourceAdapter.unlockMembers(..): Unlock failed for " + infoForUnlock.getName() + "?: return code = " + rc,"com.ibm.ftt.resources.zos");
			}
		}
	}

	@Override
	public void setMigrated(boolean migrated) {
		super.setMigrated(migrated);
		// Only a move to migrated clears the list, the children and memberMap; clearing the flag
		// leaves the model as it is.
		if (migrated) {
			// No members are available if pds is migrated.
			if (members != null) {
				synchronized (members) {
					members.clear();
				}
			}
			this.clearChildren();

			Map memberMap = getMemberMap();
			memberMap.clear();			
		}
	}

	public void createMember(String name, InputStream source, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		// Passes a null host code page to the full overload.
		createMember(null, name, source, encoding, monitor);
	}
	
	public void createMember(String hostCodepage, String name, InputStream source, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		IMVSResource mvsRes = getMvsResource();
		IMember member = null;
		((PartitionedDataSet)mvsRes).setCreatingNewMember(true);
		try {
			member = ((IPartitionedDataSet)mvsRes).createMemberModel(name, monitor);
			member.putFile(hostCodepage, source, encoding, monitor);
			((IPartitionedDataSet)mvsRes).memberCreated(member);
		}
		catch (Exception e) {
			LogUtil.log(IStatus.ERROR,e.toString(),"com.ibm.ftt.resources.zos", e);
			// On any failure, removing the partly created member is attempted and its own error
			// only logged. The original failure is then wrapped and rethrown.
			try {
				member.remove(null);
			} catch (Exception ex) {
				LogUtil.log(IStatus.ERROR,ex.toString(),"com.ibm.ftt.resources.zos", ex);
			}
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435456, e);			
		}
		finally {
			((PartitionedDataSet)mvsRes).setCreatingNewMember(false);
		}
	}

	private IZOSDataSetMember existingMember(String newName)
	{
		// Searches getChildren rather than the members list and ignores case. For example,
		// "prog.cbl" matches a child "PROG" or "PROG.cob" because the text before the first dot is
		// compared.
		List<IAbstractResource> children = getChildren();
		if(children != null)
		{
			for (IAbstractResource child : children)
			{
				if(child instanceof IZOSDataSetMember)
				{
					String existingName = child.getName();
					String existingNameWithoutExtension = ((IZOSDataSetMember)child).getNameWithoutExtension();
					String newNameWithoutExtension = "";
					if(newName.contains("."))
					{
						newNameWithoutExtension = newName.substring(0, newName.indexOf('.'));
					}
					else
					{
						newNameWithoutExtension = newName;
					}
					
					if (newName.equalsIgnoreCase(existingName) || newNameWithoutExtension.equalsIgnoreCase(existingNameWithoutExtension))
					{
						return (IZOSDataSetMember) child;
					}
				}			
			}
		}
		return null;		
	}
	
	public void memberAdded(IMember newMember){

		// Look for a member that is already present so it is not added twice.
		String memberName = newMember.getName();
		// Rebuilds the full name, so getName "PROG" with extension "cbl" becomes "PROG.cbl"; an
		// empty or null extension leaves the name bare.
		String ext = newMember.getExtension();
		if (ext != null && ext.length() > 0) {
			memberName = memberName + "." + ext;
		}
		IZOSDataSetMember duplicateMember = existingMember(memberName);
		
		IPhysicalResourceFactory physicalFactory = ResourcesCorePlugin.getPhysicalResourceFactory("zos");
		// The factory supplies the physical member for this parent and name, and it is then bound
		// to the new MVS member and its name checked.
		ZOSDataSetMember zosMember =  (ZOSDataSetMember)physicalFactory.getPhysicalResource(this, IZOSDataSetMember.class, memberName);

		zosMember.setMvsResource(newMember);
		zosMember.validateName();
				
		int eventType = 20;
		
		// Skip publishing when an equal member already exists and already has subscribers.
		boolean noNeedToContinue = duplicateMember != null && 
			(duplicateMember.equals(zosMember)) && 
			(zosMember.getResourcePublisher().getSubscriptions().size() > 0);

		if (noNeedToContinue) {
			return;
		}
		else {
			MVSFileSystem fileSystem = (MVSFileSystem)getMvsResource().getMVSFileSystem();
			ResourceSubscriptionEvent event = new ResourceSubscriptionEvent(eventType, this, null, zosMember);
			// The file system's handling-subscription flag is set only around the publish to this
			// data set's subscribers and is reset in finally. The name-based publish that follows
			// runs with the flag cleared.
			fileSystem.setHandlingSubscription(true);
			try {
				getResourcePublisher().publish(event);
			}
			finally {
				fileSystem.setHandlingSubscription(false);
			}
			// Also publish to the name-based publisher.
			NameBasedZOSResourcePublisherManager.getResourcePublisher().publish(event);
		}		
	}
	
	public void mvsResourceStaled() {
		// Depth 1 marks this data set and its direct members.
		setStale(true, 1);
	}

	public void startGetChildren() {
		fIsGettingChildren = true;
	}
	
	public void endGetChildren() {
		fIsGettingChildren = false;
	}
	
	public boolean isGettingChildren() {
		return fIsGettingChildren;
	}

	
	protected void deleteShadowResources() {
		// Each saved shadow file that is an IFile is deleted together with its saved repository
		// id. Without a keeper nothing happens.
		ShadowMapKeeper smk = getShadowMapKeeper();
		if (smk == null)
			return;
		Set<IContainer> shadowContainers = smk.getSavedShadowContainers();
		if (shadowContainers != null) {
			for (IContainer shadowContainer : shadowContainers) {
				Set<IResource> shadowFiles = smk.getSavedShadowFiles(shadowContainer);
				for (IResource shadowFile : shadowFiles) {
					if (shadowFile instanceof IFile)
						deleteOneShadowFile((IFile)shadowFile, smk.getSavedReporitoryId((IFile)shadowFile));
				}				
			}
		}				
	}
	
	protected boolean hasShadowMapEntry() {
		// True when the shadow map holds any entry for this data set.
		return !ZOSResourceShadowMap.INSTANCE.get(this).isEmpty();
	}
	
	protected ShadowMapKeeper getShadowMapKeeper(){
		// The keeper is created lazily, and only when shadow entries exist; without them this
		// returns null. Once created, it is kept.
		if (fShadowMapKeeper == null && hasShadowMapEntry()) {
			fShadowMapKeeper = new ShadowMapKeeper(this);
		}		
		return fShadowMapKeeper;
	}

	public boolean fullFilled() {
		// Compares the local list size with the member count the remote resource reports, for
		// example 0 and 0 gives true. For a resource that is not a partitioned data set it returns
		// false, which makes members(filter, refresh) refresh whenever refresh is true.
		if (getMvsResource() instanceof IPartitionedDataSet){
			IPartitionedDataSet pds = (IPartitionedDataSet)getMvsResource();
			List members = getMembers();
			synchronized (members) {				
				return members.size() == pds.getMemberCount();
			}
		}
		return false;
	}

	public String getResourceType() {
		return "PHYSICAL_PARTITIONED_DATASET";
	}
}
