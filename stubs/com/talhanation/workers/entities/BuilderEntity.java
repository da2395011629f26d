// Stand-in for the Workers mod (host mod, not served by any registry): a builder that takes one build at a time.
package com.talhanation.workers.entities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class BuilderEntity extends Mob {
    private String structure;
    private BlockPos site;

    public BuilderEntity(Level level) { super(level); }

    /** True while the builder has no build. */
    public boolean isIdle() { return structure == null; }

    /** Hand the builder a build: the structure's id and where it stands. */
    public void startBuild(String structure, BlockPos site) {
        this.structure = structure;
        this.site = site;
    }

    public String getStructure() { return structure; }

    public BlockPos getSite() { return site; }
}
