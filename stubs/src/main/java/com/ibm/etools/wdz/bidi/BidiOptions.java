// Stand-in for the bidirectional-text conversion options (com.ibm.etools.wdz.bidi.BidiOptions): the source and
// destination code pages, the text layout flags of each side (a flag string such as "ILYNN": type, orientation,
// symmetric swapping, shaping, numerals) and the conversion options, and the conversion table file they came from.
package com.ibm.etools.wdz.bidi;

public class BidiOptions {

	private String sourceCodePage;
	private String destinationCodePage;
	private String sourceOptions;
	private String destinationOptions;
	private String conversionOptions;
	private String bidiConversionTableFile;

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

	public String getSourceOptions() {
		return sourceOptions;
	}

	public void setSourceOptions(String sourceOptions) {
		this.sourceOptions = sourceOptions;
	}

	public String getDestinationOptions() {
		return destinationOptions;
	}

	public void setDestinationOptions(String destinationOptions) {
		this.destinationOptions = destinationOptions;
	}

	public String getConversionOptions() {
		return conversionOptions;
	}

	public void setConversionOptions(String conversionOptions) {
		this.conversionOptions = conversionOptions;
	}

	public String getBidiConversionTableFile() {
		return bidiConversionTableFile;
	}

	public void setBidiConversionTableFile(String bidiConversionTableFile) {
		this.bidiConversionTableFile = bidiConversionTableFile;
	}
}
