// Stand-in for Minecraft 1.20.1 (host): a namespaced id.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /** tryParse: null when the id is not valid */
    public static ResourceLocation m_135820_(String id) {
        int i = id.indexOf(':');
        String ns = i < 0 ? "minecraft" : id.substring(0, i), path = id.substring(i + 1);
        return ns.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new ResourceLocation(ns, path) : null;
    }

    @Override public String toString() { return namespace + ":" + path; }
}
