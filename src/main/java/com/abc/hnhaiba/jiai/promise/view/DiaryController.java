/*
 * Formats and checks values for chat, call and membership screens: ages, call charges, durations,
 * message tags, VIP reminders, conversation keys, paging offsets and profile completeness. Each
 * method works only from its arguments and, where needed, the current clock or calendar. None of
 * them share state.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.util.Calendar;
import java.util.Locale;

public class DiaryController {
    /**
     * The year difference drops by one before this year's birthday; results below 0 clamp to 0.
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar birth = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Blank or invalid text gives 1, not 0.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected long getMinuteCharge(int seconds, int ratePerMinute) {
        if (seconds <= 0 || ratePerMinute <= 0) return 0;
        // Partial minutes round up, so 1 second bills a full minute.
        long minutes = (seconds + 59) / 60;
        return minutes * ratePerMinute;
    }

    public boolean isBalanceEnough(long balance, int price, int quantity) {
        // The long cast keeps large price-times-quantity products from overflowing int.
        return balance >= (long) price * quantity;
    }

    /**
     * Negative input counts as 0; 3725 gives "1:02:05" and 125 gives "02:05", with the hour shown
     * only when it is nonzero.
     */
    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Types 1 to 5 map to bracketed tags, and any other type gives an empty string.
     */
    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Whole days are rounded up; a past or current expiry gives 0.
     */
    public static int calculateVipLeftDays(long vipExpireTime) { long now=System.currentTimeMillis(); if(vipExpireTime<=now) return 0; long diff=vipExpireTime-now; return (int)((diff+86400000L-1L)/86400000L); }

    private static boolean isMemberExpired(long vipExpireTime) { return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis(); }

    /**
     * True only within the final 24 hours before expiry; an expiry already past gives false.
     */
    public static boolean needShowVipDialog(long vipExpireTime){ long left=vipExpireTime-System.currentTimeMillis(); return left>0&&left<=24*60*60*1000L; }

    private static String formatUnreadCount(int count){ if(count<=0) return ""; if(count>99) return "99+"; return String.valueOf(count); }

    // Orders both ids so either side of the conversation gets the same key.
    private static String buildConversationKey(String firstId,String secondId){ if(firstId==null||secondId==null) return ""; if(firstId.compareTo(secondId)<0) return firstId+"-"+secondId; return secondId+"-"+firstId; }

    /**
     * A score of 300 passes 10, 58 and 292 but not 520, giving level 3; the loop stops at the
     * first threshold not reached.
     */
    private int getIntimacyLevel(int score){ int[] thresholds={10,58,292,520,1314}; int level=0; for(int i=0;i<thresholds.length&&score>=thresholds[i];i++) level++; return level; }

    /**
     * A previous time of zero or less always shows a timestamp; after that, a gap of more than 10
     * minutes in either direction does.
     */
    private static boolean needShowMessageTime(long previousTime,long currentTime){ if(previousTime<=0) return true; return Math.abs(currentTime-previousTime)>10*60*1000L; }

    /**
     * Negative offsets and page sizes clamp to 0, so (-5, 20) gives 20.
     */
    public static int getNextPageOffset(int currentOffset,int pageSize){ int safeOffset=Math.max(currentOffset,0); int safePageSize=Math.max(pageSize,0); return safeOffset+safePageSize; }

    private boolean isGreetCooldownFinished(long greetTime,int todayGreetCount){ if(todayGreetCount>=20) return false; return System.currentTimeMillis()-greetTime>=10*1000L; }

    /**
     * The weights are nickname 30, avatar 20, hobby 20 and 5 per photo, up to 6 photos: a
     * nickname, an avatar and 3 photos give 65. The nickname is not trimmed, so spaces alone
     * count.
     */
    public static int getInfoCompleteness(String nickname,String avatar,String hobby,int photoCount){ int ratio=0; if(nickname!=null&&!nickname.isEmpty()) ratio+=30; if(avatar!=null&&!avatar.trim().isEmpty()) ratio+=20; if(hobby!=null&&!hobby.trim().isEmpty()) ratio+=20; ratio+=Math.min(photoCount,6)*5; return Math.min(ratio,100); }

    public String formatDistance(double meters){ if(meters<0) return ""; if(meters<1000) return (int)meters+"m"; return String.format(Locale.US,"%.1fkm",meters/1000d); }

    /**
     * True within the last three days before expiry, and false once it has passed.
     */
    private static boolean shouldShowRenewTip(long vipExpireTime){ long now=System.currentTimeMillis(); long left=vipExpireTime-now; return left>0&&left<=3*24*60*60*1000L; }

    /**
     * The amount is in hundredths: 1999 gives "19.99", and 2000 drops ".00" to give "20".
     */
    protected String formatPriceText(long priceAmount){ String price=String.format(Locale.US,"%.2f",priceAmount/100d); return price.endsWith(".00")?price.substring(0,price.length()-3):price; }

    private String buildBadgeLabel(int unreadCount){ if(unreadCount<=0) return ""; if(unreadCount>99) return "99+"; return String.valueOf(unreadCount); }
}
