/*
 * Groups stateless checks and display formatters for profiles, membership expiry, chat dividers,
 * gifts, calls and posts. The class has no fields and its methods do not call one another, so they
 * can be used in any order. Time-based checks read System.currentTimeMillis on each call, so their
 * results change as the clock advances. Most counting and price helpers clamp negative or
 * out-of-range input instead of throwing.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.util.Locale;

public class TraceValidator {
    /**
     * Values below 1000 print as plain integers, with negatives shown as 0. Larger values get one
     * decimal and a k or m suffix. Locale.US keeps the decimal separator a dot, so 1500 gives
     * "1.5k" and 2500000 gives "2.5m".
     */
    private String formatWealthValue(long value) {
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
     * Accepts exactly four characters that Character.isDigit accepts, so "1234" passes while "123"
     * and "12a4" fail.
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * A zero or negative timestamp counts as expired, while a timestamp equal to the current
     * millisecond is not yet expired.
     */
    private static boolean isVipExpired(long e) {
        return e <= 0L || e < System.currentTimeMillis();
    }

    /**
     * Applies the same rule as isVipExpired, but as an instance method.
     */
    public boolean isMemberExpired(long expireAt) {
        return expireAt <= 0L || expireAt < System.currentTimeMillis();
    }

    /**
     * Adding 86399999 ms before dividing counts any started day as a whole day. For example, 1 ms
     * left gives 1 and 86400001 ms left gives 2, while an expiry at or before now gives 0.
     */
    public static int getVipRemainDays(long e){
        long d=e-System.currentTimeMillis();
        if(d<=0L) return 0;
        // round up to whole days
        return (int)((d+86399999L)/86400000L);
    }

    /**
     * Keeps the first three and last four characters around "****", so "13812345678" gives
     * "138****5678". Null, or fewer than 7 characters, is returned unchanged.
     */
    protected String formatDisplayPhone(String phone){
        if(phone==null||phone.length()<7) return phone;
        return phone.substring(0,3)+"****"+phone.substring(phone.length()-4);
    }

    /**
     * A non-positive lastTime means there is no earlier message, so a divider is always shown.
     * Math.abs makes the argument order irrelevant, and a gap of exactly 10 minutes shows no
     * divider.
     */
    protected boolean shouldShowTimeDivider(long lastTime,long currentTime){
        if(lastTime<=0) return true;
        return Math.abs(currentTime-lastTime)>10*60*1000L;
    }

    /**
     * Skips null or blank tags, trims the others and joins them with " | ". It stops after five
     * kept tags. A null or empty array gives "".
     */
    public String joinProfileTags(String[] tags){
        if(tags==null||tags.length==0) return "";
        StringBuilder sb=new StringBuilder();int count=0;
        for(String tag:tags){if(tag==null||tag.trim().isEmpty()) continue; if(count>0) sb.append(" | ");sb.append(tag.trim());count++;if(count>=5) break;}
        return sb.toString();
    }

    /**
     * Negative input gives "". Below 1000 the meters are truncated, so 999.9 gives "999m". From
     * 1000 on it shows km with one decimal, so 1234 gives "1.2km".
     */
    private String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * A non-empty nickname adds 30 and needs no trimming. Trimmed non-blank p and c add 20 each.
     * Each photo adds 5, up to six photos. For example, a nickname, p and 3 photos give 30+20+15 =
     * 65. A negative photoCount lowers the score.
     */
    protected int calculateProfileCompletion(String nickname,String p,String c,int photoCount){
        int score=0;
        if(nickname!=null&&!nickname.isEmpty()) score+=30;
        if(p!=null&&!p.trim().isEmpty()) score+=20;
        if(c!=null&&!c.trim().isEmpty()) score+=20;
        score+=Math.min(photoCount,6)*5;
        return Math.min(score,100);
    }

    /**
     * The discount percentage is clamped to 0..100, and integer division truncates. For example,
     * originalPrice=199 and discountPercent=85 gives 16915/100 = 169.
     */
    public int getVipPackagePrice(int originalPrice,int discountPercent){
        int safeDiscount=Math.max(0,Math.min(100,discountPercent));
        return originalPrice*safeDiscount/100;
    }

    /**
     * Liking adds one, while unliking subtracts one but never goes below 0.
     */
    public static int computeLikeCountAfterToggle(int count, boolean liked){
        if(liked) return count+1;
        return Math.max(0,count-1);
    }

    /**
     * The thresholds must stay ascending because the loop stops at the first one not reached. For
     * example, score=300 gives level 3.
     */
    public int resolveClosenessLevel(int score){
        int[]thresholds=new int[]{10,96,260,520,1314};
        int level=0;
        for(int threshold:thresholds){
            if(score>=threshold)level++; else break;
        }
        return level;
    }

    /**
     * Null, blank or non-numeric input gives 0. Whitespace around the number is trimmed, and a
     * sign is accepted, so "-3" returns -3.
     */
    public static int parseGiftCount(String input){
        if(input==null||input.trim().isEmpty()) return 0;
        try{return Integer.parseInt(input.trim());}catch(NumberFormatException e){return 0;}
    }

    /**
     * Text is trimmed first. Empty text is valid only with at least one image, and non-empty text
     * is valid up to 300 characters whatever the image count.
     */
    public boolean isMomentContentValid(String content,int imageCount){
        String text=content==null?"":content.trim();
        if(text.isEmpty()) return imageCount>0;
        return text.length()<=300;
    }

    /**
     * Zero or negative counts give no badge, and counts above 99 collapse to "99+".
     */
    protected String getUnreadBadgeText(int unreadCount){
        if(unreadCount<=0) return "";
        return unreadCount>99?"99+":String.valueOf(unreadCount);
    }

    /**
     * Each started minute is billed in full. For example, durationSeconds=61 and pricePerMinute=5
     * gives 2*5 = 10.
     */
    private static long getMinuteCharge(int durationSeconds,int pricePerMinute){
        if(durationSeconds<=0||pricePerMinute<=0) return 0L;
        return (long)((durationSeconds+59)/60)*pricePerMinute;
    }

    /**
     * After trimming, the nickname needs 1 to 12 ASCII letters, digits or underscores. An inner
     * space, as in "a b", fails.
     */
    private boolean checkNicknameLegal(String nickname){
        if(nickname==null) return false;
        String trimmed=nickname.trim();
        return trimmed.length()>=1&&trimmed.length()<=12&&trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * The cast makes p*c a long multiplication, so large counts do not wrap around as int. For
     * example, b=100, p=30, c=3 needs 90 and returns true.
     */
    public static boolean canAffordGift(long b,int p,int c){
        return b>= (long)p*c;
    }

    /**
     * The accepted range is inclusive: 2000 ms and 60000 ms both pass.
     */
    public static boolean isVoiceDurationValid(long durationMs){
        return durationMs>=2000&&durationMs<=60000;
    }
}
