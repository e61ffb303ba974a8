package com.ibm.ftt.language.pli.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.LanguageIdentifier;
import com.ibm.ftt.common.language.manager.contentassist.LanguageInclude;

/**
 * A name declared in a PL/I program: a data item (with its structure level), a procedure, block or statement label.
 * The type says which (2 a data item, 4 a procedure, 5 a block, 6 a statement label); the structure is the procedure
 * or package the name belongs to.
 */
public class PliIdentifier extends LanguageIdentifier {

	private final int level;

	private PliProgramStructure structure;

	private boolean recursive;

	/**
	 * @param level the structure level of a data item (0 outside a structure, 1 for a label)
	 * @param name the name
	 * @param line where the name is declared
	 * @param parent the identifier this one belongs to, or null
	 * @param type the kind of name
	 * @param include the include file the name is declared in, or null
	 */
	public PliIdentifier(int level, String name, int line, LanguageIdentifier parent, int type, LanguageInclude include) {
		super(name, line, parent, type, include);
		this.level = level;
	}

	/** As above; the last argument, the name's file, is not kept (the include tells it). */
	public PliIdentifier(int level, String name, int line, LanguageIdentifier parent, int type, LanguageInclude include,
			String fileName) {
		this(level, name, line, parent, type, include);
	}

	public int getLevel() {
		return level;
	}

	public PliProgramStructure getStructure() {
		return structure;
	}

	public void setStructure(PliProgramStructure structure) {
		this.structure = structure;
	}

	/** Whether the name is of a RECURSIVE procedure, which can be called from within itself. */
	public boolean getRecursive() {
		return recursive;
	}

	public void setRecursive(boolean recursive) {
		this.recursive = recursive;
	}
}
