/*
 * Adapts the generic remote selection analyzer to MVS resources. Tree items that are
 * MVSFileResource objects are wrapped in an MVSResolvedObjectPair whose string form is the
 * resource name, while other items go to the superclass. File versus folder is decided from the
 * underlying z/OS resource: a data set that is not sequential counts as a folder, and anything
 * else counts as a file. The same rule lets isFolderSelectedFirstInTree report such data sets as
 * folders when the superclass does not. MVS connection paths, including those for new files, are
 * built as MVSConnectionPath objects.
 */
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

	/**
	 * Constructor for MVSRSESelectionAnalyzer.
	 * @param validator
	 */
	public MVSRSESelectionAnalyzer(BrowseValidator validator) {
		super(validator);
	}

	protected class MVSResolvedObjectPair extends RSESelectionAnalyzer.ResolvedObjectPair {

		public MVSResolvedObjectPair(MVSFileResource resolved_object, Object based_on, boolean is_file) {
			MVSRSESelectionAnalyzer.this.super(resolved_object, based_on, is_file);
			IZOSResource r = resolved_object.getZOSResource();
			// Replaces the is_file value passed to the constructor, so the true passed from
			// getResolvedObject is only a placeholder. A sequential data set or a non-data-set
			// resource gives true, and any other data set gives false.
			this.is_file = !((r instanceof IZOSDataSet) && !(r instanceof IZOSSequentialDataSet));
		}
		
		/** 
		 * getBaseItemForObject
		 * @see com.ibm.tpf.connectionmgr.browse.RSESelectionAnalyzer.ResolvedObjectPair#getBaseItemForObject()
		 */
		public ISupportedBaseItem getBaseItemForObject() {
			MVSFileResource r = (MVSFileResource)resolved_object;
			return new MVSBaseItem(r);
		}
		
	}
	
	/**
	 * Gets the resolved object pair for a tree item; non-MVS items are handled by the superclass.
	 * @param tree_item	- single item in tree ( or text area )
	 */
	protected ResolvedObjectPair getResolvedObject(Object tree_item, int index) {

		if (tree_item instanceof MVSFileResource) {
			MVSFileResource r = (MVSFileResource)tree_item;
			// The pair is built with the resource name as its based_on value, taken from
			// getStringRepresention below.
			return new MVSResolvedObjectPair(r, getStringRepresention(r), true);
		}

		return super.getResolvedObject(tree_item, index);
	}

	protected Object getStringRepresention(Object resolved) {
		if (resolved instanceof MVSFileResource) {
			return ((MVSFileResource)resolved).getName();
		}
		return super.getStringRepresention(resolved);
	}

	protected ConnectionPath getAlternateConnectionPath(Object nextFileOrFolder) {
		if (nextFileOrFolder instanceof MVSFileResource) {
			return new MVSConnectionPath((MVSFileResource)nextFileOrFolder);
		}
		// Objects that are not MVS resources get no alternate path here, and the superclass is not
		// consulted.
		return null;
	}

	public ISupportedBaseItem getFirstSelectedFileInTree() {
		
		ISupportedBaseItem result;
		
		result = super.getFirstSelectedFileInTree();
					
		// Used only when the superclass found nothing. The emptiness check comes first so
		// getFirstElement is never called on an empty selection.
		if (result == null && tree_selection != null && !tree_selection.isEmpty() && tree_selection.getFirstElement() instanceof MVSFileResource) {
			result = new MVSBaseItem((MVSFileResource)tree_selection.getFirstElement());
		}
		
		return result;
	}


	/** 
	 * Override to handle partitioned data sets
	 * @see com.ibm.tpf.connectionmgr.browse.RSESelectionAnalyzer#isFolderSelectedFirstInTree()
	 */
	public boolean isFolderSelectedFirstInTree() {
		
		boolean is_folder = super.isFolderSelectedFirstInTree();
		
		// The superclass answer is only widened here, never narrowed, and resolved_tree_selection
		// is read only once something recognized is selected.
		if (!is_folder && isSomethingRecognizedSelected()) {		
			ResolvedObjectPair next_tree_selection = (ResolvedObjectPair) resolved_tree_selection
					.firstElement();			

			if (next_tree_selection instanceof MVSResolvedObjectPair) {
				MVSFileResource r = (MVSFileResource) next_tree_selection.resolved_object;
				is_folder = ((r.getZOSResource() instanceof IZOSDataSet)
						&& !(r.getZOSResource() instanceof IZOSSequentialDataSet));				
			}


		}
		return is_folder;
	}

	protected ConnectionPath createConnectionPathForNewFile(Object parent_folder, String new_name) {
		if (parent_folder instanceof MVSFileResource) {
			ConnectionPath connection_path = new MVSConnectionPath((MVSFileResource)parent_folder);
			// The filter carries the new file's name beneath the parent resource's path.
			connection_path.setFilter(new_name);
			return connection_path;
		} else {
			return super.createConnectionPathForNewFile(parent_folder, new_name);
		}
	}	

	
}
