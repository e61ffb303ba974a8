package com.ibm.ftt.bidi.extensions.ui;

/**
 * A validator of the GUI content. The validator should return error message and
 * update engines in case validation failed in the decision methods of the GUI container.
 * For better understanding, the following terminology will be used:
 * <ul>
 *   <li><b>check</b> - the validator make the decision whenever the check method is running, without
 *       any other interferences (non decision methods)
 *   <li><b>report</b> - the validator interferes with the message that the
 *       dialog/wizard displays when one of the non decision method is running.
 * </ul>
 *
 * @see IBidiOptionsGroup#setContentValidator(MappingUIContentValidator)
 */
public interface MappingUIContentValidator {
    
    /**
     * Like the other notices, this is an implicit public static final String, shared as a constant
     * by every validator implementation.
     */
    String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 " + //$NON-NLS-1$
                        "All rights reserved.  US Government Users Restricted Rights - Use, duplication " + //$NON-NLS-1$
                        "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

    /**
     * The options group runs this whenever its GUI content changes, once a validator has been set
     * with IBidiOptionsGroup.setContentValidator. It returns nothing, so any result must be
     * reported through the group itself, for example with setErrorMessage.
     */
    public void validate();

}
