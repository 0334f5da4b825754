/*
 * Builds profile and chat display values: counts scaled to k/w/m, message labels and times,
 * durations, zodiac signs, intimacy and VIP figures, profile completion and photo grid sizes. It
 * also parses numbers leniently and builds order-independent conversation keys. The class has no
 * fields, so methods share no state and can be called in any order. Time-based methods read the
 * current clock and default time zone on each call.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {
    private String formatVisitorCount(int visitorCount){
        // 1500 visitors show "1.5k" and 25000 show "2.5w". None shows "".
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US,"%.1fk",(float)visitorCount/1000F);
        return String.format(Locale.US,"%.1fw",(float)visitorCount/10000F);
    }
    private static String formatHeightWeight(int height,int weight){
        // Each part is added only when positive, and the comma only when both exist. 170 and 60
        // give "170cm, 60kg", 0 and 60 give "60kg", and both zero give "".
        StringBuilder sb = new StringBuilder();
        if (height>0) sb.append(height).append("cm");
        if (weight>0){
            if (sb.length()>0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    /**
     * Unknown content types give "" so plain text has no digest.
     */
    public static String resolveMessageDigest(int contentType){
        switch (contentType){
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String getMessageTypeLabel(int msgType){
        switch (msgType){
            case 1: return "[Image]" ;
            case 2: return "[Voice]" ;
            case 3: return "[Video]" ;
            case 4: return "[Gift]" ;
            case 5: return "[Call]" ;
            default: return "" ;
        }
    }
    protected String formatMessageTime(long timeMillis){
        // A future timeMillis makes the difference negative and shows "just now". A day or more
        // shows the date in the default time zone.
        long diffMs = System.currentTimeMillis() - timeMillis;
        if (diffMs < 60 * 1000){
            return "just now";
        }else if (diffMs < 60 * 60 * 1000){
            return (diffMs / (60 * 1000)) + " min ago";
        }else if (diffMs < 24 * 60 * 60 * 1000){
            return (diffMs / (60 * 60 * 1000)) + " h ago";
        }else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
        }
    }
    private String calculateMonthlyAverage(int monthIncome,int callDays){
        if (callDays <= 0) return "0";
        float average = (float)monthIncome / callDays;
        return String.format(Locale.US,"%.1f",average);
    }
    /**
     * Blank or unparsable input returns 0, the same as a real "0". Surrounding spaces are
     * accepted, so " 42 " gives 42.
     */
    protected int parseSafeInt(String value){
        if (value == null || value.trim().isEmpty()){
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        }catch (NumberFormatException ignored){
            return 0;
        }
    }
    protected boolean needShowVipDialog(long vipExpireTime){
        long leftTime = vipExpireTime - System.currentTimeMillis();
        // True only while expiry lies within the next three days. It is false once the time has
        // passed.
        return leftTime > 0 && leftTime <= 3 * 24 * 60 * 60 * 1000;
    }
    /**
     * Sorts the ids so either order gives the same key: ("b","a") gives "a_b".
     */
    private String buildConversationKey(String idA,String idB){
        if (idA == null || idB == null){
            return "";
        }
        if (idA.compareTo(idB) < 0){
            return idA + "_" + idB;
        }
        return idB + "_" + idA;
    }
    private String formatVoiceDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
    private static String formatLikeCount(int likeCount){
        // Unlike formatVisitorCount, zero or below returns "0" rather than "".
        if (likeCount <=0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US,"%.1fk",(float)likeCount/1000F);
        return String.format(Locale.US,"%.1fw",(float)likeCount/10000F);
    }
    private static int getLevelProgress(long level,long levelExp,long nextLevelExp){
        if (nextLevelExp <= levelExp) return 100;
        // The level argument is used as current experience: 150 with levelExp 100 and next 300
        // gives 50*100/200 = 25. An empty range gives 100.
        long percent = (level - levelExp) * 100 / (nextLevelExp - levelExp);
        return (int) Math.max(0,Math.min(100,percent));
    }
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        // Each value is the first day of that month that falls in the next sign, so January 20 is
        // already Aquarius.
        int[] cuttingDays = {
                20, 19, 21, 20,
                21, 22, 23, 23,
                23, 24, 23, 22
        };

        int signIndex = month - 1;
        // on or after the cutting day the next sign begins
        if (day >= cuttingDays[signIndex]) {
            signIndex = month;
        }

        // The modulo maps December days on or after the 22nd, index 12, back to Capricorn.
        return signs[signIndex % 12];
    }

    public static int getIntimacyLevel(int intimacyValue) {
        int[] levelThresholds = {10, 77, 204, 520, 1314};

        int currentLevel = 0;
        // Thresholds rise, and counting stops at the first one not reached. 300 passes 10, 77 and
        // 204 for level 3, below 10 gives 0, and 1314 or more gives 5.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyValue >= levelThresholds[i]) {
                currentLevel++;
            } else {
                break;
            }
        }
        return currentLevel;
    }
    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }
    protected int calculateVipLeftDays(long expireTimestamp){
        long remain = expireTimestamp - System.currentTimeMillis();
        if(remain <=0){
            return 0;
        }
        // Ceiling division counts any part of a day as a full day: 1 ms left gives 1 and 25 h
        // gives 2.
        return (int)((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }
    public String formatWealthValue(long value) {
        // A negative value shows "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m".
        if (value < 1_000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1_000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }
    public int calculateProfileCompletion(
            String avatarUrl, String nickname, String signature, int photoCount) {
        // Weights are avatar 30, nickname 20, signature 20 and 5 per photo for up to six photos,
        // capped at 100. All text filled with 4 photos gives 90.
        int progress = 0;

        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            progress += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            progress += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            progress += 20;
        }

        int validPhotos = Math.min(photoCount, 6);
        progress += validPhotos * 5;

        return Math.min(progress, 100);
    }
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or less keeps the whole name. Otherwise the cut text gets "..."
        // appended.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }
    protected int calculateGridColumns(int photoCount) {
        // 0 or 1 photo uses one column, 2 or 4 use a 2x2-style layout, and 3, 5 or more use three.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

}
