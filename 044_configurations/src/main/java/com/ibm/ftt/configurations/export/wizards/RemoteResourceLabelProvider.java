/*
 * Labels remote folder entries in a tree with their host file name and a single shared folder
 * icon. The icon is created on first request and released when the provider is disposed.
 */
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

    private Image folderImage;

    public Image getImage(Object element) {
		// The Image is created once, reused, and disposed with this provider.
		if (folderImage == null || folderImage.isDisposed()) {
			// Also recreated if an earlier image was disposed, so a provider reused after
			// dispose() builds a fresh icon.
			folderImage = ConfigurationsCorePlugin.getImageDescriptor("/icons/systemfolder.gif").createImage();
		}
		return folderImage;
    }

    public void dispose() {
		if (folderImage != null && !folderImage.isDisposed()) {
			folderImage.dispose();
		}
		// Clearing the field lets a later getImage call create a new image instead of returning a
		// disposed one.
		folderImage = null;
		super.dispose();
    }

    public String getText(Object element) {
        String text = null;
        // Every element shown must be an IHostFile, or the cast throws ClassCastException.
        IHostFile remoteFile = (IHostFile) element;
        text = remoteFile.getName();
        return text;
    }

}
