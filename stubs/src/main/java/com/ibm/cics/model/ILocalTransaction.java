// Stand-in for the explorer's local transaction of a region (outside code).
package com.ibm.cics.model;

public interface ILocalTransaction extends ICICSResource {
}
