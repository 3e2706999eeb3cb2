package com.talvelio.cyberhawk.device.acuvim;

import com.talvelio.cyberhawk.device.IRegisterMap;
import com.talvelio.cyberhawk.device.RegisterMapLoader;

// A 'singleton' class that returns an interface reference to the loaded instance map.
public class RegisterMap extends RegisterMapLoader implements IRegisterMap {
    private RegisterMap() { super(); }
    // Use this call to get the register map interface pointer.
    public static IRegisterMap getMap() {
        // Created on first call and shared by all callers after that; the private constructor
        // makes this the only way in.
        if( _map==null ) _map = new RegisterMap();
        return _map;
    }
    private static RegisterMap _map = null;
}
