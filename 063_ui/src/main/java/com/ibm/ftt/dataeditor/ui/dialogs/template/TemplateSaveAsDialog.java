package com.ibm.ftt.dataeditor.ui.dialogs.template;

import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.dataeditor.ui.UIConstants;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.listeners.MemberNameVerifyListener;
import com.ibm.ftt.dataeditor.ui.providers.formatted.MVSBrowseProvider;
import com.ibm.ftt.dataeditor.ui.util.UIUtils;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.util.ArrayList;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.SelectionStatusDialog;

/**
 * This dialog prompts the user to select a data set/stream and member name for
 * writing the file to the host during an "Save As" of a remote file.
 *
 */
public class TemplateSaveAsDialog extends SelectionStatusDialog
    implements UIConstants {

	private TreeViewer treeViewer;                   // tree viewer widget
	/**
	 * Starts as every MVS subsystem. When the initial resource lives on an IZOSSystemImage, it is
	 * narrowed to that one system.
	 */
	private IZOSSystemImage[] treeInput;                   // tree  input (i.e., visible system(s))
	private MVSBrowseProvider provider;             // tree content and labels
	private Text templateMemberName;                 // text field to contain template member name on host

	private IZOSPartitionedDataSet selectedPDS;      // selected PDS
	
    private MemberNameVerifyListener memberVerifyListener;

	/**
	 * Creates a new TemplateSaveAsDialog.
	 */
	public TemplateSaveAsDialog(Shell parentShell, IZOSResource initialZOSResource) {
		super(parentShell);
		setTitle(UiPlugin.getString("TemplateSaveAsDialog.title")); //$NON-NLS-1$
		setMessage(UiPlugin.getString("TemplateSaveAsDialog.message")); //$NON-NLS-1$
        memberVerifyListener = new MemberNameVerifyListener();
        
        // Initially default to no result or selection (i.e., a null selection with an empty result array)
        //
		ArrayList<Object> result = new ArrayList<Object>(0);
		// An empty result keeps getFirstResult null until a PDS and a member name are both given.
		setResult(result);
        
        // Set default selection, if provided
        //
        treeInput = PBResourceMvsUtils.getAllMVSSubSystems();  // start with all of the selectable systems for tree input
        if (initialZOSResource != null) {
            // The member name check is tied to a specific system. computeResult changes this
            // whenever a PDS on another system is selected.
            memberVerifyListener.setSystem(initialZOSResource.getSystem().getName());
            
        	setInitialSelections(new Object[] {initialZOSResource});
        	
        	// Constrain the tree input according to the initial resource system attribute (i.e., to avoid showing a remote
    		// system tree for data sets on the local workstation, etc.)
        	//
        	if (initialZOSResource.getSystem() instanceof IZOSSystemImage) {
        		treeInput = new IZOSSystemImage[] {(IZOSSystemImage)initialZOSResource.getSystem()};
        	} 
        }
        
        // Construct the tree provider with the given tree input
        //
		provider = new MVSBrowseProvider(false, treeInput);
		// Stays null until the tree selection is a partitioned data set. okPressed relies on this
		// having been set by computeResult.
		selectedPDS = null;

		setStatusLineAboveButtons(true); 
	}

	/**
	 * Creates the content area for this dialog.
	 * 
	 * @param parent
	 *            the parent composite on which to create this dialog's widgets
	 * @return a Control object representing the dialog's contents
	 */
	protected Control createDialogArea(Composite parent) {

		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.fmi.cshelp.template_editor"); //$NON-NLS-1$
		
		Composite composite = (Composite) super.createDialogArea(parent);
 
		// create message
		createMessageArea(composite);

		// create tree composite
		treeViewer = new TreeViewer(composite, SWT.SINGLE | SWT.BORDER);
		treeViewer.setContentProvider(provider);
		treeViewer.setLabelProvider(provider);
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
		    public void selectionChanged(SelectionChangedEvent event) {
				computeResult();
				validate();
			}
		});

		treeViewer.setInput(treeInput);

		Tree tree = treeViewer.getTree();
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.minimumWidth = 300;
		gd.minimumHeight = 200;
		tree.setLayoutData(gd);

		// Create template name field
		Composite templateMemberComposite= new Composite(composite, SWT.NONE);
		final int templateNumColumns = 3;
		GridLayout layout = new GridLayout(templateNumColumns, false);
		layout.marginWidth = 0;
		templateMemberComposite.setLayout(layout);
		templateMemberComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label templateMemberLabel = new Label(templateMemberComposite, SWT.NONE);
		templateMemberLabel.setText(UiPlugin.getString("TemplateSaveAsDialog.template")); //$NON-NLS-1$

		templateMemberName = new Text(templateMemberComposite, SWT.SINGLE | SWT.BORDER);
		// Host member names are at most 8 characters. The width hint sizes the field for the same
		// 8 characters.
		templateMemberName.setTextLimit(8);
		UIUtils.setTextWidthHint(templateMemberName, UIUtils.getAvgCharSize(templateMemberName), 8);
		templateMemberName.addVerifyListener(memberVerifyListener);
		templateMemberName.addModifyListener(new ModifyListener(){

			public void modifyText(ModifyEvent e) {
				computeResult();
				validate();
			}
			
		});
		
		if (getInitialElementSelections().isEmpty() == false) {
			Object o = getInitialElementSelections().get(0);
			if (o instanceof IZOSResource) {
			    IZOSResource res = (IZOSResource)o;
			    // Pre-fills the member name from the initial resource, so a "Save As" starts from
			    // the current member's name.
			    templateMemberName.setText(PBResourceUtils.getMemberName(res));			    			    
			}
		}

		Label extensionLabel = new Label(templateMemberComposite, SWT.NONE);
		// The suffix is only a visual label and is never added to the result string.
		extensionLabel.setText(".tmpl"); //$NON-NLS-1$

		return composite;
	}

	protected void createButtonsForButtonBar(Composite parent) {

		// create OK and Cancel buttons by default
		createButton(parent, IDialogConstants.OK_ID, UiPlugin.getString("TemplateSaveAsDialog.saveButton"), true); //$NON-NLS-1$
		
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	/**
	 * Computes the current result of this dialog and pass it to the status dialog framework
	 * to be returned to the main application logic when the dialog returns.
	 */
	protected void computeResult() {
		
		String resourceName = null;
		
		// Clears the result first, so a selection or name that is no longer valid cannot leave an
		// earlier result behind.
		ArrayList<Object> result = new ArrayList<Object>(0); 
		setResult(result);
		
		String pdsName = null;
		String memberName = null;
		selectedPDS = null;
		
		// Pick up partitioned data set name from the tree selection, or null if not a PDS
        //
		if (treeViewer.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection sel = (IStructuredSelection) treeViewer.getSelection();
			Object o = sel.getFirstElement();
			if ((o instanceof MVSFileResource)) {
			    if (((MVSFileResource)o).getZOSResource() instanceof IZOSPartitionedDataSet) {
				    IZOSResource zosResource = ((MVSFileResource)o).getZOSResource();
					pdsName = zosResource.getName();
					selectedPDS = ((IZOSPartitionedDataSet)zosResource);
					memberVerifyListener.setSystem(selectedPDS.getSystem().getName());										
			    }
			} 			
		}
		
		// Add the member name
		//
		memberName = templateMemberName.getText().trim();
		// The result is set only when both parts are non-empty. It has the form "PDS(MEMBER)", for
		// example "A.B(X1)", which okPressed splits apart again.
		if (pdsName != null && pdsName.length() > 0 &&
		    memberName != null && memberName.length() > 0) {
		    resourceName = new StringBuilder(pdsName).append("(").append(memberName).append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		    // Add fully qualified name to result string to be passed back to the caller of this
		    // selection dialog
		    //
		    result = new ArrayList<Object>();
		    result.add(resourceName);
		   	setResult(result);
		}
	}
	
	/**
	 * The Template Save dialog overrides the behavior of the button pressed in order for:
	 * (1) to check the selected PDS for an existing PDS member with the same name as the
	 *     new member to be created and (2) if the PDS member name already exists, the message
	 *     shown is simpler/more appropriate to this dialog's actions.
	 */
	protected void okPressed() {

		// Get first and only result (which is a fully qualified name) ...
		//
		Object o =  getFirstResult();  // result given to selection dialog caller via setResult in computeResult method
		if (o instanceof String) {
			// Splitting on the parentheses reverses the format built in computeResult. For
			// "A.B(X1)" this gives "A.B" and "X1".
			String dataSetName = ((String)o).substring(0, ((String)o).indexOf("("));  // //$NON-NLS-1$
			String newMember = ((String)o).substring(((String)o).indexOf("(")+1, ((String)o).indexOf(")"));  // //$NON-NLS-1$

			// The lookup goes to the PDS captured by the most recent computeResult call, so it
			// matches the data set named in the result.
			IAdaptable res = selectedPDS.findMember(newMember);
			
			if (res != null && res instanceof IZOSDataSetMember) {
				MessageDialog dlg = new MessageDialog(getShell(),
						Messages.getString("SaveAsWizardPage.SaveAs"), null, //$NON-NLS-1$
						Messages.getString("SaveAsWizardPage.MemberAlreadyExists"), //$NON-NLS-1$
						MessageDialog.WARNING, new String[] {
								IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0);
				// Button 0 is OK. Cancel or closing the dialog returns without finishing, and the
				// dialog stays open.
				if (dlg.open() != 0) {
					return;
				}
			}
		}
		
		super.okPressed();
	}
	
	/**
	 * Perform basic validation indicating the status of the dialog.
	 */
	protected void validate() {

		// Assume we'll succeed unless proven otherwise...
		//
		IStatus status = new Status(IStatus.OK, "com.ibm.ftt.dataeditor.ui", new String()); //$NON-NLS-1$
		
		boolean pdsSelected = false;
		
		// Locate partitioned data set selection in tree, if possible
        //
		if (treeViewer.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection sel = (IStructuredSelection) treeViewer.getSelection();
			Object o = sel.getFirstElement();
			if ((o instanceof MVSFileResource)) {
			    if (((MVSFileResource)o).getZOSResource() instanceof IZOSPartitionedDataSet) {				   
			    	pdsSelected = true;
			    }
			}
		}
		
	    // Check for mandatory member name to back this template file
	    //
		if (pdsSelected) {
		    // The text is trimmed before the check, so a name made only of spaces counts as
		    // missing and disables OK.
		    if (templateMemberName.getText().trim().length() == 0) {
		    	status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("TemplateSaveAsDialog.noMember")); //$NON-NLS-1$ //$NON-NLS-2$
		    }
		} else {
			// A selection that is anything other than a PDS, including a member, a sequential data
			// set or a system, is rejected with the noPDS message.
			status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("TemplateSaveAsDialog.noPDS")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// Report the validation result back to the user (i.e., enable/disable the OK button...)
		//
		updateStatus(status);
	}
}
