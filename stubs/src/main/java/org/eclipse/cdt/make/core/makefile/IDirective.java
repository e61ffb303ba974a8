// Stand-in for CDT make's makefile directive (org.eclipse.cdt.make.core.makefile), outside code: a statement of a makefile and the lines it spans.
package org.eclipse.cdt.make.core.makefile;

public interface IDirective {

	IDirective getParent();

	int getStartLine();

	int getEndLine();

	IMakefile getMakefile();
}
