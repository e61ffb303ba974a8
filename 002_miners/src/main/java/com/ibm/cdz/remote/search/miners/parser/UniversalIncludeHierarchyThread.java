package com.ibm.cdz.remote.search.miners.parser;

import java.io.File;

import org.eclipse.cdt.core.dom.ast.IASTTranslationUnit;
import org.eclipse.cdt.core.parser.ParserLanguage;
import org.eclipse.cdt.core.parser.ParserMode;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.server.IServerLogger;
import org.eclipse.rse.services.clientserver.StringCompare;

public class UniversalIncludeHierarchyThread  extends IncludeHierarchyThread
{
	UniversalSearchFileCodeReaderFactory _factory;
	
	public UniversalIncludeHierarchyThread(String containerPath, String[] containers, String fileFilterStr, String[] properties, DataElement status, UniversalSearchFileCodeReaderFactory factory)
	{
		super(containerPath, containers, fileFilterStr, properties, status);
		_factory = factory; 
		_factory.setCancellableHandler(this);
	}
	
	/*
	 * Recursively parse through the given container directory
	 */
	protected void parseContainer(String container)
	{
		// Every container is treated as a directory and scanned with parseUSS.
		File directory = new File(container);
		{
			parseUSS(directory);
		}
	}
	
	/*
	 * Check if the passed in file is a supported file type
	 */
	private boolean supportsFile(String fileName) 
	{
		boolean supported = false;
		// A file is supported as soon as any filter pattern matches its name; an empty filter
		// supports nothing.
		for (int i = 0; i < _fileFilter.length && !supported; i++)
		{
			supported = StringCompare.compare(_fileFilter[i], fileName, true);
		}

		return supported;
	}

	/*
	 * Recursively parse through the USS directory looking for files that need to be parsed.
	 * For each supported file found, build an AST with ASTUtility
	 * and process the translation unit.
	 */
	protected void parseUSS(File directory)
	{
		// An exception ends only this directory's loop; the caller's loop over sibling entries
		// carries on.
		try
		{
			File[] filesAndFolders = directory.listFiles();

			for (int i = 0; i < filesAndFolders.length; i++)
			{
				// Cancellation is checked before each entry, so a cancel skips the remaining files
				// here and in deeper directories, while a file already being parsed finishes.
				if (!isCancelled())
				{
					File fileOrFolder = filesAndFolders[i];
					
					if (fileOrFolder.isFile())
					{
						String fileName = fileOrFolder.getName();
						if (supportsFile(fileName))
						{
							String filePath = fileOrFolder.getAbsolutePath();
							ParserLanguage lang = ASTUtility.getLanguage(filePath);
							IServerLogger logger = _status.getDataStore().getClient().getLogger();
					        // Each file gets a structural parse here, unlike the complete parse
					        // used by the declaration search.
					        IASTTranslationUnit unit = ASTUtility.getAST(filePath, _environment, ParserMode.STRUCTURAL_PARSE, lang, _factory, logger);
					        processTranslationUnit(filePath, "Type.File", unit);
						}
					}
					else 
					{
						parseUSS(fileOrFolder);
					}
				}		
			}
		}
		catch (Exception e)
		{
		}
	}
	
}
