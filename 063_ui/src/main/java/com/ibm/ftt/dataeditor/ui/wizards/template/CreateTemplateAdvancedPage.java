/*
 * Wizard page for the advanced style, where several copybooks feed one template. createControl
 * seeds a selection composite and the shared CreateTemplateData with one entry per preselected
 * copybook, then listens to the composite. Each change copies the composite's entries into the
 * shared data and reruns validatePage. validatePage flags an empty entry list, or a copybook whose
 * system differs from the template PDS's system.
 */
package com.ibm.ftt.dataeditor.ui.wizards.template;

import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.composites.template.CopybookAdvancedSelectComposite;
import com.ibm.ftt.dataeditor.ui.events.template.IAdvancedCopybookSelectionChangedListener;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/*
 * Description:         Page that can be used to associate multiple copybooks with a template (advanced usage).
 */
public class CreateTemplateAdvancedPage extends CreateTemplatePage implements IAdvancedCopybookSelectionChangedListener
{

	private CopybookAdvancedSelectComposite advancedSelector;
	
	protected CreateTemplateAdvancedPage(IStructuredSelection selection,CreateTemplateData createTemplateData) {
		super(selection,createTemplateData,"CreateTemplateAdvancedPage");
	}
	
	//	Called to create the Control within the Page.

	public void createControl(Composite parent) {
		
		setTitle(UiPlugin.getString("CreateTemplateAdvancedPage.title"));
		setMessage(UiPlugin.getString("CreateTemplateAdvancedPage.description"));

		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout());
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		advancedSelector = new CopybookAdvancedSelectComposite(container);
		advancedSelector.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Runs only when the selection yielded copybooks. Each gets a bare entry holding just the
		// resource. The entries go into the shared data as well as the composite, so the
		// validatePage call at the end of createControl already sees them.
		if ((preselectedCopybooks != null) && (preselectedCopybooks.size() > 0)) {
			AdvancedCopybookEntry[] selected = new AdvancedCopybookEntry[preselectedCopybooks.size()];
			for(int i = 0;i < preselectedCopybooks.size();i++) {
				IZOSResource res = preselectedCopybooks.get(i);
				AdvancedCopybookEntry entry = new AdvancedCopybookEntry();
				entry.copybook = res;
				selected[i] = entry;
			}
			createTemplateData.setAdvancedCopybookEntries(selected);
			advancedSelector.setCopybookEntries(selected);
		}
		// Registered after the initial entries are set; later edits reach the shared data through
		// advancedCopybookSelectionChanged.
		advancedSelector.addAdvancedCopybookSelectionChangedListener(this);

		setControl(container);
		
		validatePage();
	}
	
	protected void validatePage() {
		
		String message = null;
		String alert = null;
		// System name of the template PDS, or null when no PDS or no system is known; a null name
		// skips the per-copybook system comparison.
		String pdsSystemName = (createTemplateData.getTemplatePDS() != null) && (createTemplateData.getTemplatePDS().getSystem() != null) ? createTemplateData.getTemplatePDS().getSystem().getName() : null;
		
		if (message == null) {
			AdvancedCopybookEntry[] entries = createTemplateData.getAdvancedCopybookEntries();
			if ((entries == null) || (entries.length == 0)) {
				message = UiPlugin.getString("CreateTemplateAdvancedPage.noCopybooks");
			} else if (pdsSystemName != null) {
				for(AdvancedCopybookEntry entry : entries) {
					// Entries whose copybook or copybook system is null are not compared. Example:
					// a PDS on system X and a copybook on system Y set the noSystemMatch error.
					if ((entry.copybook != null) && (entry.copybook != null) && (entry.copybook.getSystem() != null) && (!pdsSystemName.equals(entry.copybook.getSystem().getName()))) {
						message = UiPlugin.getString("CreateTemplateTypePage.noSystemMatch");
					}
				}
			}
		}
		
		setErrorMessage(message);
		// An error blocks completion only while the ADVANCED style is selected, so this page does
		// not hold up a wizard run using another style.
		setPageComplete((message == null) || (createTemplateData.getStyle() != CreateTemplateData.ADVANCED));
		if (alert == null) {
			setMessage(UiPlugin.getString("CreateTemplateAdvancedPage.description"));
		} else {
			setMessage(alert,WARNING);
		}
	}

	/**
	 * Callback from the composite. It replaces the whole entry array in the shared data, which
	 * notifies its listeners, and then revalidates.
	 */
	public void advancedCopybookSelectionChanged(Object source) {
		createTemplateData.setAdvancedCopybookEntries(advancedSelector.getCopybookEntries());
		validatePage();
	}
	

}
