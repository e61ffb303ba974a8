/*
 * Holds the localized texts for exporting a job to a partitioned dataset member or a sequential
 * dataset: titles, labels, tooltips, warnings and errors. When the class loads, the static block
 * has NLS fill each public static String field from the bundle entry of the same name.
 */
package com.ibm.ftt.jes.util;

import org.eclipse.osgi.util.NLS;

public class JESUtilResources extends NLS {
	/**
	 * Base name of the properties bundle that NLS reads; it must match that bundle's package path
	 * and file name.
	 */
	private static final String	BUNDLE_NAME = "com.ibm.ftt.jes.util.JESUtilResources"; //$NON-NLS-1$

	/**
	 * Field names serve as bundle keys, so renaming a field means renaming its key in the
	 * properties file too.
	 */
	public static String	export_job_to_pds_dataset_dialog_title;
	public static String	export_job_to_pds_dataset_dialog_message;
	public static String	export_job_to_pds_dataset_dialog_member_label;
	public static String	export_job_to_pds_dataset_dialog_member_label_tooltip;
	public static String	export_job_to_pds_dataset_dialog_select_warning_message;
	public static String	export_job_to_pds_dataset_dialog_job_message;
	public static String	export_job_to_pds_dataset_dialog_error_member_locked;

	public static String	export_job_to_seq_dataset_dialog_title;
	public static String	export_job_to_seq_dataset_dialog_message;
	public static String	export_job_to_seq_dataset_dialog_new_seq_label;
	public static String	export_job_to_seq_dataset_dialog_new_seq_label_tooltip;
	public static String	export_job_to_seq_dataset_dialog_select_warning_message;
	public static String	export_job_to_seq_dataset_dialog_job_message;
	public static String	export_job_to_seq_dataset_dialog_confirm_export_message;
	public static String	export_job_to_seq_dataset_dialog_missing_hlq_error_message;
	public static String	export_job_to_seq_dataset_dialog_allocate_label_message;
	public static String	export_job_to_seq_dataset_dialog_allocate_label_tooltip_message;
	public static String	export_job_to_seq_dataset_dialog_error_dataset_locked;

	/**
	 * Texts shared by both export dialogs, such as the error title and the record format and
	 * truncation messages.
	 */
	public static String	export_job_to_dataset_dialog_error_title;
	public static String	export_job_to_dataset_dialog_error_unable_create_member;
	public static String	export_job_to_dataset_dialog_error_unable_create_seq;
	public static String	export_job_to_dataset_dialog_error_record_format;
	public static String	export_job_to_dataset_dialog_error_readonly_folder;
	public static String	export_job_to_dataset_dialog_truncation_warning_message;
	public static String	export_job_to_dataset_dialog_not_supported_error_message;

	static {
		// initialize resource bundle
		NLS.initializeMessages (BUNDLE_NAME, JESUtilResources.class);
	}
}
