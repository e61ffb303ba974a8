// Stand-in for the PL/I editor's syntax-tree node locator (com.ibm.systemz.pl1.editor.core.parser.Pl1ASTNodeLocator),
// outside code: finds the innermost node of a syntax tree whose tokens cover the token range found for an offset.
package com.ibm.systemz.pl1.editor.core.parser;

import com.ibm.systemz.common.editor.parse.SectionedPrsStream;

import lpg.runtime.IAst;
import lpg.runtime.IAstVisitor;

public class Pl1ASTNodeLocator {

	protected final Object[] fNode = new Object[1];
	protected final IAstVisitor fVisitor = null;
	protected SectionedPrsStream<?> topLevelPrsStream;
	protected int startIndex = -1, endIndex = -1;
	protected String fileName;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Object findNode(Object ast, int offset) {
		return findNode(ast, offset, offset);
	}

	public Object findNode(Object ast, int startOffset, int endOffset) {
		return null;
	}

	/** A visitor that keeps the innermost node spanning the token range startIndex..endIndex. */
	protected IAstVisitor getNodeVisitor(IAstVisitor visitor) {
		fNode[0] = null;
		return new IAstVisitor() {
			public boolean preVisit(IAst node) {
				if (node.getLeftIToken().getTokenIndex() <= startIndex && node.getRightIToken().getTokenIndex() >= endIndex) {
					fNode[0] = node;
					return true;
				}
				return false;
			}

			public void postVisit(IAst node) {
			}
		};
	}
}
