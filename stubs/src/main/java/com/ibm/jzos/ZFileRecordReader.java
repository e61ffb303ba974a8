// Plain stand-in for the z/OS Java toolkit's ZFileRecordReader (com.ibm.jzos.ZFileRecordReader): reads the records
// of a ZFile stand-in one at a time.
package com.ibm.jzos;

public class ZFileRecordReader {

	private final ZFile file;
	private int next;

	private ZFileRecordReader(ZFile file) {
		this.file = file;
	}

	public static ZFileRecordReader newReader(ZFile file) {
		return new ZFileRecordReader(file);
	}

	/** Copies the next record into the buffer; returns its length, or -1 after the last record. */
	public int read(byte[] buffer) {
		if (next >= file.records.size())
			return -1;
		byte[] record = file.records.get(next++).getBytes();
		int length = Math.min(record.length, buffer.length);
		System.arraycopy(record, 0, buffer, 0, length);
		return length;
	}

	public void close() {
	}
}
