/*
 * Copies builder option values from the plugin's preference store onto stored procedure, UDF and
 * build-option model objects, and also lets callers read and write those values directly. Each
 * value sits under a string key that PreferenceKeyGenerator builds from a group number, an
 * optional attribute table (language, and for build options the operating system string) and a
 * value number. The stored procedure and UDF paths apply settings twice, first under os 203 and
 * then under the os code from getOpLang, so values found for the second key replace those from the
 * first. Build options go through initializeBuildOptions, then initOpts, and, for RLExtOpt390
 * objects, init390Opts. The class also builds default stored procedure and UDF list filters and
 * reads constants by reflection.
 */
package com.ibm.ftt.subuilder.preferences;

import com.ibm.db2.tools.dev.dc.cm.model.DB2Version;
import com.ibm.db2.tools.dev.dc.cm.model.ModelFactory;
import com.ibm.db2.tools.dev.dc.cm.obj.BaseOptionsMgr;
import com.ibm.db2.tools.dev.dc.cm.obj.ColorOption;
import com.ibm.db2.tools.dev.dc.mri.OptionResources;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLExtOpt390;
import com.ibm.etools.rlogic.RLExtendedOptions;
import com.ibm.etools.rlogic.RLFilter;
import com.ibm.etools.rlogic.RLFilterElement;
import com.ibm.etools.rlogic.RLFunction;
import com.ibm.etools.rlogic.RLMethod;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;
import com.ibm.etools.rlogic.RLUDF;
import com.ibm.etools.subuilder.SUBuilderPlugin;
import com.ibm.etools.subuilder.preferences.PreferenceKeyGenerator;

import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public
class LangSUBuilderOptionsMgr
	extends BaseOptionsMgr {

	/**
	 * Created by initSPFilter and initUDFFilter from init(), and null until init() has run.
	 */
	protected RLFilter spFilter;
	protected RLFilter udfFilter;

	/**
	 * After initSPFilter this holds the Schema element, the second of the two it assigns;
	 * udfFelement holds that filter's only element.
	 */
	protected RLFilterElement spFelement;
	protected RLFilterElement udfFelement;
	/**
	 * Cache for the class that getDCConstant loads by name; filled on the first lookup and reused
	 * after that.
	 */
	static java.lang.Class dcConstantsClass;


	/**
	 * Reads the language from group 3, value 57, and passes it to OptionResources only when it is
	 * non-empty; a null or empty value leaves the current language unchanged. The filters are
	 * rebuilt on each call.
	 */
	public void init () {

		String lang = getStringValue(
			3, 57);

		if (lang != null && lang.length() > 0) {
			OptionResources.setLanguage(lang);
		}

		initSPFilter();
		initUDFFilter();
	}

	/**
	 * Casts the shared BaseOptionsMgr instance, so this throws ClassCastException if that instance
	 * is not a LangSUBuilderOptionsMgr.
	 */
	public static LangSUBuilderOptionsMgr getMgr () {
		return (LangSUBuilderOptionsMgr) BaseOptionsMgr.getInstance();
	}

	/**
	 * Shared by the stored procedure path (group 94) and the UDF path (group 118). The fenced and
	 * threadsafe booleans become keyword strings, for example true gives "FENCED" and false gives
	 * "NOT FENCED".
	 */
	protected void initRoutine (RLRoutine aRoutine, int group, Hashtable attribs) {
		aRoutine.setDeterministic(
			getBoolValue(group, attribs, 30));
		aRoutine.setFenced(
			getBoolValue(group, attribs, 40) ? "FENCED"
					: "NOT FENCED");
		aRoutine.setThreadsafe(
			getBoolValue(group, attribs, 104) ? "THREADSAFE"
					: "NOT THREADSAFE");
		aRoutine.setDbInfo(
			getBoolValue(group, attribs, 21));
		aRoutine.setSqlDataAccess(
			getStringValue(group, attribs, 90));

	}

	/**
	 * Chooses the overload by runtime type and tests RLStoredProcedure first; a routine of any
	 * other type is left untouched.
	 */
	public void init (RLRoutine aRoutine, int opsys, String language) {

		if (aRoutine instanceof RLStoredProcedure) {
			init((RLStoredProcedure) aRoutine, opsys, language);
		}
		else if (aRoutine instanceof RLUDF) {
			init((RLUDF) aRoutine, opsys, language);
		}
		else if (aRoutine instanceof RLMethod) {
			init((RLMethod) aRoutine, opsys, language);
		}

	}

	public void init (RLStoredProcedure aSP, int opsys, String language) {

		// Per the casts below, element 0 is a Short operating system code and element 1 is the
		// language string.
		Object[] oplang = this.getOpLang(opsys, language, 28);
		RLExtendedOptions aBo = (RLExtendedOptions) ((RLRoutine) aSP).getExtOptions().get(0);
		// The debug flag must be set before initializeBuildOptions, because initOpts reads
		// isForDebug to choose between compile value 14 and value 15.
		aBo.setForDebug(getBoolValue(74,
			25));

		// The first pass under os 203 sets every field, and the second pass under the resolved os
		// sets the same fields again; any value stored under the second key replaces the first.
		initializeSP(aSP,
			203, (String) oplang[1]);
		initializeSP(aSP,((Short) oplang[0]).shortValue(), (String) oplang[1]);
		initializeBuildOptions(aBo,((Short) oplang[0]).shortValue(), (String) oplang[1]);

	}

	/**
	 * Keys here carry only the language attribute, so these settings vary by language but not by
	 * operating system.
	 */
	public void initializeSP (
		RLStoredProcedure aSP, int os, String language) {

		Hashtable attribs = new Hashtable(1);
		attribs.put(OptionResources.get(143), language);

		initRoutine(aSP, 94, attribs);
		String prefStoreKey = PreferenceKeyGenerator.getKey(
			94, attribs, 84);
		// Reads the store directly; an Eclipse store returns 0 when neither a value nor a default
		// exists for the key.
		aSP.setResultSets(getPreferenceStore().getInt(prefStoreKey));

		RLExtendedOptions aBo = (RLExtendedOptions) ((RLRoutine) aSP).getExtOptions().get(0);

		// The collection id is set only on RLExtOpt390 options; other option types have no such
		// field.
		if (aBo instanceof RLExtOpt390) {
			((RLExtOpt390) aBo).setColid(
				getStringValue(94, attribs,
					10));
		}

	}

	/**
	 * Same two-pass scheme as the stored procedure overload, using default-language value 29 and
	 * debug value 26.
	 */
	public void init (RLUDF aUDF, int opsys, String language) {

		Object[] oplang = this.getOpLang(opsys, language, 29);

		RLExtendedOptions aBo = (RLExtendedOptions) ((RLRoutine) aUDF).getExtOptions().get(0);
		aBo.setForDebug(getBoolValue(74,
			26));

		initializeUDF(aUDF, 203, (String) oplang[1]);
		initializeUDF(aUDF, ((Short) oplang[0]).shortValue(), (String) oplang[1]);
		initializeBuildOptions(aBo, ((Short) oplang[0]).shortValue(), (String) oplang[1]);

	}

	public void initializeUDF (
		RLUDF aUDF, int os, String language) {

		// Two attributes: a fixed pair built from resources 152 and 196, plus the language.
		Hashtable attribs = new Hashtable(2);
		attribs.put(OptionResources.get(152),
			OptionResources.get(196));
		attribs.put(OptionResources.get(143), language);

		// After the shared routine fields, four function flags come from group 118. The locator
		// flag (false) and the scratchpad length ("100") are fixed values that do not come from
		// the store.
		initRoutine(aUDF, 118, attribs);

		((RLFunction) aUDF).setAllowParallel(
			getBoolValue(118, attribs,
				2));
		((RLFunction) aUDF).setFinalCall(
			getBoolValue(118, attribs,
				42));
		((RLFunction) aUDF).setNullCall(
			getBoolValue(118, attribs,
				73));
		((RLFunction) aUDF).setExternalAction(
			getBoolValue(118, attribs,
				38));

		((RLFunction) aUDF).setAsLocator(false);
		((RLFunction) aUDF).setScratchPadLength("100");

	}

	/**
	 * Acts only when aBo is an RLExtOpt390, which maps to 223; otherwise nothing changes. Unlike
	 * the UDF overload, it keeps whatever debug flag aBo already has.
	 */
	public void init (RLStoredProcedure aSP, RLExtendedOptions aBo) {

		int opsys = (aBo instanceof RLExtOpt390) ? 223 : 236;

		if (opsys == 223) {

			String lang = ((RLRoutine) aSP).getLanguage();
			// if object has a null as the language, use the default language
			if (lang == null) {
				lang = getStringValue(
					74, 28);
			}

			// Same two-pass order as the other paths: values under 203 first, then values under
			// 223 replace them where present.
			initializeBuildOptions(aBo, 203, lang);
			initializeBuildOptions(aBo, opsys, lang);

		}

	}
	
	
	public void init (RLMethod aMethod, RLExtendedOptions aBo) {
	}
	
	/**
	 * OptionResources.get(os) turns the numeric os into the attribute string, so the same int
	 * serves as a resource id and as a key part. All values come from group 9.
	 */
	public void initializeBuildOptions (
		RLExtendedOptions aBo, int os, String language) {

		Hashtable attribs = new Hashtable(2);
		attribs.put(OptionResources.get(147), OptionResources.get(os));
		attribs.put(OptionResources.get(143), language);

		initOpts(9, attribs, aBo);
		// Only 223 and 203 reach init390Opts, and only for RLExtOpt390 objects; for example os 236
		// stops after initOpts.
		if ((os == 223 || os == 203)
			&& aBo instanceof RLExtOpt390) {
			init390Opts(9, attribs, (RLExtOpt390) aBo);
		}

	}

	/**
	 * Unlike initOpts, this sets only the compile and runtime options for the chosen debug mode
	 * and does not touch pre-compile or link options.
	 */
	public void initForDebug (
		boolean debug, RLRoutine routine, RLDBConnection conn) {

		RLExtendedOptions b = (RLExtendedOptions) routine.getExtOptions().get(0);
		b.setForDebug (debug);

		// 203 stays in effect when the product name is null or empty, when the version matches
		// none of the three checks, or when DB2Version throws, since the exception is discarded.
		int osint = 203;
		if ( conn.getDbProductName() != null && conn.getDbProductName().length() > 0) {
			try {
				DB2Version db2Version = new DB2Version(conn);
				if (db2Version.isUNO()) {
					osint = 236;
				}
				else if (db2Version.isDB390() ) {
					osint = 223;
				}
				else if (db2Version.isDB400() ) {
					osint = 224;
				}
			} catch (Exception e) {
			}
		}

		Hashtable attribs = new Hashtable(2);

		attribs.put(OptionResources.get(147), OptionResources.get(osint));
		// The routine's language must be non-null, because Hashtable.put throws
		// NullPointerException on a null value.
		attribs.put(OptionResources.get(143), routine.getLanguage());

		if (!debug) {
			b.setCompileOpts(getStringValue(9, attribs, 14));
		}
		else {
			b.setCompileOpts(getStringValue(9, attribs, 15));
		}

		// Runtime options follow the same debug choice as compile options, value 64 or value 65.
		if ((osint == 223 || osint == 203)
				&& b instanceof RLExtOpt390) {
			RLExtOpt390 aBo390 = (RLExtOpt390)b;
			if (!debug) {
				aBo390.setRunTimeOpts(getStringValue(9, attribs, 64));
			}
			else {
				aBo390.setRunTimeOpts(getStringValue(9, attribs, 65));
			}
		}
	}


	/**
	 * The caller must set the debug flag on aBo first, because it decides the compile options. The
	 * classpath jars are always reset to an empty string.
	 */
	public void initOpts (int aGroup, Hashtable attribs, RLExtendedOptions aBo) {

		boolean debug = aBo.isForDebug();

		aBo.setPreCompileOpts(
			getStringValue(aGroup, attribs,
				82));

		if (!debug) {
			aBo.setCompileOpts(getStringValue(aGroup, attribs, 14));
		}
		else {
			aBo.setCompileOpts(getStringValue(aGroup, attribs, 15));
		}

		aBo.setLinkOpts(
			getStringValue(aGroup, attribs,
				67));
		
		aBo.setClasspathCompileJars("");
	}


	/**
	 * Fills the fields specific to RLExtOpt390 from the same group and attributes used by
	 * initOpts.
	 */
	public void init390Opts (int aGroup, Hashtable attribs, RLExtOpt390 aBo390) {

		boolean debug = ((RLExtendedOptions) aBo390).isForDebug();

		aBo390.setAsuTimeLimit(
			getIntValue(aGroup, attribs, 4));

		aBo390.setStayResident(
			getBoolValue(aGroup, attribs, 93));

		aBo390.setCommitOnReturn(
			getBoolValue(aGroup, attribs, 12));

		aBo390.setWlm(
			getStringValue(aGroup, attribs, 125));

		if (!debug) {
			aBo390.setRunTimeOpts(
				getStringValue(aGroup, attribs, 64));
		}
		else {
			aBo390.setRunTimeOpts(
				getStringValue(aGroup, attribs, 65));
		}

		String externalSec =
			getStringValue(aGroup, attribs, 39);
		// Compared case-insensitively. A value other than these three, including the empty string
		// an Eclipse store returns for a missing key, leaves the existing security setting as it
		// was.
		if (externalSec.equalsIgnoreCase("DB2")) {
			aBo390.setExternalSecurity(0);
		}
		else if (externalSec.equalsIgnoreCase("USER")) {
			aBo390.setExternalSecurity(1);
		}
		else if (externalSec.equalsIgnoreCase("DEFINER")) {
			aBo390.setExternalSecurity(2);
		}

		aBo390.setPrelinkOpts(
			getStringValue(aGroup, attribs, 79));

		aBo390.setBindOpts(
			getStringValue(aGroup, attribs, 7));

		aBo390.setBuildSchema(
			getStringValue(aGroup, attribs, 88));
		aBo390.setBuildName(
			getStringValue(aGroup, attribs, 87));

		// The collection id is re-read only when one is already set. The lookup uses the routine's
		// group (94 for procedures, 118 for UDFs) and a language-only key, which matches the key
		// shape initializeSP used.
		if (aBo390.getColid() != null && aBo390.getColid().length() > 0) {
			RLRoutine routine = ((RLExtendedOptions) aBo390).getRoutine();

			int rtype = 94;
			if (routine instanceof RLUDF) {
				rtype = 118;
			}
			// Replaces only the local reference, so the caller's attribute table is not modified.
			attribs = new Hashtable(1);
			attribs.put(OptionResources.get(143),
				routine.getLanguage());

			aBo390.setColid(
				getStringValue(rtype, attribs, 10));
		}

	}

	/**
	 * Unlike the stored procedure overload, this sets the debug flag from the store and runs for
	 * both option types. 223 is used for RLExtOpt390 and 236 for any other type.
	 */
	public void init (RLUDF aUDF, RLExtendedOptions aBo) {
		
		aBo.setForDebug(getBoolValue(74,
				26));

		int opsys = (aBo instanceof RLExtOpt390) ? 223 : 236;

		String lang = ((RLRoutine) aUDF).getLanguage();
		// if object has a null as the language, use the default language
		if (lang == null) {
			lang = getStringValue(
				74, 29);
		}

		initializeBuildOptions(aBo, 203, lang);

		initializeBuildOptions(aBo, opsys, lang);

	}

	/**
	 * The stored procedure filter has two elements: language in "Java SQL", and schema not in a
	 * space-separated list of three system schemas.
	 */
	public void initSPFilter() {
		spFilter = ModelFactory.getInstance().createFilter("SP");
		spFilter.setEnabled(true);
		spFilter.setAll(true);

		spFelement = ModelFactory.getInstance().createFilterElement("Language", spFilter);
		spFelement.setEnabled(true);
		spFelement.setOperator("in");
		spFelement.setText("Java SQL");

		spFelement = ModelFactory.getInstance().createFilterElement("Schema", spFilter);
		spFelement.setEnabled(true);
		spFelement.setOperator("not in");
		spFelement.setText("SYSFUN SYSPROC SYSIBM");

	}

	/**
	 * The UDF filter has a single schema exclusion, and its list has two names where the stored
	 * procedure list has three.
	 */
	public void initUDFFilter() {
		udfFilter = ModelFactory.getInstance().createFilter("UDF");
		udfFilter.setEnabled(true);
		udfFilter.setAll(true);

		udfFelement = ModelFactory.getInstance().createFilterElement("Schema", udfFilter);
		udfFelement.setEnabled(true);
		udfFelement.setOperator("not in");
		udfFelement.setText("SYSFUN SYSPROC");

	}

	public RLFilter getSPFilter() {
		return spFilter;
	}
	public RLFilter getUDFFilter() {
		return udfFilter;
	}

	public RLFilterElement getSPFelement() {
		return spFelement;
	}

	public RLFilterElement getUDFFelement() {
		return udfFelement;
	}

	/**
	 * The getDefault* methods return the store's registered defaults and ignore values the user
	 * has saved. Each comes in a form with attributes and a form without.
	 */
	public boolean getDefaultBoolValue (int gKey, int vKey) {
		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, vKey);
		return (getPreferenceStore().getDefaultBoolean(prefStoreKey));

	}

	public boolean getDefaultBoolValue (int gKey, Hashtable attribs, int vKey) {

		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, attribs, vKey);
		return (getPreferenceStore().getDefaultBoolean(prefStoreKey));

	}

	public int getDefaultIntValue (int gKey, int vKey) {

		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, vKey);
		return (getPreferenceStore().getDefaultInt(prefStoreKey));

	}

	public int getDefaultIntValue (int gKey, Hashtable attribs, int vKey) {

		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, attribs, vKey);
		return (getPreferenceStore().getDefaultInt(prefStoreKey));

	}

	public String getDefaultStringValue (int gKey, int vKey) {

		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, vKey);
		return (getPreferenceStore().getDefaultString(prefStoreKey));

	}

	public String getDefaultStringValue (int gKey, Hashtable attribs, int vKey) {

		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, attribs, vKey);
		return (getPreferenceStore().getDefaultString(prefStoreKey));

	}

	/**
	 * The get* methods return the current value. The Eclipse store falls back to the registered
	 * default and then to false, 0 or "".
	 */
	public boolean getBoolValue (int gKey, int vKey) {

		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, vKey);
		return (getPreferenceStore().getBoolean(prefStoreKey));

	}

	public boolean getBoolValue (int gKey, Hashtable attribs, int vKey) {

		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, attribs, vKey);
		return (getPreferenceStore().getBoolean(prefStoreKey));

	}

	public int getIntValue (int gKey, int vKey) {

		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, vKey);
		return (getPreferenceStore().getInt(prefStoreKey));

	}

	public int getIntValue (int gKey, Hashtable attribs, int vKey) {
		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, attribs, vKey);
		return (getPreferenceStore().getInt(prefStoreKey));
	}

	public String getStringValue (int gKey, int vKey) {
		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, vKey);
		return (getPreferenceStore().getString(prefStoreKey));
	}

	public String getStringValue (int gKey, Hashtable attribs, int vKey) {
		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, attribs, vKey);
		return (getPreferenceStore().getString(prefStoreKey));
	}

	/**
	 * The setValue overloads write through the same key scheme, one pair (with and without
	 * attributes) for each type the store accepts.
	 */
	public void setValue (int gKey, int vKey, boolean obj) {

		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, vKey);
		getPreferenceStore().setValue(prefStoreKey, obj);

	}

	public void setValue (
		int gKey, Hashtable attribs, int vKey, boolean obj) {

		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, attribs, vKey);
		getPreferenceStore().setValue(prefStoreKey, obj);

	}

	public void setValue (int gKey, int vKey, double obj) {

		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, vKey);
		getPreferenceStore().setValue(prefStoreKey, obj);

	}

	public void setValue (
		int gKey, Hashtable attribs, int vKey, double obj) {

		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, attribs, vKey);
		getPreferenceStore().setValue(prefStoreKey, obj);

	}

	public void setValue (int gKey, int vKey, float obj) {
		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, vKey);
		getPreferenceStore().setValue(prefStoreKey, obj);
	}

	public void setValue (
		int gKey, Hashtable attribs, int vKey, float obj) {

		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, attribs, vKey);
		getPreferenceStore().setValue(prefStoreKey, obj);

	}

	public void setValue (int gKey, int vKey, int obj) {

		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, vKey);
		getPreferenceStore().setValue(prefStoreKey, obj);

	}

	public void setValue (
		int gKey, Hashtable attribs, int vKey, int obj) {

		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, attribs, vKey);
		getPreferenceStore().setValue(prefStoreKey, obj);

	}

	public void setValue (int gKey, int vKey, long obj) {

		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, vKey);
		getPreferenceStore().setValue(prefStoreKey, obj);

	}

	public void setValue (
		int gKey, Hashtable attribs, int vKey, long obj) {

		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, attribs, vKey);
		getPreferenceStore().setValue(prefStoreKey, obj);

	}

	public void setValue (int gKey, int vKey, String obj) {

		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, vKey);
		getPreferenceStore().setValue(prefStoreKey, obj);

	}

	public void setValue (
		int gKey, Hashtable attribs, int vKey, String obj) {
		String prefStoreKey = PreferenceKeyGenerator.getKey(gKey, attribs, vKey);
		getPreferenceStore().setValue(prefStoreKey, obj);
	}

	/**
	 * Only the two exact strings are matched. Any other level, including null, reads value 50; for
	 * example "JDK 1.3" reads 50.
	 */
	public String getJavaHome (String jdkLevel) {

		int vKey = -1;

		if ("JDK 1.1.8".equals(jdkLevel)) {
			vKey = 48;
		}
		else if ("JDK 1.2.2".equals(jdkLevel)) {
			vKey = 49;
		}
		else {
			vKey = 50;
		}

		return (getStringValue(80, vKey));

	}

	public String getProcBuilderSchema (int os, String lang) {

		new Short((short) 143);

		Hashtable attribs = new Hashtable(2);
		attribs.put(OptionResources.get(147), OptionResources.get(os));
		attribs.put(OptionResources.get(143), lang);

		// Reads value 88, the same key init390Opts uses for the build schema, through whichever
		// instance BaseOptionsMgr holds.
		return (BaseOptionsMgr.getInstance().getStringValue(9, attribs,
			88));
	}

	public String getProcBuilder (int os, String lang) {

		new Short((short) 143);

		Hashtable attribs = new Hashtable(2);
		attribs.put(OptionResources.get(147), OptionResources.get(os));
		attribs.put(OptionResources.get(143), lang);

		// Value 87 is the key init390Opts uses for the build name.
		return (BaseOptionsMgr.getInstance().getStringValue(9, attribs,
			87));
	}

	/**
	 * Reads a static field by name and returns its value, or null if the field is missing or
	 * cannot be read, since those exceptions are discarded. A missing class becomes
	 * NoClassDefFoundError, which is an Error and not an Exception, so it reaches the caller.
	 */
	protected Object getDCConstant (String name) {
		Object v = null;

		try {
			java.lang.Class c = dcConstantsClass;
			
			if (c == null) {
				try {
					//note: the name must be case sensitive
					c = Class.forName("com.ibm.db2.tools.dev.dc.util.DCConstants");
				}
				catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				dcConstantsClass = c;
			}

			v = c.getDeclaredField(name).get(null);

		}
		catch (NoSuchFieldException e) {
		}
		catch (IllegalArgumentException e) {
		}
		catch (Exception e) {
		}

		return v;
	}

	/**
	 * Field.get boxes an int field as Integer, so int constants pass this check. -1 is returned
	 * for a missing or non-Integer value, so a constant whose value is -1 looks the same as a
	 * missing one.
	 */
	protected int getDCConstantInt (String name) {
		Object value = getDCConstant(name);
		if (value != null && value instanceof Integer) {
			return ((Integer) value).intValue();
		}
		return -1;
	}

	/**
	 * Returns null both when the field is missing and when its value is not a String.
	 */
	protected String getDCConstantString (String name) {
		Object value = getDCConstant(name);
		if (value != null && value instanceof String) {
			return (String) value;
		}
		return null;
	}

	/**
	 * Strings compare case-insensitively, and a String never equals a non-String. A null o1 that
	 * reaches o1.equals would throw, but matchAttributes passes only Hashtable values, which
	 * cannot be null.
	 */
	protected static boolean equals (Object o1, Object o2) {
		if (o1 instanceof String) {
			if (o2 instanceof String) {
				return (((String) o1).equalsIgnoreCase((String) o2));
			}
			return false;
		}
		return (o1.equals(o2));
	}

	/**
	 * Every key in attribs1 must appear in attribs2 with an equal value, and extra keys in
	 * attribs2 are ignored. For example, {language: "java"} against {language: "JAVA", os: "x"}
	 * gives true; swapped, the os key is missing from the second table, so the result is false.
	 */
	public static boolean matchAttributes (Hashtable attribs1, Hashtable attribs2) {

		// no attributes to match against --> true
		if (((attribs2 == null) || (attribs2.size() == 0))) { 
			return true;
		}

		// attributes to match against, but none given --> false
		if ((attribs1 == null) || (attribs1.size() == 0)) {
			return false;
		}

		Enumeration keys = attribs1.keys();

		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			Object value = attribs2.get(key);
			if (value == null) {
				return false;
			}
			Object attrValue = attribs1.get(key);
			if (!equals(attrValue, value)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Every getter and setter in this class reads through this store.
	 */
	public static IPreferenceStore getPreferenceStore () {
		IPreferenceStore store =
			((AbstractUIPlugin) SUBuilderPlugin.getPlugin()).getPreferenceStore();
		return store;
	}
	
	/**
	 * Ignores both arguments and always returns the base default colors.
	 */
	public ColorOption getColorOption (Object gExt, Short vKey) {
		return BaseOptionsMgr.getDefaultColors();
	}
	
	/**
	 * The getBaseDefault* methods call the BaseOptionsMgr implementations directly, skipping the
	 * overrides in this class that read this plugin's store.
	 */
	public int getBaseDefaultIntValue(int gKey, Hashtable attribs, int vKey) {
		return super.getIntValue(gKey, attribs, vKey);
	}
	public int getBaseDefaultIntValue(Short gKey, Hashtable attribs, Short vKey) {
		return super.getIntValue(gKey, attribs, vKey);
	}
	
	public int getBaseDefaultIntValue(int gKey, int vKey) {
		return super.getIntValue(gKey, vKey);
	}
	
	public boolean getBaseDefaultBoolValue(int gKey, Hashtable attribs, int vKey) {
		return super.getBoolValue(gKey, attribs, vKey);
	}
	
	public boolean getBaseDefaultBoolValue(int gKey, int vKey) {
		return super.getBoolValue(gKey, vKey);
	}
	
	public String getBaseDefaultStringValue(int gKey, Hashtable attribs, int vKey) {
		return super.getStringValue(gKey, attribs, vKey);
	}
	
	public String getBaseDefaultStringValue(int gKey, int vKey) {
		return super.getStringValue(gKey, vKey);
	}
	
}
