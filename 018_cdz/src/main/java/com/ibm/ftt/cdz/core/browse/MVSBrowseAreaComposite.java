/*
 * Browse area whose factory hooks each build an MVS-specific selection analyzer, remote object
 * provider, item finder, path filter, file-type filter or content provider. It also routes item
 * lookup so that MVS data sets are resolved directly. The validator passed to the constructor is
 * kept because getProvider receives no arguments.
 */
package com.ibm.ftt.cdz.core.browse;

import com.ibm.tpf.connectionmgr.browse.BrowseAreaComposite;
import com.ibm.tpf.connectionmgr.browse.BrowseRemoteObjectProvider;
import com.ibm.tpf.connectionmgr.browse.BrowseValidator;
import com.ibm.tpf.connectionmgr.browse.EnhancedSystemViewLabelAndContentProvider;
import com.ibm.tpf.connectionmgr.browse.FileTypeViewFilter;
import com.ibm.tpf.connectionmgr.browse.RSEItemFinder;
import com.ibm.tpf.connectionmgr.browse.RSESelectionAnalyzer;
import com.ibm.tpf.connectionmgr.core.ConnectionManager;
import com.ibm.tpf.connectionmgr.core.ConnectionPath;
import com.ibm.tpf.connectionmgr.core.LocateBaseFileOrFolderResult;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ViewerFilter;

public class MVSBrowseAreaComposite extends BrowseAreaComposite {

	/**
	 * The same validator given to the superclass; read only by getProvider.
	 */
	private BrowseValidator _validator;
	
	public MVSBrowseAreaComposite(BrowseValidator validator) {
		super(validator);
		_validator = validator;
	}
	
	protected RSESelectionAnalyzer getSelectionAnalyzer(BrowseValidator validator){
		return new MVSRSESelectionAnalyzer(validator);
	}

	protected BrowseRemoteObjectProvider getProvider(){
		return new MVSBrowseRemoteObjectProvider(_validator);
	}
	
	protected RSEItemFinder getRSEItemFinder(){
		// A new finder is made on each call and bound to the superclass's tree_viewer field.
		return new MVSRSEItemFinder(tree_viewer);
	}
	
	protected ViewerFilter getPathOnlyViewFilter(){
		return new MVSPathOnlyViewerFilter();
	}
	
	/**
	 * A path of two backslashes marks an MVS item, which is resolved directly from the
	 * connection path; every other path goes through ConnectionManager with the last flag always
	 * forced to false, whatever was passed in.
	 */
	protected LocateBaseFileOrFolderResult getBaseItemFromConnectionPath(IProject offlineProject, ConnectionPath originalInformation, boolean isDirectory, boolean flag){
		// The comparison is exact, so the path must be only two backslash characters; any path
		// with more text goes to ConnectionManager.
		if(originalInformation.getPath().equals("\\\\")){ //$NON-NLS-1$
			return new MVSLocateBaseFileOrFolderResult(originalInformation);
		}
		return ConnectionManager.getBaseItemFromConnectionPath(offlineProject, originalInformation, isDirectory, false);
	}
	
	protected FileTypeViewFilter getFileTypeViewFilter(){
		return new MVSFileTypeViewFilter();
	}
	
	protected EnhancedSystemViewLabelAndContentProvider getContentProvider(boolean showOfflineResources){
		return new MVSEnhancedSystemViewLabelAndContentProvider(showOfflineResources);
	}
}
