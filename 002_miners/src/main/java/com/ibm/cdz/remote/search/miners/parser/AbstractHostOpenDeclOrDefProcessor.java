/*
 * Runs a declaration or definition lookup on its own thread. The constructor captures the source
 * path, the text to look up, a CEnvironment built from the include and symbol properties, and the
 * status element. run hands these, together with the subclass's code reader factory, to
 * SearchUtility.findDeclOrDef. It then marks the status done and sets the done flag. In this class
 * cancel only records the request for isCancelled to report.
 */
package com.ibm.cdz.remote.search.miners.parser;

import com.ibm.cdz.remote.search.miners.CDTParserMiner;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.server.SecuredThread;
import org.eclipse.rse.dstore.universal.miners.ICancellableHandler;

/**
 * Thread that looks up a declaration or definition; subclasses supply the
 * platform specific code reader factory.
 */

public abstract class AbstractHostOpenDeclOrDefProcessor extends SecuredThread implements ICancellableHandler
{

    private CEnvironment _environment;
    private String _path;
    private String[] _locProperties;

    private DataElement _status;
    private String _declarationStr;
    private boolean _isDone;
    private boolean _isCancelled;

    private boolean isForDefinition;
    public AbstractHostOpenDeclOrDefProcessor(String path, String declarationStr, String[] properties, String[] locProperties, boolean isForDefinition, DataElement status)
    {
        super(status.getDataStore());
        // properties must hold system and user include paths at indexes 0 and 1; see CEnvironment.
        _environment = new CEnvironment(properties);
        _path = path;
        _declarationStr = declarationStr;
        _locProperties = locProperties;
        _status = status;

        _isDone = false;
        this.isForDefinition = isForDefinition;
        _isCancelled = false;
    }

    public void run()
    {
        super.run();
        //Call down to utility
        SearchUtility.findDeclOrDef(_path, _declarationStr, _environment , _locProperties, _status, getCodeReaderFactory(), isForDefinition);
        // _isDone is set only after the lookup returns and the status is marked done; if
        // findDeclOrDef throws, neither happens.
        CDTParserMiner.statusDone(_status);
        _isDone = true;
    }
    /**
     * Called once per run, so each lookup uses whatever factory the subclass returns at that
     * point.
     */
    public abstract AbstractSearchFileCodeReaderFactory getCodeReaderFactory();
    public boolean isDone()
    {
        return _isDone;
    }
    public boolean isCancelled()
    {
        return _isCancelled;
    }
    public void cancel()
    {
        _isCancelled = true;
    }

}
