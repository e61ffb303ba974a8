/*
 * Labels navigator elements by asking the system view provider first and the workbench provider
 * second. When neither gives an image or a non-empty text, it falls back to the base
 * LabelProvider.
 */
package com.ibm.ftt.ui.common.project.navigator;

import com.ibm.etools.systems.core.ui.view.SystemViewLabelAndContentProvider;

import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class MVSLabelProvider extends LabelProvider {

	private WorkbenchLabelProvider workbenchLabelProvider = new WorkbenchLabelProvider();
	private SystemViewLabelAndContentProvider rseSystemViewLabelAndContentProvider = new SystemViewLabelAndContentProvider();
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Ltd. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";
	
	/*
	 * @see ILabelProvider#getImage(Object)
	 */
	public Image getImage(Object element) {
		Image image = rseSystemViewLabelAndContentProvider.getImage(element);
		if(image == null)
			image = workbenchLabelProvider.getImage(element);
		if(image != null)
			return image;
		else
			return super.getImage(element);		
	}

	public String getText(Object element) {
		// The workspace root skips both providers and always takes the base label.
		if(!(element instanceof IWorkspaceRoot)){
			String text = rseSystemViewLabelAndContentProvider.getText(element);
			// An empty string from the system view provider counts as no label, so the workbench
			// provider is tried next.
			if(text != null && text.length() > 0)
				return text;
			text = workbenchLabelProvider.getText(element);
			// An empty workbench label also falls through to the base provider.
			if(text.length() > 0)
				return text;
		}
		return super.getText(element);		
		
	}
	

}
