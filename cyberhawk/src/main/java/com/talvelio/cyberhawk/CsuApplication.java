package com.talvelio.cyberhawk;

import com.talvelio.cyberhawk.connection.management.CommunicationInterface;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SplashScreen;
import java.io.IOException;
import java.util.EventObject;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ActionMap;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.view.JasperViewer;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;

public class CsuApplication extends SingleFrameApplication {
	
	public CsuApplication() {
		super();
	}

	
	/**
	 * Fills CyberhawkReport.jasper, resolved against the working directory, then opens the result
	 * in a viewer. Both timings go to stderr in milliseconds.
	 */
	public static void fillReport(Map<String, Object> params) throws JRException {
		long start = System.currentTimeMillis();
		// Writes the filled report next to the source template and returns that output file's
		// name, which the viewer then opens.
		String printFileName = JasperFillManager.fillReportToFile("CyberhawkReport.jasper", params);
		System.err.println("Report Filling time : " + (System.currentTimeMillis() - start));
		start = System.currentTimeMillis();
		// The file is not XML, and closing the viewer does not exit the JVM, so the application
		// stays up.
		JasperViewer.viewReport(printFileName, false, false);
		System.err.println("Print Previewing time : " + (System.currentTimeMillis() - start));
	}
	
    /**
     * At startup create and show the main frame of the application.
     * 
     * <p>There are quite a few concerns to be taken into account here, such as:
     * <ul>
     * <li>coming up with an instance of the connection configuration from disk</li>
     * <li>adding in an shutdown ExitListener so that we have an opportunity to do things when the window 
     *     is closed via some means other than an application menu or a toolbar button (i.e., hitting the 
     *     close, window, or menubutton in windows).</li>
     * <li>overcoming certain platform quirks, such as how mac osx defaults to placing menus together at the 
     *     top of the screen (as other programs on the mac system do) rather than within the program's main
     *     window frame making the look and feel largely microsoft like</li>
     * </ul>
     */
	@Override 
	protected void startup() {
		
		// add an exit listener so we can handle the closeing of the overall window
		// via non-toolbar, non-menu option, if necessary.
		this.addExitListener(new ExitListener() {
		
			// Returning false vetoes the exit, and the open view decides through canExitHandler.
			public boolean canExit(EventObject arg0) {
				return canExitHandler();
			}

			public void willExit(EventObject arg0) {
			}
		});

		// If running on MAC OS X, make sure we put the menu items on the main frame,
		// not at the top of the screen
		if (Os.indexOf("mac") >= 0) {
			// Set before CsuView is built below so that the frame's menu bar is created with this
			// setting.
			System.setProperty("apple.laf.useScreenMenuBar","false");
		}
		
		// Now grab the configuration information from the previous session
		// if one exists
		try {
			connectConfig = (ConnectConfig)getContext().getLocalStorage().load("ConnectConfig.xml");
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// This runs after a load, an IOException or a null result, so connectConfig is never
			// null once this block ends.
			if (connectConfig == null){
				// we must have not been able to load a previous instance from java settings or some
				// kind of error happened.  Either way, just create a new one.
				// the user will have to input connection information
				connectConfig = new ConnectConfig();
			}
		}
		
		// Finally show the application
		currentView = new CsuView(this);
        // currentView is assigned before show so that canExitHandler and getMyAction can reach the
        // view.
        show(currentView);
    }

	
	/** Does a last ditch checkup of whether or not we should exit */
	private boolean canExitHandler() {
		// Before a view exists, nothing can block the exit.
		if (currentView!=null)
			return currentView.canExitHandler();
		else 
			return true;
	}
	
	
	/**
	 * Returns an instance of the connect configuration for the current session.
	 * @return
	 */
	public ConnectConfig getConnectConfig() {
		// This is non-null once startup has run.
		return connectConfig;
	}
    
    // Intentionally empty.
    @Override 
    protected void configureWindow(java.awt.Window root) {
    }
    
    /**
     * Closes the splash screen once the application is ready.
     */
    @Override
    protected void ready() {
		SplashScreen splash = SplashScreen.getSplashScreen();
        // getSplashScreen returns null when no splash image was configured at launch.
        if(splash!=null) splash.close();
    }
    
    /** 
     * Overridden. Saves the connection configuration on shutdown.
     */
    @Override protected void shutdown() {
    	System.out.print("About to shutdown\n");
    	// The config is saved under the same name startup loads, so the next session starts with
    	// these settings.
    	super.shutdown();
    	try {
			getContext().getLocalStorage().save(connectConfig, "ConnectConfig.xml");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
    }
	

    /**
     * A convenient static getter for the application instance.
     * @return the instance of CsuApplication
     */
    public static CsuApplication getApplication() {
        return Application.getInstance(CsuApplication.class);
    }

	/**
	 * A window title adder.  This is for adding the current connected to device to the instrument
	 * @param addToTitle
	 */
	public static void setApplicationTitle(String addToTitle){
		// The title becomes "<Application.title> - <addToTitle>", for example "T" and "Unit 3"
		// give "T - Unit 3". The main frame must already exist.
		ResourceMap resourceMap = Application.getInstance(CsuApplication.class).getContext()
										.getResourceMap(CsuApplication.class);
		String appTitle = resourceMap.getString("Application.title");		
	    getApplication().getMainFrame().setTitle(appTitle + " - " + addToTitle);
	}
	
	/**
	 * A way to get any action from the main view's action map. This is a better way 
	 * to attempt to get an action instead of calling {@link getAction()}.  This will not 
	 * halt the program like getAction will if the action is not found. 
	 * @param actionByName
	 * @return
	 */
	public static Action getMyAction(String actionByName) {
		try {
			// Returns null both when the name is not in the map and when the lookup throws
			// IllegalArgumentException.
			ActionMap map =  getApplication().getContext().getActionMap(currentView);
			return map.get(actionByName);
		} catch (IllegalArgumentException ex) {
			return null;
		}
	}
	
	/*
	 * Here we add some custom graphics to the splash screen.
	 */
	private static void updateSplash() {
        final SplashScreen splash = SplashScreen.getSplashScreen();
        if(splash != null) {
        	// The bundle is read directly because this runs from main before launch, when no
        	// application context exists yet.
        	ResourceBundle bundle = ResourceBundle.getBundle("com.talvelio.cyberhawk.resources.CsuApplication");
        	
        	Graphics2D g = splash.createGraphics();
            if(g == null) {
                System.out.println("g is null");
                return;
            }
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            Font font = new Font("Verdana", Font.BOLD, 12);
            g.setFont(font);
            // Coordinates are pixels in the splash image, with (0,0) at its top-left corner.
            g.drawString("ver. " + bundle.getString("Application.version"), 155, 178);
            g.drawString(bundle.getString("Application.copyright1"), 40, 260);
            g.drawString(bundle.getString("Application.copyright2"), 40, 275);
            // Nothing drawn appears on the splash until update is called.
            splash.update();
        } else {
            System.out.println("**** in Main: splash is NULL ****");
        }
	}
	
    
	/**
	 * The main method launches the app.
	 */
	public static void main(String[] args) {
		// This must come before launch so the text is visible while the application starts.
		updateSplash();
		launch(CsuApplication.class, args);
	}

	
	/*
	 * Member Variables
	 */

	private ConnectConfig connectConfig = null;

	/**
	 * An instance of the CommunicationInterface, the object that will determine
	 * how the program will go about communicating with the csu.
	 */
	public static CommunicationInterface comInterface = new CommunicationInterface();
	
	/**
	 * This is assigned in startup and stays null until then.
	 */
	public static CsuView currentView = null;
	
	/**
	 * Lowercased once so platform checks such as indexOf("mac") ignore case.
	 */
	public static String Os = System.getProperty("os.name").toLowerCase();
	
}
