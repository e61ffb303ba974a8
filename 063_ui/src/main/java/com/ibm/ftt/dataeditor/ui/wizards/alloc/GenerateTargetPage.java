/*
 * Builds a wizard page that picks the target data set for generated records, plus a member when
 * the target is partitioned. The data set field is read-only and is filled from the starting
 * resource or from the browse dialog. Browse also replaces zOSResource, whose type then decides
 * whether the member field is editable, required by validatePage and returned by memberName. The
 * constructor resolves the host image used by the verify listeners and the browse filter, and the
 * getters read widgets, so createControl must run first.
 */
package com.ibm.ftt.dataeditor.ui.wizards.alloc;

import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.dialogs.MVSBrowseDialog;
import com.ibm.ftt.dataeditor.ui.filters.SystemFilter;
import com.ibm.ftt.dataeditor.ui.listeners.DataSetNameVerifyListener;
import com.ibm.ftt.dataeditor.ui.listeners.MemberNameVerifyListener;
import com.ibm.ftt.dataeditor.ui.validators.DataSetOrMemberValidator;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class GenerateTargetPage extends WizardPage 
{
	private Composite composite;
	private Text dataSet;
	private IZOSResource zOSResource;
	
	/**
	 * Host image resolved in the constructor; names the system for the verify listeners and
	 * filters the browse dialog.
	 */
	private IOSImage system;
	
	//Revalidates the page on any change and opens the browse dialog
	private class GeneratePageListener implements ModifyListener, SelectionListener {  

		//Handle any modification to text fields
		public void modifyText(ModifyEvent e) {
			validatePage();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			validatePage();
		}

		//Handles browse button Selection
		public void widgetSelected(SelectionEvent e) {
			// Only the browse button is registered for selection, and the check keeps other
			// sources from opening the dialog; revalidating afterwards reflects the new choice.
			if (e.getSource() == fromBrowse) browse();
			validatePage();
			return;
		}
	}

	private GeneratePageListener generalListener = new GeneratePageListener();
	private DataSetNameVerifyListener dataSetVerifier;
	private Text memberName;
	private MemberNameVerifyListener memberNameVerifier;
	private Button fromBrowse;
	
	protected void validatePage() 
	{
		//validate member name if it is required
		if (memberName != null && (zOSResource instanceof IZOSPartitionedDataSet
		    || zOSResource instanceof IZOSDataSetMember)
		    && memberName.getText().length() == 0)
		{
			// A missing member is shown as an informational message rather than an error, and it
			// is checked before the data set name.
			setMessage(UiPlugin.getString("FMI.GenerateTargetPage.requiredMemberMessage")); //$NON-NLS-1$
			setPageComplete(false);
		}
		//validate data set name
		else if (dataSet != null && dataSet.getText().length() == 0)
		{
			// An empty data set name only blocks completion; no message is shown.
			setMessage(null);
			setErrorMessage(null);
			setPageComplete(false);
		}
		//valid page
		else
		{
			setMessage(null);
			setErrorMessage(null);
			setPageComplete(true);
		}
	}
	
	public GenerateTargetPage(Object zResource) {
		super(UiPlugin.getString("FMI.GeneratePage.Description"), UiPlugin.getString("FMI.GeneratePage.Description"), null); //$NON-NLS-1$ //$NON-NLS-2$
		setDescription(UiPlugin.getString("FMI.GenerateTargetPage.Description")); //$NON-NLS-1$
		if (zResource instanceof IZOSResource) {
			zOSResource = (IZOSResource) zResource;
			system = zOSResource.getSystem();
		} else if (zResource instanceof MVSFileSubSystem) {
			system = PBResourceMvsUtils.findSystem(((MVSFileSubSystem)zResource).getHostAliasName());
		}
		// Both verify listeners take the resolved image's name.
		dataSetVerifier = new DataSetNameVerifyListener(true, false);
		dataSetVerifier.setSystem(system.getName());
		memberNameVerifier = new MemberNameVerifyListener();
		memberNameVerifier.setSystem(system.getName());
	}

	/**
	 * Looks up the data set through the zos physical resource finder, using the field's name and
	 * zOSResource's system. Returns null for an empty name and ignores the member field.
	 */
	public IZOSDataSet getTargetZDataset()
	{
		String DSname = dataSet.getText();
		if ((null == DSname) || (0 == DSname.length())) return null;
		// look up the data set through the physical resource finder
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setDataSetName(DSname);
		identifier.setSystem(zOSResource.getSystem().getName());
		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
		IZOSDataSet resource = (IZOSDataSet)finder.findPhysicalResource(identifier);
		return resource;
	}
	
	
	public void createControl(Composite parent) {
	    // create the composite for this page.
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		GridData gd;
		
		//from select label
		Label dataSetLabel = new Label(composite, SWT.RIGHT);
		dataSetLabel.setText(UiPlugin.getString("FMI.GenerateTargetPage.data.set")); //$NON-NLS-1$
		

		//Dataset select field
		dataSet = new Text(composite, SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		dataSet.setLayoutData(gd);
		// Read-only, so the name changes only through the initial resource or browse.
		dataSet.setEditable(false);
		
		// initialize to current data set, if any
		if (zOSResource instanceof IZOSDataSet) {
			dataSet.setText(((IZOSDataSet)zOSResource).getName());
		} else if (zOSResource instanceof IZOSDataSetMember) {
			// For a member, this field shows the containing data set's name and the member part
			// goes into the member field below.
			dataSet.setText(((IZOSDataSetMember)zOSResource).getDataset().getName());
		}
		
		//Browse Button
		fromBrowse = new Button(composite, SWT.NONE | SWT.PUSH);
		fromBrowse.setText(UiPlugin.getString("FMI.Util.Browse")); //$NON-NLS-1$
		// Shares the validating listener, which opens browse when this button is the event source.
		fromBrowse.addSelectionListener(generalListener);
		
		//from member name label
		Label memberLabel = new Label(composite, SWT.RIGHT);
		memberLabel.setText(UiPlugin.getString("FMI.GenerateTargetPage.member")); //$NON-NLS-1$
		
		//Target member name text field
		memberName = new Text(composite, SWT.BORDER);
		memberName.addModifyListener(generalListener);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		memberName.setLayoutData(gd);
		memberName.setEditable(false);
		// Typed member text also passes through the member-name verifier bound to the host.
		memberName.addVerifyListener(memberNameVerifier);
		
		// initialize to current member name, if any
		if (zOSResource instanceof IZOSDataSetMember)
		{
			memberName.setEditable(true);
			// This uses getNameWithoutExtension, as browse does, so an initial member
			// drops any extension.
			memberName.setText(((IZOSDataSetMember)zOSResource).getNameWithoutExtension());
		}
		// enable editing if this is a partitioned data set
		else if (zOSResource instanceof IZOSPartitionedDataSet)
		{
			memberName.setEditable(true);
		}
		
		// Initial check: an empty member for a partitioned or member resource shows the
		// required-member message, and an empty data set blocks completion.
		validatePage();
		setControl(composite);
	}
	
	/**
	 * Returns null for targets that take no member, so an empty string means a member was required
	 * but not yet given.
	 */
	public String memberName() {
		//...if it's a partitioned dataset
		if (zOSResource instanceof IZOSDataSetMember || zOSResource instanceof IZOSPartitionedDataSet)
		{
			return memberName.getText();
		}
		return null;
	}
	
	/**
	 * Returns the target dataset
	 */
	public String getTargetDataset() {
		return dataSet.getText();
	}
	
	// Allow the user to browse
	protected void browse()
	{
		MVSBrowseDialog dlg = new MVSBrowseDialog(this.getShell(), true);
		dlg.setTitle(UiPlugin.getString("PDSMemberCreationComposite.selectPDSTitle")); //$NON-NLS-1$
		dlg.setMessage(UiPlugin.getString("PDSMemberCreationComposite.selectPDSMessage")); //$NON-NLS-1$
		dlg.setAllowMultiple(false);
		dlg.setValidator(new DataSetOrMemberValidator());
		dlg.addFilter(new SystemFilter(system));
    
		if (dlg.open() == Window.OK)
		{
			Object result = dlg.getFirstResult();
		
		
			// Only MVSFileResource results change anything; cancelling or any other result keeps
			// the current choice.
			if (result instanceof MVSFileResource)
			{
				zOSResource = ((MVSFileResource) result).getZOSResource();
				if (zOSResource instanceof IZOSDataSetMember) {
					dataSet.setText(((IZOSDataSetMember)zOSResource).getDataset().getName());
					memberName.setText(((IZOSDataSetMember)zOSResource).getNameWithoutExtension());
					memberName.setEditable(true);
					// After the member name is copied, zOSResource is replaced by the member's
					// data set, so later calls see the data set that holds the member.
					zOSResource = ((IZOSDataSetMember)zOSResource).getDataset();
				} else {
					dataSet.setText(zOSResource.getName());
					if (zOSResource instanceof IZOSPartitionedDataSet) {
						memberName.setEditable(true);
					} else {
						// Non-partitioned targets take no member, so earlier member text is
						// cleared and the field locked.
						memberName.setText(""); //$NON-NLS-1$
						memberName.setEditable(false);
					}
				}
			}
        }
    }
}
