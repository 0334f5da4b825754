/*
 * Static and instance helpers covering message recall windows, verification codes, VIP pricing and
 * expiry, level progress, time labels, nickname truncation, topic tags and masked phone numbers.
 * The class holds no state, so each method works only from its arguments and, for the time-based
 * ones, the current system clock or default-time-zone Calendar. Several methods repeat the same
 * logic under different names or with different limits, so a change to one does not reach the
 * others.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {
    public static boolean canRecallMessage(long sendTime) {
        // A non-positive send time can never be recalled.
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        // The window is three minutes inclusive, against five in isMessageRecallable. A future
        // sendTime gives a negative diff and passes.
        return diff <= 3 * 60 * 1000;
    }

    public static String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private int calculateNextOffset(int offset, int pageSize) {
        // Negative offset or page size is treated as 0, so (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 5 * 60 * 1000;
    }

    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, and all six must be digits.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    private static int updatePraiseCount(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Non-positive counts give an empty badge, and counts above 999 give "999+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected int getLevelProgress(long score, long currentLevelScore, long nextLevelScore) {
        // An empty or inverted range counts as complete.
        if (nextLevelScore <= currentLevelScore) {
            return 100;
        }
        // Gives the percentage of the way from the current level to the next. For example, score
        // 150 between 100 and 200 gives 50; a score below the current level gives a negative
        // value, which the clamp turns into 0.
        long progress = (score - currentLevelScore) * 100 / (nextLevelScore - currentLevelScore);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private String getMemberExpireText(long expireTime) {
        // A non-positive expiry gives an empty string rather than a 1970 date.
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min ago";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    public boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // Partial days count as a full day
    public static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding 86,399,999 before dividing rounds up. For example, 1 ms left gives 1 day and
        // 86,400,001 ms gives 2 days.
        return (int) ((diff + 86399999L) / 86400000L);
    }

    public static String getVipLevelName(int vipLevel) {
        // Non-positive levels give an empty string, and levels 3 and up are "SVIP" plus the
        // number.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength returns the nickname untouched.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public String calculateMonthlyAverage(int monthlyTotal, int monthDays) {
        if (monthDays <= 0) {
            return "0";
        }
        // The float division keeps one decimal, so 45 over 30 days gives "1.5"; zero or negative
        // days give "0".
        return String.format(Locale.US, "%.1f", (float) monthlyTotal / monthDays);
    }

    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each "#" followed by ASCII letters, digits or underscores yields one tag without the
        // '#', keeping duplicates and order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatDisplayPhone(String phone) {
        // Null or strings under 7 characters are returned as is; otherwise the middle is replaced
        // by "****".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
