/*
 * Records a translation unit's include directives in the DataStore. It first creates one element
 * for the file under the status element. It then adds one Ctype_Include child per directive,
 * holding the directive's path, in directive order.
 */
package com.ibm.cdz.remote.search.miners.parser;

import org.eclipse.cdt.core.dom.ast.IASTPreprocessorIncludeStatement;
import org.eclipse.cdt.core.dom.ast.IASTTranslationUnit;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;

public abstract class IncludeHierarchyThread extends AbstractParseThread {

	public IncludeHierarchyThread(String primaryContainer, String[] secondaryContainers, String fileFilterStr, String[] properties, DataElement status) {
		super(primaryContainer, secondaryContainers, fileFilterStr, properties, status);
	}
	
	protected void processTranslationUnit(String filePath, String filetype, IASTTranslationUnit unit) {
		
		// Splits at the last '/': "/u/src/a.c" gives element name "a.c" and value "/u/src".
		int slashIndex = filePath.lastIndexOf('/');
		String filename = filePath.substring(slashIndex + 1);
		String filevalue = filePath.substring(0, slashIndex);

		DataStore ds = _status.getDataStore();
		DataElement fileElement = ds.createObject(_status, filetype, filename);
		fileElement.setAttribute(DE.A_VALUE, filevalue);
		
		IASTPreprocessorIncludeStatement[] includes = unit.getIncludeDirectives();
		for (int i = 0; i < includes.length; i++)
		{
			IASTPreprocessorIncludeStatement include = includes[i];
			
			String path = include.getPath();
			ds.createObject(fileElement, ICBindingTypes.Ctype_Include, path);
			
		}	
	}
}
