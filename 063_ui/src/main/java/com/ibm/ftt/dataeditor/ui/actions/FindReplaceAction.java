/*
 * Opens find-and-replace for the formatted data editor, choosing the UI by page. On the character
 * page it goes through one shared dialog manager. That manager builds a FindAndReplaceCharDialog
 * on demand and follows workbench part activation, so the dialog targets whichever formatted
 * editor is active. On other pages it opens a FindReplaceWindow, and the open flag keeps this
 * action from opening a second one until setClosed is called.
 */
package com.ibm.ftt.dataeditor.ui.actions;

import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.DETrace;
import com.ibm.ftt.dataeditor.ui.dialogs.FindAndReplaceCharDialog;
import com.ibm.ftt.dataeditor.ui.dialogs.FindReplaceWindow;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IPartService;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;

public class FindReplaceAction extends Action {
		
		public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Co., 5724-T07, Copyright Example Co. 2007, 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Co.";

		/**
		 * Handles the lifecycle of the FindCharDialog, ensuring that one, and only one,
		 * dialog exists in the workbench and in its proper place.
		 */
		public static class FindAndReplaceDialogManager implements IPartListener, IPageChangedListener, DisposeListener {
		
			/**
			 * Single shared instance. widgetDisposed resets it to null, so the next getInstance
			 * builds a new manager.
			 */
			private static FindAndReplaceDialogManager self = null;
			
			/**
			 * An existing manager keeps its editor, because setEditor only fills the slot when it
			 * is empty.
			 */
			public static FindAndReplaceDialogManager getInstance(FormattedDataEditor editor) {
				if (self == null) {
					self = new FindAndReplaceDialogManager(editor);
				} 
				else
					self.setEditor(editor);
				return self;
			}

			private IWorkbenchWindow window;
			private IWorkbenchPart currentPart;
			private FindAndReplaceCharDialog findCharDialog;
			private FormattedDataEditor editor;
			
			/**
			 * Registers as a part listener on the editor's window. The listener is removed only
			 * when the dialog shell is disposed.
			 */
			private FindAndReplaceDialogManager(FormattedDataEditor editor) {
				window = editor.getSite().getWorkbenchWindow();
				this.editor = editor;
				IPartService service = window.getPartService();
				service.addPartListener(this);
			}

			/**
			 * Points the dialog at the newly active formatted editor, or at null for any other
			 * part, including the null passed from partClosed.
			 */
			public void partActivated(IWorkbenchPart part) {
				currentPart = part;
				if (part instanceof FormattedDataEditor) {
					findCharDialog.setEditor((FormattedDataEditor)part);
				} else {
					findCharDialog.setEditor(null);
				}
			}
			public void partBroughtToTop(IWorkbenchPart part) {}
			/**
			 * Closing the current part clears the dialog's editor. Closing any other formatted
			 * editor drops only that editor's saved state in the dialog.
			 */
			public void partClosed(IWorkbenchPart part) {
				if (part == currentPart) {
					partActivated(null);
				} else if ((part instanceof FormattedDataEditor) && (findCharDialog != null)) {
					findCharDialog.removeEditorState((FormattedDataEditor)part);
				}
			}
			public void partDeactivated(IWorkbenchPart part) {}
			public void partOpened(IWorkbenchPart part) {}
			/**
			 * A page change whose source is a workbench part is handled like activation of that
			 * part.
			 */
			public void pageChanged(PageChangedEvent event) {
				Object src = event.getSource();
				if (src instanceof IWorkbenchPart)
					partActivated((IWorkbenchPart)src);
			}

			/**
			 * Runs when the dialog's shell is disposed. Clearing every field and the singleton
			 * means the next request rebuilds both the manager and the dialog.
			 */
			public void widgetDisposed(DisposeEvent e) {
				if (window != null)
					window.getPartService().removePartListener(this);
				window = null;
				findCharDialog = null;
				editor = null;
				self = null;
			}

			private void setEditor(FormattedDataEditor editor) {
				if (this.editor == null)
					this.editor = editor;
			}

			/**
			 * Created once and then reused. The manager's editor supplies both the parent shell
			 * and the dialog's starting editor.
			 */
			public FindAndReplaceCharDialog getFindCharDialog() {
				if (findCharDialog == null) {
					findCharDialog = new FindAndReplaceCharDialog(editor.getSite().getShell(), editor);
					// create must come before getShell, which returns no shell until the dialog's
					// widgets exist. The dispose listener ties the manager's lifetime to that
					// shell.
					findCharDialog.create();
					findCharDialog.getShell().addDisposeListener(this);
				}
				return findCharDialog;
			}

		}
		
		private FormattedDataEditor editor = null;
		/**
		 * True from opening a FindReplaceWindow until setClosed is called.
		 */
		private boolean open;

		public FindReplaceAction(String name) {
			super(name);
			open = false;
		}

		public FindReplaceAction(String name, FormattedDataEditor edr) {
			super(name);
			editor = edr;
			open = false;
		}

		public boolean isEnabled() {
			return super.isEnabled();
		}

		public void setEnabled(boolean enable) {
			super.setEnabled(enable);
		}

		public FindReplaceAction getAction() {
			return this;
		}

		/**
		 * editor must be set, either through the two-argument constructor or setEditor, before
		 * this runs.
		 */
		public void run() {
			DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST,
					"FindReplaceAction.run(): ENTRY"); //$NON-NLS-1$
			if (editor.isCharpageActive()) {
				FindAndReplaceCharDialog dialog = FindAndReplaceDialogManager.getInstance(editor).getFindCharDialog();
				dialog.open();
			} else {
				if (! open) {
					FindReplaceWindow fpr = new FindReplaceWindow(editor.getSite().getShell());
					fpr.setEditor(editor);
					fpr.setOriginatingAction(getAction());
					// Set before open, so a run made while the window is showing is ignored.
					open = true;
					fpr.open();
				}
			}
			DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "FindReplaceAction.run(): EXIT"); //$NON-NLS-1$

		}

		/**
		 * Editors of other types are ignored, and the previous editor is kept.
		 */
		public void setEditor(IEditorPart editorPart) {
			if (editorPart instanceof FormattedDataEditor) {
				editor = (FormattedDataEditor) editorPart;
			}
		}

		public void setClosed() {
			open = false;
		}
	}
