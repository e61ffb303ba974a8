/*
 * Defines shared constants and one method for wizard start pages: bit flags 0x01 to 0x08 that can
 * be OR-ed together, index constants for infopop and tooltip arrays with their lengths (5 and 1),
 * a separator height, and a validatePage check that implementers supply.
 */
package com.ibm.ftt.subuilder.ui.wizard.pages;

public interface LangCreatePageStart
 {

  public static final String COPY_RIGHT = 
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007" + //$NON-NLS-1$
    " All rights reserved.  US Government Users Restricted Rights - Use," + //$NON-NLS-1$
    " duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    int SHOW_SCHEMASELECT = 0x01;

    int SHOW_NAMESELECT = 0x02;

    int SHOW_WIZARD = 0x04;

    int SHOW_EDITOR = 0x08;

    int INFOPOP_ARRAYLENGTH = 5;

    int INFOPOP_SCHEMABROWSE = 0;

    int INFOPOP_NAME = 1;

    int INFOPOP_SPECIFICNAME = 2;

    int INFOPOP_DATABASE = 3;

    int INFOPOP_SCHEMA = 4;
    
    int TOOLTIP_ARRAYLENGTH = 1;

    int TOOLTIP_SCHEMABROWSE = 0;

    int SEPARATORHEIGHT = 30;

    boolean validatePage();

}
