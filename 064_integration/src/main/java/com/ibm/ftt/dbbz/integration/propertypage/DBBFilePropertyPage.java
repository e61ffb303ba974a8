/*
 * Shows, read-only, a fixed list of persistent properties for a selected file. It first shows a
 * bordered box with the same properties as stored on the file's project, then a three-column grid
 * of the file's own values. Each file value that is set has a Clear button, which nulls the
 * property and rebuilds the file grid in place. Project values have no button. Unset properties
 * show a single spanning message instead.
 */
package com.ibm.ftt.dbbz.integration.propertypage;

import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzWidgetUtil;
import com.ibm.ftt.properties.IDBBzUserBuildConstants;

import org.eclipse.core.resources.IFile;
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
 * saved with a particular resource
 *
 */
public class DBBFilePropertyPage extends PropertyPage implements IWorkbenchPropertyPage {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020, 2024 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	@Override
	protected Control createContents(Composite parent) {
		Composite comp = recreateContents(parent);

		return comp;
	}

	/**
	 * The page is a single column that stacks the project box above the file grid; one
	 * QualifiedName list feeds both, so a name added here appears at both levels.
	 */
	protected Composite recreateContents(Composite parent) {
		Composite page = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout(1, false);
		page.setLayout(layout);
		createPerstentPropertyLines(page, IDBBzUserBuildConstants.ADDITIONAL_PARAMS_PREFERENCES, IDBBzUserBuildConstants.BUILD_SANDBOX_QNAME, IDBBzUserBuildConstants.COMMAND_TABLE_QNAME, IDBBzUserBuildConstants.GROOVY_PARMS_QNAME,
									IDBBzUserBuildConstants.IS_LOCAL_BUILD_SCRIPT_QNAME, IDBBzUserBuildConstants.LOCAL_BUILD_SCRIPT_QNAME, IDBBzUserBuildConstants.REMOTE_BUILD_SCRIPT_QNAME, IDBBzUserBuildConstants.RESOURCE_PREFIX_QNAME, IDBBzUserBuildConstants.TEAM_PREFIX_QNAME,
									IDBBzUserBuildConstants.USER_BUILD_ATTRIBUTES_OPTION_PREFERENCES, IDBBzUserBuildConstants.USER_BUILD_ENCODING_ISREMOTE, IDBBzUserBuildConstants.USER_BUILD_ENCODING_PREFERENCES, IDBBzUserBuildConstants.USER_BUILD_LAST_SELECTION_NUM_SEGMENTS_QNAME,
									IDBBzUserBuildConstants.USER_BUILD_LAST_SELECTION_QNAME, IDBBzUserBuildConstants.USER_BUILD_LOG_FILE_NAME, IDBBzUserBuildConstants.USER_BUILD_LOG_FILE_NAME_PREFERENCES, IDBBzUserBuildConstants.USER_BUILD_OVERWRITE_PREFERENCES,
									IDBBzUserBuildConstants.USER_BUILD_TIMEOUT_PREFERENCES, IDBBzUserBuildConstants.WORK_FOLDER_NAME_PREFERENCE, IDBBzUserBuildConstants.ZOS_CONNECTION_QNAME);
		return page;
	}

	protected void createPerstentPropertyLines(Composite page, QualifiedName... qualifiedNames) {
		IAdaptable element = getElement();
		// If the page's element does not adapt to IFile, the method returns and the page stays
		// empty.
		IFile res = (element == null) ? null : element.getAdapter(IFile.class);

		if (qualifiedNames == null || res == null) {
			return;
		}

		if(res.isAccessible()) {
			IProject project = res.getProject();
			if (project != null) {

				//Display project properties for this file
				Label lbl = DBBzWidgetUtil.createLabel(page, Messages.DBBPropertyPage_ProjectLabel);
				GridData gd = new GridData(GridData.FILL_HORIZONTAL);
				// The small width hint keeps the label from widening the page to fit its text,
				// while FILL_HORIZONTAL still stretches it across the column.
				gd.widthHint = 25;
				gd.horizontalSpan = 1;
				lbl.setLayoutData(gd);

				Composite projectLinesParent = new Composite(page, SWT.BORDER);
				
				// The three columns fit the project lines: a name label, then a value field
				// spanning two columns, because project lines get no Clear button (1 + 2 = 3).
				GridLayout projectLinesLayout = new GridLayout(3, false);
				projectLinesParent.setLayout(projectLinesLayout);

				gd = new GridData(SWT.FILL, SWT.FILL, false, false);
				gd.horizontalIndent = 25; 
				projectLinesParent.setLayoutData(gd);
			
				for(QualifiedName qname : qualifiedNames) {
					//Create the project lines.
					showPerstentPropertyLine(projectLinesParent, project, qname);
				}
				
				// update display
				projectLinesParent.pack(true);
				// Packing and requesting layout after all the lines exist sizes the box to its new
				// children.
				projectLinesParent.requestLayout();
				projectLinesParent.redraw();
			}
			
			//Display the file properties
			recreateFileContents(page, res, qualifiedNames);
		}
	}

	/**
	 * Appends a new three-column grid of the file's own properties to parentPage. It runs once
	 * when the page is built and again after each Clear, so each call adds another grid that the
	 * caller must dispose when it replaces an old one.
	 */
	private Composite recreateFileContents(Composite parentPage, final IFile res, QualifiedName ...qualifiedNames) {
		Composite pageComp = new Composite(parentPage, SWT.NULL);
		pageComp.setLayout(new GridLayout(3, false));
		pageComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		//Create the lines
		for(final QualifiedName qname : qualifiedNames) {
			//Create the file lines.
			createPerstentPropertyLine(pageComp, res, qname, qualifiedNames);
		}

		pageComp.pack(true);
		pageComp.requestLayout();
		pageComp.redraw();

		return pageComp;
	}

	private void createPerstentPropertyLine(final Composite parentComposite, final IFile res, final QualifiedName qname, final QualifiedName ...qualifiedNames) {
		// A CoreException while reading a value adds no cells for that name, so the grid has one
		// line fewer.
		try {
			// The display name joins qualifier and local name, so qualifier "a.b" with local name
			// "X" shows as "a.b#X".
			String qualifiedName = qname.getQualifier() + "#" + qname.getLocalName(); //$NON-NLS-1$
			String propValue = res.getPersistentProperty(qname);

			if (propValue == null) {
				Label namePropertyLabel = DBBzWidgetUtil.createLabel(parentComposite, Messages.bind(Messages.DBBPropertyPage_NoFileProperty, qualifiedName));
				GridData gd = new GridData(GridData.FILL_HORIZONTAL);
				gd.widthHint = 25;
				// An unset property fills a whole row: a span of 3 covers the label, value and
				// button columns, so the next property starts on a new row.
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
				// The value takes one column because the Clear button takes the third.
				gd.horizontalSpan = 1;
				valuePropertyTextText.setLayoutData(gd);
				valuePropertyTextText.setText(propValue);
				// The field is both non-editable and disabled, so on this page the value can only
				// be changed through Clear.
				valuePropertyTextText.setEditable(false);
				valuePropertyTextText.setEnabled(false);
		
				// allow this persistent property to be subsequently removed...
				Button removePropertyButton = DBBzWidgetUtil.createPushButton(parentComposite, Messages.DBBPropertyPage_ClearButton);
				removePropertyButton.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						super.widgetSelected(e);
		
						// If removing the property throws CoreException, nothing is rebuilt and
						// the line keeps showing the old value.
						try {
							// remove this persistent property
							res.setPersistentProperty(qname, null);
		
							// A new grid is built under the same page from the stored values, so
							// the cleared name now shows its unset message. The old grid is
							// disposed only after the new one is laid out; because the file grid
							// is the page's last child, the new grid takes its place.
							if (parentComposite != null) {
								Composite parentPage = parentComposite.getParent();
								
								//Recreate the file contents
								Composite pageComp = recreateFileContents(parentPage, res, qualifiedNames);
		
								
								// display
								pageComp.pack(true);
								pageComp.requestLayout();
								pageComp.redraw();
								pageComp.getShell().redraw();
		
								// drop the old lines now that the new ones are shown
								parentComposite.dispose();
							}
						} catch (CoreException creationError) {
							// unused error
						}
		
					}
				});
			}

		}
		catch (CoreException propError){
			//unused exception
		}

	}

	/**
	 * Adds one read-only project line: a label and a value field spanning two columns, or a
	 * three-column message if the project has no value. There is no Clear button, so project
	 * values cannot be removed from a file's page.
	 */
	private void showPerstentPropertyLine(Composite projectLinesParent, IProject project, QualifiedName qname) {
		try {
			String qualifiedName = qname.getQualifier() + "#" + qname.getLocalName(); //$NON-NLS-1$
			String propValue = project.getPersistentProperty(qname);

			if (propValue == null) {
				Label namePropertyLabel = DBBzWidgetUtil.createLabel(projectLinesParent, Messages.bind(Messages.DBBPropertyPage_NoProjectProperty, qualifiedName));
				GridData gd = new GridData(GridData.FILL_HORIZONTAL);
				gd.widthHint = 25;
				gd.horizontalSpan = 3;
				namePropertyLabel.setLayoutData(gd);
			}
			else {
				Label namePropertyLabel = new Label(projectLinesParent, SWT.NONE);
				GridData layoutData = new GridData();
				namePropertyLabel.setLayoutData(layoutData);
		
				namePropertyLabel.setText(qualifiedName);
		
				final Text valuePropertyTextText = new Text(projectLinesParent, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI | SWT.WRAP);
				GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
				gd.widthHint = 10;
				gd.horizontalAlignment = GridData.FILL;
				gd.horizontalSpan = 2;
				valuePropertyTextText.setLayoutData(gd);
				valuePropertyTextText.setText(propValue);
		
				// make read-only, i.e. disabled, so can't be edited here
				valuePropertyTextText.setEditable(false);
				valuePropertyTextText.setEnabled(false);
			}
		}
		catch (CoreException propError){
			//unused exception
		}

	}

}
