package com.ibm.ftt.zdt.integration.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.ftt.zdt.integration.common.json.WJsonObject;

/**
 * An image of the REST server that can be provisioned: its deployment entry ({"app": image, "targetSystems":
 * systems it is deployed on}) and the target systems (host names, labels, uuids) already using it.
 */
public class ApplicationImage {

	private final WJsonObject _deployment;
	private final List<String> _targets = new ArrayList<String>();
	private final List<String> _targetNames = new ArrayList<String>();
	private final List<String> _targetUUIDs = new ArrayList<String>();

	public ApplicationImage(WJsonObject deployment, Map<String, String> targetHostToUUIDMappings, int version) {
		_deployment = deployment;
		WJsonObject targets = (WJsonObject) deployment.get("targetSystems"); //$NON-NLS-1$
		// Before version 14 the target uuids stay empty.
		if (version >= 14 && targets != null) {
			targets.arrayEach((value, index) -> {
				String hostname = ((WJsonObject) value).getString("hostname"); //$NON-NLS-1$
				String uuid = ((WJsonObject) value).getString("uuid"); //$NON-NLS-1$
				// An entry without its own uuid takes the one mapped to its host name, looked up
				// lower-cased.
				if (uuid == null && hostname != null) {
					uuid = targetHostToUUIDMappings.get(hostname.toLowerCase());
				}
				// Entries with no uuid are left out, so this list may be shorter than the
				// targetSystems array.
				if (uuid != null) {
					_targetUUIDs.add(uuid);
				}
			});
		}
	}

	public WJsonObject getJSONObject() {
		return _deployment;
	}

	public String getName() {
		return _deployment.getString("app.name"); //$NON-NLS-1$
	}

	/** The uuid of the image's first image-list entry, else of the image. */
	public String getUUID() {
		// E.g. {"app":{"uuid":"a","image-list":[{"uuid":"b"}]}} gives "b"; without the list it
		// gives "a".
		String uuid = _deployment.getString("app.image-list.0.uuid"); //$NON-NLS-1$
		return uuid != null ? uuid : _deployment.getString("app.uuid"); //$NON-NLS-1$
	}

	public String getDescription() {
		return _deployment.getString("app.description"); //$NON-NLS-1$
	}

	public void addTarget(String hostname) {
		_targets.add(hostname);
	}

	public void addTargetName(String label) {
		_targetNames.add(label);
	}

	public List<String> getTargets() {
		return _targets;
	}

	public List<String> getTargetNames() {
		return _targetNames;
	}

	public List<String> getTargetUUIDs() {
		return _targetUUIDs;
	}
}
