// Stand-in for the remote error list view (com.ibm.tpf.connectionmgr.errorlist.zOSErrorListView), outside code:
// Eclipse's marker view over the z/OS problem markers (content generator in plugins/com.ibm.tpf.connectionmgr).
// A marker whose "markerResolverID" names a resolver contributed at com.ibm.tpf.connectionmgr.markerResolvers is
// opened by that resolver; any other marker is opened on its file.
package com.ibm.tpf.connectionmgr.errorlist;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.views.markers.MarkerSupportView;

public class zOSErrorListView extends MarkerSupportView {

	public zOSErrorListView() {
		super("com.ibm.tpf.connectionmgr.errorlist.zOSErrorListGenerator"); //$NON-NLS-1$
	}

	@Override
	protected void openSelectedMarkers() {
		for (IMarker marker : getSelectedMarkers())
			if (!openMarker(marker))
				openMarkerInEditor(marker, getSite().getPage());
	}

	/** Opens the marker through the resolver its "markerResolverID" names; false when no resolver has that id. */
	public static boolean openMarker(IMarker marker) {
		RemoteMarkerDefaultResovler resolver = getMarkerResolver(marker.getAttribute("markerResolverID", null)); //$NON-NLS-1$
		if (resolver == null)
			return false;
		try {
			Map<String, Object> attributes = new HashMap<String, Object>(marker.getAttributes());
			resolver.openFileForMarker(attributes);
			return true;
		} catch (CoreException e) {
			return false;
		}
	}

	/** A new instance of the resolver contributed under the id, or null. */
	public static RemoteMarkerDefaultResovler getMarkerResolver(String id) {
		if (id == null)
			return null;
		for (IConfigurationElement element : Platform.getExtensionRegistry()
				.getConfigurationElementsFor("com.ibm.tpf.connectionmgr", "markerResolvers")) { //$NON-NLS-1$ //$NON-NLS-2$
			if (id.equals(element.getAttribute("id"))) { //$NON-NLS-1$
				try {
					return (RemoteMarkerDefaultResovler) element.createExecutableExtension("class"); //$NON-NLS-1$
				} catch (CoreException e) {
					return null;
				}
			}
		}
		return null;
	}
}
