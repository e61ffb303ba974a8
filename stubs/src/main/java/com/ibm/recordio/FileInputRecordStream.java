// Plain stand-in for JRIO's FileInputRecordStream (com.ibm.recordio): the records of a data set or member of the
// z/OS stand-in's mvs/ folder, one line of its file each, cut to the buffer's length.
package com.ibm.recordio;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

public class FileInputRecordStream implements IFileInputRecordStream {

	private final Iterator<String> records;

	public FileInputRecordStream(IRecordFile file) throws IOException {
		records = Files.readAllLines(((RecordFile) file).file().toPath(), StandardCharsets.UTF_8).iterator();
	}

	public FileInputRecordStream(String name) throws IOException {
		this(new RecordFile(name));
	}

	public int read(byte[] record) throws IOException {
		if (!records.hasNext())
			return -1;
		byte[] bytes = records.next().getBytes(StandardCharsets.UTF_8);
		int n = Math.min(bytes.length, record.length);
		System.arraycopy(bytes, 0, record, 0, n);
		// an empty record still counts as one read
		if (n == 0 && record.length > 0) {
			record[0] = '\n';
			return 1;
		}
		return n;
	}

	public void close() {
	}
}
