// Stand-in for the data tools' routine model factory (outside code): only the members this build's callers use.
package com.ibm.datatools.routines.core.model;

import org.eclipse.datatools.modelbase.sql.schema.Schema;

public class ModelFactory {

	private static final ModelFactory INSTANCE = new ModelFactory();

	public static ModelFactory getInstance() {
		return INSTANCE;
	}

	/** A schema of the given name. */
	public Schema createSchema(String name) {
		return () -> name;
	}

	/** A new stored procedure in the language, named PROCEDURE1, in the project's current schema, with z/OS build options. */
	public com.ibm.db.models.db2.DB2Procedure createStoredProcedure(String projectName, String language) {
		Procedure sp = new Procedure();
		sp.language = language;
		String schema = com.ibm.datatools.project.dev.util.ProjectHelper
				.getCurrentSchemaInCatalogFormat(com.ibm.datatools.project.dev.util.ProjectHelper.findProject(projectName));
		sp.schema = schema == null ? null : createSchema(schema);
		return sp;
	}

	/** The procedure's source, set on it. */
	public com.ibm.db.models.db2.DB2Source createSource(com.ibm.db.models.db2.DB2Procedure sp) {
		Source source = new Source();
		((Procedure) sp).source = source;
		return source;
	}

	/** A data type of the name (the JDBC type is not kept): CHAR(1) and DECIMAL(5,0) by default, as DB2 takes them. */
	public org.eclipse.datatools.modelbase.sql.datatypes.DataType createDataType(
			org.eclipse.datatools.connectivity.sqm.core.connection.ConnectionInfo info, int jdbcType, String typeName) {
		String name = typeName.toUpperCase(java.util.Locale.ENGLISH);
		class Type implements org.eclipse.datatools.modelbase.sql.datatypes.CharacterStringDataType,
				org.eclipse.datatools.modelbase.sql.datatypes.ExactNumericDataType {
			public String getName() {
				return name;
			}

			public int getLength() {
				return name.contains("CHAR") ? 1 : 0; //$NON-NLS-1$
			}

			public int getPrecision() {
				return name.equals("DECIMAL") || name.equals("NUMERIC") ? 5 : 0; //$NON-NLS-1$ //$NON-NLS-2$
			}

			public int getScale() {
				return 0;
			}
		}
		return new Type();
	}

	/** A routine's source: its body and the file (for z/OS the member) holding it. */
	static class Source implements com.ibm.db.models.db2.DB2Source {
		String body, fileName;

		public String getBody() {
			return body;
		}

		public void setBody(String body) {
			this.body = body;
		}

		public String getFileName() {
			return fileName;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public void setDb2PackageName(String name) {
		}
	}

	/** The build options of a routine on DB2 for z/OS. */
	static class ZSeriesOptions implements com.ibm.db.models.db2.zSeries.ZSeriesRoutineExtOptions {
		String buildSchema, buildName, wlm, runTimeOpts, prelinkOpts, buildOwner, preCompileOpts, compileOpts, linkOpts, bindOpts, colid;
		boolean built, stayResident;
		int externalSecurity;

		public String getBuildSchema() {
			return buildSchema;
		}

		public String getBuildName() {
			return buildName;
		}

		public String getWlm() {
			return wlm;
		}

		public String getRunTimeOpts() {
			return runTimeOpts;
		}

		public String getPrelinkOpts() {
			return prelinkOpts;
		}

		public String getBuildOwner() {
			return buildOwner;
		}

		public String getPreCompileOpts() {
			return preCompileOpts;
		}

		public String getCompileOpts() {
			return compileOpts;
		}

		public String getLinkOpts() {
			return linkOpts;
		}

		public String getBindOpts() {
			return bindOpts;
		}

		public String getColid() {
			return colid;
		}

		public boolean isStayResident() {
			return stayResident;
		}

		public int getExternalSecurity() {
			return externalSecurity;
		}

		public void setBuilt(boolean built) {
			this.built = built;
		}

		public void setBuildSchema(String schema) {
			buildSchema = schema;
		}

		public void setBuildName(String name) {
			buildName = name;
		}

		public void setWlm(String wlm) {
			this.wlm = wlm;
		}

		public void setRunTimeOpts(String options) {
			runTimeOpts = options;
		}

		public void setPrelinkOpts(String options) {
			prelinkOpts = options;
		}

		public void setBuildOwner(String owner) {
			buildOwner = owner;
		}

		public void setPreCompileOpts(String options) {
			preCompileOpts = options;
		}

		public void setCompileOpts(String options) {
			compileOpts = options;
		}

		public void setLinkOpts(String options) {
			linkOpts = options;
		}

		public void setBindOpts(String options) {
			bindOpts = options;
		}

		public void setColid(String collid) {
			colid = collid;
		}

		public void setStayResident(Boolean stayResident) {
			this.stayResident = Boolean.TRUE.equals(stayResident);
		}

		public void setExternalSecurity(Integer security) {
			externalSecurity = security == null ? 0 : security;
		}

		public void setForDebug(boolean debug) {
		}

		public void setClasspathCompileJars(String jars) {
		}
	}

	/** A stored procedure as the wizards set it. */
	static class Procedure implements com.ibm.db.models.db2.DB2Procedure {
		String name = "PROCEDURE1", language, externalName, parameterStyle, specificName, origParmSig, fenced, description; //$NON-NLS-1$
		Schema schema;
		com.ibm.db.models.db2.DB2Source source;
		int maxResultSets, changeState;
		boolean federated;
		final java.util.List<Object> options = new java.util.ArrayList<>(java.util.List.of(new ZSeriesOptions()));
		final org.eclipse.emf.common.util.EList<org.eclipse.datatools.modelbase.sql.routines.Parameter> parameters = new org.eclipse.emf.common.util.BasicEList<>();

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Schema getSchema() {
			return schema;
		}

		public void setSchema(Schema schema) {
			this.schema = schema;
		}

		public String getDescription() {
			return description;
		}

		public java.util.List<Object> getExtendedOptions() {
			return options;
		}

		public String getSpecificName() {
			return specificName;
		}

		public void setSpecificName(String name) {
			specificName = name;
		}

		public String getOrigParmSig() {
			return origParmSig;
		}

		public void setOrigParmSig(String signature) {
			origParmSig = signature;
		}

		public void setChangeState(int state) {
			changeState = state;
		}

		public boolean isFederated() {
			return federated;
		}

		public void setFederated(boolean federated) {
			this.federated = federated;
		}

		public void setFenced(String fenced) {
			this.fenced = fenced;
		}

		public String getLanguage() {
			return language;
		}

		public void setLanguage(String language) {
			this.language = language;
		}

		public int getMaxResultSets() {
			return maxResultSets;
		}

		public void setMaxResultSets(int count) {
			maxResultSets = count;
		}

		public String getExternalName() {
			return externalName;
		}

		public void setExternalName(String name) {
			externalName = name;
		}

		public String getParameterStyle() {
			return parameterStyle;
		}

		public void setParameterStyle(String style) {
			parameterStyle = style;
		}

		public org.eclipse.datatools.modelbase.sql.routines.Source getSource() {
			return source;
		}

		public java.util.List<org.eclipse.datatools.modelbase.sql.routines.Parameter> getParameters() {
			return parameters;
		}
	}
}
