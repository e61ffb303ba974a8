// Stand-in for the COBOL application model (outside code): a named node.
package com.ibm.etools.cobol.application.model.cobol;

public interface NamedElement extends ASTNode {

	String getName();
	void setName(String name);
}
