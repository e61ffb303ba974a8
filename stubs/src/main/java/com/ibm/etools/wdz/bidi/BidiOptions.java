// Stand-in for the bidirectional-text conversion options (com.ibm.etools.wdz.bidi.BidiOptions): the source and
// destination code pages, the text layout flags of each side (a flag string such as "ILYNN": type, orientation,
// symmetric swapping, numerals, text shaping, in IBidiOptions' flag order) and the conversion options, the flag and option
// sets of the converter, and the conversion table file they came from.
package com.ibm.etools.wdz.bidi;

import com.ibm.ftt.bidi.extensions.IBidiOptions;

public class BidiOptions implements IBidiOptions {

	private String sourceCodePage;
	private String destinationCodePage;
	private String[] sourceOptions;
	private String[] destinationOptions;
	private String[] conversionOptions;
	private String bidiConversionTableFile;
	private Object srcFlagSet, destFlagSet, arabicOptionSet;
	private boolean roundTrip, wordBreak;

	public String getSourceCodePage() {
		return sourceCodePage;
	}

	public void setSourceCodePage(String sourceCodePage) {
		this.sourceCodePage = sourceCodePage;
	}

	public String getDestinationCodePage() {
		return destinationCodePage;
	}

	public void setDestinationCodePage(String destinationCodePage) {
		this.destinationCodePage = destinationCodePage;
	}

	public String[] getSourceOptions() {
		return sourceOptions;
	}

	public void setSourceOptions(String[] sourceOptions) {
		this.sourceOptions = sourceOptions;
	}

	public String[] getDestinationOptions() {
		return destinationOptions;
	}

	public void setDestinationOptions(String[] destinationOptions) {
		this.destinationOptions = destinationOptions;
	}

	public String[] getConversionOptions() {
		return conversionOptions;
	}

	public void setConversionOptions(String[] conversionOptions) {
		this.conversionOptions = conversionOptions;
	}

	public String getBidiConversionTableFile() {
		return bidiConversionTableFile;
	}

	public void setBidiConversionTableFile(String bidiConversionTableFile) {
		this.bidiConversionTableFile = bidiConversionTableFile;
	}

	public Object getSrcFlagSet() {
		return srcFlagSet;
	}

	public void setSrcFlagSet(Object srcFlagSet) {
		this.srcFlagSet = srcFlagSet;
	}

	public Object getDestFlagSet() {
		return destFlagSet;
	}

	public void setDestFlagSet(Object destFlagSet) {
		this.destFlagSet = destFlagSet;
	}

	public Object getArabicOptionSet() {
		return arabicOptionSet;
	}

	public void setArabicOptionSet(Object arabicOptionSet) {
		this.arabicOptionSet = arabicOptionSet;
	}

	public boolean isRoundTrip() {
		return roundTrip;
	}

	public void setRoundTrip(boolean roundTrip) {
		this.roundTrip = roundTrip;
	}

	public boolean isWordBreak() {
		return wordBreak;
	}

	public void setWordBreak(boolean wordBreak) {
		this.wordBreak = wordBreak;
	}
}
