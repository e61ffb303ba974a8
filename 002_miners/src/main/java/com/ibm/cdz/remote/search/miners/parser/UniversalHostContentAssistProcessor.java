/*
 * Content-assist processor bound to a universal code reader factory; it registers itself with that
 * factory and returns it from getCodeReaderFactory.
 */
package com.ibm.cdz.remote.search.miners.parser;

import org.eclipse.dstore.core.model.DataElement;

public class UniversalHostContentAssistProcessor extends AbstractHostContentAssistProcessor
{
	UniversalSearchFileCodeReaderFactory _factory = null;
	
	public UniversalHostContentAssistProcessor(String path, String prefix, String[] properties, int offset, DataElement status, UniversalSearchFileCodeReaderFactory factory)
	{
		super(path, prefix, properties, offset, status);
        _factory = factory;
		// Hands this processor to the factory as its cancellable handler; a null factory throws a
		// NullPointerException here.
		_factory.setCancellableHandler(this);
	}
	
	/*
	 * Return the code reader factory used by this processor
	 */
	public AbstractSearchFileCodeReaderFactory getCodeReaderFactory()
	{
		return _factory;
	}
	
}
