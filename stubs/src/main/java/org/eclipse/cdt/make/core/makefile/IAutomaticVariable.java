// Stand-in for CDT make's automatic variable (org.eclipse.cdt.make.core.makefile), outside code: a macro make sets for each rule ($@, $<).
package org.eclipse.cdt.make.core.makefile;

public interface IAutomaticVariable extends IMacroDefinition {
}
