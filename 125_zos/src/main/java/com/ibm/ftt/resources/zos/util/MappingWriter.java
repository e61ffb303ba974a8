/*
 * Serialises an MVSFileMappingRoot to an XML file in the layout the parser reads back: ffs-system,
 * system, then either the code page, bidi and not-symbol defaults or an hlq, then mapping-list
 * with mappings and their member mappings. Each writeXML method prints its opening tag at the
 * indent it is given, passes that indent plus two spaces to its children, and prints its closing
 * tag. Optional elements whose value is null are omitted. The isMemberMapping flag tells the
 * shared content writer whether it is inside a member mapping.
 */
package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.resources.zos.mapping.Mapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

/**
 * Writes to disk an xml configuration file with the given mapping root object.
 * 
 */
public class MappingWriter implements IMVSConstants
{
	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-L44, " +
		"(C) Copyright IBM Corp. 2005 All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * True only while writeXMLMemberMapping runs, so hlq prefix stripping applies to data set
	 * names alone.
	 */
	private boolean isMemberMapping = false;
	
	/**
	 * Root being written; every writeXML method reads its values from it.
	 */
	MVSFileMappingRoot _root = null;
	
	public MappingWriter(MVSFileMappingRoot root) {
		super();
		_root = root;
	}
	/**
	 * Creates missing parent folders and replaces an existing directory at the path with the file.
	 */
	public void write(String pathname) throws IOException {
		File f = new File(pathname);
		if (!f.exists()) {
			// The pathname must have a parent part; for a bare name getParent is null and new File
			// throws NullPointerException.
			File dir = new File(f.getParent());
			dir.mkdirs(); // Create the folder
		}
		else if (!f.isFile()) {
			// If a directory we'll delete it
			removeDirectory(f);
		}
		// FileOutputStream truncates an existing file, so the previous content is replaced, not
		// appended to.
		PrintWriter pw = new PrintWriter(new FileOutputStream(f));
		writeXML(pw);
		pw.close();			
	}
	/**
	 * Children are deleted first because File.delete cannot remove a directory that still has
	 * entries.
	 */
	private void removeDirectory(File dir)
	{
		// Remove each file under this dir.  Files may be regular or dir.
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++)
		{
			removeFile(files[i]);
		}
		// delete this dir
		dir.delete();
	}
	private void removeFile(File file)
	{
		if (file.isFile()) file.delete();
		else removeDirectory(file);
	}	
	/**
	 * Top level has no indentation.
	 */
	private void writeXML(PrintWriter p) {
		String entry1 = "";
		
		p.println(
			new StringBuilder().append(entry1)
				.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
				.toString());
		writeXMLFFSSystem(p, entry1);
	}
	private void writeXMLFFSSystem(PrintWriter p, String entry1) {
		p.println(new StringBuilder().append(entry1).append("<ffs-system>").toString());
		// Each nesting level adds two spaces to the indent passed down.
		String entry2 = new StringBuilder().append(entry1).append("  ").toString();
		writeXMLSystem(p, entry2);
		p.println(new StringBuilder().append(entry1).append("</ffs-system>").toString());
	}
	private void writeXMLSystem(PrintWriter p, String entry2) {
		p.println(new StringBuilder().append(entry2).append("<system>").toString());
		String entry3 = new StringBuilder().append(entry2).append("  ").toString();
		// With an hlq only the hlq element is written and the defaults are left out; the parser
		// likewise builds its ** default mapping only when no hlq is present.
		if (_root.getHlq() == null) {
			writeXMLDefaultHostCp(p, entry3);
			writeXMLDefaultLocalCp(p, entry3);
			// The default table path is written as an OS path string, or omitted when unset.
			writeXMLBidiOptions(p, entry3, _root.getDefaultBCTFilePath() == null ? null : _root.getDefaultBCTFilePath().toOSString());
			writeXMLNotSymbol(p, entry3, _root.getDefaultPLILogicalNotSymbol());
		}
		else
			writeXMLHLQ(p, entry3);
		
		writeXMLMappingList(p, entry3);
		p.println(new StringBuilder().append(entry2).append("</system>").toString());
	}
	private void writeXMLDefaultHostCp(PrintWriter p, String entry3) {
		// no code page: no element, so that the parser leaves it unset
		if (_root.getDefaultHostCodePage() == null)
			return;
		p.print(new StringBuilder().append(entry3).append("<default-host-codepage>").toString());
		p.print(_root.getDefaultHostCodePage());
		p.println("</default-host-codepage>");
	}
	private void writeXMLDefaultLocalCp(PrintWriter p, String entry3) {
		if (_root.getDefaultLocalCodePage() == null)
			return;
		p.print(new StringBuilder().append(entry3).append("<default-local-codepage>").toString());
		p.print(_root.getDefaultLocalCodePage());
		p.println("</default-local-codepage>");
	}
	private void writeXMLHLQ(PrintWriter p, String entry3) {
		p.print(new StringBuilder().append(entry3).append("<hlq>").toString());
		p.print(_root.getHlq());
		p.println("</hlq>");
	}
	/**
	 * The list element is written even with no children, so the parser still creates an empty data
	 * set list.
	 */
	private void writeXMLMappingList(PrintWriter p, String entry3) {
		p.println(new StringBuilder().append(entry3).append("<mapping-list>").toString());
		List mapList = _root.getChildren();
		int size = mapList.size();
		String entry4 = new StringBuilder().append(entry3).append("  ").toString();
		for (int i = 0; i < size; i++) {
			Mapping mapping = (Mapping)mapList.get(i);
			writeXMLMapping(p, entry4, mapping);
		}
		p.println(new StringBuilder().append(entry3).append("</mapping-list>").toString());
	}
	private void writeXMLMapping(PrintWriter p, String entry4, Mapping mapping) {
		p.println(new StringBuilder().append(entry4).append("<mapping>").toString());
		String entry5 = new StringBuilder().append(entry4).append("  ").toString();
		writeXMLMappingContents(p, entry5, mapping);
		writeXMLMemberMappingList(p, entry5, mapping);
		p.println(new StringBuilder().append(entry4).append("</mapping>").toString());
	}
	private void writeXMLMemberMappingList(PrintWriter p, String entry5, Mapping mapping) {
		List mapList = mapping.getMapping();
		// No member-mapping-list element is written for a null or empty list, so the parser adds
		// no members.
		if (mapList == null || mapList.size() == 0) return;
		p.println(new StringBuilder().append(entry5).append("<member-mapping-list>").toString());
		
		for (int i = 0; i < mapList.size(); i++) {
			Mapping memberMapping = (Mapping)mapList.get(i);
			writeXMLMemberMapping(p, new StringBuilder().append(entry5).append("  ").toString(), memberMapping);
		}
		p.println(new StringBuilder().append(entry5).append("</member-mapping-list>").toString());
	}
	private void writeXMLMemberMapping(PrintWriter p, String entry6, Mapping mapping) {
		isMemberMapping = true;
		p.println(new StringBuilder().append(entry6).append("<member-mapping>").toString());
		String entry7 = new StringBuilder().append(entry6).append("  ").toString();
		writeXMLMappingContents(p, entry7, mapping);
		p.println(new StringBuilder().append(entry6).append("</member-mapping>").toString());
		isMemberMapping = false;
	}
	
	private void writeXMLMappingContents(PrintWriter p, String entry5, Mapping mapping) {
		String hostname = mapping.getName();
		// Undoes the parser's hlq prefix: with hlq set, USER1.COBOL has its first dot at 5 and is
		// written as COBOL. A name without a dot, or starting with one, is kept whole; the name
		// must be non-null here.
		if (!isMemberMapping && _root.getHlq() != null) { // conf file with a hlq
			int pos = hostname.indexOf(".");
			if (pos > 0) hostname = hostname.substring(pos + 1);
		}
		writeXMLHostName(p, entry5, hostname);
		writeXMLLocalExt(p, entry5, mapping.getExt());
		writeXMLTransfer(p, entry5, mapping.getTransfer());
		writeXMLHostCp(p, entry5, mapping.getHostCp());
		writeXMLLocalCp(p, entry5, mapping.getLocalCp());
		
		writeXMLBidiOptions(p, entry5, mapping.getBCTFileName());
		writeXMLNotSymbol(p, entry5, mapping.getNotSymbol());
	}
	private void writeXMLHostName(PrintWriter p, String entry5, String hostname) {
		if (hostname != null) {
			p.print(new StringBuilder().append(entry5).append("<host-name>").toString());
			p.print(hostname);
			p.println("</host-name>");
		}
	}
	private void writeXMLLocalExt(PrintWriter p, String entry5, String localExt) {
		if (localExt != null) {
			p.print(new StringBuilder().append(entry5).append("<local-ext>").toString());
			writeXMLEntry(p, localExt);
			p.println("</local-ext>");
		}
	}
	private void writeXMLTransfer(PrintWriter p, String entry5, String transfer) {
		if (transfer != null) {
			p.print(new StringBuilder().append(entry5).append("<transfer>").toString());
			writeXMLEntry(p, transfer);
			p.println("</transfer>");
		}
	}
	private void writeXMLHostCp(PrintWriter p, String entry5, String hostCp) {
		if (hostCp != null) {
			p.print(new StringBuilder().append(entry5).append("<host-codepage>").toString());
			writeXMLEntry(p, hostCp);
			p.println("</host-codepage>");
		}
	}
	private void writeXMLLocalCp(PrintWriter p, String entry5, String localCp) {
		if (localCp != null) {
			p.print(new StringBuilder().append(entry5).append("<local-codepage>").toString());
			writeXMLEntry(p, localCp);
			p.println("</local-codepage>");
		}
	}
	private void writeXMLBidiOptions(PrintWriter p, String entry5, String bctFileName) {
		if (bctFileName != null) {
			p.print(new StringBuilder().append(entry5).append("<bidi-conversion-table>").toString());
			writeXMLEntry(p, bctFileName);
			p.println("</bidi-conversion-table>");
		}
	}
	private void writeXMLNotSymbol(PrintWriter p, String entry5, String notSymbol) {
		if (notSymbol != null) {
			p.print(new StringBuilder().append(entry5).append("<not-symbol>").toString());
			writeXMLEntry(p, notSymbol);
			p.println("</not-symbol>");
		}
	}
	private void writeXMLEntry(PrintWriter p, String entry) {
		// An empty value is written as one space, so the parser trims it back to an empty string
		// instead of reading null. Ampersands are escaped first; escaping them after < would turn
		// a<b into a&amp;lt;b.
		if (entry.equals("")) p.print(" ");
		else p.print(entry.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
	}
}
