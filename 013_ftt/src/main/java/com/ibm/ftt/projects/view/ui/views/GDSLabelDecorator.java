package com.ibm.ftt.projects.view.ui.views;

import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;

import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

/**
 * GDS label decorator
 *
 * Decorates GDS with the relative generation number.
 *
 */
public class GDSLabelDecorator implements  ILabelDecorator
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public void addListener(ILabelProviderListener listener) {
		// Nothing to do
	}

	public void dispose() {
		// Nothing to do
	}

	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	public void removeListener(ILabelProviderListener listener) {
		// Nothing to do

	}

	/**
	 * Returning null leaves the image unchanged, which is the JFace convention for a decorator
	 * that does not decorate icons.
	 */
	public Image decorateImage(Image image, Object element) {
		return null;
	}

	/**
	 * Labels change only for logical z/OS resources whose physical data set belongs to a
	 * generation data group; every other element, and a z/OS resource on a system that is not a
	 * ZOSSystemImageImpl, keeps its text unchanged.
	 */
	public String decorateText(String text, Object element) {
		// Add relative generation number to GDS
		if (element instanceof LZOSResource) {
			LZOSResource res = (LZOSResource) element;
			IOSImage system = res.getSystem();
			if (system instanceof ZOSSystemImageImpl) {
				// The finally block turns connect requests back on even when the lookup throws or
				// the method returns early.
				try {
					// Ignore connect requests while the physical resource is looked up
					((ZOSSystemImageImpl)system).setIgnoreConnectRequests(true);
					
					IPhysicalResource pres = res.getPhysicalResource();
					if (pres instanceof ZOSDataSetImpl && ((ZOSDataSetImpl)pres).getGenerationDataGroup() != null) {
						ZOSDataSetImpl ds = (ZOSDataSetImpl) pres;
						String generation = ds.getRelativeGenerationNumber();
						// The returned string is the label plus the generation in parentheses, so
						// "A.B" with generation "-1" becomes "A.B (-1)".
						return text+" ("+generation+")";
					}
				}
				finally {
					((ZOSSystemImageImpl)system).setIgnoreConnectRequests(false);
				}
			}
		}
		return text;
	}
}
