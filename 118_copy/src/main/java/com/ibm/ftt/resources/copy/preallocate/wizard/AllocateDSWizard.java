package com.ibm.ftt.resources.copy.preallocate.wizard;

import com.ibm.ftt.resources.copy.preallocate.DataSetCharacteristics;
import com.ibm.ftt.resources.copy.preallocate.DataSetCharacteristicsRegistry;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.tso.utils.TSOCommandProcessor;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for the name and record layout of the sequential data set a local file is copied into, when nothing on the
 * host describes it, and allocates it in the destination catalog. The layout starts from the registry's defaults for
 * the name's language, or fixed blocked records of 80 bytes.
 */
public class AllocateDSWizard extends Wizard {

	public static final String TITLE = "Allocate Data Set"; //$NON-NLS-1$

	private final String initialName;
	private final ZOSCatalog catalog;
	private ZOSDataSet createdDataSet = null;
	private Text nameText, recfmText, lreclText;

	public AllocateDSWizard(String initialName, ZOSCatalog catalog) {
		this.initialName = initialName;
		this.catalog = catalog;
	}

	public void addPages() {
		addPage(new WizardPage("allocate") { //$NON-NLS-1$
			public void createControl(Composite parent) {
				DataSetCharacteristics defaults = getDefaults(initialName);
				Composite composite = new Composite(parent, SWT.NONE);
				composite.setLayout(new GridLayout(2, false));
				nameText = field(composite, "Data set name:", initialName); //$NON-NLS-1$
				recfmText = field(composite, "Record format:", defaults.getRecordFormat()); //$NON-NLS-1$
				lreclText = field(composite, "Record length:", defaults.getRecordLength()); //$NON-NLS-1$
				setControl(composite);
			}
		});
	}

	private static Text field(Composite parent, String label, String value) {
		new Label(parent, SWT.NONE).setText(label);
		Text text = new Text(parent, SWT.BORDER);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		text.setText(value == null ? "" : value); //$NON-NLS-1$
		return text;
	}

	private static DataSetCharacteristics getDefaults(String name) {
		int dot = name == null ? -1 : name.lastIndexOf('.');
		DataSetCharacteristics defaults = dot < 0 ? null
				: DataSetCharacteristicsRegistry.getRegistry().getDefaultDataSetCharacteristics(name.substring(dot + 1), true);
		if (defaults == null) {
			defaults = new DataSetCharacteristics();
			defaults.setRecordFormat("FB"); //$NON-NLS-1$
			defaults.setRecordLength("80"); //$NON-NLS-1$
		}
		return defaults;
	}

	/**
	 * Allocates the sequential data set with the entered name and layout, the rest from the defaults. The wizard
	 * stays open when the allocation fails.
	 */
	public boolean performFinish() {
		String name = nameText.getText().trim().toUpperCase();
		DataSetCharacteristics defaults = getDefaults(initialName);
		IOSImage system = catalog.getSystem();
		ZOSDataSet ds = (ZOSDataSet) PBResourceMvsUtils.getResource((ZOSSystemImage) system, new Path(name), false);
		try {
			if (new TSOCommandProcessor().allocateNewMvsDS(ds, name, null, false, "0", //$NON-NLS-1$
					defaults.getType() == null ? "BLOCK" : defaults.getType(), //$NON-NLS-1$
					defaults.getFirstExtentBlocks() == null ? "300" : defaults.getFirstExtentBlocks(), //$NON-NLS-1$
					defaults.getSecondaryBlocks() == null ? "150" : defaults.getSecondaryBlocks(), //$NON-NLS-1$
					"PS", "", recfmText.getText().trim(), lreclText.getText().trim(), "0", "") == null) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				return false;
		} catch (Exception e) {
			((WizardPage) getPages()[0]).setErrorMessage(e.getMessage());
			return false;
		}
		createdDataSet = ds;
		return true;
	}

	/** The data set allocated on Finish, or null. */
	public ZOSDataSet getCreatedDataSet() {
		return createdDataSet;
	}
}
