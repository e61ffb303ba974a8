/*
 * Represents one node of an outline tree built from parsed statements. Each node carries a label,
 * statement type, source line and level, and sits in two linked structures: a parent/children tree
 * and a previous/next chain in document order. The setters of each pair update the other side so
 * that both links stay consistent. Linking a node after its predecessor also fixes the
 * predecessor's line count, so a node's line must be set before it is linked.
 */
package com.ibm.ftt.common.language.pl1.outline;

import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree;

import java.util.Vector;

public class Pl1ParseNode implements IPL1ElementType {

	protected Pl1ParseNode parent;
	/**
	 * Stays null until the first addChild, so callers of getChildren must handle null.
	 */
	protected Vector<Pl1ParseNode> children;
	protected Pl1ParseNode previous;
	protected Pl1ParseNode next;
	protected int statementType;
	protected int levelValue;
	protected String label;
	protected String modelName;
	protected int line;
	protected int numberOfLines;

	private ContentAssistParseTree.Statement modelObject;
	/**
	 * Both structural values use -1 to mean "not set".
	 */
	private int structuralOffset = -1;
	private int structuralLength = -1;

	public Pl1ParseNode(String label) {
		this(label, 0, 0);
	}

	/**
	 * A null label becomes empty and other labels are trimmed; levelValue starts at -1 until a
	 * caller sets it.
	 */
	public Pl1ParseNode(String label, int statementType, int line) {
		parent = null;
		if (label == null) {
			this.setLabel("");
		} else {
			this.setLabel(label.trim());
		}
		this.modelName = null;
		this.statementType = statementType;
		this.line = line;
		this.previous = null;
		this.next = null;
		this.levelValue = -1;
	}

	public Pl1ParseNode getParent() {
		return parent;
	}

	/**
	 * Registers this node in the parent's children only if it is not already there; addChild then
	 * calls back here, but getParent already equals the parent, so the mutual calls stop after one
	 * round.
	 */
	public void setParent(Pl1ParseNode parent) {
		this.parent = parent;
		if (parent != null && (parent.getChildren() == null || (parent.getChildren() != null && !parent.getChildren().contains(this)))) {
			parent.addChild(this);
		}
	}

	public Pl1ParseNode getPrevious() {
		return previous;
	}

	/**
	 * The back link is made through setNext, whose own check stops the two setters from calling
	 * each other forever.
	 */
	public void setPrevious(Pl1ParseNode previous) {
		this.previous = previous;
		if (previous != null) {
			if (previous.getNext() != this) {
				previous.setNext(this);
			}

			// The number of lines of the previous node is only known once this node's line is known
			int nLines = line - previous.getLine();
			if (nLines > 0) {
				previous.setNumberOfLines(nLines);
			}

		}
	}

	public Pl1ParseNode getNext() {
		return next;
	}

	/**
	 * Calling setPrevious on the next node also updates this node's line count from the next
	 * node's line.
	 */
	public void setNext(Pl1ParseNode next) {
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

	public int getLine() {
		return line;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	/**
	 * Falls back to the label when no model name was set.
	 */
	public String getModelName() {
		if (modelName == null) {
			return getLabel();
		} else {
			return modelName;
		}
	}

	public void setLine(int line) {
		this.line = line;
	}

	public int getNumberOfLines() {
		return numberOfLines;
	}

	public void setNumberOfLines(int numberOfLines) {
		this.numberOfLines = numberOfLines;
	}

	public Vector<Pl1ParseNode> getChildren() {
		return children;
	}

	/**
	 * The vector is created on first use; a null node is stored but gets no parent link.
	 */
	public void addChild(Pl1ParseNode node) {
		if (children == null) {
			children = new Vector<Pl1ParseNode>();
		}
		children.add(node);
		if (node != null && node.getParent() != this) {
			node.setParent(this);
		}
	}

	public ContentAssistParseTree.Statement getModelObject() {
		return modelObject;
	}

	public void setModelObject(ContentAssistParseTree.Statement modelObject) {
		this.modelObject = modelObject;
	}

	public int getStructuralOffset() {
		return structuralOffset;
	}

	public void setStructuralOffset(int structuralOffset) {
		this.structuralOffset = structuralOffset;
	}

	public int getStructuralLength() {
		return structuralLength;
	}

	public void setStructuralLength(int structuralLength) {
		this.structuralLength = structuralLength;
	}

}
