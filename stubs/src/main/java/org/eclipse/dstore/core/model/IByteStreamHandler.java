// Stand-in for DStore's byte stream handler (org.eclipse.dstore.core.model.IByteStreamHandler): the host side that
// receives the bytes a client sends with DataStore.replaceFile/replaceAppendFile.
package org.eclipse.dstore.core.model;

public interface IByteStreamHandler {

	String getId();

	void receiveBytes(String remotePath, byte[] buffer, int size, boolean binary);

	void receiveAppendedBytes(String remotePath, byte[] buffer, int size, boolean binary);
}
