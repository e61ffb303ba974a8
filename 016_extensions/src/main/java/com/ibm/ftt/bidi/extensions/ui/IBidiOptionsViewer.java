package com.ibm.ftt.bidi.extensions.ui;

import com.ibm.ftt.bidi.extensions.IBidiOptions;

/**
 * A GUI component which displays the list of Bidi settings.
 */

public interface IBidiOptionsViewer {
    /**
     * Set the viewer to be editable
     * @param editable whether the viewer is editable
     */
    public void setEditable(boolean editable);
    
    /**
     * Set the layout data for the viewer control
     * @param layoutData the layout data of the viewer
     */
    public void setLayoutData(Object layoutData);
    
    /**
     * Get the Bidi settings of the viewer
     * @return Bidi settings in the viewer
     */
    public IBidiOptions getBidiOptions();
    
    /**
     * Set the Bidi settings to the viewer
     * @param settings Bidi settings to be set to the viewer
     */
    public void setBidiOptions(IBidiOptions settings);
}
