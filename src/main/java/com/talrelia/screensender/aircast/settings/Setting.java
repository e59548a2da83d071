/*
 * Holds the app's settings in one shared object and saves it as a single JSON string, written with
 * Gson, under the key "settings" in the default shared preferences. init reads that JSON and
 * replaces the shared instance. commit writes the shared instance back. Many setters call commit
 * at once, but others only change memory until some later commit. The hardware address, cast code,
 * room id, user id and name are each made on first read and saved through their setters, so later
 * launches that run init get the same values back.
 */
package com.talrelia.screensender.aircast.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.talrelia.screensender.aircast.RenderApplication;
import com.google.gson.Gson;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

public class Setting {

    public static final String TAG = "Setting";
    /**
     * The object get() returns; init replaces it, so a reference taken from get() before init
     * still points at the older object.
     */
    public static volatile Setting instance;
    public static final Object lock = new Object();

    //接收推送的用户
    public boolean userAccept = false;
    //默认投屏
    public int playMode = 0;

    public String name = null;
    //投屏开关
    public boolean discoverable = true;
    //DMR
    public boolean dmr = true;
    public boolean hwdecode = true;
    public boolean rotate = false;
    public String castCode = null; // 默认的6位投屏码
    public String hwaddr = null;
    public String roomId = null;
    public String userId = null;
    public String userSig = null;

    public static final int BR_FLUENT = 2;
    public static final int BR_AUTO = 3;
    public static final int BR_PICTURE = 8;

    public String mode = "auto";

    public int res = 1080;
    public int fps = 25;

    //airplay绑定的密码
    public String airplayPwd = "";

    // 设置是否默认接收投屏
    public boolean notDisturb = false;

    /**
     * Stays null until addAcceptSender or setAcceptSender sets it, or until loaded JSON holds it;
     * callers of getAcceptSender must allow for null.
     */
    public Set<String> acceptSenders; // 信任的发送设备列表

    public boolean enableBackground;

    public int encodeBitrate = 3;
    public EncodeResolution encodeResolution = EncodeResolution.S1280x720;
    public EncodeAudio encodeAudio = EncodeAudio.OFF;

    public Set<String> acceptReceivers; // 信任的接收设备列表

    public int rtcAppId;

    public String userToken;

    public int userSigUpdateTime;//userSig刷新时间

    public String wxAppid;

    public String productInfo;

    public String aliAppid;

    /**
     * Double-checked locking: the volatile field is read once into a local, and the lock is taken
     * only while no instance exists, so two threads racing on first use still end up with one
     * object.
     */
    public static Setting get() {
        Setting share = instance;
        if (share == null) {
            synchronized (lock) {
                share = instance;
                if (share == null) {
                    instance = share = new Setting();
                }
            }
        }
        return share;
    }

    public final String getBrandDisplayName() {
        String result = android.os.Build.BRAND;
        // Lowercasing with Locale.ROOT makes "Xiaomi" and "XIAOMI" both match "xiaomi" on any
        // device locale; a brand with no case is returned with its original casing.
        switch (result.toLowerCase(Locale.ROOT)) {
            case "xiaomi":
                result = "小米";
                break;
            case "huawei":
                result = "华为";
                break;
            case "honor":
                result = "荣耀";
                break;
            case "meizu":
                result = "魅族";
                break;
            case "changhong":
                result = "长虹";
                break;
            case "realme":
                result = "真我";
                break;
            case "samsung":
                result = "三星";
                break;
            case "skyworth":
                result = "创维";
                break;
            case "haier":
                result = "海尔";
                break;
            case "konka":
                result = "康佳";
                break;
            case "smartisan":
                result = "锤子";
                break;
            case "hisense":
                result = "海信";
                break;
            case "coocaa":
                result = "酷开";
                break;
            case "letv":
                result = "乐视";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * The set is created on first use; HashSet ignores a deviceId that is already present, but
     * commit still runs and rewrites the JSON.
     */
    public void addAcceptReceiver(String deviceId) {
        if (acceptReceivers == null) acceptReceivers = new HashSet<>();
        acceptReceivers.add(deviceId);
        commit();
    }

    public void addAcceptSender(String deviceId) {
        if (acceptSenders == null) acceptSenders = new HashSet<>();
        acceptSenders.add(deviceId);
        commit();
    }

    public EncodeResolution getEncodeResolution() {
        return encodeResolution;
    }

    public EncodeAudio getEncodeAudio() {
        return encodeAudio;
    }

    /**
     * Builds six random bytes, clears the low bit of the first byte, and joins the bytes as
     * lowercase hex pairs with colons, giving a 17-character string.
     */
    public final String generateHwaddr() {
        Random rand = new Random();
        final byte[] address = new byte[6];
        rand.nextBytes(address);

        // Clear the multicast bit so the address is unicast
        address[0] = (byte) (address[0] & (byte) 254);
        String macAddressString;
        StringBuilder macAddressBuilder = new StringBuilder(18);
        for (byte b : address) {
            if (macAddressBuilder.length() > 0) {
                macAddressBuilder.append(":");
            }
            // A negative byte prints as its unsigned value, e.g. -1 becomes "ff", so every pair
            // has two characters; a first byte of 0x37 becomes 0x36 after the mask above.
            macAddressBuilder.append(String.format("%02x", b));
        }
        macAddressString = macAddressBuilder.toString();
        Log.d(TAG, "hwaddr is: " + macAddressString);
        return macAddressString;
    }

    public int getEncodeBitrate() {
        return encodeBitrate;
    }

    public boolean isEnableBackground() {
        return enableBackground;
    }

    /**
     * Generates and saves an address only when none is set, so repeated calls return the same
     * value.
     */
    public String getHwaddr() {
        if (hwaddr == null) {
            setHwaddr(generateHwaddr());
        }
        return hwaddr;
    }

    public String getCastCode() {
        if (castCode == null) {
            // nextInt(900000) gives 0 to 899999, so adding 100000 always yields six digits, e.g.
            // 42 becomes "100042".
            setCastCode(String.valueOf(new SecureRandom().nextInt(900000) + 100000));
        }
        return castCode;
    }

    /**
     * Returns the stored set itself, not a copy, or null when none was ever set.
     */
    public Set<String> getAcceptReceiver() {
        return acceptReceivers;
    }

    public Set<String> getAcceptSender() {
        return acceptSenders;
    }

    public int getPlayMode() {
        return playMode;
    }

    public boolean isDiscoverable() {
        return discoverable;
    }

    public boolean isHwdecode() {
        return hwdecode;
    }

    public boolean isDmr() {
        return dmr;
    }

    public String getMode() {
        return mode;
    }

    public int getRes() {
        return res;
    }

    public int getFps() {
        return fps;
    }

    public boolean isUserAccept() {
        return userAccept;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * The default is the brand display name plus the model, e.g. "小米 " followed by Build.MODEL,
     * and setName saves it at once.
     */
    public String getName() {
        if (name == null) {
            setName(getBrandDisplayName() + " " + android.os.Build.MODEL);
        }
        return name;
    }

    public String getAirplayPwd() {
        return airplayPwd;
    }

    public boolean isNotDisturb() {
        return notDisturb;
    }

    public boolean isRotate() {
        return rotate;
    }

    /**
     * 加载缓存
     */
    public void init(Context context) {
        // Gson fills a new object through the class's no-argument constructor, so any field
        // missing from the stored JSON keeps its initializer default.
        Gson gson = new Gson();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String json = settings.getString("settings", "");
        // An empty or missing entry has no "{", so the current instance stays in place.
        if (json.contains("{")) {
            instance = gson.fromJson(json, Setting.class);
        }
    }

    /**
     * A null set means no trusted receivers, so the answer is false without touching the set.
     */
    public boolean isAcceptReceiver(String deviceId) {
        if (acceptReceivers == null) return false;
        return acceptReceivers.contains(deviceId);
    }

    public boolean isAcceptSender(String deviceId) {
        if (acceptSenders == null) return false;
        return acceptSenders.contains(deviceId);
    }

    public void setAcceptReceiver(Set<String> acceptReceiver) {
        this.acceptReceivers = acceptReceiver;
        commit();
    }

    public void setAcceptSender(Set<String> acceptSender) {
        this.acceptSenders = acceptSender;
        commit();
    }

    /**
     * 保存设置
     */
    public void commit() {
        // Needs RenderApplication's context to be available, because commit may run from any
        // setter.
        Context context = RenderApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        // Serializes the shared instance, not necessarily this object; apply() writes to disk in
        // the background.
        String json = gson.toJson(instance);
        Log.d(TAG, "commit()  " + instance);
        editor.putString("settings", json);
        editor.apply();
    }

    public void setUserAccept(boolean userAccept) {
        this.userAccept = userAccept;
        commit();
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
        commit();
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
        commit();
    }

    public void setEncodeResolution(EncodeResolution encodeResolution) {
        this.encodeResolution = encodeResolution;
        commit();
    }

    public void setEncodeBitrate(int encodeBitrate) {
        // Any value outside 1..20 becomes 5, e.g. 0 or 25 both store 5, while 20 is kept.
        if (encodeBitrate < 1 || encodeBitrate > 20) {
            encodeBitrate = 5;
        }
        this.encodeBitrate = encodeBitrate;
        commit();
    }

    public void setEncodeAudio(EncodeAudio encodeAudio) {
        this.encodeAudio = encodeAudio;
        commit();
    }

    public void setEnableBackground(boolean enableBackground) {
        this.enableBackground = enableBackground;
        commit();
    }

    public void setRtcAppId(int rtcAppId) {
        this.rtcAppId = rtcAppId;
        commit();
    }

    public int getRtcAppId() {
        return rtcAppId;
    }

    public void setName(String name) {
        this.name = name;
        commit();
    }

    /**
     * This setter and the ones below it through setRotate only change memory; the value reaches
     * storage with the next commit from any other call.
     */
    public void setDiscoverable(boolean discoverable) {
        this.discoverable = discoverable;
    }

    public void setHwdecode(boolean hwdecode) {
        this.hwdecode = hwdecode;
    }

    public void setDmr(boolean dmr) {
        this.dmr = dmr;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setAirplayPwd(String airplayPwd) {
        this.airplayPwd = airplayPwd;
    }

    public void setNotDisturb(boolean notDisturb) {
        this.notDisturb = notDisturb;
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    public void setHwaddr(String hwaddr) {
        this.hwaddr = hwaddr;
        commit();
    }

    public void setCastCode(String castCode) {
        this.castCode = castCode;
        commit();
    }

    public String getRoomId() {
        if (roomId == null) {
            // Math.random() is in [0,1), so the product plus 1 lies in [1, Integer.MAX_VALUE), and
            // the cast truncates to 1..2147483646, e.g. 0.5 gives 1073741824.
            setRoomId(String.valueOf( (int)(Math.random()*(Integer.MAX_VALUE - 1)+1)));
        }
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
        commit();
    }

    public String getUserId() {
        if (userId == null) {
            // Same range as the room id; one of 52 ASCII letters is put in front, giving ids like
            // "k1073741824".
            int number = (int)(Math.random()*(Integer.MAX_VALUE - 1)+1);
            char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();
            char letter = alphabet[new Random().nextInt(alphabet.length)];
            setUserId(String.valueOf(letter) + String.valueOf(number));
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        commit();
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
        commit();
    }

    public int getUserSigUpdateTime() {
        return userSigUpdateTime;
    }

    /**
     * Like the setters for wxAppid, productInfo and aliAppid, this does not call commit.
     */
    public void setUserSigUpdateTime(int userSigUpdateTime) {
        this.userSigUpdateTime = userSigUpdateTime;
    }

    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
    }

    public String getWxAppid() {
        return wxAppid;
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public String getAliAppid() {
        return aliAppid;
    }

    public void setAliAppid(String aliAppid) {
        this.aliAppid = aliAppid;
    }

    public enum EncodeResolution {
        S1280x720, S1920x1080, S2340x1080, S2560x1440;

        /**
         * Returns a new array on each call, in declaration order.
         */
        public static EncodeResolution[] getAll() {
            return new EncodeResolution[]{S1280x720, S1920x1080, S2340x1080, S2560x1440};
        }
    }

    public enum EncodeAudio {
        OFF, SYSTEM, MIC;

        public static EncodeAudio[] getAll() {
            return new EncodeAudio[]{OFF, SYSTEM, MIC};
        }
    }

    @Override
    public String toString() {
        // Lists only some of the fields; commit logs this text, so the id fields and tokens do not
        // show in that log.
        return "Setting{" +
                ", name='" + name + '\'' +
                ", notDisturb=" + notDisturb +
                ", discoverable=" + discoverable +
                ", dmr=" + dmr +
                ", mode='" + mode + '\'' +
                ", res='" + res + '\'' +
                ", fps='" + fps + '\'' +
                ", rotate='" + rotate + '\'' +
                '}';
    }

}
