package com.ibm.etools.zos.server.miners;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.dstore.core.model.IByteStreamHandler;

/**
 * Receives the bytes a client uploads into UNIX files of the host (on z/OS under the daemon's file
 * lock of the path); a failed upload is noted under the upload log element.
 */
public class UnixByteStreamHandler implements IByteStreamHandler
{
	private final DataStore _dataStore;
	private final DataElement _log;

	public UnixByteStreamHandler(DataStore dataStore, DataElement log)
	{
		_dataStore = dataStore;
		_log = log;
	}

	public String getId()
	{
		return getClass().getName();
	}

	/** The user whose files are written. */
	public String getUserId()
	{
		return _dataStore.getClient().getUserid();
	}

	public void receiveBytes(String remotePath, byte[] buffer, int size, boolean binary)
	{
		// The bytes are written unchanged; the binary flag changes nothing here.
		write(remotePath, buffer, size, false);
	}

	public void receiveAppendedBytes(String remotePath, byte[] buffer, int size, boolean binary)
	{
		write(remotePath, buffer, size, true);
	}

	private void write(String remotePath, byte[] buffer, int size, boolean append)
	{
		// the daemon's file lock manager runs on z/OS only
		FileLockManagerWrapper locks = System.getProperty("os.name").toLowerCase().startsWith("z") //$NON-NLS-1$ //$NON-NLS-2$
				? FileLockManagerWrapper.getFileLockManager() : null;
		// true without a lock manager, so finally releases only a lock actually taken.
		boolean locked = locks == null || locks.getLock(remotePath, this);
		try
		{
			if (!locked)
				throw new IOException(remotePath + " is locked by another user"); //$NON-NLS-1$
			File file = new File(remotePath);
			// A mkdirs failure shows up as the IOException of the open below.
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			// Without append the file is truncated first.
			try (FileOutputStream out = new FileOutputStream(file, append))
			{
				out.write(buffer, 0, size);
			}
		}
		catch (IOException e)
		{
			// Failures are noted under the log element, not thrown; only IOException is caught
			// here.
			_dataStore.createObject(_log, "uploadError", remotePath, e.getMessage()); //$NON-NLS-1$
			_dataStore.refresh(_log);
		}
		finally
		{
			if (locked && locks != null)
				locks.releaseLock(remotePath, this);
		}
	}
}
