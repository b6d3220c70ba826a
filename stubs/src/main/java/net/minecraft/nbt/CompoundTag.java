// Stand-in for the host: a tag compound (the booleans the mod stores).
package net.minecraft.nbt;

import java.util.TreeMap;

public class CompoundTag extends TreeMap<String, Boolean> {
    public boolean getBoolean(String key) {
        return getOrDefault(key, false);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }
}
