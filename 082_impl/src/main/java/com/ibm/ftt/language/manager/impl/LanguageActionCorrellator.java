package com.ibm.ftt.language.manager.impl;

import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.factory.language.IActionFactory;

import org.eclipse.jface.action.IAction;

public class LanguageActionCorrellator 
        implements ILanguageActionCorrellatorConstants{

    public static final String  COPY_RIGHT           = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2004 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    private static final int    HASH_FACTOR          = 89;
    private static final int    HASH_INITIAL         = LanguageActionCorrellator.class
                                                             .getName().hashCode();

    //correlation unique key fields
    protected IAction           fAction;
    protected IActionFactory    fActionFactory;
    protected ILanguage         fLanguage;
    protected int               fType;
    /**
     * Transient so a deserialized instance recomputes the hash instead of trusting a stored value.
     */
    private transient boolean   hashCodeComputed;
    private transient int       hashCode;

    /**
     * Consructs a language action correllation
     * @param language ILanguage that indicates the Language
     * @param action IAction that indicates the action
     * @param type int that indicates the type of action
     */
    public LanguageActionCorrellator(ILanguage language, IAction action, int type) {
        this.fAction = action;
        this.fActionFactory = null;
        this.fLanguage = language;
        this.fType = type;
    }

    /**
     * Consructs a language action correllation
     * @param language ILanguage that indicates the Language
     * @param actionFactory IActionFactory that creates the IAction
     * @param type int that indicates the type of action
     */
    public LanguageActionCorrellator(ILanguage language, IActionFactory actionFactory, int type) {
        this.fAction = null;
        this.fActionFactory = actionFactory;
        this.fLanguage = language;
        this.fType = type;
    }

    /**
     * Checks the equality of this LanguageActionCorrellator
     * and the given one
     * @param corr LanguageActionCorrellator 
     * @return true if the LanguageActionCorrellator are equal
     */
    public boolean equals(LanguageActionCorrellator corr){
        // This overload compares action, action factory, language and type and throws if this
        // language is null; it is only chosen when the argument's static type is
        // LanguageActionCorrellator.
        boolean sameAction = (getAction() == null) ? corr.getAction() == null
                : getAction().equals(corr.getAction());
        boolean sameFactory = (getActionFactory() == null) ? corr.getActionFactory() == null
                : getActionFactory().equals(corr.getActionFactory());
        boolean sameLanguage = getLanguage().equals(corr.getLanguage());
        boolean sameTypes = (getTypes() == corr.getTypes());
        if (sameAction && sameFactory && sameLanguage && sameTypes) return true;
        return false;
    }
    
    /**
     * Returns the action
     * @return IAction
     */
    public IAction getAction() {
        return this.fAction;
    }

    /**
     * Returns the action factory
     * @return IActionFactory
     */
    public IActionFactory getActionFactory() {
        return this.fActionFactory;
    }

    /**
     * Returns the language
     * @return ILanguage
     */
    public ILanguage getLanguage() {
        return this.fLanguage;
    }

    /**
     * Returns the types of this
     * language action correllator
     * @return int
     */
    public int getTypes() {
        return this.fType;
    }

    /**
     * This method computes the hashCode of the LanguageActionCorrellator
     */
    @Override
	public int hashCode() {
        // lazy evaluation to spread the cost
        if (!this.hashCodeComputed) {
            // Computed once and cached; the fields it depends on are protected, so changing them
            // after the first call leaves the cached value stale.
            this.hashCode = HASH_INITIAL;
            
            // HASH_INITIAL times 89 plus the hash of compareName(); only class names feed the
            // hash, not the language or type.
            this.hashCode = this.hashCode * HASH_FACTOR
                    + this.compareName().hashCode();
            this.hashCodeComputed = true;
        }
        return this.hashCode;
    }

    /**
     * Returns the name that is unique to this
     * language action correllator
     * @return String
     */
    protected String compareName() {
        String compareName = "";//$NON-NLS-1$ 
        String actionName = (this.getAction() == null) ? "" //$NON-NLS-1$ 
                : this.getAction().getClass().getName();
        String actionFactoryName = (this.getActionFactory() == null) ? "" //$NON-NLS-1$
                : this.getActionFactory().getClass().getName();
        // Exactly one of action and factory is set by each constructor, so this normally yields
        // one class name.
        compareName = actionName + actionFactoryName;
        return compareName;
    }
    
    /**
     * This method checks the equality of this
     * LanguageActionCorrellator and the given Object
     * @param object Object
     * @return boolean true if the Object is equal 
     */
    @Override
	public boolean equals(Object object) {
        // Equality uses only the class names of the action and factory, ignoring case, so two
        // correllators for different languages or types are equal if they wrap the same action
        // classes. This matches hashCode, which uses the same name.
        if (!(object instanceof LanguageActionCorrellator)) {
            return false;
        }
        LanguageActionCorrellator corr = (LanguageActionCorrellator) object;
        // The name comparison ignores case while hashCode uses the case-sensitive name, so names
        // differing only in case can be equal yet hash differently.
        return compareName().equalsIgnoreCase(corr.compareName());
    }

}
