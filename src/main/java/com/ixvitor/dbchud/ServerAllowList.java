/*
 * Decides on the client whether the current multiplayer server is one the mod accepts, by
 * normalising the server's host, salting and SHA-256 hashing it, and checking the hex digest
 * against a fixed set. The last ServerData checked and its result are cached so repeated calls for
 * the same connection skip hashing.
 */
package com.ixvitor.dbchud;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;

@SideOnly(Side.CLIENT)
public final class ServerAllowList {

    /**
     * Prepended before hashing; changing it would stop every stored hash from matching.
     */
    private static final String saltPrefix = "IxviTorDBCHud::v1::";

    // Hashes SHA-256 (com prefixo) dos hosts de servidores permitidos.
    private static final Set<String> allowedHashes;
    static {
        String[] hashes = {
            "17d465721c9e1c74ab281845ec6a7a93d28c1d5f991c8a1ab6caf8dee7271cf6",
            "4bbcd78074963773b877e5ea98bf48b6855ec8480bba6a76a15d33be12a4e377",
            "37de4653dfcf075fa8f5c54cfe694859a16fbc3a9c917838839842c0bc31ece9",
            "000138b541cf415023647d050f24d831149e99d4de4ce4b0be38325da6fb6567",
            "60d3cfdddb887bfe2013402d8d5a344661e81d71a04f83a9c74368669094d0fe"
        };

        allowedHashes = new HashSet<String>(Arrays.asList(hashes));
    }

    /**
     * Cache keyed by object identity of the ServerData, not by address.
     */
    private static ServerData lastServer;
    private static boolean lastAllowed;

    private ServerAllowList() {}

    public static boolean isAllowedServer() {
        // No current server data yields false and clears the cache.
        ServerData info = Minecraft.func_71410_x().func_147104_D();
        if (info == null) {
            lastServer = null;
            return false;
        }

        // A different ServerData object with the same address still triggers a fresh hash check.
        if (info == lastServer) {
            return lastAllowed;
        }

        lastServer = info;
        lastAllowed = isAllowedAddress(info.field_78845_b);
        return lastAllowed;
    }

    private static boolean isAllowedAddress(String addr) {
        if (addr == null) {
            return false;
        }

        // Normalises case and surrounding spaces, cuts the port after the first colon, and strips
        // trailing dots, so "Host.:25565" and "host" hash alike.
        addr = addr.trim().toLowerCase();
        int colon = addr.indexOf(':');
        if (colon >= 0) {
            addr = addr.substring(0, colon);
        }
        while (addr.endsWith(".")) {
            addr = addr.substring(0, addr.length() - 1);
        }
        if (addr.length() == 0) {
            return false;
        }

        String hash = sha256Hex(saltPrefix + addr);
        return allowedHashes.contains(hash);
    }

    /** Sempre lança. */
    public static void rejectUnsupported() {
        throw new RuntimeException("DBCHUD: unsupported environment");
    }

    private static String sha256Hex(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] bytes = md.digest(data.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (int i = 0; i < bytes.length; i++) {
                // Masking turns the signed byte into 0 to 255, so -1 becomes 255 and prints as
                // "ff"; smaller values are zero-padded, 10 giving "0a".
                int v = bytes[i] & 0xFF;
                if (v < 16) sb.append('0');
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure yields an empty string, which matches none of the 64-character stored
            // hashes, so the address is refused.
            return "";
        }
    }
}
