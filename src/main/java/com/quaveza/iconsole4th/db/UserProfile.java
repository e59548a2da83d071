/*
 * Keeps the one user profile that the app shares, loading it lazily from Room and writing it back
 * with save. getUserProfile caches the stored row, or a fresh profile, in a static field until
 * invalidateSharedProfile clears it. save stamps the update time, writes through the DAO and moves
 * the row to id 0. The other methods derive values from the fields: whether the cloud token is
 * near expiry (by decoding its payload), the age from the birthday, the unit toggle, and an avatar
 * kept as a file in app storage.
 */
package com.quaveza.iconsole4th.db;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.def.User;
import com.quaveza.iconsole4th.R;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;

/**
 * The signed-in user: profile, unit and the cloud tokens. One profile is shared by the whole app
 * (getUserProfile); it is read from and saved to Room's UserProfile table.
 */
@Entity
public class UserProfile {
    /**
     * isMetric and toggleUnit switch between these two values only; any other value counts as not
     * metric.
     */
    public static final int UNIT_METRIC = 0;
    public static final int UNIT_ENGLISH = 1;
    /**
     * Returned by getAge when no birthday is set.
     */
    private static final int DEFAULT_AGE = 30;
    /** The token counts as expiring this long before its "exp" time. */
    private static final long TOKEN_RENEW_MARGIN_MS = 10 * 60 * 1000L;
    private static final String AVATAR_FILE = "userAvatar.jpg";

    /** The shared profile; Kotlin reads it as UserProfile.userProfile. */
    public static UserProfile userProfile;

    /**
     * The database picks the key when the row is inserted, and save then renumbers it to 0.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private long userID;
    private Date createdTime;
    private Date lastUpdatedTime;
    private String photoUrl;
    private String name;
    private String email;
    private Date birthday;
    private int gender;
    /**
     * Defaults for a profile that the user has not filled in yet.
     */
    private double height = 170;
    private double weight = 70;
    private String region;
    private int unit = UNIT_METRIC;
    private boolean notification;
    private int notificationInterval;
    private int notificationType;
    private int privacy_policy;
    private double vo2max_cooper;
    private int rest_heartrate;
    /**
     * isBsTokenExpiredSoon decodes this token; the renew token is only stored and returned.
     */
    private String bsToekn;
    private String bsRenewToken;

    public UserProfile() {
    }

    /**
     * The shared profile: the stored one, or a new one with the defaults when none is stored.
     */
    public static synchronized UserProfile getUserProfile() {
        // The first caller runs the database query on its own thread. The class lock keeps two
        // callers from both loading the profile.
        if (userProfile == null) {
            userProfile = RDBDatabase.instance().userProfileDAO().getUserProflie();
            if (userProfile == null) {
                userProfile = new UserProfile();
                // A fresh profile stays in memory only until save is called.
                userProfile.setCreatedTime(new Date());
            }
        }
        return userProfile;
    }

    /** The next getUserProfile reads the profile again. */
    public static synchronized void invalidateSharedProfile() {
        // The next getUserProfile call reloads from the database. Callers that still hold the old
        // object keep using it.
        userProfile = null;
    }

    /**
     * UserProfileDAO reads the profile back from the row with id 0, while its insert lets the
     * database pick the key (an id of 0 is sent as NULL), so the saved row is moved to id 0.
     */
    public void save() {
        lastUpdatedTime = new Date();
        // row is the key that the insert or update reports for this profile.
        long row = RDBDatabase.instance().userProfileDAO().insertOrUpdate(this);
        // UPDATE OR REPLACE drops any row that already has id 0, so the table keeps a single id-0
        // row. For example, if the insert lands at row 5, row 5 becomes row 0 and replaces the old
        // row 0.
        RDBDatabase.instance().getOpenHelper().getWritableDatabase()
                .execSQL("UPDATE OR REPLACE UserProfile SET id = 0 WHERE id = ?", new Object[]{row});
    }

    public boolean hasToken() {
        return bsToekn != null && bsToekn.length() > 0;
    }

    /**
     * True when the token is missing, unreadable, or its "exp" claim (seconds) is less than ten
     * minutes away.
     */
    public boolean isBsTokenExpiredSoon() {
        if (!hasToken())
            return true;
        // The token must have at least a header and a payload part separated by dots. The dot is
        // escaped because split takes a regular expression.
        String[] parts = bsToekn.split("\\.");
        if (parts.length < 2)
            return true;
        try {
            // The payload part is URL-safe base64 with no padding or line breaks, so it is decoded
            // with those flags.
            String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING),
                    StandardCharsets.UTF_8);
            // exp is in seconds and is turned into milliseconds. If exp is five minutes ahead,
            // 300000 < 600000, so the token counts as expiring.
            long exp = new JSONObject(payload).getLong("exp") * 1000L;
            return exp - System.currentTimeMillis() < TOKEN_RENEW_MARGIN_MS;
        } catch (Exception e) {
            // A bad encoding, bad JSON or a missing "exp" all count as expiring.
            return true;
        }
    }

    public boolean isMetric() {
        return unit == UNIT_METRIC;
    }

    public void toggleUnit() {
        unit = isMetric() ? UNIT_ENGLISH : UNIT_METRIC;
    }

    public boolean isMale() {
        return gender == User.Gender.Male;
    }

    /** Age in whole years from the birthday; a default age when none is set. */
    public int getAge() {
        return birthday == null ? DEFAULT_AGE : getAgeOrZero();
    }

    /** Age in whole years from the birthday; 0 when none is set. */
    public int getAgeOrZero() {
        if (birthday == null)
            return 0;
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        Calendar now = Calendar.getInstance();
        // Takes the year difference and subtracts one when this year's day-of-year has not reached
        // the birth day-of-year. For example, someone born in December is one year younger in
        // June.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR))
            age--;
        // A birthday in the future gives 0 instead of a negative age.
        return Math.max(age, 0);
    }

    /** Height in cm, as stored, whatever the unit shown. */
    public double getRawHeight() {
        return height;
    }

    /** Weight in kg, as stored, whatever the unit shown. */
    public double getRawWeight() {
        return weight;
    }

    public void saveUserAvatar(Bitmap bitmap) {
        // One fixed file in the app's files directory, overwritten on each save.
        File file = new File(App.getAppContext().getFilesDir(), AVATAR_FILE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Compresses to JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A failed write removes the partial file, so getUserAvatar falls back to the icon.
            file.delete();
        }
    }

    /** The saved avatar, or the app icon when none is saved (the route map's runner marker needs one). */
    public Bitmap getUserAvatar() {
        File file = new File(App.getAppContext().getFilesDir(), AVATAR_FILE);
        // BitmapFactory.decodeFile returns null when the file exists but cannot be decoded.
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath())
                : BitmapFactory.decodeResource(App.getAppContext().getResources(), R.mipmap.ic_launcher);
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getUserID() { return userID; }
    public void setUserID(long userID) { this.userID = userID; }
    public Date getCreatedTime() { return createdTime; }
    public void setCreatedTime(Date createdTime) { this.createdTime = createdTime; }
    public Date getLastUpdatedTime() { return lastUpdatedTime; }
    public void setLastUpdatedTime(Date lastUpdatedTime) { this.lastUpdatedTime = lastUpdatedTime; }
    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public Date getBirthday() { return birthday; }
    public void setBirthday(Date birthday) { this.birthday = birthday; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public double getHeight() { return height; }
    public void setHeight(double height) { this.height = height; }
    public double getWeight() { return weight; }
    public void setWeight(double weight) { this.weight = weight; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
    public int getUnit() { return unit; }
    public void setUnit(int unit) { this.unit = unit; }
    public boolean getNotification() { return notification; }
    public void setNotification(boolean notification) { this.notification = notification; }
    public int getNotificationInterval() { return notificationInterval; }
    public void setNotificationInterval(int notificationInterval) { this.notificationInterval = notificationInterval; }
    public int getNotificationType() { return notificationType; }
    public void setNotificationType(int notificationType) { this.notificationType = notificationType; }
    public int getPrivacy_policy() { return privacy_policy; }
    public void setPrivacy_policy(int privacy_policy) { this.privacy_policy = privacy_policy; }
    public double getVo2max_cooper() { return vo2max_cooper; }
    public void setVo2max_cooper(double vo2max_cooper) { this.vo2max_cooper = vo2max_cooper; }
    public int getRest_heartrate() { return rest_heartrate; }
    public void setRest_heartrate(int rest_heartrate) { this.rest_heartrate = rest_heartrate; }
    public String getBsToekn() { return bsToekn; }
    public void setBsToekn(String bsToekn) { this.bsToekn = bsToekn; }
    public String getBsRenewToken() { return bsRenewToken; }
    public void setBsRenewToken(String bsRenewToken) { this.bsRenewToken = bsRenewToken; }
}
