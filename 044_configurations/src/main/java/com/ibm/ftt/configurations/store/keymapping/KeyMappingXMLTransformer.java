package com.ibm.ftt.configurations.store.keymapping;

import com.ibm.ftt.configurations.core.IConfigurationConstants;

import java.io.File;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads and writes key mapping files. The form:
 * <pre>
 * &lt;keymapping groupId="DEV" description="Development"&gt;
 *   &lt;group name="Preferences"&gt;
 *     &lt;file configurationFileId="com.ibm.ftt.configurations.EclipsePreferences"
 *           StoreId="com.ibm.ftt.configurations.USS" containerPath="/var/configurations/preferences"
 *           fileMask="*.epf" encoding="UTF-8" description="..." updateEnabled="true"/&gt;
 *   &lt;/group&gt;
 *   &lt;file .../&gt;
 * &lt;/keymapping&gt;
 * </pre>
 * A file entry without containerPath withdraws the files of its configuration file.
 */
public class KeyMappingXMLTransformer implements IConfigurationConstants {

	private static final String KEYMAPPING = "keymapping"; //$NON-NLS-1$
	private static final String GROUP = "group"; //$NON-NLS-1$
	private static final String FILE = "file"; //$NON-NLS-1$
	private static final String NAME = "name"; //$NON-NLS-1$
	private static final String GROUPID = "groupId"; //$NON-NLS-1$
	private static final String DESCRIPTION = "description"; //$NON-NLS-1$
	private static final String FILEID = "configurationFileId"; //$NON-NLS-1$
	private static final String STOREID = "StoreId"; //$NON-NLS-1$
	private static final String CONTAINERPATH = "containerPath"; //$NON-NLS-1$
	private static final String FILEMASK = "fileMask"; //$NON-NLS-1$
	private static final String ENCODING = "encoding"; //$NON-NLS-1$
	private static final String UPDATE_ENABLED = "updateEnabled"; //$NON-NLS-1$

	/**
	 * Writes a key mapping file: the tree below "Root" of the mappings.
	 * @param groupId the group of the key mapping
	 * @param keyMappings the entries, groups and root by name
	 * @param filePath the file to write
	 */
	public static void createKeyMappingFile(String groupId, HashMap<String, KeyMappingElement> keyMappings, String filePath) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = document.createElement(KEYMAPPING);
		// A null group id is written as an empty attribute.
		root.setAttribute(GROUPID, groupId == null ? "" : groupId); //$NON-NLS-1$
		KeyMappingElement rootElement = keyMappings.get(KeyMappingElement.ROOT);
		if (rootElement != null) {
			KeyMappingConfigurationFile file = rootElement.getKeyMappingConfigurationFile();
			if (file != null && file.getGroupDescription().length() != 0) {
				root.setAttribute(DESCRIPTION, file.getGroupDescription());
			}
			for (KeyMappingElement child : rootElement.getChild()) {
				write(document, root, child);
			}
		}
		document.appendChild(root);
		File file = new File(filePath);
		// Creates any missing folders. A bare file name has no parent folder to create.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8"); //$NON-NLS-1$
		transformer.transform(new DOMSource(document), new StreamResult(file));
	}

	private static void write(Document document, Element parent, KeyMappingElement element) {
		// CONTENT elements are files shown in the trees, not entries, so they are never written.
		if (element.getElementLevel() == ElementLevel.CONTENT) {
			return;
		}
		if (element.getKeyElementType() == KeyElementType.GROUP) {
			Element group = document.createElement(GROUP);
			group.setAttribute(NAME, element.getFileId());
			for (KeyMappingElement child : element.getChild()) {
				write(document, group, child);
			}
			// A group is written even when it has no children; on reading, it comes back as an
			// empty group.
			parent.appendChild(group);
			return;
		}
		Element file = document.createElement(FILE);
		file.setAttribute(FILEID, element.getFileId());
		setAttribute(file, STOREID, element.getStoreId());
		// A null or empty path is left out. Reading then takes the entry as withdrawing its files,
		// so "" and null both round-trip to withdrawn.
		setAttribute(file, CONTAINERPATH, element.getContainerPath());
		setAttribute(file, FILEMASK, element.getFileMask());
		// Written as given, so an encoding derived from the mask is not written into the file.
		setAttribute(file, ENCODING, element.getOriginalEncoding());
		setAttribute(file, DESCRIPTION, element.getDescription());
		// Only a false value is written, and only for entries whose export is enabled. Reading
		// takes a missing attribute as true.
		if (!element.isUpdateEnabled() && element.isExortEnabled()) {
			file.setAttribute(UPDATE_ENABLED, "false"); //$NON-NLS-1$
		}
		parent.appendChild(file);
	}

	private static void setAttribute(Element element, String name, String value) {
		if (value != null && value.length() != 0) {
			element.setAttribute(name, value);
		}
	}

	/**
	 * Reads a key mapping file into the mappings of its key mapping configuration file.
	 * @return the description of the group
	 */
	static String readKeyMappingFile(KeyMappingConfigurationFile configFile, File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// With DOCTYPE declarations disallowed, a file that has one fails to parse instead of
		// being read.
		factory.setExpandEntityReferences(false);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); //$NON-NLS-1$
		DocumentBuilder builder = factory.newDocumentBuilder();
		Element root = builder.parse(file).getDocumentElement();
		if (!KEYMAPPING.equals(root.getNodeName())) {
			throw new IllegalArgumentException(file + " is not a key mapping file"); //$NON-NLS-1$
		}
		HashMap<String, KeyMappingElement> keyMappings = configFile.getKeyMappings();
		// Entries are added to the mappings already held, under the existing "Root", which must be
		// present before reading.
		read(configFile, root, keyMappings.get(KeyMappingElement.ROOT), keyMappings);
		return root.getAttribute(DESCRIPTION);
	}

	private static void read(KeyMappingConfigurationFile configFile, Element parent, KeyMappingElement parentElement,
			HashMap<String, KeyMappingElement> keyMappings) {
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			// Skips whitespace text, comments and other non-element nodes between entries.
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element element = (Element) node;
			if (GROUP.equals(element.getNodeName())) {
				KeyMappingElement group = new KeyMappingElement(ElementLevel.MAPPING, parentElement, KeyElementType.GROUP);
				group.setKeyMappingConfigurationFile(configFile);
				// A group without a name attribute gets the name "", because a missing DOM
				// attribute reads as "".
				group.setFileId(element.getAttribute(NAME));
				parentElement.addChildElement(group);
				keyMappings.put(group.getFileId(), group);
				read(configFile, element, group, keyMappings);
			} else if (FILE.equals(element.getNodeName())) {
				KeyMappingElement file = new KeyMappingElement(ElementLevel.MAPPING, parentElement, KeyElementType.FILE);
				file.setKeyMappingConfigurationFile(configFile);
				file.setFileId(element.getAttribute(FILEID));
				file.setStoreId(attribute(element, STOREID));
				file.setContainerPath(attribute(element, CONTAINERPATH));
				file.setFileMask(attribute(element, FILEMASK));
				file.setEncoding(attribute(element, ENCODING));
				file.setDescription(attribute(element, DESCRIPTION));
				// Anything but "false", in any case, enables updates; so does a missing attribute.
				file.setUpdateEnabled(!"false".equalsIgnoreCase(element.getAttribute(UPDATE_ENABLED))); //$NON-NLS-1$
				parentElement.addChildElement(file);
				// A later entry with the same file id replaces the earlier one in the map, but
				// both stay in the tree.
				keyMappings.put(file.getFileId(), file);
			}
		}
	}

	/** @return the attribute, null when it is missing or empty */
	private static String attribute(Element element, String name) {
		String value = element.getAttribute(name);
		// A missing DOM attribute reads as "", so this is what tells a missing attribute apart.
		return value.length() == 0 ? null : value;
	}
}
