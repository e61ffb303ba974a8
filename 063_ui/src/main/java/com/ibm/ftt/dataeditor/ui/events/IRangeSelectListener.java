/*
 * Declares one callback taking an object plus integer start and end bounds.
 */
package com.ibm.ftt.dataeditor.ui.events;

public interface IRangeSelectListener
{

  public void rangeSelected(Object object, int start, int end);

}
