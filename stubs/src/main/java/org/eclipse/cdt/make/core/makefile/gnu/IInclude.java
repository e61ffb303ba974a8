// Stand-in for CDT make's include directive (org.eclipse.cdt.make.core.makefile.gnu), outside code: include file...; -include and sinclude too.
package org.eclipse.cdt.make.core.makefile.gnu;

import org.eclipse.cdt.make.core.makefile.IParent;

public interface IInclude extends IParent {

	String[] getFilenames();
}
