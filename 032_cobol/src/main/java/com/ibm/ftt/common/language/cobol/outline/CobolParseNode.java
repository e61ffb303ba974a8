package com.ibm.ftt.common.language.cobol.outline;

import java.util.Vector;

/**
 * Node of the COBOL outline tree, linked both to its parent/children and to its neighbours in
 * source order through previous/next.
 */
public class CobolParseNode implements ICobolElementType {

	protected CobolParseNode parent;
	protected Vector<CobolParseNode> children;
	protected CobolParseNode previous;
	protected CobolParseNode next;
	protected int statementType;
	protected int levelValue;
	protected String label;
	protected String modelName;
	protected int line;
	protected int endline;

	public CobolParseNode(String label, int statementType, int line) {
		parent = null;
		if (label == null) {
			this.setLabel(""); //$NON-NLS-1$
		} else {
			this.setLabel(label.trim());
		}
		this.modelName = null;
		this.statementType = statementType;
		this.line = line;
		// The end line starts at the node's own line until the parser widens it.
		this.endline = line;
		this.previous = null;
		this.next = null;
		// Stays -1 except on data items, which get their level number.
		this.levelValue = -1;
	}

	public CobolParseNode getParent() {
		return parent;
	}

	public void setParent(CobolParseNode parent) {
		this.parent = parent;
		// setParent and addChild call each other; this check stops the recursion and keeps a
		// repeated setParent from adding a second child entry.
		if (parent != null && (parent.getChildren() == null || !parent.getChildren().contains(this))) {
			parent.addChild(this);
		}
	}

	public CobolParseNode getPrevious() {
		return previous;
	}

	public void setPrevious(CobolParseNode previous) {
		this.previous = previous;
		// setPrevious and setNext call each other; the identity checks end the exchange after one
		// round.
		if (previous != null && previous.getNext() != this) {
			previous.setNext(this);
		}
	}

	public CobolParseNode getNext() {
		return next;
	}

	public void setNext(CobolParseNode next) {
		this.next = next;
		if (next != null && next.getPrevious() != this) {
			next.setPrevious(this);
		}
	}

	public int getStatementType() {
		return statementType;
	}

	public void setStatementType(int statementType) {
		this.statementType = statementType;
	}

	public int getLevelValue() {
		return levelValue;
	}

	public void setLevelValue(int levelValue) {
		this.levelValue = levelValue;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	/**
	 * With no model name set, the label is used.
	 */
	public String getModelName() {
		if (modelName == null) {
			return getLabel();
		} else {
			return modelName;
		}
	}

	public int getLine() {
		return line;
	}

	public void setLine(int line) {
		this.line = line;
	}

	/**
	 * The last line of the statement and of everything below it.
	 */
	public int getEndline() {
		return endline;
	}

	public void setEndline(int endline) {
		this.endline = endline;
	}

	/**
	 * The list is created on first use, so getChildren returns null for a leaf.
	 */
	public Vector<CobolParseNode> getChildren() {
		return children;
	}

	public void addChild(CobolParseNode node) {
		if (children == null) {
			children = new Vector<CobolParseNode>();
		}
		children.add(node);
		if (node != null && node.getParent() != this) {
			node.setParent(this);
		}
	}

	public String toString() {
		return "CobolParseNode(" + label + ",type=" + statementType + ",line=" + line + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
