/*
 * Represents one JCL statement as a node holding its label, statement type, start line, end line
 * and line count. Each node is linked into a parent/children tree and a previous/next chain. The
 * relationship setters call each other to keep both directions in step, and each guard ends the
 * back-and-forth calls.
 */
package com.ibm.ftt.common.language.jcl.outline;

import java.util.ArrayList;
import java.util.List;

public class JclParseNode implements IJCLElementType {

    protected JclParseNode parent = null;
    /**
     * Null until addChild first runs, so callers of getChildren must handle null.
     */
    protected List<JclParseNode> children;
    protected JclParseNode previous;
    protected JclParseNode next;
    
    protected int statementType;
    protected String label;
    protected int line;
    /**
     * No constructor sets endLine or numberOfLines, so both stay 0 until their setters run.
     */
    protected int endLine;
    protected int numberOfLines;

    /**
     * Type 0 matches none of the statement type constants.
     */
    public JclParseNode(String label) {
        this(label, 0, 0);
    }

    public JclParseNode(String label, int statementType, int line) {
        parent = null;
        if (label == null) {
            setLabel(""); //$NON-NLS-1$
        } else {
            setLabel(label.trim());
        }
        this.statementType = statementType;
        this.line = line;
        this.previous = null;
        this.next = null;
    }

    /**
     * Only stores the parent reference; the node is not added to the parent's children list.
     */
    public JclParseNode(String label, JclParseNode parent, int statementType, int line) {
        this.parent = parent;
        if (label == null) {
            setLabel(""); //$NON-NLS-1$
        } else {
            setLabel(label.trim());
        }
        this.statementType = statementType;
        this.line = line;
        this.previous = null;
        this.next = null;
    }
     
    public JclParseNode getParent() {
        return parent;
    }

    public void setParent(JclParseNode parent) {
        this.parent = parent;
        // Make sure we have the reverse relationship
        if ((parent != null) && (
              ((parent.getChildren() == null) ||
               ((parent.getChildren() != null) && (!parent.getChildren().contains(this)))))) {
           // Skipped when the parent already lists this node, so the call back from addChild adds
           // no duplicate.
           parent.addChild(this);
        }
    }

    public JclParseNode getPrevious() {
        return previous;
    }
    
    public void setPrevious(JclParseNode previous) {
        this.previous = previous;
        // Make sure we have the reverse relationship
        if (previous != null) {
            // Because this.previous is already assigned, setNext finds the link in place and does
            // not call back, which ends the mutual calls.
            if (previous.getNext() != this) {
                previous.setNext(this);
            }
            // the previous node spans the lines up to this one
            int nLines = this.line - previous.getLine();
            if (nLines > 0) {
                previous.setNumberOfLines(nLines);
            }
        }
    }

    public JclParseNode getNext() {
        return next;
    }

    public void setNext(JclParseNode next) {
        this.next = next;
        // Make sure we have the reverse relationship
        if ((next != null) && (next.getPrevious() != this)) {
            next.setPrevious(this);
        }
    }
    
    public int getStatementType() {
        return statementType;
    }
    
    public void setStatementType(int statementType) {
        this.statementType = statementType;
    }
    
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
    
    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }
    
    public int getEndLine() {
        return endLine;
    }

    public void setEndLine(int endLine) {
        this.endLine = endLine;
    }
    
    public int getNumberOfLines() {
        return numberOfLines;
    }

    public void setNumberOfLines(int numberOfLines) {
        this.numberOfLines = numberOfLines;
    }

    public List<JclParseNode> getChildren() {
        return children;
    }

    public void addChild(JclParseNode node) {
        if (children == null) {
            children = new ArrayList<JclParseNode>();
        }
        // No duplicate check here; when setParent calls this method, it has already confirmed the
        // node is absent.
        children.add(node);
        // Make sure we have the reverse relationship
        if ((node != null) && (node.getParent() != this)) {
            node.setParent(this);
        }
    }

}
