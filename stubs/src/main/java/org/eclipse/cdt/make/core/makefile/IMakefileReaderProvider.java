// Stand-in for CDT make's makefile reader provider (org.eclipse.cdt.make.core.makefile), outside code: the reader of a makefile or of one it includes.
package org.eclipse.cdt.make.core.makefile;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;

public interface IMakefileReaderProvider {

	Reader getReader(URI fileURI) throws IOException;
}
