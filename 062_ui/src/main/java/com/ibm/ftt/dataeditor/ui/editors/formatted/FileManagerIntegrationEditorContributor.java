/*
 * Connects the pages of a multi-page formatted data editor to the workbench action bars. Four
 * status line items are created once, added to the status line, and re-pointed at whichever page
 * editor becomes active. When that page is a FormattedDataEditor, the standard undo, redo, delete,
 * cut, copy, paste and find handlers go to that editor's own actions, and the data converters
 * switch to the codepage of the edited resource.
 */
package com.ibm.ftt.dataeditor.ui.editors.formatted;

import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.EditorInput;
import com.ibm.ftt.dataeditor.model.datatypeconverters.AlphaNumericDataTypeConverter;
import com.ibm.ftt.dataeditor.model.datatypeconverters.DBCSConverter;
import com.ibm.ftt.dataeditor.ui.actions.CursorLocationStatusLine;
import com.ibm.ftt.dataeditor.ui.actions.InPlaceStatusLineItem;
import com.ibm.ftt.dataeditor.ui.actions.InsertStatusLineContributionItem;
import com.ibm.ftt.dataeditor.ui.actions.WindowPositionItem;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;

public class FileManagerIntegrationEditorContributor extends MultiPageEditorActionBarContributor {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US " //$NON-NLS-1$
			+ "Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with " //$NON-NLS-1$
			+ "IBM Corp."; //$NON-NLS-1$

	/**
	 * Last editor passed to setActiveEditor; setActivePage falls back to it when given a null
	 * page.
	 */
	private IEditorPart activeEditorPart;

	private InsertStatusLineContributionItem insertStatusLineContributionItem;

	private InPlaceStatusLineItem inPlaceStatusLineItem;

	private WindowPositionItem windowPositionItem; 
	
	private CursorLocationStatusLine cursorLocationStatusLine;

	/**
	 * Creates a multi-page contributor.
	 */
	public FileManagerIntegrationEditorContributor() {
		super();
		insertStatusLineContributionItem = new InsertStatusLineContributionItem(true);
		inPlaceStatusLineItem = new InPlaceStatusLineItem(true);
		windowPositionItem = new WindowPositionItem(true);
		cursorLocationStatusLine = new CursorLocationStatusLine(true);
	}
	/* (non-Javadoc)
	 * Sets the active editor for the contributor.
	 * <p>
	 * This method is called by the part when its active editor changes.
	 * </p>
	 *
	 * @param targetEditor the target editor
	 */
	public void setActiveEditor(IEditorPart targetEditor) {
		// Stored before calling super so that a setActivePage call made from the superclass
		// already sees the new editor as its fallback.
		activeEditorPart=targetEditor;
		super.setActiveEditor(targetEditor);
	}

	/**
	 * Sets the active page for the contributor.
	 * <p>
	 * This method is called by the part when the page changes.
	 * </p>
	 *
	 * @param targetEditor the target editor
	 */
	public void setActivePage(IEditorPart targetEditor) {
		IEditorPart part = activeEditorPart;
		if (targetEditor != null)
			part = targetEditor;
		insertStatusLineContributionItem.setEditor(part);
		inPlaceStatusLineItem.setEditor(part);
		windowPositionItem.setEditor(part);
		cursorLocationStatusLine.setEditor(part);
		// Only formatted data editors get global handlers and codepage updates; for other parts
		// the handlers installed earlier are left unchanged.
		if (part instanceof FormattedDataEditor){
			FormattedDataEditor fEditor = (FormattedDataEditor) part;
			IActionBars bars = getActionBars();
			// Registers the editor's action for each id in ACTIONS; updateActionBars is needed
			// afterwards so menus and toolbars pick up the new handlers.
			for (int index=0;index<ACTIONS.length;index++) bars.setGlobalActionHandler(ACTIONS[index],fEditor.getAction(ACTIONS[index]));
			bars.updateActionBars();
			
			//default codepage 
			IZOSResource rsrc = ((EditorInput)fEditor.getEditorInput()).getResource();
			String codepage = ClientUtilities.getCodepage(rsrc);
			// The setters are static, so the codepage applies to the converter classes as a whole;
			// with a null codepage the previous setting stays in effect.
			if(codepage != null) {
				AlphaNumericDataTypeConverter.setCodepage(codepage);
				DBCSConverter.setCodepage(codepage);
			}
			
		}
	}

	public void dispose() {
		super.dispose();
	}

	public void contributeToToolBar(IToolBarManager toolBarManager) {
		super.contributeToToolBar(toolBarManager);
	}

	public void contributeToStatusLine(IStatusLineManager statusLineManager) {
		super.contributeToStatusLine(statusLineManager);
		// The items appear after the superclass contributions, in this order.
		statusLineManager.add(insertStatusLineContributionItem);
		statusLineManager.add(inPlaceStatusLineItem);
		statusLineManager.add(windowPositionItem);
		statusLineManager.add(cursorLocationStatusLine);
	}

	static private final String[] ACTIONS = {
		ActionFactory.UNDO.getId(),
		ActionFactory.REDO.getId(),
		ActionFactory.DELETE.getId(),
		ActionFactory.CUT.getId(),
		ActionFactory.COPY.getId(),
		ActionFactory.PASTE.getId(),
		ActionFactory.FIND.getId()
	};

	public void contextMenuAboutToShow(IMenuManager menu) {
		
	}


}
