package com.ibm.ftt.ui.resources.core.editor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.junit.jupiter.api.Test;

/**
 * The local edit cache: fixed-length EBCDIC records of a team file as UTF-8 lines and back, line breaking
 * bytes kept through substitute characters. (The cache file's place, FttLocalEditTempFiles/RTC/<path of the
 * file> in the cache project, and the listener that keeps both in sync need the workspace: IDE only.)
 */
class LocalEditCacheFileTest {

	private static final Charset EBCDIC = Charset.forName("IBM037");

	/** A file kept in memory. */
	static IFile file(ByteArrayOutputStream content) {
		return (IFile) Proxy.newProxyInstance(IFile.class.getClassLoader(), new Class<?>[] { IFile.class }, (p, m, a) -> {
			switch (m.getName()) {
			case "exists":
				return true;
			case "getContents":
				return new java.io.ByteArrayInputStream(content.toByteArray());
			case "setContents":
				content.reset();
				// fall through: the new contents are written
			case "appendContents":
				((InputStream) a[0]).transferTo(content);
				return null;
			default:
				return null;
			}
		});
	}

	static byte[] record(String text, int lrecl, byte... tail) {
		byte[] record = new byte[lrecl];
		java.util.Arrays.fill(record, (byte) 0x40);
		byte[] head = text.getBytes(EBCDIC);
		System.arraycopy(head, 0, record, 0, head.length);
		System.arraycopy(tail, 0, record, head.length, tail.length);
		return record;
	}

	@Test
	void recordsBecomeLinesAndGoBackUnchanged() throws Exception {
		ByteArrayOutputStream source = new ByteArrayOutputStream();
		source.write(record("MOVE A", 10));
		source.write(record("X", 10, (byte) 0x15, (byte) 0x25, (byte) 0x0D, (byte) 0xC1));
		byte[] original = source.toByteArray();
		ByteArrayOutputStream cache = new ByteArrayOutputStream();
		LocalEditCacheFile localEdit = new LocalEditCacheFile(file(source), "IBM037", "10");
		Field cacheFile = LocalEditCacheFile.class.getDeclaredField("_cacheFile");
		cacheFile.setAccessible(true);
		cacheFile.set(localEdit, file(cache));

		// the contents are written before the workspace listener is added, which needs the IDE
		assertThrows(IllegalStateException.class, () -> localEdit.getFile(null));
		String[] lines = cache.toString(StandardCharsets.UTF_8).split("\n", -1);
		assertEquals(3, lines.length, "one line a record, each ended by a line feed");
		assertEquals("MOVE A    ", lines[0]);
		assertEquals(10, lines[1].length(), "no byte of the record breaks the line");
		assertEquals("", lines[2]);

		localEdit.putFile(null);
		assertArrayEquals(original, source.toByteArray());

		cache.reset();
		cache.write("MOVE B\nMOVE LONGER THAN TEN\n".getBytes(StandardCharsets.UTF_8));
		localEdit.putFile(null);
		ByteArrayOutputStream expected = new ByteArrayOutputStream();
		expected.write(record("MOVE B", 10));
		expected.write("MOVE LONGE".getBytes(EBCDIC));
		assertArrayEquals(expected.toByteArray(), source.toByteArray(), "lines are padded with blanks or cut to the record length");
	}
}
