// Stand-in for the routines UI's routine input type (outside code): the routine an action or editor works on.
package com.ibm.datatools.routines.ui.model;

public interface RoutineInput {
}
