// Stand-in for the data tools' routine services builder type (outside code): what builds a routine on the server.
package com.ibm.datatools.routines.dbservices.makers;

public interface Builder {
}
