/*
 * Runs one indexing pass on its own thread. run calls createIndex, which has the supplied
 * IContainerIndexer fill a fresh Lucene index at the destination. If an index already exists in an
 * ancestor folder of the container, createIndex then replaces that index's entries for the same
 * file paths with the new ones. Afterwards it removes the destination's subdirectories and writes
 * an INDEX_DATE timestamp file. Failures are not thrown: they are recorded in _errorType and
 * _errorMsg and reported through the status element's logger when there is one, and run sets _done
 * when it ends so subclasses can report the outcome.
 */
package com.ibm.etools.remote.search.miners.indexers;

import com.ibm.etools.remote.search.miners.IndexerConstants;
import com.ibm.etools.remote.search.miners.searchers.SimpleCAnalyzer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.Term;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.server.IServerLogger;
import org.eclipse.dstore.core.server.SecuredThread;
import org.eclipse.rse.dstore.universal.miners.UniversalServerUtilities;

/*
 * Thread to index a folder into a lucene index
 */
public class BaseIndexerThread
        extends SecuredThread
        implements IndexerConstants {

    protected String _containerToIndex;
    protected File _indexDestination;
    protected IContainerIndexer _indexer;
    protected boolean _done = false;
    /**
     * Set only by createIndex when it fails; subclasses read it and _errorMsg after run to report
     * why.
     */
    protected String _errorType = null;
    protected String _errorMsg = null;

    /**
     * Null when built with the three-argument constructor; logging then falls back to standard
     * output and error logging through UniversalServerUtilities is skipped.
     */
    private DataElement _status;

    public BaseIndexerThread(String containerSrc, File destination, IContainerIndexer indexer, DataElement status) {
        super(status.getDataStore());
        _containerToIndex = containerSrc;
        _indexDestination = destination;
        _indexer = indexer;
        _status = status;
    }

    /**
     * Gives the superclass no data store, so run skips super.run for threads built this way.
     */
    public BaseIndexerThread(String containerSrc, File destination, IContainerIndexer indexer) {
        _containerToIndex = containerSrc;
        _indexDestination = destination;
        _indexer = indexer;
    }

    public void run() {
        if (this._dataStore != null)
            super.run();
        IServerLogger logger = getLogger(_status);
        if (createIndex(_indexDestination, _containerToIndex)) {
            // "Index created" is reported only when createIndex succeeded and the indexer was not
            // cancelled.
            if (!getIndexer().isCancelled()) {
                if (logger == null) {
                    System.out.println("Index created");
                }
                else {
                    logger.logInfo(getClass().getName(), "Index created");
                }
            }
        }
        if (getIndexer().isCancelled()) {
            if (logger == null) {
                System.out.println("Index thread cancelled and completed.");
            }
            else {
                logger.logInfo(getClass().getName(), "Index thread cancelled and completed");
            }
        }
        // Set whether or not indexing succeeded; the outcome is carried by the error fields
        // instead.
        _done = true;
    }

    public static IServerLogger getLogger(DataElement status) {
        // Checks each link from status to data store to client, returning null if any is missing,
        // so every caller must handle a null logger.
        if (status != null && status.getDataStore() != null && status.getDataStore().getClient() != null) {

            return status.getDataStore().getClient().getLogger();
        }

        return null;
    }

    /*
     * Create the index.
     * @param indexDestination the location of the appropriate index file based on the container to be indexed
     * @param containerToIndex the container to be indexed
     */
    protected boolean createIndex(File indexDestination, String containerToIndex) {
        boolean success = true;

        try {
            String destDir = indexDestination.getAbsolutePath();
            // Container paths beginning with "//" skip the search for an enclosing index and keep
            // the destination as the target.
            boolean path = containerToIndex.startsWith("//");
            if (!path) {
                // Look for an existing index in a parent folder of the container
                String homeDir = destDir.substring(0, destDir.indexOf(containerToIndex));
                // Walks the container one segment at a time, trying "/idx/home", then
                // "/idx/home/u", then "/idx/home/u/proj"; the first, shallowest, folder that holds
                // an index becomes the merge target.
                StringTokenizer tokenizer = new StringTokenizer(containerToIndex, "/");
                while (tokenizer.hasMoreTokens()) {
                    String token = tokenizer.nextToken();
                    String tmp = (homeDir.concat(new StringBuffer("/").append(token).toString()));
                    if (IndexReader.indexExists(tmp)) {
                        destDir = tmp;
                        break;
                    }
                    homeDir = tmp;
                }
            }
            File destination = new File(destDir);

            IndexWriter writer = null;
            // The new documents always go into a freshly created index at indexDestination;
            // closing it in finally releases the writer even if the crawl throws.
            writer = new IndexWriter(indexDestination, new SimpleCAnalyzer(), true);

            try {
                _indexer.indexContainer(writer, containerToIndex);
            }
            finally {
                writer.close();
            }

            // A target that differs from the destination means an enclosing index was found, so
            // the fresh index is merged into it.
            if (!indexDestination.equals(destination)) {
                boolean create = !IndexReader.indexExists(destination);
                IndexWriter iwriter = new IndexWriter(destination, new SimpleCAnalyzer(), create);
                IndexReader ireader = null;
                try {
                    ireader = IndexReader.open(indexDestination);

                    int readerDocCount = ireader.numDocs();
                    // Deletes from the target every document whose filepath equals one in the
                    // fresh index, so re-indexed files are not duplicated; this has to come before
                    // addIndexes or the newly added documents would be deleted too.
                    for (int i = 0; i < readerDocCount; ++i) {
                        // Delete documents already indexed under the same file path
                        Document doc = ireader.document(i);
                        String[] values = doc.getValues("filepath");
                        if (values != null && values.length > 0) {
                            for (int j = 0; j < values.length; ++j) {
                                iwriter.deleteDocuments(new Term("filepath", values[j]));
                            }
                        }
                    }
                    // Flushes the pending deletions before the fresh index's documents are added.
                    iwriter.flush();
                    iwriter.addIndexes(new IndexReader[] { ireader });
                }
                finally {
                    // Closes the reader first and the writer in a nested finally, so the writer is
                    // closed even when closing the reader throws.
                    try {
                        if (ireader != null)
                            ireader.close();
                    }
                    finally {
                        iwriter.close(true);
                    }
                }
            }

            // Recursively deletes each subdirectory of the destination and leaves its plain files
            // in place.
            File[] children = indexDestination.listFiles();
            for (int i = 0; i < children.length; ++i) {
                if (children[i].isDirectory()) {
                    deleteDirectory(children[i]);
                }
            }

            // if we successfully created the index - create a file named 'INDEX_DATE' that contains the
            // system time.
            updateIndexDate(indexDestination);
        }
        catch (OutOfMemoryError e) {
            // OutOfMemoryError is not an Exception, so it needs its own handler; it is logged only
            // when a status element exists.
            _errorType = "OutOfMemoryError"; //$NON-NLS-1$
            _errorMsg = e.toString();
            if (_status != null)
                UniversalServerUtilities.logError("LuceneMiner", "Index creation failed.", e, _status.getDataStore()); //$NON-NLS-1$ //$NON-NLS-2$
            success = false;
        }
        catch (Exception e) {
            // Exceptions with no message are also printed to standard error and classed as
            // GenericError.
            if (e.getMessage() == null) {
                _errorType = "GenericError"; //$NON-NLS-1$
                _errorMsg = e.toString();
                e.printStackTrace();
            }
            else {
                // Only messages containing this code become OutOfSpaceError; any other message is
                // classed as GenericError.
                if (e.getMessage().contains("EDC5133I")) { //$NON-NLS-1$
                    // For ZOS system : EDC5133I No space left on device.
                    _errorType = "OutOfSpaceError"; //$NON-NLS-1$
                    _errorMsg = e.toString();
                }
                else {
                    _errorType = "GenericError";
                    _errorMsg = e.toString();
                }
            }

            IServerLogger logger = getLogger(_status);
            if (logger != null) {
                logger.logError(getClass().getName(), "Index creation failed", e); //$NON-NLS-1$
            }

            success = false;
        }

        return success;
    }

    protected IContainerIndexer getIndexer() {
        return _indexer;
    }

    /**
     * Deletes depth-first, since File.delete removes only empty directories; listFiles gives null
     * for a non-directory, so the loop is skipped. Returns the result of deleting the directory
     * itself.
     */
    private boolean deleteDirectory(File directory) {
        File[] children = directory.listFiles();
        if (children != null) {
            for (int i = 0; i < children.length; ++i) {
                if (children[i].isDirectory()) {
                    deleteDirectory(children[i]);
                }
                else {
                    children[i].delete();
                }
            }
        }
        return directory.delete();
    }

    /**
     * Creates or overwrites INDEX_DATE in the index folder with the current time in milliseconds
     * on one line; any failure propagates to createIndex's handlers, so a pass that cannot write
     * the date counts as failed.
     */
    private void updateIndexDate(File index) throws Exception {
        try {
            File dateFile = new File(index.getAbsolutePath() + "/INDEX_DATE"); //$NON-NLS-1$
            if (!dateFile.exists())
                dateFile.createNewFile();

            FileOutputStream out = new FileOutputStream(dateFile);
            PrintStream fileOut = new PrintStream(out);
            fileOut.println(System.currentTimeMillis());
            fileOut.close();
        }
        catch (Exception e) {
            throw e;
        }
    }
}
