/*
 * Builds an SWT form that chooses how debug JCL is obtained on a z/OS connection. It is either
 * generated from a program or source data set plus a property group, or taken from an existing JCL
 * file (workspace or remote data set) whose steps are listed in a checkbox table with an optional
 * debug profile. The constructor creates only one of the two widget sets, depending on
 * isExistingJCL, so most methods null-check the fields of the other set. Widget events go through
 * widgetSelected, modifyText and checkStateChanged, which reload dependent lists, call
 * enableFields and doValidation, and then forward the event to the IJCLCompositeListener.
 * Validation stores the first failing message in fErrorMessage rather than throwing, and callers
 * read it through getErrorMessage.
 */
package com.ibm.ftt.debug.ui.composites;

import com.ibm.debug.pdt.internal.ui.AbstractDebugComposite;
import com.ibm.debug.pdt.profile.internal.model.DebugProfile;
import com.ibm.debug.pdt.profile.internal.model.DebugProfileRoot;
import com.ibm.ftt.debug.ui.DebugMessages;
import com.ibm.ftt.debug.ui.Labels;
import com.ibm.ftt.debug.ui.tabs.HostFilter;
import com.ibm.ftt.debug.ui.util.DebugLaunchUIUtils;
import com.ibm.ftt.debug.ui.util.JCLUtils;
import com.ibm.ftt.debug.ui.util.RemoteUtil;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;
import com.ibm.ftt.ui.rse.utils.RSESelectRemoteFolderDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Acts as its own selection, modify and check-state listener, so each handler tells its sources
 * apart by comparing event.widget with the fields.
 */
public class JCLComposite extends AbstractDebugComposite implements IConnectionSettingsCompositeListener, IJCLLaunchConstants, IConnectionProvider, ICheckStateListener {
	/**
	 * Returned by the getters when the field they read was not created for the current mode.
	 */
	private final static String EMPTY = "";
	/**
	 * Used as the file filter for both the workspace tree and the remote dialog when choosing
	 * existing JCL.
	 */
	private final static String jclExtensionNoDot = "jcl";

	/**
	 * Created only when the constructor gets isConnectionNeeded; while it is null, getConnection
	 * falls back to fConnectionOverride.
	 */
	private RseConnectionsComposite fConnection;
	/**
	 * Property-group combo, created only in generate mode; its text must be non-empty for
	 * validation to pass.
	 */
	private Combo fCombo;

	private Button fGenPartialProgramRadio;
	private Text fGenPartialProgramText;
	private Button fGenPartialProgramBrowseButton;

	private Label fUseExistingLabel;
	private Text fUseExistingText;
	private Button fUseExistingBrowseButton;
	
	private Button fLocalBrowseButton;

	private Button fGenPartialSourceRadio;
	private Text fGenPartialSourceText;
	private Button fGenPartialSourceBrowseButton;
	/**
	 * Error text from the last JCLUtils.loadSteps call. It is cleared by widgetSelected and
	 * setConnection, and in validation it takes precedence over the no-steps-checked error.
	 */
	private String fStepError;

	private IJCLCompositeListener fListener;
	private String fErrorMessage;
	
	/**
	 * Connection given through setConnection; getConnection reads it only when fConnection is
	 * null.
	 */
	private IZOSSystemImage fConnectionOverride;

	/**
	 * Decides which widget set the constructor builds and never changes afterwards.
	 */
	private boolean fIsExistingJCL = false;

	private Label fPLabel;
	private Group fModeGroup;

	private Label fProjLabel;
	private Text fProjText;
	private Label fSubProjLabel;
	private Text fSubProjText;
	private Composite fProjectComposite;
	private Group fStepGroup;
	private CheckboxTableViewer fStepTableViewer;

	/**
	 * Armed by modifyText on the first edit of the JCL name. It removes itself on the first focus
	 * loss, so typing reloads the step table once per editing session rather than on every
	 * keystroke. It then reports the load error, or the validation error when there is none.
	 */
	private FocusListener fFocusListener = new FocusListener() {
		public void focusLost(FocusEvent event) {
			loadStepTable(true, getFile(fUseExistingText.getText().trim()));
			fUseExistingText.removeFocusListener(this);
			fFocusListenerAdded = false;
			doValidation();
			if (fListener != null) {
				fListener.handleStepError(fStepError != null ? fStepError : getErrorMessage());
			}
		}
		public void focusGained(FocusEvent event) {}
	};

	/**
	 * Keeps modifyText from registering fFocusListener a second time while it is still attached.
	 */
	private boolean fFocusListenerAdded;
	private Button fSubPgmCheckBox;
	private Combo fProfileCombo;
	/**
	 * Starts empty so that the size checks in enableFields work before any profiles are loaded.
	 */
	private Collection<DebugProfile> fProfiles = new ArrayList<DebugProfile>();
	private Label fProfileLabel;
	/**
	 * Compared with "run": in run mode the step table and profile controls stay disabled and the
	 * step checks are skipped.
	 */
	private String fMode;

	/**
	 * The composite itself uses a four-column grid, and rows are filled left to right by creation
	 * order, so the order of widget creation below is the layout.
	 */
	public JCLComposite(IJCLCompositeListener listener, Composite parent, int style, boolean isConnectionNeeded, boolean isExistingJCL, String mode) {
		super(parent, style);
		final int numCols = 4;
		GridLayoutFactory.swtDefaults().numColumns(numCols).applyTo(this);

		fListener = listener;

		fIsExistingJCL = isExistingJCL;
		fMode = mode;

		// Without a connection widget, the caller must supply the connection through setConnection
		// before validation can pass.
		if (isConnectionNeeded) {
			fConnection = new RseConnectionsComposite(this,  this, SWT.NULL, true, false);
		}

		// everything needed only when this is not pointing to existing jcl
		if (!fIsExistingJCL) {

			fProjLabel = new Label(this, SWT.NONE);
			fProjLabel.setText(Labels.PROJECT);

			fProjectComposite = new Composite(this, SWT.NONE);
			GridLayoutFactory.fillDefaults().numColumns(4).applyTo(fProjectComposite);
			GridDataFactory.fillDefaults().span(3, 1).applyTo(fProjectComposite);

			fProjText = new Text (fProjectComposite, SWT.BORDER | SWT.READ_ONLY);
			GridDataFactory.fillDefaults().grab(true, false).applyTo(fProjText);

			fSubProjLabel = new Label(fProjectComposite, SWT.NONE);
			fSubProjLabel.setText(Labels.SUBPROJECT);

			fSubProjText = new Text (fProjectComposite, SWT.BORDER | SWT.READ_ONLY);
			GridDataFactory.fillDefaults().grab(true, false).applyTo(fSubProjText);

			fPLabel = new Label(this, SWT.NONE);
			fPLabel.setText(Labels.PROPERTY_GROUP);

			fCombo = new Combo(this, SWT.READ_ONLY);
			// Property groups are loaded before the program radio is created, because
			// isUsePropertyGroup needs the combo state. With at least one group the combo ends
			// with a selection and the program radio starts selected; with none the index stays -1
			// and neither radio is preselected.
			loadPropertyGroups();
			GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(fCombo);

			new Label(this, SWT.NONE); // filler

			fModeGroup = new Group(this, SWT.NONE);
			fModeGroup.setText(Labels.JCL_MODE);
			GridLayoutFactory.swtDefaults().numColumns(3).applyTo(fModeGroup);
			GridDataFactory.fillDefaults().grab(true, false).span(4, 1).applyTo(fModeGroup);
			Composite subMode = new Composite(fModeGroup, SWT.NONE);
			GridLayoutFactory.swtDefaults().numColumns(3).margins(0, 0).applyTo(subMode);
			GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(subMode);

			fGenPartialProgramRadio = new Button(subMode, SWT.RADIO);
			fGenPartialProgramRadio.setText(Labels.LOAD_MODULE_NO_DLL);
			if (isUsePropertyGroup()) {
				fGenPartialProgramRadio.setSelection(true);
			}
			fGenPartialProgramRadio.addSelectionListener(this);
			GridDataFactory.fillDefaults().align(SWT.LEFT, SWT.CENTER).applyTo(fGenPartialProgramRadio);

			fGenPartialProgramText = new Text(subMode, SWT.BORDER);
			fGenPartialProgramText.addModifyListener(this);
			GridDataFactory.fillDefaults().grab(true, false).applyTo(fGenPartialProgramText);

			fGenPartialProgramBrowseButton = new Button(subMode, SWT.PUSH);
			fGenPartialProgramBrowseButton.addSelectionListener(this);
			fGenPartialProgramBrowseButton.setText(Labels.BROWSE);
			GridDataFactory.fillDefaults().align(SWT.FILL, SWT.CENTER).applyTo(fGenPartialProgramBrowseButton);

			fGenPartialSourceRadio = new Button(subMode, SWT.RADIO);
			fGenPartialSourceRadio.setText(Labels.SOURCE);
			fGenPartialSourceRadio.addSelectionListener(this);
			GridDataFactory.fillDefaults().align(SWT.LEFT, SWT.CENTER).applyTo(fGenPartialSourceRadio);

			fGenPartialSourceText = new Text(subMode, SWT.BORDER);
			fGenPartialSourceText.addModifyListener(this);
			GridDataFactory.fillDefaults().grab(true, false).applyTo(fGenPartialSourceText);

			fGenPartialSourceBrowseButton = new Button(subMode, SWT.PUSH);
			fGenPartialSourceBrowseButton.addSelectionListener(this);
			fGenPartialSourceBrowseButton.setText(Labels.BROWSE);
			GridDataFactory.fillDefaults().align(SWT.FILL, SWT.CENTER).applyTo(fGenPartialSourceBrowseButton);

		} else {
			// only present when isUseExisting is true
			fUseExistingLabel = new Label(this, SWT.NONE);
			fUseExistingLabel.setText(Labels.BASE_JCL);
			GridDataFactory.fillDefaults().align(SWT.LEFT, SWT.CENTER).applyTo(fUseExistingLabel);

			fUseExistingText = new Text(this, SWT.BORDER);
			fUseExistingText.addModifyListener(this);
			GridDataFactory.fillDefaults().grab(true, false).span(3, 1).applyTo(fUseExistingText);
			
			Composite buttonComposite = new Composite(this, SWT.NONE);
			GridLayoutFactory.swtDefaults().numColumns(6).margins(0, 0).applyTo(buttonComposite);
			GridDataFactory.fillDefaults().grab(true, false).span(6, 1).applyTo(buttonComposite);
			
			new Label(this, SWT.NONE); // filler
			fLocalBrowseButton = new Button(this, SWT.PUSH);
			fLocalBrowseButton.addSelectionListener(this);
			fLocalBrowseButton.setText(Labels.WORKSPACE_BROWSE);
			GridDataFactory.fillDefaults().align(SWT.END, SWT.CENTER).span(2, 1).applyTo(fLocalBrowseButton);
			
			fUseExistingBrowseButton = new Button(this, SWT.PUSH);
			fUseExistingBrowseButton.addSelectionListener(this);
			fUseExistingBrowseButton.setText(Labels.REMOTE_BROWSE);
			GridDataFactory.fillDefaults().align(SWT.END, SWT.CENTER).span(1, 1).applyTo(fUseExistingBrowseButton);

			// steps group
			fStepGroup = new Group(this, SWT.NONE);
			fStepGroup.setText(Labels.STEP_GROUP);
			GridLayoutFactory.swtDefaults().applyTo(fStepGroup);
			GridDataFactory.fillDefaults().indent(0, 0).grab(true, true).span(3, 1).applyTo(fStepGroup);

			// create the table viewer
			fStepTableViewer = JCLUtils.createStepTable(fStepGroup);
			fStepTableViewer.addCheckStateListener(this);

			// SUBPGM checkbox for subprogram
			fSubPgmCheckBox = new Button(this, SWT.CHECK);
			fSubPgmCheckBox.setText(Labels.SUBPGM);
			fSubPgmCheckBox.setToolTipText(Labels.SUBPGM_TOOLTIP);
			fSubPgmCheckBox.addSelectionListener(this);
			// Spanning all four columns puts the SUBPGM checkbox on its own row.
			GridDataFactory.fillDefaults().grab(true, false).span(numCols, 1).applyTo(fSubPgmCheckBox);

			// Profile label
			fProfileLabel = new Label(this, SWT.NONE);
			fProfileLabel.setText(Labels.DBG_PROFILE);
			GridDataFactory.fillDefaults().indent(25,0).align(SWT.BEGINNING, SWT.CENTER).applyTo(fProfileLabel);

			// Profile combo
			fProfileCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
			fProfileCombo.addSelectionListener(this);
			fProfileCombo.addModifyListener(this);
			GridDataFactory.fillDefaults().grab(true, false).span(numCols - 1, 1).applyTo(fProfileCombo);

			// get the profile data
			loadProfileCombo();
		}

		// fCombo exists only in generate mode; in existing mode this is skipped.
		if (fCombo != null) {
			fCombo.addSelectionListener(this);
		}

		// Validation and enabling run last, so the first error and the enabled state reflect every
		// widget just built.
		layout(true);
		doValidation();
		enableFields();
	}

	/**
	 * Rebuilds the profile names for the current connection's name while keeping the previous
	 * choice if that name is still listed. For example, if "A" was chosen and the new connection
	 * has no profile "A", the combo is left unselected. If SUBPGM is checked, validation then
	 * reports the missing profile.
	 */
	private void loadProfileCombo() {
		if (fProfileCombo == null) return;
		String selection = fProfileCombo.getText();
		fProfileCombo.removeAll();
		// Uses the connection composite's connection, or the override when there is no composite.
		if (getConnection() != null) {
			fProfiles = DebugProfileRoot.getInstance().getDebugProfiles(getConnection().getName(),
					false, true);
		} else {
			fProfiles = new ArrayList<DebugProfile>();
		}

		for (DebugProfile p : fProfiles) {
			fProfileCombo.add(p.getName());
		}
		// A read-only combo's text is the selected item, so an empty selection means nothing was
		// chosen before the reload.
		if (selection != null && !selection.isEmpty()) {
			int index = fProfileCombo.indexOf(selection);
			if (index > - 1) {
				fProfileCombo.select(fProfileCombo.indexOf(selection));
				fProfileCombo.setText(selection);
			}
		}
		enableFields();
	}

	/**
	 * Lists the groups of the first z/OS property-group container whose system name equals the
	 * current connection name. If no container matches, or there is no connection, the combo stays
	 * empty.
	 */
	private void loadPropertyGroups() {
		if (fCombo == null) {
			return;
		}

		int oldSelection = fCombo.getSelectionIndex();
		fCombo.removeAll();

		if (getConnection() != null) {
			ZOSPropertyGroupManager mgr = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
			Iterator<IPropertyGroupContainer> it = mgr.getPropertyGroupContainers().iterator();
			while (it.hasNext()) {
				IPropertyGroupContainer container = it.next();
				if (container instanceof ZOSPropertyGroupContainer) {
					ZOSPropertyGroupContainer zContainer = (ZOSPropertyGroupContainer) container;
					if (zContainer.getSystem().equals(getConnectionName())) {
						Iterator<IPropertyGroup> pIt = zContainer.getPropertyGroups().iterator();
						while (pIt.hasNext()) {
							IPropertyGroup group = pIt.next();
							fCombo.add(group.getName());
						}
						// A previous index of 0 keeps the first entry. Any other previous index,
						// including -1 for a fresh combo, asks for the second entry. SWT ignores
						// an out-of-range index, so with a single group the fallback below picks
						// index 0.
						fCombo.select(oldSelection == 0 ? 0 : 1);
						break;
					}
				}
			}
		}

		// Guarantees a selection whenever the list has entries. An empty list keeps index -1, so
		// getPropertyGroup returns EMPTY and doValidation reports the empty group.
		if (fCombo.getSelectionIndex() < 1) {
			fCombo.select(0);
		}
	}

	/**
	 * Recomputes every widget's enabled state from the current values. Filled-in project text
	 * counts as a project being set: it disables the connection and generate controls and expands
	 * the project row. connectionSpecified needs both a connection and no project.
	 */
	private void enableFields() {
		boolean hideProjects = ((fProjText == null) || (fProjText.getText().trim().isEmpty()));
		boolean connectionSpecified = getConnection() != null && hideProjects;
		if (fConnection != null) {
			fConnection.setEnabled(hideProjects);
		}

		// The program browse button is non-null exactly in generate mode, so this block covers all
		// of the generate widgets.
		if (fGenPartialProgramBrowseButton != null) {
			if (fCombo != null) {
				fCombo.setEnabled(connectionSpecified  && hideProjects );
			}

			fPLabel.setEnabled(connectionSpecified && hideProjects);
			// The program radio and text do not need a connection, but the program browse button
			// and every source control do.
			fGenPartialProgramRadio.setEnabled(!fIsExistingJCL && hideProjects );
			fGenPartialProgramText.setEnabled(!fIsExistingJCL && hideProjects && (fGenPartialProgramRadio.getSelection()));
			fGenPartialProgramBrowseButton.setEnabled(!fIsExistingJCL && hideProjects && connectionSpecified
					&& (fGenPartialProgramRadio.getSelection()));

			fGenPartialSourceRadio.setEnabled(!fIsExistingJCL && hideProjects && connectionSpecified);
			fGenPartialSourceText.setEnabled(!fIsExistingJCL  && hideProjects && connectionSpecified
					&& (fGenPartialSourceRadio.getSelection()));
			fGenPartialSourceBrowseButton.setEnabled(!fIsExistingJCL && hideProjects && connectionSpecified
					&& (fGenPartialSourceRadio.getSelection()));
		}

		boolean isNotRunMode = !"run".equals(fMode);

		IFile localFile = null;
		// Resolves a workspace file only when the JCL name uses the workspace variable form;
		// otherwise null is passed to the step loader.
		if(isUseLocalBrowse()){
			localFile = getFile(fUseExistingText.getText());
		}

		if (fUseExistingLabel != null) {
			fUseExistingLabel.setEnabled(connectionSpecified);
			fUseExistingText.setEnabled(connectionSpecified);
			fUseExistingBrowseButton.setEnabled(connectionSpecified);
			fStepGroup.setEnabled(connectionSpecified && isNotRunMode);
			fStepTableViewer.getTable().setEnabled(connectionSpecified && isNotRunMode);

			// update step table if enabling
			if (fStepGroup.isEnabled()) {
				loadStepTable(false, localFile);
			}
		}

		if (fProjText != null) {
			fProjLabel.setEnabled(hideProjects);
			fProjText.setEnabled(hideProjects);
			fSubProjLabel.setEnabled(hideProjects);
			fSubProjText.setEnabled(hideProjects);

			// A zero height hint collapses the project row when it has no project, and SWT.DEFAULT restores
			// the default height.
			GridDataFactory.fillDefaults().hint(SWT.DEFAULT, hideProjects ? 0 : SWT.DEFAULT).applyTo(fProjLabel);
			GridDataFactory.fillDefaults().span(3, 1).hint(SWT.DEFAULT, hideProjects ? 0 : SWT.DEFAULT).applyTo(fProjectComposite);
		}

		// Profile widgets exist only in existing-JCL mode. SUBPGM needs at least one profile, and
		// the profile label and combo also need SUBPGM to be checked.
		if (fProfileLabel != null) {
			fProfileLabel.setEnabled(fProfiles.size() > 0 && fSubPgmCheckBox.getSelection() && isNotRunMode);
			fProfileCombo.setEnabled(fProfiles.size() > 0 && fSubPgmCheckBox.getSelection() && isNotRunMode);
			fSubPgmCheckBox.setEnabled(fProfiles.size() > 0 && isNotRunMode);
		}

		// Relayout is needed because the height hints above may have changed.
		layout(true);
	}

	/**
	 * Default selection, such as Enter in a combo, is handled exactly like a click.
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
		widgetSelected(event);
	}

	public void widgetSelected(SelectionEvent event) {
		// Clearing the step error first keeps a stale load failure from blocking validation after
		// an unrelated action. The browse actions set it again through loadStepTable.
		fStepError = null;
		if (event.widget == fUseExistingBrowseButton) {
			doRemoteBrowse(jclExtensionNoDot, event.widget);
		} else if (event.widget == fLocalBrowseButton) {
			doLocalBrowse(jclExtensionNoDot, event.widget);
		} else if (event.widget == fGenPartialProgramBrowseButton) {
			doRemoteBrowse("exe", event.widget);
		} else if (event.widget == fGenPartialSourceBrowseButton) {
			doRemoteBrowse(null, event.widget);
		} else if (event.widget == fCombo) {
			// selection of property group
		}
		else if (fConnection != null && event.widget == fConnection.getConnectionCombo()) {
			loadPropertyGroups();
			loadProfileCombo();
		}

		// This runs after every selection, including the property-group combo, whose branch above
		// only needs this common refresh.
		enableFields();
		doValidation();

		if (fListener != null) {
			fListener.widgetSelected(event);
		}
	}

	/**
	 * The connection composite refreshes its own error text first, because the full check below
	 * reads it before anything else.
	 */
	private void doValidation() {
		if (fConnection != null) {
			fConnection.validateConnection();
		}
		doValidation(false);
	}

	/**
	 * Checks run in a fixed order and the first failure wins: connection widget error, no or
	 * disconnected connection, empty property group, then the mode-specific fields. When
	 * validateDatasetExistance is set, a name that passes the syntax check is also looked up on
	 * the host.
	 */
	private void doValidation(boolean validateDatasetExistance) {
		setErrorMessage(null);
		if (fConnection != null && fConnection.getErrorText() != null) {
			setErrorMessage(fConnection.getErrorText());
			return;
		}

		// A missing connection is reported the same way as a disconnected one.
		if (getConnection() == null || !getConnection().isConnected()){
			setErrorMessage(NLS.bind(DebugMessages.CRRDG8019, getConnectionName()));
			return;
		}

		if (fCombo != null && fCombo.getText().isEmpty()) {
			setErrorMessage(DebugMessages.CRRDG8027);
			return;
		}

		String hostName = getConnectionName();

		if (!fIsExistingJCL) {

			if (fGenPartialProgramRadio.getSelection()) {
				String programName = fGenPartialProgramText.getText().trim();
				if (programName.isEmpty()) {
					setErrorMessage(DebugMessages.CRRDG8025);
					return;
				}

				String message = DebugLaunchUIUtils.validateDatasetOrMemberName(hostName, programName);
				if (validateDatasetExistance && (message == null))
				{
					message = isDatasetOrMemberNameExist(hostName, programName);
				}
				if (message != null)
				{
					setErrorMessage(message);
					return;
				}
			}
			else
			{
				String sourceName = fGenPartialSourceText.getText().trim();
				if (sourceName.isEmpty()) {
					setErrorMessage(DebugMessages.CRRDG8024);
					return;
				}

				String message = DebugLaunchUIUtils.validateDatasetOrMemberName(hostName, sourceName);
				if (validateDatasetExistance && (message == null))
				{
					message = isDatasetOrMemberNameExist(hostName, sourceName);
				}
				if (message != null)
				{
					setErrorMessage(message);
					return;
				}
			}
		} else {
			String jclName = fUseExistingText.getText().trim();
			if (jclName.isEmpty()) {
				setErrorMessage(DebugMessages.CRRDG8026);
				return;
			}
			// Both the local and the remote validator run, but each message only counts for its
			// own kind of name. For example, a workspace path that fails the data set syntax check
			// is accepted when JCLUtils.isLocalPath says it is local.
			String localFileMessage = DebugLaunchUIUtils.validateLocalFile(jclName);
			if ((localFileMessage != null) && JCLUtils.isLocalPath(jclName)) {
				setErrorMessage(localFileMessage);
				return;
			}
			
			String remoteFileMessage = DebugLaunchUIUtils.validateDatasetOrMemberName(hostName, jclName);
			if ((remoteFileMessage != null) && !JCLUtils.isLocalPath(jclName)) {
				setErrorMessage(remoteFileMessage);
				return;
			}
			
			boolean isConnected = getConnection().isConnected();
			
			if (!"run".equals(fMode)) {

				Object[] checkedSteps = fStepTableViewer.getCheckedElements();

				// A step load error is reported before the no-checked-steps error. Either one is
				// replaced by CRRDG8021 when the connection is not connected.
				if (fStepError != null) {
					setErrorMessage(isConnected ? fStepError : DebugMessages.CRRDG8021);
					return;
				}

				if (checkedSteps.length == 0) {
					setErrorMessage(isConnected ? DebugMessages.CRRDG8023 : DebugMessages.CRRDG8021);
					return;
				}
				
				if(getConnection() != null && !getConnection().isConnected()){
					setErrorMessage(DebugMessages.CRRDG8021);
				}
			}
			
		}

		// see if any other errors
		if (getErrorMessage() == null) {
			if (fSubPgmCheckBox != null && fSubPgmCheckBox.getSelection() &&
					fProfileCombo.getText().trim().isEmpty()) {
				setErrorMessage(DebugMessages.CRRDG8031);
			}
		}
	}

	private void setErrorMessage(String message) {
		fErrorMessage = message;
	}

	/**
	 * Null means the last validation passed.
	 */
	public String getErrorMessage() {
		return fErrorMessage;
	}

	
	/**
	 * Returns null when the name is found as a data set member or a sequential data set, and
	 * otherwise a CRRDG8020 message naming it. A name like "A.B(C)" is split at the first '(' into
	 * data set "A.B" and member "C", taken up to the last character. If that data set is not
	 * partitioned, the data set object itself is type-checked. A null host, an empty name or a
	 * null catalog root all return null.
	 */
	public static String isDatasetOrMemberNameExist(String hostName, String name)
	{
		if ((hostName != null) && !name.isEmpty())
		{
			IZOSSystemImage connection = (IZOSSystemImage) PhysicalSystemRegistryFactory.getSingleton().find(hostName, 2);

			IZOSCatalog root = (IZOSCatalog) connection.getRoot();
			if (root != null)
			{
				int dsIndex = name.indexOf('(');
				
				Object dsm = null;
				if (dsIndex == -1)
				{
					dsm = root.findMember(name);
				}
				else
				{
					dsm = root.findMember(name.substring(0, dsIndex));
				}
				
				if (((dsIndex > -1) && (dsm instanceof IZOSPartitionedDataSet)))
				{
					dsm = ((IZOSPartitionedDataSet) dsm).findMember(name.substring(dsIndex+1, name.length()-1));
				}
				
				if (dsm != null)
				{
					if (!(dsm instanceof ZOSDataSetMemberImpl) &&
						!(dsm instanceof ZOSSequentialDataSetImpl))
					{
						return NLS.bind(DebugMessages.CRRDG8020, name);
					}
				}
				else
				{
					return NLS.bind(DebugMessages.CRRDG8020, name);
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Opens a workspace tree that shows projects, folders and files with the jcl extension in any
	 * letter case. OK is accepted only for a file. The chosen path is stored in workspace-path
	 * form, and the step table is force-loaded from that IFile.
	 */
	private void doLocalBrowse(String sourceType, Widget widget){
		ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(getShell(),
				new WorkbenchLabelProvider(),
				new WorkbenchContentProvider())
		{
			protected TreeViewer doCreateTreeViewer(Composite parent, int style) {
				TreeViewer viewer=new TreeViewer(new Tree(parent,style));
				viewer.addFilter(new ViewerFilter(){
					public boolean select(Viewer viewer, Object parentElement, Object element) {
						if(element instanceof IFile){
							String fileExtension = ((IFile)element).getFileExtension();
							if(fileExtension != null && jclExtensionNoDot.equalsIgnoreCase(fileExtension)){
								return true;
							}
							return false;
						}
						else if (element instanceof IFolder || element instanceof IProject){
							return true;
						}
						else{
							return false;
						}
					}
				});
				return viewer;
			}			
		};

		// Without this validator, OK would also accept folders and projects, which are shown only
		// for navigation.
		dialog.setValidator(new ISelectionStatusValidator() {
			public IStatus validate(Object[] selection) {
				if (selection.length > 0) {
					if (selection[0] instanceof IFile) {
						return new Status (IStatus.OK, getClass(), EMPTY);
					}
				}
				return new Status (IStatus.ERROR, getClass(), DebugMessages.CRRDG8026);
			}
		});		

		dialog.setInput(ResourcesPlugin.getWorkspace().getRoot());
		dialog.setTitle(Labels.LOCAL_BROWSE_TITLE);
		dialog.setMessage(Labels.LOCAL_BROWSE_DIALOG);
		if (dialog.open() == IDialogConstants.OK_ID) {
			// The validator enables OK only when the first selected element is an IFile, so the
			// first result has that type.
			IFile file = (IFile)dialog.getFirstResult();
			String selectedFile = file.getFullPath().toString();
			selectedFile = JCLUtils.getFileWorkspacePath(selectedFile);
			fUseExistingText.setText(selectedFile);
			loadStepTable(true, file);
		}		
		
	}

	/**
	 * Lets the user pick a remote file on the current connection's host, limited to sourceType
	 * when one is given. Null, used for source, allows any type. The result is converted to a data
	 * set name and written into the field that belongs to the clicked button. Only the JCL field
	 * triggers a forced step reload, with no local file. Results that are not MVS file resources
	 * are ignored.
	 */
	private void doRemoteBrowse(String sourceType, Widget widget) {
		RSESelectRemoteFolderDialog dialog = new RSESelectRemoteFolderDialog(getShell(), true, false, true, false, false);
		IHost host = RemoteUtil.getHost(getConnection());
		if (host != null) {
			dialog.addViewerFilter(new HostFilter(host));
		}
		dialog.setAllowFolderSelection(false);
		if (sourceType != null) {
			dialog.setFileTypes(sourceType);
		}
		int rc = dialog.open();
		if (rc == IDialogConstants.OK_ID) {
			Object member = dialog.getOutputObject();
			if (member instanceof MVSFileResource) {
				String dsn = DebugLaunchUIUtils.convertToDatasetName(((MVSFileResource) member).getAbsolutePath());
				if (widget == fGenPartialProgramBrowseButton) {
					fGenPartialProgramText.setText(dsn);
				}
				else if (widget == fGenPartialSourceBrowseButton) {
					fGenPartialSourceText.setText(dsn);
				}
				else if (widget == fUseExistingBrowseButton) {
					fUseExistingText.setText(dsn);
					loadStepTable(true, null);
				}
			}
		}
	}

	/**
	 * Typing in the JCL field defers the step reload to the focus listener, but validation and
	 * forwarding run on every change. Programmatic setText calls from the browse dialogs also fire
	 * this event and arm the listener.
	 */
	public void modifyText(ModifyEvent event) {
		// only interested in certain events
		if (event.widget == fUseExistingText) {
			if (!fFocusListenerAdded) {
				fFocusListenerAdded = true;
				fUseExistingText.addFocusListener(fFocusListener);
			}
		}

		doValidation();
		if (fListener != null) {
			fListener.modifyText(event);
		}
	}

	/**
	 * Same as the full overload with no project, no subproject and no profile.
	 */
	public void initializeFields(String connection, String propertyGroup, boolean isUseProperty, boolean isUseExisting, boolean isUseProgram, String program, String source, String jcl, String step, boolean useLocal) {
		initializeFields(connection, propertyGroup, isUseProperty, isUseExisting, isUseProgram, program, source, jcl, step, null, null, false, null, useLocal);
	}

	/**
	 * The connection is set first so that property groups and profiles are loaded for it before
	 * they are selected. When isUseProperty is false, or the group is missing (-1) or first (0),
	 * index 0 is selected. The JCL text is then set and the steps force-loaded before the saved
	 * steps are checked, so the table already holds the parsed steps. The profile list is reloaded
	 * before profileName is applied to it.
	 */
	public void initializeFields(String connection, String propertyGroup, boolean isUseProperty, boolean isUseExisting, boolean isUseProgram, String program, String source, String jcl, String step, String project, String subProject, boolean isUseProfile, String profileName, boolean useLocal) {
		if (fConnection != null) {
			fConnection.setConnection(connection, true);
			loadPropertyGroups();
			if (fConnection.getConnection() != null && fCombo != null) {
				int idx = fCombo.indexOf(propertyGroup);
				if (!isUseProperty) {
					fCombo.select(0);
				} else {
					fCombo.select(idx > 0 ? idx : 0);
				}
			}

			fConnection.refresh();
			fConnection.validateConnection();
		}

		if (fGenPartialProgramRadio != null) {
			fGenPartialProgramRadio.setSelection(isUseProgram);
			fGenPartialProgramText.setText(program);
			fGenPartialSourceRadio.setSelection(!isUseProgram);
			fGenPartialSourceText.setText(source);
		}

		if (fUseExistingText != null) {
			fUseExistingText.setText(jcl);
		}

		if ((project != null) && (fProjText != null)) {
			fProjText.setText(project);
		}

		if ((subProject != null) && (fSubProjText != null)) {
			fSubProjText.setText(subProject);
		}

		loadStepTable(true, getFile(jcl));
		if (step != null && !step.isEmpty()) {
			JCLUtils.Step[] steps = JCLUtils.Step.createSteps(step);
			if (steps != null) {
				selectSteps(steps);
			}
		}

		if (fSubPgmCheckBox != null) {
			loadProfileCombo();
			fSubPgmCheckBox.setSelection(isUseProfile);
			if (profileName != null) {
				fProfileCombo.setText(profileName);
			}
		}

		enableFields();
		doValidation();
	}
	
	/**
	 * Strips the workspace variable and looks the path up in the workspace root. It returns null
	 * when nothing is there or the file does not exist. It also returns null when anything throws,
	 * for example when the path names a folder and the cast to IFile fails.
	 */
	private IFile getFile(String jclName) {
		try {
			jclName = JCLUtils.removeWorkspaceVariable(jclName);
			IPath jclPath = new Path(jclName);
			IFile jclFile = (IFile)ResourcesPlugin.getWorkspace().getRoot().findMember(jclPath);
			if(jclFile != null && jclFile.exists()){
				return jclFile;
			}
		}
		catch (Exception e) {}
		return null;
	}

	/**
	 * Does nothing while the JCL name is empty or there is no step table. Without force, it loads
	 * only when the table has no input yet. The load error goes into fStepError, is passed to the
	 * listener outside run mode, and is then revalidated against the new check state.
	 */
	private void loadStepTable(boolean force, IFile localFile) {
		if (fUseExistingText != null && !fUseExistingText.getText().isEmpty()) {
			if ((fStepTableViewer != null) &&
				((fStepTableViewer.getInput() == null) || force)) {

				// load the step tableviewer
				fStepError = JCLUtils.loadSteps(fStepTableViewer, getConnection(), fUseExistingText.getText(), null, localFile);

				// notify the listener of the load status
				if (fListener != null && !"run".equals(fMode)) {
					fListener.handleStepError(fStepError);
				}

				// now do a final validate in case something or nothing got
				// selected
				doValidation();
			}
		}
	}

	/**
	 * The connection widget's choice wins whenever it exists, even if it is null; the override
	 * applies only without that widget.
	 */
	public IZOSSystemImage getConnection() {
		return fConnection == null ? fConnectionOverride : fConnection.getConnection();
	}

	/**
	 * EMPTY when there is no connection, but null when the connection has no RSE host.
	 */
	public String getConnectionName() {
		if (getConnection() == null) {
			return EMPTY;
		}

		IHost host = RemoteUtil.getHost(getConnection());
		return host == null ? null : host.getName();
	}

	/**
	 * EMPTY in existing-JCL mode or while nothing is selected.
	 */
	public String getPropertyGroup() {
		return (fCombo == null ? EMPTY : (fCombo.getSelectionIndex() < 0 ? EMPTY : fCombo.getText().trim()));
	}

	/**
	 * True whenever the combo has any selection, whichever radio is chosen.
	 */
	public boolean isUsePropertyGroup() {
		if (fCombo != null && fCombo.getSelectionIndex() >= 0) {
			return true;
		}
		return false;
	}

	public boolean isUseExisting() {
		return fIsExistingJCL;

	}
	public boolean isUseProgram() {
		return (fGenPartialProgramRadio == null ? false : fGenPartialProgramRadio.getSelection());
	}

	public String getProgram() {
		return (fGenPartialProgramText == null ? EMPTY : fGenPartialProgramText.getText().trim());
	}

	public String getSource() {
		return (fGenPartialSourceText == null ? EMPTY : fGenPartialSourceText.getText().trim());
	}

	public String getJCL() {
		return (fUseExistingText == null ? EMPTY : fUseExistingText.getText().trim());
	}

	/**
	 * Null in generate mode, where no step table exists.
	 */
	public JCLUtils.Step[] getSteps() {
		if (fStepTableViewer != null) {
			return JCLUtils.Step.getCheckedSteps(fStepTableViewer);
		}
		return null;
	}

	/**
	 * Sets the mode's widgets directly to the flag. When enabling, it re-applies enableFields so
	 * the finer rules, such as requiring a connection or a selected radio, override the blanket
	 * enable. When disabling, everything stays off.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		if (!fIsExistingJCL) {
			fPLabel.setEnabled(enabled);

			fGenPartialProgramBrowseButton.setEnabled(enabled);
			fGenPartialProgramRadio.setEnabled(enabled);
			fGenPartialProgramText.setEnabled(enabled);
			fGenPartialSourceText.setEnabled(enabled);
			fGenPartialSourceRadio.setEnabled(enabled);
			fGenPartialSourceBrowseButton.setEnabled(enabled);
		}

		boolean isNotRunMode = !"run".equals(fMode);

		if (fIsExistingJCL) {
			fUseExistingLabel.setEnabled(enabled);
			fStepGroup.setEnabled(enabled && isNotRunMode);
			fStepTableViewer.getTable().setEnabled(enabled && isNotRunMode);
			fUseExistingText.setEnabled(enabled);
		}

		if (enabled) {
			enableFields();
		}
	}

	/**
	 * Only read while there is no connection widget. Clearing the step error lets validation
	 * re-check against the new connection.
	 */
	public void setConnection(IZOSSystemImage connection) {
		fConnectionOverride = connection;

		// reset the step error
		fStepError = null;
		doValidation();
	}

	/**
	 * Does nothing when there is no connection widget.
	 */
	public void addConnectionsSettingCompositeListener(IConnectionSettingsCompositeListener listener) {
		if (fConnection != null) {
			fConnection.addConnectionsSettingCompositeListener(listener);
		}
		
	}

	public void addPropertyGroupListener(SelectionListener listener) {
		if (fCombo != null) {
			fCombo.addSelectionListener(listener);
		}
	}

	// see org.eclipse.jface.viewers.ICheckStateListener
	
	public void checkStateChanged(CheckStateChangedEvent event) {
		doValidation();
		// notify listener
		if (fListener != null) {
			fListener.selectionChanged(null);
		}
	}

	/**
	 * Checks each given step in the table; steps that are not table elements have no visible
	 * effect.
	 */
	private void selectSteps(JCLUtils.Step[] steps) {
		if (fStepTableViewer != null) {
			for (JCLUtils.Step step : steps) {
				fStepTableViewer.setChecked(step, true);
			}
		}
	}

	public boolean isUseProfile() {
		if (fSubPgmCheckBox != null &&
				fSubPgmCheckBox.getSelection()) {
			return true;
		}
		return false;
	}

	/**
	 * The profile name counts only while SUBPGM is checked; otherwise EMPTY is returned even if
	 * the combo shows a name.
	 */
	public String getProfile() {
		return isUseProfile() ? fProfileCombo.getText() : EMPTY;
	}

	/**
	 * The listener is attached to the SUBPGM checkbox, not to the profile combo.
	 */
	public void addProfileListener(SelectionListener listener) {
		if (fSubPgmCheckBox != null) {
			fSubPgmCheckBox.addSelectionListener(listener);
		}
	}

	/**
	 * True when the trimmed JCL name starts with the workspace variable or matches its regex. It
	 * is always false in generate mode, where the JCL field does not exist.
	 */
	public boolean isUseLocalBrowse() {
		if (fUseExistingText != null) {
			String strippedJCL = getJCL().strip();
			return (strippedJCL.startsWith(JCLUtils.getWorkspaceVariable()) ||
					strippedJCL.matches(JCLUtils.getWorkspaceVariableRegex()));
		}
		return false;
	}

}
