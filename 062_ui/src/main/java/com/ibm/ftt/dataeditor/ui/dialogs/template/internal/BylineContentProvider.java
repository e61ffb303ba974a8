/*
 * Builds display labels for byline tree leaves. Each label looks up the line's symbol number in
 * the supplied map and combines the symbol name, an optional parenthesized index taken from the
 * by-value, and the operator and value. The two static helpers split a by-value such as "(3)ABC"
 * into its index "3" and its remainder "ABC". Leaves whose symbol is missing from the map, and
 * elements that are not leaves, fall back to the superclass text.
 */
package com.ibm.ftt.dataeditor.ui.dialogs.template.internal;

import com.ibm.ftt.dataeditor.model.template.Bylinetype;
import com.ibm.ftt.dataeditor.model.template.Symboltype;

import java.util.HashMap;

public class BylineContentProvider extends LogicalTreeContentProvider<Bylinetype>
{
	HashMap<Integer,Symboltype> symbolMap;
	
	public BylineContentProvider(HashMap<Integer, Symboltype> map) 
	{
		this.symbolMap = map;
	}

	/**
	 * Returns the text between a leading "(" and the first ")" of the trimmed value, so " (12)X"
	 * gives "12". It returns "" for null, for values shorter than two characters, when there is no
	 * closing ")", or when a second "(" comes before the ")".
	 */
	public static String getIndexFor(String byVal)
	{
		if ((byVal != null)&&(byVal.trim().length()>=2))
		{
			String temp = byVal.trim();
			if (temp.charAt(0) == '(')
			{
				int endIndex = temp.indexOf(')');
				int noIndex = temp.indexOf('(', 1);
				if ((endIndex != -1)&&((noIndex == -1)||(noIndex>endIndex)))
				{
					return temp.substring(1,endIndex);
				}
			}
		}
		return "";
	}
	
	/**
	 * Returns whatever follows the leading index, so "(12)X" gives "X". Without a valid index it
	 * returns the input unchanged and untrimmed, and null stays null.
	 */
	public static String getValWithoutIndex(String byVal)
	{
		// trim and strip the leading index value, if there is one
		if ((byVal != null)&&(byVal.trim().length()>=1))
		{
			String temp = byVal.trim();
			if (temp.charAt(0) == '(')
			{
				int endIndex = temp.indexOf(')');
				int noIndex = temp.indexOf('(', 1);
				if ((endIndex != -1)&&((noIndex == -1)||(noIndex>endIndex)))
				{
					return temp.substring(endIndex+1);
				}
			}

			return byVal;
		}
		
		return byVal;
	}
	
	public String getText(Object element) 
	{
		if (element instanceof LogicalTreeLeaf)
		{
			Bylinetype line = (Bylinetype)((LogicalTreeLeaf)element).getLeaf();
			Symboltype symbol = symbolMap.get(line.getSym());
			if (symbol != null)
			{
				String text = symbol.getName();
				
				if (symbol.getDim() != null)
				{
					// A dimensioned symbol always shows parentheses, even when getIndexFor returns
					// "", which gives "NAME()".
					text += "("+getIndexFor(line.getByval())+")";
				}
				
				if (line.isSetOper())
				{
					if (line.getByval()!=null)
					{
						if (symbol.getDim() != null)
						{
							// For dimensioned symbols the index already appears after the name, so
							// it is stripped from the value shown after the operator.
							text += " "+line.getOper().getLiteral()+" "+getValWithoutIndex(line.getByval());
						}
						else
						{
							text += " "+line.getOper().getLiteral()+" "+line.getByval();
						}
					}
					else
					{
						text += " "+line.getOper().getLiteral();
					}
				}
				return text;
			}
		}
		
		return super.getText(element);
	}	
}
