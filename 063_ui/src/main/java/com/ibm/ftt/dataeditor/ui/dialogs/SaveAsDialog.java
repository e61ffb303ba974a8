package com.ibm.ftt.dataeditor.ui.dialogs;

import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.providers.formatted.MVSBrowseProvider;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.ui.rse.utils.RSEUtil;

import java.util.Locale;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.rse.ui.messages.ISystemMessageLine;
import org.eclipse.rse.ui.messages.SystemMessageLine;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;

/**
 * Picks a target data set and an optional member from the resource's system tree. Keystrokes are
 * filtered and upper-cased as they are typed.
 */
public class SaveAsDialog extends MessageDialog
implements			ISelectionChangedListener, VerifyListener, ModifyListener
{
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 " + //$NON-NLS-1$ 
		"All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final String FILE_EXTENSION="tdat"; //$NON-NLS-1$
	
	private Text destinationDataset, memberName;

	private Object selectedObject;
	/**
	 * Set while the selection writes the data set field, so verifyText lets programmatic text
	 * through unfiltered.
	 */
	private boolean updatingDataset;
	private Object obj;
	private String targetDatasetName, targetMemberName;
	private IZOSResource zosResource;
	
	// Characters besides letters, digits and '.' allowed in names on the host code page
	private String codeVariants;

	private TreeViewer treeViewer;
	private IZOSSystemImage[] treeInput;
	
	// Tree data for JFace
	private MVSBrowseProvider provider;
	
	protected SystemMessageLine fMessageLine;
	
	public SaveAsDialog(Shell parentShell, String title, String message, IZOSResource zosResource) {
		super(parentShell, title, null, message, MessageDialog.INFORMATION,
        new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL },
        0);
		
		this.zosResource = zosResource;
		updatingDataset=false;
		
		// With a null resource, codeVariants and treeInput stay null, and isCharacterValid would
		// fail on the first symbol typed.
		if (zosResource != null) {
			
			codeVariants = "@#$";  //$NON-NLS-1$
            
			// The allowed national characters depend on the host code page of the resource's
			// system.
			String hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(zosResource.getSystem().getName());
			codeVariants = PBMVSNameValidator.getSingleton().getCodeVariants(hostCp);
            // The tree shows only the resource's own system, and only when that system is a system
            // image.
            if (zosResource.getSystem() instanceof IZOSSystemImage) {
                treeInput = new IZOSSystemImage[]{(IZOSSystemImage)zosResource.getSystem()};
            }
		}
	}

	protected Control createDialogArea(Composite parent) {
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NULL);
		GridLayout groupLayout = new GridLayout();
		groupLayout.makeColumnsEqualWidth = false;
		groupLayout.numColumns = 1;
		groupLayout.horizontalSpacing = 20;
		composite.setLayout(groupLayout );
		
		GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 2;
		
		composite.setLayout(groupLayout);
		
		createMessageLine(composite);

		provider = new MVSBrowseProvider(true, treeInput);
		treeViewer = new TreeViewer(composite, SWT.BORDER|SWT.SINGLE);
		treeViewer.setContentProvider(provider);
		treeViewer.setLabelProvider(provider);
		treeViewer.addSelectionChangedListener(this);
		treeViewer.setInput(treeInput);	
		treeViewer.refresh();
		Tree tree = treeViewer.getTree();
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.minimumWidth = 300;
		gd.minimumHeight = 200;
		tree.setLayoutData(gd);

		
		// Next group holds the dataset and member name fields
		
		Composite labelGroup = new Composite(composite, SWT.NONE);
		GridLayout labelLayout = new GridLayout();
		labelLayout.makeColumnsEqualWidth = false;
		labelLayout.numColumns = 2;
		labelGroup.setLayout(labelLayout);
		GridData labelData = new GridData(GridData.FILL_HORIZONTAL);
		labelGroup.setLayoutData(labelData);
		

		//Add the dataset name and text field		
		Label l = new Label(labelGroup, SWT.NONE);
		l.setText(Messages.getString("DatasetTemplateSelectionDialog.NewDSN")); //$NON-NLS-1$
		GridData gridData = new GridData();
				
		destinationDataset = new Text(labelGroup, SWT.BORDER+SWT.SINGLE);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		destinationDataset.setLayoutData(gridData);
		destinationDataset.addVerifyListener(this);
		destinationDataset.addModifyListener(this);
		
		Label memberNameLabel = new Label(labelGroup, SWT.NONE);
		memberNameLabel.setText(UiPlugin.getString("FMI.GeneratePage.member.prompt")); //$NON-NLS-1$
		memberName = new Text(labelGroup, SWT.BORDER+SWT.SINGLE);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		memberName.setLayoutData(gridData);
		memberName.addVerifyListener(this);
		memberName.addModifyListener(this);
		
		
				
		composite.setSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		return composite;
	}
	
	
	/**
	 * @see ISelectionChangedListener#selectionChanged
	 */
	public void selectionChanged(SelectionChangedEvent e) {


		StructuredSelection sel = (StructuredSelection)e.getSelection();
		if (e.getSource() instanceof TreeViewer) {
			
			if (sel.getFirstElement() instanceof MVSFileResource) {
				selectedObject = sel.getFirstElement();

				// Only data sets fill the name field; selecting any other resource leaves the
				// target name unchanged.
				if ( ((MVSFileResource)selectedObject).getZOSResource() instanceof IZOSDataSet) {
					// Selected a data set: show its name in the dataset field
						
					targetDatasetName = ((MVSFileResource)selectedObject).getName(); 
	                updatingDataset = true;
					destinationDataset.setText(targetDatasetName);
					updatingDataset = false;
				}
			}
		}
		validatePage();
	}

	/**
	 * @return the value of the selected field
	 */
	public Object getSelectedValue() {

		return selectedObject;
	}

	public void okPressed() {

			
		// An empty member name counts as none, so a plain data set is the target.
		if (targetMemberName!=null && targetMemberName.length()==0 ) targetMemberName = null;
		if (targetMemberName!=null) {
			
			// The overwrite check runs only when the named data set is a PDS that already holds
			// the member.
			IZOSSystemImage zosSystem = (IZOSSystemImage)zosResource.getSystem();
			IZOSCatalog catalog = (IZOSCatalog)zosSystem.getRoot();
			IPhysicalResource pr = (IPhysicalResource)catalog.findMember(targetDatasetName);
			
						
			if (pr!=null && pr instanceof IZOSPartitionedDataSet) {
				if (((IZOSPartitionedDataSet)pr).findMember(targetMemberName)!=null) { 
					MessageDialog dlg = new MessageDialog(getShell(),
														  Messages.getString("SaveAsWizardPage.SaveAs"),  //$NON-NLS-1$
							                              null,
							                              Messages.getString("SaveAsWizardPage.MemberAlreadyExists") , //$NON-NLS-1$ 
							                              MessageDialog.WARNING,
							                              new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL },
							                              0);
					// Any answer other than OK keeps the dialog open and the names unchanged.
					if (dlg.open()!=0) return; // Exit without changing data set.
				} 
			}
		}

		super.okPressed(); // change data set/member name

	}

	public void cancelPressed() {

		// Cancel returns -1 rather than the cancel button id.
		setReturnCode(-1);
		close();
	}


	/**
	 * Returns the name of the target dataset for the resource.
	 * The caller is normally interested in the newly specified data set name
	 * 
	 * @return targetDatasetName the name to save the specified
	 */
	public String getTargetDatasetName() {

		return targetDatasetName;
	}

	/**
	 * Returns the name of the target member for the resource.
	 * The caller is normally interested in the newly specified member name.
	 * 
	 * @return targetMemberName the name to save onto
	 */
	public String getTargetMemberName() {

		return targetMemberName;
	}

	/**
	 * VerifyListeners methods ...
	 * @param e
	 */
	public void verifyText(VerifyEvent e) {

		if (!updatingDataset) { 
		// Backspace and delete are always allowed so users can edit.
		if (e.keyCode==SWT.BS || e.keyCode==SWT.DEL) return; // BACKSPACE or DEL

		if (e.getSource()==memberName || e.getSource()== destinationDataset) {
			memberName.getText().length();
			// Cannot start with a number
			if (e.start==0 && Character.isDigit(e.character)) { e.doit=false; return; }
			// Other rules			
			if ( !isCharacterValid(e.character) )
				e.doit = false;	// Do not change text
			else 
				e.text = e.text.toUpperCase(Locale.US);
		}
		}
	}
	
	/**
	 * Accepts letters, digits, '.' and the code page's variant characters. Whitespace and other
	 * symbols are refused.
	 */
	private boolean isCharacterValid(char c){
		if (Character.isLetterOrDigit(c)) return true;
		if (Character.isWhitespace(c)) return false;
		if (c=='.' || codeVariants.indexOf(c)>=0) return true;
		return false;
	}

	/**
	 * Modify listeners methods ...
	 * 
	 * @param e
	 */
	public void modifyText(ModifyEvent e) {

		if (e.getSource()== destinationDataset) {
			targetDatasetName = destinationDataset.getText(); 
		} 
		if (e.getSource() == memberName) {
			targetMemberName = memberName.getText();
		}

		validatePage(); 
	}
	
	/**
	 * Creates the message line used to show validation messages.
	 */
	protected ISystemMessageLine createMessageLine(Composite c){
		
		fMessageLine = new SystemMessageLine(c);
		fMessageLine.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return fMessageLine;
	}
	
	
	protected void validatePage() {

		new Status(Status.OK, "com.ibm.ftt.dataeditor.ui", new String()); //$NON-NLS-1$
		
		boolean valid=true;
				
		// If we are on a PDS it has to be a member name so check the name is valid
		boolean pdsSelected=false;
		if (selectedObject != null) {
			Object o = selectedObject;
			if (o instanceof MVSFileResource){
				if(((MVSFileResource)o).getZOSResource() instanceof IZOSPartitionedDataSet)
					pdsSelected=true;
			}
			
			if (pdsSelected) { // We are on a PDS
				// An empty member name under a PDS is an error; an existing member is only a plain
				// message.
				if (memberName.getText().trim().length()==0) {
		
					fMessageLine.setErrorMessage(Messages.getString("SaveAsWizardPage.NoMemberSpecified"));	//$NON-NLS-1$
				} else { // make sure the member doesn't already exist.
					// The lookup name gets the ".tdat" extension added, so "ABC" is checked as
					// "ABC.tdat".
					if (RSEUtil.memberAlreadyExists(memberName.getText().concat(".".concat(FILE_EXTENSION)),(IZOSPartitionedDataSet)((MVSFileResource)o).getZOSResource())) {
						fMessageLine.setMessage(Messages.getString("SaveAsWizardPage.MemberAlreadyExists"));	//$NON-NLS-1$
					} 
	
				}
			}
		}
		
		// The error text is set before the result is known; a valid name clears it at the end.
		// Only the last name checked decides valid.
		if ((targetDatasetName!=null) && (!targetDatasetName.trim().equals(""))) {
			valid = validDatasetOrMemberName(targetDatasetName);	
			fMessageLine.setErrorMessage(com.ibm.ftt.dataeditor.client.Messages.getString("DatasetNameValidator.InvalidDatasetName"));	//$NON-NLS-1$
		}
		
		if ((targetMemberName!=null) && (!targetMemberName.trim().equals(""))) {
			valid = validDatasetOrMemberName(targetMemberName);
			fMessageLine.setErrorMessage("Invalid member name specified!");	//$NON-NLS-1$
		}	
		
		
		if (valid) fMessageLine.clearErrorMessage();

	}


	/**
	 * "A.B(MEM)" splits into data set "A.B" and member "MEM". The member must be 1 to 8
	 * characters, and its characters are not checked here.
	 */
	public boolean validDatasetOrMemberName(String datasetName) {
		// Checks a name of the form DSN or DSN(MEMBER)
		String DSname = datasetName;
		String memberName = null;
		if (datasetName.indexOf('(') != -1) { 
			// check if there exists an ending paren
			if (datasetName.indexOf(')') == -1) return false;
			
			DSname = datasetName.substring(0, datasetName.indexOf('('));
			// Assumes ')' is the last character; text after it would end up in the member name.
			memberName = datasetName.substring(datasetName.indexOf('(') + 1,
					datasetName.length() - 1);
			if (memberName.length() == 0 || 
				memberName.length() > 8) return false;
				
			
		}
		return validDatasetName(DSname);
	}
	
	protected void buttonPressed(int buttonId) {

    setReturnCode(buttonId);
    if (buttonId == IDialogConstants.OK_ID) {
    	okPressed();
    
    }
    else if (buttonId == IDialogConstants.CANCEL_ID) {
     cancelPressed();
    }
    else {
    // Other buttons close the dialog here; OK and Cancel close it themselves, and declining the
    // overwrite prompt leaves the dialog open.
    close();
    }
   }

	/**
	 * Checks length only: at most 44 characters, at most 5 qualifiers, and each qualifier at most
	 * 8. For example, "A.B.C.D.E.F" fails on its 6 qualifiers.
	 */
	public boolean validDatasetName(String datasetName) {

		if (datasetName.length() > 44) {
		return false;
		}
		
		String[] names = datasetName.split("\\."); //$NON-NLS-1$

		if (names.length>5) {
		return false;
		}

		for (String name : names) {
		if (name.length() > 8)
		return false;
		}
		
		return true;
	}
	
	protected void createButtonsForButtonBar(Composite parent) {
		// create OK and Cancel buttons by default
		createButton(parent, IDialogConstants.OK_ID,
				IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
	}
}
