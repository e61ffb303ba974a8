/*
 * Open-declaration action for the remote makefile editor. When run, it first asks an
 * include-opening action for the same editor to refresh its enabled state and, if it is enabled,
 * delegates to it and stops; otherwise it reads the selection from getSelectedStringFromEditor and
 * returns if that is null. Providers can be looked up by context type through
 * ExtensionPointManager.
 */
package com.ibm.ftt.cdz.core.editor.make;

import com.ibm.cdz.remote.core.ExtensionPointManager;
import com.ibm.cdz.remote.core.extensionpoints.api.IOpenDeclOrDefProvider;

import org.eclipse.cdt.internal.ui.search.actions.SelectionParseAction;
import org.eclipse.jface.text.ITextSelection;

/**
 * Open declaration action for remote makefile editor.
 *
 */

public class RemoteMakefileOpenDeclarationAction extends SelectionParseAction {
	
	public static final String ACTION_NAME = "openDeclaration";  //$NON-NLS-1$
    
    private ITextSelection _selectedString = null;
    private RemoteMakefileEditor _editor;
    private RemoteMakefileOpenIncludeEditorAction _includeAction = null;

    public RemoteMakefileOpenDeclarationAction(RemoteMakefileEditor editor) {
        super();
        _editor = editor;
        // The include action is created once here and stays bound to the editor passed to this
        // constructor.
        _includeAction = new RemoteMakefileOpenIncludeEditorAction(editor);
    }

    public IOpenDeclOrDefProvider getDefaultOpenDeclOrDefProvider(String defaultContextType) {
		return ExtensionPointManager.getInstance().getOpenDeclOrDefProvider(defaultContextType);
	} 

    public void run() {
    	// an include statement under the cursor is opened instead
    	_includeAction.refreshEnabled();
    	if (_includeAction.isEnabled()) {
    		_includeAction.run();
    		return;
    	}
    	
        ITextSelection selection = getSelectedStringFromEditor();
        if (selection == null) 
            return;
    }
  
    protected ITextSelection getSelectedStringFromEditor() {
    	return _selectedString;
    }

    public void setEditor(RemoteMakefileEditor editor) {
    	_editor = editor;
    }

}
