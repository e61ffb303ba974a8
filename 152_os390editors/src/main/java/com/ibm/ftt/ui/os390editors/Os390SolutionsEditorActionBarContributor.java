package com.ibm.ftt.ui.os390editors;

import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryFactory;
import com.ibm.lpex.alef.LpexContextContributor;
import com.ibm.lpex.alef.LpexPlugin;

import java.util.logging.Level;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;
import org.eclipse.ui.texteditor.RetargetTextEditorAction;
import org.eclipse.ui.texteditor.TextOperationAction;

/**
 * Os390SolutionsEditorActionBarContributor
 *
 */
public class Os390SolutionsEditorActionBarContributor extends LpexContextContributor
implements ILanguageActionCorrellatorConstants {
	
	public final static String COPY_RIGHT = 
		 "  Licensed Materials - Property of Example Corp., 5724-L44, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	protected RetargetTextEditorAction fCodeAssistAction;
	protected TextOperationAction fSyntaxAssistAction;
	
	protected IEditorPart fEditorPart;
	// dirty state status line item
	private DirtyStateContribution dirtyStateContribution = new DirtyStateContribution();
	/** manager for determing language context**/
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();
	
	
	public Os390SolutionsEditorActionBarContributor() {
		super();
	}
	
/** (non-Javadoc)
 * Method declared on EditorActionBarContributor
 */
public void contributeToMenu(final IMenuManager mbm) {
	
	super.contributeToMenu(mbm);
	// Its return value is unused; the bundle is fetched again for the action below.
	LpexPlugin.getResourceBundle();
	
	// code assist
	fCodeAssistAction= new RetargetTextEditorAction(LpexPlugin.getResourceBundle(), Os390EditorsResources.Os390SolutionsEditor_ContentAssistProposal1);
	fCodeAssistAction.setText(Os390EditorsResources.Os390SolutionsEditor_CodeAssist);
	
	fCodeAssistAction.setActionDefinitionId("org.eclipse.ui.edit.text.contentAssist.proposals");
	// The action goes into the "edit" menu; if that menu is absent, m is null and add fails.
	IMenuManager m = mbm.findMenuUsingPath("edit");
	m.add(fCodeAssistAction);
}

/**
 * @see org.eclipse.ui.part.EditorActionBarContributor#contributeToStatusLine(org.eclipse.jface.action.IStatusLineManager)
 */
public void contributeToStatusLine(IStatusLineManager slm) {
	super.contributeToStatusLine(slm);
	
	// Status line message
	slm.setMessage(Os390EditorsResources.Os390SolutionsEditorActionBarContributor_activeMsg);
	
	// Dirty state status line item
	slm.add(dirtyStateContribution);
}

/**
 * @see org.eclipse.ui.part.EditorActionBarContributor#contributeToToolBar(org.eclipse.jface.action.IToolBarManager)
 */
public void contributeToToolBar(IToolBarManager tbm) {
	super.contributeToToolBar(tbm);
	
	// The separator's id is taken from a resource string and not from a fixed constant.
	tbm.add(new Separator(Os390EditorsResources.EditorActionDelegate_infoTitle));
}

/** Sets the active editor part for this action bar contributor. 
 * Overrides the method defined in class LpexContextContributor.
 */
public void setActiveEditor(IEditorPart targetEditor) {
super.setActiveEditor(targetEditor);	
	
	// targetEditor must be non-null here; getEditorInput is called on it without a check.
	IEditorInput input = targetEditor.getEditorInput();
	boolean cobol = false;
	boolean pli = false;

	// Only file-backed inputs are classified; any other input leaves cobol and pli false, so code
	// assist ends up disabled below.
	if (input instanceof IFileEditorInput) {
		// Check whether the editor input is a COBOL or PL/I source
		String lang = null;
		IFile file = ((IFileEditorInput) input).getFile();

		EclipsePhysicalResourceFinder finder = EclipsefactoryFactory.eINSTANCE.createEclipsePhysicalResourceFinder();
		IPhysicalFile pfile = (IPhysicalFile) finder.findPhysicalResource(file);

		// A missing physical file is only logged; pfile still goes on to the language manager
		// lookups as null.
		if (pfile == null) {
			Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE, "Os390SolutionsEditorActionBarContributor#setActiveEditor() detected: " + pfile + //$NON-NLS-1$ 
							", finding: " + file //$NON-NLS-1$
			);
		}
		
		if (targetEditor instanceof Os390SolutionsEditor) {
			ILanguage language = null;
			language = fLanguageManager.getLanguage(pfile);
			// An include file has no language of its own, so it takes the language of the source
			// that includes it.
			if (language == null) {
				// Check for parent language context
				language = fLanguageManager.getIncludeLanguage(pfile);
				if (language == null) {
					// This editor represents neither a source nor an include
					fCodeAssistAction.setEnabled(false);
					// No language is set here, so code assist stays disabled; the editor part,
					// action target and dirty-state updates below still run.
				}
			}
			lang = (language == null) ? null : language.getName();
			// COBOL is tested first, so a name matching both groups counts as COBOL only.
			if (lang != null && fLanguageManager.matches(lang, ILanguageActionCorrellatorConstants.CobolLanguageGroup)) { // this is a COBOL source or an include of one
				cobol = true;
			} else
				if (lang != null && fLanguageManager.matches(lang, ILanguageActionCorrellatorConstants.PliLanguageGroup)) {
					pli = true;
				}
		}
	}
	
	fEditorPart = targetEditor;
	// Retargeting comes first, and disabling follows, so the state set here is what the new target
	// leaves for COBOL or PL/I; for other languages it is forced off.
	if (targetEditor instanceof ITextEditor) {
		fCodeAssistAction.setAction(getAction((ITextEditor) targetEditor, ITextEditorActionConstants.CONTENT_ASSIST));
		// Enable codeAssist only for Cobol or Pli files
		if (!cobol && !pli) {
			fCodeAssistAction.setEnabled(false);
		}
	}

	// set the active editor part for status line message update
	dirtyStateContribution.editorChanged(targetEditor);	
}

}
