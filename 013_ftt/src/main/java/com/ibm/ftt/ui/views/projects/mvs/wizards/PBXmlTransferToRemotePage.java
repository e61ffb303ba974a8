/*
 * Asks the user for a target container for a member transfer, chosen through a remote browse or a
 * workspace browse dialog limited to the record formats in ALLOWED_RECORD_FORMAT. The chosen
 * object is kept in targetContainer and its name is shown in a read-only text field. validatePage
 * runs after each browse, after each overwrite toggle and after each text change. The page becomes
 * complete only once a container name is shown and, if overwrite is unchecked, the named member
 * does not already exist in that container. The wizard reads the result through getTargetContainer
 * and getOverwrite.
 */
package com.ibm.ftt.ui.views.projects.mvs.wizards;

import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.ui.rse.utils.RSESelectionObject;
import com.ibm.ftt.ui.rse.utils.RSEUtil;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.fieldassist.ControlDecoration;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class PBXmlTransferToRemotePage extends WizardPage implements SelectionListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String[] ALLOWED_RECORD_FORMAT = { "VB", "VBA" };//$NON-NLS-1$ $NON-NLS-1$

	private Button btnRemoteBrowse;
	private Button btnWorkspaceBrowse;
	private Button btnOverwriteWarning;

	private Text txtContainer;

	/**
	 * Null until the first browse returns a selection; it then holds a logical LZOSDataSet when
	 * one is offered, otherwise the local or remote object from the selection.
	 */
	private Object targetContainer;

	/**
	 * Member name checked against the target by isTargetMemberExist.
	 */
	private String memberName;

	public PBXmlTransferToRemotePage(String pageName, String memberName) {
		super(pageName);
		setTitle(pageName);
		setDescription(ProjectViewResources.XmlTransferToRemotePage_page_description);
		this.memberName = memberName;
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		widgetSelected(e);
	}

	public void widgetSelected(SelectionEvent e) {
		Object source = e.getSource();
		if (source == btnRemoteBrowse) {
			// The remote and workspace branches differ only in the boolean flags passed to the
			// browse dialog.
			RSESelectionObject selectionObj = RSEUtil.browseLocalAndRemoteContainers(ALLOWED_RECORD_FORMAT, false,
					true, false, false, getShell());
			if (selectionObj != null) {
				Object logicalResource = selectionObj.getLogicalResource();
				// The logical data set is kept in preference to the physical object, so
				// isTargetMemberExist can unwrap a logical partitioned data set.
				if (logicalResource instanceof LZOSDataSet) {
					targetContainer = logicalResource;
				} else {
					targetContainer = selectionObj.getLocalOrRemoteObject();
				}
				updateTargetFileContainerText();
			}
			// Runs even when the dialog returns null, in which case the earlier target and text
			// are kept.
			validatePage();
		} else if (source == btnWorkspaceBrowse) {
			RSESelectionObject selectionObj = RSEUtil.browseLocalAndRemoteContainers(ALLOWED_RECORD_FORMAT, false,
					false, true, false, getShell());
			if (selectionObj != null) {
				Object logicalResource = selectionObj.getLogicalResource();
				if (logicalResource instanceof LZOSDataSet) {
					targetContainer = logicalResource;
				} else {
					targetContainer = selectionObj.getLocalOrRemoteObject();
				}
				updateTargetFileContainerText();
			}
			validatePage();
		} else if (source == btnOverwriteWarning) {
			validatePage();
		}
	}

	/**
	 * Data set types show their name; workspace containers show their portable full path, such as
	 * "/proj/folder". Any other type leaves the text unchanged, and each setText fires the Modify
	 * listener, which validates again.
	 */
	private void updateTargetFileContainerText() {
		if (targetContainer instanceof MVSFileResource) {
			MVSFileResource targetPDS = (MVSFileResource) targetContainer;
			txtContainer.setText(targetPDS.getName());
		} else if (targetContainer instanceof ZOSDataSetImpl) {
			txtContainer.setText(((ZOSDataSetImpl) targetContainer).getName());
		} else if (targetContainer instanceof LZOSDataSet) {
			txtContainer.setText(((LZOSDataSet) targetContainer).getName());
		} else if (targetContainer instanceof IContainer) {
			txtContainer.setText(((IContainer) targetContainer).getFullPath().toPortableString());
		}
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		Composite baseComposite = new Composite(parent, SWT.NONE);
		baseComposite.setLayout(new GridLayout(1, true));
		baseComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// -------- TARGET filed
		Group grpTargets = new Group(baseComposite, SWT.NONE);
		GridLayout gl_grpTargets = new GridLayout(3, false);
		gl_grpTargets.marginWidth = 10;
		gl_grpTargets.horizontalSpacing = 15;
		grpTargets.setLayout(gl_grpTargets);
		grpTargets.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		grpTargets.setText(ProjectViewResources.XmlTransferToRemotePage_group_testdata_target);

		Label lblFileContainer = new Label(grpTargets, SWT.NONE);
		lblFileContainer.setText(ProjectViewResources.XmlTransferToRemotePage_label_file_container);
		GridData gd_lblFileContainer = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		gd_lblFileContainer.verticalSpan = 2;
		lblFileContainer.setLayoutData(gd_lblFileContainer);

		txtContainer = new Text(grpTargets, SWT.BORDER);
		GridData gd_txtContainer = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
		gd_txtContainer.verticalSpan = 2;
		txtContainer.setLayoutData(gd_txtContainer);
		txtContainer.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validatePage();
			}
		});
		// The text cannot be typed into, so only the browse buttons change it.
		txtContainer.setEditable(false);

		btnRemoteBrowse = new Button(grpTargets, SWT.PUSH);
		btnRemoteBrowse.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		btnRemoteBrowse.setText(ProjectViewResources.XmlTransferToRemotePage_button_label_browse_remote);
		btnRemoteBrowse.addSelectionListener(this);

		btnWorkspaceBrowse = new Button(grpTargets, SWT.PUSH);
		btnWorkspaceBrowse.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		btnWorkspaceBrowse.setText(ProjectViewResources.XmlTransferToRemotePage_button_label_browse_workspace);
		btnWorkspaceBrowse.addSelectionListener(this);

		btnOverwriteWarning = new Button(grpTargets, SWT.CHECK);
		btnOverwriteWarning.setText(ProjectViewResources.XmlTransferToRemotePage_check_overwrite);
		btnOverwriteWarning.addSelectionListener(this);

		// filler
		new Label(grpTargets, SWT.NONE);
		setControl(baseComposite);
		// The page starts incomplete until a container is chosen.
		setPageComplete(false);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}

	/**
	 * The member-exists check runs first, and the empty-container check runs only when no message
	 * is set yet. Both set ERROR, so any message leaves the page incomplete. For example, with
	 * overwrite unchecked and the member already in the chosen data set, the page stays incomplete
	 * whatever the text field shows.
	 */
	private void validatePage() {
		boolean pageComplete = true;
		int messageType = IMessageProvider.INFORMATION;
		String message = null;
		ControlDecoration messageDecorator = null;
		String txtContainerVal = txtContainer.getText().trim();

		if ((!getOverwrite()) && isTargetMemberExist(targetContainer, memberName)) {
			messageType = IMessageProvider.ERROR;
			message = ProjectViewResources.XmlTransferToRemotePage_error_member_exists;
		}
		if (message == null && (txtContainerVal == null || txtContainerVal.isEmpty())) {
			messageType = IMessageProvider.ERROR;
			message = ProjectViewResources.XmlTransferToRemotePage_error_empty_file_container;
		}
		if (message != null) {
			if (messageType == IMessageProvider.ERROR) {
				pageComplete = false;
			}
			setMessage(message, messageType);
			if (messageDecorator != null) {
				messageDecorator.setDescriptionText(message);
				messageDecorator.show();
			}
		} else {
			setMessage(null);
		}
		setPageComplete(pageComplete);
		// Refreshes the wizard buttons at once so Next and Finish follow the new completeness.
		getWizard().getContainer().updateButtons();
	}

	public Object getTargetContainer() {
		return targetContainer;
	}

	public boolean getOverwrite() {
		// Reads the check box directly, so createControl must have run before this is called.
		return btnOverwriteWarning.getSelection();
	}

	public void setHelpContextIds() {
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), ""); //$NON-NLS-1$
	}

	/**
	 * Only partitioned data sets are searched; a logical one is first replaced by its physical
	 * resource. Targets that are sequential data sets, workspace folders or null always give
	 * false, so the overwrite setting never blocks them.
	 */
	private static boolean isTargetMemberExist(Object target, String memberName) {
		if (target instanceof LZOSPartitionedDataSet) {
			target = ((LZOSPartitionedDataSet) target).getPhysicalResource();
		}
		if (target instanceof ZOSPartitionedDataSetImpl) {
			ZOSPartitionedDataSetImpl zosPDS = (ZOSPartitionedDataSetImpl) target;
			IAdaptable adaptMember = zosPDS.findMember(memberName);
			if (adaptMember instanceof ZOSDataSetMemberImpl) {
				return true;
			}
		}
		return false;
	}
}
