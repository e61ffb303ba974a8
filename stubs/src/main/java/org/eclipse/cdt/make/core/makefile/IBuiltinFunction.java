// Stand-in for CDT make's built-in function (org.eclipse.cdt.make.core.makefile), outside code: a function of make ($(wildcard ...)).
package org.eclipse.cdt.make.core.makefile;

public interface IBuiltinFunction extends IDirective {

	String getName();
}
