/*
 * Dumps the parsed syntax model to the trace log for debugging. A library is printed group by
 * group, each group as its headers followed by its structures, and each header as its nodes with
 * their outgoing links. Every line goes through println, which adds a prefix and sends the text to
 * the trace facility at a fixed level.
 */
package com.ibm.ftt.language.manager.impl.contentassist;

import com.ibm.ftt.common.tracing.Trace;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public class SyntaxDebugUtility {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

/**
 * Groups print in the iteration order of the library's group map keys.
 */
public static void print(SyntaxLibrary library)
{
	println("#########"+library.getFilename()+"##########");
	Map groups = library.getGroups();
	
	Set keySet = groups.keySet();
	
	Iterator iGroupName = keySet.iterator();
	while(iGroupName.hasNext())
	{
		String groupName = (String) iGroupName.next();
		SyntaxGroup group = (SyntaxGroup) groups.get(groupName);
		
		print(group, groupName);
	}
}
public static void print(SyntaxGroup group, String groupName)
{
	println("=========="+groupName+"==========");
	
	List headers = group.getHeaders();
	ListIterator iHeader = headers.listIterator();
	while(iHeader.hasNext())
	{
		SyntaxGraphHeader header = (SyntaxGraphHeader) iHeader.next();
		
		print(header);
	}
	
	List structures = group.getStructures();
	ListIterator iStructure = structures.listIterator();
	while(iStructure.hasNext())
	{
		SyntaxStructure structure = (SyntaxStructure) iStructure.next();
		
		print(structure);
	}
}
public static void print(SyntaxGraphHeader header)
{
	println("- - - - header - - - -");
	
	List nodes = header.getNodes();
	ListIterator iNode = nodes.listIterator();
	while(iNode.hasNext())
	{
		SyntaxElement node = (SyntaxElement) iNode.next();
		
		print(node);
	}
}
public static void print(SyntaxElement node)
{
	StringBuffer lineOut = new StringBuffer();
	lineOut.append("("+node.getLineNumber()+")"+node.getId()+"\t"+node.getStringValue()+"\t");
	Iterator iNext = node.getNexts().iterator();
	while(iNext.hasNext())
	{
		SyntaxElement next = (SyntaxElement) iNext.next();
		
		lineOut.append(", "+next.getId());
	}
	println(lineOut.toString());
	lineOut.setLength(0);
}
/**
 * Prints one line per header of the structure, describing that header's role.
 */
public static void print(SyntaxStructure structure)
{
	StringBuffer lineOut = new StringBuffer();
	
	println("* * * * structure * * * *");
	
	List headers = structure.getHeaders();
	ListIterator iHeader = headers.listIterator();
	while(iHeader.hasNext())
	{
		SyntaxGraphHeader header = (SyntaxGraphHeader) iHeader.next();
		lineOut.append("("+header.getLineNumber()+")"+header.getId()+"\t");
		
		// A single-line header prints only that flag. Otherwise at most one of head, middle or
		// tail is printed, checked in that order, followed by the optional and repeatable flags
		// where they apply.
		if(header.isSingleLineStructure())
		{
			lineOut.append("SingleLine");
			println(lineOut.toString());
			// The buffer is cleared after each header so one header's text does not carry into the
			// next line.
			lineOut.setLength(0);
		}
		else
		{
			if(header.isHeadOfStructure())
			{
				lineOut.append("head, ");
			}
			else if(header.isInsideStructure())
			{
				lineOut.append("middle, ");
			}
			else if(header.isTailOfStructure())
			{
				lineOut.append("tail, ");
			}
			
			if(header.isOptional())
			{
				lineOut.append("optional, ");
			}
			if(header.isRepeatable())
			{
				lineOut.append("repeatable, ");
			}
			
			println(lineOut.toString());
			lineOut.setLength(0);
		}
	}
}
public static void println(String message)
{
	// Every message gets the "CA>" prefix and is traced under a fixed plugin id at level 3.
	Trace.trace( SyntaxDebugUtility.class, "com.ibm.ftt.resources.core", 3, "CA>"+message);
}
}
