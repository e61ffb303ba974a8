/*
 * Lists a fixed set of persistent properties of the selected project in a three-column grid. Each
 * set property gets a name label, a read-only value and a Clear button; each unset one gets a
 * single spanning message. Clearing nulls the property, rebuilds the whole grid under the same
 * parent from the stored values, then disposes the old grid. If the element does not adapt to an
 * accessible IProject, the grid stays empty.
 */
package com.ibm.ftt.dbbz.integration.propertypage;

import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzWidgetUtil;
import com.ibm.ftt.properties.IDBBzUserBuildConstants;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Property page that displays the persistent properties that have been
 * saved with a particular project
 *
 */
public class DBBProjectPropertyPage extends PropertyPage implements IWorkbenchPropertyPage {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020, 2024 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public DBBProjectPropertyPage() {
		super();
	}

	@Override
	protected Control createContents(Composite parent) {
		Composite pageComp = recreateContents(parent);

		return pageComp;
	}

	/**
	 * Appends a fresh grid to parentPage; it runs at first display and after each Clear, so
	 * whoever calls it again must dispose the previous grid.
	 */
	protected Composite recreateContents(Composite parentPage) {
		Composite pageComp = new Composite(parentPage, SWT.NULL);
		pageComp.setLayout(new GridLayout(3, false));
		// Grabbing space in both directions lets the grid fill the page area.
		pageComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		createPerstentPropertyLines(pageComp, IDBBzUserBuildConstants.ADDITIONAL_PARAMS_PREFERENCES, IDBBzUserBuildConstants.BUILD_SANDBOX_QNAME, IDBBzUserBuildConstants.COMMAND_TABLE_QNAME, IDBBzUserBuildConstants.GROOVY_PARMS_QNAME, IDBBzUserBuildConstants.IS_LOCAL_BUILD_SCRIPT_QNAME,
				IDBBzUserBuildConstants.LOCAL_BUILD_SCRIPT_QNAME, IDBBzUserBuildConstants.REMOTE_BUILD_SCRIPT_QNAME, IDBBzUserBuildConstants.RESOURCE_PREFIX_QNAME, IDBBzUserBuildConstants.TEAM_PREFIX_QNAME, IDBBzUserBuildConstants.USER_BUILD_ATTRIBUTES_OPTION_PREFERENCES,
				IDBBzUserBuildConstants.USER_BUILD_ENCODING_ISREMOTE, IDBBzUserBuildConstants.USER_BUILD_ENCODING_PREFERENCES, IDBBzUserBuildConstants.USER_BUILD_LAST_SELECTION_NUM_SEGMENTS_QNAME, IDBBzUserBuildConstants.USER_BUILD_LAST_SELECTION_QNAME,
				IDBBzUserBuildConstants.USER_BUILD_LOG_FILE_NAME, IDBBzUserBuildConstants.USER_BUILD_LOG_FILE_NAME_PREFERENCES, IDBBzUserBuildConstants.USER_BUILD_OVERWRITE_PREFERENCES, IDBBzUserBuildConstants.USER_BUILD_TIMEOUT_PREFERENCES,
				IDBBzUserBuildConstants.WORK_FOLDER_NAME_PREFERENCE, IDBBzUserBuildConstants.ZOS_CONNECTION_QNAME);

		return pageComp;
	}

	protected void createPerstentPropertyLines(Composite page, QualifiedName... qualifiedNames) {
		IAdaptable element = getElement();
		// The element must adapt to IProject; otherwise no lines are added.
		IProject project = (element == null) ? null : element.getAdapter(IProject.class);

		if (qualifiedNames == null || project == null) {
			return;
		}

		if(project.isAccessible()) {
			for(QualifiedName qname : qualifiedNames) {
				createPerstentPropertyLine(page, project, qname);
			}
		}
		else {
			return;
		}
	}

	/**
	 * Each property gets either one cell spanning all three columns or three cells (label, value,
	 * button), so the rows stay aligned.
	 */
	private void createPerstentPropertyLine(final Composite parentComposite, final IProject ownerAsProject, final QualifiedName qname) {
		try {
			// The shown name is the qualifier and local name joined by "#"; a CoreException while
			// reading the value adds no cells for that name.
			String qualifiedName = qname.getQualifier() + "#" + qname.getLocalName(); //$NON-NLS-1$
			String propValue = ownerAsProject.getPersistentProperty(qname);

			if (propValue == null) {
				Label namePropertyLabel = DBBzWidgetUtil.createLabel(parentComposite, Messages.bind(Messages.DBBPropertyPage_NoProjectProperty, qualifiedName));
				GridData gd = new GridData(GridData.FILL_HORIZONTAL);
				gd.widthHint = 25;
				gd.horizontalSpan = 3;
				namePropertyLabel.setLayoutData(gd);
			}
			else {
				Label namePropertyLabel = new Label(parentComposite, SWT.NONE);
				GridData layoutData = new GridData();
				namePropertyLabel.setLayoutData(layoutData);

				namePropertyLabel.setText(qualifiedName);

				final Text valuePropertyTextText = new Text(parentComposite, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI | SWT.WRAP);
				GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
				gd.widthHint = 10;
				gd.horizontalAlignment = GridData.FILL;
				// One column for the value leaves the third for the Clear button, which with the
				// label fills the row.
				gd.horizontalSpan = 1;
				valuePropertyTextText.setLayoutData(gd);
				valuePropertyTextText.setText(propValue);
				// Non-editable and disabled: values are only viewed here.
				valuePropertyTextText.setEditable(false);
				valuePropertyTextText.setEnabled(false);

				// allow this persistent property to be subsequently removed...
				Button removePropertyButton = DBBzWidgetUtil.createPushButton(parentComposite, Messages.DBBPropertyPage_ClearButton);
				removePropertyButton.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						super.widgetSelected(e);

						// If clearing throws CoreException, the page is left as it was.
						try {
							// remove this persistent property
							ownerAsProject.setPersistentProperty(qname, null);

							// The rebuild starts from the composite passed to createContents, so
							// the new grid sits at the same level as the old one. Disposing the
							// old grid afterwards also disposes this button.
							if (parentComposite != null) {
								Composite parentPage = parentComposite.getParent();

								Composite pageComp = recreateContents(parentPage);

								if (pageComp != null) {
									// display
									pageComp.pack(true);
									pageComp.requestLayout();
									pageComp.redraw();
									pageComp.getShell().redraw();
								}

								// drop the old lines now that the new ones are shown
								parentComposite.dispose();
							}
						} catch (CoreException creationError) {
						}

					}
				});
			}

		}
		catch (CoreException propError){

		}

	}

}
