package com.ibm.ftt.language.pli.core;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in of the PL/I language (com.ibm.ftt.language.pli); it keeps the states of the PL/I outline's actions.
 */
public class PliLanguagePlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = IPliLanguageConstants.PLUGIN_ID;

	private static PliLanguagePlugin plugin;

	public PliLanguagePlugin() {
		super();
		plugin = this;
	}

	/** Seeds the PL/I parser preferences (margin lines) that the editor's parser and commands read. */
	public void start(org.osgi.framework.BundleContext context) throws Exception {
		super.start(context);
		com.ibm.ftt.language.pli.preferences.PliParserPreferencePage.initDefaults(getPreferenceStore());
	}

	public static PliLanguagePlugin getDefault() {
		return plugin;
	}

	/** The preferences keeping the outline actions' states; linking with the editor and hiding empty BEGIN blocks are on by default. */
	private IPreferenceStore outlineStates() {
		// setDefault runs on every read and write but changes only the default, never a stored
		// value, so an unstored key reads as its default state.
		IPreferenceStore store = getPreferenceStore();
		store.setDefault(IPliLanguageConstants.LINK_WITH_EDITOR_MENUBAR_ACTION_NAME, IPliLanguageConstants.LINK_WITH_EDITOR_MENUBAR_ACTION_DEFAULT_STATE);
		store.setDefault(IPliLanguageConstants.HIDE_BEGINS_WITH_NO_CHILDREN_ACTION_NAME, IPliLanguageConstants.HIDE_BEGINS_WITH_NO_CHILDREN_ACTION_DEFAULT_STATE);
		return store;
	}

	public boolean isAscendingSortActionChecked() {
		// The sort and hide toolbar keys get no default here, so they read false until stored.
		return outlineStates().getBoolean(IPliLanguageConstants.ASCENDING_SORT_TOOLBAR_ACTION_NAME);
	}

	public void setAscendingSortActionState(boolean checked) {
		outlineStates().setValue(IPliLanguageConstants.ASCENDING_SORT_TOOLBAR_ACTION_NAME, checked);
	}

	public boolean isHideDataItemsActionChecked() {
		return outlineStates().getBoolean(IPliLanguageConstants.HIDE_DATA_ITEMS_TOOLBAR_ACTION_NAME);
	}

	public void setHideDataItemsActionState(boolean checked) {
		outlineStates().setValue(IPliLanguageConstants.HIDE_DATA_ITEMS_TOOLBAR_ACTION_NAME, checked);
	}

	public boolean isHideLabelsActionChecked() {
		return outlineStates().getBoolean(IPliLanguageConstants.HIDE_LABELS_TOOLBAR_ACTION_NAME);
	}

	public void setHideLabelsActionState(boolean checked) {
		outlineStates().setValue(IPliLanguageConstants.HIDE_LABELS_TOOLBAR_ACTION_NAME, checked);
	}

	public boolean isHideOnUnitsActionChecked() {
		return outlineStates().getBoolean(IPliLanguageConstants.HIDE_ON_UNITS_TOOLBAR_ACTION_NAME);
	}

	public void setHideOnUnitsActionState(boolean checked) {
		outlineStates().setValue(IPliLanguageConstants.HIDE_ON_UNITS_TOOLBAR_ACTION_NAME, checked);
	}

	public boolean isHideIncludesActionChecked() {
		return outlineStates().getBoolean(IPliLanguageConstants.HIDE_INCLUDES_TOOLBAR_ACTION_NAME);
	}

	public void setHideIncludesActionState(boolean checked) {
		outlineStates().setValue(IPliLanguageConstants.HIDE_INCLUDES_TOOLBAR_ACTION_NAME, checked);
	}

	public boolean isHideBeginsWithNoChildrenActionChecked() {
		return outlineStates().getBoolean(IPliLanguageConstants.HIDE_BEGINS_WITH_NO_CHILDREN_ACTION_NAME);
	}

	public void setHideBeginsWithNoChildrenActionState(boolean checked) {
		outlineStates().setValue(IPliLanguageConstants.HIDE_BEGINS_WITH_NO_CHILDREN_ACTION_NAME, checked);
	}

	public boolean isLinkWithEditorMenuChecked() {
		return outlineStates().getBoolean(IPliLanguageConstants.LINK_WITH_EDITOR_MENUBAR_ACTION_NAME);
	}

	public void setLinkWithEditorMenuState(boolean checked) {
		outlineStates().setValue(IPliLanguageConstants.LINK_WITH_EDITOR_MENUBAR_ACTION_NAME, checked);
	}
}
