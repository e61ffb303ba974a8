/*
 * Process-wide cache of code readers built from file contents, shared by all factories. getReader
 * returns a cached reader when its isUpToDate check against the asking factory passes. Otherwise
 * it asks the factory for the buffer, cleans it and creates a new reader, which it caches with an
 * access time only while expiry is enabled. _codeReaderMap serves as the lock for both maps, and
 * the cleanup thread started by the constructor uses the same lock to evict entries.
 */
package com.ibm.cdz.remote.search.miners.parser;

import java.util.HashMap;

import org.eclipse.dstore.core.server.IServerLogger;

public class CommonCodeReaderStorage
{
	HashMap _codeReaderMap = new HashMap();
	/**
	 * Path to the millisecond time of the last hit or insert; the cleanup thread evicts by it.
	 */
	HashMap _accessMap = new HashMap();

	private CommonCodeReaderStorage()
	{
		initCleanupThread();
	}
	private void initCleanupThread()
	{
		Thread cleanup = new CleanupThread(this);
		cleanup.start();
	}
	
	/**
	 * CPP_CLEANUP_INTERVAL gives milliseconds, and an unparsable value keeps the 600000 default.
	 * Zero or less disables both storing and cleanup.
	 */
	static int getExpiryTime()
	{
		String cleanupInterval = System.getProperty("CPP_CLEANUP_INTERVAL");
		int expiryTime = 1000 * 60 * 10; //default to 10 minutes
		if (cleanupInterval!=null)
		{
			try{
			expiryTime = Integer.parseInt(cleanupInterval);
			} catch (NumberFormatException nfe)
			{
				//ignore
			}
		}
		return expiryTime;
	}

	private static CommonCodeReaderStorage _instance;

	/**
	 * The first call creates the instance, which also starts the cleanup thread.
	 */
	public static CommonCodeReaderStorage getInstance()
	{
		if (_instance == null)
		{
			_instance = new CommonCodeReaderStorage();
		}
		return _instance;
	}
	//Returns the cached reader if it is up to date, otherwise creates and caches a new one
	public AbstractSearchCodeReader getReader(String path, AbstractSearchFileCodeReaderFactory factory, IServerLogger logger)
	{
		AbstractSearchCodeReader codeReader = null;
		synchronized (_codeReaderMap)
		{
			if (_codeReaderMap.containsKey(path) && ((AbstractSearchCodeReader) _codeReaderMap.get(path)).isUpToDate(factory))
			{
				if (logger != null)
				{
					logger.logInfo(this.getClass().toString(), "CommonCodeReaderStorage: Found " + path);
				} else
				{
					System.out.println("CommonCodeReaderStorage: Found " + path);
				}
				codeReader = (AbstractSearchCodeReader) _codeReaderMap.get(path);
				_accessMap.put(path, new Long(System.currentTimeMillis()));
			} else
			{
				// A missing or stale entry is rebuilt. When getBufferContents returns null the
				// result is null and any stale entry stays in the map.
				String buffer = factory.getBufferContents(path);
				if (buffer != null)
				{
					String fullBuffer = factory.cleanBuffer(buffer);
					codeReader = (AbstractSearchCodeReader)factory.createCodeReader(path, fullBuffer.toCharArray());
				}

				if (codeReader!=null && getExpiryTime()>0)
				{
					if (logger != null)
					{
						logger.logInfo(this.getClass().toString(), "CommonCodeReaderStorage: adding " + path);
					} else
					{
						System.out.println("CommonCodeReaderStorage: adding " + path);
					}
					_codeReaderMap.put(path, codeReader);
					_accessMap.put(path, new Long(System.currentTimeMillis()));
				} else if (codeReader!=null){
					if (logger != null)
					{
						logger.logInfo(this.getClass().toString(), "CommonCodeReaderStorage: not storing "+path);
					} else
					{
						System.out.println("CommonCodeReaderStorage: not storing "+path);
					}					
				}
				
				if (logger != null)
				{
					logger.logInfo(this.getClass().toString(), "free memory=" + Runtime.getRuntime().freeMemory()/1000 + "K");
					logger.logInfo(this.getClass().toString(), "total memory=" + Runtime.getRuntime().totalMemory()/1000 + "K");

				} else
				{
					System.out.println("free memory=" + Runtime.getRuntime().freeMemory()/1000 + "K");
					System.out.println("total memory=" + Runtime.getRuntime().totalMemory()/1000 + "K");

				}
			}
		}
		return codeReader;
	}

	public void removeFromCache(String path)
	{
		// Holds the same lock as getReader and the cleanup thread, so both maps change together.
		synchronized (_codeReaderMap)
		{
			_codeReaderMap.remove(path);
			_accessMap.remove(path);
		}
	}
}
