/*
 * Routes CDT parser trace messages to the server logger; isTracing always returns true, so every
 * trace is sent, and messages are dropped when no logger was given.
 */
package com.ibm.cdz.remote.search.miners.parser;

import org.eclipse.cdt.core.parser.IParserLogService;
import org.eclipse.dstore.core.server.IServerLogger;

public class CDZRSELoggingService implements IParserLogService
{
	private IServerLogger _logger;

	public CDZRSELoggingService(IServerLogger logger)
	{
		_logger = logger;
	}
    public boolean isTracing()
    {
        return true;
    }
    public void traceLog(String message)
    {
		if (_logger != null)
		{
		_logger.logInfo(this.getClass().getName(), message);
		}
    }
}
