package com.ibm.ftt.rse.mvs.client.ui.util;

/**
 * Orders the members of a list by their names.
 */
public class DataSetMemberComparator extends DataSetComparator {
}
