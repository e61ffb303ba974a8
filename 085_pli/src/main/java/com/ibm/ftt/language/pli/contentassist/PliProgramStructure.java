package com.ibm.ftt.language.pli.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.LanguageIdentifier;
import com.ibm.ftt.common.language.manager.contentassist.LanguageScopeStructure;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.language.manager.contentassist.Position;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * This class is used to store the information of a PROGRAM_LEVEL structure.
 * 
 * @see com.ibm.ftt.common.language.manager.contentassist.LanguageScopeStructure
 */
class PliProgramStructure extends LanguageScopeStructure{

    public final static String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor" +
                                            " 2001, 2003 All rights reserved. " +
                  " US Government Users Restricted Rights" +
                  " - Use, duplication or disclosure restricted" +
                  " by GSA ADP Schedule Contract with Sample Vendor.";
    
    private List structureLabels; //List to store the structure labels. PliStructureLabel
    private List userDefinedWords; //List to store the user defined identifiers. Identifier
    private List userDefinedLabels; //List to store the user defined labels. Identifier
    private PliProgramStructure globalStructure;
    private PliProgramStructure parentStructure;
    private int    blockCount;

    /**
     * Constructor
     * 
     * @param start the starting line of the program ...
     */
    public PliProgramStructure(int start, PliProgramStructure parent){
        super(start,parent);
        parentStructure = parent;    
    }

/**
     * Add a structure label.
     * 
     * @param structure the basic structure label ...
     */
    public void addStructureLabel(PliStructureLabel structure){
        if (structureLabels == null)
            structureLabels = new LinkedList();
        structureLabels.add(structure);
    }

    /**
     * Add a user defined identifier.
     * 
     * @param identifier the identifier ...
     */
    public void addUserDefinedWord(LanguageIdentifier identifier){
        if (userDefinedWords == null)
            userDefinedWords = new LinkedList();
        userDefinedWords.add(identifier);
    }
    
    /**
     * Add a user defined label.
     * 
     * @param label the identifier ...
     */
    public void addUserDefinedLabel(LanguageIdentifier label){
        if (userDefinedLabels == null)
            userDefinedLabels = new LinkedList();
        userDefinedLabels.add(label);
    }

    /**
     * Find the last saved descriptive information before the given line
     *
     * @param parser the language parser
     * @param line the line
     * @return the line number of last saved descriptive information before the given line
     */
    public int removeInformationAfterElement(PliLanguageParser parser, int line){
        int targetline = 0;
        
        // Structures that start after the given line are dropped before the labels and identifiers
        // of this scope are trimmed.
        removeStructuresAfterThis(line);
        
        // The location is at the first code column of the line, so the token index looked up is
        // that of the first token on the line.
        Position location = new Position(line, parser.getStartColumnOfCodeArea());        
        
        //Searching the Structure Labels: the latest one before the token
        int tokenIndex = parser.getTokenIndex(location);
        PliStructureLabel division = null;
        if (structureLabels != null) {
            for (Object label : structureLabels) {
                if (tokenIndex > ((PliStructureLabel)label).getLine()+1)
                    division = (PliStructureLabel)label;
            }
        }
        // With no division found before the token, all structure labels are discarded; the list is
        // set to null rather than left empty, matching the lazy creation in the add methods.
        if(division == null){
            structureLabels = null;     
        }else if(division.getLine() ==  line){
            // A division starting on the line itself is dropped with everything after it, and the
            // returned line becomes that division's line.
            structureLabels = new LinkedList(structureLabels.subList(0, structureLabels.indexOf(division)));
            if(structureLabels.size() == 0)
                structureLabels = null;
            targetline = division.getLine();
        }else{
            // A division that starts before the line is kept, together with the labels before it.
            structureLabels = new LinkedList(structureLabels.subList(0, structureLabels.indexOf(division)+1));
        }
        
        // With no user defined words there is nothing more to trim, so the original line is
        // returned unchanged.
        if(userDefinedWords == null)
            return line;
           
        PliIdentifier identifier = null;
    
        // searching the user defined word
        ListIterator tempIt = userDefinedWords.listIterator();
        // The words are in line order. The loop stops at the first word on the line or at the
        // first word past it, so identifier ends up as the last word at or before the line.
        while (tempIt.hasNext()) {
            PliIdentifier current = (PliIdentifier)tempIt.next();
    
            if (current.getLine() == line) {
                identifier = current;
                targetline = line;
                break;
            } else if (current.getLine() > line) {
                // the last one is the one we need
                break;
            }
            identifier = current;
        }
        
        if(identifier != null){
            // When targetline is 0 or equals the word's line, the word itself is removed. This
            // happens for a word on the line itself, or when no division set a later line.
            // Otherwise the word is kept.
            if(targetline <= identifier.getLine()){
                targetline = identifier.getLine();
                userDefinedWords = new LinkedList(userDefinedWords.subList(0, userDefinedWords.indexOf(identifier)));
            }else{
                userDefinedWords = new LinkedList(userDefinedWords.subList(0, userDefinedWords.indexOf(identifier)+1));
            }
            
            if(userDefinedWords.size() > 0){
                PliIdentifier lastIdentifier = (PliIdentifier)userDefinedWords.get(userDefinedWords.size()-1);
        
                // If the remaining list still ends inside a level numbered declaration, the trim
                // goes back to the last level 1 entry, because a structure must be re-parsed from
                // its level 1 root. The returned line is one before that root: a root on line 40
                // gives 39.
                if(lastIdentifier.getLevel() >= 1){
                    tempIt  = userDefinedWords.listIterator();
                    PliIdentifier level1ident = null;
                    while(tempIt.hasNext()){
                        lastIdentifier = (PliIdentifier)tempIt.next();
                        if(lastIdentifier.getLevel() == 1)
                            level1ident = lastIdentifier;
                    }
                    if(level1ident != null){
                        userDefinedWords = new LinkedList(userDefinedWords.subList(0,userDefinedWords.indexOf(level1ident)));
                        targetline = level1ident.getLine() - 1;
                    }                                                    
                }
            }
            
            // An emptied list becomes null, so getLastIdentifier and the name getters see "no
            // words" rather than an empty list.
            if (userDefinedWords.size() == 0)
                userDefinedWords = null;
        }
        
        // A zero target means nothing moved the restart point, so parsing resumes at the given
        // line.
        if(targetline == 0)
            return line;
        return targetline;
    }

    /**
     * Get the last identifier.  If there is no identifier, then null is returns.
     *
     * @return the lastIdentifier 
     */    
    public PliIdentifier getLastIdentifier(){
        // The list is either null or non-empty, because every trim sets an emptied list to null,
        // so get on the last index cannot fail here.
        if(userDefinedWords == null)
            return null;
        return (PliIdentifier)userDefinedWords.get(userDefinedWords.size()-1);
    }

    /**
     * Get the List of user defined words
     *
     * @return the List to the user defined creator.
     */
    public List getUserDefinedWords(){
        return userDefinedWords;
    }
    
    /**
     * Get the List of user defined label
     *
     * @return the List to the user defined label creator.
     */
    public List getUserDefinedLabels(){
        return userDefinedLabels;
    }
    
    /**
     * get procedure names 
     * 
     * @return get procedure names
     */
    public List getProcedureNames(){
        // Labels whose type code is 4 are returned. The result is null, not an empty list, when
        // there are no labels at all, but may be empty when none match.
        List procedures = getUserDefinedLabels();
        if (procedures == null || procedures.isEmpty())
            return null;
        List procedureAlters = new LinkedList();
        Iterator iter = procedures.iterator();
        while(iter.hasNext()){
            PliIdentifier procedure = (PliIdentifier)iter.next();
            if (procedure.getType() == 4)
                procedureAlters.add(procedure);
        }
        return procedureAlters;
    }

    /**
     * get data item names
     * 
     * @return get data item names
     */
    public List getDataItemNames(){
        // Type codes 1 and 2 are both returned here. getRecordNames returns only type 1.
        List dataFileds = getUserDefinedWords();
        if (dataFileds == null || dataFileds.isEmpty())
            return null;
        List dataFiledAlters = new LinkedList();
        Iterator iter = dataFileds.iterator();
        while(iter.hasNext()){
            PliIdentifier dataField = (PliIdentifier)iter.next();
            if (dataField.getType() == 2 || dataField.getType() == 1)
                dataFiledAlters.add(dataField);
        }
        return dataFiledAlters;
    }
    
    /**
     * get block names 
     * 
     * @return get block names
     */
    public List getBlockNames(){
        List blocks = getUserDefinedLabels();
        if (blocks == null || blocks.isEmpty())
            return null;
        List blockAlters = new LinkedList();
        Iterator iter = blocks.iterator();
        while(iter.hasNext()){
            PliIdentifier block = (PliIdentifier)iter.next();
            if (block.getType() == 5)
                blockAlters.add(block);
        }
        return blockAlters;
    }
    
    /**
     * get statement names 
     * 
     * @return get statement names
     */
    public List getStatementNames(){
        List statements = getUserDefinedLabels();
        if (statements == null || statements.isEmpty())
            return null;
        List statementAlters = new LinkedList();
        Iterator iter = statements.iterator();
        while(iter.hasNext()){
            PliIdentifier block = (PliIdentifier)iter.next();
            if (block.getType() == 6)
                statementAlters.add(block);
        }
        return statementAlters;
    }
    
    /**
     * get record names
     * 
     * @return get record names
     */
    public List getRecordNames(){
        List recordFileds = getUserDefinedWords();
        if (recordFileds == null || recordFileds.isEmpty())
            return null;
        List recordFiledAlters = new LinkedList();
        Iterator iter = recordFileds.iterator();
        while(iter.hasNext()){
            PliIdentifier recordField = (PliIdentifier)iter.next();
            if (recordField.getType() == 1)
                recordFiledAlters.add(recordField);
        }
        return recordFiledAlters;
    }
    
    /**
     * get condition names 
     * 
     * @return get condition names
     */
    public List getConditionNames(){
        List conditionFileds = getUserDefinedWords();
        if (conditionFileds == null || conditionFileds.isEmpty())
            return null;
        List conditionFiledAlters = new LinkedList();
        Iterator iter = conditionFileds.iterator();
        while(iter.hasNext()){
            PliIdentifier conditionField = (PliIdentifier)iter.next();
            if (conditionField.getType() == 3)
                conditionFiledAlters.add(conditionField);
        }
        return conditionFiledAlters;
    }

/**
     * Get the last structure label
     *
     * @return the last structure label in the structureLabels.
     */
    public PliStructureLabel getLastStructureLabel(){
        // This fails when structureLabels is null, which happens before any label is added or
        // after a trim removes them all.
        return (PliStructureLabel)structureLabels.get(structureLabels.size()-1);
    }

    /**
     * Print the information of the current object, this function is calling for test purpose only.
     * @param prefix the prefix string.
     */
    @Override
    public void print(String prefix){
        SyntaxDebugUtility.println (prefix + "Pli Program Structure");
        ListIterator tempIt;
        prefix += "  ";

        if (structureLabels != null){
            tempIt = structureLabels.listIterator();
            while(tempIt.hasNext())
                SyntaxDebugUtility.println (prefix + "Structure: " + tempIt.next());
        }else
            SyntaxDebugUtility.println (prefix + "Structure: null");

        if (userDefinedWords != null){
            tempIt = userDefinedWords.listIterator();
            while(tempIt.hasNext())
                SyntaxDebugUtility.println (prefix + "userDefinedWords: " + tempIt.next());
        }else
            SyntaxDebugUtility.println (prefix + "UserDefinedWords: null");
        
        if (userDefinedLabels != null){
            tempIt = userDefinedLabels.listIterator();
            while(tempIt.hasNext())
                SyntaxDebugUtility.println (prefix + "userDefinedLabels: " + tempIt.next());
        }else
            SyntaxDebugUtility.println (prefix + "UserDefinedLabels: null");
        
        super.print(prefix);
    }
    
    
    
    public PliProgramStructure getParentStructure(){
        return parentStructure;
    }
    
    public PliProgramStructure getGlobalStructure(){
        return globalStructure;
    }
    
    public void setGlobalStructure(PliProgramStructure globalStructure){
        this.globalStructure = globalStructure;
    }
    
    public int getBlockCount(){
        return this.blockCount;
    }
    
    public void setBlockCount(int blockCount){
        this.blockCount = blockCount;
    }

    /**
     * The result is non-null only when the first label lies before the token and no later label
     * does. A token at or before the first label's line plus one gives null. Example: labels at 3
     * and 10 with token 7 return the label at 3; with token 20 they return null.
     */
    public PliStructureLabel searchDivision(int tokenIndex) {
        PliStructureLabel result = null;
        if (structureLabels != null) {
            ListIterator iter = structureLabels.listIterator();
            boolean firstTime = true;
            while (iter.hasNext()) {
                PliStructureLabel division = (PliStructureLabel)iter.next();
                if (firstTime) {
                    firstTime = false;
                    // The comparison mixes a token index with a line number plus one, so it only
                    // holds where those two are on the same scale.
                    if (tokenIndex <= division.getLine()+1)
                        result = null;
                    else
                        result = division;
                } else {
                    // a later division before the token discards the first one
                    if (tokenIndex > division.getLine()+1 && result != null)
                        result = null;
                }
            }
        }

        return result;
    }
}
