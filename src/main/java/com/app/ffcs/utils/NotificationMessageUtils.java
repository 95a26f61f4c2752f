/*
 * Each message is Java-serialized, Base64-encoded and stored under the caller's key in the
 * NoticafMessage preferences file. Reading reverses those steps. Both methods swallow errors: a
 * failed save leaves the old value, and data that cannot be decoded reads as null, as a missing
 * key does. getSp stores the preferences in sp, so clearData acts only once a save or read has
 * already run in this process.
 */
package com.app.ffcs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.app.ffcs.noticefication.NoticafMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 推送消息的存取：NoticafMessage 序列化后存在 SharedPreferences 中
 */
public class NotificationMessageUtils {
    private static SharedPreferences sp;

    private static SharedPreferences getSp(Context context) {
        sp = context.getSharedPreferences("NoticafMessage", Context.MODE_PRIVATE);
        return sp;
    }

    public static void saveNotificationMessage(Context context, String key, NoticafMessage message) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(message);
            out.close();
            // commit writes synchronously, so the value is stored when this returns.
            getSp(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有存过消息时返回 null
     */
    public static NoticafMessage getNotificationMessage(Context context, String key) {
        String stored = getSp(context).getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            return (NoticafMessage) new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.DEFAULT))).readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clearData() {
        if (sp != null) {
            sp.edit().clear().commit();
        }
    }
}
