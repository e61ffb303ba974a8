// Stand-in for CDT make's macro definition (org.eclipse.cdt.make.core.makefile), outside code: NAME = value.
package org.eclipse.cdt.make.core.makefile;

public interface IMacroDefinition extends IDirective {

	String getName();

	StringBuffer getValue();
}
