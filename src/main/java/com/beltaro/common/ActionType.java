/*
 * Each constant maps to a fixed base address, which toString returns instead of the constant name,
 * so joining a constant with a path gives a full request address. name() still gives the
 * identifier, and valueOf(toString()) does not round-trip. The five mobile entries end with a
 * slash and the two stat entries do not.
 */
package com.beltaro.common;

/**
 * 服务器类型
 *
 */
public enum ActionType {
	 
	COM_ACTION {
		@Override
		public String toString() {
            return "https://mobile.service.example/";

		}
	},
    COM_ACTION_NEW {
        @Override
        public String toString() {
            return "https://testapp.service.example/";

        }
    },
    COM_ACTION_NEW1 {
        @Override
        public String toString() {
            return "https://testingapp.service.example/";

        }
    },
    COM_ACTION_NEW_test {
        @Override
        public String toString() {
            return "http://192.168.0.254:8090/mobile/";

        }
    },

    COM_ACTION_NEW_test1 {
        @Override
        public String toString() {
            return "http://192.168.0.116:8080/mobile/";

        }
    },
    COM_STAT {
        @Override
        public String toString() {
            return "http://stat.service.example/stat";

        }
    },

	COM_STAT_TEST {
		@Override
		public String toString() {
		return "http://teststat.service.example/stat";

	}
}
}
