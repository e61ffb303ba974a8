// Stand-in for the data tools' helper of the new stored procedure wizard (outside code): only the members this build's callers use.
package com.ibm.datatools.routines.ui.wizard;

public class SpCreateWizardAssist {
}
