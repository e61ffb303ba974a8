// Stand-in for CDT make's inference rule (org.eclipse.cdt.make.core.makefile), outside code: a suffix (.c.o:) or pattern (%.o: %.c) rule.
package org.eclipse.cdt.make.core.makefile;

public interface IInferenceRule extends IRule {
}
