package com.ibm.ftt.jclgen.actions;

import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.action.Action;

/**
 * A SymbolResolvingAction is an Action that can be assigned an {@link ISymbolResolver}
 * to resolve symbolic parameters
 *
 */
public abstract class SymbolResolvingAction extends Action 
{
    /**
     * Constructs an action with the given text.
     * @param text
     */
    public SymbolResolvingAction(String text) 
    {
        super(text);
    }

    /**
     * Sets the {@link ISymbolResolver} to resolve symbolic parameters
     */
    public abstract void setSymbolResolver(ISymbolResolver resolver);

    /**
     * Replaces the resolver's system symbols on each call; the map is empty unless the edit object
     * is a physical resource, in which case only SYSUID is set to the system's user id.
     */
    protected void appendSystemSymbols(ISymbolResolver resolver, Object sourceEditObject)
    {
        Map<String, String> systemSymbols = new HashMap<String, String>();
        if (sourceEditObject instanceof IPhysicalResource)
        {
            IOSImage system = ((IPhysicalResource) sourceEditObject).getSystem();
            systemSymbols.put("SYSUID", system.getUserId()); //$NON-NLS-1$
        }
        resolver.setSystemSymbols(systemSymbols);
    }
}
