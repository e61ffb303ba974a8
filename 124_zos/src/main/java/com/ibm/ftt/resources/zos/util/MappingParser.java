package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.bidi.extensions.Activator;
import com.ibm.ftt.bidi.extensions.IBIDIHandler;
import com.ibm.ftt.bidi.extensions.IBIDIOptionsSpec;
import com.ibm.ftt.bidi.extensions.IBidiOptions;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingContainer;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingContainer;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.impl.MappingUtility;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.Path;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * @see DefaultHandler
 * @see IMVSConstants
 */
public class MappingParser extends DefaultHandler implements IMVSConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	// xml reader
	private XMLReader xr;
	// list of data set mappings
	private List<IMVSFileMapping> dataSetMappingList = null;	
	// list of member mappings
	private List<IMVSFileMapping> memberMappingList = null;	
	// current data set mapping
	private IMVSFileMapping dataSetMapping = null;
	// current member mapping
	private IMVSFileMapping memberMapping = null;
	// Default host code page
	private String hostCp = null;
	// Default local code page
	private String localCp = null;
	// Default Bidi options
	private IBidiOptions bidiOptions = null;
	// Default PLI Logical NOT symbol
	private String notSymbol = null;
	// HLQ name
	private String hlq = null;
	// flag is in ffs-sys node
	private boolean isFFSSystem=false;
	// flag is in sys node
	private boolean isSystem=false;
	// flag is in mapping-list node
	private boolean isMappingList=false;
	// flag is in mapping node
	private boolean isMapping=false;
	// flag is in member mapping list
	private boolean isMemberMappingList=false;
	// flag is in member mapping
	private boolean isMemberMapping=false;
	// text buffer
	private StringBuffer buffer = new StringBuffer();
	// system the parsed mapping file belongs to
	private String fSystemName;
	// directory of the parsed mapping file
	private String fMappingFilePath;

	/**
	 * Construction
	 */
	public MappingParser() throws SAXException {
		xr = XMLReaderFactory.createXMLReader();
		// do not resolve external entities or DTDs
		setFeatureQuietly("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
		setFeatureQuietly("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
		setFeatureQuietly("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
		xr.setContentHandler(this);
		xr.setErrorHandler(this);
	}

	/**
	 * A feature the parser does not support is ignored, so construction still succeeds.
	 */
	private void setFeatureQuietly(String feature, boolean value) {
		try {
			xr.setFeature(feature, value);
		} catch (SAXException e) {
			// feature not supported by this parser
		}
	}
	
	/*
	 * Parse the given mapping file of the given system into a mapping root.
	 */
	public IMVSFileMappingRoot parse(String systemName, String fileName) throws SAXException, IOException {
		// Fields are not cleared here, so state from an earlier parse on the same instance carries
		// into the new root. A missing file is not an error: the root then holds only defaults,
		// including the "**" default mapping.
		IMVSFileMappingRoot root = MappingUtility.createMappingRoot();

		File file = new File(fileName);
		if (file.exists()) {
			fSystemName = systemName;
			fMappingFilePath = file.getParent();
			// The reader is closed even when parsing throws. FileReader decodes with the platform
			// default charset.
			try (FileReader reader = new FileReader(fileName)) {
				xr.parse(new InputSource(reader));
			}
		}

		// no HLQ: add a default mapping
		if (hlq==null) {
			// Only a file without hlq, a system mapping file, gets a default mapping; it matches
			// every name through "**" and takes the system defaults read from the file.
			IMVSFileMapping defaultMapping = MappingUtility.createMapping();
			((MVSFileMapping)defaultMapping).setCriterion("**"); //$NON-NLS-1$
			defaultMapping.setLocalFileExtension(""); //$NON-NLS-1$
			defaultMapping.setTransferMode(IMVSFileMapping.TransferMode.fromString(FFS_TRANSPORTS[0]));
			defaultMapping.setHostCodePage(hostCp);
			defaultMapping.setLocalCodePage(localCp);
			((MVSFileMapping)defaultMapping).setBidiOptions(bidiOptions);
			defaultMapping.setPLILogicalNotSymbol(notSymbol);
			// set default mapping
			root.setDefaultMapping(defaultMapping);
		}

		// Null when the file had no mapping-list element.
		if (dataSetMappingList != null) {
			root.getChildren().addAll(dataSetMappingList);
			for (IMVSFileMapping mapping : dataSetMappingList) {
				((MVSFileMappingContainer)mapping).setParent(root);
			}
		}

		// HLQ name
		root.setHlq(hlq);
		// root default mappings
		root.setDefaultHostCodePage(hostCp);
		root.setDefaultLocalCodePage(localCp);
		((MVSFileMappingRoot)root).setBidiOptions(bidiOptions);
		root.setDefaultPLILogicalNotSymbol(notSymbol);

		return root;
	}

	@Override
	public void startElement(String uri, String name, String qName, Attributes atts)
	throws SAXException {
		// Reset the buffer
		buffer.setLength(0);
		// Each flag is set only once its parent flag is set, so an element counts only at its
		// expected depth: ffs-system or REMOTE-SYSTEMS, system, mapping-list, mapping,
		// member-mapping-list, member-mapping. Other elements are ignored here.
		if (!isFFSSystem) {
			if (name.equalsIgnoreCase("ffs-system") || name.equalsIgnoreCase("REMOTE-SYSTEMS")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				isFFSSystem = true;
			}
		} else if (!isSystem) {
			if (name.equalsIgnoreCase("system") ) //$NON-NLS-1$
			{
				isSystem = true;
			}
		} else if (!isMappingList) {
			// mapping list node
			if (name.equalsIgnoreCase("mapping-list") //$NON-NLS-1$
			) 
			{
				isMappingList = true;
				dataSetMappingList = new LinkedList<IMVSFileMapping>();
			}
		} else if (!isMapping) {
			if (name.equalsIgnoreCase("mapping")) { //$NON-NLS-1$
				isMapping = true;
				// new mapping
				dataSetMapping = MappingUtility.createMapping();
			}
		} else if (!isMemberMappingList) {
			// member mapping list node
			if (name.equalsIgnoreCase("member-mapping-list") //$NON-NLS-1$
			) 
			{
				isMemberMappingList = true;
				memberMappingList = new LinkedList<IMVSFileMapping>();
			}
		} else if (!isMemberMapping) {
			if (name.equalsIgnoreCase("member-mapping")) { //$NON-NLS-1$
				isMemberMapping = true;
				// new mapping
				memberMapping = MappingUtility.createMapping();
			}
		}
	}

	@Override
	public void endElement(String uri, String name, String qName)
	throws SAXException {	
		// value of the current node
		String data = buffer.length() == 0 ? null : buffer.toString().trim();

		// Checks run from the innermost open level outward, so a tag like local-ext applies to the
		// member mapping when one is open and to the data set mapping otherwise.
		if (isMemberMapping) {
			if (name.equalsIgnoreCase("local-ext")) { //$NON-NLS-1$
				memberMapping.setLocalFileExtension(data);
			} else if (name.equalsIgnoreCase("host-name")) { //$NON-NLS-1$
				((MVSFileMapping)memberMapping).setCriterion(data);
			} else if (name.equalsIgnoreCase("transfer")) { //$NON-NLS-1$
				memberMapping.setTransferMode(IMVSFileMapping.TransferMode.fromString(data));
			} else if (name.equalsIgnoreCase("bidi-parser")) { //$NON-NLS-1$
				memberMapping.setLanguageForExtension(data);
			} else if (name.equalsIgnoreCase("host-codepage")) { //$NON-NLS-1$
				memberMapping.setHostCodePage(data);
			} else if (name.equalsIgnoreCase("local-codepage")) { //$NON-NLS-1$
				memberMapping.setLocalCodePage(data);
			} else if (name.equalsIgnoreCase("bidi-conversion-table")) { //$NON-NLS-1$
				data = checkAndFixBCTFilePath(data);
				try {
					memberMapping.setBCTFilePath(new Path(data));
				} catch (OperationFailedException e) {
					new SAXException(e);
				}
			} else if (name.equalsIgnoreCase("bidi-options-spec")) { //$NON-NLS-1$
				memberMapping.setBidiOptionsSpec(data);
			} else if (name.equalsIgnoreCase("not-symbol")) { //$NON-NLS-1$
				memberMapping.setPLILogicalNotSymbol(data);
			} else if (name.equalsIgnoreCase("member-mapping")) { //$NON-NLS-1$
				isMemberMapping = false;
				// add to member mapping
				memberMappingList.add(memberMapping);
				memberMapping = null;
			} 
		}
		else if (isMemberMappingList) {
			if (name.equalsIgnoreCase("member-mapping-list")) { //$NON-NLS-1$
				isMemberMappingList = false;
				if (memberMappingList!=null)
				{
					((IMVSFileMappingContainer)dataSetMapping).getChildren().addAll(memberMappingList);
					for (IMVSFileMapping mapping : memberMappingList) {
						((MVSFileMappingContainer)mapping).setParent((IMVSFileMappingContainer)dataSetMapping);
					}
					memberMappingList = null;
				}
			} 
		}
		else if (isMapping) {
			if (name.equalsIgnoreCase("local-ext")) { //$NON-NLS-1$
				dataSetMapping.setLocalFileExtension(data);
			} else if (name.equalsIgnoreCase("host-name")) { //$NON-NLS-1$
				// Prefixes the HLQ, e.g. hlq "ABC" and host-name "*.COBOL" give "ABC.*.COBOL". The
				// hlq element must come before mapping-list in the system node, since only values
				// read so far are used.
				if (hlq != null && hlq.length() > 0) {
					data = hlq + '.' + data;
				}
				((MVSFileMapping)dataSetMapping).setCriterion(data);
			} else if (name.equalsIgnoreCase("transfer")) { //$NON-NLS-1$
				dataSetMapping.setTransferMode(IMVSFileMapping.TransferMode.fromString(data));
			} else if (name.equalsIgnoreCase("bidi-parser")) { //$NON-NLS-1$
				dataSetMapping.setLanguageForExtension(data);
			} else if (name.equalsIgnoreCase("host-codepage")) { //$NON-NLS-1$
				dataSetMapping.setHostCodePage(data);
			} else if (name.equalsIgnoreCase("local-codepage")) { //$NON-NLS-1$
				dataSetMapping.setLocalCodePage(data);
			} else if (name.equalsIgnoreCase("bidi-conversion-table")) { //$NON-NLS-1$
				data = checkAndFixBCTFilePath(data);
				try {
					dataSetMapping.setBCTFilePath(new Path(data));
				} catch (OperationFailedException e) {
					new SAXException(e);
				}
			} else if (name.equalsIgnoreCase("bidi-options-spec")) { //$NON-NLS-1$
				dataSetMapping.setBidiOptionsSpec(data);
			} else if (name.equalsIgnoreCase("not-symbol")) { //$NON-NLS-1$
				dataSetMapping.setPLILogicalNotSymbol(data);
			} else if (name.equalsIgnoreCase("mapping")) { //$NON-NLS-1$
				isMapping = false;
				// add to mapping list
				dataSetMappingList.add(dataSetMapping);
				dataSetMapping = null;
			}
		} 
		else if (isMappingList) {
			if (name.equalsIgnoreCase("mapping-list") //$NON-NLS-1$
			) 
			{
				isMappingList = false;
			}
		} 
		else if (isSystem) {
			if (name.equalsIgnoreCase("default-host-codepage")) { //$NON-NLS-1$
				hostCp = data;
			} else if (name.equalsIgnoreCase("default-local-codepage")) { //$NON-NLS-1$
				localCp = data;
			} else if (name.equalsIgnoreCase("bidi-conversion-table")) { //$NON-NLS-1$
				data = checkAndFixBCTFilePath(data);
				IBIDIHandler handler = Activator.getBIDIHandler();
				if (handler != null) {
					// Both this and bidi-options-spec assign bidiOptions, so the later element in
					// the file wins. Nothing is set when no handler is registered.
					bidiOptions = handler.loadBidiOptions(data);
				}
			} else if (name.equalsIgnoreCase("bidi-options-spec")) { //$NON-NLS-1$
				IBIDIOptionsSpec spec = Activator.getBIDIOptionsSpec();
				if (spec != null) {
					bidiOptions = spec.createOptionsFromSpec(data);
				}
			} else if (name.equalsIgnoreCase("not-symbol")) { //$NON-NLS-1$
				notSymbol = data;
			} else if (name.equalsIgnoreCase("hlq")) { //$NON-NLS-1$
				hlq = data;
			}
			// Kept apart from the chain above so the closing system tag is checked after the field
			// names.
			if (name.equalsIgnoreCase("system")) { //$NON-NLS-1$
				isSystem = false;
			}
		} else if (isFFSSystem) {
			if (name.equalsIgnoreCase("ffs-system")) { //$NON-NLS-1$
				isFFSSystem = false;
			}
		}
	}

	@Override
	public void characters(char[] chars, int start, int length) throws SAXException {
		// Text of one element may arrive in several calls, so it is appended.
		buffer.append(chars, start, length);
	}
	
	/*
	 * Check and fix BCT file path. 
	 * Given system name and BCT file name, it tries to resolve the file into an file under the configuration file 
	 * container.
	 */
	private String checkAndFixBCTFilePath(String bctName) {
		// Only a bare file name is resolved: first to the system's BCT container if the file
		// exists there, else next to the mapping file, e.g. "heb.bct" with a mapping file in
		// /ws/SYS1 gives "/ws/SYS1/heb.bct". A name with a directory part is returned as is.
		File file = new File(bctName);
		if (file.getParent() == null) {
			// Logs a failure when the container path cannot be determined.
			String pathName = MappingManager.INSTANCE.getBCTFilePathName(fSystemName, bctName);
			if (pathName != null) {
				file = new File(pathName);
				if (file.exists()) {
					return pathName;
				}
			}
			// Null when the parsed file name had no parent directory.
			if (fMappingFilePath != null) {
				return fMappingFilePath + File.separator + bctName;
			}
		}
		return bctName;
	}

}
