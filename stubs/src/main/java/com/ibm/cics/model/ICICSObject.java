// Stand-in for the explorer's model object (outside code).
package com.ibm.cics.model;

public interface ICICSObject {
	String getName();
}
