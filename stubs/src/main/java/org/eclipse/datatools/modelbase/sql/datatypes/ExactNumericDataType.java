// Stand-in for Data Tools' SQL model exact numeric type (DECIMAL, NUMERIC) (outside code): its precision and scale.
package org.eclipse.datatools.modelbase.sql.datatypes;

public interface ExactNumericDataType extends DataType {

	int getPrecision();

	int getScale();
}
