/*
 * Implements the first page of a data set allocation wizard, where the user picks a connected z/OS
 * system, a high-level qualifier taken from that system's filter strings, and the rest of the data
 * set name. createControl builds the widgets and then calls initializePage, which preselects the
 * system and qualifier from the current selection and a per-system preference, so the widgets must
 * exist first. Modify and selection events re-run validatePage, and its result drives
 * setPageComplete. canFlipToNextPage hands the joined, upper-cased name and the system to the
 * owning wizard. finish refuses a name that already resolves to a physical resource, then runs the
 * page itself as a workspace operation and shows any errorMessage left behind.
 */
package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.ui.model.IDataSetNameLevelListConstants;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.wizards.WizardsResources;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

/**
 * The page is its own listener for SWT selection, modify and generic events, and its own runnable
 * for finish, so these callbacks all share the widget fields and cached names below.
 */
public class AllocatePDSSystemSelectionWizardPage extends WizardPage implements Listener, SelectionListener, IRunnableWithProgress, IDataSetNameLevelListConstants, ModifyListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Only the first element of this selection is examined, both by initializePage and by run.
	 */
	protected IStructuredSelection currentSelection;
	protected IPath containerPath = null;

	/**
	 * Replaced with an empty vector at the start of each run.
	 */
	protected Vector errors;
	/**
	 * Reset to null at the start of run; finish treats a non-null value after the run as failure
	 * and displays it.
	 */
	protected String errorMessage;
	/**
	 * Read-only combo of distinct first qualifiers built by setDirectorySelection; its text
	 * becomes the first segment of the data set name.
	 */
	protected Combo directoryCombo;
	protected Combo systemCombo;
	protected Text containerNameField1;

	/**
	 * Cache of the name field text, refreshed by getDataSetName whenever the field exists.
	 */
	protected String dataSetName = "";
	protected String systemShortName = "";
	protected String directoryName = ""; //$NON-NLS-1$
	/**
	 * validatePage turns the not-connected notice into an error only when this and
	 * fLastDirectoryName are both non-null and non-empty.
	 */
	protected String fLastSystemShortName;
	protected String fLastDirectoryName;
	protected Vector fMappingElements;

	/**
	 * Width hint in pixels for the system combo and the name field.
	 */
	protected static final int SIZING_TEXT_FIELD_WIDTH = 250;

	/**
	 * Owning wizard; finish runs the operation through its container, and canFlipToNextPage casts
	 * it to INewPBResourceWizard, so it must implement that interface.
	 */
	protected BasicNewResourceWizard fAllocatePDSWizard;

	/**
	 * validateTextField maps any non-zero return code from this helper to its PDS error message.
	 */
	protected PBTextFieldValidationUtil validationUtil = new PBTextFieldValidationUtil();
	protected Shell shell;
	/**
	 * Prefix of preference keys of the form ID + '.' + system name; for a system named SYS1 the
	 * key is "com.ibm.ftt.ui.wizards.SYS1", holding the last qualifier chosen for it.
	 */
	protected String ID = "com.ibm.ftt.ui.wizards"; //$NON-NLS-1$

	/**
	 * Added to systemCombo for SWT.Modify so that text changes revalidate the page as well as
	 * selections.
	 */
	protected Listener systemModifyListener = new Listener(){
		public void handleEvent(Event e) {
			setPageComplete(validatePage());
		}
	};

	/**
	 * The same revalidation, added to directoryCombo for SWT.Modify.
	 */
	protected Listener directoryModifyListener = new Listener(){
		
		public void handleEvent(Event e) {
			setPageComplete(validatePage());
		}
	};

	/**
	 * Constructor for AllocatePDSSystemSelectionWizardPage.
	 * 
	 * @param selection
	 * @param pageName
	 * @param allocatePDSWizard
	 */
	public AllocatePDSSystemSelectionWizardPage(IStructuredSelection selection, String pageName, BasicNewResourceWizard allocatePDSWizard) {
		super(pageName);
		this.fAllocatePDSWizard = allocatePDSWizard;
		// Kept for initializePage, which derives the preselected system from it, and for run.
		this.currentSelection = selection;
		setTitle(WizardsResources.AllocatePDSSystemSelectionWizardPage_title);
		setDescription(WizardsResources.AllocatePDSSystemSelectionWizardPage_description);
		shell = fAllocatePDSWizard.getShell();
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {

		Composite composite = new Composite(parent, SWT.NULL);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop."+"allw0001"); //$NON-NLS-1$ //$NON-NLS-2$

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);

		// The widgets must be built before initializePage, which fills and sets both combos.
		createProjectMappingGroup(composite);

		initializePage();

		// Clears any message that validation, set off while initializePage wrote the combos, may
		// have left, so the page opens without one.
		setErrorMessage(null);
		setMessage(null);
		setControl(composite);

				
	}

	/**
	 * Resolves the system by the combo name and asks PBResourceMvsUtils.getResource for the
	 * resource at the full data set path; pds is passed through unchanged.
	 */
	protected ZOSDataSet createFolderHandle(boolean pds) {
		String sysName = getSystemName();
		String dataSetName = getDataSetName();
		IPath path = new Path(dataSetName);
		ZOSSystemImage system = PBResourceMvsUtils.findSystem(sysName);
		ZOSDataSet ds = (ZOSDataSet) PBResourceMvsUtils.getResource(system, path, pds);

		return ds;
	}

	/**
	 * Reduces the combo text to its part before the first period; without the combo it returns the
	 * last cached value.
	 */
	protected String getHLQ() {
		if (directoryCombo != null) {
			directoryName = directoryCombo.getText();
			directoryName = PBResourceMvsUtils.hlq(directoryName);
		}
		return directoryName;
	}

	/**
	 * Joins qualifier, period and name and upper-cases the result, so qualifier "user" and name
	 * "src.cobol" give "USER.SRC.COBOL"; the join equals "." only when both are empty, and then
	 * null is returned.
	 */
	protected String getDataSetName() {
		if (containerNameField1 != null) {
			dataSetName = containerNameField1.getText();
		}
		String name = dataSetName;
		name = directoryCombo.getText() + "." + name; //$NON-NLS-1$
		if (name != null && name.length() > 0) {
			if (!name.equals(".")) { //$NON-NLS-1$
				name = name.toUpperCase();
				return name;
			}
		}
		return null;
	}

	/**
	 * Reads the combo text when the combo exists, otherwise returns the last cached system name.
	 */
	protected String getSystemName() {
		if (systemCombo != null) {
			systemShortName = systemCombo.getText();
		}
		return systemShortName;
	}

	/**
	 * Null exactly when getDataSetName returns null, that is when both the qualifier and the name
	 * are empty.
	 */
	protected IPath getDsPath() {
		String name = getDataSetName();
		if (name == null) {
			return null;
		}
		IPath path = new Path(name);
		return path;
	}

	/**
	 * @param parent
	 */
	protected void createProjectMappingGroup(Composite parent) {
		// Builds two sibling composites under parent: a one-column group with the system label and
		// combo, and a three-column group for the data set name row.
		Composite projectGroup;

		/* Systems
		 */
		projectGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		projectGroup.setLayout(layout);
		projectGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		/* Data Set Name
		 */
		Composite datasetGroup = new Composite(parent, SWT.NONE);
		GridLayout datasetLayout = new GridLayout();
		datasetLayout.numColumns = 3;
		datasetGroup.setLayout(datasetLayout);
		datasetGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label projectLabel2 = new Label(projectGroup, SWT.NONE);
		projectLabel2.setText(PropertyPagesResources.NewPBProjectWizardPage_system);

		systemCombo = new Combo(projectGroup, SWT.BORDER | SWT.READ_ONLY);
		systemCombo.addSelectionListener(this);
		GridData data2 = new GridData(GridData.FILL_HORIZONTAL);
		data2.widthHint = SIZING_TEXT_FIELD_WIDTH;
		systemCombo.setLayoutData(data2);

		systemCombo.addListener(SWT.Modify, systemModifyListener);
		Label containerLabel1 = new Label(datasetGroup, SWT.NONE);
		containerLabel1.setText(WizardsResources.AllocatePDSSystemSelectionWizardPage_dataSetName);

		// These two empty labels fill the rest of the first row after the name label, so the
		// qualifier combo, the period label and the name field make up the second row.
		new Label(datasetGroup, SWT.NONE);
		new Label(datasetGroup, SWT.NONE);

		directoryCombo = new Combo(datasetGroup, SWT.BORDER | SWT.READ_ONLY);
		directoryCombo.addSelectionListener(this);

		GridData data3 = new GridData(GridData.FILL_HORIZONTAL);
		directoryCombo.setLayoutData(data3);

		directoryCombo.addListener(SWT.Modify, directoryModifyListener);

		Object systems[] = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
		// Only connected z/OS systems are listed; setSystemSelection, called later from
		// initializePage, clears this list and refills it in sorted order.
		for (int i = 0; i < systems.length; i++) {
			if (systems[i] instanceof ZOSSystemImage) {
				ZOSSystemImage system = (ZOSSystemImage) systems[i];
				if (PBResourceUtils.isConnected(system)) {
					this.systemCombo.add(system.getName());
				}
			}
		}

		Label periodLabel = new Label(datasetGroup, SWT.NONE);
		periodLabel.setText("."); //$NON-NLS-1$

		containerNameField1 = new Text(datasetGroup, SWT.SINGLE | SWT.BORDER);
		GridData datac = new GridData(GridData.FILL_HORIZONTAL);
		datac.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField1.setLayoutData(datac);
		// Every edit of the name field goes through modifyText and revalidates the page.
		containerNameField1.addModifyListener(this);

		// Upper-cases inserted text. The trimmed form is written back only when upper-casing
		// changes it, so " abc " is inserted as "ABC" while " ABC " is inserted as is; any spaces
		// left are later rejected by validateTextField.
		containerNameField1.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				final String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text)) {
					e.text = textToUpperCase;
				}
			}
		});

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		containerNameField1.setLayoutData(data);
	}

	/**
	 * Works out the system to preselect from the first selected element. isAllocateLike marks
	 * selections based on an existing data set, for which the system combo is then disabled.
	 */
	protected void initializePage() {
		ZOSSystemImage selectedSystem = null;
		ZOSDataSet selectedDS = null;
		boolean isAllocateLike = false;
		Iterator iterator = this.currentSelection.iterator();
		if (iterator.hasNext()) {
			Object next = iterator.next();
			// A file resource is swapped for its z/OS resource so that the instanceof checks that
			// follow can match it.
			if (next instanceof MVSFileResource) {
				next = ((MVSFileResource) next).getZOSResource();
			} else if (next instanceof LZOSSubProject) {
				//				 Empty Logical Application Picks first system selected
				IOSImage[] systems = ((LZOSSubProject) next).getSystems();
				if (systems != null) {
					selectedSystem = (ZOSSystemImage) systems[0];
				} else {
					LogUtil.log(IStatus.ERROR, "AllocatePDSSystemSelectionWizardPage#initializePage() -- system is null.", "com.ibm.ftt.ui.wizards"); //$NON-NLS-1$ //$NON-NLS-2$
					selectedSystem = null;
				}
			}

			// A file subsystem is mapped to the MVS system it belongs to.
			if (next instanceof MVSFileSubSystem) {
				MVSFileSubSystem ss = (MVSFileSubSystem) next;
				selectedSystem = (ZOSSystemImage) PBResourceUtils.findMVSSystem(ss);
			} else if (next instanceof ZOSDataSet) {
				selectedDS = (ZOSDataSet) next;
				selectedSystem = (ZOSSystemImage) PBResourceUtils.findSystem(selectedDS);
				isAllocateLike = true;
			} else if (next instanceof LZOSPartitionedDataSet) {
				LZOSPartitionedDataSet ds = (LZOSPartitionedDataSet) next;
				LZOSSubProject subproject = (LZOSSubProject) ds.getLogicalParent();
				IOSImage[] systems = subproject.getSystems();
				if (systems != null) {
					selectedSystem = (ZOSSystemImage) systems[0];
					isAllocateLike = true;
				} else {
					LogUtil.log(IStatus.ERROR, "AllocatePDSSystemSelectionWizardPage#initializePage() -- system is null.", "com.ibm.ftt.ui.wizards"); //$NON-NLS-1$ //$NON-NLS-2$
					selectedSystem = null;
				}
			} else if (next instanceof LZOSSequentialDataSet) {
				LZOSSequentialDataSet ds = (LZOSSequentialDataSet) next;
				LZOSSubProject subproject = (LZOSSubProject) ds.getLogicalParent();
				IOSImage[] systems = subproject.getSystems();
				if (systems != null) {
					selectedSystem = (ZOSSystemImage) systems[0];
					isAllocateLike = true;
				} else {
					LogUtil.log(IStatus.ERROR, "AllocatePDSSystemSelectionWizardPage#initializePage() -- system is null.", "com.ibm.ftt.ui.wizards"); //$NON-NLS-1$ //$NON-NLS-2$
					selectedSystem = null;
				}
			}
		}

		String firstSystem = null;
		// setSystemSelection refills the combo and returns the alphabetically first name, but
		// firstSystem is then replaced by the selected system's name, and setDirectorySelection
		// below writes that name back into the combo.
		if (selectedSystem != null) {
			firstSystem = setSystemSelection();
			systemCombo.setText(firstSystem);
			firstSystem = selectedSystem.getName();
			if (isAllocateLike) {
				systemCombo.setEnabled(false);
			}
		} else {
			// Without a system the sorted first connected one is used; a data set whose system
			// findSystem could not resolve falls back to PBResourceMvsUtils.getSystem and still
			// locks the combo.
			firstSystem = setSystemSelection();
			if (selectedDS != null) {
				ZOSSystemImage system = PBResourceMvsUtils.getSystem(selectedDS);
				firstSystem = system.getName();
				systemCombo.setEnabled(false);
			}
		}

		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		// firstSystem is "" rather than null when no system is connected, so this block still
		// runs.
		if (firstSystem != null) {
			String key = ID + '.' + firstSystem;
			// The preference store returns the empty string for an absent key, which matches no
			// qualifier, so the first sorted qualifier is used.
			String dsNameLevel = store.getString(key);
			// Returns the saved qualifier if the system's filters still produce it, otherwise the
			// first sorted one, or "" when there are none.
			String firstDsNameLevel = setDirectorySelection(firstSystem, dsNameLevel);
			String selection = (firstDsNameLevel == null ? null : firstDsNameLevel);
			if (selection == null) {
				selection = (directoryCombo.getItemCount() > 0) ? directoryCombo.getItem(0) : ""; //$NON-NLS-1$
			}
			directoryCombo.setText(selection);
		}
	}

	/**
	 * Returns false, without running anything, when the name already exists; dsnExists has then
	 * set the error message.
	 */
	public boolean finish() {
		
		if(dsnExists() == true)
		{
			return false;
		}
		
		// The page runs as its own IRunnableWithProgress, wrapped as a workspace operation, in the
		// UI thread (fork false) and cancelable.
		IRunnableWithProgress op = new WorkspaceModifyDelegatingOperation(this);
		try {
			fAllocatePDSWizard.getContainer().run(false, true, op);
		} catch (InvocationTargetException e) {
			// Both exceptions are only logged; the result below depends on errorMessage alone.
			LogUtil.log(IStatus.ERROR, "In AllocatePDSSystemSelectionWizardPage Invocation Target Exception", "com.ibm.ftt.ui.wizards", e); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.ERROR, "In AllocatePDSSystemSelectionWizardPage Interrupted Exception", "com.ibm.ftt.ui.wizards", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		if (errorMessage != null) {
			setErrorMessage(errorMessage);
			return false;
		}
		return true;
	}

	/**
	 * @see IRunnableWithProgress#run(IProgressMonitor)
	 */
	public void run(IProgressMonitor monitor) {
		errors = new Vector();
		errorMessage = null;

		monitor.beginTask("", 20); //$NON-NLS-1$
		monitor.worked(10);

		ZOSSystemImage selectedResource = null;
		Iterator iterator = this.currentSelection.iterator();
		if (iterator.hasNext()) {
			Object next = iterator.next();

			if (next instanceof ZOSSystemImage) {
				selectedResource = (ZOSSystemImage) next;
			}
		}
		monitor.done();
	}

	/**
	 * Skips validation when the event's widget also implements ModifyListener, as the flag
	 * records; every other event revalidates.
	 */
	public void handleEvent(Event e) {
		boolean flag = false;
		if (e.widget != null) {
			Widget source = e.widget;
			if (source instanceof ModifyListener) {
				flag = true;
			}
		}
		if (!flag) {
			setPageComplete(validatePage());
		}
	}

	public void modifyText(ModifyEvent e) {
		setPageComplete(validatePage());
	}


	/**
	 * Checks run in order, and the first failure decides the message and the false result: system
	 * and qualifier chosen, system connected, name field rules, then workspace folder-name rules.
	 */
	protected boolean validatePage() {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();

		if (validateProjectMappingGroup() == false) {
			// An incomplete choice shows a plain message rather than an error.
			setMessage(PropertyPagesResources.NewPBProjectWizardPage_invalidGroupSet);
			return false;
		}

		if (validateProjectMappingGroupConnected() == false) {
			if (fLastSystemShortName != null && fLastDirectoryName != null
					&& !fLastSystemShortName.equals("") && !fLastDirectoryName.equals("")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				setErrorMessage(PropertyPagesResources.NewPBProjectWizardPage_mapGroupNotConnected);
			} else {
				setMessage(PropertyPagesResources.NewPBProjectWizardPage_mapGroupNotConnected);
			}
			return false;
		}

		// Empty text, spaces or a non-zero data set name code each set their own error message
		// inside validateTextField.
		boolean result = validateTextField(containerNameField1, "", true, true, true, false, false); //$NON-NLS-1$
		if (result) {
			// The name field text must also pass Eclipse's name check for a folder.
			IStatus nameStatus = workspace.validateName(containerNameField1.getText(), IResource.FOLDER);
			if (!nameStatus.isOK()) {
				setErrorMessage(nameStatus.getMessage());
				return false;
			}

			if (!result)
				return false;
			// Clears both kinds of message once every check has passed.
			setErrorMessage(null);
			setMessage(null);
			return true;
		} else {
			return result;
		}
	}


	/**
	 * Rejects empty text first, then any space, so "A B" fails the space check before the data set
	 * name rules run, then defers to validationUtil with the systemWizard flag.
	 */
	protected boolean validateTextField(Text textField, String valid, boolean alpha, boolean numeric, boolean whiteSpace, boolean mvsFileName, boolean systemWizard) {
		boolean result = true;

		String curTextStr = textField.getText();
		result = (curTextStr != null) && curTextStr.length() > 0;
		if (!result) {
			setErrorMessage(WizardsResources.WizardPage_emptyField);
			return false;
		}

		if (textField.getText().indexOf(' ') > -1) {
			setErrorMessage(WizardsResources.WizardPage_invalidField);
			return false;
		}

		int rc = validationUtil.validateDataSetName(textField.getText(), systemWizard); 
		if (rc != 0) {
			setErrorMessage(validationUtil.getPdsValidationErrorMessage(rc));
			return false;
		}
		return true;
	}

	/**
	 * Also refreshes systemShortName. Passes only when the combo name resolves to a system and
	 * both combos are non-empty.
	 */
	protected boolean validateProjectMappingGroup() {
		systemShortName = getSystemName();

		ZOSSystemImage system = PBResourceMvsUtils.findSystem(systemShortName);
		if (system == null) {
			return false;
		} else if (systemCombo.getText().equals("")) //$NON-NLS-1$
			{
			return false;
		} else if (directoryCombo.getText().equals("")) //$NON-NLS-1$
			{
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Repeats the group check and then adds the system's connection state as the result.
	 */
	protected boolean validateProjectMappingGroupConnected() {
		systemShortName = getSystemName();

		ZOSSystemImage system = PBResourceMvsUtils.findSystem(systemShortName);
		if (validateProjectMappingGroup() == false) {
			return false;
		} else {
			if (system == null) {
				return false;
			} else {
				return PBResourceUtils.isConnected(system);
			}
		}
	}

	/**
	 * Pressing Enter in a combo revalidates the page.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, " *** NewPBProjectWizardPage.widgetDefaultSelected=>setPageComplete(vp)"); //$NON-NLS-1$ //$NON-NLS-2$
		setPageComplete(validatePage());
	}

	public void widgetDoubleSelected(SelectionEvent e) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "in the widgetDoubleSelected"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The system lookup uses the system combo for either source; when it finds nothing, no combo
	 * is refilled and only validation runs.
	 */
	public void widgetSelected(SelectionEvent e) {

		ZOSSystemImage system = PBResourceMvsUtils.findSystem(systemCombo.getText());
		if (system != null) {
			if (e.widget == systemCombo) {
				if (!systemCombo.getText().equals("")) //$NON-NLS-1$
				{
					// A new system reloads the qualifier list with no preferred qualifier; the
					// value returned is not used here.
					setDirectorySelection(system.getName(), null);
				}
			} else if (e.widget == directoryCombo) {
				if (!directoryCombo.getText().equals("")) //$NON-NLS-1$
				{
					// The selected item, rather than the typed text, is taken; with no selection
					// the value stays empty and nothing is stored.
					int index = directoryCombo.getSelectionIndex();
					String s1 = ""; //$NON-NLS-1$
					if (index > -1) {
						s1 = directoryCombo.getItem(index);
					}
					IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
					String systemName = systemCombo.getText();
					String key = ID + '.' + systemName;
					// Saving under ID plus the system name lets initializePage preselect this
					// qualifier next time.
					if (s1 != null && s1.length() > 0) {
						store.setValue(key, s1);
					}
					// The previous qualifier is kept before directoryName is replaced.
					fLastDirectoryName = directoryName;
					directoryName = s1;
					Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "DirectoryName = " + directoryName); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		setPageComplete(validatePage());
	}

	/**
	 * Returns the text before the first period, so "USER.SRC.*" gives "USER"; text without a
	 * period comes back unchanged.
	 */
	public static String hlq(String dsNameLevel) {
		int i = dsNameLevel.indexOf('.');
		if (i > -1) {
			dsNameLevel = dsNameLevel.substring(0, i);
		}
		return dsNameLevel;
	}

	/**
	 * Counts the connected systems in one pass to size the array and fills it in a second pass,
	 * then sorts it. With B and A connected, the combo becomes [A, B] and "A" is returned; with
	 * none connected it returns "".
	 */
	protected String setSystemSelection() {
		String firstSystem = null;

		ZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems();
		int count = 0;
		for (int i = 0; i < systems.length; i++) {
			if (PBResourceUtils.isConnected(systems[i])) {
				count++;
			}
		}
		String[] stringsArray = new String[count];
		int j = 0;
		for (int i = 0; i < systems.length; i++) {
			if (PBResourceUtils.isConnected(systems[i])) {
				stringsArray[j++] = systems[i].getName();
			}
		}
		Arrays.sort(stringsArray);

		systemCombo.removeAll();
		for (int i = 0; i < stringsArray.length; i++) {
			String sysName = stringsArray[i];
			systemCombo.add(sysName);
			if (firstSystem == null) {
				firstSystem = sysName;
			}
		}
		if (firstSystem == null) {
			firstSystem = ""; //$NON-NLS-1$
		}
		return firstSystem;
	}

	/**
	 * A null system is taken from the combo text when it resolves to a system, otherwise "".
	 */
	protected String setDirectorySelection(String system, String dsNameLevel) {
		if (system == null) {
			ZOSSystemImage system1 = PBResourceMvsUtils.findSystem(systemCombo.getText());
			if (system1 != null) {
				system = system1.getName();
			} else {
				system = ""; //$NON-NLS-1$
			}
		}

		String firstDsNameLevel = null;
		// Writes the resolved name into the system combo before reading that system's filters.
		systemCombo.setText(system);
		ZOSSystemImage selectedSystem = PBResourceMvsUtils.findSystem(system);
		String firstDSNL = null;
		ISubSystem ss = PBResourceMvsUtils.getFileSubSystem(selectedSystem);
		ISystemFilter[] filters = PBResourceMvsUtils.getFilters(ss);
		Vector strings = new Vector(3 * filters.length);
		// Collects the first qualifier of every filter string across all filters, without
		// duplicates; "USER.**" and "USER.COBOL" both yield "USER".
		for (int i = 0; i < filters.length; i++) {
			String[] filterStrings = filters[i].getFilterStrings();
			for (int j = 0; j < filterStrings.length; j++) {
				String dsnl = PBResourceMvsUtils.hlq(filterStrings[j]);
				if (!strings.contains(dsnl)) {
					strings.add(dsnl);
				}
			}
		}
		String[] stringsArray = new String[strings.size()];
		strings.copyInto(stringsArray);
		// Sorting decides the first qualifier, which is the fallback returned when the preferred
		// one is absent.
		Arrays.sort(stringsArray);

		directoryCombo.removeAll();
		for (int i = 0; i < stringsArray.length; i++) {
			String dsnl = stringsArray[i];
			if (directoryCombo.indexOf(dsnl) <= -1) {
				directoryCombo.add(dsnl);
				if (firstDSNL == null) {
					firstDSNL = dsnl;
				}
				// Marks the preferred qualifier only if the filters produced it.
				if (dsNameLevel != null && dsNameLevel.equals(dsnl)) {
					firstDsNameLevel = dsnl;

				}
			}
		}
		if (firstDSNL == null) {
			firstDSNL = ""; //$NON-NLS-1$
		}
		// The preferred qualifier if present, otherwise the first sorted one, otherwise "".
		String dsnl = (firstDsNameLevel == null ? firstDSNL : firstDsNameLevel);
		return dsnl;
	}

	/**
	 * Each time the wizard asks whether Next is possible, this also pushes the current data set
	 * path and system name into the wizard, whenever a name can be formed.
	 */
	public boolean canFlipToNextPage() {

		final IPath newFolderPath = getDsPath();

		if (newFolderPath != null) {
			((INewPBResourceWizard) fAllocatePDSWizard).setPushDisable(false); // enable pushmembers
			((INewPBResourceWizard) fAllocatePDSWizard).setPush(true);
			((INewPBResourceWizard) fAllocatePDSWizard).pushDataSetName(newFolderPath.toString());
			((INewPBResourceWizard) fAllocatePDSWizard).setSystemName(systemCombo.getText());
		}

		// True only when validation has completed the page and a next page exists.
		if (isPageComplete()) {
			if (getNextPage() != null) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Joins the trimmed qualifier and name without upper-casing them; an unknown system gives
	 * false.
	 */
	public boolean dsnExists()
	{	
		boolean retval=false;
		String systemShortName = systemCombo.getText();
		
		String dsnl = directoryCombo.getText().trim();
		String dataSetName = containerNameField1.getText().trim();
		dataSetName = dsnl + '.' + dataSetName;
		
		ZOSSystemImage system = PBResourceMvsUtils.findSystem(systemShortName);
	    
		if (system != null)
		{
			ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();		
			identifier.setDataSetName(dataSetName);
			identifier.setSystem(systemShortName);
			// A non-null result means the data set already exists, so true is returned and the
			// name-exists message is shown.
			IPhysicalResource res = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
			
			if(res == null)
			{
				retval = false;
			}
			else 
			{
				retval = true;
				this.setErrorMessage(WizardsResources.PBResourceAndContainerGroup_nameExistsMsg);
			}			
		}					
		return retval;
	}
}
