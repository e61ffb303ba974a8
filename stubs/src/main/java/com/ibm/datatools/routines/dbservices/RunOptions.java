// Stand-in for the data tools' run options (outside code): the collection the routine runs under.
package com.ibm.datatools.routines.dbservices;

public class RunOptions extends ServiceOptions {

	private String collid;

	public String getCollid() {
		return collid;
	}

	public void setCollid(String collid) {
		this.collid = collid;
	}
}
