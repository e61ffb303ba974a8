/*
 * Exposes one fixed build-level string and a licence notice as constants, with two static
 * accessors that return the same build level.
 */
package org.eclipse.ui.actions1;

public class BuildInfo {
    public static final String copyright = "Licensed Materials -- Property of Sample Vendor\n(c) Copyright Sample Vendor Inc., 2001,2003\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    /**
     * As a compile-time constant, this value is copied into other classes that read the field
     * directly, so they see a change only after recompiling.
     */
    public static final String fgBuildLevel = "20030909_0724-IFix501";
    public static String level() {
        return fgBuildLevel;
    }
    public static String getWSABuildLevel() {
		return fgBuildLevel;
	}
}
