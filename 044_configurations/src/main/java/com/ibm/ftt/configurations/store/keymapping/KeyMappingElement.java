package com.ibm.ftt.configurations.store.keymapping;

import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;
import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.configurations.file.ConfigurationFileExtensionProperties;

import java.util.ArrayList;

/**
 * One entry of a key mapping file: where on the host the files of a configuration file (its file id) are kept,
 * the file mask and the encoding of those files and the store that reaches them; or a group of entries (the root
 * of a key mapping is the group "Root"). In the trees of the export wizard and the push-to-client dialog an
 * entry also carries the user's choices, and the files of a configuration file appear as CONTENT elements
 * below its entry.
 */
public class KeyMappingElement implements IConfigurationConstants {

	/** The file id of the root group of a key mapping. */
	public static final String ROOT = "Root"; //$NON-NLS-1$

	private final ElementLevel elementLevel;
	private final KeyElementType keyElementType;
	private KeyMappingElement parent;
	private final ArrayList<KeyMappingElement> children = new ArrayList<KeyMappingElement>();
	private KeyMappingConfigurationFile keyMappingConfigFile;

	private String fileId;
	private String storeId;
	private String containerPath;
	private String fileMask;
	private String encoding;
	private String description;
	private String label;
	/** Null: as the configuration file's extension says. */
	private Boolean fileExportVisibility;
	private boolean updateEnabled = true;

	private boolean selected;
	private boolean tobeExported;
	private boolean updatesAvailable;

	/**
	 * @param elementLevel an entry of the key mapping, or a file of the contents of a configuration file
	 * @param parent the element above, or null for a root
	 * @param keyElementType a file entry or a group
	 */
	public KeyMappingElement(ElementLevel elementLevel, KeyMappingElement parent, KeyElementType keyElementType) {
		this.elementLevel = elementLevel;
		this.parent = parent;
		this.keyElementType = keyElementType;
	}

	public ElementLevel getElementLevel() {
		return elementLevel;
	}

	public KeyElementType getKeyElementType() {
		return keyElementType;
	}

	public KeyMappingElement getParent() {
		return parent;
	}

	public void setParentElement(KeyMappingElement parent) {
		this.parent = parent;
	}

	/**
	 * @return the live list of the elements below this one
	 */
	public ArrayList<KeyMappingElement> getChild() {
		return children;
	}

	public void addChildElement(KeyMappingElement child) {
		// Equality is not overridden here, so the same element object is added only once, but two
		// equal-looking copies both stay.
		if (!children.contains(child)) {
			children.add(child);
		}
	}

	public void removeChildElement(KeyMappingElement child) {
		children.remove(child);
	}

	/**
	 * @return the key mapping file this element belongs to; CONTENT elements belong to their parent's
	 */
	public KeyMappingConfigurationFile getKeyMappingConfigurationFile() {
		// An element without its own key mapping file takes the nearest one up the parent chain.
		// It is null only when no element up to the root has one.
		if (keyMappingConfigFile == null && parent != null) {
			return parent.getKeyMappingConfigurationFile();
		}
		return keyMappingConfigFile;
	}

	public void setKeyMappingConfigurationFile(KeyMappingConfigurationFile keyMappingConfigFile) {
		this.keyMappingConfigFile = keyMappingConfigFile;
	}

	/**
	 * @return the extension properties of the configuration file registered for this element's file id, or
	 * null for groups, CONTENT elements and file ids nothing is registered for
	 */
	public ConfigurationFileExtensionProperties getExtensionProperties() {
		// Only file entries have a registered configuration file. CONTENT elements share their
		// parent's file id, but they must not count as entries of their own.
		if (keyElementType != KeyElementType.FILE || elementLevel == ElementLevel.CONTENT || fileId == null) {
			return null;
		}
		// The registry is looked up by file id each time, so the result follows what is registered
		// now rather than when the element was made.
		IConfigurationFile prototype = ConfigurationClassRegistry.getConfigurationClassRegistry().getConfigurationFileClass(fileId);
		if (prototype instanceof ConfigurationFile) {
			return ((ConfigurationFile) prototype).getExtensionProperties();
		}
		return null;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	/**
	 * @return the host folder of the files as the key mapping gives it; null when the key mapping withdraws them
	 */
	public String getContainerPath() {
		return containerPath;
	}

	public void setContainerPath(String containerPath) {
		this.containerPath = containerPath;
	}

	/**
	 * @return the host folder of the files; a path not starting with "/" lies in the folder of the key mapping
	 */
	public String getContainerAbsolutePath() {
		// A null path stays null, so the files stay withdrawn. An absolute path is used as given.
		if (containerPath == null || containerPath.startsWith("/")) { //$NON-NLS-1$
			return containerPath;
		}
		KeyMappingConfigurationFile file = getKeyMappingConfigurationFile();
		String folder = file == null ? null : file.getRemoteFolder();
		if (folder == null) {
			return containerPath;
		}
		// Joins the two with exactly one slash. For example, folder "/cfg" or "/cfg/" with path
		// "prefs" both give "/cfg/prefs".
		return folder + (folder.endsWith("/") ? "" : "/") + containerPath; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * @return the host path of the files, the folder and the file mask, e.g. /cfg/prefs/*.epf
	 */
	public String getRemoteFullPath() {
		String folder = getContainerAbsolutePath();
		if (folder == null) {
			return null;
		}
		return folder + (folder.endsWith("/") ? "" : "/") + (fileMask == null ? "*" : fileMask); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	public String getFileMask() {
		return fileMask;
	}

	public void setFileMask(String fileMask) {
		this.fileMask = fileMask;
	}

	/**
	 * @return the encoding of the files on the host; without one, UTF-8 for XML files and IBM-1047 otherwise
	 */
	public String getEncoding() {
		// An empty encoding counts as none, the same as null.
		if (encoding != null && encoding.length() != 0) {
			return encoding;
		}
		// The match is case-sensitive, so a mask "*.XML" gets IBM-1047.
		if (fileMask != null && fileMask.endsWith(".xml")) { //$NON-NLS-1$
			return "UTF-8"; //$NON-NLS-1$
		}
		return "IBM-1047"; //$NON-NLS-1$
	}

	/**
	 * @return the encoding as the key mapping gives it, "" when it gives none
	 */
	public String getOriginalEncoding() {
		return encoding == null ? "" : encoding; //$NON-NLS-1$
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getDescription() {
		return description == null ? "" : description; //$NON-NLS-1$
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLabel() {
		// May still be null when neither a label nor a file id is set.
		return label == null ? fileId : label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return whether the single files of the configuration file can be chosen for export
	 */
	public boolean isFileExportVisibility() {
		// An explicit setting always wins. Without it, groups, CONTENT elements and unregistered
		// file ids give false.
		if (fileExportVisibility != null) {
			return fileExportVisibility.booleanValue();
		}
		ConfigurationFileExtensionProperties properties = getExtensionProperties();
		return properties != null && properties.isFileExportVisibility();
	}

	public void setFileExportVisibility(boolean fileExportVisibility) {
		this.fileExportVisibility = Boolean.valueOf(fileExportVisibility);
	}

	/**
	 * @return for a file: whether its configuration file may be exported; for a group: whether every element
	 * below it may; a CONTENT element as its parent
	 */
	public boolean isExortEnabled() {
		// A CONTENT element without a parent falls through and gives false, because it has no
		// extension properties.
		if (elementLevel == ElementLevel.CONTENT && parent != null) {
			return parent.isExortEnabled();
		}
		if (keyElementType == KeyElementType.GROUP) {
			// An empty group counts as enabled, and nested groups are checked all the way down.
			for (KeyMappingElement child : children) {
				if (!child.isExortEnabled()) {
					return false;
				}
			}
			return true;
		}
		ConfigurationFileExtensionProperties properties = getExtensionProperties();
		return properties != null && properties.isExportEnabled();
	}

	/**
	 * @return whether updates of the file are offered to the user: its key mapping entry allows them and its
	 * configuration file may be exported
	 */
	public boolean isUpdateEnabled() {
		return updateEnabled && isExortEnabled();
	}

	public void setUpdateEnabled(boolean updateEnabled) {
		this.updateEnabled = updateEnabled;
	}

	/**
	 * @return whether the key mapping withdraws the files: the entry has no host folder, or the group key
	 * mapping tied to this (default) key mapping has an entry for the file without one
	 */
	public boolean isToBeDeleted() {
		if (keyElementType != KeyElementType.FILE || elementLevel == ElementLevel.CONTENT) {
			return false;
		}
		// A missing path withdraws the files whatever the group key mapping says.
		if (containerPath == null) {
			return true;
		}
		KeyMappingConfigurationFile file = getKeyMappingConfigurationFile();
		KeyMappingConfigurationFile grouped = file == null ? null : file.getGroupedKeyMappingConfigFile();
		// The group key mapping only counts when it exists on the host. An entry there with a
		// path, or no entry at all, keeps the files.
		if (grouped != null && grouped.isExist()) {
			KeyMappingElement groupElement = grouped.getKeyMappings().get(fileId);
			return groupElement != null && groupElement.getContainerPath() == null;
		}
		return false;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isTobeExported() {
		return tobeExported;
	}

	public void setTobeExported(boolean tobeExported) {
		this.tobeExported = tobeExported;
	}

	public boolean isUpdatesAvailable() {
		return updatesAvailable;
	}

	public void setUpdatesAvailable(boolean updatesAvailable) {
		this.updatesAvailable = updatesAvailable;
	}

	/**
	 * @return a copy of this entry (not of the elements below it and not of the user's choices), belonging to
	 * the same key mapping file
	 */
	public KeyMappingElement copy(KeyMappingElement newParent) {
		KeyMappingElement copy = new KeyMappingElement(elementLevel, newParent, keyElementType);
		// Takes the key mapping file that would be found through the parent chain, so the copy
		// keeps it even under a new parent that has none.
		copy.keyMappingConfigFile = getKeyMappingConfigurationFile();
		copy.fileId = fileId;
		copy.storeId = storeId;
		copy.containerPath = containerPath;
		copy.fileMask = fileMask;
		copy.encoding = encoding;
		copy.description = description;
		copy.label = label;
		// The null is copied too, so the copy still defers to the extension when no explicit
		// setting was made.
		copy.fileExportVisibility = fileExportVisibility;
		copy.updateEnabled = updateEnabled;
		return copy;
	}

	@Override
	public String toString() {
		return keyElementType + ":" + fileId; //$NON-NLS-1$
	}
}
