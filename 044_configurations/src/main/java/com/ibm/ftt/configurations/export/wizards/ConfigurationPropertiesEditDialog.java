/*
 * Lets the user pick one leaf configuration from a key mapping tree and edit its export container
 * path, file mask and encoding. createDialogArea flattens the tree under the "Root" entry into
 * parallel id and name arrays, and selectedId indexes both arrays to choose which
 * KeyMappingElement the fields show. Switching the combo first writes the visible field values
 * back into the previously selected element, then moves selectedId and refreshes the fields; OK
 * does the same write-back before closing. Edits go straight into the elements of the map passed
 * to the constructor, so values written back while switching or browsing remain there even if the
 * dialog is cancelled.
 */
package com.ibm.ftt.configurations.export.wizards;

import com.ibm.ftt.configurations.core.ConfigurationsCoreResources;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class ConfigurationPropertiesEditDialog extends TrayDialog implements Listener, IConfigurationConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	/**
	 * Map from file id to element; it must hold a "Root" entry and one entry for every leaf file
	 * id, otherwise the lookups below throw a NullPointerException.
	 */
	HashMap<String, KeyMappingElement> keyMappings;
	/**
	 * Parallel to configurationFileNameList: the same index names the same leaf in both arrays and
	 * in the combo items.
	 */
	String[] configurationFileIdList;
	String[] configurationFileNameList;
	/**
	 * Index into both lists and the combo; it stays 0 unless setConfigurationFileList finds a
	 * selected leaf.
	 */
	private int selectedId = 0;
	Combo configurationFileSelection;
	Combo encodingSelection;

	Button browseRemotePath;
	Text remotePathText;
	Text remoteFileMask;

	protected ConfigurationPropertiesEditDialog(Shell parentShell, HashMap<String, KeyMappingElement> keyMappings) {
		super(parentShell);
		// Adds resizing to whatever style the superclass already uses.
		setShellStyle(SWT.RESIZE | getShellStyle());
		this.keyMappings = keyMappings;
	}

	/* (non-Javadoc)
	 * Method declared on Window.
	 */
	protected Point getInitialSize() {
		Point dialogSize = super.getInitialSize();
		// Narrow dialogs are widened by 240 pixels, e.g. 420 becomes 660, while 500 or more is
		// kept as is.
		if (dialogSize.x < 500)
				return new Point(dialogSize.x + 240, dialogSize.y);
		else
			return dialogSize;
	}

	/*
	 * (non-Javadoc)
	 * Method declared on Dialog.
	 */
	protected Control createDialogArea(Composite parent) {
		Composite main = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		main.setLayout(layout);
		main.setLayoutData(new GridData(GridData.FILL_BOTH));
		applyDialogFont(main);

		// Create a new composite
		Composite configurationSelctionGroup = new Composite(main, SWT.NONE);
		configurationSelctionGroup.setFont(parent.getFont());
		GridLayout selectionLayout = new GridLayout();
		selectionLayout.numColumns = 2;
		configurationSelctionGroup.setLayout(selectionLayout);
		GridData data = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		configurationSelctionGroup.setLayoutData(data);

		// Select Name label
		SystemWidgetHelpers.createLabel(configurationSelctionGroup, ConfigurationsCoreResources.LabelForConfigurationColumn + ":  ");
		configurationFileSelection = new Combo(configurationSelctionGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
		ArrayList<String> listName = new ArrayList<String>();
		ArrayList<String> listId = new ArrayList<String>();
		// Must run before select(selectedId), because collecting the leaves is what sets
		// selectedId to the selected leaf.
		setConfigurationFileList(keyMappings.get("Root"), listName, listId);
		configurationFileIdList = listId.toArray(new String[listId.size()]);
		configurationFileNameList = listName.toArray(new String[listName.size()]);
		configurationFileSelection.setItems(configurationFileNameList);
		configurationFileSelection.select(selectedId);
		configurationFileSelection.setToolTipText(ConfigurationsCoreResources.TooltipForEditConfiguration);
		// The dialog is its own listener, and handleEvent tells the sources apart by widget.
		configurationFileSelection.addListener(SWT.Selection, this);	 
		
		// Export properties group
		Group propertiesGroup = new Group(main, SWT.NONE);
		propertiesGroup.setText(ConfigurationsCoreResources.LabelForExportProperties);
		GridLayout propertiesLayout = new GridLayout();
		propertiesLayout.numColumns = 1;
		propertiesGroup.setLayout(propertiesLayout);
		data = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
		propertiesGroup.setLayoutData(data);
		
		// Create a new composite
		Composite remotePathGroup = new Composite(propertiesGroup, SWT.NONE);
		remotePathGroup.setFont(parent.getFont());
		GridLayout remotePathLayout = new GridLayout();
		remotePathLayout.numColumns = 3;
		remotePathLayout.makeColumnsEqualWidth = false;
		remotePathGroup.setLayout(remotePathLayout);
		remotePathGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL));
		// Select remote path label
		SystemWidgetHelpers.createLabel(remotePathGroup, ConfigurationsCoreResources.LabelForExportPathColumn + ":  ");
		remotePathText = SystemWidgetHelpers.createTextField(remotePathGroup, this);
		// The first fill uses the absolute container path, while refresh later shows
		// getContainerPath.
		remotePathText.setText(keyMappings.get(configurationFileIdList[selectedId]).getContainerAbsolutePath());
		browseRemotePath = SystemWidgetHelpers.createPushButton(remotePathGroup, ConfigurationsCoreResources.ButtonBrowse, this, ConfigurationsCoreResources.TooltipForBrowseButton);
		((GridData)browseRemotePath.getLayoutData()).grabExcessHorizontalSpace = false; 
		// File mask
		SystemWidgetHelpers.createLabel(remotePathGroup, ConfigurationsCoreResources.LableForFileMaskColumn + ":  ");
		remoteFileMask = SystemWidgetHelpers.createTextField(remotePathGroup, this);
		// A null mask leaves the field empty.
		if (keyMappings.get(configurationFileIdList[selectedId]).getFileMask() != null)
			remoteFileMask.setText(keyMappings.get(configurationFileIdList[selectedId]).getFileMask());
		// An invisible button fills the third grid column so the mask row lines up with the path
		// row, which has a real Browse button; a hidden control still takes up its grid cell.
		Button dummyButton = SystemWidgetHelpers.createPushButton(remotePathGroup, ConfigurationsCoreResources.ButtonBrowse, this, " ");
		((GridData)dummyButton.getLayoutData()).grabExcessHorizontalSpace = false;
		// Set the dummy button invisible
		dummyButton.setVisible(false);
		//encoding selection
		SystemWidgetHelpers.createLabel(remotePathGroup, ConfigurationsCoreResources.LabelForEncodingColumn + ":  ");
		// Not read-only, so the user may type an encoding other than the two offered.
		encodingSelection = new Combo(remotePathGroup, SWT.DROP_DOWN);	
		String encodings[]={"UTF-8" ,"IBM-1047"};
		encodingSelection.setItems(encodings);
		encodingSelection.setText(keyMappings.get(configurationFileIdList[selectedId]).getEncoding());
		encodingSelection.setToolTipText(ConfigurationsCoreResources.TooltipForSelectEncoding);
		encodingSelection.addListener(SWT.Selection, this);	 
		// Binds the help context to the parent composite.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent,"com.ibm.etools.zoside.infopop.excf0003");
		
		return main;
	}

	/**
	 * Sets the lists of the configuration file name and id
	 * @param element - key mapping element whose leaf elements are collected
	 * @param listName - array list of the configuration name 
	 * @param listId - array list of the configuration id. 
	 */
	private void setConfigurationFileList(KeyMappingElement element, ArrayList<String> listName, ArrayList<String> listId){
		{
			// Depth-first walk: an element with no children is a leaf and is listed, while inner
			// elements only recurse.
			ArrayList<?> child = element.getChild();
			if (child.size() == 0) {
				// The index is the leaf's position before it is added, e.g. the third leaf gets 2;
				// if several leaves are selected, the last one wins.
				if (element.isSelected())
					selectedId = listId.size();
				listName.add(element.getExtensionProperties().getDescription());
				listId.add(element.getFileId());
				return;
			}
			for (Iterator<?> i = child.iterator(); i.hasNext();) {
				KeyMappingElement e = (KeyMappingElement)i.next();
				setConfigurationFileList(e, listName, listId);
			}
		}
	}
	
	public void handleEvent(Event event) {
		// The old selection's edits are saved before the index changes, otherwise they would be
		// written into the newly chosen element.
		if (event.widget == configurationFileSelection) {
			// Keep the information of current selection
			updateMappingElement();		
			selectedId = configurationFileSelection.getSelectionIndex();
			refresh();
		}
		// Events from other widgets, such as the text fields and the encoding combo, fall through
		// with no action.
		if (event.widget == browseRemotePath) {
			browseRemotePath();
		}
	}
	/**
	 * Update the information based on the selected id
	 */
	public void refresh() {
		// Use the selectedId to update the dialog
		remotePathText.setText(keyMappings.get(configurationFileIdList[selectedId]).getContainerPath());
		// A null mask is shown as an empty field instead of leaving the old text in place.
		String fileMask = keyMappings.get(configurationFileIdList[selectedId]).getFileMask();
		remoteFileMask.setText(fileMask != null ? fileMask : "");
		encodingSelection.setText(keyMappings.get(configurationFileIdList[selectedId]).getEncoding());
	}
	
	/**
	 * Opens a dialog to browse for the remote path of the selected element. 
	 */
	public void browseRemotePath() {
		String fileId = configurationFileIdList[selectedId];
		KeyMappingElement mappingElement = keyMappings.get(configurationFileIdList[selectedId]);
		// The typed path is stored first so the selection dialog starts from it; on OK the path is
		// read back from the same element.
		mappingElement.setContainerPath(remotePathText.getText());
		RemoteResourceSelectionDialog remotePathDialog = new RemoteResourceSelectionDialog(Display.getCurrent().getActiveShell(), mappingElement);
		remotePathDialog.create();
		remotePathDialog.getShell().setText(ConfigurationsCoreResources.BrowsePathDialogTitle);
		if (remotePathDialog.open() == IDialogConstants.OK_ID){
			// If the element's path is null after OK, the text field keeps what it had.
			if (mappingElement.getContainerPath() != null) 
				remotePathText.setText(mappingElement.getContainerPath());
		}	
	}
	
	/**
	 * update mapping element
	 */
	public void updateMappingElement() {
		String fileId = configurationFileIdList[selectedId];
		KeyMappingElement mappingElement = keyMappings.get(configurationFileIdList[selectedId]);
		// Copies all three fields into the element at the current selectedId, so it must run
		// before selectedId changes.
		mappingElement.setContainerPath(remotePathText.getText());
		mappingElement.setFileMask(remoteFileMask.getText());
		mappingElement.setEncoding(encodingSelection.getText());		
	}
	
	/**
	 * Handle OK click
	 *
	 */
	protected void okPressed() {		
		// Update the key mapping
		updateMappingElement();
		// The write-back happens before the superclass closes the dialog, while the widgets still
		// exist.
		super.okPressed();
	}

}
