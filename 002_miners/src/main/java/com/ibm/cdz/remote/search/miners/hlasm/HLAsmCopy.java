package com.ibm.cdz.remote.search.miners.hlasm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A HLAsm COPY copybook object in the model. Includes the objects contained within a Copy such
 * as macros and DSECTs.
 * 
 * 
 */
public class HLAsmCopy extends AbstractHLAsmItem {

        /**
         * Macros defined here or pulled in by nested COPY statements; visible to subclasses.
         */
        protected List _macros = new ArrayList();
        private List _dsects = new ArrayList();
        private List _labels = new ArrayList();
        private HLAsmModel _model;

    public HLAsmCopy(String path, String copy, String content,
            HLAsmModel asmModel) {
        super(path, copy);
        _model = asmModel;
		parseCopyContents(content);
	}

	public List getMacros() {
		return _macros;
	}

	public List getDsects() {
		return _dsects;
	}
	
    	/** Parsing a Copy content is simpler than a routine content.
    	 *  The Copy may contain random text to be copied with the COPY. As a result, we only parse for macros, DSECTs and labels.
    	 *   
    	 * @param content
    	 */
    	protected void parseCopyContents(String content) {
		// Accumulates the lines of the macro currently being collected, from MACRO through MEND.
		StringBuilder sb = new StringBuilder();
		String[] lines = content.split("\n");
		String macroName = null;
		HLAsmDSECT current = null;
		int macroStart = -1;
		for (int i = 0; i < lines.length; i++) {
			String lineText = lines[i];
			// Empty lines and lines starting with '*' (comments) are skipped.
			if (lineText.length() <= 0 || lineText.charAt(0) == '*') {
			} else {
				int instructionStart = 0;
				int start = 0;

				start = parseText(lineText, start);
				// A label is the text from column 1 up to the first blank; it is empty when the
				// line starts with a blank.
				String label = lineText.substring(0, start);

				if (start < lineText.length()) {
					start = parseBlanks(lineText, start);

					if (start < lineText.length()) {
						instructionStart = start;
						start = parseText(lineText, start);
						String instruction = lineText.substring(
								instructionStart, start);
						// Macro definition is being searched for
						if (macroStart == -1
								&& instruction.equalsIgnoreCase("MACRO")) {
							// The line after MACRO is the prototype, whose instruction field
							// becomes the macro name.
							macroStart = i;
						} else if (macroStart > -1 && macroName == null) {
							macroName = instruction;
						} else if (macroStart > -1
								&& instruction.equalsIgnoreCase("MEND")) {
							// Macro is finished. Add a new Macro with all of
							// the text and break down it's contents
							sb.append(lineText + '\n');
                                        // Line offset +2 skips the MACRO header line and converts
                                        // the 0-based index to 1-based; e.g. MACRO at index 4
                                        // gives 6.
                                        HLAsmMacro m = new HLAsmMacro(_path,
                                                macroName, sb.toString(),
                                                _model, macroStart + 2);
							_macros.add(m);
							macroStart = -1;
							macroName = null;
							sb.setLength(0);
						} else if (macroStart == -1
								&& instruction.equalsIgnoreCase("COPY")) {
							// We have a copy within the text. Grab the copybook
							// name and look up it's content recursively. The
							// copy will be
							// properly flattened.
							start = parseBlanks(lineText, start);
							if (start < lineText.length()) {
								int parmStart = start;
								start = parseText(lineText, start);
                                                                String parm = lineText.substring(parmStart, start);
                                                                // Nested COPY is resolved recursively through the
                                                                // model; its DSECTs and macros are flattened into
                                                                // this copy's lists.
                                                                HLAsmCopy copy = _model.generateCopy(parm, _model.getSearchPath(), _model.getFactory());
								if (copy != null && copy.getDsects() != null) {
									_dsects.addAll(copy.getDsects());
								}
								if (copy != null && copy.getMacros() != null) {
									_macros.addAll(copy.getMacros());
								}
							}
						}
						// While a macro is open, every line goes into its text and is not treated
						// as a DSECT or label of the copy.
						if (macroStart > -1) {
							// Empend this line in the macro we saw previously
							sb.append(lineText + '\n');
						} else if (instruction.equalsIgnoreCase("DSECT")) {
							// Add this DSECT to our list of searchable DSECTs
							current = addDSECT(label, i + 1);
						} else if (current != null && label.length() > 0) {
							// Add this label as a potential target to the
							// current DSECT
							current.addLabel(label, i + 1);
						} else if (label.length() > 0) {
							// We have a USING ( entry point ) MACRO ) entry
							// point. Add the label to our list of labels.
							addLabel(label, i + 1);
						}
					}
				}
			}
		}
	}

	/**
	 * @param name
	 * @param line
	 */
	public HLAsmLabel addLabel(String name, int line) {
                HLAsmLabel label = new HLAsmLabel(_path, name, line);
		// _labels is kept sorted by name so binary search works; a duplicate name returns the
		// existing label and keeps its first line.
		int position = Collections.binarySearch(_labels, label, comparator);
		if (position < 0) {
			_labels.add(-position - 1, label);
			return label;
		} else {
			return (HLAsmLabel) _labels.get(position);
		}
	}

	protected HLAsmDSECT addDSECT(String name, int line) {
                HLAsmDSECT dsect = new HLAsmDSECT(_path, name, line);
		// Uses natural name ordering; a second DSECT of the same name returns the first one.
		int position = Collections.binarySearch(_dsects, dsect);
		if (position < 0) {
			_dsects.add(-position - 1, dsect);
			return dsect;
		} else {
			return (HLAsmDSECT) _dsects.get(position);
		}
	}

	public HLAsmLabel findLabel(String label) {
		int position = Collections.binarySearch(_labels, label,
				comparator);
		if (position > -1) {
			return (HLAsmLabel) _labels.get(position);
		} else {
			return null;
		}
	}
}
