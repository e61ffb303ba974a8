// Stand-in for CDT make's rule (org.eclipse.cdt.make.core.makefile), outside code: a target with its commands.
package org.eclipse.cdt.make.core.makefile;

public interface IRule extends IParent {

	/** The target the rule makes. */
	String getTarget();
}
