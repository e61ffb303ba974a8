// Stand-in for CDT make's target rule (org.eclipse.cdt.make.core.makefile), outside code: target: prerequisites.
package org.eclipse.cdt.make.core.makefile;

public interface ITargetRule extends IRule {

	String[] getPrerequisites();
}
