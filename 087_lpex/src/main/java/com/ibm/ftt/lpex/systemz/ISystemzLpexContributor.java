package com.ibm.ftt.lpex.systemz;

import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.core.LpexView;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;

/**
 * Hooks through which language contributors take part in the editor's lifecycle, menus,
 * preferences, input changes and saving.
 */
public interface ISystemzLpexContributor {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " + //$NON-NLS-1$
		"Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Interface method.  Performs any cleanup that might be required.
	 */
    public void dispose();

	/**
	 * Interface method.  Creates a wrapper that contains the contents of the editor in the top and the error view in the bottom.
	 * @param parent
	 */
    public void createPartControl(Composite parent);

    /**
     * Interface method.  Creates any LpexViews the contributor handles.
     * @param editor The new LpexTextEditor created
     */
    public void initializeEditor(SystemzLpex editor);

    /**
     * Interface method.  Initializes any LPEX parameters and macros the contributor handles.
     * @param view The new LpexView created
     */
    public void initializeLpexView(LpexView view);


    /**
     * Interface method.  This method is an opportunity to perform additional synchronous operations to initialize the LpexView object.
     * @param view
     */
    public void widgetContentsSet(LpexView view);

    /**
     * Maps a workspace file to the adaptable resource the contributor uses for it.
     */
    public IAdaptable getFileResource(IFile file);
    

    /**
     * Interface method.  Adds actions to the content menu when it is displayed.
     * @param manager
     */
    public void editorContextMenuAboutToShow(IMenuManager manager);

    /**
     * Interface method.  Creates any pages for the preference pane.
     * @param view
     * @param lpexViewIndex
     * @return
     */
    public IPreferencePage createViewPreferencePage(LpexView view, int lpexViewIndex);

    /**
     * Interface method.  Creates any preference nodes the contributor handles.
     * @param textViewer
     */
    public void createViewPreferenceNodes(LpexSourceViewer textViewer);

    /**
     * Interface method.  Updates the profile for the LpexView specified
     * @param view
     */
    public void updateProfile(LpexView view);

    /**
     * Interface method.  Handle any AdapterFactories requested by the PropertySheet view
     * @param adapter
     * @return
     */
    public Object getAdapter(Class adapter);

    /**
     * Interface method.  Allows the contributor to verify (and possibly cause to fail) operations pertaining to
     * changing the contents of the view that displays the parsed file.
     * @param input
     * @throws CoreException
     */
    public void doPreSetInput(IEditorInput input) throws CoreException;

    /**
     * Interface method.  Allows the contributor to verify (and possibly cause to fail) operations pertaining to
     * changing the contents of the view that displays the parsed file.
     * @param input
     * @throws CoreException
     */
    public void doPostSetInput(IEditorInput input) throws CoreException;

    /**
     * Interface method.  Allows the contributor to do special handling on the
     * source in the LpexView prior to saving the file.
     */
    public void performPreSaveProcessing();
}
