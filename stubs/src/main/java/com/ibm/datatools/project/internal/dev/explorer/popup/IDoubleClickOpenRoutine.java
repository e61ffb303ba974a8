// Stand-in for the data project explorer's type that opens a routine on double click (outside code).
package com.ibm.datatools.project.internal.dev.explorer.popup;

public interface IDoubleClickOpenRoutine {
}
