package com.ibm.ftt.dataeditor.ui.views.template.properties;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * Tabbed property page that keeps its contributor reachable through getContributor.
 */
public class TemplatePropertySheetPage extends TabbedPropertySheetPage {
	
	private ITabbedPropertySheetPageContributor contributor;

	public TemplatePropertySheetPage(ITabbedPropertySheetPageContributor tabbedPropertySheetPageContributor) {
		super(tabbedPropertySheetPageContributor);
		this.contributor = tabbedPropertySheetPageContributor;
	}
	
	public ITabbedPropertySheetPageContributor getContributor() {
		return this.contributor;
	}

    /**
     * Used to ensure that selections do not get propagated while the page
     * control has not been created yet or is already disposed.
     */
    public void selectionChanged(IWorkbenchPart part, ISelection selection) {
        // Forwarding to the superclass without a live control would touch widgets that do not
        // exist or are disposed.
        if (getControl() != null && !getControl().isDisposed())
            super.selectionChanged(part, selection);
    }

}
