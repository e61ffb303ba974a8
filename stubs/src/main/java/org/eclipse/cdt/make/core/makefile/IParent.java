// Stand-in for CDT make's makefile parent directive (org.eclipse.cdt.make.core.makefile), outside code: a directive holding others.
package org.eclipse.cdt.make.core.makefile;

public interface IParent extends IDirective {

	IDirective[] getDirectives();
}
