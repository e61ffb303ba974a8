/*
 * Base for named items in the assembler model. Each item records a source path, a name and a line
 * (-1 when unknown) and is ordered by name. It also offers two scanners that subclasses use to
 * split a source line into label, instruction and operand tokens.
 */
package com.ibm.cdz.remote.search.miners.hlasm;

import java.util.Comparator;

/**
 * A description of a program model object in the program model.
 * 
 * 
 */
public class AbstractHLAsmItem implements IHLAsmItem, Comparable {

	protected String _path;
	protected String _name;
	protected int _line;

        public AbstractHLAsmItem(String path, String name){
		this(path, name, -1);
	}

        public AbstractHLAsmItem(String path, String name, int line){
		_path = path;
		_name = name;
		_line = line;
	}

        /**
         * Orders items by name only, so two items with the same name compare equal. The sorted
         * DSECT list uses this natural order for its binary search.
         */
        public int compareTo(Object item) {
		if (item == this) {
			return 0;
		} else if (item instanceof AbstractHLAsmItem) {
			return _name.compareTo(((AbstractHLAsmItem) item).getName());
		}

		return 0;
	}

	public int getLine() {
		return _line;
	}

	public String getName() {
		return _name;
	}

	public String getPath() {
		return _path;
	}

	/**
	 * Compares labels and plain strings by name, so a sorted label list can be searched with a
	 * bare String key. Any other pair compares as 0.
	 */
	public static final Comparator comparator = new Comparator() {
                public int compare(Object first, Object second) {
                        String firstName = null;
                        String secondName = null;
			if (first instanceof HLAsmLabel) {
				firstName = ((HLAsmLabel) first).getName();
			} else if (first instanceof String) {
				firstName = (String) first;
			}
			if (second instanceof HLAsmLabel) {
                                secondName = ((HLAsmLabel) second).getName();
			} else if (second instanceof String) {
                                secondName = (String) second;
			}
			if (firstName != null && secondName != null) {
				return firstName.compareTo(secondName);
			}
			return 0;
		}
	};

    /**
     * Returns the index just past a run of non-whitespace that starts at start, or start itself if
     * it is whitespace. For example, "LBL  DS F" from 0 gives 3.
     */
    protected int parseText(String lineText, int start) {
        int i;
        for (i = start; i < lineText.length()
                && !Character.isWhitespace(lineText.charAt(i)); i++) {
        }
        return i;
    }

    /**
     * Returns the first non-whitespace index at or after start, or the line length if only blanks
     * remain.
     */
    protected int parseBlanks(String lineText, int start) {
        int i;
        for (i = start; i < lineText.length()
                && Character.isWhitespace(lineText.charAt(i)); i++) {
        }
        return i;
    }
}
