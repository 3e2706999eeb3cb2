/*
 * Holds the alarm state icons as shared constants, so every alarm display uses the same ImageIcon
 * instances. All the images are loaded together when the class is first initialized.
 */
package com.talvelio.cyberhawk.device.ui;

import javax.swing.ImageIcon;

public class AlarmSupport {
	/**
	 * getResource resolves these paths relative to this class's package. Each image therefore has
	 * to sit in a resources/alarmicons folder next to the class.
	 */
	public static final ImageIcon alarmOffIcon = new ImageIcon(AlarmSupport.class.getResource("resources/alarmicons/alarm_off.png"));
	public static final ImageIcon alarmOffNackIcon = new ImageIcon(AlarmSupport.class.getResource("resources/alarmicons/alarm_off_nack.png"));
	public static final ImageIcon alarmOnIcon = new ImageIcon(AlarmSupport.class.getResource("resources/alarmicons/alarm_on.png"));
	public static final ImageIcon alarmOnAckIcon = new ImageIcon(AlarmSupport.class.getResource("resources/alarmicons/alarm_on_ack.png"));
	public static final ImageIcon alarmNotsetIcon = new ImageIcon(AlarmSupport.class.getResource("resources/alarmicons/alarm_notset.png"));
	public static final ImageIcon alarmFailedIcon = new ImageIcon(AlarmSupport.class.getResource("resources/alarmicons/alarm_failed.png"));

}
