/*
 * Wizard page for the simple style, where a single copybook member becomes the template source.
 * createControl seeds the selector with the first preselected copybook and restricts browsing to
 * the combined copybook extensions. It also listens for changes; each change copies the selected
 * resource into the shared data and reruns validatePage. Validation reports the selector's field
 * errors first, then checks that the copybook's system matches the template PDS's system.
 */
package com.ibm.ftt.dataeditor.ui.wizards.template;

import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.composites.PDSMemberSelectionComposite;
import com.ibm.ftt.dataeditor.ui.events.IPDSMemberChangedListener;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/*
 * Description:         Page that can be used to select the copybook to be used to create a template.
 */

public class CreateTemplateSimplePage extends CreateTemplatePage implements IPDSMemberChangedListener
{
	
	/** The simple copybook selection composite. **/
	private PDSMemberSelectionComposite simpleCopybookSelector;

	protected CreateTemplateSimplePage(IStructuredSelection selection,CreateTemplateData createTemplateData) {
		super(selection,createTemplateData,"CreateTemplateSimplePage");
	}
	
	//	Called to create the Control within the Page.

	public void createControl(Composite parent) {
		
		setTitle(UiPlugin.getString("CreateTemplateSimplePage.title"));
		setMessage(UiPlugin.getString("CreateTemplateSimplePage.description"));

		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout());
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		simpleCopybookSelector = new PDSMemberSelectionComposite(container, UiPlugin.getString("CreateTemplateSimplePage.simpleLabel"));
		simpleCopybookSelector.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		simpleCopybookSelector.setBrowseExtensions(getCopybookExtensions());
		// Stored in the shared data as well as the selector, so the validation at the end of
		// createControl sees it without waiting for a change event.
		if (preselectedFirstCopybook != null) {
			createTemplateData.setSimpleCopybook(preselectedFirstCopybook);
			simpleCopybookSelector.setZOSResource(preselectedFirstCopybook);
		}
		simpleCopybookSelector.addPDSMemberChangedListener(this);

		setControl(container);
		
		validatePage();
	}
	
	public void pdsMemberChanged(Object source) {
		createTemplateData.setSimpleCopybook(simpleCopybookSelector.getZOSResource());
		validatePage();
	}

	protected void validatePage() {
		
		String message = null;
		String alert = null;
		String pdsSystemName =
			(createTemplateData.getTemplatePDS() != null) && (createTemplateData.getTemplatePDS().getSystem() != null) ?
					createTemplateData.getTemplatePDS().getSystem().getName() : null;

		if (message == null) {
			// Unlike the dynamic page, selector field problems count as errors here. The system
			// check runs only when there is no such error.
			if ((simpleCopybookSelector != null) && (!simpleCopybookSelector.isDisposed())) {
				message = simpleCopybookSelector.validateFields();
			}
			if (message == null) {
				// Skipped when the copybook, its system or the PDS system name is null. Example: a
				// PDS on system X and a copybook on system Y give the noSystemMatch error.
				if ((createTemplateData.getSimpleCopybook() != null) && (createTemplateData.getSimpleCopybook().getSystem() != null)) {
					if ((pdsSystemName != null) && (!pdsSystemName.equals(createTemplateData.getSimpleCopybook().getSystem().getName()))) {
						message = UiPlugin.getString("CreateTemplateTypePage.noSystemMatch");
					}
				}
			}
		}

		setErrorMessage(message);
		// An error blocks completion only while the SIMPLE style is selected.
		setPageComplete((message == null) || (createTemplateData.getStyle() != CreateTemplateData.SIMPLE));
		// Restores the page description, replacing any earlier warning text.
		if (alert == null) {
			setMessage(UiPlugin.getString("CreateTemplateSimplePage.description"));
		} else {
			setMessage(alert,WARNING);
		}
	}
}
