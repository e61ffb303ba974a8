// Stand-in for Data Tools' SQL model routine source (outside code): only the members this build's callers use.
package org.eclipse.datatools.modelbase.sql.routines;

public interface Source {

	String getBody();

	void setBody(String body);
}
