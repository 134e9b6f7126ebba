// Stand-in for Minecraft Forge, the host that loads the mod; not shipped with it.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.Entity;

public class RenderLivingEvent extends Event {
    public final Entity entity;

    public RenderLivingEvent(Entity entity) {
        this.entity = entity;
    }

    /** The name tag and other extras drawn over an entity. */
    public static class Specials extends RenderLivingEvent {
        public Specials(Entity entity) {
            super(entity);
        }

        public static class Pre extends Specials {
            public Pre(Entity entity) {
                super(entity);
            }
        }
    }
}
