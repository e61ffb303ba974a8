// Stand-in for the data tools' routine editors' widget factory (outside code): the routine editor pages, which make
// their controls with it, are not in this build, so it holds no members yet.
package com.ibm.datatools.routines.editors.util;

public class RoutineEditWidgetFactory {
}
