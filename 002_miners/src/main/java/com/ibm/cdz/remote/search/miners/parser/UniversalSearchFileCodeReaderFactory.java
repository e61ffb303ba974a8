/*
 * Gives the C/C++ parser code readers for local files. Paths are used unchanged, contents are read
 * straight from the file, and trailing spaces are kept. A file is offered only when it exists and
 * is readable.
 */
package com.ibm.cdz.remote.search.miners.parser;

import java.io.File;

import org.eclipse.cdt.core.parser.CodeReader;
import org.eclipse.dstore.core.server.IServerLogger;

public class UniversalSearchFileCodeReaderFactory extends
        AbstractSearchFileCodeReaderFactory {

    public UniversalSearchFileCodeReaderFactory(IServerLogger logger) {
        super(logger);
        init();
    }

    @Override
    protected CodeReader createCodeReader(String path, char[] buffer) {
        // The readers are UniversalSearchCodeReader instances, which take their timestamp from the
        // file's modification time.
        return new UniversalSearchCodeReader(path, buffer, _logger, this);
    }

    @Override
    protected String getActualPath(String path) {
        return path;
    }

    @Override
    protected String getBufferContents(String path) {
        return getBufferFromFileContents(new File(path));
    }

    @Override
    public boolean trimTrailingSpaces() {
        return false;
    }

    @Override
    protected boolean isFilePermissionsAcceptable(String path) {
        File file = new File(path);
        if (file.exists() && file.canRead()) {
            return true;
        } else {
            return false;
        }
    }

}
