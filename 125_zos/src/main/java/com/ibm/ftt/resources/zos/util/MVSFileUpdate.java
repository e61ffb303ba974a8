package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.rse.mvs.util.UpdateEntry;

import java.util.ArrayList;

/**
 * The record updates of a host file, sent in order to the byte stream handler in update mode in
 * place of the whole contents; addTerminator closes the list before it is sent.
 */
public class MVSFileUpdate extends ArrayList<UpdateEntry> {

	private static final long serialVersionUID = 1L;

	/**
	 * Appends the entry that ends the update, once.
	 */
	/** Replaces the records from the 0-based record number on with the given records. */
	public void addModify(int recordNumber, byte[] records) {
		add(new UpdateEntry(UpdateEntry.MODIFY, recordNumber, records));
	}

	/** Inserts the given records after the record with the 0-based record number (-1: before the first). */
	public void addInsert(int afterRecordNumber, byte[] records) {
		add(new UpdateEntry(UpdateEntry.INSERT, afterRecordNumber, records));
	}

	/** Deletes the record with the 0-based record number. */
	public void addDelete(int recordNumber) {
		addDelete(recordNumber, recordNumber);
	}

	/** Deletes the records from the first to the last 0-based record number, both included. */
	public void addDelete(int firstRecordNumber, int lastRecordNumber) {
		// The last record number travels as the entry's data in four big-endian bytes:
		// addDelete(3, 5) sends 00 00 00 05.
		add(new UpdateEntry(UpdateEntry.DELETE, firstRecordNumber, java.nio.ByteBuffer.allocate(4).putInt(lastRecordNumber).array()));
	}

	/**
	 * A second call adds no second terminator; an empty list gets just the terminator.
	 */
	public void addTerminator() {
		if (isEmpty() || !get(size() - 1).isTerminator()) {
			add(UpdateEntry.createTerminator());
		}
	}
}
