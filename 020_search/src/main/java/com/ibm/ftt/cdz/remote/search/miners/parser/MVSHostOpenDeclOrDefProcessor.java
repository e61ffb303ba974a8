package com.ibm.ftt.cdz.remote.search.miners.parser;

import com.ibm.cdz.remote.search.miners.parser.AbstractHostOpenDeclOrDefProcessor;
import com.ibm.cdz.remote.search.miners.parser.AbstractSearchFileCodeReaderFactory;

import org.eclipse.dstore.core.model.DataElement;

/**
 * Extended version of AbstractHostOpenDeclOrDefProcessor that handles search includes 
 * for the z/OS platform
 *
 */
public class MVSHostOpenDeclOrDefProcessor extends AbstractHostOpenDeclOrDefProcessor {
	

	/**
	 * Constructor
	 * @param path the absolute path name of this file, referenced by declarationStr
	 * @param declarationStr the exact string used in an include, or within the body of this file
	 * @param searchProperties Search project properties
	 * @param locProperties properties relating to the offset and length of the string within the file
	 * @param isForDefinition Search for the definition instead of the declaration
	 * @param cancelStatus		DataElement that is set with cancel status when the search is 
	 * cancelled by the user.
	 */
	public MVSHostOpenDeclOrDefProcessor(String path, String declarationStr, String[] searchProperties, String[] locProperties, boolean isForDefinition, DataElement cancelStatus) {
		super(path, declarationStr, searchProperties, locProperties, isForDefinition, cancelStatus);
		
		// Registers this processor on the shared factory singleton, replacing any handler set by
		// another processor or parse thread created before it.
		MVSSearchFileCodeReaderFactory.getInstance().setCancellableHandler(this);
	}
	
	/**
	 * Returns the same singleton the constructor registered with, so reads made during the search
	 * see this processor as their cancellable handler.
	 */
	public AbstractSearchFileCodeReaderFactory getCodeReaderFactory(){
		return MVSSearchFileCodeReaderFactory.getInstance();
	}
}
