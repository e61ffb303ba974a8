// Stand-in for the data tools' checked text control (outside code): the type of the start page's unused Java fields.
package com.ibm.datatools.common.ui.controls;

public class SmartText {
}
