/*
 * Names a new generation data set inside a generation data group, either relatively as (+n) from
 * the group's current generation or absolutely as a GnnnnVnn suffix. Two radio buttons choose the
 * mode and enable its fields. Switching mode reruns validatePage, and the page itself is
 * registered to hear edits to the number fields. On success validatePage stores the relative count
 * in relativeNumber or builds absoluteSuffix, and getDataSetName, finish, dsnExists and
 * createFolderHandle then read those fields, so they depend on a successful validation for the
 * current mode. The group's current generation is read from the host by getCurrentGeneration and
 * cached once read.
 */
package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.wizards.WizardsResources;

import java.util.SortedSet;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

/**
 * Relies on the inherited systemText, dataSetName and currentSelection fields, and overrides the
 * parent page's name-group layout, validation, existence check and folder-handle creation.
 */
public class AllocateGDSSystemSelectionWizardPage extends AllocateDataSetNameWizardPage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Width hint, in pixels, for the relative, generation and version entry fields, which hold at
	 * most four digits.
	 */
	private static final int SIZING_NAME_FIELD_WIDTH = 50;

	/**
	 * First version number for new GDGs.
	 */
	private static final String GDS_INITIAL_VERSION = "V00";

	/**
	 * Minimum value for generation data set generation number.
	 */
	private static final int GDS_MIN_GENERATION = 1;

	/**
	 * Maximum value for generation data set generation number.
	 */
	private static final int GDS_MAX_GENERATION = 9999;

	/**
	 * Minimum value for generation data set version number.
	 */
	private static final int GDS_MIN_VERSION = 0;

	/**
	 * Maximum value for generation data set version number.
	 */
	private static final int GDS_MAX_VERSION = 99;

	/**
	 * Number of digits in the generation value (excluding 'G').
	 */
	private static final int GDS_GENERATION_LENGTH = 4;

	/**
	 * Number of digits in the version value (excluding 'V').
	 */
	private static final int GDS_VERSION_LENGTH = 2;

	/**
	 * First character of the generation value.
	 */
	private static final int GDS_GENERATION_START_POS = 1;

	/**
	 * End character (exclusive) of the generation value.
	 */
	private static final int GDS_GENERATION_END_POS = GDS_GENERATION_START_POS + GDS_GENERATION_LENGTH;

	/**
	 * Prefix for generation fields.
	 */
	private static final String GDS_GENERATION_PREFIX = "G";

	/**
	 * Prefix for version fields.
	 */
	private static final String GDS_VERSION_PREFIX = "V";

	/**
	 * Prefix for relative fields.
	 */
	private static final String GDS_RELATIVE_PREFIX = "(+";

	/**
	 * Suffix for relative fields.
	 */
	private static final String GDS_RELATIVE_SUFFIX = ")";

	/**
	 * Default value for relative field.
	 */
	private static final String GDS_RELATIVE_DEFAULT = "1";

	/**
	 * Padding for generation values.
	 */
	private static final String GDS_GENERATION_PADDING = "000";

	/**
	 * Padding for version values.
	 */
	private static final String GDS_VERSION_PADDING = "0";

	/**
	 * Holds the data group name; getDataSetName and dsnExists join its trimmed text and the
	 * generation suffix with a dot.
	 */
	private Text gdgText;

	/**
	 * Radio pair choosing relative or absolute naming; which button is selected decides the branch
	 * taken by validatePage, getDataSetName, finish and dsnExists.
	 */
	private Button relativeButton;
	private Button absoluteButton;

	private Text relativeText;

	private Text generationText;
	private Text versionText;

	private Composite relativeGroup;
	private Composite absoluteGroup;

	/**
	 * Last accepted relative count, written only when validatePage accepts the relative field; 0
	 * until then.
	 */
	private int relativeNumber;
	/**
	 * Last built absolute suffix such as G0007V03, written only when validatePage accepts both
	 * absolute fields; null until then.
	 */
	private String absoluteSuffix;

	/**
	 * Cached generation of the group: -1 means not yet read or the read failed, 0 means the group
	 * held no data sets.
	 */
	private int currentGeneration = -1;

	/**
	 * @param pageName
	 */
	public AllocateGDSSystemSelectionWizardPage(
		IStructuredSelection selection,
		String pageName,
		BasicNewResourceWizard allocateGDSWizard) {
		super(selection, pageName, allocateGDSWizard);

		setTitle(WizardsResources.AllocateGDSSystemSelectionWizardPage_title);
		setDescription(WizardsResources.AllocateGDSSystemSelectionWizardPage_description);
	}

	/**
	 * Returns the full data set name the user has entered.
	 * @return		full data set name
	 */
	public String getDataSetName() {
		String dataSetName;
		// In absolute mode the suffix is whatever the last successful validatePage call built.
		if (absoluteButton.getSelection()) {
			dataSetName = absoluteSuffix;
		} else {
			// Adds the relative count to the group's current generation, e.g. current 12 with (+1)
			// gives 13; the padding and substring below make it four digits, so 13 becomes 0013
			// and the suffix G0013V00.
			int generationNumber = getCurrentGeneration() + relativeNumber;
			String generation = Integer.toString(generationNumber);
			generation = "000" + generation;
			generation = generation.substring(generation.length() - 4);
			dataSetName = GDS_GENERATION_PREFIX + generation + GDS_INITIAL_VERSION;
		}
		String name = dataSetName;
		// Joins the trimmed group name and the suffix, then upper-cases the whole, e.g. group
		// my.gdg gives MY.GDG.G0013V00.
		name = gdgText.getText().trim() + "." + name;
		if (name == null || name.length() <= 0 || name.equals(".")) {
			return null;
		}
		name = name.toUpperCase();
		return name;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.ui.wizards.allocate.AllocateDataSetNameWizardPage#createDataSetNameGroup(org.eclipse.swt.widgets.Composite)
	 */
	protected void createDataSetNameGroup(Composite parent) {
		// Builds three stacked groups: system name, group name, and a two-column grid pairing each
		// radio button with its entry row.
		Composite systemGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		systemGroup.setLayout(layout);
		systemGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label systemLabel = new Label(systemGroup, SWT.NONE);
		systemLabel.setText(PropertyPagesResources.NewPBProjectWizardPage_system);
		// systemText is inherited; initializePage fills and locks it when a data group was
		// selected.
		systemText = new Text(systemGroup, SWT.SINGLE | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 250;
		systemText.setLayoutData(data);

		Composite gdgGroup = new Composite(parent, SWT.NONE);
		GridLayout gdgLayout = new GridLayout();
		gdgLayout.numColumns = 1;
		gdgGroup.setLayout(gdgLayout);
		gdgGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label gdgLabel = new Label(gdgGroup, SWT.NONE);
		gdgLabel.setText(WizardsResources.AllocateGDSSystemSelectionWizardPage_gdg);
		gdgText = new Text(gdgGroup, SWT.SINGLE | SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 250;
		gdgText.setLayoutData(data);

		Composite nameGroup = new Composite(parent, SWT.NONE);
		GridLayout nameLayout = new GridLayout();
		nameLayout.numColumns = 1;
		nameGroup.setLayout(nameLayout);
		nameGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label nameLabel = new Label(nameGroup, SWT.NONE);
		nameLabel.setText(WizardsResources.AllocateGDSSystemSelectionWizardPage_gds);

		Composite dataSetGroup = new Composite(nameGroup, SWT.NONE);
		GridLayout dataSetLayout = new GridLayout();
		dataSetLayout.numColumns = 2;
		dataSetLayout.marginHeight = 0;
		dataSetLayout.marginWidth = 0;
		dataSetGroup.setLayout(dataSetLayout);
		dataSetGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		relativeButton = new Button(dataSetGroup, SWT.RADIO);
		relativeButton.setText(WizardsResources.AllocateGDSSystemSelectionWizardPage_relative_label);
		relativeButton.setToolTipText(WizardsResources.AllocateGDSSystemSelectionWizardPage_relative_label_tooltip);
		relativeButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				handleNameRadioButtons(e);
			}});

		// The relative row shows (+, the count field and ), so the user types only the number.
		relativeGroup = new Composite(dataSetGroup, SWT.NONE);
		GridLayout relativeLayout = new GridLayout();
		relativeLayout.numColumns = 3;
		relativeLayout.marginHeight = 0;
		relativeLayout.marginWidth = 0;
		relativeGroup.setLayout(relativeLayout);
		relativeGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label relativePrefix = new Label(relativeGroup, SWT.NONE);
		relativePrefix.setText(GDS_RELATIVE_PREFIX);

		relativeText = new Text(relativeGroup, SWT.SINGLE | SWT.BORDER);
		data = new GridData();
		data.widthHint = SIZING_NAME_FIELD_WIDTH;
		relativeText.setLayoutData(data);
		// The page itself listens for edits on each number field.
		relativeText.addModifyListener(this);

		Label relativeSuffix = new Label(relativeGroup, SWT.NONE);
		relativeSuffix.setText(GDS_RELATIVE_SUFFIX);

		absoluteButton = new Button(dataSetGroup, SWT.RADIO);
		absoluteButton.setText(WizardsResources.AllocateGDSSystemSelectionWizardPage_absolute_label);
		absoluteButton.setToolTipText(WizardsResources.AllocateGDSSystemSelectionWizardPage_absolute_label_tooltip);
		absoluteButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				handleNameRadioButtons(e);
			}});

		// The absolute row shows G, the generation field, V and the version field; validatePage
		// zero-pads both into absoluteSuffix.
		absoluteGroup = new Composite(dataSetGroup, SWT.NONE);
		GridLayout absoluteLayout = new GridLayout();
		absoluteLayout.numColumns = 4;
		absoluteLayout.marginHeight = 0;
		absoluteLayout.marginWidth = 0;
		absoluteGroup.setLayout(absoluteLayout);
		absoluteGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label generationPrefix = new Label(absoluteGroup, SWT.NONE);
		generationPrefix.setText(GDS_GENERATION_PREFIX);

		generationText = new Text(absoluteGroup, SWT.SINGLE | SWT.BORDER);
		data = new GridData();
		data.widthHint = SIZING_NAME_FIELD_WIDTH;
		generationText.setLayoutData(data);
		generationText.addModifyListener(this);

		Label versionPrefix = new Label(absoluteGroup, SWT.NONE);
		versionPrefix.setText(GDS_VERSION_PREFIX);

		versionText = new Text(absoluteGroup, SWT.SINGLE | SWT.BORDER);
		data = new GridData();
		data.widthHint = SIZING_NAME_FIELD_WIDTH;
		versionText.setLayoutData(data);
		versionText.addModifyListener(this);

		relativeButton.setFocus();
	}

	/**
	 * SWT sends selection events to both the newly chosen and the deselected radio button, so only
	 * the button now selected changes enablement; validation then reruns because the active mode
	 * has changed.
	 */
	private void handleNameRadioButtons(SelectionEvent e) {
		Object source = e.getSource();
		if (source == relativeButton) {
			if (relativeButton.getSelection()) {
				absoluteButton.setSelection(false);
				generationText.setEnabled(false);
				versionText.setEnabled(false);
				relativeText.setEnabled(true);
			}
		} else if (source == absoluteButton) {
			if (absoluteButton.getSelection()) {
				relativeButton.setSelection(false);
				relativeText.setEnabled(false);
				generationText.setEnabled(true);
				versionText.setEnabled(true);
			}
		}
		setPageComplete(validatePage());
	}

	/**
	 * Unwraps an MVSFileResource to its host resource; when that is a data group, fills the system
	 * and group names from it and makes them read-only. Whatever was selected, the page starts in
	 * relative mode with (+1).
	 */
	protected void initializePage() {
		Object selection = currentSelection.getFirstElement();
		if (selection instanceof MVSFileResource) {
			selection = ((MVSFileResource)selection).getZOSResource();
		}
		if (selection instanceof IZOSGenerationDataGroup) {
			IZOSGenerationDataGroup gdg = (IZOSGenerationDataGroup)selection;
			IZOSSystemImage system = (IZOSSystemImage)PBResourceUtils.findSystem(gdg);
			systemText.setText(system.getName());
			systemText.setEditable(false);
			gdgText.setText(gdg.getName());
			gdgText.setEditable(false);
		}
		relativeButton.setSelection(true);
		relativeText.setEnabled(true);
		relativeText.setText(GDS_RELATIVE_DEFAULT);
		absoluteButton.setSelection(false);
		generationText.setEnabled(false);
		versionText.setEnabled(false);
	}

	public boolean finish() {
		// Check for highest generation number reached
		if (relativeButton.getSelection()) {
			// Example: current generation 9998 with (+5) gives 10003, above 9999, so the
			// relative-value error is shown and the finish stops before the parent's finish runs.
			int generation = getCurrentGeneration() + relativeNumber;
			if (generation > GDS_MAX_GENERATION) {
				setErrorMessage(WizardsResources.AllocateGDSSystemSelectionWizardPage_invalid_value_relative);
				return false;
			}
		}

		return super.finish();
	}

	/**
	 * Returns the current highest generation number in the GDG.
	 * @return		highest generation number of the GDG
	 */
	private int getCurrentGeneration() {
		// A cached value of 0 or more is reused, so after one successful read the host is not
		// queried again.
		if (currentGeneration >= 0) {
			return currentGeneration;
		}

		Object selected = currentSelection.getFirstElement();
		try {
			// Assumes the first selected element is an MVSFileResource wrapping a data group;
			// otherwise the cast throws and -1 is returned without caching.
			IZOSGenerationDataGroup gdg = (IZOSGenerationDataGroup)((MVSFileResource)selected).getZOSResource();
			// Refreshes the group from the host before reading its data sets, so the generation
			// reflects what exists there now.
			gdg.refresh(0, new NullProgressMonitor());
			SortedSet<?> set = gdg.getDataSets();
			IZOSDataSet ds = null;
			// Locks the set while taking its first element; the data set used is the first one in
			// the set's own ordering.
			synchronized (set) {
				if (!set.isEmpty()) {
					ds = (IZOSDataSet)set.first();
				}
			}
			if (ds != null) {
				String name = ds.getName();
				// Keeps the last name qualifier and its characters 1 to 4 after the G, e.g.
				// A.GDG.G0012V00 gives G0012V00, then 0012, so the cache becomes 12.
				int pos = name.lastIndexOf('.');
				name = name.substring(pos + 1);
				String generation = name.substring(GDS_GENERATION_START_POS, GDS_GENERATION_END_POS);
				currentGeneration = Integer.parseInt(generation);
				return currentGeneration;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}

		// With no data sets in the group the generation counts as 0, so (+1) produces G0001V00.
		currentGeneration = 0;
		return currentGeneration;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.ui.wizards.allocate.AllocateDataSetNameWizardPage#validatePage()
	 */
	protected boolean validatePage() {
		// Each field is checked in turn for empty text, the character test and then the numeric
		// range; the first failure sets its own error message and returns false.
		if (relativeButton.getSelection()) {
			String relative = relativeText.getText();
			if (relative.equals("")) { //$NON-NLS-1$
				setErrorMessage(WizardsResources.AllocateGDSSystemSelectionWizardPage_empty_field_relative);
				return false;
			}
			if (!PBResourceMvsUtils.isAlphaOrNumeric(relative, "", false, true, false, false)) { //$NON-NLS-1$
				setErrorMessage(WizardsResources.AllocateGDSSystemSelectionWizardPage_invalid_character_relative);
				return false;
			}
			try {
				int relativeValue = Integer.parseInt(relative);
				if ((relativeValue < GDS_MIN_GENERATION) || (relativeValue > GDS_MAX_GENERATION)) {
					setErrorMessage(WizardsResources.AllocateGDSSystemSelectionWizardPage_invalid_value_relative);
					return false;
				}
				// Stored only after the range check, so every value stored here lies in 1 to 9999.
				relativeNumber = relativeValue;
			} catch (NumberFormatException e) {
				setErrorMessage(WizardsResources.AllocateGDSSystemSelectionWizardPage_invalid_character_relative);
				return false;
			}
		} else {
			String generation = generationText.getText();
			if (generation.equals("")) { //$NON-NLS-1$
				setErrorMessage(WizardsResources.AllocateGDSSystemSelectionWizardPage_empty_field_generation);
				return false;
			}
			if (!PBResourceMvsUtils.isAlphaOrNumeric(generation, "", false, true, false, false)) { //$NON-NLS-1$
				setErrorMessage(WizardsResources.AllocateGDSSystemSelectionWizardPage_invalid_character_generation);
				return false;
			}
			try {
				// Generations must lie in 1 to 9999; a value too large for an int fails parsing
				// and reports the character error instead.
				int generationValue = Integer.parseInt(generation);
				if ((generationValue < GDS_MIN_GENERATION) || (generationValue > GDS_MAX_GENERATION)) {
					setErrorMessage(WizardsResources.AllocateGDSSystemSelectionWizardPage_invalid_value_generation);
					return false;
				}
			} catch (NumberFormatException e) {
				setErrorMessage(WizardsResources.AllocateGDSSystemSelectionWizardPage_invalid_character_generation);
				return false;
			}
			String version = versionText.getText();
			if (version.equals("")) { //$NON-NLS-1$
				setErrorMessage(WizardsResources.AllocateGDSSystemSelectionWizardPage_empty_field_version);
				return false;
			}
			if (!PBResourceMvsUtils.isAlphaOrNumeric(version, "", false, true, false, false)) { //$NON-NLS-1$
				setErrorMessage(WizardsResources.AllocateGDSSystemSelectionWizardPage_invalid_character_version);
				return false;
			}
			try {
				// Versions may be 0 to 99, unlike generations, which start at 1.
				int versionValue = Integer.parseInt(version);
				if ((versionValue < GDS_MIN_VERSION) || (versionValue > GDS_MAX_VERSION)) {
					setErrorMessage(WizardsResources.AllocateGDSSystemSelectionWizardPage_invalid_value_version);
					return false;
				}
			} catch (NumberFormatException e) {
				setErrorMessage(WizardsResources.AllocateGDSSystemSelectionWizardPage_invalid_character_version);
				return false;
			}

			// Update absoluteSuffix field
			generation = GDS_GENERATION_PADDING + generation;
			// Left-pads with zeros, then keeps the last digits, e.g. generation 7 and version 3
			// give 0007 and 03, so absoluteSuffix becomes G0007V03; an entry such as 00042 keeps
			// only its last four digits, 0042.
			generation = generation.substring(generation.length() - GDS_GENERATION_LENGTH);
			version = GDS_VERSION_PADDING + version;
			version = version.substring(version.length() - GDS_VERSION_LENGTH);
			absoluteSuffix = GDS_GENERATION_PREFIX + generation + GDS_VERSION_PREFIX + version;
		}

		// All OK?
		setErrorMessage(null);
		// Clearing both messages marks the page valid for the current mode only; the other mode's
		// fields are not checked.
		setMessage(null);

		return true;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.ui.wizards.allocate.AllocateDataSetNameWizardPage#dsnExists()
	 */
	public boolean dsnExists() {
		// When using relative numbering, the DSN is still unknown; a data group whose generations
		// cannot be read stops the finish, as no name can be worked out from it.
		if (relativeButton.getSelection()) {
			if (getCurrentGeneration() < 0) {
				setErrorMessage(WizardsResources.AllocateGDSSystemSelectionWizardPage_invalid_value_relative);
				return true;
			}
			return false;
		}

		boolean retval = false;
		String systemShortName = systemText.getText();
		String gdgName = gdgText.getText().trim();
		// Builds the name from the group text and absoluteSuffix without upper-casing it, and
		// stores it in the inherited dataSetName field.
		dataSetName = gdgName + "." + absoluteSuffix;
		IZOSSystemImage system = PBResourceMvsUtils.findSystem(systemShortName);
		// If the system name matches no known system, the check reports false, meaning no existing
		// data set.
		if (system != null) {
			IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
			identifier.setDataSetName(dataSetName);
			identifier.setSystem(systemShortName);
			ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder)(Object)ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
			// A found resource means the name is taken, so the name-exists error is shown and true
			// is returned.
			if (finder.findPhysicalResource(identifier) == null) {
				retval = false;
			} else {
				retval = true;
				setErrorMessage(WizardsResources.PBResourceAndContainerGroup_nameExistsMsg);
			}
		}
		return retval;
	}

	/**
	 * Creates a handle for the data set folder.
	 * @param pds value of the LIBRARY field
	 * @return		resource identifier
	 */
	protected IZOSDataSet createFolderHandle(boolean pds) {
		// Uses the selected data group as parent only when the selection wraps one; any other
		// selection falls back to the parent page's handle creation.
		Object selected = currentSelection.getFirstElement();
		IPhysicalContainer container = null;
		if (selected instanceof MVSFileResource) {
			ZOSResource zosResource = ((MVSFileResource)selected).getZOSResource();
			if (zosResource instanceof IZOSGenerationDataGroup) {
				container = (IZOSGenerationDataGroup)zosResource;
			}
		}
		if (container == null) {
			return super.createFolderHandle(pds);
		}
		// The handle is named with the full upper-cased name from getDataSetName, in either mode.
		String dataSetName = getDataSetName();
		IPath path = new Path(dataSetName);

		IPhysicalResourceFactory physicalFactory = ResourcesCorePlugin.getPhysicalResourceFactory("zos"); //$NON-NLS-1$
		IZOSDataSet ds;
		// pds picks a partitioned handle, otherwise a sequential one, both created under the data
		// group container.
		if (pds) {
			ds = (IZOSDataSet)physicalFactory.getPhysicalResource(container, com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet.class, path.toString());
		} else {
			ds = (IZOSDataSet)physicalFactory.getPhysicalResource(container, com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet.class, path.toString());
		}

		return ds;
	}

	protected void setHelp(Composite composite) {
		// Attaches this page's context-help id to the composite.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.gdg0002"); //$NON-NLS-1$
	}
}
