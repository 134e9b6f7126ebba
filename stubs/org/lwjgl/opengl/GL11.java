// Stand-in for LWJGL's OpenGL 1.1 binding, the game's renderer; not shipped with the mod.
// Nothing is drawn here: every call is empty but glTranslated, which keeps its y.
package org.lwjgl.opengl;

public final class GL11 {
    public static final int GL_QUADS = 7;
    public static final int GL_SRC_ALPHA = 770;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 771;
    public static final int GL_LIGHTING = 2896;
    public static final int GL_DEPTH_TEST = 2929;
    public static final int GL_BLEND = 3042;
    public static final int GL_TEXTURE_2D = 3553;

    private GL11() {}

    public static void glPushMatrix() {}

    public static void glPopMatrix() {}

    /** The y of the last glTranslated, so the host can see where a panel was placed. */
    public static double translatedY;

    public static void glTranslated(double x, double y, double z) {
        translatedY = y;
    }

    public static void glNormal3f(float x, float y, float z) {}

    public static void glRotatef(float angle, float x, float y, float z) {}

    public static void glScalef(float x, float y, float z) {}

    public static void glEnable(int cap) {}

    public static void glDisable(int cap) {}

    public static void glDepthMask(boolean flag) {}

    public static void glBlendFunc(int sfactor, int dfactor) {}

    public static void glColor4f(float red, float green, float blue, float alpha) {}

    public static void glBegin(int mode) {}

    public static void glVertex3f(float x, float y, float z) {}

    public static void glEnd() {}
}
