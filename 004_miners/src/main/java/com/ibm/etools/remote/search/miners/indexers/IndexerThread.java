/*
 * Adds cancellation and status reporting to BaseIndexerThread. After the base run returns, it
 * either marks the status element done or copies the recorded error type and message onto it, then
 * logs completion. Cancel requests go to the indexer, whose crawl checks its flag; the status is
 * then marked cancelled and the thread interrupted.
 */
package com.ibm.etools.remote.search.miners.indexers;

import com.ibm.etools.remote.search.miners.IndexerConstants;
import com.ibm.etools.remote.search.miners.LuceneMiner;

import java.io.File;

import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.dstore.universal.miners.ICancellableHandler;

/*
 * Cancellable thread to index a folder into a lucene index, reporting to a status element
 */
public class IndexerThread
        extends BaseIndexerThread
        implements IndexerConstants, ICancellableHandler {

    /**
     * Own reference to the status, since the base class keeps its field private.
     */
    private DataElement _status;

    public IndexerThread(String containerSrc, File destination, DataElement status, IContainerIndexer indexer) {
        super(containerSrc, destination, indexer, status);
        _status = status;
        // The status must have a data store with a client and logger, because the constructor uses
        // them without null checks.
        _status.getDataStore().getClient().getLogger().logInfo(
                getClass().toString(),
                new StringBuffer().append(this).append(" ") //$NON-NLS-1$
                        .append(containerSrc).append(":").append(destination) //$NON-NLS-1$
                        .append(":") //$NON-NLS-1$
                        .append(indexer.getClass().getName())
                        .toString()
                );
    }

    public void run() {
        super.run();
        if (_done) {
            LuceneMiner.statusDone(_status);
        }
        else {
            // The error type goes into the status name and the message into its source; refresh is
            // then called so the change is published.
            _status.setAttribute(DE.A_NAME, _errorType);
            _status.setAttribute(DE.A_SOURCE, _errorMsg);
            _status.getDataStore().refresh(_status);
        }

        if (getIndexer().isCancelled()) {
            _status.getDataStore().getClient().getLogger().logInfo(getClass().toString(),
                    new StringBuffer("Thread canceled and complete ").append(this).toString()); //$NON-NLS-1$
        }
        else {
            _status.getDataStore().getClient().getLogger().logInfo(getClass().toString(),
                    new StringBuffer("Thread complete ").append(this).toString()); //$NON-NLS-1$
        }
    }

    public boolean isDone() {
        return _done;
    }

    public boolean isCancelled() {
        return getIndexer().isCancelled();
    }

    public void cancel() {
        _status.getDataStore().getClient().getLogger().logInfo(getClass().toString(),
                new StringBuffer("Cancel requested ").append(this).toString()); //$NON-NLS-1$
        // Sets the indexer's flag before marking the status cancelled, so the crawl stops at its
        // next check; interrupt is sent last.
        getIndexer().cancel();
        LuceneMiner.statusCancelled(_status);
        interrupt();
    }
}
