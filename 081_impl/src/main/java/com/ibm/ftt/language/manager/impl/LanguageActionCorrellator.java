package com.ibm.ftt.language.manager.impl;

import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.factory.language.IActionFactory;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.internal.util.Util;

/**
 * This class correllates an action and a language it to objects that depend
 * on that correllation the ILanguageActionManager.
 * 
 */
public class LanguageActionCorrellator implements ILanguageActionCorrellatorConstants {


    /** Copyright notice */
    public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, "
            + "Copyright IBM Corp. 2001, 2004 " + "All rights reserved.  "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule " + "Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * The class name's hash seeds the hash and 89 multiplies it, so the result depends only on
     * compareName(), the same key equals(Object) uses.
     */
    private final static int HASH_FACTOR  = 89;
    private final static int HASH_INITIAL = LanguageActionCorrellator.class.getName().hashCode();

    /**
     * Caches the hash on first use; the fields feeding compareName() are never reassigned after
     * construction, so the cached value stays valid.
     */
    private transient boolean hashCodeComputed;
    private transient int     hashCode;

    
    
    protected IAction        fAction;
    protected IActionFactory fActionFactory;
    protected ILanguage      fLanguage;
    protected int            fType;
    
  
    /**
     * Builds a correllator for a concrete action; the factory stays null, so compareName() uses
     * the action's class name alone.
     */
    public LanguageActionCorrellator(ILanguage language, IAction action, int type) {
        fAction = action;
        fActionFactory = null;
        fLanguage = language;
        fType = type;
    }
    
  
    /**
     * Builds a correllator for an action factory; the action stays null, so compareName() uses the
     * factory's class name alone.
     */
    public LanguageActionCorrellator(ILanguage language, IActionFactory actionFactory, int type) {
        fAction = null;
        fActionFactory = actionFactory;
        fLanguage = language;
        fType = type;
    }
    
    
    
    
    /**
     * Return true if correllator could be establised between the language and
     * the action, else false.
     * <p>
     * @param corr - the correlation to comparer to
     * @return boolean
     */
    public boolean equals(LanguageActionCorrellator corr) {

        // Compares action (or action factory), language and type directly; getAction() is null for
        // factory-built instances, so the action and factory comparisons allow null.
        boolean match, actions = (getAction() == null ? corr.getAction() == null : getAction().equals(corr.getAction()))
                && (getActionFactory() == null ? corr.getActionFactory() == null : getActionFactory().equals(corr.getActionFactory())),
                language = getLanguage()
                .equals(corr.getLanguage()), types = getTypes() == corr.getTypes();

        if (actions && language && types)
            match = true;
        else
            match = false;

        return (match);
    }
    
    
    
    
    /**
     * Get the action
     * <p>
     * @return IAction
     */
    public IAction getAction() {
        return fAction;
    }



    

    
    /**
     * Get the action factory
     * <p>
     * @return IActionFactory
     */
    public IActionFactory getActionFactory() {
        return fActionFactory;
    }



    
    
    /**
     * Get a language
     * <p>
     * @return ILanguage
     */
    public ILanguage getLanguage() {
        return fLanguage;
    }

    
    
    
    
    /**
     * get the type to which the action is correllated
     * <p>
     * @return int
     */
    public int getTypes() {
        return fType;
    }
    
    

    
    
    /**
     * Computes the hash code
     */
    public int hashCode() {
        if (!hashCodeComputed) {
            hashCode = HASH_INITIAL;
            // Only the class names feed the hash, so language and type never change it.
            hashCode = (hashCode * HASH_FACTOR) + Util.hashCode(compareName());
            hashCodeComputed = true;
        }
        return hashCode;

    }
    
    
    
    
    /**
     * Key made of the class names of the action and the action factory,
     * used by equals and hashCode.
     */
    protected String compareName() {
        // An absent action or factory adds an empty string, so a correllator with both null has an
        // empty key and equals any other such correllator.
        String compareName = "";  //$NON-NLS-1
        String actionName = (getAction() == null) ? "" : getAction().getClass().getName();  //$NON-NLS-1
        String actionFactoryName = (getActionFactory() == null) ? "" : getActionFactory().getClass().getName();  //$NON-NLS-1
        compareName = actionName + actionFactoryName;
        return compareName;
    }
    
    
    
    
    /**
     * Correllators are equal when their compare names match, ignoring case.
     */
    public boolean equals(Object object) {
        if (!(object instanceof LanguageActionCorrellator))
            return false;

        LanguageActionCorrellator corr = (LanguageActionCorrellator) object;
        // Language and type are ignored here, so two correllators for the same action class and
        // different languages are equal in hash-based collections.
        return compareName().equalsIgnoreCase(corr.compareName());
    }

    
    
    
    
}
