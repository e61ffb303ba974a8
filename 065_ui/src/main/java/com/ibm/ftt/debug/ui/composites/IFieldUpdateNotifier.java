package com.ibm.ftt.debug.ui.composites;

/**
 * This interface is used to notify that
 * a field has been update
 * 
 */
public interface IFieldUpdateNotifier 
{
   /**
    * Called after a field's value has changed.
    */
   public void fieldUpdated();	
}
