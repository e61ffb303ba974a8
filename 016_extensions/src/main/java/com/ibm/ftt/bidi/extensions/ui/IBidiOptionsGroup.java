package com.ibm.ftt.bidi.extensions.ui;

/**
 * A GUI component which specifies Bidi options.
 */

public interface IBidiOptionsGroup {

    /**
     * This is an implicit constant, like the notice in the code pages group. Implementing classes
     * inherit it together with the layout constants below.
     */
    String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2008, 2009 " + //$NON-NLS-1$
                        "All rights reserved.  US Government Users Restricted Rights - Use, duplication " + //$NON-NLS-1$
                        "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
    
    /** The indent of the input area with the relation to the option's description. */
    public static final int INPUT_AREA_INDENT = 15;

    /** Used to determine a better width for "Browse" button. */
    public static final int BUTTON_WIDTH = 95;
    /**
     * This is a narrower alternative to BUTTON_WIDTH, in pixels. Both are plain int constants, so
     * changing one recompiles into every class that uses it.
     */
    public static final int SMALL_BUTTON_WIDTH = 60;
    
    /**
     * Sets the <code>useBCT</code> value. If 'true', then the editor will be
     * updated to work with the BCT table. Otherwise no update is needed.
     *
     * @param useBCT <code>true</code> to use BCT table
     */
    public void setUseBCT(boolean useBCT);

    /**
     * Initializes the user's settings for this bidi options group.
     * Correspond with the relevant createXXXGroup() methods.
     *
     * @param bctName the bidi BCT table used
     * @param bidiSpec setting of string type in the proprietary syntax.
     *        For example: "ctl(1) data(5) errn(5)"
     * @param configFileLine setting of string type in the config file display format.
     *        For example: "DefualtCTL=1\r\nDefualtData=5\r\nErrorNum=5"
     * @param codePagesGroup code pages group
     */
    public void initializeValues(String bctName, String bidiSpec, String configFileLine, IBidiCodePagesGroup codePagesGroup);

    /**
     * Returns the selected BCT table for all data used.
     * Corresponds with the relevant <code>createBCTGroup()</code> method.
     *
     * @return the bidi BCT table selected by the user.
     */
    public String getBCTName();

    /**
     * Returns the BiDi options specified in the proprietary syntax.
     * For example: "ctl(1) data(5) errn(5)"
     *
     * @return the bidi options which was put in the controls by the user.
     */
    public String getBidiSpec();

    /**
     * Returns the BiDi options specified in the ibm_bidi_dm_mntnc_dp user exit sample file.
     * So, it will be possible to save this setting to memory in a readable format, to be able
     * to load it again immediately (without using the user exit sample file to do it).
     * <p>
     * For example: "DefualtCTL=1" + EOL + "DefualtData=5" + EOL + "ErrorNum=5"
     *
     * @return the bidi options which was put in the controls by the user.
     */
    public String getBidiProcessor();
    
    /**
     * Returns <code>true</code> if the GUI content describes a consistent bidi setting.
     *
     * @return <code>true</code> if the setting is valid, <code>false</code>
     *         otherwise
     */
    public boolean isValid();

    /**
     * Sets the content validator.
     * This validator will be ran when the GUI content is changed.
     *
     * @param cv the content validator
     */
    public void setContentValidator(MappingUIContentValidator cv);

    /**
     * Displays the given message in the error label, outside this dialog.
     *
     * @param message the message to display
     */
    public void setErrorMessage(String message);
    
    /**
     * Returns an error message in cases where the GUI
     * content is not valid, or <code>null</code> if the GUI content is valid.
     *
     * @return the error message
     */
    public String getErrorMessage();

}
