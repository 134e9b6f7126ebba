/*
 * Client-only key handler that flips the global HUD on/off flag in Config when its key binding
 * fires, then confirms the new state to the local player in chat.
 */
package com.ixvitor.dbchud;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

import org.lwjgl.input.Keyboard;

@SideOnly(Side.CLIENT)
public class KeyToggleHandler {
    /**
     * Defaults to the H key; players can rebind it in the controls menu under the given category.
     */
    private final KeyBinding toggleKey = new KeyBinding("Alternar DBC Head HUD", Keyboard.KEY_H, "DBC Head HUD");

    public KeyToggleHandler() {
        // Registration happens in the constructor, so an instance must be created for the key to
        // exist at all.
        ClientRegistry.registerKeyBinding(toggleKey);
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        // Any other key input is ignored.
        if (!this.toggleKey.func_151468_f()) {
            return;
        }

        Config.enabled = !Config.enabled;
        Minecraft mc = Minecraft.func_71410_x();
        // The chat confirmation is skipped when no player is in the world; the flag is still
        // toggled.
        if (mc.field_71439_g != null) {
            mc.field_71439_g.func_145747_a(new ChatComponentText(EnumChatFormatting.GOLD + "[DBC HUD] " + EnumChatFormatting.GRAY + (Config.enabled ? "HUD ativado" : "HUD desativado")));
        }
    }
}
