package com.ibm.ftt.ui.projects.core.rse.actions;

import com.ibm.etools.zos.system.zOSSystem;
import com.ibm.ftt.configurations.rse.connections.RSESystemResources;
import com.ibm.ftt.configurations.store.DStoreCommandService;
import com.ibm.ftt.configurations.store.USSResponse;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.model.SystemSignonInformation;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.SystemResources;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.rse.ui.dialogs.SystemPromptDialog;
import org.eclipse.rse.ui.messages.ISystemMessageLine;
import org.eclipse.rse.ui.messages.SystemMessageLine;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.PlatformUI;

public class ChangePasswordDialog extends SystemPromptDialog implements IMVSConstants{
	
	/**
	 * Constant text is kept as is; it is not used elsewhere in this class.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
	public static final String HELPCONTEXT = "com.ibm.etools.zoside.infopop.chpw0001"; //$NON-NLS-1$
		
	private ISubSystem subSystem;
	private IConnectorService connectorService = null;

	private Text _newPassword, _confirmPassword;

	private String message, expirationDate, cycle;
	
	
	private boolean newPasswordModified = false;
	private boolean confirmModified = false;
	private boolean isSAFError=false;

	
	/**
	 * Constructor for ChangePasswordDialog.
	 * 
	 * @param shell
	 *            - the shell
	 * @param subSystem
	 *            - the subsystem whose connection password is changed
	 */
	public ChangePasswordDialog(Shell shell, ISubSystem subSystem) {
		super(shell, SystemResources.RESID_CHANGE_PASSWORD_TITLE);

		this.subSystem = subSystem;

		connectorService = subSystem.getConnectorService();
	}

	/**
	 * Create the area above the action buttons that is specific to this dialog.
	 * 
	 * @param parent
	 *            - the parent composite
	 */
	protected Control createInner(Composite parent) {

		Composite parent_composite = new Composite(parent, SWT.NULL);
		GridLayout fileLayout = new GridLayout();
		GridData data = null;

		parent_composite.setLayout(fileLayout);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		parent_composite.setLayoutData(data);

		Composite composite_prompts = SystemWidgetHelpers.createComposite(parent_composite, 2);
 			
		String text = SystemWidgetHelpers.appendColon(SystemResources.RESID_PASSWORD_HOSTNAME_LABEL);
		Label label = SystemWidgetHelpers.createLabel(composite_prompts, text);
		data = new GridData();
		label.setLayoutData(data);

		label = SystemWidgetHelpers.createLabel(composite_prompts, connectorService.getHostName());
		data = new GridData();
		label.setLayoutData(data);

		text = SystemWidgetHelpers.appendColon(SystemResources.RESID_PASSWORD_USERID_LABEL);
		label = SystemWidgetHelpers.createLabel(composite_prompts, text);
		data = new GridData();
		label.setLayoutData(data);

		label = SystemWidgetHelpers.createLabel(composite_prompts, connectorService.getUserId());
		data = new GridData();
		label.setLayoutData(data);
		
		// Label for prompt "New password:"
		_newPassword = SystemWidgetHelpers.createLabeledTextField(composite_prompts, this, SystemResources.RESID_CHANGE_PASSWORD_NEW_LABEL, SystemResources.RESID_CHANGE_PASSWORD_NEW_TOOLTIP);
		_newPassword.setEchoChar('*');
		
		// Label for prompt "Confirm new password:"
		label = new Label(composite_prompts, SWT.NONE);
		label.setText(SystemResources.RESID_CHANGE_PASSWORD_CONFIRM_LABEL);
		_confirmPassword = SystemWidgetHelpers.createTextField(composite_prompts, null);
		_confirmPassword.setEchoChar('*');
		_confirmPassword.setToolTipText(SystemResources.RESID_CHANGE_PASSWORD_CONFIRM_TOOLTIP);

		text = SystemWidgetHelpers.appendColon(RSESystemResources.ChangePasswordExpiration);
		label = SystemWidgetHelpers.createLabel(composite_prompts, text, RSESystemResources.ChangePasswordExpiration_TOOLTIP);
		data = new GridData();
		label.setLayoutData(data);
		
		// cycle is only parsed when there is no SAF error, so setMessagetext must have been called
		// with a non-error profile before the dialog opens; a null cycle here throws
		// NullPointerException and a non-numeric one throws NumberFormatException. A cycle of 255
		// is shown as no password expiration.
		if (!isSAFError && Integer.parseInt(cycle.trim())!=255)
		  label = SystemWidgetHelpers.createLabel(composite_prompts, expirationDate);
		else if(isSAFError)
		label = SystemWidgetHelpers.createLabel(composite_prompts, RSESystemResources.NoSAFProfile);
		else
		label = SystemWidgetHelpers.createLabel(composite_prompts, RSESystemResources.NoPasswordExpiration);
		
		data = new GridData();
		label.setLayoutData(data);
		
		// Same test as above, so the interval row appears only when an expiration date was shown;
		// the two tests must change together to keep the two-column grid in step.
		if (!isSAFError && Integer.parseInt(cycle.trim())!=255)
		{
		text = SystemWidgetHelpers.appendColon(RSESystemResources.ChangePasswordInterval);
		label = SystemWidgetHelpers.createLabel(composite_prompts, text, RSESystemResources.ChangePasswordInterval_TOOLTIP);
		data = new GridData();
		label.setLayoutData(data);
		
		label = SystemWidgetHelpers.createLabel(composite_prompts, cycle);
		data = new GridData();
		label.setLayoutData(data);
		}

		//Add SWT listeners to perform client-side validation of the input
		_newPassword.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				newPasswordModified = true;
			}
		});

		_confirmPassword.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				confirmModified = true;
			}
		});
		
		// set help on parent composite so that all descendants will also have this help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, HELPCONTEXT);

		return parent_composite;
	}

	// no control is given the initial focus
	protected Control getInitialFocusControl() {
		// Returning null leaves initial focus to the base dialog's default handling.
		return null;
	}

	/**
	 * Process is OK. We now change the password.
	 * 
	 * @return false if failed, true if succeeded.
	 */
	protected boolean processOK() {
		/* Perform validation logic */
		SystemMessage error = validatePasswordInput();
		if (error != null)
		{
			setErrorMessage(error);
			return false;
		}
			
		/* Perform master change password logic. Make a z/OS connector call here. */
		String processMessage = changePassword();

		/* Check the response */
		if (!processMessage.equals("OK")) //$NON-NLS-1$
		{
			setErrorMessage(RSEUIPlugin.getPluginMessage("RSEC1004", new String[]{ //$NON-NLS-1$
					connectorService.getUserId(), connectorService.getHostName()}));  //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		} 		
		else
		{
			// The local signon password is updated only after the host accepted the change, so a
			// failed host call keeps the old password usable for reconnecting.
			connectorService.setPassword(connectorService.getUserId(), internalGetNewPassword(), true, true);
		}
		return true;
	}

	/**
	 * If user has provided new password, use that as the new password.
	 */
	private String internalGetNewPassword() {

		String password = null;
		if (_newPassword != null) {
			// Returns null for a missing field or one holding only blanks; validation rejects the
			// blank case before this is used for a change.
			if (_newPassword.getText().trim().length() != 0) {
				password = _newPassword.getText().trim();
			}
		}
		return password;
	}

	/**
	 * Parse the RACF profile text, in order to record the
	 * Date and Cycle fields from it.
	 * @param racfProfile - The RACF profile text received from the host
	 */
	public void setMessagetext(String racfProfile)
	{
		// A profile starting with "ERROR" leaves cycle and expirationDate null; createInner then
		// takes the SAF error branch and never parses cycle.
		if (racfProfile.startsWith("ERROR"))
			isSAFError = true;
		else
		{
		cycle          = ChangePasswordUtils.getExpirationCycle(racfProfile);
		expirationDate = ChangePasswordUtils.getExpirationDate(racfProfile);
		}
	}
	
	/**
	 * Change the password on the host through the DataStore of this connection.
	 */
	private String changePassword()
	{
			String currentPassword = null;
			// The cast assumes the subsystem's connector is a DataStore connector and its host a
			// zOSSystem; any other kind throws ClassCastException.
			DStoreConnectorService dstoreConnector = (DStoreConnectorService) connectorService;
			
			// The current password is read from the host's stored signon information, not typed by
			// the user, so it must already be known to the connection.
			SystemSignonInformation ssi = ((zOSSystem) subSystem.getHost()).getUserInformation();
			currentPassword = ssi.getPassword();
			USSResponse ussResponse = DStoreCommandService.changePassword(dstoreConnector.getDataStore(), connectorService.getUserId(), currentPassword,internalGetNewPassword());
	
			return ussResponse.getMessageText();
		
	}
	
	/**
	 * Validation logic.
	 * 
	 * @return null if no errors found, a SystemMessage otherwise.
	 */
	protected SystemMessage validatePasswordInput() {
	
		clearErrorMessage();

		// Both fields must have been edited at least once, otherwise the same message as an empty
		// password is returned; the flags are set by the modify listeners and never reset.
		if ((newPasswordModified == false) || (confirmModified == false))
		{
			return RSEUIPlugin.getPluginMessage("RSEC2103");
		}		
		else
			okButton.setEnabled(true);

		//Get the values
		String newPassword = _newPassword.getText().trim();
		String confirmPassword = _confirmPassword.getText().trim();

		// Values are compared after trimming, so leading or trailing blanks never make a mismatch,
		// and the trimmed value is what gets sent to the host.
		if (!newPassword.equals(confirmPassword))
		{
			return RSEUIPlugin.getPluginMessage("RSEC2102");
		}
		else if (newPassword.equals(""))
		{
			return RSEUIPlugin.getPluginMessage("RSEC2103");
		}

		return null;
	}
	
	protected Control createButtonBarDialog(Composite parent) {
		Composite buttonComposite = new Composite(parent, SWT.NULL);
		// create a layout with spacing and margins appropriate for the font size.
		GridLayout layout = new GridLayout();
		// Starts at zero because each button added by createButtonsForButtonBar increments the
		// column count.
		layout.numColumns = 0; // this is incremented by createButton
		layout.makeColumnsEqualWidth = true;
		layout.marginWidth = convertHorizontalDLUsToPixels(7);
		layout.marginHeight = convertVerticalDLUsToPixels(7);
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(4);
		layout.verticalSpacing = convertVerticalDLUsToPixels(4);
		buttonComposite.setLayout(layout);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);
		buttonComposite.setLayoutData(data);
		buttonComposite.setFont(parent.getFont());

		createButtonsForButtonBar(buttonComposite);

		return buttonComposite;
	}
	
	/**
	 * Create the area at the bottom containing the OK and Cancel buttons, and
	 * optionally a help button. Also the message line.
	 * 
	 * @param parent -
	 *            the parent composite
	 */
	protected Control createButtonBar(Composite parent) {
		// create a composite with standard margins and spacing
		createMessageLine(parent);
		Composite composite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 0;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		composite.setFont(parent.getFont());
		// Add the buttons to the button bar.
		Control helpControl = createHelpControl(composite);
		// The help control always gets GridData from the creators below, so this cast holds for
		// both the image button and the link.
		GridData helpLayoutData = (GridData) helpControl.getLayoutData();
		helpLayoutData.horizontalIndent = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);

		Control buttonSection = createButtonBarDialog(composite);
		GridData buttonsLayoutData = (GridData) buttonSection.getLayoutData();
		buttonsLayoutData.grabExcessHorizontalSpace = true;

		return composite;
	}
	/**
	 * Creates and returns the contents of this dialog's help area:
	 * a help image button if the help image is available, otherwise a help link.
	 * @param parent The given parent, not <code>null</code>.
	 * @return The handle to the help control.
	 */
	protected Control createHelpControl(Composite parent) {

		// Use the image for the help if the platform toolkit supports image 
		// buttons.
		Image helpImage = JFaceResources.getImage("dialog_help_image"); //$NON-NLS-1$
		if (helpImage != null) {
			return createHelpImageButton(parent, helpImage);
		}
		return createHelpLink(parent);
	}
	
    private ToolBar createHelpImageButton(Composite parent, Image image) { 
   	
        final ToolBar toolBar= new ToolBar(parent, SWT.FLAT | SWT.NO_FOCUS); 
        ( (GridLayout)parent.getLayout()).numColumns++;
        toolBar.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING)); 
 
        // The cursor is an operating system resource owned here, so it is released when the
        // toolbar is disposed.
        final Cursor cursor= new Cursor(parent.getDisplay(), SWT.CURSOR_HAND); 
        toolBar.setCursor(cursor); 
        toolBar.addDisposeListener(new DisposeListener() { 
            public void widgetDisposed(DisposeEvent e) { 
                cursor.dispose(); 
            } 
        }); 

        ToolItem item= new ToolItem(toolBar, SWT.NONE); 
        item.setImage(image); 
        item.setToolTipText(JFaceResources.getString("helpToolTip")); //$NON-NLS-1$ 
        item.addSelectionListener(new SelectionAdapter() { 
            public void widgetSelected(SelectionEvent e) { 
                helpPressed();
            } 
        }); 
 
        return toolBar;
    } 
 
    private Link createHelpLink(Composite parent) { 
   	
        Link link= new Link(parent, SWT.WRAP | SWT.NO_FOCUS); 
        ( (GridLayout)parent.getLayout()).numColumns++;
        link.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER)); 
        link.setText("<a>" + IDialogConstants.HELP_LABEL + "</a>"); //$NON-NLS-2$ //$NON-NLS-1$ 
        link.setToolTipText(IDialogConstants.HELP_LABEL);
        
        link.addSelectionListener(new SelectionAdapter() { 
            public void widgetSelected(SelectionEvent e) { 
                helpPressed();
            } 
        }); 
        
        return link;
    } 
    
    private void helpPressed() {
        if (getShell()!= null) {
            Control c = getShell().getDisplay().getFocusControl();
            // Walks up from the focused control to the first ancestor with a help listener; with
            // no focused control nothing happens.
            while (c != null) {
            	if (c.isListening(SWT.Help)) {
            		c.notifyListeners(SWT.Help, new Event());
            		break;
            	} else
            		c = c.getParent();
            }
        }
    }
 
    protected ISystemMessageLine createMessageLine(Composite c) {
		fMessageLine = new SystemMessageLine(c);
		fMessageLine.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// help is applied to the top level of the dialog, not to individual controls
		String helpID = HELPCONTEXT; // infopop id
		// Posts this dialog to run later on the UI thread, so the re-layout happens once the
		// message line is visible.
		Display.getCurrent().asyncExec(this); // re-layout dialog when control containing error message is visible.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(c, helpID);
		return fMessageLine;
	}
}
