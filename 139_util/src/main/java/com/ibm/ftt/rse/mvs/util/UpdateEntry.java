package com.ibm.ftt.rse.mvs.util;

import java.nio.ByteBuffer;

/**
 * One record update of a host file: the record number and the new record contents. On the wire
 * an entry is the record number (4 bytes, big endian), the length of the record (4 bytes) and the
 * record bytes; the terminator has record number -1 and no contents.
 */
public class UpdateEntry {

	private final int recordNumber;
	private final byte[] record;

	public UpdateEntry(int recordNumber, byte[] record) {
		this.recordNumber = recordNumber;
		this.record = record == null ? new byte[0] : record;
	}

	public static UpdateEntry createTerminator() {
		return new UpdateEntry(-1, null);
	}

	public boolean isTerminator() {
		return recordNumber < 0;
	}

	public byte[] toByteArray() {
		return ByteBuffer.allocate(8 + record.length).putInt(recordNumber).putInt(record.length).put(record).array();
	}
}
