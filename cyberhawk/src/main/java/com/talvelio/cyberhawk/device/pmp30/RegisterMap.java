/*
 * Holds one shared register map built on RegisterMapLoader; the private constructor leaves getMap
 * to create it on first call and reuse it.
 */
package com.talvelio.cyberhawk.device.pmp30;

import com.talvelio.cyberhawk.device.IRegisterMap;
import com.talvelio.cyberhawk.device.RegisterMapLoader;

public class RegisterMap extends RegisterMapLoader implements IRegisterMap  {

    private RegisterMap ()
    {
    }

    public static IRegisterMap getMap()
    {
        if (_map==null)
        {
            _map = new RegisterMap();
        }
        return _map;
    }

    private static RegisterMap _map = null;
}
