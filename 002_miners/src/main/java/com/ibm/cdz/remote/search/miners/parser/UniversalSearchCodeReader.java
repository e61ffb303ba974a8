/*
 * Code reader for a local file whose timestamp is the file's last-modified time, read from disk on
 * each call.
 */
package com.ibm.cdz.remote.search.miners.parser;

import java.io.File;

import org.eclipse.dstore.core.server.IServerLogger;

public class UniversalSearchCodeReader extends AbstractSearchCodeReader {

    public UniversalSearchCodeReader(String filename, char[] buffer,
            IServerLogger logger, AbstractSearchFileCodeReaderFactory factory) {
        super(filename, buffer, logger, factory);
    }

    @Override
	protected long getTimestamp(AbstractSearchFileCodeReaderFactory factory) {
        String filename = getPath();
        File file = new File(filename);
        // The factory argument is ignored. A missing file gives 0.
        return file.lastModified();
    }

}
