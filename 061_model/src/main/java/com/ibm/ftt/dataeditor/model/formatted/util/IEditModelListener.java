package com.ibm.ftt.dataeditor.model.formatted.util;

/**
 *
 *Edit Model listener
 */
public interface IEditModelListener {
	
	/**
	 * @param event EditModelEvent
	 */
	public void modelChanged(EditModelEvent event);
	/**
	 * @param event EditModelEvent
	 */
	public void modelAdded(EditModelEvent event);
	/**
	 * @param event EditModelEvent
	 */
	public void modelRemoved(EditModelEvent event);

}
