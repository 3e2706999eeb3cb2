/*
 * Provides one lazily created, process-wide Express register map. The private constructor forces
 * all access through getMap, which logs each call.
 */
package com.talvelio.cyberhawk.device.express;

import com.talvelio.cyberhawk.device.IRegisterMap;
import com.talvelio.cyberhawk.device.RegisterMapLoader;

/**
 * Singleton register map of the Express device.
 *
 */
public class RegisterMap extends RegisterMapLoader implements IRegisterMap {

    private RegisterMap() {
    }

    public static IRegisterMap getMap() {
        System.out.println("*** getMap()");
        // An instance is built only on the first call.
        if (_map == null) {
            _map = new RegisterMap();
        }
        return _map;
    }

    private static RegisterMap _map = null;
}
