/*
 * Holds what a scan gathers about one COBOL program: variables sorted into four storage sections,
 * its top-level linkage items as parameters, nested programs, entry points and outgoing calls.
 * addVariable keys variables by upper-cased name, so later lookups ignore case, and adding a child
 * marks its parent a group. Variable lookups climb through the parent chain, so a nested program
 * sees its enclosing programs' variables, while nested-program searches descend depth-first.
 * setUsage should follow the linkage additions, since it reorders the parameter list by the names
 * given.
 */
package com.ibm.ftt.rse.cobol.scan.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.resources.IFile;

public class COBOLProgramInfo extends COBOLCallee {

	/**
	 * Section codes passed to addVariable, getVariable and getVariables; any other value stores
	 * nothing and reads back as null.
	 */
	public static int VAR_TYPE_WORKING_STORAGE = 0;
	public static int VAR_TYPE_LOCAL_STORAGE = 1;
	public static int VAR_TYPE_LINKAGE = 2;
	public static int VAR_TYPE_FILE_STORAGE = 3;

	/**
	 * Enclosing program, or null for an outermost one; getVariable falls back to it.
	 */
	private COBOLProgramInfo _parent = null;
	private String _path;
	private Map<String, Variable> _workingStorageVariables;
	private Map<String, Variable> _localStorageVariables;
	private Map<String, Variable> _linkageVariables;
	private Map<String, Variable> _fileStorageVariables;
	/**
	 * Linkage items with no parent, in the order added until setUsage reorders them.
	 */
	private java.util.List<Variable> _parameters;
	/**
	 * Keyed by exact name, unlike variables; a duplicate name replaces the earlier nested program.
	 */
	private Map<String, COBOLProgramInfo> _nestedPrograms;
	private java.util.List<COBOLEntry> _entries;
	private java.util.List<COBOLProgramCall> _calls;
	private Object _remoteMember;
	
	/**
	 * Creates an outermost program with no parent.
	 */
	public COBOLProgramInfo(String name, int line, int startOffset, int endOffset, String path, IFile file, Object remoteMember) {
		this(null,name, line, startOffset, endOffset, path,file, remoteMember);
	}
	

	public COBOLProgramInfo(COBOLProgramInfo parent, String name,
			int line, int startOffset, int endOffset, String path, IFile file, Object remoteMember) {
		super(name, line, startOffset,endOffset, file);
		_workingStorageVariables = new HashMap<String, Variable>();
		_localStorageVariables = new HashMap<String, Variable>();
		_linkageVariables = new HashMap<String, Variable>();
		_fileStorageVariables = new HashMap<String, Variable>();
		_parameters = new java.util.ArrayList<Variable>();
		_nestedPrograms = new HashMap<String, COBOLProgramInfo>();
		_entries = new java.util.ArrayList<COBOLEntry>();
		_calls = new java.util.ArrayList<COBOLProgramCall>();
		_parent = parent;
		_path = path;
		_remoteMember = remoteMember;
	}
	
	public String getPath() {
		return _path;
	}

	public Object getRemoteMember() {
		return _remoteMember;
	}
	
	/**
	 * Example: a level-05 item added under a level-01 linkage record goes into the linkage map but
	 * not into parameters, and the record becomes a group. A repeated name in one section
	 * overwrites the earlier entry. Sizes are not propagated here; that happens through
	 * Variable.addSize.
	 */
	public Variable addVariable(Variable parent, String name, int size, int level, int varType) {
		Variable var = new Variable(parent, name, level, size);
		if (VAR_TYPE_WORKING_STORAGE == varType) {
			_workingStorageVariables.put(name.toUpperCase(), var);
		} else if (VAR_TYPE_LOCAL_STORAGE == varType) {
			_localStorageVariables.put(name.toUpperCase(), var);
		}  else if (VAR_TYPE_FILE_STORAGE == varType) {
			_fileStorageVariables.put(name.toUpperCase(), var);
		} else if (VAR_TYPE_LINKAGE == varType) {
			_linkageVariables.put(name.toUpperCase(), var);
			// Only top-level linkage items become parameters.
			if (parent == null) _parameters.add(var);
		}
		// make parent a group
		if (parent != null) {
			// Marking a group also clears a pointer flag and its size on the parent; see
			// Variable.setGroup.
			parent.setGroup(true);
		}
		return var;
	}
	
	public void addEntry(COBOLEntry entry) {
		_entries.add(entry);
	}
	
	/**
	 * Compares case-sensitively, unlike variable lookup; entries with null names are skipped.
	 */
	public boolean hasEntry(String entryName) {
		for (COBOLEntry entry : _entries) {
			if (entry.getName() != null && entry.getName().equals(entryName)) return true;
		}
		return false;
	}
	
	public java.util.List<COBOLEntry> getEntries(){
		return _entries;
	}	

	public void addNestedProgram(COBOLProgramInfo nested) {
		_nestedPrograms.put(nested.getName(), nested);
	}

	/**
	 * Checks direct children by exact name first, then asks each child in turn to search its own
	 * children, stopping at the first hit. The result is null when nothing matches at any depth.
	 * If two branches hold the same name, which one wins depends on HashMap iteration order.
	 */
	public COBOLProgramInfo getNestedProgram(String name) {
		COBOLProgramInfo result = _nestedPrograms.get(name);
		if (result == null && _nestedPrograms.size() > 0) {
			Iterator<COBOLProgramInfo> iter = _nestedPrograms.values().iterator();
			while(iter.hasNext() && result == null) {
				COBOLProgramInfo info = iter.next();
				result = info.getNestedProgram(name);
			}
		}
		return result;
	}
	
	public void addCall(COBOLProgramCall c) {
		_calls.add(c);
	}
	
	public java.util.List<COBOLProgramCall> getCalls(){
		return _calls;
	}

	/**
	 * Looks only in the requested section, so a linkage name is not found when asking for working
	 * storage. On a miss it repeats the same query in the parent. For a program nested two deep
	 * the search runs child, parent, grandparent. The name must not be null because it is
	 * upper-cased.
	 */
	public Variable getVariable(String name, int varType) {
		Variable var = null;
		if (varType == this.VAR_TYPE_LINKAGE) {
			var = _linkageVariables.get(name.toUpperCase());
		} else if (varType == this.VAR_TYPE_WORKING_STORAGE) {
			var = _workingStorageVariables.get(name.toUpperCase());
		} else if (varType == this.VAR_TYPE_LOCAL_STORAGE) {
			var = _localStorageVariables.get(name.toUpperCase());
		} else if (varType == this.VAR_TYPE_FILE_STORAGE) {
			var = _fileStorageVariables.get(name.toUpperCase());
		}
		if (var == null && _parent != null) {
			var = _parent.getVariable(name, varType);
		}
		return var;
	}
	
	/**
	 * Returns a new array on each call, in HashMap order rather than declaration order, and
	 * without the parent's variables.
	 */
	public Variable[] getVariables(int varType) {
		if (varType == this.VAR_TYPE_LINKAGE) {
			return _linkageVariables.values().toArray(new Variable[_linkageVariables.size()]);
		} else if (varType == this.VAR_TYPE_WORKING_STORAGE) {
			return _workingStorageVariables.values().toArray(new Variable[_workingStorageVariables.size()]);
		} else if (varType == this.VAR_TYPE_LOCAL_STORAGE) {
			return _localStorageVariables.values().toArray(new Variable[_localStorageVariables.size()]);
		} else if (varType == this.VAR_TYPE_FILE_STORAGE) {
			return _fileStorageVariables.values().toArray(new Variable[_fileStorageVariables.size()]);
		}
		return null;
	}
	
	public java.util.List<Variable> getParameters() {
		return _parameters;
	}

	/**
	 * Rebuilds the parameter list in the order of the given names, dropping names that match no
	 * parameter and parameters that no name mentions. Example: parameters A, B, C with usage [C,
	 * X, A] become [C, A]. Names match exactly, so case must agree with how items were added. A
	 * name listed twice adds the same variable twice.
	 */
	public void setUsage(java.util.List<String> parms) {
		super.setUsage(parms);
		java.util.List<Variable> orderedParameters = new java.util.ArrayList<Variable>();
		
		for (int p = 0; p < parms.size(); p++) {
			String parm = parms.get(p);
			Variable match = null;
			for (int i = 0; i < _parameters.size() && match == null; i++) {
				Variable v = _parameters.get(i);
				if (v.getName().equals(parm)) match = v;
			}
			if (match != null) {
				orderedParameters.add(match);
			}
		}
		_parameters = orderedParameters;
	
	}
	
	public String toString() {
		return getName();
	}
}
