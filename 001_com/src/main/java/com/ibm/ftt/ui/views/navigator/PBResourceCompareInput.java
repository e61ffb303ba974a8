/*
 * Feeds CVS compare editor input with resource edition nodes, passing each constructor's nodes
 * straight to the superclass for a two-way or three-way comparison.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.compare.ITypedElement;
import org.eclipse.team.internal.ccvs.ui.CVSCompareEditorInput;
import org.eclipse.team.internal.ccvs.ui.ResourceEditionNode;

//////////////////////////////////////////////////////////
public class PBResourceCompareInput extends CVSCompareEditorInput {

  public PBResourceCompareInput(ResourceEditionNode left, ResourceEditionNode right) {
    super(left, right);
  }
  
  /**
   * The ancestor node turns the comparison into a three-way one.
   */
  public PBResourceCompareInput(ResourceEditionNode left, ResourceEditionNode right, ResourceEditionNode ancestor) {
    super(left, right, ancestor);
  }
  
  /**
   * The label is just the element's name.
   */
  private String getLabel(ITypedElement element){
    return element.getName();
  }
  
  private void changeTitle(){
  }
}
