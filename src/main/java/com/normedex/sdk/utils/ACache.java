/*
 * Stores strings and serializable objects as files in one directory, one file per key, named by
 * the key's hashCode. Each file holds an expiry timestamp line, -1 meaning none, followed by the
 * payload. Reading parses that line, deletes an expired file and returns null. write, read, remove
 * and clear are synchronized on the instance, but each get() makes a new instance, so separate
 * instances do not lock one another. Write failures are logged and read failures return null.
 */
package com.normedex.sdk.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * File cache: one file per key holding "expiry millis (or -1)\n" then the text or serialized bytes.
 * An entry past its save time reads as null and is removed.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // The result of mkdirs is ignored, so an existing directory is fine.
        dir.mkdirs();
    }

    public static ACache get(Context ctx) {
        // The default directory is "ACache" under the app's cache directory.
        return get(new File(ctx.getCacheDir(), "ACache"));
    }

    public static ACache get(File dir) {
        return new ACache(dir);
    }

    private File file(String key) {
        // "a" maps to a file named "97". Two keys with the same hashCode share one file, and the
        // later write replaces the earlier one.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, byte[] data, int saveTime) {
        // saveTime is in seconds: 60 gives now plus 60000 ms. Zero or a negative value writes -1,
        // which never expires.
        String head = (saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : -1) + "\n";
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(head.getBytes(StandardCharsets.UTF_8));
            out.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized byte[] read(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        try (FileInputStream in = new FileInputStream(f)) {
            // The whole file is read into memory, with its length cast to int.
            byte[] all = new byte[(int) f.length()];
            int n = 0, r;
            while (n < all.length && (r = in.read(all, n, all.length - n)) > 0) n += r;
            // nl stops at the first newline, which ends the header.
            int nl = 0;
            while (nl < n && all[nl] != '\n') nl++;
            // A header that does not parse throws, and the catch below returns null.
            long expiry = Long.parseLong(new String(all, 0, nl, StandardCharsets.UTF_8));
            // Compared with > so an entry is still valid during its expiry millisecond.
            if (expiry > 0 && System.currentTimeMillis() > expiry) {
                f.delete();
                return null;
            }
            // With no newline in the file, nl equals n and the length is -1. That throws, and the
            // read returns null.
            byte[] data = new byte[n - nl - 1];
            System.arraycopy(all, nl + 1, data, 0, data.length);
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public void put(String key, String value) {
        put(key, value, -1);
    }

    public void put(String key, String value, int saveTime) {
        write(key, value.getBytes(StandardCharsets.UTF_8), saveTime);
    }

    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    public void put(String key, Serializable value, int saveTime) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closed before toByteArray so that all serialized bytes are flushed into the buffer.
            out.close();
            write(key, bytes.toByteArray(), saveTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            // A class that cannot be loaded, or a serialVersionUID mismatch, throws, and the catch
            // returns null.
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        // Returns false when no file exists for the key.
        return file(key).delete();
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        // Deletes every file in the directory, including files this class did not write.
        if (files != null) for (File f : files) f.delete();
    }
}
