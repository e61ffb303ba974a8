package com.ibm.ftt.configurations.store.keymapping;

import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.file.ConfigurationFileExtensionProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * Copies and merges the key mappings that the export wizard and the push-to-client check work on.
 */
public class KeyMappingUtils implements IConfigurationConstants {

	/**
	 * Copies the entries of a key mapping for the export wizard, with an entry for each registered configuration
	 * file that the key mapping does not have yet (its host folder, mask and encoding from its extension). Only
	 * the files of registered configuration files are copied; groups left empty are dropped.
	 * @param configFile the key mapping
	 * @param isPrimary true for the global configuration files, false for the others
	 * @return the copies by file id, the groups by name and the root as "Root"
	 */
	public static HashMap<String, KeyMappingElement> copyKeyMappings(KeyMappingConfigurationFile configFile, boolean isPrimary) {
		HashMap<String, KeyMappingElement> copies = new HashMap<String, KeyMappingElement>();
		// The key mapping must already hold a "Root" entry; copy is called on it without a null
		// check.
		KeyMappingElement root = configFile.getKeyMappings().get(KeyMappingElement.ROOT);
		KeyMappingElement rootCopy = root.copy(null);
		copies.put(KeyMappingElement.ROOT, rootCopy);
		copyChildren(root, rootCopy, isPrimary, copies);
		for (String fileId : ConfigurationUtils.getConfigurationFileIds()) {
			// Also skips file ids the key mapping has but that were left out for their scope, so
			// those are not added back from their extension.
			if (copies.containsKey(fileId) || configFile.getKeyMappings().containsKey(fileId)) {
				continue;
			}
			// Given rootCopy as its parent only so it can be built and checked. It joins the tree
			// only if it passes the scope check below.
			KeyMappingElement element = new KeyMappingElement(ElementLevel.MAPPING, rootCopy, KeyElementType.FILE);
			// Needed before getContainerAbsolutePath, which resolves a relative path against this
			// key mapping's folder.
			element.setKeyMappingConfigurationFile(configFile);
			element.setFileId(fileId);
			ConfigurationFileExtensionProperties properties = element.getExtensionProperties();
			if (properties == null || isGlobal(properties) != isPrimary) {
				continue;
			}
			element.setStoreId(properties.getStoreId());
			element.setContainerPath(properties.getContainerPath());
			// Stores the resolved path in place of the one the extension gives. For example,
			// "prefs" with key mapping folder "/cfg" becomes "/cfg/prefs".
			element.setContainerPath(element.getContainerAbsolutePath());
			element.setFileMask(properties.getFileMask());
			element.setEncoding(properties.getEncoding());
			rootCopy.addChildElement(element);
			copies.put(fileId, element);
		}
		return copies;
	}

	private static void copyChildren(KeyMappingElement from, KeyMappingElement to, boolean isPrimary, HashMap<String, KeyMappingElement> copies) {
		for (KeyMappingElement child : from.getChild()) {
			if (child.getElementLevel() == ElementLevel.CONTENT) {
				continue;
			}
			if (child.getKeyElementType() == KeyElementType.GROUP) {
				KeyMappingElement group = child.copy(to);
				// Children are copied first, because only then is it known whether the group is
				// left empty and so dropped.
				copyChildren(child, group, isPrimary, copies);
				if (group.getChild().size() != 0) {
					to.addChildElement(group);
					// Groups share this map with file ids, keyed by name, so a group named like a
					// file id takes the same key.
					copies.put(group.getFileId(), group);
				}
			} else {
				ConfigurationFileExtensionProperties properties = child.getExtensionProperties();
				if (properties == null || isGlobal(properties) != isPrimary) {
					continue;
				}
				KeyMappingElement copy = child.copy(to);
				to.addChildElement(copy);
				copies.put(copy.getFileId(), copy);
			}
		}
	}

	private static boolean isGlobal(ConfigurationFileExtensionProperties properties) {
		return "global".equalsIgnoreCase(properties.getScope()); //$NON-NLS-1$
	}

	/**
	 * Takes the entries changed in the export wizard into the key mapping: an entry it has is changed, an entry
	 * to be exported that it lacks is added (in a group of the same name).
	 */
	public static void mergeKeyMappings(KeyMappingConfigurationFile configFile, HashMap<String, KeyMappingElement> modifiedMappings) {
		if (modifiedMappings == null) {
			return;
		}
		HashMap<String, KeyMappingElement> keyMappings = configFile.getKeyMappings();
		for (Map.Entry<String, KeyMappingElement> entry : modifiedMappings.entrySet()) {
			KeyMappingElement modified = entry.getValue();
			// Only file entries are merged. Groups are only made, through findGroup, to hold newly
			// added entries.
			if (modified.getKeyElementType() != KeyElementType.FILE || modified.getElementLevel() == ElementLevel.CONTENT) {
				continue;
			}
			KeyMappingElement element = keyMappings.get(modified.getFileId());
			if (element == null) {
				// An entry the key mapping lacks is added only when it is to be exported.
				// Otherwise the wizard's copy is dropped.
				if (!modified.isTobeExported()) {
					continue;
				}
				KeyMappingElement parent = findGroup(configFile, modified.getParent());
				element = new KeyMappingElement(ElementLevel.MAPPING, parent, KeyElementType.FILE);
				element.setKeyMappingConfigurationFile(configFile);
				element.setFileId(modified.getFileId());
				parent.addChildElement(element);
				keyMappings.put(element.getFileId(), element);
			}
			element.setStoreId(modified.getStoreId());
			element.setContainerPath(modified.getContainerPath());
			element.setFileMask(modified.getFileMask());
			// Takes the encoding as given rather than getEncoding, so a default derived from the
			// mask is not stored as an explicit encoding.
			element.setEncoding(modified.getOriginalEncoding());
			element.setDescription(modified.getDescription());
			element.setTobeExported(modified.isTobeExported());
		}
	}

	/** The group of the key mapping named as the given group, made under the root when missing. */
	private static KeyMappingElement findGroup(KeyMappingConfigurationFile configFile, KeyMappingElement group) {
		HashMap<String, KeyMappingElement> keyMappings = configFile.getKeyMappings();
		KeyMappingElement root = keyMappings.get(KeyMappingElement.ROOT);
		// A null parent, the root, or a parent that is not a group all put the entry directly
		// under the root.
		if (group == null || KeyMappingElement.ROOT.equals(group.getFileId()) || group.getKeyElementType() != KeyElementType.GROUP) {
			return root;
		}
		KeyMappingElement existing = keyMappings.get(group.getFileId());
		// An existing file entry with the group's name does not count as the group.
		if (existing != null && existing.getKeyElementType() == KeyElementType.GROUP) {
			return existing;
		}
		// Missing ancestor groups are made first, so the new group hangs in a chain that matches
		// the wizard's tree.
		KeyMappingElement parent = findGroup(configFile, group.getParent());
		KeyMappingElement copy = new KeyMappingElement(ElementLevel.MAPPING, parent, KeyElementType.GROUP);
		copy.setKeyMappingConfigurationFile(configFile);
		copy.setFileId(group.getFileId());
		parent.addChildElement(copy);
		keyMappings.put(copy.getFileId(), copy);
		return copy;
	}

	/**
	 * The mappings of a group with the entries of the default key mapping that the group does not have: those
	 * are copies (still of the default key mapping) added below the group's root. The group's key mapping
	 * itself is not changed.
	 * @return the group's entries and the added copies
	 */
	public static HashMap<String, KeyMappingElement> addKeyMappings(KeyMappingConfigurationFile configFile,
			HashMap<String, KeyMappingElement> keyMappings, HashMap<String, KeyMappingElement> defaultKeyMappings) {
		HashMap<String, KeyMappingElement> result = new HashMap<String, KeyMappingElement>();
		// The group's mappings must hold a "Root" entry.
		KeyMappingElement root = keyMappings.get(KeyMappingElement.ROOT).copy(null);
		result.put(KeyMappingElement.ROOT, root);
		copyTree(keyMappings.get(KeyMappingElement.ROOT), root, result);
		for (KeyMappingElement element : defaultKeyMappings.values()) {
			// The group's own entries win. Default groups are not taken over; their files land
			// flat under the root.
			if (element.getKeyElementType() != KeyElementType.FILE || result.containsKey(element.getFileId())) {
				continue;
			}
			// copy keeps the source's key mapping file, so the added entries still resolve
			// relative paths against the default key mapping's folder.
			KeyMappingElement copy = element.copy(root);
			root.addChildElement(copy);
			result.put(copy.getFileId(), copy);
		}
		return result;
	}

	private static void copyTree(KeyMappingElement from, KeyMappingElement to, HashMap<String, KeyMappingElement> copies) {
		for (KeyMappingElement child : from.getChild()) {
			if (child.getElementLevel() == ElementLevel.CONTENT) {
				continue;
			}
			// Copied before recursing, so the grandchildren attach to the copy and not to the
			// source.
			KeyMappingElement copy = child.copy(to);
			to.addChildElement(copy);
			copies.put(copy.getFileId(), copy);
			copyTree(child, copy, copies);
		}
	}

	/**
	 * @return the description of the group of a key mapping, "" when it has none
	 */
	public static String getGroupDescription(KeyMappingConfigurationFile configFile) {
		if (configFile == null || !configFile.isExist()) {
			return ""; //$NON-NLS-1$
		}
		return configFile.getGroupDescription();
	}
}
