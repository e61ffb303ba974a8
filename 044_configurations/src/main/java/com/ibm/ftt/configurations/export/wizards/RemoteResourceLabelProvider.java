package com.ibm.ftt.configurations.export.wizards;

import com.ibm.ftt.configurations.core.ConfigurationsCorePlugin;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.swt.graphics.Image;

public class RemoteResourceLabelProvider extends LabelProvider {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor Inc., 5724-T07, Copyright Sample Vendor Inc. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";	
    /**
     * Constructor for RemoteResourceLabelProvider
     */
    public RemoteResourceLabelProvider() {
    }

    public Image getImage(Object element) {
		// A new Image is created on every call and is never disposed by this provider.
		return ConfigurationsCorePlugin.getImageDescriptor("/icons/systemfolder.gif").createImage();
    }

    public String getText(Object element) {
        String text = null;
        IHostFile remoteFile = (IHostFile) element;
        // Only the name is shown, not the full host path.
        text = remoteFile.getName();
        return text;
    }

}
