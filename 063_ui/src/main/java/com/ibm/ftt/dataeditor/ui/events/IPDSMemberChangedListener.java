/*
 * Declares one callback that receives an untyped object as its argument.
 */
package com.ibm.ftt.dataeditor.ui.events;

public interface IPDSMemberChangedListener
{
  public void pdsMemberChanged(Object object);
}
