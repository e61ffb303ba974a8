package com.ibm.ftt.core.language.manager;

import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorInput;

/**
 * Central registry mapping languages to extensions, parsers, include owners and correlators.
 */
public interface ILanguageManager {
    public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2004 All rights reserved. "
        + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
                "GSA ADP Schedule Contract with IBM Corp."; 

    /**
     * The boolean result reports whether registration changed the registry.
     */
    boolean register(String newLanguageName);

    boolean unregister(String languageName);

    /**
     * Language manager startup activities
     */
    void startup();

    boolean addParser(String languageName, String parserName);

    /**
     * 
     * @param languageName is the language that the extension is added to.
     * @param extensions are a token delimited string of file extensions.
     * @see #addExtension
     */
    boolean addExtensions(String languageName, String extensions);

    /**
     * 
     * @param languageName
     * @param extensions
     * @see #addExtensions
     */
    boolean addExtensionsToLangauge(String languageName, String extensions);

    /**
     * <DT><B>See Also:</B></DT><DD> {@link #addExtensions}</DD> <P>Note that the addExtensions
     * method is the suggested convenience method to use against the language manager.
     * 
     */
    boolean addExtension(String languageName, String extensions);

    boolean removeParser(String languageName, String parserName);

    boolean removeExtension(String languageName, String extension);

    Enumeration getLanguages();

    String getExtensions(String languageName);

    String getIncludeLanguageName(ILanguage language);

    Hashtable getParsers(String languageName);

    /**
     * With exclusive set, the lookup considers only an extension owned by a single language.
     */
    String getExtensionLanguage(String extension, boolean exclusive);

    String getExtensionLanguage(IResource resource);
    /**
     * 
     * @param resource is the physical resource we are getting the language for
     * using its extension.
     */
    String getExtensionLanguage(IPhysicalResource resource);

    String getExtensionParser(String extension);

    String getParserLanguage(String parserName);

    String getParserExtensions(String parserName);

    ILanguage getLanguage(String newLanguageName);

    ILanguage getLanguage(IResource resource);

    ILanguage getLanguage(IEditorInput editorInput);
    
    ILanguage getIncludeLanguage(IPhysicalFile resource);

    boolean register(ILanguage newLanguage);

    ILanguage getLanguage(IPhysicalResource resource);

    /**
     * convenience is a mask of ILanguageActionCorrellatorConstants flags; includeLocal and
     * includeExcluded widen the set of correlators returned.
     */
    Vector getCorrellators(IPhysicalResource resource, int convenience,
            boolean includeLocal, boolean includeExcluded);

    /**
     * Tests a resource name against a pattern used for language association.
     */
    boolean matches(String resourceName, String pattern);

    /**
     * 
     * @param language is the name of the language of which we are
     *                 trying to fetch the include owner name for.
     */
    public String getIncludeLanguageOwner(String language);
    
    /**
     * 
     * @param language the language we are setting the owner for.
     * @param includeOwner the include owner we are setting for the language.
     * 
     * 
     */
    public void setIncludeOwnerLanguage(String language, String includeOwner);
    
    /**
     * 
     * @param resource is the resource we are going to try to extract include
     *                 language information out of.
     * @return the language name associated with the extensions found for the
     * given resource.
     */
    public String getExtensionsIncludeLanguageName(IPhysicalResource resource);
    
    /**
     * 
     * @param resource is the resource we are going to try to extract include
     *                 language information out of.
     * @return the language name associated with the extensions found for the
     * given resource.
     */
    public String getExtensionsIncludeLanguageName(IResource resource);
    
    /**
     * Returns an array because one key may hold several values.
     */
    String[] getEnvVar(String key);
    
    void putEnvVar(String key, String value);
    
    public void register(Plugin p);
    public void populateMenu(IMenuManager menu, IStructuredSelection sel, Object context);
    
    /**
     * @return the collection of registered languages
     */
    public Collection getRegisteredLanguages();
}
