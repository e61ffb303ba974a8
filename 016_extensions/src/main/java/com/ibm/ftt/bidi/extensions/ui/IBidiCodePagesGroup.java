package com.ibm.ftt.bidi.extensions.ui;

import org.eclipse.swt.widgets.Combo;

/**
 * A GUI component which displays a group of code pages.
 */

public interface IBidiCodePagesGroup {

    /**
     * Interface fields are implicitly public static final, so this notice is a compile-time
     * constant shared by every implementing class and needs no instance.
     */
    String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2008, 2009 " + //$NON-NLS-1$
                        "All rights reserved.  US Government Users Restricted Rights - Use, duplication " + //$NON-NLS-1$
                        "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

    /** Returns the combo containing the information about the local code page. */
    Combo getLocalCodePageCombo();

    /** Returns the combo containing the information about the host code page. */
    Combo getHostCodePageCombo();

    /**
     * Adds a text item to a given code page combo. In case the item's text, excluding
     * the description text, is not found in the combo so the item will be added.
     * The decision is made based only on the cpid part of the item's text. For example:
     * Assume gui item's text: "65000 (UTF-7)", and a text item to add: "65000 (UTF-7 plus)".
     * That means that the item will not be added.
     *
     * @param combo the combo to set or add item to
     * @param text the text item to set or add to the combo
     */
    public void setOrAddItemToCombo(Combo combo, String text);

}
