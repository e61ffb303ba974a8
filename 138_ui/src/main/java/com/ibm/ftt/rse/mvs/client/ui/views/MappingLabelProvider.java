package com.ibm.ftt.rse.mvs.client.ui.views;

import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingContainer;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingImpl;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.util.InheritMappingInfo;
import com.ibm.ftt.rse.mvs.client.ui.util.MappingUIUtil;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class MappingLabelProvider extends LabelProvider implements ITableLabelProvider, IMVSConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd., 5724-T07, Copyright Acme Ltd. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$
	/**
	 * Built once at class load from the resource string, for example " (" + text + ")".
	 */
	private static final String        LABEL_SUFFIX_BIDI     = new StringBuilder(" (").append(MVSClientUIResources.Bidi_0).append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * The input root of the table, it has to be set in order to 
	 * provide the label for the inherit value.
	 */
	private MVSFileMappingRoot         fMappingRoot;
	/**
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(Object, int)
	 */
	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}
	/**
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(Object, int)
	 */
	@Override
	public String getColumnText(Object element, int columnIndex) {		
		// The element is cast without a check, so the table input must contain only MVSFileMapping
		// objects or a ClassCastException is thrown.
		return getColumnText((MVSFileMapping)element, columnIndex);
	}
	/**
	 * Get the label of the specific column in the MVSFileMapping
	 */
	String getColumnText(MVSFileMapping map, int columnIndex) {
		String temp;
		switch (columnIndex) {
			case 0 : // criterion
				temp = ((MVSFileMappingImpl)map).getCriterion();
				break;
			case 1 : // extensions
				InheritMappingInfo iMapInfo = MappingUIUtil.resolveInheritanceOfExtensions(map, null, null);
				temp = iMapInfo.getDisplayValueForTable();
				break;
			case 2 : // transfer mode
				iMapInfo = MappingUIUtil.resolveInheritanceOfTransferMode(map, null, null);
				temp = iMapInfo.getDisplayValueForTable();
				break;
			case 3 : // host codepage
				temp = map.getHostCodePage();
				// An empty or null code page means the value is inherited; the table then shows
				// the resolved inherited value instead, and no Bidi suffix is added in that case.
				if (temp == null || temp.length() ==0) {
					iMapInfo = MappingUIUtil.resolveInheritanceOfHostCodePage(map, null, fMappingRoot);
					temp = iMapInfo.getDisplayValueForTable();					
				}
				else {
					if (map.getBCTFilePath() != null) {// a BCT file path marks a Bidi encoding
						temp = temp.concat(LABEL_SUFFIX_BIDI);
					}
				}	
				
				break;
			case 4 : // local codepage
				temp = map.getLocalCodePage();
				if (temp == null || temp.length() ==0) {
					iMapInfo = MappingUIUtil.resolveInheritanceOfLocalCodePage(map, null, fMappingRoot);
					temp = iMapInfo.getDisplayValueForTable();					
				}
				else {
					if (map.getBCTFilePath() != null) {// a BCT file path marks a Bidi encoding
						temp = temp.concat(LABEL_SUFFIX_BIDI);
					}
				}				
				break;	
			case 5: // order id
				// Builds a one-based position such as "2" for a top-level mapping or "2.3" for the
				// third child of the second top-level mapping; only one level of nesting is
				// resolved.
				MVSFileMappingContainer cont = ((MVSFileMappingImpl)map).getParent();
				int parPos = -1, curPos = -1;
				if (cont instanceof MVSFileMapping) {
					// For a nested mapping, record its position in its parent, then step up so the
					// parent's position in the root is looked up next.
					parPos = cont.getChildren().indexOf(map);
					map = (MVSFileMapping)cont;
					cont = cont.getParent();			
				}
				if (cont instanceof MVSFileMappingRoot) {
					curPos = cont.getChildren().indexOf(map);					
				}
				// If the top-level mapping is not found under a root, the leading number is empty,
				// giving a result such as ".3".
				temp = curPos==-1?"":String.valueOf(curPos+1);  //$NON-NLS-1$
				if (parPos != -1) {
					temp = new StringBuilder(temp).append(".").append(String.valueOf(parPos+1)).toString(); //$NON-NLS-1$
				}
				break;
			default :
				temp = ""; 	 //$NON-NLS-1$
		}
		// Callers always get a non-null string, even when the criterion or a resolved display
		// value is null.
		return temp==null ? "" : temp; //$NON-NLS-1$
	}
	/**
	 * @param mappingRoot The mappingRoot to set.
	 */
	void setMappingRoot(MVSFileMappingRoot mappingRoot) {
		fMappingRoot = mappingRoot;
	}
	
	/**
	 * @return Returns the mappingRoot.
	 */
	MVSFileMappingRoot getMappingRoot() {
		return fMappingRoot;
	}
}
