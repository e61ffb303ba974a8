package com.ibm.cdz.remote.search.miners.hlasm;

import java.util.HashMap;
import java.util.List;

/**
 * A HLAsm macro library object in the model. Includes the name of the source of
 * the macro, it's labels and it's contained DSECTs.
 * 
 * 
 */
public class HLAsmMacro extends AbstractHLAsmItem {
    /**
     * Keyed by name; local DSECTs use upper case keys, while DSECTs from copies keep their
     * original case.
     */
    private HashMap _dsects = new HashMap();

    private HLAsmModel _model;

    public HLAsmMacro(String path, String name, String content,
            HLAsmModel model) {
        this(path, name, content, model, -1);
    }

    public HLAsmMacro(String path, String name, String content,
            HLAsmModel model, int lineNumber) {
        super(path, name, lineNumber);
        _model = model;
        parseMacroContent(content);
    }

    protected HLAsmDSECT addDSECT(String name, int line) {
        HLAsmDSECT dsect = new HLAsmDSECT(_path, name, line);
        // A later DSECT with the same upper case name replaces the earlier one.
        _dsects.put(name.toUpperCase(), dsect);
        return dsect;
    }

    /**
     * Macro contents need to be fully parsed at this level. However, we only
     * want to note the DSECTs and Labels. It is currently assumed that the
     * first character in a line will give us a clear indication if we're
     * looking at a label or at the start of an explicit definition such as BAL
     * R6,label ora branch to 'label' target. similarly, we can assume that a
     * non-blank in column 72 indicates a continuation line. If a continuation line
     * contains a label, it currently isn't found.
     * 
     * @param content
     */
    protected void parseMacroContent(String content) {
        HLAsmDSECT current = null;
        String[] lines = content.split("\n");
        // For macros found inside a copy, _line is the prototype line, so _line - 2 maps index 0
        // (the MACRO line) back to its line in the copy file.
        int lineNumberOffset = 0;
        if (_line > 0) {
            lineNumberOffset = _line - 2;
        }
        for (int i = 0; i < lines.length; i++) {
            String lineText = lines[i];
            if (lineText.length() <= 0 || lineText.charAt(0) == '*') {
            } else {
                int instructionStart = 0;
                int start = 0;
                start = parseText(lineText, start);
                String label = lineText.substring(0, start);
                if (start < lineText.length()) {
                    start = parseBlanks(lineText, start);

                    if (start < lineText.length()) {
                        instructionStart = start;
                        start = parseText(lineText, start);
                        String instruction = lineText.substring(
                                instructionStart, start);
                        // Add this DSECT to our list of searchable DSECTs
                        if (instruction.equalsIgnoreCase("DSECT")) {
                            // Reported lines are 1-based plus the offset into the enclosing file.
                            current = addDSECT(label, i + 1 + lineNumberOffset);
                        } else if (instruction.equalsIgnoreCase("COPY")) {
                            // We have a copy within the text. Grab the copybook
                            // name and look up it's content recursively. The
                            // copy will be
                            // properly flattened.
                            start = parseBlanks(lineText, start);
                            if (start < lineText.length()) {
                                int parmStart = start;
                                start = parseText(lineText, start);
                                // A COPY operand is followed whether or not text comes after it
                                // on the line.
                                if (start > parmStart) {
                                    String parm = lineText.substring(parmStart,
                                            start);
                                    HLAsmCopy copy = _model.generateCopy(parm,
                                            _model.getSearchPath(), _model
                                                    .getFactory());
                                    List dsects = copy != null ? copy.getDsects() : null;
                                    if (dsects != null) {
                                        for (int j = 0; j < dsects.size(); j++) {
                                            HLAsmDSECT d = (HLAsmDSECT) dsects
                                                    .get(j);
                                            // Copy DSECTs are not upper cased, so lookups must
                                            // match their original case.
                                            _dsects.put(d.getName(), d);
                                        }
                                    }
                                }
                            }
                        } else if (current != null && label.length() > 0) {
                            // Add this label as a potential target to the
                            // current DSECT
                            current.addLabel(label, i + 1 + lineNumberOffset);
                        }
                    }
                }
                // A non-blank in column 72 (index 71) marks a continuation, so the following lines
                // are skipped as part of the same statement.
                while (lineText.length() > 71
                        && !Character.isWhitespace(lineText.charAt(71))
                        && i + 1 < lines.length) {
                    i++;
                    lineText = lines[i];
                }
            }
        }
    }

    public void setLineNumber(int macroStart) {
        _line = macroStart;
    }

    public HLAsmDSECT findDsect(String label) {
        return (HLAsmDSECT) _dsects.get(label);
    }

    /**
     * Searches DSECTs named in domains, in order; domain names are matched against the map keys as
     * given.
     */
    public HLAsmLabel findLabel(String parameter, String[] domains) {
        HLAsmLabel result = null;
        for (int i = 0; i < domains.length && result == null; i++) {
            HLAsmDSECT d = (HLAsmDSECT) _dsects.get(domains[i]);
            if (d != null) {
                result = d.findLabel(parameter);
            }
        }
        return result;
    }
}
