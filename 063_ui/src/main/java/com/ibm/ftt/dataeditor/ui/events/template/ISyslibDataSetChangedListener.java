/*
 * Declares one callback taking an untyped object, plus a constant string every implementer
 * inherits.
 */
package com.ibm.ftt.dataeditor.ui.events.template;

public interface ISyslibDataSetChangedListener {
    
    /**
     * Interface fields are implicitly public, static and final, whatever modifiers are written.
     */
    static final String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    public void syslibDataSetChanged(Object object);

}
