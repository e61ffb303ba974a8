package com.ibm.ftt.rse.mvs.client.ui.views;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.CompositeImageDescriptor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;

import com.ibm.ftt.resources.zos.ZosPlugin;

/**
 * Icons of MVS elements made of a base icon and an overlay of the z/OS resources plug-in (alias, VSAM, MVS, run
 * marks), kept so that each combination is made once. Where the overlay has no image the base icon stays.
 */
public class MVSElementImageManager {

	/**
	 * Entries are never removed.
	 */
	private static final Map<String, ImageDescriptor> descriptors = new HashMap<String, ImageDescriptor>();

	/** The base icon with the overlay of the id in its lower right corner. */
	public static ImageDescriptor getDescriptor(ImageDescriptor base, String overlayId) {
		return getDescriptor(base, overlayId, -1, -1);
	}

	/** The base icon with the overlay of the id at x, y (-1, -1: the lower right corner). */
	public static synchronized ImageDescriptor getDescriptor(final ImageDescriptor base, String overlayId, final int x, final int y) {
		// The overlay is looked up on every call, even when the combination is cached. Without the
		// z/OS plug-in, the base icon comes back unchanged.
		final ImageDescriptor overlay = ZosPlugin.getDefault() == null ? null : ZosPlugin.getDefault().getImageDescriptor(overlayId);
		if (base == null || overlay == null)
			return base;
		// The key uses the identity of the base. Two equal but distinct base descriptors therefore
		// get separate entries.
		String key = System.identityHashCode(base) + ":" + overlayId + ":" + x + ":" + y; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		ImageDescriptor descriptor = descriptors.get(key);
		if (descriptor == null) {
			descriptor = new CompositeImageDescriptor() {
				protected void drawCompositeImage(int width, int height) {
					drawImage(createCachedImageDataProvider(base), 0, 0);
					ImageData data = overlay.getImageData(100);
					// A negative coordinate aligns the overlay's right or bottom edge with the
					// base's. Example: a 7x8 overlay on a 16x16 base is drawn at 9,8.
					drawImage(createCachedImageDataProvider(overlay), x < 0 ? width - data.width : x, y < 0 ? height - data.height : y);
				}

				protected Point getSize() {
					// The composite takes the base's size at 100% zoom, so the overlay never
					// enlarges the icon.
					ImageData data = base.getImageData(100);
					return new Point(data.width, data.height);
				}
			};
			descriptors.put(key, descriptor);
		}
		return descriptor;
	}
}
