package com.ibm.ftt.core.language.manager;

import com.ibm.ftt.factory.language.IActionFactory;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.io.File;
import java.util.Vector;

import org.eclipse.ui.IEditorInput;

/**
 * A language known to the language manager, with its file extensions, include handling, correlator
 * factories and the per-context compile settings used to build jobs.
 */
public interface ILanguage {
    public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2004 All rights reserved. "
        + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
                "GSA ADP Schedule Contract with IBM Corp."; 

    String getName();

    void setName(String newName);

    String getExtensions();

    void setExtensions(String newExtensions);
    
    /**
     * @return boolean true if the language has includes, false otherwise.
     */
    public boolean hasInclude();
    
    /**
     * 
     * @param extensions the dot delimited list of include extensions
     *        that should be considered when determining what include
     *        parser an associated language should be using.
     */
    public void setIncludeExtensions(String extensions);
    
    /**
     * 
     * @return the string that has the dot delimited list
     *         of include extensions that should be considered
     *         when determining what include parser an associated
     *         language should be using.
     */
    public String getIncludeExtensions();
    
    /**
     * 
     * @return the language that owns the include extensions
     * for this language.
     */
    public ILanguage getIncludeLanguageOwner();
    
    /**
     * 
     * @return the ILanguage object associated with this language's
     * include language
     * @see #setIncludeExtensions
     */
    public ILanguage getIncludeLanguage();
    
    /**
     * 
     * @param name is the include language owner for this language referenced
     *             by name.
     */
    public void setIncludeLanguageOwnerName(String name);

    /**
     * Looks for an include or copy member named fileName in the libraries used by sourceFile;
     * checkExtension controls whether the language's extensions take part in the match.
     */
    IPhysicalFile searchLibraries(IPhysicalFile sourceFile, String fileName,
        boolean checkExtension, String primarySysName, String secondarySysName, Object context);

    /**
     * Same search as searchLibraries over the program search path (PATH) libraries, for called programs.
     */
    IPhysicalFile searchPathLibraries(IPhysicalFile sourceFile, String fileName,
        boolean checkExtension, String primarySysName, String secondarySysName, Object context);

    /**
     * Same search as searchLibraries but over the local file system, returning a java.io.File
     * rather than a physical file.
     */
    File searchLibrariesInFileSystem(IPhysicalFile sourceFile, 
        String fileName, boolean checkExtension,
        String primarySysName, String secondarySysName);
    
    Vector getCorrellators(IPhysicalResource resource, Object context);
    
    Vector getCorrellators(IEditorInput editorInput);
    
    /**
     * 
     * @param correlators is a vector of correlator factories to be added to the
     * existing list of correllators that this language uses to associate actions
     * to resources.
     */
    public void addCorrellators(Vector correlators);
    
    /**
     * 
     * @return all the correlator factories being used by the language to associate
     * actions to resources.
     */
    public Vector getCorrellators();

    /**
     * The convenience argument is a combination of the flag bits in
     * ILanguageActionCorrellatorConstants, so one factory can be registered for several resource
     * kinds at once.
     */
    boolean addActionFactory(IActionFactory factory, int convenience);

    /**
     * Pass the same convenience bits that were used when the factory was added.
     */
    boolean removeActionFactory(IActionFactory factory, int convenience);
    
    String getCompileProcedureName(Object context);
    
    String getCompileStepName(Object context);
    
    String getListingDataSetName(Object context);
    
    String getObjectDeckDataSetName(Object context);
    
    String getSyslibDataSetName(Object context);
    
    /**
     * Settings are looked up per context, so two contexts can give different answers for the same
     * language.
     */
    boolean doesSupportErrorFeedback(Object context);
    
    String getErrorFeedbackQualifier(Object context);
    
    String getCompileOptions(Object context);
    
    String getAdditionalJCL(Object context);
    
    String getUserSubstitutionVariables(Object context);
    
    /**
     * @return Vector An array of Strings in the format "key=value."
     */
    Vector<String> getGlobalSubstitutionVariables(Object context);

}
