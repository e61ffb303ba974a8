/*
 * Adds the editor's extras to the workbench menus and status line: a retargetable content-assist
 * entry in the Edit menu and a sequence-number indicator. The menu and status-line items are
 * created when those contributions are made, while setActiveEditor runs on each editor switch. It
 * points content assist at the new editor's action, enables it only for some parser languages and
 * hands the editor to the indicator. Each of these steps is bracketed by enter and exit trace
 * messages through the plugin's logger.
 */
package com.ibm.ftt.lpex.systemz;

import com.ibm.lpex.alef.LpexContextContributor;
import com.ibm.lpex.alef.LpexPlugin;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexParser;
import com.ibm.lpex.core.LpexView;

import java.util.ResourceBundle;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.RetargetTextEditorAction;

public class SystemzLpexContextContributor extends LpexContextContributor {
  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2007 All rights reserved." +
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
    " GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Created in contributeToMenu and dereferenced in setActiveEditor for Lpex editors, so the menu
   * contribution must come first.
   */
  RetargetTextEditorAction fCodeAssistAction;
  private SystemzLpexPlugin _logger = null;
  private static String _className;
  
  /**
   * seqnum status indicator in statusbar
   */
  private SystemzLpexSeqnumStateContribution _seqnumStateContribution;

  public SystemzLpexContextContributor() {
    _className = SystemzLpexContextContributor.class.getSimpleName();
    _logger = SystemzLpexPlugin.getDefault();
    _seqnumStateContribution = new SystemzLpexSeqnumStateContribution();
  }

  public void contributeToMenu(IMenuManager mbm) {
    _logger.logEnter(_className, "contributeToMenu");
    super.contributeToMenu(mbm);
    
    // Add content assist support to this context's menu
    ResourceBundle bundle = LpexPlugin.getResourceBundle();
    fCodeAssistAction= new RetargetTextEditorAction(bundle, SystemzLpexResources.CONTENT_ASSIST_PREFIX);
    fCodeAssistAction.setText(SystemzLpexResources.CONTENT_ASSIST_TEXT);
    fCodeAssistAction.setActionDefinitionId("org.eclipse.ui.edit.text.contentAssist.proposals"); //$NON-NLS-1$
    // The result is used without a null check, so an "edit" menu must already be present in the
    // manager.
    IMenuManager m = mbm.findMenuUsingPath("edit"); //$NON-NLS-1$
    m.add(fCodeAssistAction);

    _logger.logExit(_className, "contributeToMenu");
  }

  public void contributeToStatusLine(IStatusLineManager slm) 
  {
    _logger.logEnter(_className, "contributeToStatusLine");
    super.contributeToStatusLine(slm);
    slm.setMessage(SystemzLpexResources.statusLine_activeMsg);
    // This is the single indicator made in the constructor; setActiveEditor keeps it tied to the
    // current editor.
    slm.add(_seqnumStateContribution);
    _logger.logExit(_className, "contributeToStatusLine");
  }

  public void contributeToToolBar(IToolBarManager tbm)
  {
    super.contributeToToolBar(tbm);
  }

  public void setActiveEditor(IEditorPart editor) {
    _logger.logEnter(_className, "setActiveEditor");
    super.setActiveEditor(editor);
    String language = null;
    
    if (editor instanceof LpexTextEditor) {
      fCodeAssistAction.setAction(getAction((ITextEditor) editor, "ContentAssistProposal")); //$NON-NLS-1$
      
      // content assist only in supported languages
      LpexView lpexView= ((LpexTextEditor)editor).getActiveLpexView();
      LpexParser parser= lpexView.parser();
      if (parser != null && parser instanceof LpexCommonParser) {
        language= ((LpexCommonParser)parser).getLanguage();
      }
      // The match is case-sensitive. A parser reporting "COBOL" enables the action, while one
      // reporting "cobol" disables it. A parser that is not an LpexCommonParser also disables it,
      // because language stays null.
      if (language != null && (language.equals("COBOL")
                            || language.equals("PLI")
                            || language.equals("HLASM"))) {
          fCodeAssistAction.setEnabled(true);
      }
      else {
      fCodeAssistAction.setEnabled(false);
      }
    }
    // Called for every editor, Lpex or not, so the indicator drops its listener on the old editor
    // and refreshes.
    _seqnumStateContribution.editorChanged(editor);
    _logger.logExit(_className, "setActiveEditor");
  }
}
