// Stand-in for Minecraft 1.7.10, the game that hosts the mod; not shipped with it.
package net.minecraft.client.settings;

public class KeyBinding {
    private final int keyCode;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    /** The host's keyboard: a press of the key with this code. */
    public void press(int code) {
        if (code == keyCode) pressTime++;
    }

    /** True once for each press. */
    public boolean func_151468_f() {
        if (pressTime == 0) return false;
        pressTime--;
        return true;
    }
}
