/*
 * Sets two points of the pmp30 register map, writes the config to an XML file and then overwrites
 * the points. Reading the file back must restore the first values. The write and the read must
 * each return null.
 */
package com.talvelio.cyberhawk.device.pmp30;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.talvelio.cyberhawk.device.IRegisterMap;
import com.talvelio.cyberhawk.modbus.DataPoint;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeviceConfigRoundTripTest {

    @Test
    void writeThenReadConfigFileGivesSameValues(@TempDir File dir) {
        ModbusDeviceProvider provider = new ModbusDeviceProvider();
        IRegisterMap map = provider.getRegisterMap();
        DataPoint wire = map.getDataPointByName("Wire");
        DataPoint userId = map.getDataPointByName("UserID2");
        // As the settings panels' bindings do, the config listens to its writable points.
        wire.addPropertyChangeListener("Wire", provider.getConfigChangeListener());
        userId.addPropertyChangeListener("UserID2", provider.getConfigChangeListener());

        wire.setFormattedValue("3");
        userId.setFormattedValue("Feeder 7");
        File file = new File(dir, "pmp30.xml");
        assertNull(provider.writeConfigToFile(file));

        wire.setFormattedValue("1");
        userId.setFormattedValue("other");
        assertNull(provider.readConfigFromFile(file));

        assertEquals("3", wire.getFormattedValue());
        // Compared after trim, so padding around the text is not checked.
        assertEquals("Feeder 7", userId.getFormattedValue().trim());
    }
}
