/*
 * Models a COBOL symbol for content assist, adding a level number to the name, offset, parent,
 * type code and include kept by LanguageIdentifier. getSection and getParentDataItem both climb
 * the parent chain and cast each parent to CobolIdentifier, so every parent in the chain must be
 * one.
 */
package com.ibm.ftt.common.language.cobol.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.LanguageIdentifier;
import com.ibm.ftt.common.language.manager.contentassist.LanguageInclude;

public class CobolIdentifier extends LanguageIdentifier {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Corp.";
	
	/**
	 * Type codes passed as the constructor's type argument and compared with getType() in the
	 * lookups below.
	 */
	public static final int FD_ENTRY = 1;
	public static final int SD_ENTRY = 2;
	
	public static final int FILE_RECORD = 3;
	public static final int DATA_DESCRIPTION = 4;
	public static final int CONDITION_NAME = 5;
	
	
	public static final int SECTION_NAME = 10;
	public static final int PARAGRAPH_NAME = 11;
	public static final int USER_DEFINED_TYPE = 12;
	
	/**
	 * Stays 0 with the first constructor; since 0 is below LEVEL01, a level-88 lookup that reaches
	 * such an entry returns null.
	 */
	private int level = 0;
	
	public CobolIdentifier(String name, int symbol_location_offset, LanguageIdentifier parent, int type, LanguageInclude include){
		super(name, symbol_location_offset, parent, type, include);
	}

	public CobolIdentifier(int level, String name, int symbol_location_offset, LanguageIdentifier parent, int type, LanguageInclude include){
		super(name, symbol_location_offset, parent, type, include);
		this.level = level;
	}
	
	public int getLevel(){
		return this.level;
	}
	
	public CobolIdentifier getSection(){
		if(getType() == SECTION_NAME)
			return this;
		else if(getType() == PARAGRAPH_NAME){
			// A paragraph recurses into its parent, so a run of nested paragraphs is climbed until
			// a section is found.
			if(getParent()==null)
				return null;
			else
				return ((CobolIdentifier)getParent()).getSection();
		}
		else
			return null;
	}
	
	/**
	 * Walks up the parent chain to find the item that an entry of the
	 * given level number belongs to.
	 */
	public CobolIdentifier getParentDataItem(int level){
		// Sections, paragraphs and any other non-data type end the search at once.
		if(getType() != DATA_DESCRIPTION && getType() != FILE_RECORD && getType()!=CONDITION_NAME && 
				getType() != FD_ENTRY && getType()!=SD_ENTRY && getType()!=USER_DEFINED_TYPE)
			return null;
		
		switch (level){
		case CobolLanguageConstant.LEVEL01:
		case CobolLanguageConstant.LEVEL77:
			if(getType()==FD_ENTRY || getType() ==SD_ENTRY)
				return this;
			else
				break;
		case CobolLanguageConstant.LEVEL66:
			if(this.level == CobolLanguageConstant.LEVEL01)
				return this;
			else
				break;
		case CobolLanguageConstant.LEVEL88:
			// A condition name attaches to the nearest entry with a level from 01 to 77 and skips
			// other 88 entries. For example, the chain 88, 88, 05 returns the 05.
			if(this.level >= CobolLanguageConstant.LEVEL01 && this.level <= CobolLanguageConstant.LEVEL77)
				return this;
			else if(this.level == CobolLanguageConstant.LEVEL88)
				break;
			else
				return null;
		default:
			// Any other level attaches to the nearest entry with a smaller number. For level 10, a
			// 05 is returned while a 10 or 15 is passed over, and an FD entry at level 0 also
			// matches.
			if (this.level < level)
				return this;
			else
				break;
		}
		
		return getParent()==null?null:((CobolIdentifier)getParent()).getParentDataItem(level);
		
	}
}
