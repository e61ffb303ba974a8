package com.ibm.ftt.ui.os390editors;

import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.core.LpexView;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;

/**
 * A class contributed at the editors plug-in's "editorContributor" extension point: the z/OS editor calls it at
 * each step of its life (creation, input, view set-up, menus, adapters, save, preferences).
 */
public interface Ios390SolutionsEditorContributor {

	void initializeEditor(Os390SolutionsEditor editor);

	/**
	 * The Pre and Post methods are the two sides of the editor taking an input: one is called
	 * before it is set and the other after.
	 */
	void doPreSetInput(IEditorInput input);

	void doPostSetInput(IEditorInput input);

	void createPartControl(Composite parent);

	void initializeLpexView(LpexView lpexView);

	void updateProfile(LpexView lpexView);

	void editorContextMenuAboutToShow(IMenuManager menu);

	/** An adapter of the editor for the key, or null to leave it to the others. */
	Object getAdapter(Class key);

	void performPreSaveProcessing();

	/** The preference page of the view's node, or null. */
	IPreferencePage createViewPreferencePage(LpexView lpexView, int nodeType);

	void createViewPreferenceNodes(LpexSourceViewer lpexSourceViewer);
}
