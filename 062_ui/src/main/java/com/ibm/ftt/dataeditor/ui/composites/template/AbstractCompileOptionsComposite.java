package com.ibm.ftt.dataeditor.ui.composites.template;

import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.ui.properties.formpages.core.FormToolkitHelper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Section;

/**
 * The compile options of a template build for one language, read from and written to a property group instance;
 * its sections are groups in a wizard page or form sections in a form page.
 */
public abstract class AbstractCompileOptionsComposite extends Composite {
	protected InstanceHelper instanceHelper;
	protected FormToolkitHelper toolkitHelper;
	protected boolean useGroups;

	public AbstractCompileOptionsComposite(Composite parent, InstanceHelper instanceHelper, FormToolkitHelper toolkitHelper, boolean useGroups) {
		super(parent, SWT.NONE);
		this.instanceHelper = instanceHelper;
		this.toolkitHelper = toolkitHelper;
		this.useGroups = useGroups;
	}

	/** A titled section of the composite; the caller lays out and fills the composite returned. */
	protected Composite createSection(Composite parent, String title) {
		if (useGroups) {
			// The group is returned without layout data, so the caller sets it; only the form
			// section gets FILL_BOTH.
			Group group = new Group(parent, SWT.NONE);
			group.setText(title);
			return group;
		}
		Section section = toolkitHelper.createSection(parent, ExpandableComposite.TITLE_BAR);
		section.setText(title);
		section.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Content goes into the section's client, not the section itself.
		return (Composite) section.getClient();
	}
}
