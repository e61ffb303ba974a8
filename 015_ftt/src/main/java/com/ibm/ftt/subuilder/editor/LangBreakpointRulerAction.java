/*
 * Toggles SPD line breakpoints from the vertical ruler of a LangRoutineEditor. The inherited
 * MarkerRulerAction logic calls addMarker or removeMarkers for the ruler line that was clicked.
 * addMarker builds an SPDLineBreakpoint for that line of the editor's workspace file.
 * removeMarkers removes each given marker through the platform breakpoint manager. update turns
 * the action off whenever the editor input is a RoutineInput.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.debug.spd.SPD;
import com.ibm.debug.spd.SPDLineBreakpoint;
import com.ibm.etools.subuilder.editor.RoutineInput;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IBreakpointManager;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.texteditor.AbstractTextEditor;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.MarkerRulerAction;

public class LangBreakpointRulerAction extends MarkerRulerAction{

	/**
	 * Takes the ruler from the editor's adapter for IVerticalRulerInfo and uses the
	 * "EditorAddBreakpoint." prefix for the action's label keys.
	 */
	public LangBreakpointRulerAction(LangRoutineEditor editor) throws ClassNotFoundException{
		this(SPD.getResourceBundleSPD2(), "EditorAddBreakpoint.",  //$NON-NLS-1$ 
				(IVerticalRulerInfo) editor.getAdapter(lookupRulerInfoClass()),
				editor, "com.ibm.debug.spd.SPDLineBreakpoint"); //$NON-NLS-1$
	}
	public LangBreakpointRulerAction(ResourceBundle bundle, String prefix, IVerticalRulerInfo ruler, 
			ITextEditor editor, String markerType) {
		super(bundle, prefix, editor, ruler, markerType, false);
	}
	
	
	/**
	 * Both class objects are looked up on first use and then shared by every instance; a failed
	 * lookup is rethrown as NoClassDefFoundError.
	 */
	static Class cachedRulerInfoClass;
	static Class cachedFileClass; 
	private static Class lookupRulerInfoClass() {
		Class lookup = cachedRulerInfoClass;
		if (lookup == null) {
			try {
				lookup =
					Class.forName("org.eclipse.jface.text.source.IVerticalRulerInfo"); //$NON-NLS-1$
			} catch (ClassNotFoundException exc) {
				throw new NoClassDefFoundError(exc.getMessage());
			}
			cachedRulerInfoClass = lookup;
		}
		return lookup;
	}	
	
	protected void addMarker() {
		int line = getVerticalRulerInfo().getLineOfLastMouseButtonActivity()+1;
		ITextEditor ed = getTextEditor(); 
		if(ed instanceof LangRoutineEditor) {
			LangRoutineEditor editor = (LangRoutineEditor)ed;
			IEditorPart editorPart = (IEditorPart) getTextEditor();
			IEditorInput editorInput = editorPart.getEditorInput();
			Class lookup = cachedFileClass;
			if (lookup == null) {
				try {
				  lookup = Class.forName("org.eclipse.core.resources.IFile"); //$NON-NLS-1$
				} catch (ClassNotFoundException exc) {
				  throw new NoClassDefFoundError(exc.getMessage());
				}
				cachedFileClass = lookup;		    
			}
		    IAdaptable input = (IAdaptable) editorInput;
		    // Only inputs that adapt to IFile get a breakpoint; other inputs leave the method
		    // without doing anything.
		    IResource resource = (IResource) input.getAdapter(lookup);
		    if (resource != null) {
		    	String fileName = editorInput.getName();
		    	// A null input name or specific name is replaced by an empty string before the
		    	// breakpoint is built.
		    	if (fileName == null) fileName = "";
		    	LangRoutineDocumentProvider docProvider = (LangRoutineDocumentProvider)((AbstractTextEditor)editor).getDocumentProvider();
		    	  
		    	String specificName = docProvider.getRoutine().getSpecificName();
		    	if (specificName == null) specificName = "";
		    	SPDLineBreakpoint lbp = new SPDLineBreakpoint(resource, fileName, specificName, line);  
		    }
		}
	}	

	protected void removeMarkers(List markers) {
		IBreakpointManager fBreakpointManager = DebugPlugin.getDefault().getBreakpointManager();
		try {
			Iterator e = markers.iterator();
			// One breakpoint object is reused by pointing it at each marker in turn;
			// removeBreakpoint is called with true, so the marker is deleted as well.
			SPDLineBreakpoint bp = new SPDLineBreakpoint(); 
			while (e.hasNext()) {
				bp.setMarker((IMarker)e.next());
				fBreakpointManager.removeBreakpoint(bp, true);
			}
		} catch (CoreException e) {
		}  
	}		

	public void update() {
	  super.update();
	  
	   ITextEditor ed = getTextEditor();  
	   IEditorPart editorPart = (IEditorPart) getTextEditor();
	    IEditorInput editorInput = editorPart.getEditorInput();
	    if (editorInput instanceof RoutineInput) {
			// Breakpoints can't be set on RoutineInput inputs, so the action is disabled after the
			// inherited update has run.
			setEnabled(false);
			return;
	    }
	}  
	
    
}
