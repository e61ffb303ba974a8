package com.ibm.etools.remote.search.miners.indexers;

import com.ibm.etools.remote.search.miners.IndexerConstants;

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

/**
 * Indexes each matching file as a single document, with the whole content in one tokenized field.
 * The line-based indexer instead adds one document per line.
 */
public class CompactFileIndexer
    implements IContainerIndexer, IndexerConstants {

  protected boolean _cancelled = false;
  protected String[] _fileFilter;
  protected DataElement _status;
  protected int _count = 0;
  protected List _foldersIndexed;

  public CompactFileIndexer(String fileFilterString, DataElement status) {
    // The filter is a comma list of name patterns, such as "*.c,*.h". Any one match selects a
    // file.
    _fileFilter = fileFilterString.split(","); //$NON-NLS-1$
    _status = status;
    _foldersIndexed = new ArrayList();
  }

  /*
   * Index all files in given container
   */
  public boolean indexContainer(IndexWriter writer, String containerToIndex) {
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
  protected boolean processHFSFile(IndexWriter writer, File file) {
    boolean success = true;

    try {
      // The INDEX.RSE name is skipped so the crawl does not index its own index output.
      if (!file.exists() || file.getName().equals("INDEX.RSE")) //$NON-NLS-1$
      {
        return false;
      }
      else if (file.isDirectory()) {
        // Only process directory if we have not already encountered it
        // (checks for circular symbolic links)
        String fullPath = file.getCanonicalPath();
        // Canonical paths are recorded per indexer instance, so a second indexContainer call on
        // the same object skips folders already seen.
        if (_foldersIndexed.contains(fullPath)) {
          return true;
        }

        _foldersIndexed.add(fullPath);
        File[] fileList = file.listFiles();
        // listFiles gives null for a folder that cannot be read. The resulting exception is logged
        // and the folder counts as a failure.
        for (int i = 0; i < fileList.length; i++) {
          if (_cancelled) {
            return false;
          }

          if (!processHFSFile(writer, fileList[i])) {
            success = false;
          }
        }

        return success;
      }
      else {
        String filename = file.getName();

        // Every file visited is counted, whether or not it matches the filter. Attribute 3 carries
        // this progress count.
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

        if (_status != null)
          _status.getDataStore().refresh(_status);

        return success;
      }
    }
    catch (Exception e) {
      // Unlike UniversalFileIndexer, errors here are logged and swallowed, so crawling of sibling
      // files continues. With a null status the error is not logged.
      if (_status != null)
        UniversalServerUtilities.logError("LuceneMiner", "Processing file for index failed", e, _status.getDataStore()); //$NON-NLS-1$ //$NON-NLS-2$
      return false;
    }
  }

  private boolean supportsFile(String fileName) {
    boolean supported = false;
    for (int i = 0; i < _fileFilter.length && !supported; i++) {
      if (StringCompare.compare(_fileFilter[i], fileName, true)) {
        supported = true;
      }
    }
    return supported;
  }

  protected boolean addFileToDocument(IndexWriter writer, File theFile) throws Exception {
    // Lifts Lucene's field length cap so that large files are indexed in full.
    writer.setMaxFieldLength(Integer.MAX_VALUE);

    if (_cancelled)
      return false;

    try {
      InputStreamReader reader = new InputStreamReader(new FileInputStream(theFile));
      String path = theFile.getCanonicalPath();
      Field pathField = new Field("filepath", path, Field.Store.YES, Field.Index.UN_TOKENIZED);

      Document document = new Document();

      document.add(pathField);
      // The reader is consumed when addDocument runs, so it must stay open until after that call.
      document.add(new Field("linecontent", reader, Field.TermVector.WITH_POSITIONS_OFFSETS));

      writer.addDocument(document);

      reader.close();

      return true;
    }
    catch (Exception e) {
      throw e;
    }
  }
}
