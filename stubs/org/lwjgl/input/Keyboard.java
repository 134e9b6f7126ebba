// Stand-in for LWJGL's keyboard key codes, part of the game that hosts the mod; not shipped with it.
package org.lwjgl.input;

public final class Keyboard {
    public static final int KEY_G = 34;
    public static final int KEY_H = 35;

    private Keyboard() {}
}
