/*
 * Builds the debug parts of the JCL for a z/OS resource: source lookup DD statements, a `//CEEOPTS
 * DD *` block holding a TEST runtime parameter, and ENVAR entries for the debugger.
 * `writeDebugOptions` reads the resource's runtime properties and takes any key stored by
 * `registerResource`. When the trace file property starts with `V14.0:`, it parses that value into
 * `fListItemMap` through `updateItemSet`. It then picks TEST or NOTEST and builds the parameter
 * with the inherited `getTestParm`. Finally it renders the map twice with `getJCLString`, as DD
 * statements and as ENVAR text, and hands everything to `writeAdditionalDebugOptions`.
 * `fListItemMap` is instance state that both `getTestParm(resource, intent)` and
 * `writeDebugOptions` clear and refill; `fKeyMap` is static and shared by all instances.
 */
package com.ibm.ftt.debug.ui.util;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.debug.ui.Activator;
import com.ibm.ftt.debug.ui.DebugLaunchUtils;
import com.ibm.ftt.debug.ui.IIDzInfoProvider;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.ui.actions.builders.utils.IDebugJCLGenerator;

import java.io.BufferedWriter;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class DebugJCLGenerationUtils extends DebugLaunchUtils implements
        IDebugJCLGenerator {

	private static final String NOTEST = "NOTEST";//$NON-NLS-1$
	private static final String TEST = "TEST";//$NON-NLS-1$
	private static final String COLON = ":"; //$NON-NLS-1$
	private static final String EQA_DBG_TRACE = "EQA_DBG_TRACE="; //$NON-NLS-1$
	private static final String CC = "CC"; //$NON-NLS-1$
	private static final String ENVAR = "ENVAR("; //$NON-NLS-1$
	private static final String EQA_STARTUP_KEY = "EQA_STARTUP_KEY"; //$NON-NLS-1$
	private static final String COMMA = ","; //$NON-NLS-1$
	private static final String EMPTY = ""; //$NON-NLS-1$
	/**
	 * Maps each DD type to its source lookup items. It is cleared and refilled only when the trace
	 * file property starts with `V14.0:` and probe trace is off; otherwise it keeps what an
	 * earlier call left. `getJCLString` reads it.
	 */
	private Map<DD_TYPE, List<SourceLookupItem>> fListItemMap = new HashMap<DD_TYPE, List<SourceLookupItem>>();

	/**
	 * Marker that prefixes versioned property values. `splitLEOptions` splits the LE options on
	 * it, and the trace file property is treated as a source lookup list when it starts with it.
	 */
	public static final String VRM_NEW = "V14.0:"; //$NON-NLS-1$

	/**
	 * Combo indexes held in `SourceLookupItem.fType`; `updateItemSet` decides from them which DD
	 * type lists an item joins.
	 */
	public static final int LISTING_IDX = 0;
	public static final int COBOL_SRC_IDX = 1;
	public static final int OTHER_SRC_IDX = 2;
	public static final int SYSADATA_IDX = 3;
	public static final int EQALANGX_IDX = 4;
	public static final int SIDEFILE_IDX = 5;
	public static final int CPP_SIDEFILE_IDX = 6;
	public static final int CPP_MM_IDX = 7;
	
	/**
	 * Used by `getLanguageType` to find a resource's language from its file extension.
	 */
	protected ILanguageManager fLanguageManager = LanguageManagerFactory
			.getSingleton();
	
	//Keep resource to debug key mapping until the JCL is written
	private static final Map<IAbstractResource,Integer> fKeyMap = Collections.synchronizedMap(new HashMap<IAbstractResource, Integer>());

	/**
	 * The key is keyed by resource equality and consumed by the next `writeDebugOptions` call for
	 * that resource, so each registration serves one JCL write; registering again before that
	 * replaces the earlier key.
	 */
	public static void registerResource(IAbstractResource resource, int debugKey)
	{
		fKeyMap.put(resource, Integer.valueOf(debugKey));
	}
	
	/*
	 * Builds the source lookup part of the JCL, either as DD statements or
	 * as ENVAR entries for CEEOPTS.
	 */
	public static String getJCLString(boolean isDDRequested, boolean isDTCompat, Map<DD_TYPE, List<SourceLookupItem>> itemMap) {
		// Output is collected in memory; the `BufferedWriter` supplies `newLine`, which writes the
		// platform line separator.
		CharArrayWriter cWriter = new CharArrayWriter();
		BufferedWriter writer = new BufferedWriter(cWriter);
		try {
			boolean needsSeperator = false;
			List<Map.Entry<DD_TYPE, List<SourceLookupItem>>> entries = 
				new ArrayList<Map.Entry<DD_TYPE, List<SourceLookupItem>>>(itemMap.entrySet());

			// Sorting by enum constant name fixes the output order regardless of `HashMap` order,
			// for example `EQAADATA`, `EQADBG`, `EQADEBUG_DT`, `EQADEBUG_STD`, `EQAMDBG`,
			// `EQASRCE_DT`, `EQASRCE_STD`, `EQAV4LST`.
			Collections.sort(entries, new Comparator<Map.Entry<DD_TYPE, List<SourceLookupItem>>>() {
			    public int compare(Map.Entry<DD_TYPE, List<SourceLookupItem>> arg0, Map.Entry<DD_TYPE, List<SourceLookupItem>> arg1) {
			        return arg0.getKey().toString().compareTo(arg1.getKey().toString());
			    }
			});			
			for (Map.Entry<DD_TYPE, List<SourceLookupItem>> entry : entries)
			{
				// Lists can be empty because `updateItemSet` creates a list even when removing, so
				// size 0 is skipped.
				switch (entry.getValue().size())
				{
				case 0: //skip
					break;
				// With one item, DD mode always calls `writeDD`. ENVAR mode calls `writeCEEOPTS`,
				// which for a single item writes only an `EQASRCE_DT` HFS path starting with "/".
				case 1: //write one
					if (isDDRequested)
						writeDD(writer, entry.getKey(), isDTCompat, entry.getValue());
					else
					{
						// The separating comma goes in only when the previous `writeCEEOPTS` call
						// reported that it wrote an entry.
						if (needsSeperator)
							writer.write(',');
						needsSeperator = writeCEEOPTS(writer, entry.getKey(), isDTCompat, entry.getValue());
					}
					break;
				// Lists with several items are written as DD statements only when both DD output
				// and debug tool compatibility are requested. They are written as ENVAR entries
				// only when neither is requested. Otherwise nothing is written for them.
				default:
					if (isDDRequested || isDTCompat)
					{
						if (isDDRequested && isDTCompat)
							writeDD(writer, entry.getKey(), isDTCompat, entry.getValue());
					}
					else
					{
						if (needsSeperator)
							writer.write(',');
						needsSeperator = writeCEEOPTS(writer, entry.getKey(), isDTCompat, entry.getValue());
					}
				}
			}
			// Closing flushes the `BufferedWriter` into the char array; without it `toString`
			// would miss the buffered characters.
			writer.close();
			cWriter.close();
		} catch (IOException e) {
			// On failure the error is logged and whatever already reached the char array is
			// returned.
			Activator.log(e);
		}

		return cWriter.toString();
	}
	
	/**
	 * Types without an environment variable counterpart (`EQADEBUG_DT`, `EQADBG`, `EQAMDBG`) get
	 * null, and `writeCEEOPTS` then writes their multi-item lists to nothing.
	 */
	private static String getEnVar(DD_TYPE type)
	{
		switch (type)
		{
		case EQADEBUG_STD : return enVars_TYPE.EQA_DBG_SYSDEBUG.toString();
		case EQAV4LST : return enVars_TYPE.EQA_DBG_V4LIST.toString();
		case EQASRCE_DT : return enVars_TYPE.EQA_SRC_PATH.toString();
		case EQASRCE_STD : return enVars_TYPE.EQA_DBG_SRCE.toString();
		case EQAADATA : return enVars_TYPE.EQA_DBG_SYSADATA.toString();
		}
		return null;
	}

	/**
	 * CEEOPTS syntax "EQA_SRC_PATH=path:path"
	 * 
	 * @param writer
	 * @param type
	 *            the item list type
	 * @param items
	 *            the list of item
	 * 
	 * @return true if anything is written
	 */
	private static boolean writeCEEOPTS(BufferedWriter writer, DD_TYPE type,
			boolean isDTCompat, List<SourceLookupItem> items) throws IOException {
		// A first item that is an `EQALANGX` entry, or a listing under either `EQADEBUG` type, is
		// dropped. The rest is retried on a copy, so the caller's list is left unchanged.
		if (items.size() != 0)
		{
			// Look for 'skips'
			if (items.get(0).fType == EQALANGX_IDX
					|| ( 
							(type == DD_TYPE.EQADEBUG_STD || type == DD_TYPE.EQADEBUG_DT) &&
							items.get(0).fType == LISTING_IDX))
			{
				List<SourceLookupItem> newList = new ArrayList<SourceLookupItem>(
						items);
				newList.remove(0);
				writeCEEOPTS(writer, type,
						isDTCompat, newList);
			} else if (items.size() > 1 && getEnVar(type) != null || type == DD_TYPE.EQASRCE_DT && items.get(0).fPDS.startsWith("/")) {
				writer.write('"');
				writer.write(getEnVar(type));
				writer.write('=');
				writer.write(items.get(0).fPDS);
				// Items are joined with ':', leaving out later `EQALANGX` entries; for example
				// `A.LIST` and `B.LIST` under `EQAV4LST` give "EQA_DBG_V4LIST=A.LIST:B.LIST".
				for (int i = 1; i < items.size(); i++) {
					if (items.get(i).fType == EQALANGX_IDX)
						continue;
					writer.write(':');
					writer.write(items.get(i).fPDS);
				}
				writer.write('"');
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes the first item as a DD statement and the rest as
	 * concatenations, skipping types the selected debugger mode does not use.
	 * 
	 * @param writer
	 * @param type
	 * @param items
	 * 
	 * @throws IOException
	 */
	private static void writeDD(BufferedWriter writer, DD_TYPE type, boolean isDTCompat,
			List<SourceLookupItem> items) throws IOException {
		if (items.size() != 0)
		{
			//HFS paths go through EQA_SRC_PATH instead of an EQASRCE DD
			if (type == DD_TYPE.EQASRCE_DT && items.get(0).fPDS.startsWith("/"))
				return;
			
			//skip
			if (isDTCompat && type == DD_TYPE.EQADEBUG_DT
					&& items.get(0).getComboIndex() == CPP_SIDEFILE_IDX) {
				// A leading C++ side file is dropped in debug tool mode and the rest is retried on
				// a copy.
				List<SourceLookupItem> newList = new ArrayList<SourceLookupItem>(
						items);
				newList.remove(0);
				
				writeDD(writer, type,
						isDTCompat, newList);
			} else {
				// Each DD type belongs to exactly one of the two mode-only sets, so every list is
				// written in one mode and skipped in the other; for example `EQAV4LST` is skipped
				// when `isDTCompat` is true.
				boolean dtOnly = isTypeDTCompatOnly(type) && !isDTCompat;
				boolean idOnly = isTypeIDCompatOnly(type) && isDTCompat;
				if (!dtOnly && !idOnly)
				{
					//write 1st one
					writeDD(writer, false, type, items.get(0), false);
					//write rest - they are continuations
					for (int i = 1; i < items.size(); i++) {
						writer.newLine();
						writeDD(writer, false, type, items.get(i), true);
					}
					writer.newLine();
				}
			}
		}
	}

	private static void writeDD(BufferedWriter writer, boolean ignore, DD_TYPE type, SourceLookupItem item,
			boolean isContinuation) throws IOException {
		writer.write("//"); //$NON-NLS-1$
		if (ignore)
			writer.write("*"); //$NON-NLS-1$
		// write the first column
		writer.write(isContinuation ? "        " : getTypeString(type)); //$NON-NLS-1$
		writer.write(" DD "); //$NON-NLS-1$
		writer.write("DISP=SHR,DSN="); //$NON-NLS-1$
		writer.write(item.fPDS);
	}

	/**
	 * The `_STD` and `_DT` variants share one DD name; other types use their enum name as the DD
	 * name.
	 */
	private static String getTypeString(DD_TYPE type) {
		switch (type) {
		case EQADEBUG_STD:
		case EQADEBUG_DT:
			return "EQADEBUG"; //$NON-NLS-1$
		case EQASRCE_DT:
		case EQASRCE_STD:
			return "EQASRCE"; //$NON-NLS-1$
		default:
			return type.toString();
		}
	}

	/**
	 * Types used only by the debug tool compatible mode; `writeDD` skips them otherwise.
	 */
	private static boolean isTypeDTCompatOnly(DD_TYPE type) {
		if (type == DD_TYPE.EQADBG || type == DD_TYPE.EQAMDBG
				|| type == DD_TYPE.EQADEBUG_DT || type == DD_TYPE.EQASRCE_DT)
			return true;
		return false;
	}

	/**
	 * Types used only when debug tool compatibility is off; `writeDD` skips them in that mode.
	 */
	private static boolean isTypeIDCompatOnly(DD_TYPE type) {
		if (type == DD_TYPE.EQAADATA || type == DD_TYPE.EQAV4LST
				|| type == DD_TYPE.EQADEBUG_STD || type == DD_TYPE.EQASRCE_STD)
			return true;
		return false;
	}
	
	public boolean writeDebugOptions(BufferedWriter bufferedWriter,
			IAbstractResource resource, String intent) {
		
		//grab allocated key if it exists.  -1 is used to denote there is no allocated key
		int debugKey = -1;
		// -1 stands for no registered key. Removing the entry here ties each registered key to one
		// write.
		if(fKeyMap.containsKey(resource))
			debugKey = fKeyMap.remove(resource).intValue();
		
		return writeDebugOptions(bufferedWriter, resource, intent,debugKey);
	}
			

	private boolean writeDebugOptions(BufferedWriter bufferedWriter,
			IAbstractResource resource, String intent, int debugKey) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE
				.getResourcePropertiesInput(resource);
		boolean flag = true;
		String testParm = EMPTY; // $NON-NLS-1$
		String testParmPrefix = EMPTY; // $NON-NLS-1$

		// All settings come from the resource's properties; absent boolean properties parse as
		// false.
		String debugprop = propertiesInput
				.getProperty("RUNTIME.DEBUG_USE_INTEGRATED_DEBUGGER");
		String debugLEOptions = propertiesInput
				.getProperty("RUNTIME.DEBUG_LE_OPTIONS");
		String codecoverageOptions = propertiesInput
				.getProperty("RUNTIME.CC_OPTIONS");
		// Intents match either by exact name or by a ".NAME" suffix, so both "CODECOVERAGE" and
		// "X.CODECOVERAGE" count.
		boolean isCodeCoverage = intent != null && (intent.endsWith(".CODECOVERAGE") || intent.equals("CODECOVERAGE"));
		boolean isDebug = intent != null && (intent.endsWith(".DEBUGALWAYS") || intent.equals("DEBUGALWAYS"));
		boolean runInBatch = Boolean.parseBoolean(propertiesInput.getProperty("RUNTIME.INBATCH"));
		// The integrated debugger is chosen when its property is true, or for a batch run whose
		// intent is neither debug nor code coverage.
		boolean debugUseIntegratedDebugger = Boolean.parseBoolean(debugprop) || (runInBatch && !isDebug && !isCodeCoverage);
		
		boolean runInDebug = Boolean.parseBoolean(propertiesInput.getProperty("RUNTIME.DEBUG"));
		boolean runInIntegratedDebug = Boolean.parseBoolean(propertiesInput.getProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER"));
		boolean codeCoverage = Boolean.parseBoolean(propertiesInput.getProperty("RUNTIME.CODECOVERAGE"));
		boolean codeIntegratedCoverage = Boolean.parseBoolean(propertiesInput.getProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER"));
		
		// True only when the integrated debugger property is absent and the run is not in batch.
		boolean debugUseOldInfo = debugprop == null && !runInBatch;
		boolean probeTrace = Boolean.parseBoolean(propertiesInput
				.getProperty("RUNTIME.DEBUG_PROBE_TRACE"));
		String debugTestLevel = propertiesInput
				.getProperty("RUNTIME.DEBUG_TEST_LEVEL");
		debugTestLevel = debugTestLevel == null ? "" : debugTestLevel;
		String debugTestPrompt = propertiesInput
				.getProperty("RUNTIME.DEBUG_TEST_PROMPT");
		debugTestPrompt = debugTestPrompt == null ? "" : debugTestPrompt;

		String debugConnection = propertiesInput
				.getProperty("RUNTIME.DEBUG_CONNECTION");
		
		String debugProbeTrace = propertiesInput
				.getProperty("RUNTIME.DEBUG_TRACE_FILE");
		
		/*
		 * A V14.0: value carries source lookup pairs; with probe trace on,
		 * the default trace file is used instead.
		 */
		if (debugProbeTrace != null && debugProbeTrace.startsWith(VRM_NEW)) {
			if (probeTrace) // default trace file
				debugProbeTrace = ""; //$NON-NLS-1$
			else {
				// clear the list
				fListItemMap.clear();
				// The prefix is stripped and each comma-separated "name:index" pair becomes an
				// item; for example "V14.0:A.LIST:0,B.SRC:@1" gives `A.LIST` with index 0 and
				// `B.SRC` with index 1. Pairs without exactly two pieces are ignored.
				String[] pairs = debugProbeTrace.substring(VRM_NEW.length())
						.split(COMMA);
				for (String pair : pairs) {
					String[] pieces = pair.split(COLON);
					if (pieces.length == 2) {
						SourceLookupItem sItem = new SourceLookupItem(pieces[0], pieces[1]);
						DebugJCLGenerationUtils.updateItemSet(fListItemMap, sItem, true);
					}
				}
				// Null means no `EQA_DBG_TRACE` entry is written later, while "" makes
				// `cleanTrace` supply a generated file name.
				debugProbeTrace = null;
			}
		} else {// old values
			if (!probeTrace && debugProbeTrace != null)
				debugProbeTrace = ""; //$NON-NLS-1$
		}

		// CICS or IMS resources get no debug options written here
		boolean subsystemFound = (isUseCICS(resource) || isUseIMS(resource));

		// get cp too
		String hostCodePageEntry = getHostCodePage(resource);

		// Without a data set member or an info provider the image stays null, which makes
		// `dbmActive` false below.
		IZOSSystemImage systemImage = null;
		IIDzInfoProvider provider = DebugLaunchUtils.getIDzInfoProvider();
		if (resource instanceof IZOSDataSetMember){
			systemImage = (IZOSSystemImage) ((IZOSDataSetMember)resource).getSystem();
		}else if (provider != null)
			systemImage = provider.getSystem(resource);
		
		if (!subsystemFound) {
			// no go name is known here, so no profile is appended
			String goName = "";
			try {
				// TEST is forced for a debug or code coverage intent, matched case-insensitively
				// as well as by suffix.
				boolean parmsNeeded = isCodeCoverage || isDebug || (intent != null) && (intent.equalsIgnoreCase("DEBUGALWAYS") || intent.equalsIgnoreCase("CODECOVERAGE"));
				if(parmsNeeded)
				{
					testParmPrefix = TEST; //$NON-NLS-1$ 
				}
				else if (intent != null && !intent.equals("JCLGEN"))
				{
					if (intent.equalsIgnoreCase("RUNALWAYS"))//$NON-NLS-1$
						testParmPrefix = NOTEST; //$NON-NLS-1$
				}
				else if (runInDebug || codeCoverage || runInIntegratedDebug || codeIntegratedCoverage)
				{
					testParmPrefix = TEST;
				}
				else
				{
					//neither debug nor code coverage is selected
					testParmPrefix = NOTEST; //$NON-NLS-1$ 
				}
				
				String ccoptions = null;
				if (testParmPrefix.equalsIgnoreCase(TEST)) {	
					
					// The LE options value holds `V14.0:` segments. The second segment, when
					// present, replaces the host code page, and the third is passed on as the
					// following argument.
					boolean dbmActive = systemImage != null && isDebugManagerReady(systemImage.getName());
					String[] updatedOptions = splitLEOptions(debugLEOptions);
					testParm = getTestParm(dbmActive, systemImage, 
							debugUseIntegratedDebugger, debugUseOldInfo,
							runInIntegratedDebug, codeIntegratedCoverage, updatedOptions.length > 1 ? updatedOptions[1] : hostCodePageEntry, debugTestLevel,
							debugTestPrompt, debugConnection, updatedOptions.length > 2 ? updatedOptions[2] : null, 
							null);
																			
					// A registered key produces an `EQA_STARTUP_KEY` entry; for example key 42 on
					// a coverage run gives "EQA_STARTUP_KEY=CC,42" in quotes.
					if (debugKey != -1)
					{
						if (isCodeCoverage || (intent != null && intent.equalsIgnoreCase("CODECOVERAGE")))//$NON-NLS-1$
							ccoptions = "\"" + EQA_STARTUP_KEY + "=" + CC + ","+ debugKey + "\""; //$NON-NLS-1$ //$NON-NLS-2$
						else
							ccoptions = "\"" + EQA_STARTUP_KEY + "=" + debugKey + "\""; //$NON-NLS-1$ //$NON-NLS-2$
					}
					else if (isCodeCoverage || (intent != null && intent.equalsIgnoreCase("CODECOVERAGE")))  //$NON-NLS-1$
						{
							ccoptions = getCCOptionString(isCodeCoverage, intent, codeCoverage,
									codeIntegratedCoverage, goName, codecoverageOptions);
					}
				}
				if (parmsNeeded)
				{
					// source lookup allocations, once as DD statements and once as ENVAR entries
					String sourceLookupDD = getJCLString(true, !debugUseIntegratedDebugger, fListItemMap);
					String sourceLookupEnv = getJCLString(false, !debugUseIntegratedDebugger, fListItemMap);
					String[] updatedOptions = splitLEOptions(debugLEOptions);
					writeAdditionalDebugOptions(testParm, updatedOptions.length > 0 ? updatedOptions[0] : null,
											debugProbeTrace, ccoptions, sourceLookupDD, sourceLookupEnv,
											bufferedWriter);
				}
				// Nothing reaches the underlying stream until this flush, since all output goes
				// through the buffered writer.
				bufferedWriter.flush();
			} catch (IOException e) {
				// Only an I/O failure returns false; a CICS or IMS resource returns true with
				// nothing written.
				flag = false;
			}
		}
		return flag;
	}

	public static void writeAdditionalDebugOptions(String testOptions,
			String debugLEOptions, String debugProbeTrace, String ccoptions, String sourceLookupDD, String sourceLookupEnv, BufferedWriter writer)
			throws IOException {
		// CEEOPTS + envar options
		if (sourceLookupDD != null && !sourceLookupDD.isEmpty())
			writer.write(sourceLookupDD);
		
		// Opens the in-stream CEEOPTS data set whose first line is the TEST parameter.
		writer.write("//CEEOPTS DD *");//$NON-NLS-1$
		writer.newLine();
		writer.write(testOptions);

		boolean hasTrace = debugProbeTrace != null;
		boolean hasLEOptions = debugLEOptions != null
				&& !debugLEOptions.trim().isEmpty();
		boolean hasCCOptions = ccoptions != null && !ccoptions.trim().isEmpty();
		String envars = sourceLookupEnv == null ? "" : sourceLookupEnv;

		// `ENVAR(` is opened only when a trace, a coverage entry or a source lookup entry follows.
		if (hasTrace || !envars.isEmpty() || hasCCOptions) {
			writer.newLine();
			writer.write(ENVAR);
		}
		
		if (hasTrace) {
			writer.newLine();
			// The trace value passes through `cleanTrace`, so "" becomes a generated file name.
			writer.write("\"" + EQA_DBG_TRACE + cleanTrace(debugProbeTrace) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (hasCCOptions) {
			// Commas are written at the end of the previous line before breaking, so each ENVAR
			// value starts a new line.
			if (hasTrace) {
				writer.write(',');
			}
			writer.newLine();
			writer.write(ccoptions);
		}
		if (!envars.isEmpty()) {
			if (hasCCOptions || hasTrace) {
				writer.write(',');
			}
			writer.newLine();
			addCEEOpts(writer, envars);
		}
		
		// ENVAR values found in the LE options are written here. They are then stripped from the
		// options, so the plain options written after the closing parenthesis do not repeat them.
		if (hasLEOptions) {
			writeEnvarOptions(debugLEOptions, writer);
			writer.newLine();
			debugLEOptions = removeEnvarOptions(debugLEOptions); //take the Envar out of the leopts
		}
		
		if (hasTrace || !envars.isEmpty() || hasCCOptions) {
			writer.newLine();
			writer.write(")");
		}
		
		// The remaining LE options are wrapped to the line width by `addCEEOpts`.
		if (hasLEOptions) {
			if (hasTrace || !envars.isEmpty()) {
				writer.newLine();
			}
			addCEEOpts(writer, debugLEOptions);
		}
		writer.newLine();
		writer.write("/*");//$NON-NLS-1$
		writer.newLine();
	}

	private static String removeEnvarOptions(String debugLEOptions)
	{
		StringBuilder sb = new StringBuilder();
		// Tokens are split on commas, and `StringTokenizer` treats repeated commas as one. For
		// example "TRAP(ON),ENVAR(A=1,B=2),ALL31(ON)" yields "TRAP(ON),ALL31(ON)": tokens are
		// dropped from one starting with `ENVAR(` (any case) through one ending in ')'.
		StringTokenizer st = new StringTokenizer(debugLEOptions, ",");
		boolean inEnvar = false;
		boolean needComma = false;
		while (st.hasMoreTokens())
		{
			String token = st.nextToken();
			if (token.toUpperCase(Locale.getDefault()).startsWith("ENVAR("))
			{
				inEnvar = true;
			}
			else if (inEnvar && token.endsWith(")"))
			{
				inEnvar = false;
			}
			else if (!inEnvar){
				if (needComma)
				{
					sb.append(',');
				}
				else
					needComma = true;
				sb.append(token);
			}		
		}
		return sb.toString();
	}

	private boolean isUseIMS(IAbstractResource resource) {
		// Check settings, and if either cobol or pli using USEIMS
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE
				.getResourcePropertiesInput(resource);
		// IMS use is read from a COBOL or PL/I specific property; other languages, or no info
		// provider, give false.
		String language = getLanguageType(resource);

		IIDzInfoProvider provider = DebugLaunchUtils.getIDzInfoProvider();
		if (provider != null) {
			if (language.equalsIgnoreCase(provider.getCOBOLanguageID())) {
				return Boolean.parseBoolean(propertiesInput
						.getProperty("COBOL.IMS.USEIMS"));
			} else if (language.equalsIgnoreCase(provider.getPLILanguageID()))
				return Boolean.parseBoolean(propertiesInput
						.getProperty("PLI.IMS.USEIMS"));
		}
		return false;
	}
	
	private String getLanguageType(IAbstractResource res) {
		IPhysicalResource resource = null;
		// Logical resources are adapted to their physical resource before the extension lookup.
		if (res.isLogical()) {
			resource = Platform.getAdapterManager()
					.getAdapter(res, IPhysicalResource.class);
		} else {
			resource = (IPhysicalResource) res;
		}
		String lang = fLanguageManager.getExtensionLanguage(resource);
		
		// An unknown language becomes "", so callers can compare it without a null check.
		return (lang != null ? lang : "");
	}
	
	private boolean isUseCICS(IAbstractResource resource) {
		// Check settings, and if either cobol or pli using USECICS
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE
				.getResourcePropertiesInput(resource);
		// Same rule as `isUseIMS` but with the CICS properties.
		String language = getLanguageType(resource);

		IIDzInfoProvider provider = DebugLaunchUtils.getIDzInfoProvider();
		if (provider != null) {
			if (language.equalsIgnoreCase(provider.getCOBOLanguageID()))
			{
				return Boolean.parseBoolean(propertiesInput
						.getProperty("COBOL.CICS.USECICS"));
			} else if (language.equalsIgnoreCase(provider.getPLILanguageID()))
				return Boolean.parseBoolean(propertiesInput
						.getProperty("PLI.CICS.USECICS"));
		}
		return false;
	}


	/**
	 * One source lookup entry: `fPDS` is the data set or path written into JCL and ENVAR values,
	 * and `fType` is a combo index. It also acts as its own workbench adapter so viewers can label
	 * it by `fPDS`.
	 */
	public static class SourceLookupItem implements IAdaptable,
	IWorkbenchAdapter {


		public String fPDS;
		private int fType;
	
		private static String PREFIX = "@";
		
		public SourceLookupItem(String pds, String type, boolean addPrefix)
		{
			// Adding the "@" prefix makes the index be taken as written instead of shifted.
			this(pds, (addPrefix && !type.startsWith(PREFIX)) ? PREFIX + type : type);			
		}

		public SourceLookupItem(String pds, String type)
		{
			fPDS = pds;
			// "@2" is stored as 2 (`OTHER_SRC_IDX`), while "2" is stored as 3 (`SYSADATA_IDX`) and
			// "0" stays 0. A non-numeric index throws `NumberFormatException`.
			if (type.startsWith(PREFIX))
			{
				fType = Integer.parseInt(type.substring(1,type.length()));
			}
			else
			{
				fType = Integer.parseInt(type);
				//unprefixed values shift every index above 0 by one
				if (fType > 0)
					fType++;
			}
		}

		@Override
		protected final void finalize()
		{
			// final and empty so subclasses cannot add a finalizer
		} // finalize

		/**
		 * Only `IWorkbenchAdapter` is offered; any other class gives null.
		 */
		public Object getAdapter(Class c) {
			if (c.equals(IWorkbenchAdapter.class)) {
				return this;
			}
			return null;
		}

		private static final Object[] NO_CHILDREN = new Object[0];

		public Object[] getChildren(Object o) {
			return NO_CHILDREN;
		}

		public ImageDescriptor getImageDescriptor(Object object) {
			return null;
		}

		public String getLabel(Object o) {
			return fPDS;
		}

		public Object getParent(Object o) {
			return null;
		}

		public int getComboIndex()
		{
			return fType;
		}
		
		public String getType() {
			return PREFIX + fType;
		}
		
		public static String getType(int comboIndex) {
			return PREFIX + comboIndex;
		}
	}
	
	public static void updateItemSet(Map<DD_TYPE, List<SourceLookupItem>> map, SourceLookupItem sItem, boolean add)
	{
		//register the item under every DD type that may use it, the filtering
		//by debugger mode happens when the JCL is written
		switch (sItem.fType)
		{
		case LISTING_IDX :
			updateItemSet(map, DD_TYPE.EQADEBUG_DT, sItem, add);
			updateItemSet(map, DD_TYPE.EQAV4LST, sItem, add);
			break;

		case COBOL_SRC_IDX : //cobol, .s files
			updateItemSet(map, DD_TYPE.EQASRCE_DT, sItem, add);
			updateItemSet(map, DD_TYPE.EQASRCE_STD, sItem, add);
			break;
			
		case OTHER_SRC_IDX : //other, except .s files
			updateItemSet(map, DD_TYPE.EQADEBUG_DT, sItem, add);
			updateItemSet(map, DD_TYPE.EQADEBUG_STD, sItem, add);
			updateItemSet(map, DD_TYPE.EQASRCE_STD, sItem, add);
			break;
			
		case SYSADATA_IDX :
			updateItemSet(map, DD_TYPE.EQAADATA, sItem, add);
			break;
			
		case EQALANGX_IDX :
		case SIDEFILE_IDX : //side file
			updateItemSet(map, DD_TYPE.EQADEBUG_DT, sItem, add);
			break;
			
		case CPP_SIDEFILE_IDX : //CPP side
			updateItemSet(map, DD_TYPE.EQADBG, sItem, add);
			updateItemSet(map, DD_TYPE.EQADEBUG_STD, sItem, add);
			break;
			
		case CPP_MM_IDX : //CPP mm files
			updateItemSet(map, DD_TYPE.EQAMDBG, sItem, add);
			break;
		}
	}
	
	/**
	 * 
	 * @param map
	 * @param type
	 * @param sItem
	 * @param add
	 */
	private static void updateItemSet(Map<DD_TYPE, List<SourceLookupItem>> map, DD_TYPE type, SourceLookupItem sItem, boolean add)
	{
		// A missing list is created even on removal, which is why `getJCLString` must skip empty
		// lists.
		List<SourceLookupItem> list = map.get(type);
		if (list == null)
		{
			list = new ArrayList<SourceLookupItem>();
			map.put(type, list);
		}
		if (add)
		{		
			// `SourceLookupItem` does not override `equals`, so `contains` and `remove` compare
			// object identity, and two items with the same name and index are both kept.
			if (!list.contains(sItem))
				list.add(sItem);
		}
		else
			list.remove(sItem);
	}
	
	public static String[] splitLEOptions(String leOptions) {
		List<String> options = new ArrayList<String>();
		if (leOptions != null) {
			// Each segment runs from after one `V14.0:` to the next one or the end. Text before
			// the first marker is dropped, and no marker gives an empty array. For example
			// "V14.0:V14.0:x" gives ["", "x"].
			int i = leOptions.indexOf(VRM_NEW);
			while (i > -1 && i < leOptions.length()) {
				int nextIdx = leOptions.indexOf(VRM_NEW, i + 1);
				options.add(leOptions.substring(i + VRM_NEW.length(),
						nextIdx == -1 ? leOptions.length() : nextIdx)); 
				i = nextIdx;
			}
		}
		return options.toArray(new String[options.size()]);
	}
	
	private static void writeEnvarOptions(String debugLEOptions, BufferedWriter writer) throws IOException {
		// After a token starting with `ENVAR(` is seen, the following tokens are written up to one
		// ending in ')', with that parenthesis dropped. Each later value is preceded by a comma
		// and a line break; for example "ENVAR(X,A=1,B=2)" writes "A=1," and then "B=2".
		StringTokenizer st = new StringTokenizer(debugLEOptions, ",");
		boolean inEnvar = false;
		boolean needNewLine = false;
		while (st.hasMoreTokens())
		{
			String token = st.nextToken();
			if (token.toUpperCase(Locale.getDefault()).startsWith("ENVAR("))
			{
				inEnvar = true;
			}
			else if (inEnvar){
				if (needNewLine)
				{
					writer.append(',');
					writer.newLine();
				}
				else
					needNewLine = true;
				
				if (token.endsWith(")"))
				{
					inEnvar = false;
					writer.write(token.substring(0, token.length() -1));
				}
				else
					writer.write(token);
			}	
		}
	}


	/**
	 * The user might have set an invalid path in the runtimeoptions field so we
	 * need to clean that up and provide a valid default.
	 * 
	 * @param trace The original trace file requested by the user.
	 * @return A cleaned up trace file value.
	 */
	public static String cleanTrace(String trace) {
		// A value already beginning with `EQA_DBG_TRACE=` or `AQE_DBG_TRACE=`, or a blank or null
		// one, is replaced by a relative file name made unique by the millisecond clock.
		if (trace != null && !trace.trim().isEmpty() && !trace.startsWith(EQA_DBG_TRACE) && !trace.startsWith("AQE_DBG_TRACE=")) { //$NON-NLS-1$
			return trace;
		} else {
			return "./probeTrace_" + System.currentTimeMillis() + ".txt"; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}	
	
	private static void addCEEOpts(BufferedWriter writer, String option)
			throws IOException {
		// split lines at the last comma within the first 71 characters

		int maxLen = 71;
		boolean first = true;
		while (option.length() > 0)

		{
			if (!first)
				writer.newLine();
			// `lastIndexOf` searches indexes 0 to 71, so a line can reach 72 characters ending in
			// the comma. For example, a 100-character value with commas at 30 and 80 is written as
			// 31 characters, then 69.
			int idx = (option.length() < maxLen) ? option.length() : option
					.lastIndexOf(',', maxLen) + 1;
			// With no comma in range the value is cut hard at 71 characters. An empty value writes
			// nothing.
			if(idx == 0)// means the option is very long
				idx = Math.min(maxLen, option.length());			
			writer.write(option.substring(0, idx));
			option = option.substring(idx);
			first = false;
		}
	}
	
	private String getCCOptionString(boolean isCodeCoverage, String intent,
			boolean codeCoverage, boolean codeIntegratedCoverage, String goName, String codecoverageOptions) {
		//included for a code coverage launch, for JCL generation with code
		//coverage enabled, and for the CODECOVERAGE intent
		if (!isCodeCoverage
				&& (!((intent != null) && (intent.equalsIgnoreCase("JCLGEN")))
				|| (!codeCoverage && !codeIntegratedCoverage)))
			if (intent == null	|| !intent.equalsIgnoreCase("CODECOVERAGE"))//$NON-NLS-1$
				return EMPTY;
		
		// The calls in this class pass an empty name, so no profile is added. A non-empty one goes
		// between the commas of the first ",," or is appended; for example "EQA_STARTUP_KEY=CC,,X"
		// with profile P becomes "EQA_STARTUP_KEY=CC,P,X".
		String profile = goName.trim();		
		String ccoptions = null;
		// A null coverage property falls back to "EQA_STARTUP_KEY=CC".
		if (codecoverageOptions == null)
			ccoptions = EQA_STARTUP_KEY	+ "=" + CC; //$NON-NLS-1$
		else
			ccoptions = codecoverageOptions;
		
		if (!profile.isEmpty())
		{
			int idx = ccoptions.indexOf(",,");
			if (idx > -1)
				ccoptions = ccoptions.substring(0, idx + 1) + profile + ccoptions.substring(idx + 1);
			else
				ccoptions += "," + profile;
		}
		
		//wrap in quotes
		ccoptions = "\"" + ccoptions + "\"";
		return ccoptions;
	}

	/**
	 * Get host codepage based on host code page property
	 * 
	 * @return host codepage
	 */
	protected String getHostCodePage(IAbstractResource resource)
	{
		String hostCodePage = EMPTY;

		// The adapted resource is cast to `ZOSResourceImpl` to reach its MVS resource.
		IZOSResource physicalResource = (IZOSResource)Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
		if (physicalResource != null && ((ZOSResourceImpl) physicalResource).getMvsResource() != null)
		{
			hostCodePage = ((ZOSResourceImpl) physicalResource).getMvsResource().getHostCp();
				
			// get host codepage
			if (hostCodePage == null)
				hostCodePage = EMPTY;
			else {
				// Only four code pages map to a value: `IBM-930` and `IBM-1390` give `VADSCP930`,
				// and `IBM-939` and `IBM-1399` give `VADSCP939`. Any other code page, or a missing
				// one, gives "".
				if (hostCodePage.equalsIgnoreCase("IBM-930") || hostCodePage.equalsIgnoreCase("IBM-1390")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					hostCodePage = "VADSCP930"; //$NON-NLS-1$
				else if (hostCodePage.equalsIgnoreCase("IBM-939") || hostCodePage.equalsIgnoreCase("IBM-1399")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					hostCodePage = "VADSCP939"; //$NON-NLS-1$
				else
					hostCodePage = EMPTY;
			}
		}
		else 
			hostCodePage = EMPTY;

		return hostCodePage;
	}

	/**
	 * The constant names are written verbatim, via `toString`, as environment variable names
	 * inside ENVAR.
	 */
	public static enum enVars_TYPE {
		EQA_DBG_SYSADATA,
		EQA_DBG_V4LIST,
		EQA_DBG_SYSDEBUG,
		EQA_DBG_SRCE,
		EQA_SRC_PATH
	}
	
	/**
	 * The `_STD` and `_DT` suffixes keep separate lists for the two debugger modes while
	 * `getTypeString` gives them one DD name.
	 */
	public static enum DD_TYPE {
		EQADEBUG_STD,
		EQADEBUG_DT,
		EQAV4LST,
		EQASRCE_DT,
		EQASRCE_STD,
		EQADBG, //cpp side files
		EQAMDBG, //mm cpp side files
		EQAADATA; //adata
	}
	
	/**
	 * Reads the same properties as `writeDebugOptions`. Here the integrated debugger depends only
	 * on its property, and old info is used whenever that property is absent. `intent` must not be
	 * null, since `equals` is called on it.
	 */
	public String getTestParm(IAbstractResource resource, String intent) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE
				.getResourcePropertiesInput(resource);

		String	debugprop = propertiesInput
				.getProperty("RUNTIME.DEBUG_USE_INTEGRATED_DEBUGGER");
		String	debugLEOptions = propertiesInput
				.getProperty("RUNTIME.DEBUG_LE_OPTIONS");
		boolean debugUseIntegratedDebugger = Boolean.parseBoolean(debugprop);
		boolean	runInIntegratedDebug = Boolean.parseBoolean(propertiesInput.getProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER"));
		boolean codeIntegratedCoverage = Boolean.parseBoolean(propertiesInput.getProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER"));
		boolean		debugUseOldInfo = (debugprop == null);
		boolean	probeTrace = Boolean.parseBoolean(propertiesInput
				.getProperty("RUNTIME.DEBUG_PROBE_TRACE"));
		String	debugTestLevel = propertiesInput
				.getProperty("RUNTIME.DEBUG_TEST_LEVEL");
		debugTestLevel = debugTestLevel == null ? "" : debugTestLevel;
		String	debugTestPrompt = propertiesInput
				.getProperty("RUNTIME.DEBUG_TEST_PROMPT");
		debugTestPrompt = debugTestPrompt == null ? "" : debugTestPrompt;

		String	debugConnection = propertiesInput
				.getProperty("RUNTIME.DEBUG_CONNECTION");
		
		String	debugProbeTrace =  propertiesInput
				.getProperty("RUNTIME.DEBUG_TRACE_FILE");
		
		/*
		 * A V14.0: value carries source lookup pairs; with probe trace on,
		 * the default trace file is used instead.
		 */
		if (debugProbeTrace != null && debugProbeTrace.startsWith(VRM_NEW))
		{
			if (probeTrace) //default trace file
				debugProbeTrace = "";	
			else{
				//clear the list
				fListItemMap.clear();
				String[] pairs = debugProbeTrace.split(",");
				for (String pair : pairs)
				{
					String[] pieces = pair.split(":");
					if (pieces.length == 2)
					{
						SourceLookupItem sItem = new SourceLookupItem(pieces[0], pieces[1]);
						DebugJCLGenerationUtils.updateItemSet(fListItemMap, sItem, true);
					}
				}
				debugProbeTrace = null;
			}
		}
		else //old values
		{
			if (!probeTrace && debugProbeTrace != null)
				debugProbeTrace = ""; //$NON-NLS-1$ 
		}
		
		//get cp too
		String hostCodePageEntry = getHostCodePage(resource);
		
		IIDzInfoProvider provider = DebugLaunchUtils.getIDzInfoProvider();
		IZOSSystemImage systemImage = null;
		if (resource instanceof IZOSDataSetMember){
			systemImage = (IZOSSystemImage) ((IZOSDataSetMember)resource).getSystem();
		}else if (provider != null)
			systemImage = provider.getSystem(resource);
		
			
		boolean dbmActive =  systemImage != null && isDebugManagerReady(systemImage.getName());

		String[] updatedOptions = splitLEOptions(debugLEOptions);
		String testOverride = null;
		// `RUNALWAYS` forces NOTEST through the override argument.
		if (intent.equals("RUNALWAYS"))
			testOverride = "NOTEST";

		StringBuilder testParm = new StringBuilder(getTestParm(dbmActive, systemImage,
				debugUseIntegratedDebugger, debugUseOldInfo,
				runInIntegratedDebug, codeIntegratedCoverage, updatedOptions.length > 1 ? updatedOptions[1] : hostCodePageEntry, debugTestLevel,
				debugTestPrompt, debugConnection, updatedOptions.length > 2 ? updatedOptions[2] : null, testOverride));

		// An '=' goes before the first parenthesis, so for example "X(Y)" becomes "X=(Y)".
		int idx = testParm.indexOf("(");
		if (idx > -1)
		{
			testParm.insert(idx, '=');
		}
		
		//turn on string delimiter
		idx = testParm.lastIndexOf(",");
		if (idx > -1)
		{
			int amp = testParm.indexOf("&", idx);
			if (amp > -1)
			{
				testParm.insert(amp, '&');
				testParm.insert(idx + 1, '"');
				testParm.insert(testParm.length() - 1, '"');
			}
		}
		
		return testParm.toString();
	}


}
