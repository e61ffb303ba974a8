/*
 * One recorded edit in a cell: its column, type and selected length. CellModifierUtil changes a
 * backspace into a delete, one column left when nothing is selected. A selection of n characters
 * becomes n deletes, or n-1 for an insert.
 */
package com.ibm.ftt.dataeditor.ui.cellmodifiers;

public class ModifyStep {
	
	private static final int INITIAL_SELECTED_LENGTH = 0;
	
	public enum ModifyType {
		insert,
		delete,
		backspace
	};
	
	private int column;
	private int selectedLength = INITIAL_SELECTED_LENGTH; 
	private ModifyType eventType;
	
	public int getColumn() {
		return column;
	}
	public void setColumn(int column) {
		this.column = column;
	}
	public int getSelectedLength() {
		return selectedLength;
	}
	public void setSelectedLength(int selectedLength) {
		this.selectedLength = selectedLength;
	}
	public ModifyType getEventType() {
		return eventType;
	}
	public void setEventType(ModifyType eventType) {
		this.eventType = eventType;
	}

}
