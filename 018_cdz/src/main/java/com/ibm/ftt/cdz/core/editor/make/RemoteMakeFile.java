/*
 * Wraps another IMakefile and forwards most queries to it. At construction it parses the wrapped
 * makefile with a reader provider that reads every URI through EFS, so local and remote files are
 * handled the same way. Those readers check for the file and open it lazily on the first read. A
 * missing or unopenable file reads as end of stream, so an include that cannot be found is logged
 * and skipped instead of failing the parse. Built-in macros and directives come back as empty
 * arrays, and automatic variables and built-in functions come back as null; none of these are
 * delegated.
 */
package com.ibm.ftt.cdz.core.editor.make;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;

import org.eclipse.cdt.make.core.makefile.IAutomaticVariable;
import org.eclipse.cdt.make.core.makefile.IBuiltinFunction;
import org.eclipse.cdt.make.core.makefile.IDirective;
import org.eclipse.cdt.make.core.makefile.IInferenceRule;
import org.eclipse.cdt.make.core.makefile.IMacroDefinition;
import org.eclipse.cdt.make.core.makefile.IMakefile;
import org.eclipse.cdt.make.core.makefile.IMakefileReaderProvider;
import org.eclipse.cdt.make.core.makefile.IRule;
import org.eclipse.cdt.make.core.makefile.ITargetRule;
import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.rse.ui.SystemBasePlugin;

public class RemoteMakeFile implements IMakefile {
	IMakefile _makefile;
	
	/**
	 * Each Reader returned here opens nothing when created; its stream is opened on the first read
	 * call.
	 */
	private IMakefileReaderProvider _readerProvider =	new IMakefileReaderProvider() {

		public Reader getReader(final URI fileURI) throws IOException {
			return new Reader() {
				private URI _fileURI = fileURI;
				private InputStreamReader _reader =	null;
				
				@Override
				public void close() throws IOException {
					if (_reader != null)
						_reader.close();
				
					return;
				}

				// While no stream is open, each read rechecks existence. A missing file logs an
				// info message and returns -1, so the parser sees an empty file.
				@Override
				public int read(char[] cbuf, int off, int len) throws IOException {
					// Skip the file if it does not exist.
					if (_reader == null)
					if (!checkFile()) {
						SystemBasePlugin.logInfo("Ignoring include file: "+_fileURI); //$NON-NLS-1$
						 return -1;
					 }
				  
				 	// A CoreException from opening is logged and reported as end of stream (-1).
				 	// The next read will then try to open the file again.
				 	if (_reader == null)
				 		try {
							// The stream is opened through EFS on the requested URI, as is the
							// existence check.
							_reader = new InputStreamReader(EFS.getStore(fileURI).openInputStream(EFS.NONE, null)
								);
				 		} catch (CoreException e) {
				 			SystemBasePlugin.logError("Unexpected error reading file:"+ _fileURI,e);  //$NON-NLS-1$
				 			return -1;
				 		}
				 	
				 	if (_reader == null)
				 		return -1;
				 	
				 	// Once opened, the stream is reused for all later reads until close.
				 	return _reader.read(cbuf, off, len);
				}

				/**
				 * This saves from checking makefiles which do not exist
				 */
				private boolean checkFile() {
					try {
						// A CoreException from the store lookup is treated as the file not
						// existing.
						return EFS.getStore(fileURI).fetchInfo().exists();
					} catch (CoreException e) {
						return false;
					}
				}
				
			};
		}
	};
	
	public RemoteMakeFile(IMakefile makefile) {
		_makefile = makefile;
		try {
			// Parsing happens once, here, using the delegate's own URI and the EFS-backed
			// provider. An IOException is only logged, so construction still completes.
			_makefile.parse(_makefile.getFileURI(), _readerProvider);
		} catch (IOException e) {
	  		SystemBasePlugin.logError("Unexpected error parsing makefile.",e);  //$NON-NLS-1$
		}
	}

	@Override
	public String expandString(String line) {
		return _makefile.expandString(line);
	}

	@Override
	public String expandString(String line, boolean recursive) {
		return _makefile.expandString(line, recursive);
	}

	/**
	 * Built-in definitions are not delegated; each call returns a new empty array.
	 */
	public IMacroDefinition[] getBuiltinMacroDefinitions() {
		return new IMacroDefinition[0];
	}

	public IMacroDefinition[] getBuiltinMacroDefinitions(String name) {
		return new IMacroDefinition[0];
	}

	public IDirective[] getBuiltins() {
		return new IDirective[0];
	}

	@Override
	public URI getFileURI() {
		// The URI is written to standard output on every call before being returned.
		URI test = _makefile.getFileURI();
		System.out.println(test.toString());
		return _makefile.getFileURI();
	}

	@Override
	public IInferenceRule[] getInferenceRules() {
		return _makefile.getInferenceRules();
	}

	@Override
	public IInferenceRule[] getInferenceRules(String target) {
		return _makefile.getInferenceRules(target);
	}

	@Override
	public IMacroDefinition[] getMacroDefinitions() {
		return _makefile.getMacroDefinitions();
	}

	@Override
	public IMacroDefinition[] getMacroDefinitions(String name) {
		return _makefile.getMacroDefinitions(name);
	}

	@Override
	public IMakefileReaderProvider getMakefileReaderProvider() {
		return _makefile.getMakefileReaderProvider();
	}

	@Override
	public IRule[] getRules() {
		return _makefile.getRules();
	}

	@Override
	public IRule[] getRules(String target) {
		return _makefile.getRules(target);
	}

	@Override
	public ITargetRule[] getTargetRules() {
		return _makefile.getTargetRules();
	}

	@Override
	public ITargetRule[] getTargetRules(String target) {
		return _makefile.getTargetRules(target);
	}

	@Override
	public void parse(String filePath, Reader makefile) throws IOException {
		_makefile.parse(filePath, makefile);
	}

	@Override
	public void parse(URI fileURI, Reader makefile) throws IOException {
		_makefile.parse(fileURI, makefile);
	}

	/**
	 * Later parse calls go straight to the delegate with the caller's reader or provider, not the
	 * EFS provider used in the constructor.
	 */
	@Override
	public void parse(URI fileURI, IMakefileReaderProvider makefileReaderProvider) throws IOException {
		_makefile.parse(fileURI, makefileReaderProvider);
	}

	@Override
	public IDirective[] getDirectives() {
		return _makefile.getDirectives();
	}

	@Override
	public int getEndLine() {
		return _makefile.getEndLine();
	}

	@Override
	public IMakefile getMakefile() {
		return _makefile.getMakefile();
	}

	@Override
	public IDirective getParent() {
		return _makefile.getParent();
	}

	@Override
	public int getStartLine() {
		return _makefile.getStartLine();
	}


	/**
	 * Returns null rather than an empty array.
	 */
	public IAutomaticVariable[] getAutomaticVariables() {
		return null;
	}


	public IBuiltinFunction[] getBuiltinFunctions() {
		return null;
	}
}
