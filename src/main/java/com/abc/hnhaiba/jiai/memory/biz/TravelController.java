/*
 * Collects stateless helpers for chat, profile and gift screens: text truncation, badges, call
 * cost, level progress, VIP labels and time-based checks. The class has no fields and no method
 * calls another, so callers may use them in any order. Clock-dependent methods read
 * System.currentTimeMillis on each call.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.util.Locale;

public class TravelController {
    private String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Level 1 maps to "VIP" and level 2 to "SVIP". Higher levels append the number, so 5 gives
     * "SVIP5", and zero or negative gives "". getVipLevelName repeats this mapping as a static
     * method.
     */
    protected String resolveVipBadge(int vipLevel){
        if(vipLevel<=0) return "";
        if(vipLevel==1) return "VIP";
        if(vipLevel==2) return "SVIP";
        return "SVIP"+vipLevel;
    }

    /**
     * Below 1000 the count is shown as is. From 1000 to 9999 it shows thousands with "k", so 1234
     * gives "1.2k". From 10000 on it divides by 10000 and appends "w", so 25000 gives "2.5w".
     */
    private String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * After trimming, the nickname needs 2 to 16 ASCII letters, digits or underscores.
     */
    protected boolean checkNicknameLegal(String nickname){
        if(nickname==null) return false;
        String trimmed=nickname.trim();
        return trimmed.length()>=2&&trimmed.length()<=16&&trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Newlines become spaces before trimming. Text over 16 characters keeps its first 16 plus
     * "...". trimMessagePreview and buildNotificationContent follow the same steps with limits of
     * 29 and 13.
     */
    public String getLastMessageDigest(String content){
        if(content==null) return "";
        String text=content.replace("\n"," ").trim();
        return text.length()>16?text.substring(0,16)+"...":text;
    }

    /**
     * Empty trimmed text is valid only with an image, and non-empty text may be up to 500
     * characters.
     */
    public boolean isMomentContentValid(String content,int imageCount){
        String text=content==null?"":content.trim();
        if(text.isEmpty()) return imageCount>0;
        return text.length()<=500;
    }

    public static boolean isVipExpired(long e){
        return e<=0L||e<System.currentTimeMillis();
    }

    public static String getVipLevelName(int vipLevel){
        if(vipLevel<=0) return "";
        if(vipLevel==1) return "VIP";
        if(vipLevel==2) return "SVIP";
        return "SVIP"+vipLevel;
    }

    /**
     * Ten or more greetings block regardless of elapsed time. Otherwise 10000 ms must pass since
     * lastGreetTime.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime,int greetCount){
        if(greetCount>=10) return false;
        return System.currentTimeMillis()-lastGreetTime>=10000;
    }

    /**
     * Counts of zero or less give "", and counts above 99 give "99+". formatUnreadCount returns
     * the same results.
     */
    public static String getUnreadBadgeText(int unreadCount){
        if(unreadCount<=0) return "";
        return unreadCount>99?"99+":String.valueOf(unreadCount);
    }

    private static String formatUnreadCount(int count){
        if(count<=0) return "";
        if(count>99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Adding 59 before the integer division bills each started minute. The product is computed in
     * long, so 61 s at 5 per minute costs 10.
     */
    private long calculateCallCost(int durationSeconds,int pricePerMinute){
        if(durationSeconds<=0||pricePerMinute<=0) return 0L;
        return (long)((durationSeconds+59)/60)*pricePerMinute;
    }

    /**
     * Rounds up to whole days, so 1 ms remaining gives 1, and a past expiry gives 0.
     */
    public static int calculateVipLeftDays(long e){
        long d=e-System.currentTimeMillis();
        if(d<=0L) return 0;
        return (int)((d+86399999L)/86400000L);
    }

    /**
     * When nextLevelExp <= currentLevelExp, this returns 100 instead of dividing by zero. For
     * example, currentExp=150, currentLevelExp=100 and nextLevelExp=300 gives 25.
     */
    private int calculateExpPercent(long currentExp,long currentLevelExp,long nextLevelExp){
        if(nextLevelExp<=currentLevelExp) return 100;
        // The result is clamped to 0..100, so exp below currentLevelExp gives 0 and exp beyond
        // nextLevelExp gives 100.
        return (int)Math.max(0,Math.min(100,(currentExp-currentLevelExp)*100/(nextLevelExp-currentLevelExp)));
    }

    /**
     * A maxLength of 0 or less disables the limit. A shortened result has maxLength chars plus
     * "...".
     */
    private static String limitNicknameLength(String nickname,int maxLength){
        if(nickname==null) return "";
        if(maxLength<=0||nickname.length()<=maxLength) return nickname;
        return nickname.substring(0,maxLength)+"...";
    }

    /**
     * Orders the ids with compareTo so both participants get the same key. ("bob","amy") and
     * ("amy","bob") both give "amy:bob". Either id being null gives "".
     */
    protected String getPrivateChatId(String userA,String userB){
        if(userA==null||userB==null) return "";
        if(userA.compareTo(userB)<0) return userA+":"+userB;
        return userB+":"+userA;
    }

    public String trimMessagePreview(String content){
        if(content==null) return "";
        String text=content.replace("\n"," ").trim();
        return text.length()>29?text.substring(0,29)+"...":text;
    }

    private String buildNotificationContent(String content){
        if(content==null) return "";
        String text=content.replace("\n"," ").trim();
        return text.length()>13?text.substring(0,13)+"...":text;
    }

    /**
     * Below 1000 the value prints as is, with negatives as 0. Otherwise it gets one decimal with
     * "k" or "m", so 1500 gives "1.5k".
     */
    protected String formatWealthValue(long value) {
        Locale locale = Locale.US;
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(locale, "%.1fk", value / 1000.0);
        }
        return String.format(locale, "%.1fm", value / 1000000.0);
    }

    /**
     * One image or fewer uses span 1. Exactly two or four images use 2, and every other count uses
     * 3.
     */
    private int getImageGridSpan(int imageCount){
        if(imageCount<=1) return 1;
        if(imageCount==2||imageCount==4) return 2;
        return 3;
    }
}
