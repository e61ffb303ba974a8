package com.ibm.ftt.dataeditor.model.event;

import com.ibm.ftt.dataeditor.model.displayline.record.Record;
import com.ibm.ftt.dataeditor.model.fieldgroup.Field;

/**
 * A field of a record changed; it carries the field's bytes before the change.
 */
public class ModelFieldChangeEvent {
	public enum FMIFieldOperation {
		CHANGE
	}

	private final Field field;
	private final Record record;
	private final FMIFieldOperation operation;
	private final byte[] oldValue;

	public ModelFieldChangeEvent(Field field, Record record, FMIFieldOperation operation, byte[] oldValue) {
		this.field = field;
		this.record = record;
		this.operation = operation;
		this.oldValue = oldValue;
	}

	public Field getField() {
		return field;
	}

	public Record getRecord() {
		return record;
	}

	public FMIFieldOperation getOperation() {
		return operation;
	}

	public byte[] getOldValue() {
		return oldValue;
	}
}
