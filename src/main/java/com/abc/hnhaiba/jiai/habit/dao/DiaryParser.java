/*
 * Offers standalone checks and formatters for call billing, message previews, profile scores,
 * zodiac signs, nicknames, conversation keys, greeting limits, verification codes, paging and
 * badges. There are no fields, so the methods share no state. Of these methods, only
 * getMemberExpireText and canSendGreeting depend on the default locale, the time zone or the
 * clock.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {
    public long calculateCallCost(int callSeconds, int unitCoin) {
        // A non-positive duration or rate bills nothing.
        if (callSeconds <= 0 || unitCoin <= 0) {
            return 0;
        }
        // Bills every started minute: (seconds + 59) / 60 rounds up, so 61 s at 10 coins per
        // minute costs 2 × 10 = 20.
        return (long) ((callSeconds + 60 - 1) / 60) * unitCoin;
    }

    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        content = content.replace("\n", " ").trim();
        // Keeps the first 22 characters, after newlines become spaces and the text is trimmed,
        // then appends "...".
        if (content.length() > 22) {
            return content.substring(0, 22) + "...";
        }
        return content;
    }

    public static int getInfoCompleteness(String nickname, String signature,
                                           String avatarUrl, int diaryCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        // Diaries beyond 6 add nothing, so the maximum here is 100.
        int capped = Math.min(diaryCount, 6);
        score += capped * 5;
        // Example: a nickname alone with 8 diaries scores 30 + 6 × 5 = 60.
        return Math.min(score, 100);
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] signDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day on or after the month's boundary selects the following sign, wrapping December to
        // index 0; month 3, day 21 gives Aries.
        if (day >= signDays[index]) {
            index = (index + 1) % 12;
        }
        return names[index];
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        // Requires 2 to 20 trimmed characters of ASCII letters, digits and underscore.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String buildConversationKey(String from, String to) {
        if (from == null || to == null) {
            return "";
        }
        // Joins the ids with ":" in compareTo order so both directions produce the same key.
        return from.compareTo(to) < 0 ? from + ":" + to : to + ":" + from;
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        // Caps trimmed length at 12, below isValidNickname's 20, so a 15-character name passes
        // that check and fails this one.
        if (trim.length() < 2 || trim.length() > 12) {
            return false;
        }
        return trim.matches("[A-Za-z0-9_]+");
    }

    private String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The date is rendered in the default locale and time zone.
        return "Expire: " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 打招呼冷却判断（当日最多5次，间隔至少30秒）
     */
    private static boolean canSendGreeting(long lastSendTime, int todayCount) {
        final int MAX_COUNT = 5;
        final long GAP_RULE = 30_000L;
        // The daily count is checked first, so a sixth attempt fails no matter how long ago the
        // last send was.
        if (todayCount >= MAX_COUNT) {
            return false;
        }
        long gap = System.currentTimeMillis() - lastSendTime;
        // A lastSendTime of 0 makes the gap huge and passes; a gap of exactly 30,000 ms is
        // allowed.
        return gap >= GAP_RULE;
    }

    public boolean checkSmsCode(String smsCode) {
        // Only strings of exactly four characters can pass.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts Unicode digits outside 0-9.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or page size is treated as 0, e.g. (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= endDays[idx]) {
            // Same boundary table and wrap rule as resolveZodiacSign.
            idx = (idx + 1) % 12;
        }
        return signs[idx];
    }

    private static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values print "0"; 1,200 gives "1.2k" and 3,400,000 gives "3.4m".
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000 * 1000) {
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        } else {
            double m = charmValue / (1000.0 * 1000.0);
            return String.format(Locale.US, "%.1fm", m);
        }
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Caps at "99+"; zero or a negative count hides the badge with an empty string.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 点赞/取消点赞后的赞数计算
     * @param curLikeNum 原赞数
     * @param isLike 是否点赞
     * @return 更新后的赞数
     */
    private int computeLikeCountAfterToggle(int curLikeNum, boolean isLike) {
        if (isLike) {
            return curLikeNum + 1;
        } else {
            return Math.max(0, curLikeNum - 1); // 防止负数
        }
    }

    public boolean isOfficialAccount(String senderId) {
        if (senderId == null || senderId.isEmpty()) return false;
        // Ids with the case-sensitive "official_" prefix, or exactly equal to "8888", are matched.
        return senderId.startsWith("official_") || "8888".equals(senderId);
    }

    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction: 10 over 3 months prints "3.3".
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f", average);
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Level 3 and above appends the number, e.g. 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public static boolean checkRecordDuration(long durationMs) {
        final long MIN_DUR = 2 * 1000;
        final long MAX_DUR = 30 * 1000;
        // Accepts 2,000 to 30,000 ms, both ends inclusive.
        return durationMs >= MIN_DUR && durationMs <= MAX_DUR;
    }

    protected int calculateGridColumns(int imageCount) {
        // One image or fewer gives 1 column, 2 or 4 give 2, and every other count gives 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
