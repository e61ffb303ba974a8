// Stand-in for CDT 3.x's GCC scanner configuration (org.eclipse.cdt.internal.core.parser.scanner2): CDT 8's
// org.eclipse.cdt.core.dom.parser.c.GCCScannerExtensionConfiguration under its old name.
package org.eclipse.cdt.internal.core.parser.scanner2;

public class GCCScannerExtensionConfiguration extends org.eclipse.cdt.core.dom.parser.c.GCCScannerExtensionConfiguration
		implements IScannerExtensionConfiguration {
}
