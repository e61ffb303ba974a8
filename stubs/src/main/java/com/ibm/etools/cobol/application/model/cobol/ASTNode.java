// Stand-in for the COBOL application model (outside code): a node of the model of a COBOL program, with its parent node and its model class.
package com.ibm.etools.cobol.application.model.cobol;

import org.eclipse.emf.ecore.EClass;

public interface ASTNode {

	ASTNode getParent();
	void setParent(ASTNode parent);
	EClass eClass();
}
