/*
 * Lets the user pick a partitioned data set in a tree of MVS systems and enter a member name,
 * giving one "PDS(member)" string as the dialog result. Each tree selection change or member-name
 * edit runs computeResult, then validate. computeResult rebuilds the result and remembers the
 * selected PDS; validate reports a missing PDS or member on the status line. On Save, okPressed
 * splits the result string and, if that member already exists in the PDS, asks for confirmation
 * before closing.
 */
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
import org.eclipse.jface.window.Window;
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
 * This class is used to pick a partitioned data set and a member name to save a template to.
 */
public class TemplateSaveAsDialog extends SelectionStatusDialog implements UIConstants{
	private TreeViewer treeViewer;

	/**
	 * The tree's root elements: all MVS subsystems, or only the initial resource's system when it
	 * is an IZOSSystemImage.
	 */
	private IZOSSystemImage[] treeInput;

	private MVSBrowseProvider provider;

	private Text templateMemberName;

	/**
	 * Set by computeResult whenever a PDS node is selected, and reset to null otherwise; okPressed
	 * looks up the member in it.
	 */
	private IZOSPartitionedDataSet selectedPDS;

	/**
	 * A single verify listener for the member-name field. Its system is taken from the initial
	 * resource and later from each selected PDS.
	 */
	private MemberNameVerifyListener memberVerifyListener;

	/**
	 * @param parentShell
	 * @param initialZOSResource Pre-selected resource or null.
	 */
	public TemplateSaveAsDialog(Shell parentShell, IZOSResource initialZOSResource) {
		super(parentShell);
		setTitle(UiPlugin.getString("TemplateSaveAsDialog.title")); //$NON-NLS-1$
		setMessage(UiPlugin.getString("TemplateSaveAsDialog.message")); //$NON-NLS-1$
		memberVerifyListener = new MemberNameVerifyListener();
		// the result is an ArrayList of the TemplateFileName
		setResult(new ArrayList(0));
		treeInput = PBResourceMvsUtils.getAllMVSSubSystems();
		if (initialZOSResource != null) {
			memberVerifyListener.setSystem(initialZOSResource.getSystem().getName());
			// The initial resource is kept as the initial selection; createDialogArea reads it
			// back to prefill the member name.
			setInitialSelections(new Object[] {initialZOSResource});
			if (initialZOSResource.getSystem() instanceof IZOSSystemImage) {
				treeInput = new IZOSSystemImage[] {(IZOSSystemImage) initialZOSResource.getSystem()};
			}
		}
		// The provider is built after treeInput may have been narrowed to one system, so it gets
		// the final input.
		provider = new MVSBrowseProvider(false, treeInput);
		selectedPDS = null;
		setStatusLineAboveButtons(true);
	}

	protected Control createDialogArea(Composite parent) {
		  
		  
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, 
                "com.ibm.fmi.cshelp.template_editor");//$NON-NLS-1$
		
		// composite will contain every control in the dialog "window"

		Composite composite = (Composite) super.createDialogArea(parent);
		// Shows the message set in the constructor above the tree.
		createMessageArea(composite);
		
		treeViewer = new TreeViewer(composite, SWT.BORDER | SWT.SINGLE);
		treeViewer.setContentProvider(provider);
		treeViewer.setLabelProvider(provider);
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent event) {
				// Both run on every selection change so the result, selectedPDS and status follow
				// the tree at once.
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

		Composite templateMemberComposite = new Composite(composite, SWT.NONE);
		GridLayout layout = new GridLayout(3, false);
		layout.marginWidth = 0;
		templateMemberComposite.setLayout(layout);
		templateMemberComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Label templateMemberLabel = new Label(templateMemberComposite, SWT.NONE);
		templateMemberLabel.setText(UiPlugin.getString("TemplateSaveAsDialog.template")); //$NON-NLS-1$
		templateMemberName = new Text(templateMemberComposite, SWT.BORDER | SWT.SINGLE);
		// Member names are limited to 8 characters. The ".tmpl" label added below is only shown
		// and never becomes part of the result.
		templateMemberName.setTextLimit(8);
		UIUtils.setTextWidthHint(templateMemberName, UIUtils.getAvgCharSize(templateMemberName), 8);
		templateMemberName.addVerifyListener(memberVerifyListener);
		templateMemberName.addModifyListener(new ModifyListener () {
			public void modifyText(ModifyEvent event) {
				computeResult();
				validate();
			}
		});
		// prefill the member name from the initial selection
		if(!getInitialElementSelections().isEmpty()){
			Object o = getInitialElementSelections().get(0);
			if (o instanceof IZOSResource) {
				// Setting this text fires the modify listener above, so computeResult and validate
				// run with the prefilled name.
				templateMemberName.setText(PBResourceUtils.getMemberName((IZOSResource) o));
			}
		}
		Label extensionLabel = new Label(templateMemberComposite, SWT.NONE);
		extensionLabel.setText(".tmpl"); //$NON-NLS-1$

		return composite;
	}
	
	   protected void createButtonsForButtonBar(Composite parent)
	    {
	        // The OK button carries the Save label and is the default button.
	        createButton(parent, IDialogConstants.OK_ID, UiPlugin.getString("TemplateSaveAsDialog.saveButton"), true); //$NON-NLS-1$
	        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	    }

	protected void computeResult() {
		String resourceName = null;
		setResult(new ArrayList(0));
		String pdsName = null;
		String memberName = null;
		this.selectedPDS = null;
		if (treeViewer.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection sel = (IStructuredSelection) treeViewer.getSelection();
			Object o = sel.getFirstElement();
			// Only an MVSFileResource that wraps a partitioned data set counts. Any other node
			// leaves selectedPDS null and the result empty.
			if ((o instanceof MVSFileResource) && ((MVSFileResource) o).getZOSResource() instanceof IZOSPartitionedDataSet) {
				IZOSResource zosResource = ((MVSFileResource) o).getZOSResource();
				pdsName = zosResource.getName();
				this.selectedPDS = (IZOSPartitionedDataSet) zosResource;
				memberVerifyListener.setSystem(selectedPDS.getSystem().getName());
			}
		}

		memberName = templateMemberName.getText().trim();
		if (pdsName != null && pdsName.length() > 0 && memberName != null && memberName.length() > 0) {
			// For example, PDS "A.B" and member "X1" give the result "A.B(X1)".
			resourceName = pdsName + "(" + memberName + ")";  //$NON-NLS-1$//$NON-NLS-2$
			ArrayList result = new ArrayList<Object>();
			result.add(resourceName);
			setResult(result);
		}
	}
	
	
	protected void okPressed(){   
	    Object o = getFirstResult();
	    if (o instanceof String) {
	    	// memName is the text before '(', which is the data set name; newMember is the text
	    	// between the parentheses. For "A.B(X1)" these are "A.B" and "X1".
	    	String memName = ((String) o).substring(0, ((String) o).indexOf("("));
	    	String newMember = ((String) o).substring(((String) o).indexOf("(") + 1, ((String) o).indexOf(")"));
	    	// If the member already exists, a warning asks for confirmation, and Cancel returns
	    	// without closing the dialog.
	    	IAdaptable res = selectedPDS.findMember(newMember);
	    	if (res != null && res instanceof IZOSDataSetMember) {
	    	  MessageDialog dlg = new MessageDialog(getShell(), Messages.getString("SaveAsWizardPage.SaveAs"), //$NON-NLS-1$
	    			  null,
                  Messages.getString("SaveAsWizardPage.MemberAlreadyExists"), //$NON-NLS-1$ 
                  MessageDialog.WARNING,
                  new String[] { IDialogConstants.OK_LABEL,IDialogConstants.CANCEL_LABEL }, 0);
          if (dlg.open() != Window.OK) {
              return;
          }
	    	}
	    }
  	super.okPressed();
  } 

	protected void validate() {
		IStatus status = new Status(IStatus.OK, "com.ibm.ftt.dataeditor.ui", new String()); //$NON-NLS-1$
		boolean pdsSelected = false;
		if (treeViewer.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection sel = (IStructuredSelection) treeViewer.getSelection();
			Object o = sel.getFirstElement();
			if ((o instanceof MVSFileResource) && ((MVSFileResource) o).getZOSResource() instanceof IZOSPartitionedDataSet) {
				pdsSelected = true;
			}
		}
		// With no PDS selected the error is noPDS, with a PDS but a blank member name it is
		// noMember, and otherwise the status is OK.
		if (pdsSelected) {
			if (templateMemberName.getText().trim().length() == 0) {
				status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("TemplateSaveAsDialog.noMember")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} else {
			status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("TemplateSaveAsDialog.noPDS"));  //$NON-NLS-1$//$NON-NLS-2$
		}
		// The status appears in the status line, which the constructor placed above the buttons.
		updateStatus(status);
	}
}
