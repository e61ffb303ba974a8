package com.ibm.ftt.rse.mvs.client.ui.views.search;

import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.rse.mvs.client.ui.views.search.ispf.util.ISPFSearchForResult;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.rse.internal.subsystems.files.dstore.DStoreSearchResult;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.rse.ui.view.SystemAdapterHelpers;
import org.eclipse.swt.graphics.Image;

/**
 * Column label provider that delegates to a table label provider and
 * supplies preview tooltips for search results.
 */
public class MvsSystemSearchColumnLabelProvider extends ColumnLabelProvider {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2011 " + //$NON-NLS-1$
			"All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
			"Use, duplication or disclosure restricted by GSA ADP Schedule Contract " + //$NON-NLS-1$
			"with Examplesoft."; //$NON-NLS-1$

	/**
	 * Used for every column except column 0 in the DecoratingLabelProvider case, where the
	 * decorated image and text come from it instead.
	 */
	private ITableLabelProvider _tableLabelProvider;
	
	/**
	 * Set by update() just before super.update(cell), so getImage and getText read the index of
	 * the cell being painted. It holds the last cell updated, so calls from outside update() see a
	 * stale column.
	 */
	private int _columnIndex;

	/**
	 * Constructs a new instance of this class given the table label provider
	 * that it delegates to.
	 * @param tableLabelProvider a table label provider
	 */
	public MvsSystemSearchColumnLabelProvider(ITableLabelProvider tableLabelProvider) {
		super();
		_tableLabelProvider = tableLabelProvider;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.CellLabelProvider#update(org.eclipse.jface.viewers.ViewerCell)
	 */
	@Override
	public void update(ViewerCell cell) {
		// The column index has to be stored before super.update, because super.update calls back
		// into getText and getImage, which have no cell parameter.
		int index = cell.getColumnIndex();
		cell.getVisualIndex();
		_columnIndex = index;
		
		super.update(cell);
	}
		
	@Override
	public Image getImage(Object element) {
		// Column 0 uses the provider's decorated single-element image. Every other column asks for
		// the image of that column.
		if (_columnIndex==0) {
			if (_tableLabelProvider instanceof DecoratingLabelProvider) {
				return ((DecoratingLabelProvider)_tableLabelProvider).getImage(element);
			}
			else {
				return _tableLabelProvider.getColumnImage(element, _columnIndex);
			}
		}
		else {
			return _tableLabelProvider.getColumnImage(element, _columnIndex);
		}
	}
	
	@Override
	public String getText(Object element) {
		if (_columnIndex==0) {
			if (_tableLabelProvider instanceof DecoratingLabelProvider) {
				return ((DecoratingLabelProvider)_tableLabelProvider).getText(element);
			}
			else {
				// Uses the delegate's column text when it cannot give decorated text for column 0.
				return _tableLabelProvider.getColumnText(element, _columnIndex);
			}
		}
		else {
			return _tableLabelProvider.getColumnText(element, _columnIndex);
		}
	}
	
    /**
     * Only DStore search results use the configured preview delay. Other elements, ISPF results
     * among them, keep the default delay.
     */
    @Override
	public int getToolTipDisplayDelayTime(Object object) {
		// delay in milliseconds before the tooltip is shown
    	if ((object instanceof DStoreSearchResult)) {
    		IPreferenceStore prefStore = PBResourceMvsUtils.getPreferenceStore();
    		return (prefStore.getInt("com.ibm.ftt.rse.mvs.preferences.search.preview_delay_time")); //$NON-NLS-1$
    	}
    	else {
    		return super.getToolTipDisplayDelayTime(object);
    	}
	}

	/*
	 * Unlike the ToolTip class, you do NOT need to: 
	 * 1. handle any listeners 
	 * 2. save/clear member variables 
	 * 3. dispose of tooltip
	 */
	@Override
	public String getToolTipText(Object object) {

		// A preview is built only for the two kinds of search result, only when the preference is
		// on, and only when the view adapter is the MVS remote search result adapter. In every
		// other case this returns null, and no tooltip is shown.
		if (object instanceof DStoreSearchResult || object instanceof ISPFSearchForResult) {
			IPreferenceStore prefStore = PBResourceMvsUtils.getPreferenceStore();
			boolean isEnabled = prefStore.getBoolean("com.ibm.ftt.rse.mvs.preferences.search.show_preview_tooltip"); //$NON-NLS-1$
			if (isEnabled) {
				int numOfLinesBefore = prefStore.getInt("com.ibm.ftt.rse.mvs.preferences.search.preview_lines_before"); //$NON-NLS-1$
				int numOfFilesAfter  = prefStore.getInt("com.ibm.ftt.rse.mvs.preferences.search.preview_lines_after"); //$NON-NLS-1$
				
				ISystemViewElementAdapter adapter = SystemAdapterHelpers.getViewAdapter(object);
				if (adapter instanceof MvsSystemViewRemoteSearchResultAdapter) {
					MvsSystemSearchPreviewData previewData = ((MvsSystemViewRemoteSearchResultAdapter)adapter).getPreview(object, numOfLinesBefore, numOfFilesAfter);
					// The preview goes out as marker-encoded text.
					// MvsSystemSearchColumnViewerToolTipSupport decodes it again with
					// MvsSystemSearchPreviewData.fromString.
					return previewData.toString();
				}
			}
		}
		
		return null;
	}

    ITableLabelProvider getTableLabelProvider() {
        return _tableLabelProvider;
    }
	
}
