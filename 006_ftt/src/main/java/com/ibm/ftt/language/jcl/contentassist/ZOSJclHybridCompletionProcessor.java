/*
 * Adapts the JCL hybrid processor to the System z completion-processor interface. Every method
 * here returns null: parser, syntax library, library loading and creation, definition file, and
 * name replacement. Proposals therefore come only through the inherited template and superclass
 * paths.
 */
package com.ibm.ftt.language.jcl.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.CurrentStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageParser;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxLibrary;
import com.ibm.ftt.lpex.systemz.ISystemzLpexCompletionProcessor;

import java.util.Set;

/**
 * z/OS JCL hybrid completion processor; it supplies no parser, syntax library
 * or syntax definition file.
 */
public class ZOSJclHybridCompletionProcessor  extends JclHybridCompletionProcessor implements ISystemzLpexCompletionProcessor{

	public LanguageParser getParser() {
		return null;
	}

	public SyntaxLibrary getSyntaxLibrary() {
		return null;
	}

	public SyntaxLibrary loadSyntaxLibrary(String definitionFile) {
		return null;
	}

	/**
	 * Returns null rather than the given set, so callers get no replaced proposals.
	 */
	public Set replaceProposalsByDeclaredNames(Set possibleProposals, CurrentStatement stmnt) {
		return null;
	}

	@Override
	public SyntaxLibrary createSyntaxLibrary(String level) {
		return null;
	}

	public String getSyntaxDefinitionFile() {
		return null;
	}

	public LanguageParser makeLanguageParser() {
		return null;
	}

}
