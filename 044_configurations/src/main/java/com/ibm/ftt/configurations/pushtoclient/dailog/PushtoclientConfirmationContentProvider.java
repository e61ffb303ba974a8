/*
 * Supplies the confirmation tree of key-mapping elements for a push to client, choosing and
 * sorting the children of each node by the export type given at construction. getChildren
 * delegates to getElements, so every level is built the same way. In modes other than BOTH, file
 * children are kept when their export-enabled flag matches the mode and updates exist. Non-file
 * children are kept when the helper's export-enabled check matches and one of their children has
 * updates. Update checks also consult the default mappings by file id when group concatenation is
 * enabled. Nodes with file-export visibility above content level list their existing children, or
 * get content-level children built once from the files-to-be-downloaded map.
 */
package com.ibm.ftt.configurations.pushtoclient.dailog;

import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.export.wizards.ExportWizardUtils;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingConfigurationFile;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.ui.internal.preferences.PreferenceTransferElement;

/**
 * 
 *  This is the ITreeContentProvider for the Configuration Files to be exported.
 *  
 */
public class PushtoclientConfirmationContentProvider implements ITreeContentProvider, IConfigurationConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";
	private IConfigurationConstants.ExportType exportType;
	private KeyMappingConfigurationFile keyConfigFile;
	private HashMap<String, KeyMappingElement> defaultKeyMappings; 
	/**
	 * Orders elements by a text key: the label for content-level files, the extension description
	 * for other files, and the file id for non-file elements.
	 */
	class ElementComparator implements Comparator<KeyMappingElement> {
		
		public int compare(KeyMappingElement element1, KeyMappingElement element2) {
			String target1 = null, target2 = null;
			
			if (element1.getKeyElementType() == IConfigurationConstants.KeyElementType.FILE) {
				if (element1.getElementLevel() == IConfigurationConstants.ElementLevel.CONTENT) {
					target1 = element1.getLabel();
				}
				else {
					target1 = element1.getExtensionProperties().getDescription();
				}
			}
			else {
				target1 = element1.getFileId();
			}
			
			if (element2.getKeyElementType() == IConfigurationConstants.KeyElementType.FILE) {
				if (element2.getElementLevel() == IConfigurationConstants.ElementLevel.CONTENT) {
					target2 = element2.getLabel();
				}
				else {
					target2 = element2.getExtensionProperties().getDescription();
				}
			}
			else {
				target2 = element2.getFileId();
			}
			
			// Plain String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
			return target1.compareTo(target2);
		}
	}
    private HashMap<String, List<PreferenceTransferElement>> pluginIdToTransferMap = null;
	/**
	 * Each key holds text after a '>' that getFileId extracts as a file id; each value lists the
	 * host files for that key, read by addContentLevelChildren.
	 */
	private LinkedHashMap<String, IHostFile[]> filesTobeDownloaded;
	
	public PushtoclientConfirmationContentProvider(IConfigurationConstants.ExportType exportType,
			KeyMappingConfigurationFile keyConfigFile, HashMap<String, KeyMappingElement> keyMappings,
			LinkedHashMap<String, IHostFile[]> filesTobeDownloaded) {
		this.exportType = exportType;
		this.keyConfigFile = keyConfigFile;
		this.defaultKeyMappings = keyMappings;	
		this.filesTobeDownloaded = filesTobeDownloaded;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
	 */
	public Object[] getChildren(Object parentElement) {
		// Child lists get the same filtering and sorting as the root elements.
		return getElements(parentElement);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
	 */
	public Object getParent(Object element) {
		if (element == null)
			return null;
		else
			return ((KeyMappingElement)element).getParent();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
	 */
	public boolean hasChildren(Object element) {
		// Visible nodes above content level report children even before any exist, because
		// getElements builds their content children on first request.
		if ((((KeyMappingElement)element).isFileExportVisibility()) && (((KeyMappingElement)element).getElementLevel() != IConfigurationConstants.ElementLevel.CONTENT))
			return true;
		if (((KeyMappingElement)element).getChild().size() > 0)
			return true;
		return false;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements(Object inputElement) {		
		// BOTH mode returns the children unfiltered and in stored order, skipping the sort at the
		// end.
		if (exportType == IConfigurationConstants.ExportType.BOTH)
			return ((KeyMappingElement)inputElement).getChild().toArray();
		
		ArrayList<KeyMappingElement> list = new ArrayList<KeyMappingElement>();
		KeyMappingElement element = ((KeyMappingElement)inputElement);
		if ((((KeyMappingElement)inputElement).isFileExportVisibility()) != true) {
			ArrayList<KeyMappingElement> elements = element.getChild();
			for (int i = 0; i < elements.size(); i++ ){
				KeyMappingElement child = elements.get(i);
				if (child.getKeyElementType() == IConfigurationConstants.KeyElementType.FILE) {
					// ExportEnabled keeps enabled files with updates unless isToBeHided applies;
					// other modes keep disabled files with updates and never apply the hide check.
					if (exportType == IConfigurationConstants.ExportType.ExportEnabled){
						 if( child.isExortEnabled() == true && isUpdatesAvailable(child) && !isToBeHided(child))
							 list.add(child);
					} else if ((( child.isExortEnabled() != true)) && isUpdatesAvailable(child)) 
						list.add(child);
				}				
				else {
					if (exportType == IConfigurationConstants.ExportType.ExportEnabled) {
						if (ExportWizardUtils.isChildsExportEnabled(child) && isChildsHaveUpdates(child))
							list.add(child);
					}
					else if ((ExportWizardUtils.isChildsExportEnabled(child) != true) && isChildsHaveUpdates(child)) 
						list.add(child);
				}
			}
		} 
		
		// The first block needs file-export visibility off and this one needs it on, so at most
		// one of them adds to the list.
		if (((KeyMappingElement)inputElement).isFileExportVisibility() && ((KeyMappingElement)inputElement).getElementLevel() != IConfigurationConstants.ElementLevel.CONTENT) {
				// addContentLevelChildren attaches the children it builds to the element, so later
				// calls take this branch instead of building them again.
				if (element.getChild().size() != 0) {
					ArrayList<KeyMappingElement> elements = element.getChild();
					for (int i = 0; i < elements.size(); i++ ) {
						KeyMappingElement child = elements.get(i);					
						list.add(child);
					}
				}
				else {
					// no children yet: build them from the files to be downloaded
					addContentLevelChildren(element, list);
				}
		}
			
		Collections.sort(list, new ElementComparator());
		return list.toArray();
		}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
	 */
	public void dispose() {
		// nothing to do
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// nothing to do
	}

	/**
	 * The element's own flag wins; otherwise, with group concatenation enabled and defaults
	 * supplied, the default element with the same file id is checked, and a missing default yields
	 * false.
	 */
	private boolean isUpdatesAvailable(KeyMappingElement element) {
		if (element.isUpdatesAvailable())
			return true;
		
		if (ConfigurationUtils.isGroupConcatenationCapabilityEnabled() &&
				defaultKeyMappings != null) {
			KeyMappingElement defaultElement = defaultKeyMappings.get(element.getFileId());
			if (defaultElement != null && defaultElement.isUpdatesAvailable())
				return true;
		}
		return false;
	}
	
	/**
	 * Hides only when group concatenation is enabled, the configuration file has a non-empty group
	 * id and the element has no container path.
	 */
	private boolean isToBeHided(KeyMappingElement element) {
		if (!ConfigurationUtils.isGroupConcatenationCapabilityEnabled()
				|| keyConfigFile.getGroupId().equals("")
				|| element.getContainerPath() != null)
			return false;
		return true;
	}
	

	
	/**
	 * True as soon as any direct child has updates; otherwise, under group concatenation, the
	 * children of the default element with the same file id are scanned.
	 */
	private boolean isChildsHaveUpdates(KeyMappingElement parent) {
		ArrayList<KeyMappingElement> list = parent.getChild();
		Iterator<KeyMappingElement> pools = list.iterator();
		while (pools.hasNext()) {
			KeyMappingElement child = pools.next();
			if (child.isUpdatesAvailable())
				return true;
		}
				
		if (ConfigurationUtils.isGroupConcatenationCapabilityEnabled() &&
				defaultKeyMappings != null) {
			KeyMappingElement defaultElement = defaultKeyMappings.get(parent.getFileId());
			if(defaultElement == null)
				return false;
			list = defaultElement.getChild();
			pools = list.iterator();
			while (pools.hasNext()) {
				KeyMappingElement defaultChild = pools.next();
				if (defaultChild.isUpdatesAvailable())
					return true;
			}
		}
		return false;
	}
	
	/**
	 *  This function adds the children as required to the Content level.
	 *  Will use the element.
	 */
	@SuppressWarnings("null")
	protected void addContentLevelChildren(KeyMappingElement element, ArrayList<KeyMappingElement> list) {		
		
		// check list of files that need to be downloaded
		Set<String> keys = filesTobeDownloaded.keySet();
		// Only keys whose part after '>' equals this element's file id contribute files.
		for (String key : keys) {
			// go through file list to get the files for this object
			if (getFileId(key).equals(element.getFileId())) {			
				ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
				KeyMappingConfigurationFile keyConfigFile = element.getKeyMappingConfigurationFile();
				ISubSystem subSystem = keyConfigFile.getSubSystem();
				ConfigurationFile configFile = (ConfigurationFile)configRegistry.getConfigurationFile(element.getFileId(),keyConfigFile.getGroupId(),subSystem);
				IHostFile[] value = filesTobeDownloaded.get(key);
				for  (IHostFile file : value) {
					String hostFilePath = file.getAbsolutePath();				
					// remove the directory information from the file name
					String configPath = ConfigurationUtils.getConfigurationFolder(keyConfigFile.getSubSystem().getHostAliasName()); // wsp path;
					// Strips the configuration folder and one separator character, e.g. folder
					// "C:\cfg" and path "C:\cfg\grouping\g1\a.xml" give "grouping\g1\a.xml".
					String relativePath = hostFilePath.substring(configPath.length()+1); 
					
					// determine group id the file belongs to
					String parentFolder = "grouping";
					String fileGroupId="";
					if (relativePath.startsWith(parentFolder)) { // this can be group of files
						// Continuing the example, this leaves "g1\a.xml", and the text before the
						// first backslash gives group "g1"; a file outside "grouping", or with no
						// backslash after it, keeps the empty group id.
						relativePath = relativePath.substring(parentFolder.length()+1); 
						int ix = relativePath.indexOf("\\"); // get the next folder
						if (ix > 0)
							fileGroupId = relativePath.substring(0,ix); // this is the group it belongs to
					} 

					// if file is not in the same group, don't display
					if (keyConfigFile.getGroupId().equals(fileGroupId)) {				
						String name = file.getName();				 					
						// Each file in the configuration file's own group becomes a content-level
						// child: it is added to the element's children and to the list being
						// returned.
						KeyMappingElement dummy = new KeyMappingElement(IConfigurationConstants.ElementLevel.CONTENT,element, IConfigurationConstants.KeyElementType.FILE);
						dummy.setParentElement(element);
						element.addChildElement(dummy);
						dummy.setFileId(name);
						dummy.setFileExportVisibility(true);						
						dummy.setLabel(configFile.getResourceLabel(file));
						dummy.setDescription(configFile.getResourceDescription(file));
						list.add(dummy); 
						// Only files the configuration file does not already know are marked
						// selected for export, so existing choices stay as they are.
						if (!configFile.isKnownExportFile(dummy.getFileId())) {
							configFile.setSelectedForExport(dummy.getFileId(), true);
						}
					} 
				}
			}
		}		
	}
	
	// the combined id holds the group and the file name separated by '>'; there can be multiple groups for one file name
	private String getFileId(String combinedId) {
		// For "g1>keys.xml" this returns "keys.xml"; without a '>' indexOf gives -1 and the whole
		// string is returned.
		int sep = combinedId.indexOf(">");
		String fileId = combinedId.substring(sep+1,combinedId.length());			
		return(fileId);
	}
}
