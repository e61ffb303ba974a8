// Stand-in for the data tools' routine service options (outside code): the base of the options of a build, drop or run.
package com.ibm.datatools.routines.dbservices;

public class ServiceOptions {
}
