/*
 * Declares the service through which the plugin reaches bidirectional-text support: enablement
 * checks, logical and visual transforms of strings, byte arrays and files, marker handling,
 * per-resource smart-logical state, option loading, and factories for dialogs, viewers and compare
 * nodes. Callers obtain an instance from Activator.getBIDIHandler. That method reads the
 * BIDIHandlers extension point, loads each BIDIHandler element's class from its declaring bundle,
 * and calls that class's first public constructor with the element's id and name strings. When
 * several load, the last one wins. The result is kept in a static field once it is non-null; while
 * none load, the getter returns null and retries on the next call, so callers must allow for null.
 */
package com.ibm.ftt.bidi.extensions;

import com.ibm.ftt.bidi.extensions.ui.IBidiEditionSelectionDialog;
import com.ibm.ftt.bidi.extensions.ui.IBidiOpenInCompareAction;
import com.ibm.ftt.bidi.extensions.ui.IBidiOptionsViewer;
import com.ibm.ftt.bidi.extensions.ui.IBidiSyncInfoCompareInput;
import com.ibm.ftt.bidi.extensions.ui.INewBCTDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.structuremergeviewer.IStructureComparator;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFileState;
import org.eclipse.core.resources.IResource;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;
import org.eclipse.team.ui.synchronize.ISynchronizeParticipant;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public interface IBIDIHandler {

	//Constants
	public static final String BIDI_INPUT = "bidiInput";
	/**
	 * LOGICAL, VISUAL and SMART_LOGICAL are plain strings whose values equal their own names, so
	 * they compare with equals against text read back from storage.
	 */
	public static final String LOGICAL = "LOGICAL";
	public static final String VISUAL = "VISUAL";
	public static final String SMART_LOGICAL = "SMART_LOGICAL";
	public static final String BIDI_GENERAL_ACTIVITY = "com.ibm.websphere.general.bidi";
	public static final String BIDI_GEN_PROPERTY = "bidi.general.property";
	/**
	 * LRM and RLM hold the Unicode left-to-right and right-to-left marks, and CHAR_LRM and
	 * CHAR_RLM hold the same code points as chars, so a single char can be tested without building
	 * a string.
	 */
	public static final String LRM = "\u200E";
	public static final char CHAR_LRM = '\u200E';	
	public static final String RLM = "\u200F";	
	public static final char CHAR_RLM = '\u200F';
	/**
	 * LRO and RLO are the Unicode left-to-right and right-to-left override controls.
	 */
	public static final String LRO = "\u202D";
	public static final String RLO = "\u202E";
	public static final String EMPTY_STRING = "";
	/**
	 * BO_TYPE_LENGTH equals the length of BO_TYPE_SPEC ("SPEC:" is five characters); keep the two
	 * in step if either changes.
	 */
	public static final String BO_TYPE_SPEC = "SPEC:";
	public static final int BO_TYPE_LENGTH = 5;	
	public static final String BO_HOCT_CP = "HOST";
	public static final String BO_LOCAL_CP = "LOCAL";	
	public static final String DEFAULT_LANGUAGE = "text";	
	/**
	 * TEMPLATES_ENTRY and BCT_TEMPLATE concatenate to "/templates/bct.tpl"; the trailing slash of
	 * the first means no separator has to be added between them.
	 */
	public static final String TEMPLATES_ENTRY = "/templates/";
	public static final String BCT_TEMPLATE = "bct.tpl";	
	/**
	 * BCT_EXTENSION includes a wildcard, "*.bct", so it fits file-filter patterns, but a plain
	 * suffix comparison against a file name would not match it.
	 */
	public static final String BCT_EXTENSION = "*.bct";
	/**
	 * Positions in a two-element replacement pair: element 0 is the source and element 1 is the
	 * target.
	 */
	public static final int REPLACE_ARR_SRC_INDX = 0;
	public static final int REPLACE_ARR_TRG_INDX = 1;
	
	//Context Menu Command Ids for Visual Text
	public static final String VISUAL_TEXT_VISUAL_FORMAT = "visualText.visualFormat";
	public static final String VISUAL_TEXT_FIELD_REVERSE = "visualText.fieldReverse";
	public static final String VISUAL_TEXT_AUTO_PUSH = "visualText.autoPush";
	public static final String VISUAL_TEXT_PUSH_ON = "visualText.pushOn";
	public static final String VISUAL_TEXT_PUSH_OFF = "visualText.pushOff";
	public static final String VISUAL_TEXT_TOGGLE_HINDI = "visualText.hindi";
	
	/**
	 * isBidiEnabled has this no-argument form and a separate form taking isVisualNode further
	 * down; every implementation must supply both.
	 */
	boolean isBidiEnabled();	
		
	boolean isBidiCompareEnabled();
		
	/**
	 * doLVTransform has two overloads, and the second adds an invert flag; both take and return a
	 * String.
	 */
	String doLVTransform(String value);
	String doLVTransform(String value, boolean invert);
	
	/**
	 * Both performBidiFileTransform forms read an IFile, return a java.io.File and may throw
	 * IOException; the longer form also takes a file name and a raw List of language values.
	 */
	File performBidiFileTransform(IFile src, String src_cp, String dest_cp, String fileType) throws IOException;
	File performBidiFileTransform(IFile src, String src_cp, String dest_cp, String fileName, String fileType, List languageDev) throws IOException;
	
	/**
	 * The byte-array conversions take the bytes together with a code page name; the logical
	 * direction also takes the local IFile and a remote flag, and the visual direction takes an
	 * EBCDIC flag and, in its longer form, a swap flag.
	 */
	byte[] textArrayToLogicalFormat(byte[] text, String codepage, IFile localFile, boolean isRemote);
	
	byte[] textArrayToVisualFormat(byte [] text, String codepage, boolean isEBCDIC);
	byte[] textArrayToVisualFormat(byte [] text, String codepage, boolean isEBCDIC, boolean isSwap);
	
	/**
	 * Smart-logical state is keyed by IResource, so set, query and remove must be given the same
	 * resource handle; setRemoteFileCp pairs a code page string with that handle.
	 */
	void setSmartLogical(IResource handleFile);
	void setRemoteFileCp(IResource handleFile, String remoteFileCp);
	boolean isSmartLogical(IResource handleFile);
	void removeSmartLogical(IResource handleFile);
	
	/**
	 * Three overloads test the smart-logical condition for one IBidiOptions; two of them narrow
	 * the test with a host code page or an EBCDIC flag.
	 */
	boolean isSmartLogicalCondition(IBidiOptions selectedBidiOptions);	
	boolean isSmartLogicalCondition(IBidiOptions selectedBidiOptions, String hostCp);
	boolean isSmartLogicalCondition(IBidiOptions selectedBidiOptions, boolean isEBCDIC);
	boolean isRTL(IBidiOptions options, boolean isEBCDIC);	
	boolean isSLWithParser(IBidiOptions selectedBidiOptions, String application);
	
	/**
	 * insertMarkers works either on a transferred file given its local and host code pages,
	 * returning nothing, or on a String, returning a String; removeMarkers takes and returns a
	 * String.
	 */
	void insertMarkers(File transferedFile, String local_cp, String host_cp);	
	String insertMarkers(String text);	
	String removeMarkers(String text);	
	boolean getProperty(String activity);
	String getString(String key);
	boolean checkLanguageForExtension(String languageDev, String lastExtension);	
	/**
	 * loadBidiOptions takes a language name, while createBidiOptions takes no arguments; both
	 * return IBidiOptions.
	 */
	IBidiOptions loadBidiOptions(String language);	
	IBidiOptions createBidiOptions();
	String getLanguageFromExtension(String extension);	
	String searchStringTransform(String textValue, boolean goLogical, boolean isEBCDIC);
	String getSearchBidiHelpStr();
	
	String getFormattedString(String arg0, Object[] args);	
	String getFormattedString(String arg0, String arg1);	
	ArrayList<String> getLanguagesForExtension(String extension); 
	/**
	 * Flag and conversion arguments travel as String arrays. The getters take a status element and
	 * a module object, and the setters take a status element, a subject and the values to apply.
	 */
	String[] getFlagArguments(DataElement subjectStatus, DataElement moduleObject);
	void setFlagArguments(DataElement status, DataElement subject, String[] values);
	String[] getConversionArguments(DataElement subjectStatus, DataElement moduleObject);
	void setConversionArguments(DataElement status, DataElement subject, String[] values);
	void startSLSupport(HashMap optionsMap);
	/**
	 * checkAndSetBidiEnablement comes with and without a String array of arguments; both forms
	 * take the local code page and a ScopedPreferenceStore node and return a boolean.
	 */
	boolean checkAndSetBidiEnablement(String localCP, String[] args, ScopedPreferenceStore node);
	boolean isBidiEnabled(boolean isVisualNode);
	boolean isBidiEnabledCodepage(String cpName);
	/**
	 * performBidiTransformationOfSrc accepts either an IFile or a source string plus a language;
	 * both forms are declared to throw any Exception, so callers need a broad catch.
	 */
	boolean performBidiTransformationOfSrc(IFile theFile, String src_cp, String targetCp) throws Exception;
	boolean performBidiTransformationOfSrc(String srcString, String src_cp, String targetCp, String languageDev) throws Exception;
	boolean checkAndSetBidiEnablement(String localCP, ScopedPreferenceStore node);
	// isBidiFramework determines which Composite is returned,
	// namely the bidiframework one or the classic one
	public IBidiOptionsViewer createBIDIOptionsViewer(Composite parent, boolean isBidiFramework, int width); 
	public IBidiOptionsViewer createBIDIOptionsViewer(Composite parent, boolean isBidiFramework);
	
	/**
	 * These factories return dialogs, templates, viewers and compare nodes built from the given
	 * shell, parent, configuration, file or resource.
	 */
	public INewBCTDialog createNewBCTDialog(Shell shell, String resource);
	public IBCTTemplate createBCTTemplate(String bidiExt);	
	public Viewer createIMVSFilesBIDITextMergeViewer(Composite parent, CompareConfiguration cc);	
	public  ITypedElement createVisualResourceNode(IFile local_file, boolean showBidiFiles);
	public ITypedElement createVisualDocumentBufferNode(IDocument bufMappedDoc, IFile local_file);	
	public  ITypedElement createVisualHistoryItem(ITypedElement historyItem, IFileState historyFile);	
	public IStructureComparator createVisualBufferedResourceNode(IResource resource, boolean useBufferedData);
	public IBidiEditionSelectionDialog createBidiEditionSelectionDialog(Shell shell, ResourceBundle _RB);
			
	//BCT file methods
	boolean setBCTProperties(Properties props, IBidiOptions activeOptions);	
	String copyTextData(String textValue);
	boolean isConversionFile(IBidiOptions activeOptions);
	File getConversionFile(IBidiOptions activeOptions);
	/**
	 * createConversionFile is overloaded: given a base File it returns IBidiOptions, and with no
	 * arguments it returns an IBidiConversionFile.
	 */
	IBidiOptions createConversionFile(File baseFile);
	
	IBidiConversionSpec createConversionSpec();
	IBidiConversionFile createConversionFile();
	/**
	 * createArabicOptions returns Object, matching IBidiConversionSpec.setArabicOptions and
	 * IBidiOptions.setArabicOptionSet, which also take Object.
	 */
	Object createArabicOptions();
	
	//Bidi in synch view
	public IBidiSyncInfoCompareInput createBidiSyncInfoCompareInput(ISynchronizeParticipant participant, SyncInfo info);
	
	public IBidiOpenInCompareAction createBidiOpenInCompareAction(String name, ISynchronizePageConfiguration configuration);	
	
	//CZSF properties file support
	void writeBidiSpec(IBidiOptions selectedBidiOptions, IBidiConversionSpec czsfBidiSpec);
	
	/**
	 * getBCTFile and getBidiConversionOptions return EMF classifiers, which are type descriptions
	 * rather than instances.
	 */
	public EClassifier getBCTFile();
	public EClassifier getBidiConversionOptions();
}
