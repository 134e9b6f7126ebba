// The start: this class plays the host's part, FML and the game (an integrated server and its
// client), with the stand-ins in stubs/, and sets the mod going. It is not shipped with the mod.
package example;

import com.ixvitor.dbchud.CommonProxy;
import com.ixvitor.dbchud.Config;
import com.ixvitor.dbchud.DBCHudMod;
import com.ixvitor.dbchud.StatCache;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.File;

import JinRyuu.JRMCore.JRMCoreH;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.world.WorldEvent;

import org.lwjgl.input.Keyboard;

public class HostExample {

    /**
     * Server whose player list join fills. The mod's sync ticker finds players on this list during
     * step 1.
     */
    private static MinecraftServer server;
    /**
     * The one client world that every step uses. Unloading a different World leaves the cache as
     * it is, so step 5 must post this same object.
     */
    private static World clientWorld;

    public static void main(String[] args) throws Exception {
        // The integrated server and its client on localhost:25565.
        server = new MinecraftServer();
        Minecraft mc = new Minecraft();
        clientWorld = new World(true);
        mc.field_71441_e = clientWorld;
        mc.currentServerData = new ServerData("Example", "localhost:25565");

        // The local player and its server copy share id 1, which is how step 1 finds its cache
        // entry.
        EntityClientPlayerMP local = new EntityClientPlayerMP(1, "Goku");
        mc.field_71439_g = local;
        // Through join, each maximum comes out as the value passed: 1500 / 10 = 150, then ten
        // times that gives 1500 again. Steve's body attribute of 0 gives him no JRMCore values, so
        // nothing is cached for him. Piccolo is 100 blocks out, farther than the 65 at which the
        // tests already see no sync under default settings.
        EntityPlayer[] players = {
            join(local, 0, 1500, 1250, 2000, 900),
            join(new EntityPlayer(2, "Vegeta"), 10, 2000, 2000, 1000000, 999950),
            join(new EntityPlayer(3, "Piccolo"), 100, 1200, 300, 800, 800),
            join(new EntityPlayer(4, "Steve"), 5, 0, 0, 0, 0)
        };
        // The local player's own values, which the HUD uses when the cache holds no entry for it.
        JRMCoreH.maxBody = 1500;
        JRMCoreH.curBody = 1250;
        JRMCoreH.maxEnergy = 2000;
        JRMCoreH.curEnergy = 900;

        // FML loads the mod: instance, the client side's proxy, then the three phases.
        DBCHudMod mod = new DBCHudMod();
        // Set before any loading phase runs.
        DBCHudMod.instance = mod;
        // Reads the @SidedProxy on the field proxy. getField finds public fields only.
        SidedProxy sided = DBCHudMod.class.getField("proxy").getAnnotation(SidedProxy.class);
        // Instantiates the client-side class named in the annotation with its no-argument
        // constructor, so the three phases go through the client's proxy.
        DBCHudMod.proxy = (CommonProxy) Class.forName(sided.clientSide()).newInstance();
        File configFile = new File("run/config/dbchud.cfg");
        // Checked before preInit, because preInit writes any missing keys with their defaults and
        // would create the file.
        System.out.println((configFile.exists() ? "Reading " : "Creating ") + configFile);
        mod.preInit(new FMLPreInitializationEvent(configFile));
        mod.init(new FMLInitializationEvent());
        mod.postInit(new FMLPostInitializationEvent());
        // Printed after preInit has read the file, so it shows the value actually in force.
        System.out.println("syncRange = " + Config.syncRange);

        System.out.println("1. Server ticks");
        for (int i = 0; i < 20; i++) {
            // Each tick posts START and then END on the FML bus, as the server does.
            FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        }
        for (EntityPlayer player : players) {
            // The cache is keyed by entity id, and the client copies carry the same ids as the
            // server players.
            StatCache.StatEntry e = StatCache.get(player.func_145782_y());
            System.out.println("   " + player.func_70005_c_() + " (id " + player.func_145782_y() + "): "
                    + (e == null ? "nothing cached" : "health " + e.bodyText + " of " + e.maxBody
                    + ", ki " + e.energyText + " of " + e.maxEnergy));
        }

        System.out.println("2. Toggle key (H)");
        // From a default config the two H presses print false and then true.
        for (int i = 0; i < 2; i++) {
            ClientRegistry.pressKey(Keyboard.KEY_H);
            FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
            System.out.println("   Config.enabled = " + Config.enabled);
        }

        System.out.println("3. The local player joins the client world");
        try {
            // localhost is not on the allow-list, so the mod's handler throws DBCHUD: unsupported
            // environment, and the catch prints it the way the game reports a crash.
            MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(local, clientWorld));
            System.out.println("   accepted");
        } catch (RuntimeException e) {
            System.out.println("   ---- Minecraft Crash Report ----");
            System.out.println("   " + e);
        }

        System.out.println("4. A frame");
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(0.5F));
        // With the allow-list holding the HUD back, the tests expect no texts drawn and post to
        // return false, leaving Vegeta's vanilla tag in place.
        boolean cancelled = MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Specials.Pre(players[1]));
        System.out.println("   texts drawn: " + mc.field_71466_p.drawn.size()
                + "; vanilla name tag of Vegeta cancelled: " + cancelled);

        System.out.println("5. The client world unloads");
        // Unloading the client world empties the cache, so the line below prints false.
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(clientWorld));
        System.out.println("   Vegeta still cached: " + (StatCache.get(2) != null));
    }

    /**
     * Puts a player on the server, x blocks from the origin, with its JRMCore values (none when
     * the body attribute is 0), and its copy in the client world.
     */
    @SuppressWarnings("unchecked")
    private static EntityPlayer join(EntityPlayer clientCopy, double x, int bodyAttribute, int body,
                                     int energyAttribute, int energy) {
        // Server copy with the client copy's id and name. The JRMCore values go on this copy only,
        // since vitals are read on the server.
        EntityPlayerMP player = new EntityPlayerMP(clientCopy.func_145782_y(), clientCopy.func_70005_c_());
        player.setPosition(x, 64, 0);
        clientCopy.setPosition(x, 64, 0);
        if (bodyAttribute > 0) {
            // Indices 2 and 5 carry body and energy, and the rest are set to 10. Dividing by ten
            // makes each maximum come out as the value passed in.
            JRMCoreH.setAttributes(player, 10, 10, bodyAttribute / 10, 10, 10, energyAttribute / 10);
            JRMCoreH.setValue(player, "jrmcBdy", body);
            JRMCoreH.setValue(player, "jrmcEnrgy", energy);
        }
        // The list the sync ticker walks on each pass.
        server.func_71203_ab().field_72404_b.add(player);
        clientWorld.field_73010_i.add(clientCopy);
        // The client copy is returned so the caller's array holds the entities the client world
        // renders.
        return clientCopy;
    }
}
