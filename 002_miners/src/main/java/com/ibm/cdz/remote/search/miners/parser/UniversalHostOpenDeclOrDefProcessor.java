/*
 * Open-declaration-or-definition processor bound to a universal code reader factory; it registers
 * itself with that factory and returns it from getCodeReaderFactory.
 */
package com.ibm.cdz.remote.search.miners.parser;

import org.eclipse.dstore.core.model.DataElement;

public class UniversalHostOpenDeclOrDefProcessor extends AbstractHostOpenDeclOrDefProcessor
{

    UniversalSearchFileCodeReaderFactory _factory;

    public UniversalHostOpenDeclOrDefProcessor(String path, String declarationStr, String[] properties, String[] locProperties, boolean isForDefinition, DataElement status, UniversalSearchFileCodeReaderFactory factory)
    {
        super(path, declarationStr, properties, locProperties, isForDefinition, status);
        _factory = factory;
        // Gives the factory this processor as its cancellable handler after the superclass is set
        // up; a null factory throws here.
        _factory.setCancellableHandler(this);
    }

    public AbstractSearchFileCodeReaderFactory getCodeReaderFactory()
    {
        return _factory;
    }
}
