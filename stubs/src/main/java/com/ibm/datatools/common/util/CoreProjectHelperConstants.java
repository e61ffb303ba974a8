// Stand-in for the data tools' project property constants (outside code): no member is used here.
package com.ibm.datatools.common.util;

public interface CoreProjectHelperConstants {
}
