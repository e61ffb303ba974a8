package com.ibm.ftt.lpex.mvs.editor;

import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.lpex.core.LpexView;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Watches the editor's file for content changes made outside the editor and reloads the editor,
 * keeping the cursor position.
 */
public class MvsLpexResourceChangeListener
	implements IResourceChangeListener, IPartListener
{
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	
	SystemzLpex fEditor;
	MvsLpex fMvsLpex;
	IPath fFullPath;
	boolean outOfSync = false;

	public MvsLpexResourceChangeListener(SystemzLpex editor)
	{
		fEditor = editor;
		// Stays null when the editor has no file, and then every resource event is ignored.
		fFullPath = null;
		IFile file = editor.getFile();
		if(editor != null && file != null)
			fFullPath = file.getFullPath();
	}

	public void resourceChanged(IResourceChangeEvent event)
	{
		// we know nothing about the file ... do nothing
	    if(fFullPath == null)
	    	return;
		// not a post-change event ... do nothing
	    if(event.getType() != IResourceChangeEvent.POST_CHANGE)
	    	return;
		IResourceDelta rootDelta = event.getDelta();
		// delta does not include our file ... do nothing
		IResourceDelta fileDelta = rootDelta.findMember(fFullPath);
		if(fileDelta == null)
			return;
		// not interesting ... do nothing
		if(fileDelta.getKind() != IResourceDelta.CHANGED)
			return;
		// content not changed ... do nothing
		if((fileDelta.getFlags() & IResourceDelta.CONTENT) == 0)
			return;
		
		// the resource changed in the file system, 
		// mark the editor out of sync, so when the
		// editor is next activated, it will wipe its
		// contents and reload with the changed file
		outOfSync = true;
		
		// if there is an active editor, see if it is us
		if(fEditor.getSite().getPage().getActiveEditor() == fEditor)
		{
			// Reload now if this editor is active. Otherwise the part listener reloads it when it
			// is next activated.
			handleReOpen();
		}
		// register a part listener so we will know when
		// this part is activated
		fEditor.getSite().getPage().addPartListener(this);
	}
	
	protected void handleReOpen(){

		// lock out other threads
		synchronized(fEditor){
			Display display = fEditor.getSite().getShell().getDisplay();
			if (!display.isDisposed()){
				// Resource events can arrive off the UI thread, so the widget work is posted to
				// the display thread.
				display.asyncExec(new Runnable() {
					public void run(){
						// is the editor visible?
						if(fEditor.getSite().getPage().isPartVisible(fEditor)) {
							// save our place
							LpexView view = fEditor.getActiveLpexView();
							// Capture the cursor before the reset replaces the document contents.
							int cursorLine = view.documentLocation().element;
							int cursorColumn = view.documentLocation().position;
							// OK, dump and reload the file
							fEditor.doResetInput();
							// now, reset the previous cursor location
							// assuming the number of lines is still greater
							// than the current cursor location
							if(cursorLine > view.queryInt("lines"))
							{
								// The file got shorter. Clamp to the last line at column 0.
								cursorLine = view.queryInt("lines");
								cursorColumn = 0;
							}
							view.jump(cursorLine,cursorColumn);
							// make the current line be in the middle of the window as possible
							view.triggerAction(view.actionId("scrollCenter"));
							// Cleared only when the editor was visible. Otherwise it stays set, so
							// the next activation tries again.
							outOfSync = false;
						}
					}
				});
			}
		}
	}

	public void partActivated(IWorkbenchPart part)
	{
		if(outOfSync)
		{
			if(part.equals(fEditor))
				handleReOpen();
		}
	}

	public void partBroughtToTop(IWorkbenchPart part) {}

	public void partClosed(IWorkbenchPart part)
	{
		// Stop getting part events once this editor is closed.
		if(part.equals(fEditor))
			part.getSite().getPage().removePartListener(this);
	}

	public void partDeactivated(IWorkbenchPart part) {}

	public void partOpened(IWorkbenchPart part) {}
	
}
