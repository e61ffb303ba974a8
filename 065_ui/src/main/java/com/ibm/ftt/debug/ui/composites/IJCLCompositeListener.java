package com.ibm.ftt.debug.ui.composites;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionListener;

/**
 * 
 * The SelectionListener interface for receiving selection events. 
 * The class that is interested in processing a selection event implements this interface, and 
 * the object created with that class is registered with a component using the component's addSelectionListener(SelectionListener) method. 
 * When a selection event occurs, that object's widgetSelected method is invoked
 */
public interface IJCLCompositeListener extends SelectionListener,
		ModifyListener, ISelectionChangedListener {
		
		  /**
		   * Notify listeners that an error has occurred in a step
		   * 
		   */
		void handleStepError(String message);

}
