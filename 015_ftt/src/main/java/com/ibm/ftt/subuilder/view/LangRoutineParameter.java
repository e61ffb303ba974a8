package com.ibm.ftt.subuilder.view;

import com.ibm.db2.tools.dev.dc.cm.model.ParameterType;
import com.ibm.etools.rdbschema.RDBMemberType;
import com.ibm.etools.rlogic.RLParameter;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.subuilder.view.RoutineParameter;

public class LangRoutineParameter extends RoutineParameter {

    public LangRoutineParameter() {
        super();
    }

    public LangRoutineParameter(final ParameterType aPT) {
        super(aPT);
    }

    public LangRoutineParameter(final ParameterType aPT, final String aName) {
        super(aPT, aName);
    }

    public LangRoutineParameter(RLParameter aRLParm) {
        super(aRLParm);
    }

    public LangRoutineParameter(RLRoutine aRoutine, RDBMemberType aMT, String aName) {
        super(aRoutine, aMT, aName);
    }

    public LangRoutineParameter(final RDBMemberType aMT, final String aName) {
        super(aMT, aName);
    }

    /**
	 * Gets the corresponding PLI type for the given SQL type.
	 * @return String
	 */
	public String getPLITypeName() {
		RDBMemberType langMyMT = getRDBMemberType();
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
		RDBMemberType langMyMT = getRDBMemberType();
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
