/*
 * A status dialog edits one MappingElement, made of a host mapping, a workstation mapping and a
 * transfer type. Each field's modify listener calls updateButtons, which checks the fields in
 * order and passes each result to the dialog status that drives the OK button. fSuppressError
 * hides error text until some field gets non-blank input. okPressed writes the three values back
 * into the same element object that the caller passed in.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.pb.mcm.IFFSDefaults;
import com.ibm.pb.mcm.MappingElement;

import org.eclipse.jdt.internal.ui.dialogs.StatusDialog;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;

public class EditMappingElementDialog extends StatusDialog implements IFFSDefaults {

    private static final int SIZING_TEXT_FIELD_WIDTH= 50;
    
    /**
     * Identifies the mapping being edited by this dialog.
     */
    protected final MappingElement fMappingElement;

    // widgets
    protected Text fHostText;
    protected Text fWorkstationText;
    protected Combo fTransferCombo;
    
    /**
     * While true, invalid fields still set an error status, but with empty text, so OK is blocked
     * without showing a message.
     */
    protected boolean fSuppressError= true;
    /**
     * In edit mode the host text is shown without the first two characters of the stored host
     * mapping.
     */
    protected boolean fEdit;
 
    /**
     * Creates a new mapping dialog
     * @param parent the parent shell
     * @param mappingElement the mapping element to edit
     * @param edit <code>true</code> if an existing mapping is edited
     */
    public EditMappingElementDialog(Shell parent, MappingElement mappingElement, boolean edit) {
        super(parent);
        setShellStyle(getShellStyle() | SWT.MAX | SWT.RESIZE);
	fEdit = edit;
	String title = edit ? 
			PBSystemPlugin.getResource("%EditMappingElementDialog.title.edit"): //$NLX-EditMappingElementDialog.TwoDashesEllipsis_in_title-1$  
		PBSystemPlugin.getResource("%EditMappingElementDialog.title.new");  //$NLX-EditMappingElementDialog.TwoDashesEllipsis_in_title2-1$
        setTitle(title);
        fMappingElement= mappingElement;
    }

    protected Control createDialogArea(Composite ancestor) {
        Composite parent= new Composite(ancestor, SWT.NONE);
        GridLayout layout= new GridLayout();
        layout.numColumns= 2;
        parent.setLayout(layout);
        parent.setLayoutData(new GridData(GridData.FILL_BOTH));
        
        createLabel(parent, PBSystemPlugin.getResource("%EditMappingElementDialog.hostLabel"));  //$NLX-EditMappingElementDialog.hostLabel-1$
        
        fHostText= createText(parent);
        // These listeners are added before the initial setText calls below, so non-blank starting
        // values already turn off error suppression and run validation.
        fHostText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                if (fSuppressError && fHostText.getText().trim().length() != 0)
                    fSuppressError= false;
                updateButtons();
            }
        });
        
        createLabel(parent, PBSystemPlugin.getResource("%EditMappingElementDialog.workstationLabel"));  //$NLX-EditMappingElementDialog.workstationLabel-1$
        
        fWorkstationText= createText(parent);
        fWorkstationText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                if (fSuppressError && fWorkstationText.getText().trim().length() != 0)
                    fSuppressError= false;
                updateButtons();
            }
        });
        
        createLabel(parent, PBSystemPlugin.getResource("%EditMappingElementDialog.transferLabel"));  //$NLX-EditMappingElementDialog.transferLabel-1$
        
        fTransferCombo= new Combo(parent, SWT.READ_ONLY);
        GridData data= new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint= SIZING_TEXT_FIELD_WIDTH;
        fTransferCombo.setLayoutData(data);
	// The combo is read-only, so the transport items are filled in before the stored transfer
	// value is set into it.
	addDefaultTransferTypes();
        fTransferCombo.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                if (fSuppressError && fTransferCombo.getText().trim().length() != 0)
                    fSuppressError= false;
                updateButtons();
            }
        });
        
	// In edit mode the first two characters of the stored host mapping are dropped; okPressed
	// stores the text again through MappingElement.prependStarStar.
	if (fEdit) 
            fHostText.setText(fMappingElement.getHostmap().substring(2));
	else 
            fHostText.setText(fMappingElement.getHostmap());

        fWorkstationText.setText(fMappingElement.getLocalmap());
        fTransferCombo.setText(fMappingElement.getTransfer());
             
        return parent;
    }

    protected static Label createLabel(Composite parent, String name) {
        Label label= new Label(parent, SWT.NONE);
        label.setText(name);
        label.setLayoutData(new GridData());
        return label;
    }

    protected static Text createText(Composite parent) {
        Text text= new Text(parent, SWT.BORDER);
        GridData data= new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint= SIZING_TEXT_FIELD_WIDTH;
        text.setLayoutData(data);
        return text;
    }

     /**
     * Updates status line and the OK button according to the host text status
     * @return <code>true</code> if the host text is valid data
     */
    protected boolean updateHostStatus(Text textField) {
        String hostMappingString = textField.getText().trim();
        boolean nonEmpty = hostMappingString.length() != 0;
        boolean validHostString = false;
        
        try {
           // The text is checked in the same prepended form that okPressed stores; an
           // IllegalArgumentException leaves it counted as invalid.
           validHostString = 
                MappingElement.isValidHostMapping(MappingElement.prependStarStar(hostMappingString));  
         } catch (IllegalArgumentException ex) {
            // unparseable
        }
        
        boolean result= true;
        StatusInfo status = new StatusInfo();
        // While errors are suppressed this still returns true, so updateButtons goes on to the
        // next field, whose status then replaces this one.
        if (!nonEmpty || !validHostString) {
            if (fSuppressError)
                status.setError("");  //$NON-NLS-1$
            else {
               if (!nonEmpty) {
                  status.setError(PBSystemPlugin.getResource("%EditMappingElementDialog.error.nohost"));  //$NLX-EditMappingElementDialog.error.nohost-1$
               } else if (!validHostString) { 
                     status.setError(
                        PBSystemPlugin.getResource("%NewMappingWizardPage.invalidMapping")); //$NLX-NewMappingWizardPage.invalidMapping-1$
               }   
               result = false;
            }
        }
        updateStatus(status);
        return result;
    }
 
    
    /**
     * Updates status line and the OK button according to the workstation text status
     * @return <code>true</code> if the workstation text is valid data
     */
    protected boolean updateWorkstationStatus(Text textField) { 
        // Only blank or whitespace text fails here; there is no check of the workstation text's
        // format.
        boolean valid= textField.getText().trim().length() != 0;
        boolean result= true;
        StatusInfo status = new StatusInfo();
        if (!valid) {
            if (fSuppressError)
                status.setError("");  //$NON-NLS-1$
            else {
                status.setError(PBSystemPlugin.getResource("%EditMappingElementDialog.error.noworkstation"));  //$NLX-EditMappingElementDialog.error.noworkstation-1$
                result = false;
            }
        }
        updateStatus(status);
        return result;
    }

    /**
     * Updates status line and the OK button according to the transfer text status
     */
    protected void updateTransferStatus(Combo comboField) { 
        // Last in the chain, so it returns nothing and its status is the one left showing when the
        // earlier fields pass.
        boolean valid= comboField.getText().trim().length() != 0;
        StatusInfo status = new StatusInfo();
        if (!valid) {
            if (fSuppressError)
                status.setError("");  //$NON-NLS-1$
            else
                status.setError(PBSystemPlugin.getResource("%EditMappingElementDialog.error.notransfer"));  //$NLX-EditMappingElementDialog.error.notransfer-1$
         }
        updateStatus(status);
     }
    

    /**
     * The choices come from FFS_TRANSPORTS in IFFSDefaults, in array order.
     */
    private void addDefaultTransferTypes() {
        for(int i=0; i < FFS_TRANSPORTS.length; i++) {
            String strName = FFS_TRANSPORTS[i];
            fTransferCombo.add(strName);
	}
    }
      
    
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // Attaches the dialog's help context id to the shell.
        WorkbenchHelp.setHelp(newShell, "com.ibm.ftt.ui.views.systemnavigator.emed0001");
    }
    
	/**
	 * Stores the entered values in the mapping element.
	 */
	protected void okPressed() {
        // The host text is stored untrimmed, after prependStarStar, and the fields are written
        // into the passed-in element before the dialog closes.
        fMappingElement.setHostmap(MappingElement.prependStarStar(fHostText.getText()));
        fMappingElement.setLocalmap(fWorkstationText.getText());
        fMappingElement.setTransfer(fTransferCombo.getText()); 
        
        super.okPressed();
    }

	/**
	 * Validates the fields in order and stops at the first invalid one.
	 */
	protected void updateButtons() {
        // Each call to updateStatus replaces the previous status, so the chain stops at the first
        // field that returns false, and that field's error stays visible.
        if (updateHostStatus(fHostText) &&   
            updateWorkstationStatus(fWorkstationText))  
             updateTransferStatus(fTransferCombo);    
    }
}
