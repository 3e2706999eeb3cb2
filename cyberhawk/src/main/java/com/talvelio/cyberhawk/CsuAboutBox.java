package com.talvelio.cyberhawk;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;
import java.util.ResourceBundle;

import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class CsuAboutBox extends JDialog {

    /**
     * Toolkit.getImage loads asynchronously, so the first paint may draw nothing; passing the
     * dialog as ImageObserver to drawImage triggers repaints as the images arrive. The relative
     * path resolves against this class's package.
     */
    private final Image bgImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("resources/cyberh_bg.png"));
    private final Image logoImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("resources/cyberh_logo.png"));

    public CsuAboutBox(Frame parent) {
        super(parent);
        initComponents();
        // Set after initComponents because closeButton is created there; pressing Enter then
        // activates the close action.
        getRootPane().setDefaultButton(closeButton);
    }

    /**
     * Runs on every repaint of jPanel1, after the panel's own background is painted. Positions are
     * fixed pixel offsets within the 350 by 175 panel, and a missing bundle or key makes
     * ResourceBundle throw during painting.
     */
    private void paintMe(Graphics2D g) {
        ResourceBundle bundle = ResourceBundle.getBundle("com.talvelio.cyberhawk.resources.CsuApplication");

        // Draw background image
        g.drawImage(bgImage, 0, 0, this);

        // Draw logo
        g.drawImage(logoImage, 10, 20, this);

        // Draw text
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Version
        Font font = new Font("Verdana", Font.BOLD, 12);
        g.setFont(font);
        g.setColor(Color.WHITE);
        g.drawString("ver. " + bundle.getString("Application.version"), 120, 65);

        // Copyright
        g.drawString(bundle.getString("Application.copyright1"), 15, 125);
        g.drawString(bundle.getString("Application.copyright2"), 15, 140);
    }

    @Action
    public void closeAboutBox() {
        dispose();
    }

    private void initComponents() {
        // Anonymous subclass so that paintMe draws on the panel; super.paintComponent must run
        // first to clear the old content.
        jPanel1 = new JPanel() {

            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                paintMe((Graphics2D)g);
            }
        };
        urlLabel = new JLabel();
        closeButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext().getResourceMap(CsuAboutBox.class);
        setTitle(resourceMap.getString("title"));
        // Modal, so showing the dialog blocks the caller until the dialog is closed.
        setModal(true);
        setName("aboutBox"); // NOI18N
        setResizable(false);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new Dimension(350, 175));
        jPanel1.setLayout(new BorderLayout());

        urlLabel.setHorizontalAlignment(SwingConstants.CENTER);
        urlLabel.setText(resourceMap.getString("urlLabel.text")); // NOI18N
        urlLabel.setVerticalAlignment(SwingConstants.TOP);
        urlLabel.setMaximumSize(new Dimension(111, 24));
        urlLabel.setMinimumSize(new Dimension(111, 24));
        urlLabel.setName("urlLabel"); // NOI18N
        // The listener reads the label's text at click time, so the resource text must be a
        // complete URI.
        urlLabel.addMouseListener(new URLOpenAdapter());
        urlLabel.setPreferredSize(new Dimension(111, 24));
        jPanel1.add(urlLabel, BorderLayout.SOUTH);

        getContentPane().add(jPanel1, BorderLayout.NORTH);

        ActionMap actionMap = Application.getInstance(CsuApplication.class).getContext().getActionMap(CsuAboutBox.class, this);
        closeButton.setAction(actionMap.get("closeAboutBox")); // NOI18N
        closeButton.setName("closeButton"); // NOI18N
        getContentPane().add(closeButton, BorderLayout.SOUTH);

        // pack sizes the dialog from the preferred sizes set above.
        pack();
    }

    private JButton closeButton;
    private JPanel jPanel1;
    private JLabel urlLabel;

    private class URLOpenAdapter extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e) {
            if (Desktop.isDesktopSupported()) {
                try {
                    // Failures such as a malformed URI or no available browser are caught and
                    // ignored, so a failed click does nothing.
                    Desktop.getDesktop().browse(new URI(urlLabel.getText()));
                } catch (Throwable t) {
                }
            }
        }
    }
}
