// Stand-in for CDT make's makefile (org.eclipse.cdt.make.core.makefile), outside code: the parsed makefile: its directives by kind, parsing and macro expansion.
package org.eclipse.cdt.make.core.makefile;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;

public interface IMakefile extends IParent {

	IMacroDefinition[] getMacroDefinitions();

	IMacroDefinition[] getMacroDefinitions(String name);

	IRule[] getRules();

	IRule[] getRules(String target);

	IInferenceRule[] getInferenceRules();

	IInferenceRule[] getInferenceRules(String target);

	ITargetRule[] getTargetRules();

	ITargetRule[] getTargetRules(String target);

	URI getFileURI();

	IMakefileReaderProvider getMakefileReaderProvider();

	void parse(String filePath, Reader makefile) throws IOException;

	void parse(URI fileURI, Reader makefile) throws IOException;

	void parse(URI fileURI, IMakefileReaderProvider makefileReaderProvider) throws IOException;

	/** The line with its $(NAME) and ${NAME} macros replaced by their values. */
	String expandString(String line);

	String expandString(String line, boolean recursive);
}
