// Stand-in for Data Tools' SQL model character string type (CHAR, VARCHAR, CLOB) (outside code): its length.
package org.eclipse.datatools.modelbase.sql.datatypes;

public interface CharacterStringDataType extends DataType {

	int getLength();
}
