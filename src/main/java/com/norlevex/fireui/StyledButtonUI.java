package com.norlevex.fireui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Paints a button's background as a rounded rectangle with the given arc, then its label.
 */
class StyledButtonUI extends BasicButtonUI {

    private final int arc;

    public StyledButtonUI(int arc) {
        this.arc = arc;
    }

    /** Skips the square background fill of an opaque button, so only the rounded one shows. */
    @Override
    public void update(Graphics g, JComponent c) {
        paint(g, c);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(c.getBackground());
        g2.fillRoundRect(0, 0, c.getWidth(), c.getHeight(), arc, arc);
        g2.dispose();
        super.paint(g, c);
    }
}
