// Stand-in for the explorer's CICSplex (outside code).
package com.ibm.cics.model;

public interface ICICSplex extends ICICSObject {
}
