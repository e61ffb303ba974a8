package com.ibm.ftt.language.pli.commands;

import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.core.LpexViewAdapter;
import com.ibm.lpex.core.LpexWindow;

import java.util.HashMap;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;

/**
 * Paints a vertical line over the LPEX text window for one view, at the cursor's pixel column
 * either tracked live or captured once. Instances live in the static map until uninstalled by
 * command, view disposal or text window disposal.
 */
public class LeftMarginLine extends LpexViewAdapter implements PaintListener, DisposeListener {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft" + //$NON-NLS-1$
	  ", 5724-T07, Copyright Examplesoft 2007 All rights reserved.  " + //$NON-NLS-1$
	  "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

  // margin line for each view - one line per view
  //
  protected static HashMap<LpexView, LeftMarginLine> _lineMargins = new HashMap<LpexView, LeftMarginLine>();

  // lpex view and window
  //
  protected LpexView _lpexView;
  protected LpexWindow _lpexWindow;


  // original cursor width before the caret change
  //
  protected String _originalCursorWidth;

  // true if the line follows the cursor
  //
  protected boolean _trackCursor;

  // fixed position of the line when it does not follow the cursor
  //
  protected int _fixedPixelPosition;

  // dimensions of the line
  //
  protected int _pixelPosition;
  protected int _height;
  protected int _y;

  // preference for the line itself
  //
  protected static int _lineMarginWidth = 1;
  protected int _lineMarginStyle = 1;
  protected Color _lineMarginColor;

  // RGB for the  line
  //
  protected int _R = 150;
  protected int _G = 150;
  protected int _B = 150;

  public LeftMarginLine(LpexView lpexView) {
    _lpexView = lpexView;
    _lpexView.addLpexViewListener(this);

    // Registering here is what install() relies on to avoid creating a second line for the same
    // view.
    _lineMargins.put(lpexView,this);
  }

  /**
   * Draws the margin line onto the canvas.
   *
   * @param pe PaintEvent containing information about the redrawing
   */
  public void paintControl(PaintEvent pe) {
    if (_lpexWindow != null) {
      // A height or position of zero or less means nothing to draw, such as before the first
      // shown() or when no rows hold an element.
      if (_height > 0 && _pixelPosition > 0) {
        pe.gc.setForeground(_lineMarginColor);
        pe.gc.setLineStyle(_lineMarginStyle);
        pe.gc.setLineWidth(_lineMarginWidth);
        pe.gc.drawLine(_pixelPosition, _y, _pixelPosition, _y + _height);
      }
    }
  }

  /**
   * Install a margin line with given characteristics
   *
   * @param lpexView The lpex view we are working on
   * @param trackCursor true if the margin line follows the cursor
   */
  public static void install(LpexView lpexView, boolean trackCursor) {

    if (lpexView != null) {

      // Reuses an existing instance, so calling install twice never stacks listeners on one view.
      LeftMarginLine vr = _lineMargins.get(lpexView);
      if (vr == null) {
        vr = new LeftMarginLine(lpexView);
      }

      // these may change during usage - update them
      //
      vr._trackCursor = trackCursor;
      // Resetting to -1 makes the next shown() capture a fresh cursor position when the line is
      // not tracking the cursor.
      vr._fixedPixelPosition = -1;
    }
  }

  /**
   * Uninstall the line
   *
   * @param view The lpex view we want to operate on.
   */
  public static void uninstall(LpexView view) {
    LeftMarginLine vr = _lineMargins.get(view);
    if (vr != null) {
      vr.uninstall();
    }
  }

  /**
   * Uninstall the line on this view.
   */
  protected void uninstall() {

    // nothing more to do
    //
    if (_lpexView == null)
      return;

    // un-register with the view
    //
    _lpexView.removeLpexViewListener(this);

    // un-register with the text window so that any future invocations of paintControl() will not be
    // sent to this
    //
    if (_lpexWindow != null) {
      // The window may already be gone when this runs from widgetDisposed(), so listener removal
      // and caret restore happen only while it is alive.
      Control textWindow = _lpexWindow.textWindow();

      if (!textWindow.isDisposed()) {

        // un-register
        //
        textWindow.removePaintListener(this);
        textWindow.removeDisposeListener(this);

        // caret - just put it back to what it was before
        //
        if (_originalCursorWidth != null) {
          // Only restores the width if shown() actually widened it, which happens only when the
          // caret was one pixel wide.
          _lpexView.doCommand("set cursor.width " + _originalCursorWidth);
        }

        // redraw
        textWindow.redraw();
      }

      // disassociate
      _lpexWindow = null;
      // The color exists only once a window was found, which is why disposal is inside this check;
      // skipping it would leak the native color.
      _lineMarginColor.dispose();
    }

    // no more margins
    //
    _lineMargins.remove(_lpexView);

    // disassociate
    _lpexView = null;
  }

  /**
   * On such event we create the margin.
   */
  public void shown(LpexView view) {
    // First time - find the window
    //
    if (_lpexWindow == null) {

      // The window can still be null on early calls, and then the whole body is skipped until a
      // later shown().
      _lpexWindow = _lpexView.window();

      if (_lpexWindow != null) {

        // allocate the color for the line
        //
        _lineMarginColor = new Color(_lpexWindow.getDisplay(), _R, _G, _B);

        // register with the text window so that any future invocations of paintControl() will be
        // sent to this
        //
        _lpexWindow.textWindow().addDisposeListener(this);
        _lpexWindow.textWindow().addPaintListener(this);
      }
    }
    if (_lpexWindow != null) {

      // caret change - widen a one-pixel caret so it stays visible next to the line
      //
      if (_lpexView.queryInt("current.cursor.width") == 1) {
        // Saves the configured setting rather than the current value, so uninstall puts back
        // exactly what was set.
        _originalCursorWidth = _lpexView.query("cursor.width");
        _lpexView.doCommand("set cursor.width 2");
      }


      // -1 marks "not yet captured", so the first call reads the live cursor position even in
      // fixed mode.
      int pixelPosition = _trackCursor || _fixedPixelPosition == -1 ? _lpexView.queryInt("pixelPosition") : _fixedPixelPosition;

      // capture the current position the cursor was at, so that we can refresh it next time round
      //
      if (!_trackCursor && _fixedPixelPosition == -1) {
        _fixedPixelPosition = pixelPosition;
      }

      if (pixelPosition >= 0) {
        // Converts the text column to window pixels: with prefix area 40, expand/hide area 10 and
        // scroll 30, position 100 becomes 120. Negative positions are left as they are and are
        // never drawn.
        pixelPosition += _lpexView.queryInt("prefixAreaWidth") + _lpexView.queryInt("expandHideAreaWidth") - _lpexView.queryInt("scroll");
      }

      int rowHeight = _lpexView.queryInt("rowHeight");
      int rows = _lpexView.queryInt("rows");
      int y = 0;

      // leave out bottom rows that show no element, and a top row without one
      //
      for (int ii = rows; ii > 0 && _lpexView.elementOfRow(ii) == 0; ii--)
        rows--;
      // After trimming, row 1 still empty means the top row is skipped by starting the line one
      // row lower.
      if (rows > 0 && _lpexView.elementOfRow(1) == 0) {
        y += rowHeight;
        rows--;
      }

      // For example 20 rows of 15 pixels with 2 empty at the bottom and 1 at the top gives y 15
      // and height 255.
      int height = rows * rowHeight;

      // if anything has changed with regards to the line, redraw
      //
      if (pixelPosition != _pixelPosition || height != _height || y != _y) {
        Control textWindow = _lpexWindow.textWindow();
        if (_height > 0) {
          // Erases the previous line's strip before painting the new one; the width is the static
          // line width, so a change to it must redraw both.
          textWindow.redraw(_pixelPosition, _y, _lineMarginWidth, _height, false);
        }
        if (height > 0 && pixelPosition > 0) {
          textWindow.redraw(pixelPosition, y, _lineMarginWidth, height, false);
        }
      }

      // update tracker variables
      //
      _pixelPosition = pixelPosition;
      _height = height;
      _y = y;
    }
  }

  /**
   * On such event we get rid of the margin
   */
  public void disposed(LpexView lpexView) {
    uninstall();
  }

  /**
   * On such event we get rid of the margin
   */
  public void widgetDisposed(DisposeEvent csde) {
    uninstall();
  }
}
