package com.drabefen.enginestub;

import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the vendor's native meeting engine (not available here): the state that its
 * Robolectric shadows in this package share. It hands out native handles, keeps the login cache and
 * the permissions the meeting server set. Tests call reset() to start from a fresh engine.
 */
public final class Engine {
    private static int lastHandle;
    private static final Set<Integer> liveHandles = new HashSet<>();

    static LoginParam loginCache;
    static LoginParam savedLogin;
    static NetworkParam networkCache;
    static String configContent;
    /** userId -> permission key -> value, as MeetingRoomConfState.setUserPermission gave them. */
    static final Map<Long, Map<String, String>> userPermissions = new HashMap<>();

    private Engine() {
    }

    static synchronized int newHandle() {
        liveHandles.add(++lastHandle);
        return lastHandle;
    }

    static synchronized void release(int handle) {
        liveHandles.remove(handle);
    }

    /** True while the handle is held: handed out and not yet destroyed or released. */
    public static synchronized boolean isLive(int handle) {
        return liveHandles.contains(handle);
    }

    /** Starts a fresh engine: no handles (the next one handed out is 1), no cache, no permissions. */
    public static synchronized void reset() {
        lastHandle = 0;
        liveHandles.clear();
        loginCache = null;
        savedLogin = null;
        networkCache = null;
        configContent = null;
        userPermissions.clear();
    }

    static synchronized LoginParam loginCache() {
        if (loginCache == null) {
            loginCache = new LoginParam();
        }
        return loginCache;
    }

    /** A field-by-field copy of the login parameters (a new, empty one for null). */
    static LoginParam copy(LoginParam from) {
        LoginParam to = new LoginParam();
        if (from != null) {
            try {
                for (Field field : LoginParam.class.getFields()) {
                    field.set(to, field.get(from));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return to;
    }

    /**
     * The first row of the table file (whitespace-separated columns) with that many columns whose
     * first column is the key, or null.
     */
    static String[] findRow(String table, String key, int columns) {
        try {
            for (String line : Files.readAllLines(Paths.get(table))) {
                String[] row = line.trim().split("\\s+");
                if (row.length == columns && row[0].equals(key)) {
                    return row;
                }
            }
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
