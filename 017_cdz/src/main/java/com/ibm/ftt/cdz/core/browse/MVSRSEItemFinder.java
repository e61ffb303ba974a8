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

/**
 * Derive from RSEItemFinder as we need to perform some additional processing 
 * for MVS items so that we search only for actual resources
 */
public class MVSRSEItemFinder extends RSEItemFinder {
    private TreeViewer _treeViewer;
	/**
	 * Names still being looked for; member matches are removed as they are found.
	 */
	private List<String> _itemsToFind = new ArrayList<String>();

	public MVSRSEItemFinder(TreeViewer treeViewer) {
		super(treeViewer);
		this._treeViewer = treeViewer;
	}

	public TreeItem[] findItemsToExpand(TreeItem starting_connection,
			String[] file_or_folder_names, boolean is_folder,
			boolean match_filters) {
		// See if it is valid MVS
		TreeItem mvs = getMVSSubsystem(starting_connection);
		List<String> additionalItems = new ArrayList<String>();
		// Remove items found last time
		_itemsToFind.clear();
		
		// If valid MVS item, then we need to see if we will be looking for a file
		if (mvs != null) {
			// Work out which items can actually be found MVS items
			MVSFileSubSystem ss = (MVSFileSubSystem) mvs.getData();
			for (int i = 0; i < file_or_folder_names.length; i++) {
				boolean added = false;
				try {
					String name = file_or_folder_names[i];
					if (name.startsWith("\\\\")) {
						// Drops the leading \\ before the subsystem lookup.
						name = name.substring(2);
					}
					if (name.length() > 0) {
						MVSFileResource file = ss.getRemoteFileObject(name);
						if (file != null && file.getZOSResource() != null
								&& file.getZOSResource().exists()) {
							_itemsToFind.add(name);
							added = true;
						}
					}
				} catch (SystemMessageException e) {
					CDZSupportPlugin.logError("System error:" + e
									.getSystemMessage().getLevelOneText(), e);
				} catch (Exception e) {
					CDZSupportPlugin.logError("Unexpected error", e);
				}
				// Add items not found to be searched separately of files found on the host
				if (!added) {
					// Names not found on the host, or that failed lookup, go to the generic search
					// instead.
					additionalItems.add(file_or_folder_names[i]);
				}
			}
			List<TreeItem> result = findMVSFile(mvs);
			// The MVS matches found in the tree are returned at once and the generic search is
			// skipped.
			if (result != null && result.size() > 0){
				// Expand the tree to specified item
				return result.toArray(new TreeItem[result.size()]);
			}
			// Remove any MVS names so they are not searched for elsewhere in tree
			for (int i=0;i<_itemsToFind.size();i++){
				String name = _itemsToFind.get(i);
				// Data set members and names holding a colon are dropped so the generic search
				// does not look for them too; slash paths remain.
				if (!(name.startsWith("/")) && (name.indexOf(":")>-1 || ((name.indexOf("(")>-1) && (name.endsWith(")"))))){
					// The index is decremented so the element shifted into this slot is not
					// skipped.
					_itemsToFind.remove(i--);
				}
			}
		} 
		_itemsToFind.addAll(additionalItems);
		file_or_folder_names = _itemsToFind.toArray(new String[_itemsToFind.size()]);
		return super.findItemsToExpand(starting_connection, file_or_folder_names,
				is_folder, match_filters);
	}

	private List<TreeItem> findMVSFile(TreeItem item) {
		// Expands the node first so its children are populated before they are read.
		_treeViewer.setExpandedState(item.getData(), true);
		TreeItem[] children = item.getItems();
		List<TreeItem> result = new ArrayList<TreeItem>();
		// Stops once every wanted name has been found.
		for (int i=0;i<children.length && _itemsToFind.size() > 0;i++) {
			Object data = children[i].getData();
			// Only process filter references, the MVS file node entered above (pds) and 
			// MVS files (datasets and members), anything else can be skipped
			if (data instanceof MVSFilterReference){
				// If filter returned any found files add them to the list
				result.addAll(findMVSFile(children[i]));
			} else if (data instanceof MVSFileResource) {
				IZOSResource zResource = ((MVSFileResource)data).getZOSResource();
				if (zResource instanceof IZOSPartitionedDataSet) {
				    // Search child items for match
					result.addAll(findMVSFile(children[i]));
				} else if ( zResource instanceof IZOSDataSetMember) { // Expand to member
					if (isMVSFileInList((IZOSDataSetMember) zResource)) {
						result.add(children[i]);
					}
				} else if (zResource instanceof IZOSSequentialDataSet){
					if (isMVSFileInList((IZOSSequentialDataSet) zResource)) {
						result.add(children[i]);
					}
				}
			}
		}
		if (result.size() == 0) {
			// Branches with no match are collapsed again so the tree is left as it was.
			_treeViewer.setExpandedState(item.getData(), false);
		}
		return result;
	}

	private boolean isMVSFileInList(IZOSSequentialDataSet sDataset) {
		for (int i=0;i<_itemsToFind.size();i++){
			// Sequential data sets compare case-insensitively and stay in the list once matched.
			if (sDataset.getName().equalsIgnoreCase(_itemsToFind.get(i))){
				return true;
			}
		}
		return false;
	}

	private boolean isMVSFileInList(IZOSDataSetMember zosDataSetMember) {
		for (int i=0;i<_itemsToFind.size();i++){
			String dataset = getDataset(_itemsToFind.get(i));
			String member  = getMember(_itemsToFind.get(i));
			if (member != null){
				// Member and data set names compare case-sensitively.
				boolean result = zosDataSetMember.getNameWithoutExtension().equals(member) && 
						(zosDataSetMember.getParent() instanceof IZOSDataSet) &&
						((IZOSDataSet)zosDataSetMember.getParent()).getName().equals(dataset);
				if (result) {
					// A matched member is removed so it is not matched again elsewhere.
					_itemsToFind.remove(i--);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Parse dataset(member) string into member name
	 * @param string
	 * @return member name, or null if no member is specified
	 */
	private String getMember(String string) {
		if (string.startsWith("/")){
			string = string.substring(1);
		}
		int idx = string.indexOf("(");
		int idx2 = string.indexOf(")");
		// Is this a valid member specifier?
		if ((idx > 0) && (idx2 == string.length()-1)) {
			return string.substring(idx+1,idx2);
		} else {
			return null;
		}
	}

	/**
	 * Parse dataset(member) string into dataset name
	 * @param string
	 * @return string without member name
	 */
	private String getDataset(String string) {
		if (string.startsWith("/")){
			string = string.substring(1);
		}
		int idx = string.indexOf("(");
		int idx2 = string.indexOf(")");
		// Is this a valid member specifier?
		if ((idx > 0) && (idx2 == string.length()-1)) {
			return string.substring(0,idx);
		} else {
			return string;
		}
	}

	private TreeItem getMVSSubsystem(TreeItem startingConnection) {
		// Expands the connection so its subsystem nodes exist; only the first MVS file subsystem
		// is used.
		_treeViewer.setExpandedState(startingConnection.getData(),true);
		TreeItem[] children = startingConnection.getItems();
		for (int i=0;i<children.length;i++) {
			Object data = children[i].getData();
			if (data instanceof MVSFileSubSystem) {
				return children[i];
			}
		}
		return null;
	}

}
