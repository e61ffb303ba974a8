package com.ibm.ftt.resources.copy.preallocate.wizard;

import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.ui.wizards.allocate.AllocateSeqWizard;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.PlatformUI;

/**
 * The allocate sequential data set wizard opened for the data set a local file is copied into, when nothing on the
 * host describes it: it starts on the destination's system with the proposed name and keeps the data set it
 * allocated.
 */
public class AllocateDSWizard extends AllocateSeqWizard {

	private final String initialName;
	private final ZOSCatalog catalog;
	private ZOSDataSet createdDataSet = null;

	public AllocateDSWizard(String initialName, ZOSCatalog catalog) {
		this.initialName = initialName;
		this.catalog = catalog;
		// init runs in the constructor, before addPages, with an empty selection; the system and
		// data set name come from the fields instead.
		init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
	}

	public void addPages() {
		super.addPages();
		mainPage.setInitialSystemName(catalog.getSystem().getName());
		mainPage.setInitialDatasetName(initialName);
	}

	public boolean performFinish() {
		String name = mainPage.getDataSetName();
		if (!super.performFinish())
			return false;
		// The allocated data set is found by name in the catalog. If no data set is found, Finish
		// still succeeds and getCreatedDataSet returns null.
		Object created = catalog.findMember(name);
		createdDataSet = created instanceof ZOSDataSet ? (ZOSDataSet) created : null;
		return true;
	}

	/** The data set allocated on Finish, or null. */
	public ZOSDataSet getCreatedDataSet() {
		return createdDataSet;
	}
}
