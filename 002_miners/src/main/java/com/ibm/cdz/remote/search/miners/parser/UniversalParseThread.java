/*
 * Walks a local directory tree and builds a structural C/C++ AST for each regular file whose name
 * matches one of the file filters. Each AST is passed to processTranslationUnit from ParseThread.
 * The factory given to the constructor supplies file contents to the parser and is pointed back at
 * this thread for cancellation. The walk checks cancellation before each directory entry.
 */
package com.ibm.cdz.remote.search.miners.parser;

import java.io.File;

import org.eclipse.cdt.core.dom.ast.IASTTranslationUnit;
import org.eclipse.cdt.core.parser.ParserLanguage;
import org.eclipse.cdt.core.parser.ParserMode;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.server.IServerLogger;
import org.eclipse.rse.services.clientserver.StringCompare;

public class UniversalParseThread extends ParseThread
{
    UniversalSearchFileCodeReaderFactory _factory = null;
    
    public UniversalParseThread(String primaryContainer, String[] secondaryContainers, String fileFilterStr, String[] properties, DataElement status, UniversalSearchFileCodeReaderFactory factory)
    {        
        super(primaryContainer, secondaryContainers, fileFilterStr, properties, status);
        _factory = factory;
        // Registers this thread with the factory, so the factory can consult it for cancellation
        // while reading files.
        _factory.setCancellableHandler(this);
    }

    
    protected void parseContainer(String container)
    {
        File directory = new File(container);
        parseUSS(directory);
    }
  
    private boolean supportsFile(String fileName)
    {
        boolean supported = false;
        // Stops at the first filter that matches. With an empty filter list, no file is supported
        // and nothing is parsed.
        for (int i=0; i<_fileFilter.length && !supported; i++)
        {
            String fileFilter = _fileFilter[i];
            supported = StringCompare.compare(fileFilter, fileName, true);        
        }
        return supported;
    }

    protected void parseUSS(File directory)
    {
        try
        {
            // For a path that cannot be listed, listFiles returns null and the loop throws. The
            // catch below swallows that, so the directory is skipped silently.
            File[] filesAndFolders = directory.listFiles();
            for (int i=0; i<filesAndFolders.length; i++)
            {
                // After cancellation, the loop still runs to the end but does nothing for the
                // remaining entries.
                if (!isCancelled())
                {
                    File fileOrFolder = filesAndFolders[i];
                    
                    // Any entry that is not a regular file is walked recursively as a directory.
                    if (fileOrFolder.isFile())
                    {
                        String fileName = fileOrFolder.getName();
                        if (supportsFile(fileName))
                        {
                            String filePath = fileOrFolder.getAbsolutePath();
                          ParserLanguage language = ASTUtility.getLanguage(filePath);
                          IServerLogger logger = _status.getDataStore().getClient().getLogger();
                          // An exception while parsing ends the scan of the rest of this
                          // directory, because the catch sits outside the loop.
                          IASTTranslationUnit unit = ASTUtility.getAST(filePath, _environment, ParserMode.STRUCTURAL_PARSE, language, _factory, logger);
                          processTranslationUnit(filePath, "Type.File", unit);
                        }
                    }
                    else
                        parseUSS(fileOrFolder);
                }
            }
        }
        catch (Exception e)
        {            
        }
    }
}
