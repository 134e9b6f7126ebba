// Stand-in for Minecraft Forge's config file, part of the host that loads the mod; not shipped with it.
package net.minecraftforge.common.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A plain text file: one "category.name=value" line a key, its comment on a "# " line above it.
 * A missing key is stored with its default, which makes hasChanged() true.
 */
public class Configuration {
    private final File file;
    private final Map<String, String> values = new LinkedHashMap<String, String>();
    private final Map<String, String> comments = new HashMap<String, String>();
    private boolean changed;

    /**
     * Forge's constructor already loads the file, but this one does not, so nothing is read until
     * load() is called.
     */
    public Configuration(File file) {
        this.file = file;
    }

    public void load() {
        if (!file.isFile()) return;
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                int eq = line.indexOf('=');
                if (line.trim().startsWith("#") || eq < 0) continue;
                values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + file, e);
        }
    }

    public boolean hasChanged() {
        return changed;
    }

    /**
     * Writes flat category.name lines, unlike Forge, which writes each category as a braced block
     * with a type letter before each name.
     */
    public void save() {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(
                new FileOutputStream(file), StandardCharsets.UTF_8))) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                String comment = comments.get(e.getKey());
                if (comment != null) out.println("# " + comment);
                out.println(e.getKey() + "=" + e.getValue());
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot write " + file, e);
        }
        changed = false;
    }

    public String getString(String name, String category, String defaultValue, String comment) {
        return get(category + "." + name, defaultValue, comment);
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        String value = get(category + "." + name, Boolean.toString(defaultValue), comment);
        if (value.equalsIgnoreCase("true")) return true;
        if (value.equalsIgnoreCase("false")) return false;
        return defaultValue;
    }

    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        String value = get(category + "." + name, Integer.toString(defaultValue), comment);
        try {
            return Math.max(minValue, Math.min(maxValue, Integer.parseInt(value)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public float getFloat(String name, String category, float defaultValue, float minValue, float maxValue, String comment) {
        String value = get(category + "." + name, Float.toString(defaultValue), comment);
        try {
            return Math.max(minValue, Math.min(maxValue, Float.parseFloat(value)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private String get(String key, String defaultValue, String comment) {
        comments.put(key, comment);
        String value = values.get(key);
        if (value == null) {
            values.put(key, defaultValue);
            changed = true;
            return defaultValue;
        }
        return value;
    }
}
