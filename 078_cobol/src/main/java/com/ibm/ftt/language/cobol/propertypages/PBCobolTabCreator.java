package com.ibm.ftt.language.cobol.propertypages;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.compare.internal.TabFolderLayout;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * Builds the two tabs of the COBOL settings pages, the options tab (procedures and steps) and the user
 * variable tab, and hands loading, saving and default requests on to them.
 */
public class PBCobolTabCreator {

	protected PBNewCobolTab fCobolOptionsTab;
	protected PBCobolUserVariableTab fCobolUserVarTab;
	protected PropertyPageHelper helper;
	protected ICategoryInstance instance;
	protected boolean systemsView;

	/** systemsView: the tabs are shown for MVS files of the Remote Systems view. */
	public PBCobolTabCreator(boolean systemsView) {
		this.systemsView = systemsView;
	}

	/**
	 * Every method except setHelper uses the tab fields made here, which stay null until this
	 * runs.
	 */
	public Control createControl(Composite parent) {
		Composite workArea = new Composite(parent, SWT.NONE);
		GridLayout workLayout = new GridLayout();
		workLayout.marginWidth = 0;
		workArea.setLayout(workLayout);

		TabFolder folder = new TabFolder(workArea, SWT.NONE);
		folder.setLayout(new TabFolderLayout());
		folder.setLayoutData(new GridData(GridData.FILL_BOTH));

		// The helper is read here, so setHelper must be called before createControl for the
		// options tab to get it.
		fCobolOptionsTab = new PBNewCobolTab(helper);
		fCobolOptionsTab.setCalledFromMVSFiles(systemsView);
		TabItem optionsItem = new TabItem(folder, SWT.NONE);
		optionsItem.setText(PropertyPagesResources.PBTabCreator_procsTab);
		optionsItem.setControl(fCobolOptionsTab.getControl(folder));
		fCobolUserVarTab = new PBCobolUserVariableTab();
		TabItem userVarItem = new TabItem(folder, SWT.NONE);
		userVarItem.setText(PropertyPagesResources.PBTabCreator_userVarTab);
		userVarItem.setControl(fCobolUserVarTab.getControl(folder));
		// The options tab is the one shown first.
		folder.setSelection(0);
		return workArea;
	}

	public void setHelper(PropertyPageHelper helper) {
		this.helper = helper;
	}

	public Vector fillProperties(Vector commands) {
		return commands;
	}

	/** The options first, then the user variables added to the same set. */
	public Properties getCobolProperties() {
		return fCobolUserVarTab.fillPageProperties(fCobolOptionsTab.fillNewProperties());
	}

	public void setBaseProps(Properties props, String dirName, PBGenericCobolSettingsPage page) {
		// A null props leaves both tabs untouched.
		if (props != null) {
			fCobolOptionsTab.initializeWizardPage(props, dirName, page);
			fCobolUserVarTab.initializeWizardPage(props, dirName, page);
		}
	}

	/** A physical (z/OS) or logical resource: its persistent properties. */
	public void initializePropertyPages(IAdaptable resource, PBCOBOLSettingsPropertyPage page) {
		fCobolOptionsTab.initializePropertyTabValues(resource, page);
		fCobolUserVarTab.initializePropertyTabValues(resource, page);
	}

	public void initializePropertyPages(ICategoryInstance instance, PBCOBOLSettingsPropertyPage page) {
		// Kept so that updateInstance can copy its values later.
		this.instance = instance;
		fCobolOptionsTab.initializePropertyTabValues(instance, page);
		fCobolUserVarTab.initializePropertyTabValues(instance, page);
	}

	public void setProps(IAdaptable resource) {
		fCobolOptionsTab.setPropertyValues(resource);
		fCobolUserVarTab.setPropertyValues(resource);
	}

	public String validateTabPages() {
		// Always null, since no check is made here.
		return null;
	}

	public void initializeLocalTabPages() {
		fCobolUserVarTab.initializeLocalPage();
		fCobolOptionsTab.initializeLocalPage();
	}

	public void initializeSystemPropertyPage(Properties props) {
		fCobolUserVarTab.setProps(props, ""); //$NON-NLS-1$
		fCobolOptionsTab.populatePageValues(props, ""); //$NON-NLS-1$
	}

	public void restoreDefaults() {
		fCobolUserVarTab.restoreDefaults();
		fCobolOptionsTab.restoreDefaults();
	}

	/** The tabs write into the instance they were given, then every value is copied to newInstance. */
	public void updateInstance(ICategoryInstance newInstance) {
		// Nothing is copied unless the category-instance form of initializePropertyPages ran, so a
		// resource-backed page leaves newInstance unchanged.
		if (instance == null)
			return;
		// The tabs first flush their fields into instance, so the copy below carries the edited
		// values.
		fCobolOptionsTab.updateInstance();
		fCobolUserVarTab.updateInstance();
		for (IProperty property : instance.getProperties()) {
			try {
				// A property that newInstance does not register is printed and skipped, and the
				// remaining ones are still copied.
				newInstance.setValue(property.getName(), property.getValue());
			} catch (UnregisteredPropertyException e) {
				e.printStackTrace();
			}
		}
	}
}
