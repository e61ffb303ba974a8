// Stand-in for CDT 3.x's scanner extension configuration (org.eclipse.cdt.internal.core.parser.scanner2), now
// org.eclipse.cdt.core.dom.parser.IScannerExtensionConfiguration in CDT 8.
package org.eclipse.cdt.internal.core.parser.scanner2;

public interface IScannerExtensionConfiguration extends org.eclipse.cdt.core.dom.parser.IScannerExtensionConfiguration {
}
