// Stand-in for Forge Mod Loader (FML), the host that loads the mod; not shipped with it.
package cpw.mods.fml.client.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    private static final List<KeyBinding> keyBindings = new ArrayList<KeyBinding>();

    public static void registerKeyBinding(KeyBinding binding) {
        keyBindings.add(binding);
    }

    /** The host's keyboard: presses the key with this code on every registered binding. */
    public static void pressKey(int keyCode) {
        for (KeyBinding binding : keyBindings) {
            binding.press(keyCode);
        }
    }
}
