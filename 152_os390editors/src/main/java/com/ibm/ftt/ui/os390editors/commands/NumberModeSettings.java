/*
 * Holds the number-mode flag and the record layout: record length, fixed or variable records, and
 * mod level. From these it derives the start column and length of the sequence and mod-level
 * fields that NumberCommand applies to the view. Setting the record length, the mod level or
 * variable length recomputes those fields at once. The number-mode flag is stored without
 * affecting the layout.
 */
package com.ibm.ftt.ui.os390editors.commands;

public class NumberModeSettings {
    public static final String COPY_RIGHT=
        "  Licensed Materials - Property of IBM, 5724-L44, (C)"+
        " Copyright IBM Corp. 2005 All rights reserved. "+
        " US Government Users Restricted Rights - Use, duplication or disclosure "+
        "restricted by GSA ADP Schedule Contract with IBM Corp.";

    private boolean numberModeOn=false;
    private String modLevel="";
    private boolean variableLength=false;
    private int lrecl=80;

    private int seqStart=73;
    private int seqLength=6;
    private int modStart=79;
    private int modLength=2;


    public NumberModeSettings() {
          
    }
    
      
    public int getLrecl() {
        return lrecl;
    }
    
    public void setLrecl(int lrecl) {
        // A record length of 0 is treated as 80.
        if (lrecl==0)
            this.lrecl = 80;
      else
          this.lrecl = lrecl;
      computeFields();
    }
    
    public String getModLevel() {
        return modLevel;
    }

    /**
     * Normalizes the mod level to "" or exactly two characters. Input is trimmed, only the last
     * two characters are kept, and the result is left-padded with zeros: " 5 " becomes "05", "ABC"
     * becomes "BC", and null becomes "". A value made only of blanks becomes "00".
     */
    public void setModLevel(String modLevel) {
        if (modLevel==null)
            modLevel="";
        if (modLevel.length()>0) {
          modLevel=modLevel.trim();
          if (modLevel.length()>2 ) {
            modLevel=modLevel.substring(modLevel.length()-2);
          }
          while (modLevel.length()<2) {
            modLevel="0".concat(modLevel);
          }
        }
        this.modLevel=modLevel;
        computeFields();
    }


    /**
     * Returns whether Number mode is currently active on the view
     * @return Returns the numberModeOn.
     */
    public boolean isNumberModeOn() {
        return numberModeOn;
    }
    
    
    /**
     * Sets whether Number mode is currently active on the view
     * @param numberModeOn The numberModeOn to set.
     */
    public void setNumberModeOn(boolean numberModeOn) {
        this.numberModeOn = numberModeOn;
    }
    
    
    public boolean isVariableLength() {
        return variableLength;
    }

    public void setVariableLength(boolean variableLength) {
        this.variableLength = variableLength;
        computeFields();
    }

    public int getModStart() {
        return modStart;
    }

    
    public int getModLength() {
        return modLength;
    }

    
    public int getSeqStart() {
        return seqStart;
    }

    
    public int getSeqLength() {
        return seqLength;
    }
    
    /**
     * Every layout computeFields produces has a total of 8: either 8 + 0 or 6 + 2.
     */
    public int getTotalLength() {
    	return seqLength + modLength;
    }
    
    /**
     * Variable records put the fields at the start of each line. Fixed records put them in the
     * last eight columns. For lrecl 80 without a mod level, the sequence is columns 73 to 80. With
     * a mod level, it is columns 73 to 78, and the mod level is columns 79 to 80.
     */
    private void computeFields() {
        if (variableLength) {
            if (modLevel.length() == 0) {
                //var no mlvl
                seqStart = 1; seqLength = 8;
                modStart = 0; modLength = 0;
            } else {
                // var w/ mlvl
                seqStart = 1; seqLength = 6;
                modStart = 7; modLength = 2;
            }
        } else {
            if (modLevel.length() == 0) {
                // non var no mlvl
                seqStart = lrecl-7; seqLength = 8;
                modStart = 0; modLength = 0;
            } else {
                // non var w/ mlvl
                seqStart = lrecl-7; seqLength = 6;
                modStart = lrecl-1; modLength = 2;
            }
        }
    }

}
