// Stand-in for Forge Mod Loader (FML), the host that loads the mod; not shipped with it.
package cpw.mods.fml.common.event;

public class FMLPostInitializationEvent {}
