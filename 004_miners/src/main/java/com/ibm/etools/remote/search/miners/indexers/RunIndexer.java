/*
 * Builds an index from the command line without a data store. main parses the source, the target,
 * an optional -c flag and comma-separated filename patterns, then resolves the index location
 * through LuceneMiner.getIndexFor. The constructor starts a BaseIndexerThread with a compact or a
 * per-line indexer and no status element.
 */
package com.ibm.etools.remote.search.miners.indexers;

import com.ibm.etools.remote.search.miners.LuceneMiner;

import java.io.File;

public class RunIndexer {

      public static void main(String[] args) {
            // Fewer than two arguments, or a first argument starting with "-" or "?", prints the
            // syntax and exits with -1.
            if (args.length < 2 || args[0].startsWith("-") || args[0].startsWith("?")) {
                  System.err.println("Syntax: java com.ibm.etools.remote.search.miners.indexers.RunIndexer <src folder> <tgt folder> [-c] [<filename pattern>[,<filename pattern>[,...]]]");
                  System.err.println("The -c option specifies the creation of a compact index.  By default, a standard index is created.");
                  System.exit(-1);
            }
            String src = args[0];
            String tgt = args[1];
            boolean isCompact = false;
            String patterns = "*.*";
            // "src tgt -c *.c,*.h" gives a compact index over *.c and *.h, and "src tgt *.java"
            // gives a standard one; with only two arguments the pattern stays "*.*".
            if (args.length > 2) {
                  if (args[2].equalsIgnoreCase("-c")) {
                        isCompact = true;
                        if (args.length > 3) {
                              patterns = args[3];
                        }
                  } else {
                        patterns = args[2];
                  }
            }
            try {
                  File tgtFile = LuceneMiner.getIndexFor(src, tgt, "generic.index");
                  @SuppressWarnings("unused")
                  RunIndexer indexer = new RunIndexer(src, tgtFile, patterns, isCompact);
            } catch (Exception e) {
                  e.printStackTrace();
                  System.exit(-1);
            }
      }

      public RunIndexer(String srcContainer, File tgtFile, String patterns, boolean isCompact) {
            IContainerIndexer find = null;
            if (isCompact) {
                  find = new CompactFileIndexer(patterns, null);
            } else {
                  find = new UniversalFileIndexer(patterns, null);
            }
            // Starts the thread and returns without waiting; with no status, progress messages go
            // to standard output.
            BaseIndexerThread indexer = new BaseIndexerThread(srcContainer, tgtFile, find);
            indexer.start();
      }
}
