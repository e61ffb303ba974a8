/*
 * Crawls a file tree depth-first from the container path. For each file whose name matches one of
 * the comma-separated patterns, it adds one Lucene document per non-empty line, holding the
 * canonical file path, the line number and the trimmed line text. When a status element is given,
 * it carries the running file count and the current file, and it is refreshed after each file. The
 * cancel flag is checked between directory entries and between lines; processing errors are logged
 * and rethrown, so they abort the whole crawl.
 */
package com.ibm.etools.remote.search.miners.indexers;

import com.ibm.etools.remote.search.miners.IndexerConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.dstore.universal.miners.UniversalServerUtilities;
import org.eclipse.rse.services.clientserver.StringCompare;

public class UniversalFileIndexer
    implements IContainerIndexer, IndexerConstants {

  protected boolean _cancelled = false;
  protected String[] _fileFilter;
  protected DataElement _status;
  /**
   * Counts every regular file visited, matching or not; ten files of which three match leave
   * A_VALUE at "10".
   */
  protected int _count = 0;
  protected List _foldersIndexed;

  public UniversalFileIndexer(String fileFilterString, DataElement status) {
    // "*.c,*.h" yields the patterns "*.c" and "*.h".
    _fileFilter = fileFilterString.split(","); //$NON-NLS-1$
    _status = status;
    _foldersIndexed = new ArrayList();
  }

  /*
   * Index all files in given container
   * @see com.ibm.etools.remote.search.miners.indexers.IContainerIndexer#indexContainer(org.apache.lucene.index.IndexWriter, java.lang.String)
   */
  public boolean indexContainer(IndexWriter writer, String containerToIndex)
      throws OutOfMemoryError, Exception {
    File srcFolder = new File(containerToIndex);
    return processHFSFile(writer, srcFolder);
  }

  /*
   * Flip the cancel flag to true
   */
  public void cancel() {
    _cancelled = true;
  }

  /*
   * Has this indexer been cancelled?
   * @return true if cancelled
   */
  public boolean isCancelled() {
    return _cancelled;
  }

  /*
   * This file is in a hierarchical files system.
   * Traverse the folder structure adding files to the document.
   * @param writer the index writer to which files are to be added
   * @param file the current location of the folder crawl
   */
  protected boolean processHFSFile(IndexWriter writer, File file)
      throws OutOfMemoryError, Exception {
    boolean success = true;

    try {
      // A missing path or a file named INDEX.RSE makes the parent's result false but does not stop
      // its siblings.
      if (!file.exists() || file.getName().equals("INDEX.RSE")) //$NON-NLS-1$
      {
        return false;
      }
      else if (file.isDirectory()) {
        // Only process directory if we have not already encountered it
        // (checks for circular symbolic links)
        String fullPath = file.getCanonicalPath();
        // An already crawled directory is treated as a success, so a symbolic-link cycle does not
        // mark the parent as failed.
        if (_foldersIndexed.contains(fullPath)) {
          return true;
        }

        _foldersIndexed.add(fullPath);
        File[] fileList = file.listFiles();
        // listFiles returns null for a directory it cannot list, which is then treated as empty.
        for (int i = 0; fileList != null && i < fileList.length; i++) {
          if (_cancelled) {
            return false;
          }

          // A failed child makes the directory's result false, while later children are still
          // crawled.
          if (!processHFSFile(writer, fileList[i])) {
            success = false;
          }
        }

        return success;
      }
      else {
        String filename = file.getName();

        _count++;

        if (_status != null) {
          _status.setAttribute(DE.A_VALUE, new StringBuffer().append(_count).toString());
        }

        if (supportsFile(filename)) {
          if (_status != null) {
            _status.setAttribute(DE.A_SOURCE, file.getAbsolutePath());
          }

          if (!addFileToDocument(writer, file)) {
            success = false;
          }
        }

        // Refreshes once per file, whether or not it matched.
        if (_status != null)
          _status.getDataStore().refresh(_status);

        return success;
      }
    }
    catch (OutOfMemoryError e) {
      if (_status != null)
        UniversalServerUtilities.logError("LuceneMiner",
            "Ran out of memory while indexing file.", e, _status.getDataStore()); //$NON-NLS-1$ //$NON-NLS-2$
      success = false;
      // Logged and rethrown so createIndex records the error; the throw unwinds every level of the
      // recursion, and each level logs it again when a status is set.
      throw e;
    }
    catch (Exception e) {
      if (_status != null)
        UniversalServerUtilities.logError("LuceneMiner",
            "Processing file for index failed", e, _status.getDataStore()); //$NON-NLS-1$ //$NON-NLS-2$
      success = false;
      throw e;
    }
  }

  private boolean supportsFile(String fileName) {
    boolean supported = false;
    // Stops at the first pattern that StringCompare matches against the name.
    for (int i = 0; i < _fileFilter.length && !supported; i++) {
      if (StringCompare.compare(_fileFilter[i], fileName, true)) {
        supported = true;
      }
    }
    return supported;
  }

  protected boolean addFileToDocument(IndexWriter writer, File theFile) throws Exception {
    if (_cancelled) {
      return false;
    }

    InputStreamReader reader = null;
    BufferedReader breader = null;

    try {
      reader = new InputStreamReader(new FileInputStream(theFile));
      breader = new BufferedReader(reader);
      // lineNo counts every line, blank ones included, so stored numbers match the file: lines
      // "a", "", " b " give documents numbered 1 with "a" and 3 with "b".
      int lineNo = 1;
      String path = theFile.getCanonicalPath();

      String line = null;

      // A single stored, untokenized path field is shared by all of this file's documents, so the
      // exact path matches the filepath deletions in BaseIndexerThread.
      Field pathField = new Field("filepath", path, Field.Store.YES, Field.Index.UN_TOKENIZED);

      // One document per non-empty line
      while ((line = breader.readLine()) != null) {
        // Cancelling mid-file leaves in the writer the documents already added for earlier lines.
        if (_cancelled) {
          breader.close();
          return false;
        }

        line = line.trim();

        if (line.length() > 0) {
          Document document = new Document();

          document.add(pathField);
          // lineno is stored but not indexed, so it comes back with hits but cannot be searched.
          document.add(new Field("lineno", new StringBuffer().append(lineNo).toString(), Field.Store.YES, Field.Index.NO));
          document.add(new Field("linecontent", line, Field.Store.YES, Field.Index.TOKENIZED));

          writer.addDocument(document);
        }

        lineNo++;
      }

      breader.close();

      return true;
    }
    catch (Exception e) {
      // Errors from closing are swallowed so that the original exception is the one rethrown.
      try {
        if (breader != null)
          breader.close();
      }
      catch (Exception f) {
      }

      throw e;
    }
  }
}
