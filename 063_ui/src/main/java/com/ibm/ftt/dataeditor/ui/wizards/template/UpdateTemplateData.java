/*
 * Shared state for the update-template wizard: the chosen template resource, its loaded model, the
 * copybook entries and the compilation option settings. Every public setter stores its value and
 * then notifies each registered IUpdateTemplateDataChangedListener, passing this instance.
 * setTemplate also loads the template model, which listeners use to rebuild their own state.
 */
package com.ibm.ftt.dataeditor.ui.wizards.template;

import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.ui.utils.TemplateUtils;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.core.runtime.ListenerList;

public class UpdateTemplateData {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private IZOSResource template;
	private TemplateType templateModel;
	private AdvancedCopybookEntry[] advancedCopybookEntries;
	private ICategoryInstance storedCompilationOptions;
	private ICategoryInstance propertyGroupCompilationOptions;
	private boolean overrideStoredOptions;
	/**
	 * Notification walks the array returned by getListeners, so adding or removing a listener
	 * during a round does not disturb that round.
	 */
	private ListenerList listeners = new ListenerList();

	public UpdateTemplateData() {
	}

	/**
	 * Both the resource and its model are set before the single notification at the end, so
	 * listeners always see a matching pair.
	 */
	public void setTemplate(IZOSResource template) {
		this.template = template;
		// Any load failure clears the model so no stale template remains, and listeners are
		// still notified.
		try {
			setTemplateModel(TemplateUtils.loadTemplateReadOnly(template));
		} catch (Exception e) {
			setTemplateModel(null);
		}
		fireCreateTemplateDataChanged();
	}

	public IZOSResource getTemplate() {
		return template;
	}

	public TemplateType getTemplateModel() {
		return templateModel;
	}
	/**
	 * Private and silent, so setTemplate owns the one notification for a model change.
	 */
	private void setTemplateModel(TemplateType templateModel) {
		this.templateModel = templateModel;
	}

	public void setAdvancedCopybookEntries(AdvancedCopybookEntry[] advancedCopybookEntries) {
		this.advancedCopybookEntries = advancedCopybookEntries;
		// Fires even when the same array is set again. The copybook page relies on its model
		// identity check to stop this from looping.
		fireCreateTemplateDataChanged();
	}

	public AdvancedCopybookEntry[] getAdvancedCopybookEntries() {
		return advancedCopybookEntries;
	}

	public ICategoryInstance getStoredCompilationOptions() {
		return storedCompilationOptions;
	}

	public void setStoredCompilationOptions(ICategoryInstance storedCompilationOptions) {
		this.storedCompilationOptions = storedCompilationOptions;
		fireCreateTemplateDataChanged();
	}

	public ICategoryInstance getPropertyGroupCompilationOptions() {
		return propertyGroupCompilationOptions;
	}

	public void setPropertyGroupCompilationOptions(ICategoryInstance propertyGroupCompilationOptions) {
		this.propertyGroupCompilationOptions = propertyGroupCompilationOptions;
		fireCreateTemplateDataChanged();
	}

	public boolean isOverrideStoredOptions() {
		return overrideStoredOptions;
	}

	public void setOverrideStoredOptions(boolean overrideStoredOptions) {
		this.overrideStoredOptions = overrideStoredOptions;
		fireCreateTemplateDataChanged();
	}

	// -----------------------------------------------
	// Listeners
	// -----------------------------------------------

	public void addUpdateTemplateDataChangedListener(IUpdateTemplateDataChangedListener listener) {
		listeners.add(listener);
	}

	public void removeUpdateTemplateDataChangedListener(IUpdateTemplateDataChangedListener listener) {
		listeners.remove(listener);
	}

	private void fireCreateTemplateDataChanged() {
		for (Object o : listeners.getListeners()) {
			// Objects of another type are skipped, although only the typed add method puts entries
			// into the list.
			if (o instanceof IUpdateTemplateDataChangedListener) {
				((IUpdateTemplateDataChangedListener)o).updateTemplateDataChanged(this);
			}
		}
	}
}
