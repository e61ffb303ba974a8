/*
 * Labels leaf nodes of a logical tree of byline entries for a JFace tree viewer. It looks each
 * entry's symbol up in the map passed to the constructor by the entry's symbol key, then builds
 * the text from the symbol name, an index in parentheses and any operator and value. The two
 * static helpers split a value such as "(3)ABC" into the index "3" and the remainder "ABC".
 * Branches, and leaves whose symbol is not in the map, fall back to the base class text.
 */
package com.ibm.ftt.dataeditor.ui.dialogs.template.internal;

import com.ibm.ftt.dataeditor.model.template.Bylinetype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;

import java.util.HashMap;

public class BylineContentProvider extends LogicalTreeContentProvider<Bylinetype> {
    HashMap<Integer, Symboltype> symbolMap;
    
	public BylineContentProvider(HashMap<Integer, Symboltype> map) {
		super();
		symbolMap = map;
	}
	
	/**
	 * Returns the text between a leading '(' and the first ')', after trimming: "(3)ABC" gives
	 * "3". It returns "" for null, for fewer than two characters, for no leading '(' and for no
	 * ')'. It also returns "" when a second '(' comes before the ')', so "((1)X" gives "".
	 */
	public static String getIndexFor(java.lang.String byVal){
		if (byVal == null || byVal.trim().length() < 2) return "";
		String temp = byVal.trim();
		if (temp.charAt(0) == '('){
			int index = temp.indexOf(')');
			int rtIndex = temp.indexOf('(', 1); //if there is no ')' or a '(' exists before the ')', return empty
			if (index == -1 || ((rtIndex != -1) && (rtIndex < index))) return "";
			return temp.substring(1, index);
		}
		return "";
	}
	
	/**
	 * Mirrors getIndexFor with the same parsing: "(3)ABC" gives "ABC" (trimmed text after the
	 * ')'). When there is no valid leading index, the original argument comes back untrimmed,
	 * including null.
	 */
	public static String getValWithoutIndex(java.lang.String byVal){
		if (byVal == null || byVal.trim().length() < 1) return byVal;
		String temp = byVal.trim();
		if (temp.charAt(0) == '('){
			int index = temp.indexOf(')');
			int rtIndex = temp.indexOf('(', 1); //if there is no ')' or a '(' exists before the ')', return byVal
			if (index == -1 || ((rtIndex != -1) && (rtIndex < index))) return byVal;
			return temp.substring(index+1);
		}
		else return byVal;
	}
	
	@Override
	public String getText(Object obj) {
		if (obj instanceof LogicalTreeLeaf) {
			Bylinetype line = (Bylinetype) ((LogicalTreeLeaf<Bylinetype>) obj).getLeaf();
			Symboltype symbol = symbolMap.get(line.getSym());
			if (symbol != null) {
				String str = symbol.getName();
				// Any dimensioned symbol gets parentheses even when the value has no index, which
				// yields NAME().
				if (symbol.getDim() != null) str += '(' + getIndexFor(line.getByval()) + ')';
				if (line.isSetOper()){
					if (line.getByval() != null) {
					    // The index already shows after the name, so only the remainder is
					    // appended: value "(3)ABC" renders as NAME(3), the operator literal, then
					    // ABC.
					    if (symbol.getDim() != null) str += " " + line.getOper().getLiteral() + " " + getValWithoutIndex(line.getByval());
					    else str += " " + line.getOper().getLiteral() + " " + line.getByval();
					}
					else str += " " + line.getOper().getLiteral();
				}
				return str;
			}
		}
		return super.getText(obj);
	}
}
