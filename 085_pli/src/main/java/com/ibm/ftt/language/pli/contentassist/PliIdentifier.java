package com.ibm.ftt.language.pli.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.LanguageIdentifier;
import com.ibm.ftt.common.language.manager.contentassist.LanguageInclude;

/**
 * A name declared in a PL/I program: a data item with its level in a structure, or a block,
 * statement or procedure label, with the program structure (block) it is declared in.
 */
public class PliIdentifier extends LanguageIdentifier {

	/**
	 * Level of the item within a structure declaration, as given to the constructor; the field
	 * initializer is always overwritten by it.
	 */
	private int level = 0;

	private PliProgramStructure structure;

	/**
	 * False unless setRecursive(true) is called.
	 */
	private boolean recursive = false;

	public PliIdentifier(int level, String name, int line, LanguageIdentifier parent, int type, LanguageInclude include) {
		super(name, line, parent, type, include);
		this.level = level;
	}

	/**
	 * Use this form when the enclosing block is already known; with the other constructor the
	 * structure stays null until setStructure is called.
	 */
	public PliIdentifier(int level, String name, int line, LanguageIdentifier parent, int type, LanguageInclude include,
			PliProgramStructure structure) {
		this(level, name, line, parent, type, include);
		this.structure = structure;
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

	/** Whether this procedure label names a RECURSIVE procedure, which may call itself. */
	public boolean getRecursive() {
		return recursive;
	}

	public void setRecursive(boolean recursive) {
		this.recursive = recursive;
	}
}
