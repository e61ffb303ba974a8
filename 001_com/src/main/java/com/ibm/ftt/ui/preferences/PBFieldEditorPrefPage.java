/*
 * Builds a preference page from three JFace field editors (a color, a boolean flag and a file path
 * limited to three extensions) bound to the plugin's preference store. Preference keys and labels
 * are looked up from plugin resources once, when the class loads. The constructor picks the grid
 * layout and the store; the framework then calls createFieldEditors, and each editor passed to
 * addField is loaded, saved and reset by the page itself.
 */
package com.ibm.ftt.ui.preferences;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class PBFieldEditorPrefPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
	
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Software Ltd., 5724-B67, (C) Copyright Example Software Ltd. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Software Ltd.";
	/**
	 * These static lookups run at class load, so PBPlugin must be able to resolve resources by
	 * then; the stored key names are whatever text the resources return.
	 */
	public static final String COLOR_KEY = PBPlugin.getResource("%PBFieldEditorPrefPage.ColorKey");
	public static final String COLOR_KEY_Label = PBPlugin.getResource("%PBFieldEditorPrefPage.ColorKeyLabel");
	public static final String BOOLEAN_KEY = PBPlugin.getResource("%PBFieldEditorPrefPage.BooleanKey");
	public static final String BOOLEAN_KEY_Label = PBPlugin.getResource("%PBFieldEditorPrefPage.BooleanKeyLabel");
	public static final String FILE_KEY = PBPlugin.getResource("%PBFieldEditorPrefPage.FileKey");
	public static final String FILE_KEY_Label = PBPlugin.getResource("%PBFieldEditorPrefPage.FileKeyLabel");

	public PBFieldEditorPrefPage() {
		// GRID lines up each editor's label and control in shared columns.
		super(GRID);
		setDescription(PBPlugin.getResource("%PBFieldEditorPrefPage.description"));
		// The store is set here, before createFieldEditors runs, so every editor binds to the
		// plugin's store and init needs no setup.
		IPreferenceStore store = PBPlugin.getDefault().getPreferenceStore();
		setPreferenceStore(store);		
	}
	
	protected void createFieldEditors() {
			
		ColorFieldEditor cf = 
			new ColorFieldEditor(COLOR_KEY, COLOR_KEY_Label, getFieldEditorParent());
			
		BooleanFieldEditor bf =
			new BooleanFieldEditor (BOOLEAN_KEY, BOOLEAN_KEY_Label, BooleanFieldEditor.DEFAULT, getFieldEditorParent());
			
		FileFieldEditor file =
			new FileFieldEditor(FILE_KEY, FILE_KEY_Label, true, getFieldEditorParent());
		// The browse dialog filters files by these three patterns.
		String [] extensions = new String[3];
		extensions[0] = PBPlugin.getResource("%PBFieldEditorPrefPage.fileExtJar");
		extensions[1] = PBPlugin.getResource("%PBFieldEditorPrefPage.fileExtTxt");
		extensions[2] = PBPlugin.getResource("%PBFieldEditorPrefPage.fileExtZip");
		file.setFileExtensions(extensions);
		
		// Only editors added here are loaded from and written back to the store.
		addField(cf);
		
		addField(bf);
		
		addField(file);
	}

	/** (non-Javadoc)
	 * Method declared on IWorkbenchPreferencePage
	 */
	public void init(IWorkbench workbench) {
	}

}
