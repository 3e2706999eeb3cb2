/*
 * Immutable pair of a point name and an integer function code, both set once in the constructor.
 */
package com.talvelio.cyberhawk.device.express.ui.settings;

class SelectedPoint  {

        /**
         * Codes run 0 to 3; the constructor accepts any int without checking it against them.
         */
        public static final int FUNC_AVG = 0;
        public static final int FUNC_INST = 1;
        public static final int FUNC_MAX  = 2;
        public static final int FUNC_MIN  = 3;

        private String name;
        private int function;

        public SelectedPoint(String name, int function) {
            this.name = name;
            this.function = function;
        }

        public String getName() {
            return name;
        }

        public int getFunction() {
            return function;
        }
    }
