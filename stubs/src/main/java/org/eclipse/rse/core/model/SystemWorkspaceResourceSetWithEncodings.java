// Stand-in for RSE's SystemWorkspaceResourceSetWithEncodings (workspace resources moved together, each with its local
// and host encodings), outside code: only what this build's callers use.
package org.eclipse.rse.core.model;

import java.util.HashMap;
import java.util.Map;

public class SystemWorkspaceResourceSetWithEncodings extends SystemWorkspaceResourceSet {

	private final Map<Object, String> localEncodings = new HashMap<Object, String>();
	private final Map<Object, String> remoteEncodings = new HashMap<Object, String>();

	public Object get(int index) {
		return getResourceSet().get(index);
	}

	public void setLocalEncodingFor(Object resource, String encoding) {
		localEncodings.put(resource, encoding);
	}

	public String getLocalEncodingFor(Object resource) {
		return localEncodings.get(resource);
	}

	public void setRemoteEncodingFor(Object resource, String encoding) {
		remoteEncodings.put(resource, encoding);
	}

	public String getRemoteEncodingFor(Object resource) {
		return remoteEncodings.get(resource);
	}
}
