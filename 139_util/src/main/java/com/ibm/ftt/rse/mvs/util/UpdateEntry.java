package com.ibm.ftt.rse.mvs.util;

import java.nio.ByteBuffer;

/**
 * One record update of a host file: its kind (records modified, inserted or deleted), the record
 * number and the new record contents. On the wire an entry is the kind (1 byte), the record number
 * (4 bytes, big endian), the length of the contents (4 bytes) and the contents; a delete's contents
 * are the last record number deleted; the terminator has record number -1 and no contents.
 */
public class UpdateEntry {

	/** Kinds of entry: records replaced, inserted or deleted, and the end of the update. */
	public static final byte MODIFY = 'M', INSERT = 'I', DELETE = 'D', TERMINATOR = 'T';

	private final byte kind;
	private final int recordNumber;
	private final byte[] record;

	public UpdateEntry(int recordNumber, byte[] record) {
		// Any negative record number makes a terminator; otherwise the entry is a modify.
		this(recordNumber < 0 ? TERMINATOR : MODIFY, recordNumber, record);
	}

	public UpdateEntry(byte kind, int recordNumber, byte[] record) {
		this.kind = kind;
		this.recordNumber = recordNumber;
		// Null contents become empty, so the length field is 0 and toByteArray never dereferences
		// null.
		this.record = record == null ? new byte[0] : record;
	}

	public static UpdateEntry createTerminator() {
		return new UpdateEntry(-1, null);
	}

	public boolean isTerminator() {
		return kind == TERMINATOR;
	}

	public byte[] toByteArray() {
		// 9 bytes of header: 1 kind, 4 record number, 4 length. An 80-byte record gives 89 bytes,
		// big endian by ByteBuffer default.
		return ByteBuffer.allocate(9 + record.length).put(kind).putInt(recordNumber).putInt(record.length).put(record).array();
	}
}
