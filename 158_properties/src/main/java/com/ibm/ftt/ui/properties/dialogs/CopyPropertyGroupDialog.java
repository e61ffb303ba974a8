/*
 * A dialog that copies a property group under a new name, showing the target system as a read-only
 * label. The name field starts with a proposed name, fully selected. Each edit first enables OK
 * for a non-empty name, then checks the name against every group in the source group's container
 * and shows an error status on a match. okPressed calls copy on the source group with the typed
 * name and then closes the dialog.
 */
package com.ibm.ftt.ui.properties.dialogs;

import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.ui.properties.PropertyUIResources;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.StatusDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class CopyPropertyGroupDialog extends StatusDialog {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    
    private String proposedPropertySetName = ""; //$NON-NLS-1$
    private String systemName = ""; //$NON-NLS-1$
    
    /**
     * The group being copied. Its container defines which names are already taken.
     */
    private IPropertyGroup set = null;
    
    private Text propertyGroupText;
    
    public CopyPropertyGroupDialog(Shell parent, IPropertyGroup ps, String proposedName,String systemName) {
        super(parent);
        
        set = ps;

        this.proposedPropertySetName = proposedName;
        this.systemName = systemName;
        
    }

    
    /* (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    protected Control createDialogArea(Composite parent) {
        setTitle(PropertyUIResources.PropertyGroup_Copy_DialogTitle);

        /*
         * Composite
         */        
        Composite composite = new Composite(parent, SWT.NONE); 
         GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        composite.setLayout(layout);
        GridData data;
        data = new GridData( GridData.FILL_HORIZONTAL );
        data.widthHint = 390;
        composite.setLayoutData(data);
        
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.pgm0011"); //$NON-NLS-1$
        
        
        // Pressing Escape in the composite closes the dialog directly through close.
        composite.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
                if (e.keyCode == SWT.ESC) {
                    CopyPropertyGroupDialog.this.close();
                }
            }

            public void keyReleased(KeyEvent e) {
            }
        });
        
         /*
         * System Name Field
         */
        Label label = new Label(composite, SWT.LEFT);
        label.setText(PropertyUIResources.PropertyGroup_CopyDialog_SystemLabel);
        data = new GridData( GridData.HORIZONTAL_ALIGN_FILL );
        label.setLayoutData(data);
        
        // The second label only displays the system name, so the system cannot be changed here.
        label = new Label(composite, SWT.SHADOW_IN);
            label.setText(systemName);

        data = new GridData(GridData.FILL_HORIZONTAL);
        label.setLayoutData(data);

        /*
         * Set Name to copy as... field
         */
        label = new Label(composite, SWT.LEFT);
        label.setText(PropertyUIResources.PropertyGroup_CopyDialog_PropertyGroupLabel);
        
        data = new GridData( GridData.HORIZONTAL_ALIGN_FILL );
        label.setLayoutData(data);
        
        
        propertyGroupText = new Text(composite, 
                SWT.BORDER | SWT.SINGLE
        );
        
        data = new GridData(GridData.FILL_HORIZONTAL);
        propertyGroupText.setLayoutData(data);
  
        propertyGroupText.setText(proposedPropertySetName);
        propertyGroupText.setFocus();
        // Selecting the whole proposed name lets the first keystroke replace it. For a name of 6
        // characters the range is 0 to 6.
        propertyGroupText.setSelection(0, proposedPropertySetName.length());
        
        propertyGroupText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
                // OK is enabled for any non-empty name; the error status of a duplicate then
                // disables it.
                handleOKButton();
                
                // Only edits from the name field trigger the duplicate check.
                if (e.getSource() == propertyGroupText) {
                    /*
                     * Validate name...
                     */
                     validName(propertyGroupText.getText());             
                }
            }
        });
        
     
        return composite;
    }
    
    protected boolean isResizable() {
        return true;
    }

   
    
    /**
     * The title is applied only while the shell exists and is not disposed; before that the call
     * does nothing.
     */
    public void setTitle(String title) {
        Shell shell = getShell();
        if (shell != null && !shell.isDisposed())
            shell.setText(title);
      }

    protected void okPressed() {
        String propertySetName = propertyGroupText.getText();
        try {
            // If copy throws an unsupported-operation or duplicate-name exception, the stack trace
            // is printed and the dialog still closes.
            set.copy(propertySetName);
        } catch (UnsupportedOperationException uoe) {
            uoe.printStackTrace();
        } catch (DuplicatePropertyGroupException dpge) {
            dpge.printStackTrace();
        }

        super.okPressed();
    }

    
    protected void handleOKButton () {
        
        String text = propertyGroupText.getText();
        
        // A null or empty name keeps OK disabled.
        if ((text != null) && (!text.equals(""))) { //$NON-NLS-1$
            this.getButton(IDialogConstants.OK_ID).setEnabled(true);
        } else {
            this.getButton(IDialogConstants.OK_ID).setEnabled(false);
        }
    }
    
    /**
     * Names are compared with String.equals, so the check is case-sensitive. For example, "ABC"
     * does not clash with an existing "abc".
     */
    private void validName(String propertySetName) {
        boolean error = false;
        IPropertyGroupContainer container = set.getPropertyGroupContainer();
        List<IPropertyGroup> sets = container.getPropertyGroups();
        for (IPropertyGroup oneSet : sets) {
            if (propertySetName.equals(oneSet.getName())) {
                Status status = new Status(IStatus.ERROR,
                        "com.ibm.ftt.ui.properties", PropertyUIResources.PropertySetInfoPage_duplicateName); //$NON-NLS-1$
                
                // set the status message 
                updateStatus(status);
                error = true;
                // The first match is enough to show the error, so the remaining groups are
                // skipped.
                break;
            }
        }
        // For example, with groups A and B in the container, typing C clears an earlier error,
        // while typing A shows the duplicate-name error.
        if (!error) {
            Status status = new Status(IStatus.OK,
                    "com.ibm.ftt.ui.properties", "");  //$NON-NLS-1$ //$NON-NLS-2$
            // clear the status message
            updateStatus(status);
            // The OK status enables OK again, so an empty name disables it once more.
            handleOKButton();

        }
   }
}
