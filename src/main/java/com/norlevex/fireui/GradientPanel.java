package com.norlevex.fireui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

class GradientPanel extends JPanel {
    private final Color leftColor = new Color(10, 20, 69);
    private final Color rightColor = new Color(52, 59, 109);

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g); // keep any default background behavior
        Graphics2D g2 = (Graphics2D) g;

        int w = getWidth();

        // calculate the actual bottom of the content
        int gradientHeight = 0;
        // The gradient reaches only to the lowest visible child plus 20 px, capped at panel
        // height. With no visible children it is 20 px tall.
        for (Component child : getComponents()) {
            if (child.isVisible()) {
                int bottom = child.getY() + child.getHeight();
                gradientHeight = Math.max(gradientHeight, bottom);
            }
        }

        // add a bit of padding and make sure we don't exceed panel height
        gradientHeight = Math.min(getHeight(), gradientHeight + 20);

        // Both points lie at y = 0, so the colour changes only from the left edge to the right
        // edge.
        GradientPaint gp = new GradientPaint(0, 0, leftColor, w, 0, rightColor);
        g2.setPaint(gp);
        g2.fillRect(0, 0, w, gradientHeight);
    }
}
