package com.ibm.etools.remote.search.miners.indexers;

import org.apache.lucene.index.IndexWriter;

/**
 * Contract for crawling a container into an IndexWriter. The cancel flag is polled by the crawl,
 * and checked by threads afterwards.
 */
public interface IContainerIndexer {
    /*
     * Index all files in given container
     */
    public boolean indexContainer(IndexWriter writer, String containerToIndex)
            throws Exception;

    /*
     * Flip the cancel flag to true
     */
    public void cancel();

    /*
     * Has this indexer been cancelled?
     * @return true if cancelled
     */
    public boolean isCancelled();
}
