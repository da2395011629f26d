// Stand-in for Minecraft 1.20.1 (host): a seeded random source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** create(seed) */
    static RandomSource m_216335_(long seed) { return new Random(seed)::nextInt; }

    /** nextInt(bound) */
    int m_188503_(int bound);
}
