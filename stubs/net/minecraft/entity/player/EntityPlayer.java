// Stand-in for Minecraft 1.7.10, the game that hosts the mod; not shipped with it.
package net.minecraft.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.entity.Entity;

public class EntityPlayer extends Entity {
    private final String name;
    private final UUID uuid;
    public float health = 20.0F;
    public float maxHealth = 20.0F;

    public EntityPlayer(int entityId, String name) {
        super(entityId);
        this.name = name;
        // Offline-mode UUID: the same name gives the same UUID on every side.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String func_70005_c_() {
        return name;
    }

    public UUID func_110124_au() {
        return uuid;
    }

    public float func_110143_aJ() {
        return health;
    }

    public float func_110138_aP() {
        return maxHealth;
    }
}
