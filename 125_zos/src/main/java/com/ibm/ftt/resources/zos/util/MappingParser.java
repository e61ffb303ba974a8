/*
 * Reads a mapping XML file with a SAX reader and turns it into an MVSFileMappingRoot holding
 * system defaults, data set mappings and their member mappings. startElement walks down a fixed
 * nesting (ffs-system or REMOTE-SYSTEMS, system, mapping-list, mapping, member-mapping-list,
 * member-mapping) by setting one flag per level. characters collects element text into a buffer,
 * and endElement hands the trimmed text to the innermost open object. All of this progress is kept
 * in fields between callbacks. Once the reader returns, parse copies the collected defaults and
 * data set mappings onto a fresh root.
 */
package com.ibm.ftt.resources.zos.util;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.etools.wdz.bidi.BidiOptionsLoader;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.Mapping;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.impl.MappingImpl;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingRootImpl;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Parses Mapping objects from a Mapping xml config file using SAX parser.
 * 
 */ 
public class MappingParser extends DefaultHandler implements IMVSConstants
{
	/**
	 * Created once in the constructor with this object as content and error handler; the inherited
	 * DefaultHandler ignores warnings and recoverable errors and throws on fatal ones.
	 */
	private XMLReader xr;
	/**
	 * Stays null when the file has no mapping-list, in which case parse adds no children to the
	 * root.
	 */
	private List dataSetMappingList = null;
	private List memberMappingList = null;
	private Mapping dataSetMapping = null;
	private Mapping memberMapping = null;
	
	private String hostCp = null;
	private String localCp = null;
	private BidiOptions bidiOptions = null;
	private String notSymbol = null;
	private String hlq = null;
	
	/**
	 * Nesting flags from outermost to innermost; an inner flag can only be set while every outer
	 * one is set, so a tag is recognised only inside its expected parent.
	 */
	private boolean isFFSSystem = false;
	private boolean isSystem = false;
	
	private boolean isMappingList = false;
	private boolean isMapping = false;
	private boolean isMemberMappingList = false;
	private boolean isMemberMapping = false;
	
	private MappingFactory factory;
	/**
	 * Text of the element being read; cleared at each start tag and appended to by characters,
	 * which SAX may call several times for one text node.
	 */
	private StringBuffer buffer = new StringBuffer();
	/**
	 * Directory of the mapping file, used to resolve bare bidi table names; stays null until parse
	 * finds the file.
	 */
	private String fMappingFilePath;

	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-L44, " +
		"(C) Copyright IBM Corp. 2005 All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public MappingParser() throws SAXException {
		xr = XMLReaderFactory.createXMLReader();
		try {
			// Asks the reader not to resolve external general or parameter entities; a reader that
			// rejects either setting keeps its own defaults and parsing goes on.
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// the parser does not support switching these features off
		}
		xr.setContentHandler(this);
		xr.setErrorHandler(this);
		factory = MappingFactory.eINSTANCE;
	}

	/**
	 * A missing file is not an error: nothing is parsed and the root gets only the built-in
	 * defaults, with code pages and hlq null. The FileReader decodes with the platform default
	 * charset.
	 */
	public MVSFileMappingRoot parse(String systemName, String fileName) throws SAXException, IOException {
		MVSFileMappingRoot mappingRoot = factory.createMappingRoot();
		File f = new File(fileName);
		if (f.exists()) {
			// Must be set before parsing, because endElement resolves bidi table paths while the
			// parse runs.
			fMappingFilePath = f.getParent();
			xr.parse(new InputSource(new FileReader(fileName)));
		}
		// The catch-all default mapping exists only when no hlq was read; it takes the
		// system-level defaults, an empty extension and the first entry of FFS_TRANSPORTS.
		if (hlq == null) // for the ** context
		{
			MVSFileMapping mapping = factory.createMapping();
			mapping.setName("**");
			mapping.setExt("");
			mapping.setTransfer(FFS_TRANSPORTS[0]);
			mapping.setHostCp(hostCp);
			mapping.setLocalCp(localCp);
			((MappingImpl)mapping).setBidiOptions(bidiOptions);
			
			mapping.setNotSymbol(notSymbol);
			mappingRoot.setDefaultMapping(mapping);			
		}
		if (dataSetMappingList != null)
			mappingRoot.getChildren().addAll(dataSetMappingList);
		mappingRoot.setHlq(hlq);
		mappingRoot.setDefaultHostCodePage(hostCp);
		mappingRoot.setDefaultLocalCodePage(localCp);
		((MVSFileMappingRootImpl)mappingRoot).setBidiOptions(bidiOptions);
		mappingRoot.setDefaultPLILogicalNotSymbol(notSymbol);
		
		return mappingRoot;
	}

	/**
	 * Each start tag opens at most one level: the else-if chain stops at the first unset flag and
	 * only the matching name sets it, so a mapping tag outside a mapping-list is ignored; leaf
	 * tags only clear the buffer.
	 */
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		buffer.setLength(0);
		if (!isFFSSystem) {
			if (name.equalsIgnoreCase("ffs-system") || name.equalsIgnoreCase("REMOTE-SYSTEMS"))
				isFFSSystem = true;
			}
		else if (!isSystem) {
			if (name.equalsIgnoreCase("system"))
				isSystem = true;
			}
		else if (!isMappingList) {
			if (name.equalsIgnoreCase("mapping-list")) {
				isMappingList = true;
				dataSetMappingList = new LinkedList();
			}
		}
		else if (!isMapping) {
			if (name.equalsIgnoreCase("mapping")) {
				isMapping = true;
				dataSetMapping = factory.createMapping();
			}
		}
		else if (!isMemberMappingList) {
			if (name.equalsIgnoreCase("member-mapping-list")) {
				isMemberMappingList = true;
				memberMappingList = new LinkedList();
			}
		}
		else if (!isMemberMapping) {
			if (name.equalsIgnoreCase("member-mapping")) {
				isMemberMapping = true;
				memberMapping = factory.createMapping();
			}
		}
	}

	public void endElement(String uri, String name, String qName) {
		// An element with no text yields null, while whitespace-only text yields an empty string
		// after trimming.
		String entry = (buffer.length() == 0) ? null : buffer.toString().trim();

		// Outer flags stay set while inner levels are open, so checking from the deepest level
		// outward routes each leaf value to the innermost open mapping.
		if (isMemberMapping) {
			if (name.equalsIgnoreCase("local-ext")) {
				memberMapping.setExt(entry);
			}
			else if (name.equalsIgnoreCase("host-name")) {
				memberMapping.setName(entry);
			}
			else if (name.equalsIgnoreCase("transfer")) {
				memberMapping.setTransfer(entry);
			}
			else if (name.equalsIgnoreCase("host-codepage")) {
				memberMapping.setHostCp(entry);					
			}
			else if (name.equalsIgnoreCase("local-codepage")) {
				memberMapping.setLocalCp(entry);					
			}
			else if (name.equalsIgnoreCase("bidi-conversion-table")) {
				// Relative bidi table names are resolved against the mapping file's directory
				// before being stored.
				entry = this.checkAndFixBCTFilePath(entry);
				memberMapping.setBCTFileName(entry);		
			}
			else if (name.equalsIgnoreCase("not-symbol")) {
				memberMapping.setNotSymbol(entry);		
			}
			else if (name.equalsIgnoreCase("member-mapping")) { //end of members
				isMemberMapping = false;
				memberMappingList.add(memberMapping);
				memberMapping = null;
			}
		}
		else if (isMemberMappingList) {
			if (name.equalsIgnoreCase("member-mapping-list")) { // end of member list
				isMemberMappingList = false;
				if (memberMappingList != null) {
					// The member list is added to the data set mapping that is still open, which
					// requires member-mapping-list to sit inside a mapping.
					dataSetMapping.getMapping().addAll(memberMappingList);
					memberMappingList = null;
				}
			}				
		}
		else if (isMapping) { // data set mapping
			if (name.equalsIgnoreCase("local-ext")) {
				dataSetMapping.setExt(entry);
			}
			else if (name.equalsIgnoreCase("host-name")) {
				// prefix the name with the high-level qualifier
				if (hlq != null && hlq.length() > 0)
					entry = new StringBuilder().append(hlq).append('.').append(entry).toString();
				// With hlq USER1 and host-name COBOL the stored name becomes USER1.COBOL; only an
				// hlq element that has already ended counts, so hlq must come before the
				// mapping-list.
				dataSetMapping.setName(entry);
			}
			else if (name.equalsIgnoreCase("transfer")) {
				dataSetMapping.setTransfer(entry);
			}
			else if (name.equalsIgnoreCase("host-codepage")) {
				dataSetMapping.setHostCp(entry);					
			}
			else if (name.equalsIgnoreCase("local-codepage")) {
				dataSetMapping.setLocalCp(entry);					
			}
			else if (name.equalsIgnoreCase("bidi-conversion-table")) {
				entry = this.checkAndFixBCTFilePath(entry);
				dataSetMapping.setBCTFileName(entry);		
			}
			else if (name.equalsIgnoreCase("not-symbol")) {
				dataSetMapping.setNotSymbol(entry);		
			}
			else if (name.equalsIgnoreCase("mapping")) { //end of mapping
				isMapping = false;
				dataSetMappingList.add(dataSetMapping);
				dataSetMapping = null;
			}
		}
		else if (isMappingList) { // data set mapping list
			if (name.equalsIgnoreCase("mapping-list")) { // end of mapping list
				isMappingList = false;
			}
		}
		else if (isSystem) { // system
			if (name.equalsIgnoreCase("default-host-codepage")) {
				hostCp = entry;
			}
			else if (name.equalsIgnoreCase("default-local-codepage")) {
				localCp = entry;
			}
			else if (name.equalsIgnoreCase("bidi-conversion-table")) {
				entry = this.checkAndFixBCTFilePath(entry);
				// The system-level table is loaded into BidiOptions at once, unlike mapping-level
				// tables, which are stored only as file names.
				bidiOptions = BidiOptionsLoader.load(entry);
			}
			else if (name.equalsIgnoreCase("not-symbol")) {
				notSymbol = entry;
			}
			else if (name.equalsIgnoreCase("hlq")) {
				hlq = entry;
			}
			// A separate if, so the closing system tag is handled even though no value branch
			// matched it.
			if (name.equalsIgnoreCase("system")) { // end of system
				isSystem = false;
			}
		}
		else if (isFFSSystem) { //ffs_system
			if (name.equalsIgnoreCase("ffs-system")) {
				isFFSSystem = false;
			}
		}			
		
	}
	
	public void characters(char[] ch, int start, int length) throws SAXException {
		buffer.append(ch, start, length);
	}
	
	/*
	 * If a file does not have a directory specified in the path,
	 * we look to see if it should be resolved relative
	 * to the directory of the Mapping.xml file.
	 * 
	 * The path separator used is the system one.
	 * 
	 * @param aFileName
	 * @return String the fixed file name
	 */
	private String checkAndFixBCTFilePath(String aFileName) {
		// Names with a directory part, and all names when the mapping file's directory is unknown,
		// are returned unchanged; with the file in /x/conf, table.bct becomes /x/conf plus the
		// separator plus table.bct. aFileName must not be null, or new File throws
		// NullPointerException.
		File f = new File(aFileName);
		if (f.getParent() == null && fMappingFilePath != null) {
			return new StringBuilder().append(fMappingFilePath)
				.append(File.separator).append(aFileName).toString();
		}
		return aFileName;
	}
}
