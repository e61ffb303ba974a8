package com.ibm.ftt.ui.wizards.create;

import com.ibm.etools.zos.system.ISubSystemEncodingProvider;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.exceptionhandlers.OperationFailedExceptionHandler;
import com.ibm.ftt.resources.core.operationtypes.ExceptionHandlerOperationType;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.resources.core.exceptionhandlers.ExceptionHandlingOperation;
import com.ibm.ftt.ui.wizards.WizardsResources;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;

/**
 * Creates a new MVS Partitioned Data Set Member Wizard page. 
 */
public class CreateMVSPDSMemberWizardPage extends WizardPage implements Listener, SelectionListener, IRunnableWithProgress {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ "5724-T07, Copyright IBM Corp. 2001, 2016 All rights reserved.  US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected org.eclipse.swt.widgets.Text dataSetNameTextField;
	protected org.eclipse.swt.widgets.Text memberNameTextField;

	protected IPath containerPath = null;

	//a string that contains the error message - null means no error
	protected String errorMessage;

	//the member name entered by the user
	protected String memberName = "";

	//the text in the PDS name field
	protected String datasetName = ""; //$NON-NLS-1$

	/**
	 * The width hint in pixels of the expanding text fields.
	 */
	protected final static int SIZING_TEXT_FIELD_WIDTH = 250;

	protected CreateMVSPDSMemberWizard fCreateMVSPDSMemberWizard;
	protected Shell shell;
	private boolean created = false;
	private IZOSPartitionedDataSet pds = null;

	/**
	 * Constructor with arguments for select and page name
	 */
	public CreateMVSPDSMemberWizardPage(IStructuredSelection selection, String pageName, CreateMVSPDSMemberWizard createMVSPDSMemberWizard) {
		super(pageName);

		fCreateMVSPDSMemberWizard = createMVSPDSMemberWizard;
		pds = getPartitionedDataSet(selection);

		setTitle(WizardsResources.CreateMVSPDSMemberWizard_title);
		setDescription(WizardsResources.CreateMVSPDSMemberWizard_description);

		shell = fCreateMVSPDSMemberWizard.getShell();

	}

	/**
	 * The first selected element is resolved in three ways: it is already a partitioned data set,
	 * it is a file resource wrapping one, or it adapts to one as a physical resource. Any other
	 * selection gives null.
	 */
	private IZOSPartitionedDataSet getPartitionedDataSet(IStructuredSelection selection) {
		IZOSPartitionedDataSet pds = null;
		Object obj = selection.getFirstElement();
		if (obj instanceof IZOSPartitionedDataSet)
			pds = (IZOSPartitionedDataSet) obj;
		else if (obj instanceof MVSFileResource) {
			ZOSResource zosResource = ((MVSFileResource) obj).getZOSResource();
			if (zosResource instanceof IZOSPartitionedDataSet)
				pds = (IZOSPartitionedDataSet) zosResource;
		} else {
			//Otherwise adapt the selection to a physical resource
			obj = Platform.getAdapterManager().getAdapter(obj, IPhysicalResource.class);
			if ((obj != null) && (obj instanceof IZOSPartitionedDataSet))
				pds = (IZOSPartitionedDataSet) obj;
		}
		return pds;
	}

	/**
	 *	Creates the widget and all sub-widgets
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);
		
		String cpmw0001 = "com.ibm.etools.zoside.infopop.cpmw0001"; //$NON-NLS-1$
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, cpmw0001);

		Composite containerGroup = new Composite(composite, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label label = new Label(containerGroup, SWT.NONE);
		label.setText(WizardsResources.CreateMVSPDSMemberWizardPage_dataset);

		dataSetNameTextField = new Text(containerGroup, SWT.BORDER|SWT.READ_ONLY);
		dataSetNameTextField.addSelectionListener(this);
		
		GridData dataCombo = new GridData(GridData.FILL_HORIZONTAL);		
		dataCombo.widthHint = SIZING_TEXT_FIELD_WIDTH;
		dataSetNameTextField.setLayoutData(dataCombo);
		dataSetNameTextField.addListener(SWT.KeyDown, this);

		//Create member name entry field
		Label label2 = new Label(containerGroup, SWT.NONE);
		label2.setText(WizardsResources.CreateMVSPDSMemberWizardPage_memberName);

		memberNameTextField = new Text(containerGroup, SWT.BORDER|SWT.SINGLE);
		
		memberNameTextField.addListener(SWT.Modify, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		memberNameTextField.setLayoutData(data);
		memberNameTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				if(e != null && e.text != null) {
					String text = e.text.trim();
					String textToUpperCase = text.toUpperCase();
					// Member names are forced to upper case as they are typed or pasted, so the
					// field never holds lower-case letters; the text is trimmed first, so
					// surrounding blanks in inserted text are dropped.
					if(!textToUpperCase.equals(text)) 	e.text = textToUpperCase; // this is to force upper case for all member names.
					// The converted text depends on the selected data set, so this listener reads
					// pds and must not be added before the constructor has resolved it.
					e.text = PBTextFieldValidationUtil.getInstance().convert(pds, e.text);
				}
			}
		});

		// This must run before validatePage, which returns false while the data set field is still
		// empty.
		initializePage();
		// Show description on opening
		setPageComplete(validatePage());
		// Force the set error message to be reset
		setErrorMessage(null);
		setMessage(null);
		//give focus to the member name input field
		memberNameTextField.setFocus();

		setControl(composite);
	}

	/**
	 *	Initializes the fields of the page.
	 */
	protected void initializePage() {
		if (pds != null) {
			dataSetNameTextField.setText(pds.getName());
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	public boolean finish() {

		//Uses a workspace operation to run the steps to create the member
		IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(this);

		// check for an existing member before proceeding
		if (dsnExists()) {
			// The member already exists; dsnExists has already set the error message, so the
			// wizard stays open without contacting the host again.
			return false;
		}
		
		//run (blocking) this thread and its progress monitor with the workspace operation
		try {
			// The operation runs in the UI thread (fork is false) and can be cancelled; it blocks
			// until the member is created or has failed.
			fCreateMVSPDSMemberWizard.getContainer().run(false, true, op); //blocks execution
		} catch (InvocationTargetException e) {
			// Failures are only logged here; the result is decided afterwards by errorMessage.
			LogUtil.log(IStatus.ERROR, "In AllocatePDSSystemSelectionWizardPage Invocation Target Exception", "com.ibm.ftt.ui.wizards", e); // $NON-NLS-1$
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.ERROR, "In AllocatePDSSystemSelectionWizardPage Interrupted Exception", "com.ibm.ftt.ui.wizards", e); // $NON-NLS-1$
		}

		//In the case of errors, we need to set an error message and keep the wizard open.
		if(errorMessage != null) {
			setErrorMessage(errorMessage);
			return false;
		} else return true;

	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		ExceptionHandlingOperation op = new ExceptionHandlingOperation() {
			public void doRun(IProgressMonitor monitor) throws Throwable {
				doRunImpl(monitor);
			}
		};
		op.run(monitor);
	}

	private void doRunImpl(IProgressMonitor monitor){

		// Cleared first so that a message left over from an earlier attempt does not keep the
		// wizard open after a successful retry.
		errorMessage = null;
		// Total of 20 units: 5 at the start, 10 after reading the fields, and the rest is covered
		// by monitor.done().
		monitor.beginTask("", 20); //This text shows in the progress window on the legend
		monitor.worked(5);
		/* Get dataset name, if applicable */
		if (pds != null) {
			if (dataSetNameTextField != null) {
				datasetName = dataSetNameTextField.getText();
			}

			//Get member name.  Strip off any type data if it is there.
			if (memberNameTextField != null) {
				memberName = memberNameTextField.getText();
				// Anything from the first dot onward is treated as a type suffix and dropped; for
				// example, "PROG1.cbl" becomes "PROG1".
				int dotIndex = memberName.indexOf('.');
				if (dotIndex > -1)
					memberName = memberName.substring(0, dotIndex);
			}
		}
		monitor.worked(10);
		final IWorkbenchWindow workbenchWindow = fCreateMVSPDSMemberWizard.getWorkbench().getActiveWorkbenchWindow();
		final IWorkbenchPage page = workbenchWindow.getActivePage();
		if (page != null) {
			// The new member is created empty; because there are no bytes, the UTF-8 encoding
			// passed with the stream has no effect on the content.
			final ByteArrayInputStream inputStream = new ByteArrayInputStream(new byte[0]);
			try {
				((ZOSPartitionedDataSetImpl)pds).createMember(memberName, inputStream, "UTF-8", monitor); //$NON-NLS-1$
				// Set only when createMember returns normally, so isCreated reports false after
				// any failure.
				created = true;
			} catch (OperationFailedException e) {
				try {
					// The handler is given the first chance to deal with the failure; an error
					// dialog is shown only if the handler itself throws again.
					OperationFailedExceptionHandler.getInstance().run(ExceptionHandlerOperationType.getInstance(), e);
				} catch (OperationFailedException e1) {
					LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.ui.wizards.create.CreateMVSPDSMemberWizardPage#run(IProgressMonitor): could not create member", "com.ibm.ftt.ui.wizards", e1); //$NON-NLS-1$ //$NON-NLS-2$
					MessageDialog.openError(shell, WizardsResources.CreateMVSPDSMemberAction_problemsTitle, e1.getMessage());
				}
			}
		}

		monitor.done();
	}
	/**
	 * @return boolean
	 */
	public boolean isCreated() {
		return created;
	}

	/**
	 * @return String
	 */
	public String getMemberName() {
		return memberName;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
	 */
	public void handleEvent(Event event) {
		// revalidate and provide feedback
		setPageComplete(validatePage());

	}



	//---------------------------------------------------------------------------------------------------
	//METHODS FOR VALIDATION
	//---------------------------------------------------------------------------------------------------

	/**
	 * Internal method to determine if the wizard can be completed.
	 */
	protected boolean validatePage() {

		//get the contents of the text field
		String projectFieldContents = dataSetNameTextField.getText();

		// start with no message and do checks
		if (projectFieldContents.equals("")) { //$NON-NLS-1$			
			// An empty data set field is a prompt rather than an error, so only an informational
			// message is shown.
			setErrorMessage(null);
			setMessage(WizardsResources.WizardPage_emptyField);
			return false;
		}

		//no error message for the case of a valid name
		setErrorMessage(null);
		setMessage(null);


		// This assumes pds is a non-null implementation ZOSResource; a selection that resolved to
		// no data set makes this cast chain fail on the first keystroke.
		MVSFileSubSystem mvsSubSystem = (MVSFileSubSystem)((com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl) pds).getMvsResource().getMVSFileSystem().getSubSystem();
		String hostCp = mvsSubSystem.getHost().getDefaultEncoding(true);
		// When the subsystem supplies its own encoding for MVS files, that encoding replaces the
		// host default, and the member name is validated against it.
		if (mvsSubSystem != null && mvsSubSystem instanceof ISubSystemEncodingProvider) {
			hostCp = ((ISubSystemEncodingProvider)mvsSubSystem).getSubSystemEncoding("ibm.mvs.files"); //$NON-NLS-1$
		}
		boolean result = validateTextField(memberNameTextField, hostCp);
		if (result == true) {
			IWorkspace workspace = ResourcesPlugin.getWorkspace();			
			IStatus nameStatus = workspace.validateName(memberNameTextField.getText(), IResource.FILE);
			if (!nameStatus.isOK()) {
				// A name the workspace rejects, such as one that looks reserved, is retried with
				// the restricted prefix, because the local copy is stored under that prefixed
				// name; only when both forms fail is the page blocked.
				nameStatus = workspace.validateName(MVSResourceImpl.RESTRICTED_PREFIX + memberNameTextField.getText(), IResource.FILE);
				if (!nameStatus.isOK()) {
					setErrorMessage(nameStatus.getMessage());
					return false;
				}
			}
			setErrorMessage(null);
			setMessage(null);
			return true;
		} else
			return false;
	}

	protected boolean validateTextField(Text textField, String hostCp) {

		//uses text field members to determine result
		String curTextStr = textField.getText();
		//invalid if the member name is rejected by the validator
		int rc = IMVSNameValidator.singleton.validateMemberName(curTextStr, hostCp);
		// A non-zero code from the validator is both the rejection and the key for looking up its
		// error message.
		if (rc != 0) {
			setErrorMessage(IMVSNameValidator.singleton.getErrorMessage(rc));
			return false;
		}

		return true;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, " *** NewPBProjectWizardPage.widgetDefaultSelected=>setPageComplete(vp)"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		setPageComplete(validatePage());
	}

	public void widgetDoubleSelected(SelectionEvent e) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "in the widgetDoubleSelected"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		setPageComplete(validatePage());
	}

	public boolean canFlipToNextPage() {
		// This page only moves forward when it is complete and another page follows it.
		return (isPageComplete() && getNextPage() != null);
	}

	public boolean dsnExists() {

		boolean retval = false;

		if (pds != null) {

			// get the targeted system of the data set
			IZOSSystemImage system = (IZOSSystemImage) PBResourceUtils.findSystem(pds);

			if (system != null) {

				String systemShortName = system.getName();

				String dataSetNameParm = dataSetNameTextField.getText();
				// The lookup uses the same trimmed upper-case form the verify listener enforces,
				// so the search key matches the name that will be created.
				String memParm = memberNameTextField.getText().trim().toUpperCase();

				IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
				ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder) (Object) ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$

				identifier.setDataSetName(dataSetNameParm);
				identifier.setMemberName(memParm);
				identifier.setSystem(systemShortName);
				// try to find the member

				// A null result means no member of this name was found on this system, so creation
				// may go ahead.
				if (finder.findPhysicalResource(identifier) == null)
					retval = false;

				// Found a file with this name already.
				else {
					retval = true;

					setErrorMessage(WizardsResources.PBResourceAndContainerGroup_nameExistsMsg);
				}
			}
		}
		return retval;

	}

}
