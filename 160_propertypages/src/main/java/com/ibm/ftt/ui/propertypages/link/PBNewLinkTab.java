package com.ibm.ftt.ui.propertypages.link;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * The procedure tab of the link settings: the link procedure and its step, the link options, the
 * link libraries, the load module data set, the user's own link instructions and additional JCL.
 * A resource keeps them as its LINK.* properties, a property group's LINK_OPTIONS instance under
 * the names the property mapper gives them.
 */
public class PBNewLinkTab extends PBBaseTab {

	/** Resource property, property group property, for each field in order. */
	private static final String[][] KEYS = {
			{ "LINK.PROCNAME", "JCL_PROCEDURE_NAME" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "LINK.STEPNAME", "JOB_STEPS" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "LINK.OPTIONS", "HOST_LINK_OPTIONS" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "LINK.LIBRARIES", "LIBRARIES" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "LINK.LOAD.MODULE", "LOAD_MODULE" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "LINK.INST", "USER_SPECIFIED_INSTRUCTIONS" }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "LINK.ADDITIONALJCL", "ADDITIONAL_JCL" } }; //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Checkbox key, in the same column order as KEYS: resource name, then property group name.
	 */
	private static final String[] USE_INSTRUCTIONS = { "LINK.USER.SPEC.LINK.INST", "USER_SPECIFIED_INSTRUCTIONS_ENABLED" }; //$NON-NLS-1$ //$NON-NLS-2$

	private PropertyPageHelper helper;

	private boolean calledFromMVSFiles;

	private PropertyPage systemPropPage;

	private ICategoryInstance instance;

	/**
	 * One field per KEYS row, same index; index 5 is the user link instructions.
	 */
	private Text[] fields = new Text[KEYS.length];

	private Button useInstructions;

	public PBNewLinkTab(PropertyPageHelper helper) {
		this.helper = helper;
	}

	public void setCalledFromMVSFiles(boolean calledFromMVSFiles) {
		this.calledFromMVSFiles = calledFromMVSFiles;
	}

	/**
	 * A null label marks the instructions row: a full-width checkbox over a full-width multi-line
	 * field, with no label. The last field (additional JCL) is multi-line, the others single-line.
	 * The helper gets the property group name of each field.
	 */
	public Control getControl(Composite ancestor) {
		Composite parent = new Composite(ancestor, SWT.NONE);
		parent.setLayout(new GridLayout(2, false));
		String[] labels = { PropertyPagesResources.JCLProcedureAddStepDialog_procName,
				PropertyPagesResources.JCLProcedureAddStepDialog_stepName,
				PropertyPagesResources.BldLinkPreferencePage_LinkOptions,
				PropertyPagesResources.BldLinkPreferencePage_LinkLibraries,
				PropertyPagesResources.BldLinkPropertyPage_LoadModuleDataset, null,
				PropertyPagesResources.BldGoPreferencePage_AdditionalJCL };
		for (int i = 0; i < KEYS.length; i++) {
			if (labels[i] == null) {
				useInstructions = createCheckbox(parent, PropertyPagesResources.BldLinkPreferencePage_UseUserLinkInstructions);
				((GridData) useInstructions.getLayoutData()).horizontalSpan = 2;
				// The instructions field is editable only while the checkbox is checked.
				useInstructions.addListener(SWT.Selection, e -> fields[5].setEnabled(useInstructions.getSelection()));
				fields[i] = createTextEditField(parent);
				((GridData) fields[i].getLayoutData()).horizontalSpan = 2;
				if (helper != null)
					helper.register(fields[i], KEYS[i][1]);
				continue;
			}
			createLabel(parent, labels[i]);
			fields[i] = i == KEYS.length - 1 ? createTextEditField(parent) : createTextField(parent);
			if (helper != null)
				helper.register(fields[i], KEYS[i][1]);
		}
		// Starts disabled; show() enables it when the stored flag is TRUE.
		fields[5].setEnabled(false);
		return parent;
	}

	/**
	 * A null value leaves its field's text unchanged, and a null flag leaves the checkbox and
	 * field 5 as they were. The flag counts as checked only for "TRUE" in any case; any other text
	 * unchecks it.
	 */
	private void show(String[] values, String useValue) {
		for (int i = 0; i < KEYS.length; i++)
			if (values[i] != null)
				fields[i].setText(values[i]);
		if (useValue != null) {
			useInstructions.setSelection("TRUE".equalsIgnoreCase(useValue)); //$NON-NLS-1$
			fields[5].setEnabled(useInstructions.getSelection());
		}
	}

	/**
	 * Column 0 reads resource names, column 1 property group names. Null properties change
	 * nothing.
	 */
	private void showProperties(Properties props, int column) {
		if (props == null)
			return;
		String[] values = new String[KEYS.length];
		for (int i = 0; i < KEYS.length; i++)
			values[i] = props.getProperty(KEYS[i][column]);
		show(values, props.getProperty(USE_INSTRUCTIONS[column]));
	}

	/**
	 * Every field is written, even when empty, plus the checkbox as "TRUE" or "FALSE".
	 */
	private Properties values(int column, Properties into) {
		for (int i = 0; i < KEYS.length; i++)
			into.setProperty(KEYS[i][column], fields[i].getText());
		into.setProperty(USE_INSTRUCTIONS[column], useInstructions.getSelection() ? "TRUE" : "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
		return into;
	}

	public Properties fillNewProperties() {
		return values(0, new Properties());
	}

	public void initializeWizardPage(Properties properties, String dirName, PBGenericLinkSettingsPage page) {
		this.page = page;
		populatePageValues(properties, dirName);
	}

	public void populatePageValues(Properties properties, String dirName) {
		showProperties(properties, 0);
	}

	public void initializeSystemPropertyPage(Properties properties, String dirName) {
		populatePageValues(properties, dirName);
	}

	public void initializePropertyTabValues(IAdaptable resource, PBLinkSettingsPropertyPage page1) {
		this.page1 = page1;
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		String[] values = new String[KEYS.length];
		for (int i = 0; i < KEYS.length; i++)
			values[i] = properties.getProperty(KEYS[i][0]);
		show(values, properties.getProperty(USE_INSTRUCTIONS[0]));
	}

	public void initializePropertyTabValues(ICategoryInstance instance, PBLinkSettingsPropertyPage page1) {
		this.instance = instance;
		this.page1 = page1;
		String[] values = new String[KEYS.length];
		for (int i = 0; i < KEYS.length; i++)
			values[i] = getInstanceValue(instance, KEYS[i][1]);
		show(values, getInstanceValue(instance, USE_INSTRUCTIONS[1]));
	}

	/**
	 * Resource names; every key is written, so empty fields overwrite stored values.
	 */
	public void setPropertyValues(IAdaptable resource) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		Properties values = values(0, new Properties());
		for (String key : values.stringPropertyNames())
			properties.setProperty(key, values.getProperty(key));
	}

	/**
	 * Property group names; nothing is written without a category instance.
	 */
	public void updateInstance() {
		if (instance == null)
			return;
		Properties values = values(1, new Properties());
		for (String key : values.stringPropertyNames())
			setValue(instance, key, values.getProperty(key));
	}

	/**
	 * The resource's default values of the link properties.
	 */
	public void getDefaultValues(IAdaptable resource) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		String[] values = new String[KEYS.length];
		for (int i = 0; i < KEYS.length; i++)
			values[i] = properties.getDefaultValue(KEYS[i][0]);
		show(values, properties.getDefaultValue(USE_INSTRUCTIONS[0]));
	}

	/**
	 * Empties every field and unchecks and disables the instructions.
	 */
	public void restoreDefaults() {
		for (Text field : fields)
			field.setText(""); //$NON-NLS-1$
		useInstructions.setSelection(false);
		fields[5].setEnabled(false);
	}

	/**
	 * Clears the procedure and its step before defaults are restored.
	 */
	public void removeProcsAndSteps() {
		fields[0].setText(""); //$NON-NLS-1$
		fields[1].setText(""); //$NON-NLS-1$
	}

	/**
	 * Writes the resource names into the given properties and returns the same object.
	 */
	public Properties setMvsFilesProperties(Properties properties) {
		return values(0, properties);
	}

	public void setSystemPropPage(PropertyPage propPage) {
		systemPropPage = propPage;
	}

	/**
	 * Any event counts as a valid change on whichever page hosts the tab.
	 */
	public void handleEvent(Event event) {
		if (page != null)
			page.setPageComplete(true);
		if (page1 != null)
			page1.setValid(true);
		if (systemPropPage != null)
			systemPropPage.setValid(true);
	}
}
