/*
 * Stateless helpers that turn profile, membership, chat and pricing values into labels, scores and
 * flags. No fields are shared, so calls are independent. Methods that depend on time compare
 * against System.currentTimeMillis() at the moment of the call, and the date formats use the
 * default locale and time zone. Several rules appear twice with different limits: the "Online"
 * window is 5 minutes in formatLastActiveTime and 3 minutes in getOnlineStatusText.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {
    private String resolveMessageDigest(int type) {
        // Codes 1 to 5 map to bracketed labels; any other code gives "".
        switch (type) {
            case 2: return "[Voice]";
            case 1: return "[Image]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static boolean isVipExpired(long vipExpire) {
        // An expiry of zero or less counts as expired even without comparing it to the clock.
        return vipExpire <= 0 || vipExpire < System.currentTimeMillis();
    }

    protected int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        // Weights are avatar 30, nickname 20, signature 20, and 5 per photo counted up to 6. An
        // avatar plus 2 photos scores 40. Only nickname and signature are trimmed first, and a
        // negative photoCount lowers the score.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // 1 to 99 is shown as is, anything above is "99+", and zero or less gives "".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    private boolean isValidVerifyCode(String code) {
        // Requires exactly four characters that pass Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up to whole minutes: 120 s gives 2 and 121 s gives 3.
        int minutes = (duration + 59) / 60;

        return (long) minutes * pricePerMinute;
    }

    public int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long day = 24 * 60 * 60 * 1000;
        // Any fraction of a day left counts as a full day: 1 ms remaining gives 1, and 24 h plus 1
        // ms gives 2.
        return (int) ((diff + day -1) / day);
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Minutes truncate, and a future time gives negative minutes, which reads as "Online".
        long minutes = (now - lastActiveTime) / (60 * 1000);
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        long diffMs = System.currentTimeMillis() - lastActiveTime;
        long diffMin = diffMs / (60 * 1000);
        
        // The online window here is 3 minutes, so 4 minutes reads "Active 4 min ago" here but
        // "Online" in formatLastActiveTime.
        if (diffMin < 3) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + diffMin / 60 + " h ago";
        return "Offline";
    }

    private String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        
        // Past 24 hours, only the date is shown, with no time of day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected int calculateDiscountPrice(int originPrice, int discount) {
        // Clamped percentage with truncating integer division, the same as in
        // AnniversaryPresenter.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // '&' is used when the URL already has a query: "/p?x=1" with "Z9" gives
        // "/p?x=1&inviteCode=Z9".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    protected int resolveClosenessLevel(int score) {
        // These thresholds differ from AnniversaryPresenter's at the second and third steps; a
        // score of 100 gives level 2 here.
        int[] thresholds = {10, 59, 274, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String getChatTimeLabel(long conversationTime) {
        long nowTime = System.currentTimeMillis();
        long diff = nowTime - conversationTime;
        
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        
        // Past 24 hours, month, day and time are shown.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(conversationTime));
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        int maxDailyCount = 5;
        long cooldownMs = 10 * 1000L;
        // Greeting is blocked once 5 have been sent that day. Otherwise at least 10 s must have
        // passed; a lastGreetTime of 0 passes.
        if (dailyGreetCount >= maxDailyCount) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= cooldownMs;
    }

    private int getLevelProgress(long exp, long minExp, long maxExp) {
        // An empty or inverted range counts as complete. Otherwise the result is the percent
        // through the range, clamped: exp 150 between 100 and 200 gives 50.
        if (maxExp <= minExp) return 100;
        return (int) (Math.max(0, Math.min(100, (exp - minExp) * 100 / (maxExp - minExp))));
    }

    private int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's birthday, by month and day, has not come yet. A birth
        // time in the future gives 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age -= 1;
        return Math.max(age, 0);
    }

    public static String resolveVipBadge(int level) {
        // Zero or less gives "", 1 gives "VIP", 2 gives "SVIP", and 3 or more appends the number,
        // such as "SVIP3".
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Only "\n" is replaced; after trimming, text over 20 characters is cut to 20 plus "...",
        // so at most 23 characters come back.
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 20) {
            preview = preview.substring(0, 20) + "...";
        }
        return preview;
    }

    /**
     * Instance form of the same toggle: a like adds one, and an unlike subtracts one with a floor
     * of 0.
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean like) {
        if (like) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }
}
