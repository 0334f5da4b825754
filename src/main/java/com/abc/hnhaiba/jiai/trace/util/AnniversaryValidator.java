/*
 * Formats and checks values for chat and profile screens: remaining VIP days, message labels and
 * previews, nickname and code checks, call and gift costs, distances, ages and durations. The
 * class has no fields and each method depends only on its arguments, except those that read
 * System.currentTimeMillis or a Calendar in the default time zone. No method relies on another
 * having run first.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryValidator {
    public static int calculateVipLeftDays(long vipExpireTime){
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if(leftTime <= 0){
            return 0;
        }
        // Rounds the remaining time up to whole days, so any part of a day counts. 1 ms left gives
        // 1, exactly 24 h gives 1, and 24 h plus 1 ms gives 2.
        return (int)((leftTime + 24 * 60 * 60 * 1000-1) / (24 * 60 * 60 *1000));
    }
    private static String getPraiseText(int praiseCount){
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US,"%.1fk",(float)praiseCount/1000F);
        return String.format(Locale.US,"%.1fw",(float)praiseCount/10000F);
    }
    /**
     * Unknown types, such as plain text, give "" so no label is shown.
     */
    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }
    private boolean canRecallMessage(long msgTime){
        if(msgTime <= 0) return false;
        // Recall is allowed up to and including three minutes after msgTime. A non-positive time
        // is refused.
        return (System.currentTimeMillis() - msgTime) <= 3 * 60 * 1000;
    }
    private static boolean isValidVerifyCode(String code){
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    public boolean needShowMessageTime(long prevMsgTime,long currentMsgTime){
        if(prevMsgTime <= 0) return true;
        // The absolute difference makes argument order irrelevant. A gap of exactly five minutes
        // shows no time.
        long diffTime = Math.abs(currentMsgTime - prevMsgTime);
        return diffTime > 5 * 60 * 1000;
    }
    public String formatVipExpireDate(long expireTimestamp){
        if (expireTimestamp <= 0) return "";
        return "Expires on "+new SimpleDateFormat("yyyy.MM.dd",Locale.getDefault()).format(new Date(expireTimestamp));
    }
    public String ellipsizeNickname(String nickname,int maxLength){
        if (nickname == null) return "";
        // A maxLength of 0 or less turns cutting off. Otherwise "abcdef" with 3 gives "abc...", so
        // the result is maxLength plus three characters.
        if(maxLength <= 0 || nickname.length()<=maxLength){
            return nickname;
        }
        return nickname.substring(0,maxLength)+"...";
    }
    public String getLastMessageDigest(String lastContent){
        if(lastContent == null) return "";
        // Newlines become spaces before trimming, then text longer than 16 characters keeps its
        // first 16 plus "...".
        String processed = lastContent.replace("\n"," ").trim();
        return processed.length() > 16 ? processed.substring(0,16)+"..." : processed;
    }
    public long calculateCallCost(int callDuration,int pricePerMinute){
        if(callDuration <= 0 || pricePerMinute <= 0) return 0;
        // Seconds round up to whole minutes: 61 s becomes 2 minutes, so at 10 per minute it costs
        // 20. The long result keeps minutes times price from overflowing int.
        int minutes = (callDuration + 59) / 60;
        return (long)minutes * pricePerMinute;
    }
    protected String buildShareLink(String baseUrl,String source){
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (source == null || source.isEmpty()) return baseUrl;
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "from=" +source;
    }
    public static String trimMessagePreview(String rawContent){
        if (rawContent == null) return "";
        // Same steps as getLastMessageDigest but with a 22-character limit.
        String processed = rawContent.replace("\n"," ").trim();
        return processed.length() > 22 ? processed.substring(0,22)+"..." : processed;
    }
    public static long getGiftCoinCost(int quantity,int giftPrice){
        // A negative quantity counts as 0 and a price below 1 counts as 1, so 3 gifts at price 0
        // cost 3.
        int safeQuantity = Math.max(quantity,0);
        int safeprice = Math.max(giftPrice,1);
        return (long)safeQuantity * safeprice;
    }
    public static String getDistanceText(double distance){
        if (distance < 0) return "";
        // The int cast truncates, so 999.9 shows "999m". 1500 shows "1.5km".
        if (distance < 1000) return (int)distance+"m";
        return String.format(Locale.US,"%.1fkm",distance / 1000);
    }
    /**
     * The age drops by one while this year's month and day have not yet reached the birth day. A
     * birth date in the future clamps to 0.
     */
    public static int getAgeFromBirthday(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        // Both calendars use the default time zone, so the day a birthday falls on follows the
        // device setting.
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (nowCal.get(java.util.Calendar.MONTH) < birthCal.get(java.util.Calendar.MONTH)
                || (nowCal.get(java.util.Calendar.MONTH) == birthCal.get(java.util.Calendar.MONTH)
                && nowCal.get(java.util.Calendar.DAY_OF_MONTH) < birthCal.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
    protected String calculateMonthlyAverage(int monthIncome,int callDays){
        if (callDays <= 0) return "0";
        float average = (float)monthIncome / callDays;
        return String.format(Locale.US,"%.1f",average);
    }
    public String formatVoiceDuration(int durationSeconds){
        int safeDuration = Math.max(durationSeconds,0);
        // 3725 s gives "1:02:05" and 125 s gives "02:05". Hours appear only when nonzero.
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US,"%d:%02d:%02d",hours,minutes,seconds);
        }
        return String.format(Locale.US,"%02d:%02d",minutes,seconds);
    }
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // Leading and trailing spaces are dropped before the check, but inner spaces and non-ASCII
        // letters fail the loop.
        String cleaned = nickname.trim();
        if (cleaned.length() < 1 || cleaned.length() > 12) return false;
        for (int i = 0; i < cleaned.length(); i++) {
            char ch = cleaned.charAt(i);
            if (!((ch >= 'a' && ch <= 'z') ||
                    (ch >= 'A' && ch <= 'Z') ||
                    (ch >= '0' && ch <= '9') ||
                    ch == '_')) {
                return false;
            }
        }
        return true;
    }
    private boolean shouldShowRenewTip(long expireTimestamp){
        long leftMs = expireTimestamp - System.currentTimeMillis();
        // True only when expiry lies within the next 24 h. An expiry already passed gives false.
        return leftMs > 0 && leftMs <= 24 * 60 * 60 * 1000;
    }
    protected boolean canAffordGift(long balance, int price, int quantity) {
        // Casting to long before multiplying keeps large prices times quantities from overflowing
        // int.
        return balance >= (long) price * quantity;
    }

}
