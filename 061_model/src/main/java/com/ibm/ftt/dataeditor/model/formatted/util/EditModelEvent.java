package com.ibm.ftt.dataeditor.model.formatted.util;

/**
 * Change notification for the edit model; type is one of the four constants below.
 */
public class EditModelEvent {
	public static final int CHANGE = 0;
	public static final int ADD = 1;
	public static final int REMOVE = 2;
	public static final int NON_MODEL_CHANGE = 3;

	/**
	 * The type of this event.
	 * <code>CHANGE</code> ,  <code>ADD</code>,  <code>REMOVE</code> or 
	 * <code>NON_MODEL_CHANGE</code>.
	 */
	public int type;

	/**
	 * The affected model element.
	 */
	public Object element;
	/**
	 * The property that was changed.
	 */
	public Object property;

	/**
	 * Creates a new event.
	 *
	 * @param type one of 
	 * <code>CHANGE</code> ,  <code>ADD</code>,  <code>REMOVE</code>, or 
	 * <code>NON_MODEL_CHANGE</code>.
	 * @param element the affected model element
	 */
	public EditModelEvent(int type, Object element) {
		this.type = type;
		this.element = element;
	}

	/**
	 * Does this event affect any underlying model elements? Always false here.
	 */
	public boolean affectsUnderlyingModel() {
		// Listeners can rely on this being false for every event of this class.
		return false;
	}
}
