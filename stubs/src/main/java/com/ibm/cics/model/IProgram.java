// Stand-in for the explorer's program of a region (outside code).
package com.ibm.cics.model;

public interface IProgram extends ICICSResource {
}
