/*
 * Draws a vertical gray line over an LPEX view's text window, with one instance per view held in a
 * static map. install creates or reuses that instance; each shown call then attaches listeners on
 * first use, computes the line's x, top and height, and repaints the strips that changed.
 * paintControl draws from that cached geometry, and uninstall, called directly or on view or
 * widget disposal, detaches everything.
 */
package com.ibm.ftt.language.pli.commands;

import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.core.LpexViewAdapter;
import com.ibm.lpex.core.LpexWindow;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;

/**
 * LpexViewListener that adds a left margin line
 */
public class LeftMarginLine extends LpexViewAdapter implements PaintListener,
DisposeListener {
	
	public static final String COPY_RIGHT = 
		"  " + //$NON-NLS-1$
		"Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007 "+ //$NON-NLS-1$
		"All rights reserved.  "+ //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure "+ //$NON-NLS-1$
		"restricted by GSA ADP Schedule Contract with Example Corp." ; //$NON-NLS-1$
	
	/**
	 * The constructor adds each view's entry and instance uninstall removes it, so install reuses
	 * an existing listener rather than adding a second one.
	 */
	protected static HashMap<LpexView, LeftMarginLine> _lineMargins = new HashMap<LpexView, LeftMarginLine>();
	
	protected LpexView _lpexView;
	protected LpexWindow _lpexWindow;
	protected String _originalCursorWidth;
	protected boolean _trackCursor;
	/**
	 * The value -1 means no fixed position has been captured yet; install resets it so the next
	 * shown call picks up a fresh value.
	 */
	protected int _fixedPixelPosition;
	protected int _pixelPosition;
	protected int _height;
	protected int _y;
	protected static int _lineMarginWidth = 1;
	protected int _lineMarginStyle = SWT.LINE_SOLID;
	protected Color _lineMarginColor;
	protected int _R = 150;//Red value in RGB
	protected int _G = 150;//Green value in RGB
	protected int _B = 150;//Blue value in RGB

	
	
	public LeftMarginLine(LpexView lpexView) {
		super();
		_lpexView = lpexView;			
		_lpexView.addLpexViewListener(this);
		_lineMargins.put(lpexView, this);
	}	
	
	
	/**
	 * @see org.eclipse.swt.events.PaintListener#paintControl(PaintEvent)
	 */
	public void paintControl(PaintEvent pe) {
		if (_lpexWindow != null && _height > 0 && _pixelPosition > 0) {
			pe.gc.setForeground(_lineMarginColor);
			pe.gc.setLineStyle(_lineMarginStyle);
			pe.gc.setLineWidth(_lineMarginWidth);
			pe.gc.drawLine(_pixelPosition, _y, _pixelPosition, _y + _height);
		}
	}
	
    /**
     * Install the left margin line. Just creates and adds the listener.
     */
    public static void install(LpexView lpexView, boolean trackCursor) {
        if (lpexView != null) {
        	LeftMarginLine margin = _lineMargins.get(lpexView);
            if (margin == null) {
            	margin = new LeftMarginLine(lpexView);
            }
            margin._trackCursor = trackCursor;
            margin._fixedPixelPosition = -1;
        }       
    }
    
    /**
     * Uninstall the left margin. Just removes listener.
     */
    public static void uninstall(LpexView lpexView) {
    	LeftMarginLine margin = _lineMargins.get(lpexView);
        if (margin != null) 
        	margin.uninstall();
    }
		
    /**
     * Removes all the listeners so it will not show up anymore. Also 
     * dissociates from view.
     */
    protected void uninstall() {
        if (_lpexView != null) {        	
        	_lpexView.removeLpexViewListener(this);
            if (_lpexWindow != null) {
        		Control textWindow = _lpexWindow.textWindow();
        		if (!textWindow.isDisposed()) {
        			textWindow.removePaintListener(this);
        			textWindow.removeDisposeListener(this);
        			if (_originalCursorWidth != null) {
        			    _lpexView.doCommand("set cursor.width " + _originalCursorWidth);
        			}
        			textWindow.redraw();
        		}
                _lpexWindow = null;    
                _lineMarginColor.dispose();
            }
            // The map removal needs _lpexView before it is nulled, and the null view then makes a
            // second call, such as both dispose callbacks firing, do nothing.
            _lineMargins.remove(_lpexView);
            _lpexView = null;
        }
    }
	
	/**
	 * @see com.ibm.lpex.core.LpexViewListener#shown(LpexView)
	 */
	public void shown(LpexView lpexView) {
		if (_lpexWindow == null) {
			_lpexWindow = _lpexView.window();
			if (_lpexWindow != null) {
				_lineMarginColor = new Color(_lpexWindow.getDisplay(), _R, _G, _B);
				_lpexWindow.textWindow().addDisposeListener(this);
				_lpexWindow.textWindow().addPaintListener(this);
			}
		}
		if (_lpexWindow != null) {
			// A one-pixel cursor is widened to 2, and the earlier setting is saved so uninstall
			// can restore it.
			if (_lpexView.queryInt("current.cursor.width") == 1) { //$NON-NLS-1$
				_originalCursorWidth = _lpexView.query("cursor.width"); //$NON-NLS-1$
	    		_lpexView.doCommand("set cursor.width 2"); //$NON-NLS-1$
	    	}
			// Tracking mode reads the cursor's pixelPosition on every call; fixed mode reads it
			// once, stores the raw value, and reuses it on later calls.
			int pixelPosition = (_trackCursor || _fixedPixelPosition == -1) ? _lpexView.queryInt("pixelPosition") : _fixedPixelPosition;
			if (!_trackCursor && _fixedPixelPosition == -1)
			    _fixedPixelPosition = pixelPosition;
			// Converts to a window x, for example pixelPosition 80, prefix area 40, expand/hide
			// area 10 and scroll 20 give 110; a negative value is left as is.
			if (pixelPosition >= 0)
				pixelPosition += _lpexView.queryInt("prefixAreaWidth") + _lpexView.queryInt("expandHideAreaWidth") - _lpexView.queryInt("scroll");	
			int rowHeight = _lpexView.queryInt("rowHeight");	
			int rows = _lpexView.queryInt("rows");	
			int y = 0;
			// Drops trailing rows whose elementOfRow is 0, so with 30 rows where rows 28 to 30 are
			// 0, rows becomes 27.
			for (int i = rows; i > 0; i--) {
				if (_lpexView.elementOfRow(i) == 0)
					rows--;
				else
					break;
			}
			// An empty first row moves the top down one row height and shortens the line by one
			// row.
			if (rows > 0 && _lpexView.elementOfRow(1) == 0) {
				y += rowHeight;
				rows--;	
			}
			int height = rows * rowHeight;	
			// Only when something changed, the old strip is repainted to erase the previous line
			// and the new strip to draw the line, each one line width wide.
			if (pixelPosition != _pixelPosition || height != _height || y != _y) {
                Control textWindow = _lpexWindow.textWindow();
                if (_height > 0)
				    textWindow.redraw(_pixelPosition, _y, _lineMarginWidth, _height, false);
                if (height > 0 && pixelPosition > 0)
				    textWindow.redraw(pixelPosition, y, _lineMarginWidth, height, false);
			}
			_pixelPosition = pixelPosition;
			_height = height;
			_y = y;
		}
	}

	public void disposed(LpexView lpexView) {
		uninstall();
	}

	public void widgetDisposed(DisposeEvent de) {
		uninstall();
	}
}
