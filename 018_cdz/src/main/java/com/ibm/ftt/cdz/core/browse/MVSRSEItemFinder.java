/*
 * Finds tree items in an RSE connection tree for a list of names, searching the connection's MVS
 * subsystem before the inherited generic search. findItemsToExpand keeps the names that exist on
 * the subsystem in the shared _itemsToFind list, then findMVSFile walks the tree, expanding as it
 * descends and collapsing branches with no match. A matched member name is removed from the list,
 * and the walk stops once the list is empty.
 */
package com.ibm.ftt.cdz.core.browse;

import com.ibm.ftt.cdz.core.CDZSupportPlugin;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFilterReference;
import com.ibm.tpf.connectionmgr.browse.RSEItemFinder;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.swt.widgets.TreeItem;

public class MVSRSEItemFinder extends RSEItemFinder {
	private TreeViewer _treeViewer;
	/**
	 * Names confirmed on the MVS subsystem for the current search; cleared at the start of each
	 * findItemsToExpand.
	 */
	private List<String> _itemsToFind;

	/**
	 * @param treeViewer
	 */
	public MVSRSEItemFinder(TreeViewer treeViewer) {
		super(treeViewer);
		_itemsToFind = new ArrayList<String>();
		_treeViewer = treeViewer;
	}

	/**
	 * Looks for the given names among the MVS resources first, then falls back
	 * to the generic search for anything not found there.
	 */
	@Override
    public TreeItem[] findItemsToExpand(TreeItem starting_connection, String[] file_or_folder_names, boolean is_folder, boolean match_filters) {
		TreeItem mvs = getMVSSubsystem(starting_connection);
		List<String> additionalItems = new ArrayList<String>();
		// Names from an earlier call must not leak into this search.
		_itemsToFind.clear();
		
		// With no MVS subsystem under the connection, every name goes unchanged to the generic
		// search.
		if (mvs!=null) {
            MVSFileSubSystem ss = (MVSFileSubSystem) mvs.getData();
			for (int i = 0; i < file_or_folder_names.length; i++) {
				boolean added = false;
				try {
					String name = file_or_folder_names[i];
					// The literal is two backslash characters, which are dropped before the
					// lookup.
					if (name.startsWith("\\\\")) //$NON-NLS-1$
						name = name.substring(2);
					
					if (name.length()>0) {
						MVSFileResource file = ss.getRemoteFileObject(name);
						// Names not reported as existing, including empty names and names whose
						// lookup threw, go to additionalItems with their original spelling.
						if (file!=null && file.getZOSResource()!=null && file.getZOSResource().exists()) {
							_itemsToFind.add(name);
							added = true;
						}
					}
				} catch (SystemMessageException e) {
					CDZSupportPlugin.logError("System error:"+e.getSystemMessage().getLevelOneText(), e); //$NON-NLS-1$
				} catch (Exception e) {
					CDZSupportPlugin.logError("Unexpected error", e); //$NON-NLS-1$
				}
				if (!added) {
					additionalItems.add(file_or_folder_names[i]);
				}
			}
			// Any match under the MVS subsystem ends the search here, without the generic search.
			List<TreeItem> result = findMVSFile(mvs);
			if (result!=null && result.size()>0) {
				return result.toArray(new TreeItem[result.size()]);
			}
			
			// nothing found: drop data set and member style names before the generic search
			for (int i=0;i<_itemsToFind.size();i++) {
				String name = _itemsToFind.get(i);
				// Drops names not starting with "/" that contain a colon or end in a parenthesised
				// member, such as "MVS.JCL(ALA)"; i is stepped back so the element shifted into
				// that slot is still checked.
				if (!name.startsWith("/") && (name.indexOf(":")>-1 || (name.indexOf("(")>-1 && name.endsWith(")")))) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					_itemsToFind.remove(i--);
				}
			}
		}
		
		_itemsToFind.addAll(additionalItems);
		// The generic search gets the remaining MVS names first, then the unconfirmed ones.
		file_or_folder_names = _itemsToFind.toArray(new String[_itemsToFind.size()]);
		
		return super.findItemsToExpand(starting_connection, file_or_folder_names, is_folder, match_filters);
	}

	/**
	 * @param item
	 * @return the tree items below item that match the names being searched for
	 */
	private List<TreeItem> findMVSFile(TreeItem item) {
		_treeViewer.setExpandedState(item.getData(), true);
		TreeItem[] children = item.getItems();
		List<TreeItem> result = new ArrayList<TreeItem>();
		// Filter references and partitioned data sets are descended into; members and sequential
		// data sets are compared against the names.
		for (int i = 0; i < children.length && _itemsToFind.size() > 0; i++) {
			Object data = children[i].getData();
			if (data instanceof MVSFilterReference) { // filter
				result.addAll(findMVSFile(children[i]));
			} else if (data instanceof MVSFileResource) {
				IZOSResource zResource = ((MVSFileResource) data).getZOSResource();
				if (zResource instanceof IZOSPartitionedDataSet) { // PDS
					result.addAll(findMVSFile(children[i]));
				} else if (zResource instanceof IZOSDataSetMember) {// PDS member
					if (isMVSFileInList((IZOSDataSetMember) zResource)) {
						result.add(children[i]);
					}
				} else if (zResource instanceof IZOSSequentialDataSet) { // Sequential Dataset
					if (isMVSFileInList((IZOSSequentialDataSet) zResource)) {
						result.add(children[i]);
					}
				}
			}
		}
		// Collapsing a branch with no match leaves only paths to found items expanded.
		if (result.size() == 0) {
			_treeViewer.setExpandedState(item.getData(), false);
		}
		return result;
	}

	/**
	 * @param sDataset
	 * @return
	 */
	private boolean isMVSFileInList(IZOSSequentialDataSet sDataset) {
		for (int i = 0; i < _itemsToFind.size(); i++) {
			// Compares the whole name, ignoring case; the matched name stays in the list.
			if (sDataset.getName().equalsIgnoreCase(_itemsToFind.get(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true if this PDS member exists in the list
	 * 
	 * @param zosDataSetMember
	 * @return
	 */
	private boolean isMVSFileInList(IZOSDataSetMember zosDataSetMember) {
		for (int i = 0; i < _itemsToFind.size(); i++) {
			String dataset = getDataset(_itemsToFind.get(i));
			String member = getMember(_itemsToFind.get(i));
			if (member != null) {
				// Both parts must match case-sensitively: "MVS.JCL(ALA)" matches member ALA whose
				// parent data set is MVS.JCL.
				boolean result = zosDataSetMember.getNameWithoutExtension().equals(member)
						&& zosDataSetMember.getParent() instanceof IZOSDataSet
						&& ((IZOSDataSet) zosDataSetMember.getParent()).getName().equals(dataset);
				if (result) {
					_itemsToFind.remove(i--);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * If string looks like 'MVS.JCL(ALA)', return 'ALA'
	 * 
	 * @param string
	 * @return
	 */
	private String getMember(String string) {
		if (string.startsWith("/")) { //$NON-NLS-1$
			string = string.substring(1);
		}
		int idx = string.indexOf("("); //$NON-NLS-1$
		int idx2 = string.indexOf(")"); //$NON-NLS-1$
		// Needs "(" after the first character and the first ")" as the last character: "/A.B(C)"
		// gives "C", "A.B(C)D" gives null.
		if (idx > 0 && idx2 == string.length() - 1) {
			return string.substring(idx + 1, idx2);
		}
		return null;
	}

	/**
	 * if string looks like '/MVS.JCL(ALA)' return 'MVS.JCL'
	 * 
	 * @param string
	 * @return
	 */
	private String getDataset(String string) {
		if (string.startsWith("/")) { //$NON-NLS-1$
			string = string.substring(1);
		}
		int idx = string.indexOf("("); //$NON-NLS-1$
		int idx2 = string.indexOf(")"); //$NON-NLS-1$
		// On failure the whole string, minus a leading "/", is returned, so "A.B" gives "A.B".
		if (idx > 0 && idx2 == string.length() - 1) {
			return string.substring(0, idx);
		}
		return string;
	}

	/**
	 * Get the MVS subsystem beneath the startingConnection
	 * 
	 * @param startingConnection
	 *            a folder (TreeItem containing a connection ...)
	 */
	private TreeItem getMVSSubsystem(TreeItem startingConnection) {
		// Returns the first child holding an MVSFileSubSystem, or null; the connection stays
		// expanded either way.
		_treeViewer.setExpandedState(startingConnection.getData(), true);
		TreeItem[] children = startingConnection.getItems();
		for (int i = 0; i < children.length; i++) {
			Object data = children[i].getData();
			if (data instanceof MVSFileSubSystem) {
				return children[i];
			}
		}
		return null;
	}
}
