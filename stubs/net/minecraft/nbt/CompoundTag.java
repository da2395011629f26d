// Stand-in for Minecraft 1.20.1 (host): a compound NBT tag, holding its values in memory.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128356_(String k, long v) { values.put(k, v); }
    public void m_128405_(String k, int v) { values.put(k, v); }
    public void m_128359_(String k, String v) { values.put(k, Objects.requireNonNull(v)); }
    public void m_128362_(String k, UUID v) { values.put(k, v); }
    public void m_128388_(String k, long[] v) { values.put(k, v.clone()); }
    public Tag m_128365_(String k, Tag v) { values.put(k, v); return v; }

    public boolean m_128441_(String k) { return values.containsKey(k); }
    public boolean m_128403_(String k) { return values.get(k) instanceof UUID; }
    public Set<String> m_128431_() { return values.keySet(); }

    public long m_128454_(String k) { return values.get(k) instanceof Number n ? n.longValue() : 0L; }
    public int m_128451_(String k) { return values.get(k) instanceof Number n ? n.intValue() : 0; }
    public String m_128461_(String k) { return values.get(k) instanceof String s ? s : ""; }
    public UUID m_128342_(String k) { return (UUID) values.get(k); }
    public long[] m_128467_(String k) { return values.get(k) instanceof long[] a ? a.clone() : new long[0]; }
    public CompoundTag m_128469_(String k) { return values.get(k) instanceof CompoundTag t ? t : new CompoundTag(); }
    /**
     * The type argument is ignored, unlike Minecraft, whose getList gives an empty list when the
     * stored list holds another tag type.
     */
    public ListTag m_128437_(String k, int type) { return values.get(k) instanceof ListTag t ? t : new ListTag(); }
}
