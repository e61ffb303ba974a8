/*
 * Background evictor for CommonCodeReaderStorage. Once a minute it takes the reader map's lock and
 * removes every path whose last access is older than the expiry, from both the reader and access
 * maps. It returns at once when the expiry is zero or negative, and ends when interrupted.
 */
package com.ibm.cdz.remote.search.miners.parser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class CleanupThread extends Thread
{

	final CommonCodeReaderStorage storage;

	CleanupThread(CommonCodeReaderStorage storage)
	{
		this.storage = storage;
	}

	public void run()
	{
		int expiryTime = CommonCodeReaderStorage.getExpiryTime();
		if (expiryTime <= 0)
		{
			//feature disabled
			return;
		}
		try
		{
			while (true)
			{
				Thread.sleep(1000 * 60); //sleeps for 1 minute
				String path = null;
				Long timestamp = null;
				// This size check reads the map without the lock; at worst it skips or runs one
				// pass needlessly.
				if (storage._codeReaderMap.size() > 0)
				{
					synchronized (storage._codeReaderMap)
					{
						List keysToRemove = new ArrayList();
						for (Iterator accessIter = storage._accessMap.keySet().iterator(); accessIter.hasNext();)
						{

							path = (String) accessIter.next();
							timestamp = (Long) storage._accessMap.get(path);
							long now = System.currentTimeMillis();
							// Times are in milliseconds. With the default 600000, an entry last
							// used 11 minutes ago is removed; since the check runs once a minute,
							// removal can come up to a minute late.
							if (now - timestamp > expiryTime)
							{
								keysToRemove.add(path);
							}
						}

						//now remove all the keys that are marked for removal
						for (int i = 0; i < keysToRemove.size(); i++)
						{
							String keyToRemove = (String) keysToRemove.get(i);
							storage._codeReaderMap.remove(keyToRemove);
							storage._accessMap.remove(keyToRemove);
						}
					}
				}
			}
		} catch (InterruptedException e)
		{
			//ignore
		}
	}
}
