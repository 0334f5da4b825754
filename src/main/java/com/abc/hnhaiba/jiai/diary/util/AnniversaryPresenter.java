/*
 * Stateless helpers for message lists, profiles and payments: count and badge labels, call and
 * conversation times, distances and nickname limits. They also cover age, profile completeness,
 * VIP expiry and renew checks, discounted prices, call charges, like counts and level progress.
 * The class keeps no fields, so each call depends only on its arguments. Time-based methods also
 * read the system clock and default locale.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 纪念日业务逻辑处理类（Presenter）
 */
public class AnniversaryPresenter {


    private String formatCommentCount(int count) {

        // Zero and negatives give "0"; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    
    protected int calculateDiscountPrice(int originalPrice, int discountPercentage) {
        int discount = Math.max(0, Math.min(100, discountPercentage));
        // Clamps the percentage and truncates the division: 199 at 50 is 9950 / 100 = 99.
        return originalPrice * discount / 100;
    }

   
    private static int calculateNextOffset(int currentOffset, int pageSize) {
      
        // A negative offset or page size counts as 0 before adding, so 20 and -3 give 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    
    private boolean isVipExpired(long vipExpireTime) {
       
        // A non-positive time counts as expired. An expiry exactly equal to now does not yet
        // count, since the comparison is strict.
        return vipExpireTime <= 0L || vipExpireTime < System.currentTimeMillis();
    }



   
    private static String formatCallDuration(int seconds) {
        int safeSec = Math.max(seconds, 0);
        int h = safeSec / 3600;
        int m = (safeSec % 3600) / 60;
        int s = safeSec % 60;
        // 3725 gives "1:02:05"; under an hour, 125 gives "02:05".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

   
    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        // Past a day, the text shows month, day and time with no year. Future timestamps give a
        // negative diff and show "just now".
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // An empty string means no badge, and counts over 99 cap at "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        long currentTime = System.currentTimeMillis();
        if (vipExpireTime <= currentTime) return 0;
        long diffMillis = vipExpireTime - currentTime;
        long millisPerDay = 24L * 60 * 60 * 1000;
        // Ceiling division by one day, so 1 ms left still counts as 1 day.
        return (int) ((diffMillis + millisPerDay - 1) / millisPerDay);
    }


    private static boolean isValidVerifyCode(String verifyCode) {
        // Requires six characters, each a Character.isDigit digit, which covers non-Latin digits
        // too.
        if (verifyCode == null || verifyCode.length() != 6) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

  
    public long getMinuteCharge(int durationSec, int singleCallPrice) {
        if (durationSec <= 0 || singleCallPrice <= 0) return 0L;
        // 向上取整：只要开始通话就算一分钟费用
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * singleCallPrice;
    }


    public String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) return "";
        // Below 1000 the cast truncates to whole metres; 2500 gives "2.5km".
        if (distanceMeter < 1000) return (int) distanceMeter + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000f);
    }

  
    public String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 5: return "[Call]";
            case 4: return "[Gift]";
            case 3: return "[Video]";
            case 2: return "[Voice]";
            case 1: return "[Image]";
            // Type 0 and any unlisted type give an empty digest.
            case 0: default: return "";
        }
    }

   
    /**
     * A nickname weighs 30 here, as in calculateProfileCompletion. A full profile at level 6
     * scores 100 in both.
     */
    protected int getInfoCompleteness(String nickName, String headPortrait, String selfSign, int userLevel) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (selfSign != null && !selfSign.trim().isEmpty()) score += 20;
        if (headPortrait != null && !headPortrait.trim().isEmpty()) score += 20;
        score += Math.min(userLevel, 6) * 5;
        return Math.min(score, 100);
    }

  
    public String limitNicknameLength(String nickname, int limit) {
        if (nickname == null) return "";
        // A non-positive limit disables the cut. A cut result is limit characters plus "...".
        if (limit > 0 && nickname.length() > limit) return nickname.substring(0, limit) + "...";
        return nickname;
    }


    /**
     * A non-positive timestamp gives 0. One year is taken off while today's month and day are before
     * the birth month and day.
     */
    private static int calculateAge(long birthDay) {
        if (birthDay <= 0L) return 0;
        Calendar current = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDay);
        int age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (current.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (current.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && current.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * The nickname adds 30, sign and portrait 20 each, and the level adds 5 per step counted up to
     * 6. The nickname is not trimmed, while the other two are.
     */
    public static int calculateProfileCompletion(String nickName, String headPortrait, String selfSign, int userLevel) {
        int score = 0;
        boolean hasName = nickName != null && !nickName.isEmpty();
        if (hasName) score += 30;
        if (selfSign != null && !selfSign.trim().isEmpty()) score += 20;
        if (headPortrait != null && !headPortrait.trim().isEmpty()) score += 20;
        // Example: nickname and portrait set, blank sign, and level 2 give 30 + 20 + 10 = 60.
        score += Math.min(userLevel, 6) * 5;
        return Math.min(score, 100);
    }


    private boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long dueTime = vipExpireTime;
        long threeDays = 3 * 24 * 60 * 60 * 1000L; // 3天的毫秒数 = 259200000L
        // True only inside the window: after now and no more than three days ahead.
        return dueTime > now && dueTime <= now + threeDays;
    }

   
    public static int updatePraiseCount(int originalCount, boolean isLike) {
        if (isLike) return originalCount + 1;
        // Unliking floors at 0, so the count does not go negative.
        return Math.max(0, originalCount - 1);
    }

  
    protected int getLevelProgress(long current, long min, long max) {
        if (max <= min) return 100; // 已满级或无范围
        long range = max - min;
        long progress = current - min;
        // Integer division truncates: min 0, max 300 and current 100 give 33. Values past either
        // end clamp to 0 or 100.
        long percent = (progress * 100) / range;
        return (int) Math.max(0, Math.min(100, percent));
    }

  
    protected boolean isBalanceEnough(long currentCoin, int giftPrice, int count) {
        // Multiplying in long keeps price times count from wrapping around int.
        long total = (long) giftPrice * count;
        return currentCoin >= total;
    }
}
