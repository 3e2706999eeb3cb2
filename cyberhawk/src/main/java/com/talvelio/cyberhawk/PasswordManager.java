package com.talvelio.cyberhawk;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Each instance owns one session timer. After OK is pressed, the session flag is cleared 30
 * minutes later.
 */
public class PasswordManager {
    
    public int createPwdBox(String title, Component parentComponent) {
        // Get panel instantiated
        pswdBox = new PasswordBox();
        // Create it and get the value from the dialog
        int input = JOptionPane.showConfirmDialog(parentComponent, pswdBox, title, JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE);
        // Only OK starts the timer, and each OK restarts it, so the 30 minutes count from the
        // latest confirmation.
        if(input == JOptionPane.OK_OPTION) {
            // Turn on the session authentication timer
            if(sessionTimer.isRunning())
                sessionTimer.restart();
            else
                sessionTimer.start();
        }
        
        return input;
    }

    public String getPassword() {
        // This is only valid after createPwdBox has built the box.
        return new String(pswdBox.getPassword());
    }
    
    public boolean isSessionAuthenticationEnabled() {
        // Until a dialog has been shown, this returns the stored flag.
        if(pswdBox!=null)
            isSessionAuthenticationEnabled = pswdBox.getSessionAuthentication();
        
        return isSessionAuthenticationEnabled;
    }
    
    // After we get the authentication, we won't have to put it in again for another
    // specified amount of time
    private boolean isSessionAuthenticationEnabled = false;
    
    private PasswordBox pswdBox;
    
    // 30 minute delay timer
    private Timer sessionTimer = new Timer(30*60*1000, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // The Timer repeats by default, so stopping it here limits it to one clearing per
            // start. The box is dropped too, since the getter takes the flag from it.
            isSessionAuthenticationEnabled = false;
            pswdBox = null;
            sessionTimer.stop();
        }
    });
}
