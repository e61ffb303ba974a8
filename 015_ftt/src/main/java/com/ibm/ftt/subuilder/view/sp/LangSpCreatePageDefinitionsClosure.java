/*
 * Focus listener bound to one code fragment group of LangSpCreatePageDefinitions; each time its
 * source control loses focus, it asks that group to store its fragment, and gaining focus does
 * nothing.
 */
package com.ibm.ftt.subuilder.view.sp;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.widgets.Text;

final class LangSpCreatePageDefinitionsClosure extends FocusAdapter {
   private final LangSpCreatePageDefinitions.CodeFragmentUIGroup codeFragmentUIGroup;
   LangSpCreatePageDefinitionsClosure(LangSpCreatePageDefinitions.CodeFragmentUIGroup codeFragmentUIGroup) {
     this.codeFragmentUIGroup = codeFragmentUIGroup;
   }

   public void focusLost(FocusEvent e) {
      Text txt = (Text)e.getSource();
      codeFragmentUIGroup.storeFragment();
   }

   public void focusGained(FocusEvent arg0) {
   }
}
