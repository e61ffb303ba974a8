// Stand-in for the data tools' owner of an SQL type chooser (outside code): told when the type or its values change.
package com.ibm.datatools.routines.core.ui.util;

import com.ibm.datatools.routines.core.model.ParameterType;

public interface ISqlTypeGUIOwner {

	void changeSelection(ParameterType type);

	void validateSqlType();
}
