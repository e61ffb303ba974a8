// Stand-in for the data tools' routine services API result (outside code): what a build hands its final message (nothing here).
package com.ibm.datatools.routines.dbservices.db.api;

public class DBAPIResult {
}
