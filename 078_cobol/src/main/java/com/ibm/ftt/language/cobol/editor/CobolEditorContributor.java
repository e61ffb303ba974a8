/*
 * Hooks COBOL behaviour into the System z LPEX editor through the contributor interface, where
 * almost every callback is an empty no-op. initializeEditor records the editor. updateProfile
 * later hands that editor to the view's parser. It then copies the COBOL plug-in's preferences
 * into parser properties and one view command. For the parser to get a non-null editor,
 * initializeEditor has to run before updateProfile.
 */
package com.ibm.ftt.language.cobol.editor;

import com.ibm.ftt.language.cobol.core.CobolLanguagePlugin;
import com.ibm.ftt.language.cobol.lpex.CobolCopySynonymParser;
import com.ibm.ftt.lpex.systemz.ISystemzLpexContributor;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexView;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;

public class CobolEditorContributor implements ISystemzLpexContributor {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Editor captured by initializeEditor and null until then; getEditor returns it as is, and
	 * updateProfile passes it to the parser.
	 */
	private LpexTextEditor _editor;

	/* (non-Javadoc)
	 * @see com.ibm.ftt.lpex.systemz.ISystemzLpexContributor#getEditor()
	 */
	public LpexTextEditor getEditor() {
		return _editor;
	}

	public void createPartControl(Composite parent) {

	}

	public void createViewPreferenceNodes(LpexSourceViewer lpexSourceViewer) {

	}

	public IPreferencePage createViewPreferencePage(LpexView lpexView, int preferenceDialog) {
		return null;
	}

	public void doPostSetInput(IEditorInput input) throws CoreException {

	}

	public void doPreSetInput(IEditorInput input) throws CoreException {

	}

	public void editorContextMenuAboutToShow(IMenuManager menu) {

	}

	/**
	 * Offers no adapters, so every adapter request gets null.
	 */
	public Object getAdapter(Class adapter) {
		return null;
	}

	public void initializeEditor(SystemzLpex editor) {
		_editor = editor;
	}

	public void initializeLpexView(LpexView lpexView) {

	}

	public void performPreSaveProcessing() {

	}

	/**
	 * Acts only when the view's parser is a CobolCopySynonymParser; with any other parser, or a
	 * null one, the profile update leaves the view untouched.
	 */
	public void updateProfile(LpexView lpexView) {
		
		LpexCommonParser p = lpexView.parser();
		
		if (p instanceof CobolCopySynonymParser) {
			
			((CobolCopySynonymParser)p).setEditor(_editor);
		
			IPreferenceStore store = CobolLanguagePlugin.getDefault().getPreferenceStore();

			// The fields preference picks a view.fields value: "abr" and "br" each pick a fixed
			// column list, and the none key clears it. Any other value leaves the property as it
			// was. The mode is still set to override in every case.
			String fields = store.getString("com.ibm.ftt.language.cobol.fields");
			
			if (fields != null) {
			
				// set the field setting
				if (fields.equals("abr")) 
					p.setProperty("view.fields", "1 7 73 81");
				else if (fields.equals("br")) 
					p.setProperty("view.fields", "1 73 81");
				else if (fields.equals("com.ibm.ftt.language.cobol.none")) 
					p.setProperty("view.fields", "");		
				p.setProperty("view.fields.mode", "override");
			}
			
			// The four editing preferences are copied unchanged into matching view.cobol
			// properties. IPreferenceStore.getString returns an empty string rather than null for
			// an unset key, so the guards pass and an empty value is written.
			String enter = store.getString("com.ibm.ftt.language.cobol.enter");
			
			String split = store.getString("com.ibm.ftt.language.cobol.split");
			
			String paste = store.getString("com.ibm.ftt.language.cobol.paste");
			
			String join = store.getString("com.ibm.ftt.language.cobol.join");

			if (enter != null)
				p.setProperty("view.cobol.enter", enter);
			if (split != null)
				p.setProperty("view.cobol.split", split);
			if (paste != null)
				p.setProperty("view.cobol.paste", paste);
			if (join != null)
				p.setProperty("view.cobol.join", join);
			
			// getBoolean yields false for an unset key, so by default real column numbers are
			// turned off; the setting goes to the view as an LPEX command, not as a parser
			// property.
			boolean realColumnNumbers = store.getBoolean("com.ibm.ftt.language.cobol.realColumnNumbers");
			lpexView.doCommand("set realColumnNumbers " + (realColumnNumbers? "on" : "off"));
		}
	}

	public void widgetContentsSet(LpexView lpexView) {

	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.lpex.systemz.ISystemzLpexContributor#getFileResource(org.eclipse.core.resources.IFile)
	 */
	public IAdaptable getFileResource(IFile file) {
		return null;
	}

	public void dispose() {
	}

}
