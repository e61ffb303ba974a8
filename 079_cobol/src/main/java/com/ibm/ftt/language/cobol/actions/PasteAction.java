/*
 * Replaces the editor's Ctrl+V handling with an action that, when the paste preference is
 * "COBOL_AWARE", clears the view's fields setting around the default paste and restores it
 * afterwards; any other preference value runs the default paste as is. defineAction registers an
 * instance under ACTION_NAME, binds c-v to it and, when the parser is a CobolCopySynonymParser
 * with an editor, also installs it as that editor's PASTE action. run and runWithEvent pick the
 * active view and use doAction when the LPEX action is available there, otherwise fall back to the
 * wrapped JFace paste action. Every other IAction method forwards to that wrapped action,
 * answering null, false or 0 when it is absent.
 */
package com.ibm.ftt.language.cobol.actions;

import com.ibm.ftt.language.cobol.core.CobolLanguagePlugin;
import com.ibm.ftt.language.cobol.lpex.CobolCopySynonymParser;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexParser;
import com.ibm.lpex.core.LpexView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;
import org.eclipse.ui.texteditor.IUpdate;

/**
 * Paste action bound to Ctrl+V in the editor. Depending on a preference value,
 * the paste is done with the fields setting temporarily cleared. Otherwise it
 * delegates to the default paste action.
 */
public class PasteAction implements LpexAction, IAction, IUpdate {
	
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public static final String RESPECT_MARGINS = "RESPECT_MARGINS"; //$NON-NLS-1$
	public static final String DEFAULT_STR = "DEFAULT"; //$NON-NLS-1$
	public static final String IGNORE_MARGINS_STR = "IGNORE_MARGINS"; //$NON-NLS-1$
	
	public static final String ACTION_NAME = "hlasm_paste"; //$NON-NLS-1$
	/**
	 * Name of the LPEX action this one stands in for; it is turned into an id through actionId on
	 * every call, so both availability and execution use the given view's current definition of
	 * that name.
	 */
	private String _oldAction;
	private LpexDocumentLocation _bottom, _top;
	private boolean _isAtBeginning;
	/**
	 * Wrapped JFace paste action that receives every IAction property call and the fallback run;
	 * may be null, in which case getters return null, false or 0 and setters and listener calls do
	 * nothing.
	 */
	private IAction _pasteAction;
	/**
	 * View passed at construction; getActiveView starts from its parser to reach the editor's
	 * active view and returns this view when no such editor is found.
	 */
	private LpexView _lpexView;

	public PasteAction(LpexView lpexView, String oldAction, IAction pasteAction) {
		_oldAction = oldAction;
		_pasteAction = pasteAction;
		_lpexView = lpexView;
	}

	/**
	 * True only when the default action named by _oldAction can run in the given view; run and
	 * runWithEvent use this to choose between doAction and the wrapped paste action.
	 */
	public boolean available(LpexView lpexView) {
		int action = lpexView.actionId(_oldAction);
		return lpexView.defaultActionAvailable(action);
	}
	/**
	 * The preference is read on every call, so a changed setting applies to the next paste without
	 * redefining the action. Undo checks before and after the paste keep earlier edits and the
	 * pasted text as separate undo steps.
	 */
	public void doAction(LpexView lpexView) {
		IPreferenceStore preferenceStore = CobolLanguagePlugin.getDefault().getPreferenceStore();
		String preferenceValue = preferenceStore.getString("com.ibm.ftt.language.cobol.paste"); //$NON-NLS-1$
		int action = lpexView.actionId(_oldAction);
		_top = null;
		_bottom = null;
		lpexView.doDefaultCommand("undo check"); //$NON-NLS-1$
		
		if (preferenceValue.equals("COBOL_AWARE")) { //$NON-NLS-1$
			// Record current fields setting
			String currentfields = lpexView.query("fields");  //$NON-NLS-1$
			// Use the whole screen length
			lpexView.doDefaultCommand("set fields");  //$NON-NLS-1$
			// Paste 
			lpexView.doDefaultAction(action);
			// Restore original fields setting
			lpexView.doDefaultCommand("set fields "+currentfields);  //$NON-NLS-1$
			resetSelection(lpexView);
		} else {
			lpexView.doDefaultAction(action);
		}
		// Reparses after the paste so parser styles cover the inserted text, then redraws the
		// view; the parse comes first so the refresh already shows the updated styles.
		lpexView.doDefaultCommand("parse"); //$NON-NLS-1$
	    lpexView.doDefaultCommand("screenShow view"); //$NON-NLS-1$
	    lpexView.doDefaultCommand("undo check"); //$NON-NLS-1$
	}

	private void resetSelection(LpexView lpexView) {
		if (_top == null || _bottom == null)
			return;
		LpexDocumentLocation location = lpexView.documentLocation();
		if (_isAtBeginning) {
			lpexView.jump(location);
			int position = _bottom.position;
			if (_bottom.element == _top.element){
				position = location.position + _bottom.position - _top.position;
			}
			LpexDocumentLocation endLocation = new LpexDocumentLocation(location.element + _bottom.element - _top.element, position);
			lpexView.doDefaultCommand(endLocation, "block set stream"); //$NON-NLS-1$
			lpexView.doDefaultCommand(location, "block set"); //$NON-NLS-1$
		} else {
			lpexView.jump(_bottom);
			lpexView.doDefaultCommand(_top, "block set stream"); //$NON-NLS-1$
			lpexView.doDefaultCommand(_bottom, "block set"); //$NON-NLS-1$
		}
	}

	/**
	 * Defines the action before binding c-v so the key binding names an action that already exists
	 * in the view. The editor's PASTE slot is replaced only when the parser is a
	 * CobolCopySynonymParser with a non-null editor; otherwise only the keyboard binding changes.
	 */
	public static void defineAction(PasteAction paste, LpexView lpexView) {
		lpexView.defineAction(ACTION_NAME, paste);
		lpexView.doDefaultCommand("set keyAction.c-v " + ACTION_NAME); //$NON-NLS-1$
		
		LpexParser parser = lpexView.parser();
		if (parser instanceof CobolCopySynonymParser) {
			LpexTextEditor editor = ((CobolCopySynonymParser) parser).getEditor();
			if (editor != null) {
				editor.setAction(ITextEditorActionConstants.PASTE, paste);
			}
		}
	}

	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		if (_pasteAction != null)
			_pasteAction.addPropertyChangeListener(listener);
	}

	/**
	 * Returns 0 when there is no wrapped action; the other getters below follow the same pattern
	 * with null or false.
	 */
	public int getAccelerator() {
		if (_pasteAction != null) {
			return _pasteAction.getAccelerator();
		}
		return 0;
	}

	public String getActionDefinitionId() {
		if (_pasteAction != null) {
			return _pasteAction.getActionDefinitionId();
		}
		return null;
	}

	public String getDescription() {
		if (_pasteAction != null) {
			return _pasteAction.getDescription();
		}
		return null;
	}

	public ImageDescriptor getDisabledImageDescriptor() {
		if (_pasteAction != null) {
			return _pasteAction.getDisabledImageDescriptor();
		}
		return null;
	}

	public HelpListener getHelpListener() {
		if (_pasteAction != null) {
			return _pasteAction.getHelpListener();
		}
		return null;
	}

	public ImageDescriptor getHoverImageDescriptor() {
		if (_pasteAction != null) {
			return _pasteAction.getHoverImageDescriptor();
		}
		return null;
	}

	public String getId() {
		if (_pasteAction != null) {
			return _pasteAction.getId();
		}
		return null;
	}

	public ImageDescriptor getImageDescriptor() {
		if (_pasteAction != null) {
			return _pasteAction.getImageDescriptor();
		}
		return null;
	}

	public IMenuCreator getMenuCreator() {
		if (_pasteAction != null) {
			return _pasteAction.getMenuCreator();
		}
		return null;
	}

	public int getStyle() {
		if (_pasteAction != null) {
			return _pasteAction.getStyle();
		}
		return 0;
	}

	public String getText() {
		if (_pasteAction != null) {
			return _pasteAction.getText();
		}
		return null;
	}

	public String getToolTipText() {
		if (_pasteAction != null) {
			return _pasteAction.getToolTipText();
		}
		return null;
	}

	public boolean isChecked() {
		if (_pasteAction != null) {
			return _pasteAction.isChecked();
		}
		return false;
	}

	/**
	 * Enablement comes only from the wrapped action and is false without one; it does not consult
	 * available.
	 */
	public boolean isEnabled() {
		if (_pasteAction != null) {
			return _pasteAction.isEnabled();
		}
		return false;
	}

	public boolean isHandled() {
		if (_pasteAction != null) {
			return _pasteAction.isHandled();
		}
		return false;
	}

	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		if (_pasteAction != null)
			_pasteAction.removePropertyChangeListener(listener);		
	}

	/**
	 * Uses the view active at call time rather than the constructor's view, so the paste goes to
	 * whichever view getActiveView reports. When the LPEX action is not available there, the
	 * wrapped action runs instead, and nothing happens if it is null.
	 */
	public void run() {
		LpexView lpexView = getActiveView();
		if (available(lpexView)) {
			doAction(lpexView);
		} else if (_pasteAction != null){
			_pasteAction.run();
		}
	}

	/**
	 * Same choice as run; the event is passed only to the fallback action and is not used on the
	 * LPEX path.
	 */
	public void runWithEvent(Event event) {
		LpexView lpexView = getActiveView();
		if (available(lpexView)) {
			doAction(lpexView);
		} else if (_pasteAction != null){
			_pasteAction.runWithEvent(event);
		}
	}

	/**
	 * Asks the editor behind a CobolCopySynonymParser for its active view; if the parser is of
	 * another type or has no editor, the constructor's view is returned.
	 */
	private LpexView getActiveView() {
		LpexParser parser = _lpexView.parser();
		if (parser instanceof CobolCopySynonymParser) {
			LpexTextEditor editor = ((CobolCopySynonymParser) parser).getEditor();
			if (editor != null) {
				return editor.getActiveLpexView();
			}
		}
		return _lpexView;
	}
	
	public void setAccelerator(int keycode) {
		if (_pasteAction != null) {
			_pasteAction.setAccelerator(keycode);
		}
	}

	public void setActionDefinitionId(String id) {
		if (_pasteAction != null) {
			_pasteAction.setActionDefinitionId(id);
		}
	}

	public void setChecked(boolean checked) {
		if (_pasteAction != null) {
			_pasteAction.setChecked(checked);
		}
	}

	public void setDescription(String text) {
		if (_pasteAction != null) {
			_pasteAction.setDescription(text);
		}
	}

	public void setDisabledImageDescriptor(ImageDescriptor newImage) {
		if (_pasteAction != null) {
			_pasteAction.setDisabledImageDescriptor(newImage);
		}
	}

	/**
	 * Changes only the wrapped action's state; available and doAction ignore it.
	 */
	public void setEnabled(boolean enabled) {
		if (_pasteAction != null) {
			_pasteAction.setEnabled(enabled);
		}
	}

	public void setHelpListener(HelpListener listener) {
		if (_pasteAction != null) {
			_pasteAction.setHelpListener(listener);
		}
	}

	public void setHoverImageDescriptor(ImageDescriptor newImage) {
		if (_pasteAction != null) {
			_pasteAction.setHoverImageDescriptor(newImage);
		}
	}

	public void setId(String id) {
		if (_pasteAction != null) {
			_pasteAction.setId(id);
		}
	}

	public void setImageDescriptor(ImageDescriptor newImage) {
		if (_pasteAction != null) {
			_pasteAction.setImageDescriptor(newImage);
		}
	}

	public void setMenuCreator(IMenuCreator creator) {
		if (_pasteAction != null) {
			_pasteAction.setMenuCreator(creator);
		}
	}

	public void setText(String text) {
		if (_pasteAction != null) {
			_pasteAction.setText(text);
		}
	}

	public void setToolTipText(String text) {
		if (_pasteAction != null) {
			_pasteAction.setToolTipText(text);
		}
	}

	/**
	 * Forwards only when the wrapped action implements IUpdate; otherwise the call has no effect.
	 */
	public void update() {
		if (_pasteAction instanceof IUpdate)
			((IUpdate)_pasteAction).update();
	}
}
