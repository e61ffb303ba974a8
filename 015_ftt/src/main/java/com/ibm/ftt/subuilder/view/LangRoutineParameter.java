package com.ibm.ftt.subuilder.view;

import com.ibm.datatools.routines.core.ui.parameter.RoutineParameter;

import org.eclipse.datatools.connectivity.sqm.core.definition.DatabaseDefinition;
import org.eclipse.datatools.modelbase.sql.datatypes.DataType;

public class LangRoutineParameter extends RoutineParameter {

    public LangRoutineParameter(DatabaseDefinition aDefinition) {
        super(aDefinition);
    }

    public LangRoutineParameter(org.eclipse.datatools.modelbase.sql.routines.Parameter aParameter, DatabaseDefinition aDefinition) {
        super(aParameter, aDefinition);
    }

    public LangRoutineParameter(DataType aType, String aTypeName, DatabaseDefinition aDefinition, String aLanguage, int aMode) {
        super(aType, aTypeName, aDefinition, aLanguage, aMode);
    }

    /**
	 * Gets the corresponding PLI type for the given SQL type.
	 * @return String
	 */
	public String getPLITypeName() {
		DataType langMyMT = getDataType();
		// The scale is read but never used; the type mapping works from this parameter itself.
		@SuppressWarnings("unused")
		int langParmScale = 0;

		langParmScale = getScale();
		LangTypeMappedFromSQLType langType = new LangTypeMappedFromSQLType(langMyMT);
		String typeName = "";

		// The mapper gets the whole parameter, so length and scale come from it, not from the
		// local above.
		typeName = langType.getPLITypeFromSQL(this);

		// return non-null string
		if (typeName == null) typeName = "";

		return typeName;
	} //end getPLITypeName()

	/**
	 * Gets the corresponding COBOL type for the given SQL type.
	 * @return String
	 */
	public String getCOBOLTypeName() {
		DataType langMyMT = getDataType();
		@SuppressWarnings("unused")
		int langParmScale = 0;

		langParmScale = getScale();
		LangTypeMappedFromSQLType langType = new LangTypeMappedFromSQLType(langMyMT);
		String typeName = "";

		typeName = langType.getCOBOLTypeFromSQL(this);

		// return non-null string
		if (typeName == null) typeName = "";

		return typeName;
	} //end getCOBOLTypeName()	

    
}
