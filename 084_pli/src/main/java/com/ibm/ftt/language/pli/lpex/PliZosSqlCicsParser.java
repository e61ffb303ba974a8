/*
 * Declares only a constructor that passes the view straight to PliCopySynonymParser, so all
 * parsing behaviour is inherited unchanged.
 */
package com.ibm.ftt.language.pli.lpex;

import com.ibm.lpex.core.LpexView;

public class PliZosSqlCicsParser extends PliCopySynonymParser
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    
    public PliZosSqlCicsParser (LpexView lpexView) 
    {
        super (lpexView);
    }
}
