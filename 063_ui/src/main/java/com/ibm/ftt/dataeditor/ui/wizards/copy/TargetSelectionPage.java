package com.ibm.ftt.dataeditor.ui.wizards.copy;

import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.dialogs.MVSBrowseDialog;
import com.ibm.ftt.dataeditor.ui.filters.SystemFilter;
import com.ibm.ftt.dataeditor.ui.listeners.DataSetNameVerifyListener;
import com.ibm.ftt.dataeditor.ui.validators.DataSetOrMemberValidator;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import java.util.HashSet;

import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * First page of the copy wizard: the data set the source (a data set, or members of a partitioned one) is copied
 * to, on the source's system. Members go to a partitioned target; the target must exist and differ from the source.
 */
public class TargetSelectionPage extends WizardPage {

	private IZOSResource source;
	private HashSet<IZOSDataSetMember> children;
	private Text dataSet;

	public TargetSelectionPage(IZOSResource source) {
		this(source, null);
	}

	public TargetSelectionPage(IZOSResource source, HashSet<IZOSDataSetMember> children) {
		super("TargetSelectionPage", UiPlugin.getString("FMI.CopyWizard.title"), null); //$NON-NLS-1$ //$NON-NLS-2$
		setDescription(UiPlugin.getString("FMI.TargetSelectionPage.Description")); //$NON-NLS-1$
		this.source = source;
		this.children = children;
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// The grid has three columns: label, name field, browse button.
		composite.setLayout(new GridLayout(3, false));
		Label label = new Label(composite, SWT.NONE);
		label.setText(UiPlugin.getString("FMI.TargetSelectionPage.data.set")); //$NON-NLS-1$
		dataSet = new Text(composite, SWT.BORDER);
		dataSet.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		DataSetNameVerifyListener verifier = new DataSetNameVerifyListener(false, false);
		verifier.setSystem(source.getSystem().getName());
		dataSet.addVerifyListener(verifier);
		// Every edit validates again, and each validation looks the name up through the resource
		// finder.
		dataSet.addModifyListener(e -> validatePage());
		Button browse = new Button(composite, SWT.PUSH);
		browse.setText(UiPlugin.getString("FMI.Util.Browse")); //$NON-NLS-1$
		browse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				browse();
			}
		});
		// The field starts empty, so the page opens incomplete with no error shown.
		validatePage();
		setControl(composite);
	}

	protected void validatePage() {
		String name = getTargetDataset().trim();
		String error = null;
		// An empty name is not an error yet. It only keeps Next and Finish disabled.
		if (name.length() == 0) {
			setErrorMessage(null);
			setPageComplete(false);
			return;
		}
		IZOSResource target = getTargetZDataset();
		// The same-as-source test comes first, ignoring case, so the source's own name shows that
		// message.
		if (name.equalsIgnoreCase(source.getName()))
			error = UiPlugin.getString("FMI.TargetSelectionPage.sameAsSource"); //$NON-NLS-1$
		else if (!(target instanceof IZOSDataSet))
			error = UiPlugin.getString("FMI.TargetSelectionPage.notFound"); //$NON-NLS-1$
		else if (children != null && !(target instanceof IZOSPartitionedDataSet))
			error = UiPlugin.getString("FMI.TargetSelectionPage.notPDS"); //$NON-NLS-1$
		// A null error clears any earlier message and completes the page.
		setErrorMessage(error);
		setPageComplete(error == null);
	}

	/** The target data set's name as entered. */
	public String getTargetDataset() {
		// The name is upper-cased but not trimmed; callers trim it.
		return dataSet == null ? "" : dataSet.getText().toUpperCase(); //$NON-NLS-1$
	}

	/** The target data set on the source's system, or null when there is none of that name. */
	public IZOSResource getTargetZDataset() {
		String name = getTargetDataset().trim();
		if (name.length() == 0)
			return null;
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setDataSetName(name);
		identifier.setSystem(source.getSystem().getName());
		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
		Object found = finder.findPhysicalResource(identifier);
		// Anything the finder returns that is not a z/OS resource counts as not found.
		return found instanceof IZOSResource ? (IZOSResource) found : null;
	}

	protected void browse() {
		MVSBrowseDialog dlg = new MVSBrowseDialog(getShell(), true);
		dlg.setTitle(UiPlugin.getString("FMI.TargetSelectionPage.browseTitle")); //$NON-NLS-1$
		dlg.setMessage(UiPlugin.getString("FMI.TargetSelectionPage.Description")); //$NON-NLS-1$
		dlg.setAllowMultiple(false);
		dlg.setValidator(new DataSetOrMemberValidator());
		dlg.addFilter(new SystemFilter(source.getSystem()));
		// Cancel, or a result that is not an MVS file, leaves the field unchanged.
		if (dlg.open() == Window.OK && dlg.getFirstResult() instanceof MVSFileResource) {
			IZOSResource selected = ((MVSFileResource) dlg.getFirstResult()).getZOSResource();
			// The target is a data set, so a picked member stands for its data set.
			if (selected instanceof IZOSDataSetMember)
				selected = ((IZOSDataSetMember) selected).getDataset();
			// setText fires the modify listener, which validates the page.
			dataSet.setText(selected.getName());
		}
	}
}
