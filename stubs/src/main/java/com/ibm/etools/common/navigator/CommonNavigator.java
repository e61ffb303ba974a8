// Stand-in for the common navigator view (com.ibm.etools.common.navigator.CommonNavigator), outside code: only what
// this build's callers use. It is Eclipse's common navigator view.
package com.ibm.etools.common.navigator;

public class CommonNavigator extends org.eclipse.ui.navigator.CommonNavigator {
}
