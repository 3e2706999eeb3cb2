/*
 * Checks that the acuvim and pmp30 register maps each keep their own "freq" point, at 16384 and 0,
 * so loading one model's map does not change the other's.
 */
package com.talvelio.cyberhawk.device;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RegisterMapLoaderTest {

    @Test
    void eachModelKeepsItsOwnFreqPoint() {
        IRegisterMap acuvim = com.talvelio.cyberhawk.device.acuvim.RegisterMap.getMap();
        IRegisterMap pmp30 = com.talvelio.cyberhawk.device.pmp30.RegisterMap.getMap();

        assertEquals(16384, acuvim.getDataPointByName("freq").getAddress());
        assertEquals(0, pmp30.getDataPointByName("freq").getAddress());
    }
}
