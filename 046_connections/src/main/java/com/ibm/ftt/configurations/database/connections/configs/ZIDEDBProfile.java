package com.ibm.ftt.configurations.database.connections.configs;

/**
 * One database connection profile of the profiles configuration file (a PROFILE element): the values the parser
 * reads from its elements and the restore turns into the profile's properties. Unset values are null.
 */
public class ZIDEDBProfile {

	/**
	 * Every value is kept as the text of its element, flags and lists included; nothing is parsed
	 * or checked here.
	 */
	private String profileName;
	private String profileDescription;
	private String providerID;
	/**
	 * The profile's connection properties arrive as a single string, not as separate keys.
	 */
	private String connectionProperties;
	private String savePWD;
	/**
	 * The accessors keep this spelling, so callers use getSigngleSignOn and setSigngleSignOn.
	 */
	private String signgleSignOn;
	private String defaultSchema;
	private String schemaFilters;
	private String aliasName;
	private String definitionType;
	/**
	 * One string, however many jars it names.
	 */
	private String jarList;
	private String userName;
	private String driverClass;
	private String databaseName;
	private String driverDefinitionID;
	private String version;
	private String url;
	private String vendor;
	private String serverVersion;
	private String techName;
	private String serverName;
	private String techVersion;
	private String driverName;
	private String driverType;

	/**
	 * Plain accessors: no copying and no validation. A setter takes null, which marks the value
	 * unset again.
	 */
	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getProfileDescription() {
		return profileDescription;
	}

	public void setProfileDescription(String profileDescription) {
		this.profileDescription = profileDescription;
	}

	public String getProviderID() {
		return providerID;
	}

	public void setProviderID(String providerID) {
		this.providerID = providerID;
	}

	public String getConnectionProperties() {
		return connectionProperties;
	}

	public void setConnectionProperties(String connectionProperties) {
		this.connectionProperties = connectionProperties;
	}

	public String getSavePWD() {
		return savePWD;
	}

	public void setSavePWD(String savePWD) {
		this.savePWD = savePWD;
	}

	public String getSigngleSignOn() {
		return signgleSignOn;
	}

	public void setSigngleSignOn(String signgleSignOn) {
		this.signgleSignOn = signgleSignOn;
	}

	public String getDefaultSchema() {
		return defaultSchema;
	}

	public void setDefaultSchema(String defaultSchema) {
		this.defaultSchema = defaultSchema;
	}

	public String getSchemaFilters() {
		return schemaFilters;
	}

	public void setSchemaFilters(String schemaFilters) {
		this.schemaFilters = schemaFilters;
	}

	public String getAliasName() {
		return aliasName;
	}

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	public String getDefinitionType() {
		return definitionType;
	}

	public void setDefinitionType(String definitionType) {
		this.definitionType = definitionType;
	}

	public String getJarList() {
		return jarList;
	}

	public void setJarList(String jarList) {
		this.jarList = jarList;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDriverClass() {
		return driverClass;
	}

	public void setDriverClass(String driverClass) {
		this.driverClass = driverClass;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public String getDriverDefinitionID() {
		return driverDefinitionID;
	}

	public void setDriverDefinitionID(String driverDefinitionID) {
		this.driverDefinitionID = driverDefinitionID;
	}

	/**
	 * version, serverVersion and techVersion are three separate values; none is derived from
	 * another.
	 */
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getServerVersion() {
		return serverVersion;
	}

	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}

	public String getTechName() {
		return techName;
	}

	public void setTechName(String techName) {
		this.techName = techName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getTechVersion() {
		return techVersion;
	}

	public void setTechVersion(String techVersion) {
		this.techVersion = techVersion;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverType() {
		return driverType;
	}

	public void setDriverType(String driverType) {
		this.driverType = driverType;
	}
}
