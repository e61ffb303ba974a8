/*
 * Base thread for parsing a container of source files. run calls the subclass's parseContainer on
 * the primary container, refreshes the status element, marks it done and then sets the done flag.
 * The secondary containers, the comma-split file filters and the CEnvironment stay in protected
 * fields for subclasses. processTranslationUnit is the hook subclasses implement for each parsed
 * unit, and cancel only sets a flag they can poll.
 */
package com.ibm.cdz.remote.search.miners.parser;

import com.ibm.cdz.remote.search.miners.CDTParserMiner;

import org.eclipse.cdt.core.dom.ast.IASTTranslationUnit;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.server.SecuredThread;
import org.eclipse.rse.dstore.universal.miners.ICancellableHandler;

public abstract class AbstractParseThread extends SecuredThread implements ICancellableHandler
{
    protected String _primaryContainer;
    protected String[] _secondaryContainers;
    protected DataElement _status;
    protected String[] _fileFilter;
    protected CEnvironment _environment;
    protected boolean _isDone;
    protected boolean _isCancelled;

    public AbstractParseThread(String primaryContainer, String[] secondaryContainers, String fileFilterStr, String[] properties, DataElement status)
    {
        super(status.getDataStore());
        _primaryContainer = primaryContainer;
        _secondaryContainers = secondaryContainers;
        _status = status;
        // A filter string with no commas gives a one-element array; an empty string gives one
        // empty filter.
        _fileFilter = fileFilterStr.split(",");
        _environment = new CEnvironment(properties);
        _isDone = false;
        _isCancelled = false;
    }

   protected abstract void parseContainer(String primaryContainer);
    public void cancel()
    {
        _isCancelled = true;
    }
    public boolean isCancelled()
    {
        return _isCancelled;
    }
    public boolean isDone()
    {
        return _isDone;
    }

    public void run()
    {
        super.run();
        parseContainer(_primaryContainer);
        // Refreshing before statusDone lets clients see the results added during parsing at the
        // moment the status turns done.
        _status.getDataStore().refresh(_status);
        CDTParserMiner.statusDone(_status);
        _isDone = true;
    }

	protected abstract void processTranslationUnit(String relativePath, String tuPath, IASTTranslationUnit tu);
}
