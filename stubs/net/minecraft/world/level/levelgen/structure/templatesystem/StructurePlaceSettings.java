// Stand-in for Minecraft 1.20.1 (host): how a template is placed (as it was saved).
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructurePlaceSettings {
}
