package com.ibm.ftt.ui.model;

/**
 * Constants shared by the data set name level lists of the workspace and the project wizards.
 */
public interface IDataSetNameLevelListConstants {
}
