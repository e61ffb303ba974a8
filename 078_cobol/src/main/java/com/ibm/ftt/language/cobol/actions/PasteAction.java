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
 * This PASTE action will adjust selection after paste is performed. 
 *
 */
public class PasteAction implements LpexAction, IAction, IUpdate {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Vendor, 5724-T07, " +
		"Copyright Example Vendor Ltd. 2014 All rights reserved.  " +
	    "US Government Users Restricted Rights - Use, duplication " +
	    "or disclosure restricted by GSA ADP Schedule Contract with " +
	    "Example Vendor Ltd.";
	public static final String RESPECT_MARGINS = "RESPECT_MARGINS";
	public static final String DEFAULT_STR = "DEFAULT";
	public static final String IGNORE_MARGINS_STR = "IGNORE_MARGINS";
	
	public static final String ACTION_NAME = "hlasm_paste";
	
	/**
	 * Name of the editor's default paste action; its id is looked up in the view on every call.
	 */
	private String _oldAction;
	/**
	 * Selection corners used to restore the block after a COBOL-aware paste; both are cleared at
	 * the start of each doAction.
	 */
	private LpexDocumentLocation _bottom;
	private LpexDocumentLocation _top;
	private boolean _isAtBeginning;
	/**
	 * The platform paste action being wrapped; the IAction methods below delegate to it and return
	 * 0, null or false when it is null.
	 */
	private IAction _pasteAction;
	private LpexView _lpexView;
	
	/**
	 * PasteAction should be defined for both LpexView and CobolCopySynonymEditor.
	 * @param lpexView
	 * @param oldAction old paste action name
	 * @param pasteAction not null for CobolCopySynonymEditor
	 */
	public PasteAction(LpexView lpexView, String oldAction, IAction pasteAction) {
		_oldAction = oldAction;
		_pasteAction = pasteAction;
		_lpexView = lpexView;
	}

	/**
	 * Test if a paste can be done at this time, using the same check
	 * as the default paste action.
	 * @param view the view performing this test
	 * @return true if a paste can be done
	 */
	public boolean available(LpexView view) {
		// Availability follows the default paste action, so this wrapper is enabled exactly when
		// the default paste would be.
		int id = view.actionId(_oldAction);
		return view.defaultActionAvailable(id);
	}

	/**
	 * Perform Never-leave-Cobol paste actions and adjust 
	 * current selection after paste is performed.
	 * @param view the view to perform this action against
	 */
	@SuppressWarnings("deprecation")
	public void doAction(LpexView view) {
		//here is where we also have option to override margins given a perspective preference
		IPreferenceStore store = CobolLanguagePlugin.getDefault().getPreferenceStore();
		String override = store.getString("com.ibm.ftt.language.cobol.paste");
		int id = view.actionId(_oldAction);
		_top = null;
		_bottom = null;
		// An undo check before and after the paste makes the whole paste, with its field and
		// selection changes, undoable as one step.
		view.doDefaultCommand("undo check");
		
		// Only the COBOL_AWARE preference clears the fields setting for the paste so margins are
		// ignored; any other value, including an empty one, runs the plain default paste.
		if (override.equals("COBOL_AWARE")) {
			String prevFields = view.query("fields");
			view.doDefaultCommand("set fields");
			view.doDefaultAction(id);
			// The saved fields setting is restored right after the paste, so the clearing lasts
			// only for that one action.
			view.doDefaultCommand("set fields " + prevFields);
			resetSelection(view);
		} else {
			view.doDefaultAction(id);
		}
		// Reparses and redraws so the pasted text is parsed and shown at once.
		view.doDefaultCommand("parse");
		view.doDefaultCommand("screenShow view");
		view.doDefaultCommand("undo check");
	}
	
	private void resetSelection(LpexView view){
		// Does nothing unless both corners are known.
		if(_bottom==null || _top == null) return; // no selection
		LpexDocumentLocation pos = view.documentLocation();
		if(_isAtBeginning){			
			view.jump(pos);
			int col = _bottom.position;
			// On a one-line selection the new block spans the same number of characters from the
			// cursor. For example with top at column 5 and bottom at column 12, a cursor at column
			// 20 gives an anchor at column 27.
			if(_bottom.element == _top.element)	
				// keep same number of characters
				col = pos.position + (_bottom.position - _top.position);				
			LpexDocumentLocation newAnchor = 
				new LpexDocumentLocation(pos.element + (_bottom.element - _top.element),col);
			// The stream block is set from the anchor first and then extended to the cursor, so
			// the cursor ends at the second point.
			view.doDefaultCommand(newAnchor, "block set stream");
			view.doDefaultCommand(pos, "block set");
		} else {
			view.jump(_bottom);
			view.doDefaultCommand(_top, "block set stream");
			view.doDefaultCommand(_bottom, "block set");
		}
	} 
	
	/**
	 * Define my paste action and override key binding and editor action binding texts
	 * 
	 * @param paste paste action
	 * @param view the view to define the action against
	 */
	static public void defineAction(PasteAction paste, LpexView view) {
		// Registers the action under its own name and binds Ctrl+V to it, replacing the default
		// key action.
		view.defineAction(ACTION_NAME, paste);
		view.doDefaultCommand("set keyAction.c-v " + ACTION_NAME);
		
		//if Lpex Parser is a CobolCopySynonymParser then register PasteAction to its editor
		LpexParser lpexParser = view.parser();
		// In a copybook synonym editor the wrapper also replaces the editor's global paste action,
		// so menu paste follows the same path as Ctrl+V.
		if (lpexParser instanceof CobolCopySynonymParser) {
			LpexTextEditor editor = ((CobolCopySynonymParser) lpexParser).getEditor();
			if (editor != null) {
				editor.setAction(ITextEditorActionConstants.PASTE, paste);
			}
		}
	}

	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		if(_pasteAction!=null) _pasteAction.addPropertyChangeListener(listener);
	}

	public int getAccelerator() {
		if(_pasteAction!=null) return _pasteAction.getAccelerator();
		else return 0;
	}

	public String getActionDefinitionId() {
		if(_pasteAction!=null) return _pasteAction.getActionDefinitionId();
		else return null;
	}

	public String getDescription() {
		if(_pasteAction!=null) return _pasteAction.getDescription();
		else return null;
	}

	public ImageDescriptor getDisabledImageDescriptor() {
		if(_pasteAction!=null) return _pasteAction.getDisabledImageDescriptor();
		else return null;
	}

	public HelpListener getHelpListener() {
		if(_pasteAction!=null) return _pasteAction.getHelpListener();
		else return null;
	}

	public ImageDescriptor getHoverImageDescriptor() {
		if(_pasteAction!=null) return _pasteAction.getHoverImageDescriptor();
		else return null;
	}

	public String getId() {
		if(_pasteAction!=null) return _pasteAction.getId();
		else return null;
	}

	public ImageDescriptor getImageDescriptor() {
		if(_pasteAction!=null) return _pasteAction.getImageDescriptor();
		else return null;
	}

	public IMenuCreator getMenuCreator() {
		if(_pasteAction!=null) return _pasteAction.getMenuCreator();
		else return null;
	}

	public int getStyle() {
		if(_pasteAction!=null) return _pasteAction.getStyle();
		else return 0;
	}

	public String getText() {
		if(_pasteAction!=null) return _pasteAction.getText();
		else return null;
	}

	public String getToolTipText() {
		if(_pasteAction!=null) return _pasteAction.getToolTipText();
		else return null;
	}

	public boolean isChecked() {
		if(_pasteAction!=null) return _pasteAction.isChecked();
		else return false;
	}

	public boolean isEnabled() {
		if(_pasteAction!=null) return _pasteAction.isEnabled();
		else return false;
	}

	public boolean isHandled() {
		if(_pasteAction!=null) return _pasteAction.isHandled();
		else return false;
	}

	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		if(_pasteAction!=null) _pasteAction.removePropertyChangeListener(listener);
	}

	public void run() {
		// this action could have been invoked from copybook editor:
		// be sure to do this against the active view
		if(available(getActiveView())) doAction(getActiveView());
		// if not applicable
		else if(_pasteAction!=null) _pasteAction.run();			
	}

	public void runWithEvent(Event event) {
		if(available(getActiveView())) doAction(getActiveView());
		// if not applicable
		else if(_pasteAction!=null) _pasteAction.runWithEvent(event);				
	}
	
	/**
	 * @return active view (document or copybook)
	 */
	private LpexView getActiveView(){		
		//if Lpex Parser is a CobolCopySynonymParser then return its related Editor viewer
		LpexParser lpexParser = _lpexView.parser();
		// For a copybook synonym parser with an editor, the editor's active view is used;
		// otherwise the construction view.
		if (lpexParser instanceof CobolCopySynonymParser) {
			LpexTextEditor editor = ((CobolCopySynonymParser) lpexParser).getEditor();
			if (editor != null) {
				return editor.getActiveLpexView();
			}
		}
		return _lpexView;
	}

	public void setAccelerator(int keycode) {
		if(_pasteAction!=null) _pasteAction.setAccelerator(keycode);
	}

	public void setActionDefinitionId(String id) {
		if(_pasteAction!=null) _pasteAction.setActionDefinitionId(id);
	}

	public void setChecked(boolean checked) {
		if(_pasteAction!=null) _pasteAction.setChecked(checked);
	}

	public void setDescription(String text) {
		if(_pasteAction!=null) _pasteAction.setDescription(text);
	}

	public void setDisabledImageDescriptor(ImageDescriptor newImage) {
		if(_pasteAction!=null) _pasteAction.setDisabledImageDescriptor(newImage);
	}

	public void setEnabled(boolean enabled) {
		if(_pasteAction!=null) _pasteAction.setEnabled(enabled);
	}

	public void setHelpListener(HelpListener listener) {
		if(_pasteAction!=null) _pasteAction.setHelpListener(listener);
	}

	public void setHoverImageDescriptor(ImageDescriptor newImage) {
		if(_pasteAction!=null) _pasteAction.setHoverImageDescriptor(newImage);
	}

	public void setId(String id) {
		if(_pasteAction!=null) _pasteAction.setId(id);
	}

	public void setImageDescriptor(ImageDescriptor newImage) {
		if(_pasteAction!=null) _pasteAction.setImageDescriptor(newImage);
	}

	public void setMenuCreator(IMenuCreator creator) {
		if(_pasteAction!=null) _pasteAction.setMenuCreator(creator);
	}

	public void setText(String text) {
		if(_pasteAction!=null) _pasteAction.setText(text);
	}

	public void setToolTipText(String text) {
		if(_pasteAction!=null) _pasteAction.setToolTipText(text);
	}

	/**
	 * Refreshes the wrapped action's enabled state, which greys out the menu entry; does nothing
	 * if it does not implement IUpdate.
	 */
	public void update() {
		// used to grey out menu
		if(_pasteAction instanceof IUpdate) ((IUpdate)_pasteAction).update();	
	}

}
