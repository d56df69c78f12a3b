// Stand-in for the ad-mediation SDK's deserializer factory: its context hands out local-variable slots by name.
package com.tradplus.ads.common.serialization.parser.deserializer;

import java.util.HashMap;
import java.util.Map;

public class ASMDeserializerFactory {

    public static class Context {
        private final Map<String, Integer> slots = new HashMap<>();
        private int nextSlot;

        /**
         * A new name gets the next free slot; a known name gets its slot again.
         */
        public int var(String name) {
            Integer slot = slots.get(name);
            if (slot == null) {
                slot = nextSlot++;
                slots.put(name, slot);
            }
            return slot;
        }
    }
}
