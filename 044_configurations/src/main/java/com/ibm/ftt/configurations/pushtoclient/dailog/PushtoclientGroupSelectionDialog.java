package com.ibm.ftt.configurations.pushtoclient.dailog;

import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.core.ConfigurationsCoreResources;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationAccessControl;
import com.ibm.ftt.configurations.store.ConfigurationHostFile;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingConfigurationFile;
import com.ibm.ftt.configurations.store.keymapping.KeyMappingUtils;
import com.ibm.ftt.pushtoclient.properties.PushtoclientProperties;
import com.ibm.ftt.pushtoclient.properties.PushtoclientPropertiesProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class PushtoclientGroupSelectionDialog extends TrayDialog  implements SelectionListener, Listener,
IConfigurationConstants, ISelectionChangedListener {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";	
	protected ISubSystem subSystem;  // parent subsystem
	protected String systemName;
	protected List <KeyMappingConfigurationFile> keyMappingConfigFileList;
	/**
	 * Holds one entry per configuration file, in the same order, so an index into it matches
	 * groupButtons and keyMappingConfigFileList.
	 */
	protected List <String> groupList;
	protected int selectedIdx;
	protected String selectedGroupId = null; // String: set id
	protected Button groupButtons[]; 
	protected Button selectedButton;
	
	// Controls
	Group detailsGroup;
	Combo setIdDropDownList;
	Button okButton;
	Button cancelButton;
	Button detailsButton;
	Button upButton;
	Button downButton;
	Label messageLabel;

	// Size information -- remember the maximum sizes
	Point detailsSize;
	
	int buttonPressed = 0;

	/**
	 * Creates the dialog offering the groups of the given key mapping configuration files.
	 */
	public PushtoclientGroupSelectionDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage,
			ISubSystem subSystem, List <KeyMappingConfigurationFile> keyMappingConfigFileList) {
		super(parentShell);
		setShellStyle(SWT.RESIZE | getShellStyle());
		this.subSystem = subSystem;
		this.systemName = subSystem.getHostAliasName();
		this.keyMappingConfigFileList = keyMappingConfigFileList;
		// groupList will be the list of groups - not setList.
		this.groupList = new ArrayList<String>();
		for (int i = 0; i < keyMappingConfigFileList.size(); i++) {
			groupList.add(keyMappingConfigFileList.get(i).getGroupId());
		}
		
		// Creates the shell right away so the title can be set. The widgets therefore already
		// exist when the constructor returns.
		Shell shell = getShell();
		if ((shell == null) || shell.isDisposed())
		{
			create();
			getShell().setText(dialogTitle); 
		}
		else
			shell.setText(dialogTitle);
		
	}
	
	/**
	 * Creates the dialog's contents.
	 *
	 * @param parent the parent composite to contain the dialog area
	 * @return the dialog area control
	 */
	protected Control createDialogArea(Composite parent) {
		
		// create the top level composite for the dialog area
		Composite main = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginHeight = convertVerticalDLUsToPixels(7);
		layout.marginWidth = convertHorizontalDLUsToPixels(7);
		layout.verticalSpacing = convertVerticalDLUsToPixels(4);
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(4);
		layout.numColumns = 1;
		main.setLayout(layout);
		main.setLayoutData(new GridData(GridData.FILL_BOTH));
						
		createMessageArea(main);
				
		// Create the group holding the group buttons
		detailsGroup = new Group(main, SWT.NONE);
		GridLayout layout1 = new GridLayout();
		detailsGroup.setLayout(layout1);
		GridData detailsGridData = new GridData(GridData.FILL_BOTH);
		detailsGroup.setLayoutData(detailsGridData);
		detailsGroup.setVisible(true);
				
		createTable(detailsGroup);		
		// Records the natural size of the group so that showing it later can grow the shell by
		// that height.
		detailsSize = detailsGroup.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		
		PlatformUI.getWorkbench().getHelpSystem ().setHelp (parent, "com.ibm.etools.zoside.infopop.ptc0001"); //$NON-NLS-1$;

		return main;
	}
	
	/**
	 * Creates the message area for the dialog.
	 *
	 * @param parent the parent composite to contain the message area
	 * @return the message area control
	 */
	protected Control createMessageArea(Composite parent) {
		
		// create the top level composite for the message area
		Composite  composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        // create the message Label
		messageLabel = new Label(composite, SWT.WRAP);
		setMessageLabelText();
		// Returns the parent, not the composite it created.
		return parent;
	}
	
	  
	/**
	 * Creates the up and down buttons.
	 *
	 * @param parent the parent control composite
	 */
	protected void createUpDownButtons(Composite parent) {
		Composite updown = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(); 
		layout.numColumns = 1;
		updown.setLayout(layout);
		updown.setLayoutData(new GridData(SWT.FILL));
		upButton = SystemWidgetHelpers.createPushButton(updown, "Up", this, ConfigurationsCoreResources.TooltipForSelectButton); //$NON-NLS-1$
		downButton = SystemWidgetHelpers.createPushButton(updown, "Down", this, ConfigurationsCoreResources.TooltipForSelectButton); //$NON-NLS-1$		
	}

	
	/**
	 * Creates the buttons for this dialog.
	 *
	 * @param parent the parent control composite
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		
        // create OK button
        okButton = createButton(parent,
                                IDialogConstants.OK_ID,
                                ConfigurationsCoreResources.ButtonOK,
                                true);
     
        // create cancel button
        cancelButton = createButton(parent,
                                    IDialogConstants.CANCEL_ID,
                                    ConfigurationsCoreResources.ButtonCancel,
                                    false);
        
        // cancel is only allowed when product updates may be rejected
		if (!ConfigurationUtils.isRejectProductUpdates(subSystem, null)) {
			cancelButton.setEnabled(false);//graying out
			cancelButton.redraw();
			cancelButton.update();
		} else {
			cancelButton.setEnabled(true);
			cancelButton.redraw();
			cancelButton.update();
		}         
        
    }
	
   /**
    * Create a radio button for each group.
    *
    * @param parent the parent composite to contain the buttons
    */
   private void createTable(Composite parent) {
 
       // get the configuration access control		
		ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
		PushtoclientProperties pushtoclientProperties = PushtoclientPropertiesProvider.getPushtoclientProperties(subSystem);    	
		IConfigurationAccessControl accessControl = configRegistry.getConfigurationAccessControl(pushtoclientProperties.getProductAccessControl());	
	   
       // composite to partition this part
       Composite tablePart = SystemWidgetHelpers.createComposite(parent, 1);
       GridLayout layoutP = new GridLayout();
       layoutP.numColumns = 1;
       layoutP.marginLeft = 0;
       layoutP.marginRight = 0;
       GridData dataP = new GridData(GridData.FILL_HORIZONTAL);

       tablePart.setLayout(layoutP);
       tablePart.setLayoutData(dataP);
       // There is one radio button per group, at the same index as groupList. If the list is
       // empty, selecting the first button below throws.
       groupButtons =new Button[groupList.size()];
       for (int i =0; i<groupList.size(); i++) {
    	   String groupText = null;       
    	   if (groupList.get(i).equals("")) {
    		   groupText = "default";
    	   } else {
    		   groupText = groupList.get(i);
    	   }
			// check whether user defined description exist
			String keyMappingGroupText = KeyMappingUtils.getGroupDescription(keyMappingConfigFileList.get(i));
			if (accessControl != null) {
				// A description from the server's access control comes first. The key is the fixed
				// prefix joined to the raw group id, which is empty for the default group. The key
				// mapping description is used only when the server one is blank.
				String description = accessControl.getGroupDescription("FEK.PTC.PRODUCT.ENABLED"+groupList.get(i),subSystem);
				if (description != null && description.length() != 0)
					groupText = groupText + " (" + description + ")";  
				else if (keyMappingGroupText != null && keyMappingGroupText.trim().length() != 0) // if blank in server toc- use this
					groupText = groupText + " (" + keyMappingGroupText + ")";
			} else {
				if (keyMappingGroupText != null && keyMappingGroupText.trim().length() != 0)
	    			groupText = groupText + " (" + keyMappingGroupText + ")";  
			}      
    	   groupButtons[i] = SystemWidgetHelpers.createRadioButton(tablePart, this, groupText);
       }

	   // Only the button is set. selectedGroupId stays null until handleEvent or okPressed reads
	   // the buttons.
	   groupButtons[0].setSelection(true);
       // select the first group
   }
   
   /**
    * Set the text for the message Label.
    */
   private void setMessageLabelText() {
		// the message depends on whether product updates may be rejected
	   	if (ConfigurationUtils.isRejectProductUpdates(subSystem, selectedGroupId)) 
	   		messageLabel.setText(ConfigurationsCoreResources.Message_ProductGroupSelection);
	   	else 
	   		messageLabel.setText(ConfigurationsCoreResources.Message_ProductGroupSelectionWithoutReject);
   

       // manage the layout
       GridDataFactory.fillDefaults().align(SWT.FILL, SWT.BEGINNING).
           grab(true, false).hint(convertHorizontalDLUsToPixels(300), 64).applyTo(messageLabel);
   }
  	
		   
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
	 */
	public void handleEvent(Event event) {
		
		// Takes the group of the checked radio button and sets Cancel's state from whether that
		// group may reject product updates.
		for (int i = 0; i < groupButtons.length; i++) {
		if (groupButtons[i].getSelection()){
			selectedGroupId = groupList.get(i);					
			// cancel is only allowed when product updates may be rejected
			   if (!ConfigurationUtils.isRejectProductUpdates(subSystem, selectedGroupId)) {
					cancelButton.setEnabled(false);//graying out
					cancelButton.redraw();
					cancelButton.update();
				} else {
					cancelButton.setEnabled(true);
					cancelButton.redraw();
					cancelButton.update();
				}
			   }
		}
		setMessageLabelText();
		if (event.widget == detailsButton) {
			if (!detailsGroup.isVisible()) {
				// Increase size of parent shell
				Point windowSize = getShell().getSize();
				// Grows the shell by the height recorded when the details group was made, so the
				// area it reveals fits.
				getShell().setSize(new Point(windowSize.x, windowSize.y + detailsSize.y));

				detailsGroup.setVisible(true);  
				detailsGroup.setEnabled(true);
			} 							
		} 
		if (event.widget == okButton) {
			// close() may still refuse to close, as described there.
			setReturnCode(OK);
			close();
			return;
		} 
		else if (event.widget == cancelButton) {
			setReturnCode(CANCEL);
			close();
			return;
		} 

	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		Iterator selectionIterator = selection.iterator();
		
		if (selectionIterator.hasNext()) {
			ConfigurationHostFile element = (ConfigurationHostFile) selectionIterator.next();				
			selectedGroupId = element.getName();	
		}
		return;	
	}

	protected void cancelPressed() {
		selectedGroupId= null;
		setReturnCode(CANCEL);
		close();
	}
	 
	/**
	 * Nothing happens unless the confirmation is accepted. The group is then read again from the
	 * radio buttons, and super.close() is called directly so the override's reject check and its
	 * return code of CANCEL are both skipped.
	 */
	protected void okPressed() { // when use confirm ok
		PushtoclientMessageConfirmationDialog dialog = new PushtoclientMessageConfirmationDialog(Display.getCurrent().getActiveShell(),
				ConfigurationsCoreResources.ProductGroupSelectionConfirmation,
				null,
				ConfigurationsCoreResources.Message_ProductGroupSelectionConfirmation,
				MessageDialog.INFORMATION,
				new String[] { ConfigurationsCoreResources.ButtonOK, ConfigurationsCoreResources.ButtonCancel }, 0,
				subSystem.getHostAliasName(), false);
		int ok = dialog.open(); 
	    if (ok != 0) // check answer here: 
	      return;	
		selectedGroupId= null;
		
		for (int i=0; i < groupButtons.length; i++) {
			if (groupButtons[i].getSelection()){
				selectedGroupId = groupList.get(i);				
			}
		}
	
		setReturnCode(OK);
		super.close();
	}
	
	@Override
	public boolean close()
	{
		// if product updates may not be rejected, the dialog stays open
		   if (!ConfigurationUtils.isRejectProductUpdates(subSystem, selectedGroupId)) {
				// can't get out without picking one 
			   return false;
			} 
		setReturnCode(CANCEL);
		return super.close();  	
	}
	  
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent event) {	
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent event) {
	}
		
	/**
	 * Null means cancelled or no group picked. The empty string is the default group.
	 */
	public String getSelectedSetId() {
		return selectedGroupId;
	}

	/* get index of the given group */
	private int getGroupIdx(String groupId) {
		int idx = 0;
		Object []groups = groupList.toArray();
		for (int i = 0; i < groups.length; i ++) {
			// groupList holds Strings, so this cast would throw on the first element. The method
			// returns 0 when nothing matches.
			if (((ConfigurationHostFile) groups[i]).getName().equals(groupId)) {
				idx = i;
				break;
			}
		}
		return idx;
	}
}
