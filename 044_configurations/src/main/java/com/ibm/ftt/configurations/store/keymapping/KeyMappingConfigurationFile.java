package com.ibm.ftt.configurations.store.keymapping;

import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationStore;
import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.configurations.file.ConfigurationFileException;
import com.ibm.ftt.configurations.store.USSConfigurationStore;
import com.ibm.ftt.pushtoclient.properties.PushtoclientPropertiesProvider;

import java.io.File;
import java.util.HashMap;

import org.eclipse.core.runtime.Path;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.IHostFile;

/**
 * The key mapping file of a configuration group of a host (keymapping.xml): for each configuration file, where
 * on the host its files are kept. The default group's key mapping lies in the host's configuration folder, a
 * group's in its folder grouping/&lt;group id&gt; there. The file is downloaded into the local path of this
 * configuration file and read from there.
 */
public class KeyMappingConfigurationFile extends ConfigurationFile {

	/** The file id of key mapping files. */
	public static final String KEYMAPPING_FILEID = "com.ibm.ftt.configurations.keymapping"; //$NON-NLS-1$

	/** The name of a key mapping file, on the host and locally. */
	public static final String KEYMAPPING_FILENAME = "keymapping.xml"; //$NON-NLS-1$

	private HashMap<String, KeyMappingElement> keyMappings;
	private String groupDescription = ""; //$NON-NLS-1$
	private boolean exist;
	/** The DataStore the key mapping was last read through; a new connection reads it again. */
	private DataStore loadedFrom;
	private boolean loaded;
	private KeyMappingConfigurationFile groupedKeyMappingConfigFile;

	public KeyMappingConfigurationFile() {
		super();
	}

	/**
	 * Reads the key mapping: from the host when connected (once per connection), else from the local copy.
	 * @throws ConfigurationFileException when the key mapping cannot be read
	 */
	synchronized void load() throws ConfigurationFileException {
		ISubSystem subSystem = getSubSystem();
		DataStore dataStore = null;
		// The host is used only when connected through a DStore connector service; otherwise the
		// local copy is read.
		if (subSystem != null && subSystem.isConnected() && subSystem.getConnectorService() instanceof DStoreConnectorService) {
			dataStore = ((DStoreConnectorService) subSystem.getConnectorService()).getDataStore();
		}
		// Loaded data are reused offline and on the same connection; a different DataStore means a
		// new connection, so the key mapping is read again.
		if (loaded && (dataStore == null || dataStore == loadedFrom)) {
			return;
		}
		String localPath = getLocalPath();
		// Needed even when connected, because the download writes to the local copy.
		if (localPath == null) {
			throw new ConfigurationFileException("There is no local folder for the key mapping of group " + getGroupId(), null); //$NON-NLS-1$
		}
		File localFile = new File(localPath, KEYMAPPING_FILENAME);
		if (dataStore != null) {
			// Downloads before reading, so the read sees the host's version; offline the last
			// downloaded copy is read.
			download(subSystem, localFile);
		}
		// Cleared so entries of an earlier read do not survive; getKeyMappings makes a new map
		// with only the root.
		keyMappings = null;
		groupDescription = ""; //$NON-NLS-1$
		exist = localFile.isFile();
		if (exist) {
			try {
				groupDescription = KeyMappingXMLTransformer.readKeyMappingFile(this, localFile);
			} catch (Exception e) {
				// The exception skips the lines below, so loaded stays as it was and a new
				// connection or a first load tries again.
				exist = false;
				throw new ConfigurationFileException("The key mapping file " + localFile + " cannot be read", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		// A missing key mapping also counts as loaded; exist tells the two apart.
		loaded = true;
		loadedFrom = dataStore;
	}

	/**
	 * Brings the local copy in line with the host: the host's key mapping when it is newer, none when the host
	 * has none.
	 */
	private void download(ISubSystem subSystem, File localFile) {
		String remoteFolder = getRemoteFolder();
		ConfigurationClassRegistry registry = ConfigurationClassRegistry.getConfigurationClassRegistry();
		IConfigurationStore store = registry.getStore(USSConfigurationStore.getUssStoreId(), subSystem);
		// Without a folder or a store the local copy is left as it is.
		if (remoteFolder == null || store == null) {
			return;
		}
		String remotePath = remoteFolder + "/" + KEYMAPPING_FILENAME; //$NON-NLS-1$
		IHostFile[] hostFiles = store.getFileList(getFileId(), remotePath);
		// The host has no key mapping, so the local copy is deleted to match.
		if (hostFiles == null || hostFiles.length == 0) {
			localFile.delete();
			return;
		}
		long modified = hostFiles[0].getModifiedDate();
		// An equal modification time means the copy is current and nothing is downloaded.
		if (localFile.isFile() && localFile.lastModified() == modified) {
			return;
		}
		// The host's time is put on the local file only when contents came back, so an unchanged
		// file is skipped next time and a failed download is tried again.
		if (store.getFileContents(this, new Path(remotePath), "UTF-8") != null) { //$NON-NLS-1$
			localFile.setLastModified(modified);
		}
	}

	/**
	 * @return the host folder of this key mapping: the configuration folder, for a group its folder
	 * grouping/&lt;group id&gt;; null without a subsystem
	 */
	public String getRemoteFolder() {
		if (getSubSystem() == null) {
			return null;
		}
		String folder = PushtoclientPropertiesProvider.getPushtoclientProperties(getSubSystem()).getConfigFolder();
		// A trailing "/" is dropped so the join has one separator, e.g. "/etc/cfg/" and group g
		// give "/etc/cfg/grouping/g".
		if (folder.endsWith("/")) { //$NON-NLS-1$
			folder = folder.substring(0, folder.length() - 1);
		}
		// An empty group id is the default group, whose key mapping lies in the configuration
		// folder itself.
		if (getGroupId().length() != 0) {
			folder = folder + "/grouping/" + getGroupId(); //$NON-NLS-1$
		}
		return folder;
	}

	/**
	 * @return whether the key mapping file exists and was read
	 */
	public boolean isExist() {
		return exist;
	}

	/**
	 * @return the entries by file id, the groups by name and the root as "Root"; empty when there is no key
	 * mapping
	 */
	public synchronized HashMap<String, KeyMappingElement> getKeyMappings() {
		// Made on demand with only the root, so callers never get null, even right after load
		// clears the map.
		if (keyMappings == null) {
			keyMappings = new HashMap<String, KeyMappingElement>();
			KeyMappingElement root = new KeyMappingElement(ElementLevel.MAPPING, null, KeyElementType.GROUP);
			root.setFileId(KeyMappingElement.ROOT);
			root.setKeyMappingConfigurationFile(this);
			keyMappings.put(KeyMappingElement.ROOT, root);
		}
		return keyMappings;
	}

	/**
	 * @return the entry of the file id; for the key mapping itself an entry of this file in its host folder
	 */
	public KeyMappingElement getKeyMappingElement(String fileId) {
		// The key mapping describes itself: a new element on each call, never put into the map.
		if (KEYMAPPING_FILEID.equals(fileId)) {
			KeyMappingElement self = new KeyMappingElement(ElementLevel.MAPPING, null, KeyElementType.FILE);
			self.setKeyMappingConfigurationFile(this);
			self.setFileId(KEYMAPPING_FILEID);
			self.setStoreId(USSConfigurationStore.getUssStoreId());
			self.setContainerPath(getRemoteFolder());
			self.setFileMask(KEYMAPPING_FILENAME);
			self.setEncoding("UTF-8"); //$NON-NLS-1$
			return self;
		}
		KeyMappingElement element = getKeyMappings().get(fileId);
		// Groups share the map with the entries, so only FILE elements are returned.
		return element != null && element.getKeyElementType() == KeyElementType.FILE ? element : null;
	}

	/**
	 * @return the description of the group, "" when the key mapping gives none
	 */
	public String getGroupDescription() {
		return groupDescription;
	}

	/**
	 * Ties the group key mapping whose group the workspace is bound to to this default key mapping: entries the
	 * group withdraws are then withdrawn here too.
	 */
	public void setGroupedKeyMappingConfigFile(KeyMappingConfigurationFile groupedKeyMappingConfigFile) {
		this.groupedKeyMappingConfigFile = groupedKeyMappingConfigFile;
	}

	public KeyMappingConfigurationFile getGroupedKeyMappingConfigFile() {
		return groupedKeyMappingConfigFile;
	}

	/**
	 * Adds an entry to the key mapping, or changes the one of the file id.
	 */
	public synchronized KeyMappingElement addKeyMappingElement(String fileId, String storeId, String containerPath, String fileMask, String encoding) {
		KeyMappingElement element = getKeyMappings().get(fileId);
		// A group under the same name is not reused: the new file entry replaces it in the map.
		if (element == null || element.getKeyElementType() != KeyElementType.FILE) {
			KeyMappingElement root = getKeyMappings().get(KeyMappingElement.ROOT);
			element = new KeyMappingElement(ElementLevel.MAPPING, root, KeyElementType.FILE);
			element.setKeyMappingConfigurationFile(this);
			element.setFileId(fileId);
			root.addChildElement(element);
			getKeyMappings().put(fileId, element);
		}
		// An existing entry keeps its parent and only takes the new values.
		element.setStoreId(storeId);
		element.setContainerPath(containerPath);
		element.setFileMask(fileMask);
		element.setEncoding(encoding);
		return element;
	}
}
