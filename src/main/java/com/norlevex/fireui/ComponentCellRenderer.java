package com.norlevex.fireui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Shows JComponent values as they are and any other value as label text, with null shown as an
 * empty label. A new wrapper panel is built on every call.
 */
class ComponentCellRenderer implements TableCellRenderer {
    @Override
    public Component getTableCellRendererComponent(
            final JTable table,
            final Object value,
            final boolean isSelected,
            final boolean hasFocus,
            final int row,
            final int column) {

        // Create the appropriate component for the cell contents
        JComponent componentToRender;
        if (value instanceof JComponent) {
            // Adding this component to a new wrapper below detaches it from whatever parent it
            // had.
            componentToRender = (JComponent) value;
            componentToRender.setOpaque(false); // Ensure it blends in with our table
        } else {
            // Default to a basic JLabel if the value isn't a component
            final String text = (value == null) ? "" : value.toString();
            componentToRender = new JLabel(text);
            // Plain-text cells take the table's font so they match the rest of the table.
            componentToRender.setFont(table.getFont());
        }

        // Wrap the content component in a panel to force alignment and padding
        final JPanel wrapperPanel = new JPanel(new BorderLayout());

        // Add the component to the TOP (NORTH) of the wrapper panel,
        // so it stays at the top if the row height is larger
        // than the component's preferred height.
        wrapperPanel.add(componentToRender, BorderLayout.NORTH);

        // Add our custom padding border.
        // Parameters: Top, Left, Bottom, Right
        final Border consistentPadding = new EmptyBorder(5, 50, 0, 0);
        // The 50-pixel left inset applies to every cell that uses this renderer.
        wrapperPanel.setBorder(consistentPadding);

        return wrapperPanel;
    }
}
