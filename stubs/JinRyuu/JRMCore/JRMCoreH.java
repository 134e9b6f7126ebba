// Stand-in for the JRMCore mod, which the mod reads vitals from; not shipped with it.
// stat() is a plain rule of this stand-in, not JRMCore's formula:
//   maximum = attribute value * RACE_FACTOR[race] * (1 + skill level / 10), in whole numbers;
// an unknown race throws, as a table lookup would.
package JinRyuu.JRMCore;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;

public class JRMCoreH {
    private static final int[] RACE_FACTOR = {10, 12, 11, 13, 14, 15};

    /** Os valores do proprio jogador local. */
    public static int curBody;
    public static int maxBody;
    public static int curEnergy;
    public static int maxEnergy;

    private static final Map<EntityPlayer, int[]> attributes = new WeakHashMap<EntityPlayer, int[]>();
    private static final Map<EntityPlayer, Map<String, Integer>> stored = new WeakHashMap<EntityPlayer, Map<String, Integer>>();

    /** The host sets a player's attribute array. */
    public static void setAttributes(EntityPlayer player, int... values) {
        attributes.put(player, values);
    }

    /** The host sets one of a player's stored values, e.g. "jrmcBdy". */
    public static void setValue(EntityPlayer player, String key, int value) {
        Map<String, Integer> values = stored.get(player);
        if (values == null) {
            values = new HashMap<String, Integer>();
            stored.put(player, values);
        }
        values.put(key, value);
    }

    public static int[] PlyrAttrbts(EntityPlayer player) {
        return attributes.get(player);
    }

    public static int getInt(EntityPlayer player, String key) {
        Map<String, Integer> values = stored.get(player);
        Integer value = (values == null) ? null : values.get(key);
        return (value == null) ? 0 : value;
    }

    public static byte getByte(EntityPlayer player, String key) {
        return (byte) getInt(player, key);
    }

    public static int SklLvl_KiBs(EntityPlayer player, byte powerType) {
        return getInt(player, "jrmcSklKiBs");
    }

    public static int stat(EntityPlayer player, int stat, byte powerType, int attribute, int value,
                           byte race, byte playerClass, float skillLevel) {
        return (int) (value * RACE_FACTOR[race] * (1.0F + skillLevel / 10.0F));
    }
}
