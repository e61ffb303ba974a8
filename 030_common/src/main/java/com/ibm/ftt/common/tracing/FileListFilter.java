/*
 * Accepts file names that start with a given prefix and end with a given extension; Trace uses it
 * to find existing backup trace files before it picks an unused backup name.
 */
package com.ibm.ftt.common.tracing;

import java.io.File;
import java.io.FilenameFilter;

/**
 * filters on file names, optionally by start and extension
 */
class FileListFilter implements FilenameFilter  {

  private final String startsWith;
  private final String extension;
  private static final char CHDOT = '.';

  public FileListFilter(String startsWith, String extension) {
    this.startsWith = startsWith;
    // Both "trace" and ".trace" become ".trace".
    this.extension = (extension.charAt(0) == CHDOT) ? extension : CHDOT + extension;
  }

  @Override
  public boolean accept(File directory, String filename) {
    boolean result = true;
    if (startsWith != null) {
      result &= filename.startsWith(startsWith);
    }
    if (extension != null) {
      result &= filename.endsWith(extension);
    }
    return result;
  }
}
