/*
 * Stateless formatting and rule checks for chat, moments, profiles and VIP display. Each method
 * depends only on its arguments, plus the system clock or the default time zone and locale for the
 * time-based ones. No fields are kept and no method calls another, so nothing constrains call
 * order.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CouplePresenter {
    private boolean canSendGreeting(long lastSendTime, int sentCount) {
        // The cap of 20 sends is checked before the timing.
        if (sentCount >= 20) {
            return false;
        }
        // At least 30 s must pass since the last send. A lastSendTime of 0 makes the difference
        // huge, so the first greeting passes.
        return System.currentTimeMillis() - lastSendTime >= 30_000L;
    }

    private static boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        // With no earlier message (0 or less), a time label is always shown.
        if (lastMessageTime <= 0) {
            return true;
        }
        // Math.abs makes argument order irrelevant. The gap must be strictly over ten minutes.
        return Math.abs(currentMessageTime - lastMessageTime) > 10 * 60_000L;
    }

    public static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);

        // The year is compared first because a DAY_OF_YEAR difference only means something within
        // one year. So Jan 1 after Dec 31 shows a full date, not "yesterday".
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }

        // Both calendars use the default time zone, so "today" follows the device's local
        // midnight.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        // Older dates in the same year show month and day. A later-in-year timestamp gives a
        // negative dayDiff and lands here too.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    private static String getAveragePerMonth(int amount, int month) {
        if (month <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) amount / month);
    }

    private static int getIntimacyLevel(int intimacy) {
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] levels = {10, 70, 230, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        // For example, 300 passes 10, 70 and 230, then fails 520, giving level 3. Anything below
        // 10 is level 0 and the maximum is 5.
        return level;
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or less disables truncation.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // Three dots are added after the cut, so "abcdef" with maxLength 3 gives "abc...", which
        // is 6 characters.
        return nickname.substring(0, maxLength) + "...";
    }

    private static int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) {
            return 100;
        }
        // For example, current 150, start 100, next 200 gives 50. The result is clamped to 0..100.
        long percent = (currentExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts of 1000 and above collapse to "999+", and 0 or less gives an empty label.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    private String resolveVipBadge(int vipLevel) {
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

    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    private String maskPhoneNumber(String phoneNumber) {
        // Null or short input is returned unchanged.
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        String start = phoneNumber.substring(0, 3);
        String end = phoneNumber.substring(phoneNumber.length() - 4);
        // The first 3 and last 4 characters are kept around four stars, so "13812345678" becomes
        // "138****5678". A 7-character input shows every character.
        return start + "****" + end;
    }

    protected String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Same-year day difference in the default time zone. 0 gives a clock time, 1 gives
        // "yesterday", and anything else gives month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        // Above 10,000 the unit "w" means 10,000, so 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private static String getPrivateChatId(String leftUserId, String rightUserId) {
        if (leftUserId == null || rightUserId == null) {
            return "";
        }
        // Lexical ordering makes the id independent of argument order: ("b","a") and ("a","b")
        // both give "a:b".
        if (leftUserId.compareTo(rightUserId) < 0) {
            return leftUserId + ":" + rightUserId;
        }
        return rightUserId + ":" + leftUserId;
    }

    private boolean needShowVipDialog(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        // The window here is three days, shorter than the seven-day window in CoupleParser.
        return leftTime > 0 && leftTime <= 3 * 24 * 60 * 60_000L;
    }

    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1000L) {
            // Negative values show as "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m".
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000L) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000d);
    }

    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safeDiscountPercent = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0..100 and integer division floors. For example, 199 at 85
        // gives 16915/100 = 169.
        return originalPrice * safeDiscountPercent / 100;
    }

    public long getGiftCoinCost(int giftNum, int giftTokenMoney) {
        // Widening to long before multiplying avoids int overflow. Negative counts become 0 and
        // prices below 1 become 1.
        return (long) Math.max(giftNum, 0) * Math.max(giftTokenMoney, 1);
    }

    private static String formatConversationTime(long conversationTime) {
        long diff = System.currentTimeMillis() - conversationTime;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 60 * 60_000L) {
            return diff / 60_000L + " min ago";
        }
        if (diff < 24 * 60 * 60_000L) {
            return diff / (60 * 60_000L) + " h ago";
        }
        // Past 24 hours an absolute month, day and time is shown. Smaller gaps use relative text,
        // and future times give "just now".
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(conversationTime));
    }

    private static boolean isValidVerifyCode(String verifyCode) {
        // Exactly four characters, each passing Character.isDigit. That method accepts any Unicode
        // decimal digit, not just ASCII 0-9.
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
