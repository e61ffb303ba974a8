/*
 * Supplies the export wizard's tree with KeyMappingElement nodes, filtered by the export type
 * given at construction. getChildren and getElements share one path, so the same filter applies at
 * every depth. Nodes that are not file-export-visible have their children filtered by export flag.
 * File-export-visible nodes above CONTENT level show their children, which are built from the
 * configuration file's resources on first expansion and then kept on the node.
 */
package com.ibm.ftt.configurations.export.wizards;

import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.file.ConcatenatedConfigurationFiles;
import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingConfigurationFile;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingElement;

import java.util.ArrayList;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * Content provider for the tree view in the export wizard page
 */

public class ConfigurationFileContentProvider implements ITreeContentProvider {

    public static final String   COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008, 2014" +
        " All rights reserved." +
        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Decides filtering in getElements: BOTH shows every child, ExportEnabled keeps export-enabled
     * ones, and any other value keeps only those not enabled.
     */
    private IConfigurationConstants.ExportType exportType;
    private KeyMappingConfigurationFile keyConfigFile;

    public ConfigurationFileContentProvider(IConfigurationConstants.ExportType exportType, KeyMappingConfigurationFile keyConfigFile) {
        this.exportType = exportType;
        this.keyConfigFile = keyConfigFile;
    }

    /**
     * Children are computed exactly like top-level elements, so each level of the tree goes
     * through the same export-type filter.
     */
    public Object[] getChildren(Object parentElement) {
        return getElements(parentElement);
    }

    public Object getParent(Object element) {
        if (null == element)
            return null;
        else
            return ((KeyMappingElement) element).getParent();
    }

    /**
     * A file-export-visible node above CONTENT level answers true even with no children yet,
     * because getElements creates its content children on demand; otherwise only existing children
     * count.
     */
    public boolean hasChildren(Object element) {

        // File level objects can always be expanded to their content
        if (((KeyMappingElement) element).isFileExportVisibility() 
            && ((KeyMappingElement) element).getElementLevel() != IConfigurationConstants.ElementLevel.CONTENT) 
            return true;

        if (((KeyMappingElement) element).getChild().size() > 0) 
            return true;

        return false;
    }

    public Object[] getElements(Object inputElement) {

        // With BOTH no filtering is done and the node's stored children are returned as they are.
        if (exportType == IConfigurationConstants.ExportType.BOTH) {              
            return ((KeyMappingElement) inputElement).getChild().toArray();
        } else {

            ArrayList<KeyMappingElement> list = new ArrayList<KeyMappingElement>();
            KeyMappingElement element = (KeyMappingElement) inputElement;

            // File Level Processing

            //This if condition is added so that for a file level node only one '+'symbol 
            // comes before it in the tree as these do not have any children.
            if (!element.isFileExportVisibility()) {
                ArrayList<KeyMappingElement> elements = element.getChild();

                for (int i = 0; i < elements.size(); i++) {
                    KeyMappingElement child = elements.get(i);

                    // A FILE child is kept by its own export flag: with ExportEnabled a child
                    // whose isExortEnabled is false is dropped, while with any other non-BOTH type
                    // that same child is kept.
                    if (child.getKeyElementType() == IConfigurationConstants.KeyElementType.FILE) {
                        if (exportType == IConfigurationConstants.ExportType.ExportEnabled) {
                            if (child.isExortEnabled()) {
                                list.add(child);
                            }
                        } else {
                            if (!child.isExortEnabled()) {
                                list.add(child);
                            }
                        }
                    }
                    // Group/Root Level processing
                    else {

                        // Group and root children are judged by
                        // ExportWizardUtils.isChildsExportEnabled rather than by their own flag.
                        if (exportType == IConfigurationConstants.ExportType.ExportEnabled) {
                            if (ExportWizardUtils.isChildsExportEnabled(child)) {
                                list.add(child);
                            }
                        } else {
                            if (!ExportWizardUtils.isChildsExportEnabled(child)) {
                                list.add(child);
                            }
                        }
                    }
                    //end of root/group level

                }// end of for
            }// end of if(!element.isFileExportVisibility())

            // This branch and the filtering loop above are exclusive, since the loop runs only for
            // nodes that are not file-export-visible; a CONTENT-level node therefore gets an empty
            // array.
            if (element.isFileExportVisibility() 
                && element.getElementLevel() != IConfigurationConstants.ElementLevel.CONTENT) {
            	
            	// Once addContentLevelChildren has attached children to the node, later expansions
            	// take this branch and reuse them.
            	if (element.getChild().size() != 0) {
	                //Get the elements of this file(as its expand nodes)
	                ArrayList<KeyMappingElement> elements = element.getChild();
	                for (int i = 0; i < elements.size(); i++) {
	
	                    KeyMappingElement child = elements.get(i);
	
	                    list.add(child);
	                }
            	} else {
	                // The children of the file has not been resolved
	                // So add content level dummy objects as children
	                // to the list
	
	                addContentLevelChildren(element, list);
            	}
            }

            return list.toArray();
        }

    }

    public void dispose() {

    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

    }

    /**
     * Creates one CONTENT-level child under element for each resource of its configuration file,
     * attaching it to element and also appending it to list for the current call.
     */
    protected void addContentLevelChildren(KeyMappingElement element, ArrayList<KeyMappingElement> list) {
    	ConfigurationFile configFile = null;
    	ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
        // The key mapping file comes from the element, not from the provider's keyConfigFile
        // field; its subsystem and group id select which configuration file the registry returns.
        KeyMappingConfigurationFile keyConfigFile = element.getKeyMappingConfigurationFile();
        ISubSystem subSystem = keyConfigFile.getSubSystem();
        
        /*
         * This array will hold the list of resource traversals that
         * we'll iterate across.
         */
        ResourceTraversal [] configFiles;
        // With group concatenation on, the base file (empty group id) is added first, then the
        // group's file when a group id is set, and their combined traversals are listed.
        if (ConfigurationUtils.isGroupConcatenationCapabilityEnabled()) {
        	ConcatenatedConfigurationFiles concatenatedConfigFiles = new ConcatenatedConfigurationFiles(element.getFileId());
            configFile = (ConfigurationFile) configRegistry.getConfigurationFile(element.getFileId(), "", subSystem);
            concatenatedConfigFiles.addConfigurationFile("", configFile);
            String groupId = keyConfigFile.getGroupId();
            if (!groupId.equals("")) {
            	configFile = (ConfigurationFile) configRegistry.getConfigurationFile(element.getFileId(), groupId, subSystem);
            	concatenatedConfigFiles.addConfigurationFile(groupId, configFile);
            }
            configFiles = concatenatedConfigFiles.getContents();
        } else {
        	// Without concatenation only the file for the key mapping file's group id is used.
        	configFile = (ConfigurationFile) configRegistry.getConfigurationFile(element.getFileId() , 
            		keyConfigFile.getGroupId(), subSystem);
            configFiles = configFile.getContents();
        
        }

        
        // configFile now holds the group's file if a group id was given, otherwise the base file,
        // and labels, descriptions and export selection for every resource are taken from it.
        for(ResourceTraversal rt : configFiles) {
        	
            for (IResource resource : rt.getResources()) {
	            String name = resource.getName();
	            KeyMappingElement dummy = new KeyMappingElement(
	                IConfigurationConstants.ElementLevel.CONTENT, element, IConfigurationConstants.KeyElementType.FILE);
	            dummy.setParentElement(element);
	            element.addChildElement(dummy);
	            dummy.setFileId(name);
	            dummy.setFileExportVisibility(true);
	            dummy.setLabel(configFile.getResourceLabel(resource));
	            dummy.setDescription(configFile.getResourceDescription(resource));
	
	            list.add(dummy);
	            // files not yet known for export start out deselected
	            if (!configFile.isKnownExportFile(dummy.getFileId())) {
	                // A resource not yet known for export starts out deselected; known ones keep
	                // their recorded selection.
	                configFile.setSelectedForExport(dummy.getFileId(), false);
	            }
            }
        }
    }
}
