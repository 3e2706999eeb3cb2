/*
 * Placeholder type whose three methods take no arguments and do nothing when called.
 */
package com.talvelio.cyberhawk.device;

public class PrintJobDataStructure {

        public void setPrintJobHeader()
        {
            
        }
        
        public void setPrintJobData()
        {
            
        }
        
        public void getPrintJob()
        {
            
        }

}
