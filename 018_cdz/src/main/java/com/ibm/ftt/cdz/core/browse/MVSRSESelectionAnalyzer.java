package com.ibm.ftt.cdz.core.browse;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.tpf.connectionmgr.browse.BrowseValidator;
import com.ibm.tpf.connectionmgr.browse.RSESelectionAnalyzer;
import com.ibm.tpf.connectionmgr.core.ConnectionPath;
import com.ibm.tpf.connectionmgr.core.ISupportedBaseItem;

public class MVSRSESelectionAnalyzer extends RSESelectionAnalyzer {
	protected class MVSResolvedObjectPair extends ResolvedObjectPair {

		public MVSResolvedObjectPair(MVSFileResource resolvedObject,
				Object basedOnString, boolean isFile) {
			super(resolvedObject, basedOnString, isFile);
			IZOSResource r=resolvedObject.getZOSResource();
			// Sequential data sets and anything that is not a data set count as files; other data
			// sets count as folders.
			is_file=!(r instanceof IZOSDataSet) || r instanceof IZOSSequentialDataSet;
		}
		
		public ISupportedBaseItem getBaseItemForObject() {
			MVSFileResource r=(MVSFileResource)resolved_object;
			return new MVSBaseItem(r);
		}

		
	}
	
	public MVSRSESelectionAnalyzer(BrowseValidator validator) {
		super(validator);
	}

	/**
	 * Utility function used to help reverse map a tree selection object onto a file or folder name.
	 * Typically, the tree created in the left side of this dialog has an object resident at each node.
	 * We ask the viewer provider for the file or folder name the object represents.
	 * @param tree_item
	 * @param index
	 * @return
	 */
	@Override
    protected RSESelectionAnalyzer.ResolvedObjectPair getResolvedObject(Object tree_item, int index)
	{
		if (tree_item instanceof MVSFileResource) {
			MVSFileResource r=(MVSFileResource)tree_item;
			// An MVS resource is always marked as a file here; the pair's constructor then
			// recomputes this from the z/OS resource type.
			return new MVSResolvedObjectPair(r, getStringRepresention(r), true);
		}
		
		return super.getResolvedObject(tree_item, index);
	}
	
	/**
	 * Get a string representation of an object selected in the tree
	 * @param resolved
	 * @return
	 */
	@Override
    protected Object getStringRepresention(Object resolved)
	{
		if (resolved instanceof MVSFileResource) {
			return ((MVSFileResource)resolved).getName();
		}
		return super.getStringRepresention(resolved);
	}
	
	
	/**
	 * This method is called when we need to determine how to get from the item selected in
	 * the tree to the "next" selected item.
	 * @param nextFileOrFolder
	 * @return
	 */
    protected ConnectionPath getAlternateConnectionPath(Object nextFileOrFolder) 
	{
		if (nextFileOrFolder instanceof MVSFileResource) 
			return new MVSConnectionPath((MVSFileResource)nextFileOrFolder);
			
		// Returns null for anything that is not an MVS resource.
		return null;
	}
	
	
	/**
	 * Return the BaseItem for the first file selected in the tree
	 * @return null if no selected object or no object is not a recognized type
	 */
	@Override
    public ISupportedBaseItem getFirstSelectedFileInTree()
	{
		ISupportedBaseItem result = super.getFirstSelectedFileInTree();
		// The MVS base item is used only when the superclass found none and the first selected
		// element is an MVS resource.
		if (result==null && tree_selection!=null && !tree_selection.isEmpty()
			&& tree_selection.getFirstElement() instanceof MVSFileResource) 
		{
			result=new MVSBaseItem((MVSFileResource)tree_selection.getFirstElement());
		}
		return result;
	}
	
	
	/**
	 * Also treats a non-sequential MVS data set selected first in the tree as a folder
	 */
	@Override
    public boolean isFolderSelectedFirstInTree() 
	{
		boolean is_folder = super.isFolderSelectedFirstInTree();
		
		if (!is_folder && isSomethingRecognizedSelected()) {
            ResolvedObjectPair next_tree_selection=(ResolvedObjectPair)resolved_tree_selection.firstElement();
			if (next_tree_selection instanceof MVSResolvedObjectPair) {
				MVSFileResource r=(MVSFileResource)next_tree_selection.resolved_object;
				// Sequential data sets are files; any other data set is a folder.
				is_folder = r.getZOSResource() instanceof IZOSDataSet && !(r.getZOSResource() instanceof IZOSSequentialDataSet);
			}
		}
		
		return is_folder;
	}
    
	
	
	/**
     * Create a connection path for the given parent folder and name
     */
    @Override
    protected ConnectionPath createConnectionPathForNewFile(Object parent_folder, String new_name) {
		if (parent_folder instanceof MVSFileResource) {
			ConnectionPath connection_path = new MVSConnectionPath((MVSFileResource)parent_folder);
			// The new name is stored as the path's filter under the parent MVS resource.
			connection_path.setFilter(new_name);
			
			return connection_path;
		}
		else
			return super.createConnectionPathForNewFile(parent_folder, new_name);
    }
    

}
