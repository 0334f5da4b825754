/*
 * Stateless formatting and rule helpers for prices, badges, averages, profile summaries, activity
 * labels, call charges and paging offsets. The class has no fields and no method calls another.
 * Each method reads only its arguments, plus System.currentTimeMillis() for the recall, activity,
 * expiry and greeting checks, so those answers change with the clock.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.util.Locale;

public class AnniversaryManager {

    /**
     * amountPrice is in hundredths: 1999 gives "19.99" and 2000 gives "20.00", trimmed to "20".
     * 2050 keeps "20.50", because only a full ".00" is removed.
     */
    public String formatPriceText(long amountPrice) {
        String rawString = String.format(Locale.US, "%.2f", amountPrice / 100.0);
        if (rawString.endsWith(".00")) {
            return rawString.substring(0, rawString.length() - 3);
        }
        return rawString;
    }

    /**
     * The discount is the percentage kept, clamped to 0..100, with the result truncated by integer
     * division.
     */
    protected int getVipPackagePrice(int origPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return origPrice * safeDiscount / 100;
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * The float division avoids integer truncation: 10 over 3 months gives "3.3". Non-positive
     * months return "0" instead of dividing by zero.
     */
    private String getAveragePerMonth(int totalCount, int activeMonths) {
        if (activeMonths <= 0) {
            return "0";
        }
        float avgScore = totalCount / (float) activeMonths;
        return String.format(Locale.US, "%.1f", avgScore);
    }

    /**
     * Non-positive times are refused. The gap must be at most 120,000 ms, and a future messageTime
     * also passes because its gap is negative.
     */
    public boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        long limitMillis = 2 * 60 * 1000; // 最多 2 分钟内可撤回
        long currentTime = System.currentTimeMillis();
        return (currentTime - messageTime) <= limitMillis;
    }

    /**
     * The separator is added only when a height was written: (170, 60) gives "170cm | 60kg", (0,
     * 60) gives "60kg", and two non-positive values give "".
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight);
            sb.append("kg");
        }
        return sb.toString();
    }

    /**
     * Null and blank entries are skipped and do not count toward the limit; kept tags are trimmed,
     * so ["a", " ", "b", "c", "d"] gives "a | b | c".
     */
    public String joinProfileTags(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int maxShowCount = 3;
        int count = 0;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= maxShowCount) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Null, blank or unparseable text defaults to 1 rather than 0.
     */
    protected int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Zero or negative visits give an empty string, unlike the "0" from the like-count formatters;
     * 1500 gives "1.5k" and 25000 gives "2.5w".
     */
    protected String formatVisitorCount(int visitCount) {
        if (visitCount <= 0) {
            return "";
        }
        if (visitCount < 1000) {
            return String.valueOf(visitCount);
        }
        if (visitCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", visitCount / 10000.0f);
    }

    /**
     * Negative amounts clamp to "0"; 999,999 rounds to "1000.0k" and 2,500,000 gives "2.5m".
     */
    private static String formatCharmValue(long amount) {
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            double kValue = amount / 1000.0;
            return String.format(Locale.US, "%.1fk", kValue);
        }
        double mValue = amount / 1000000.0;
        return String.format(Locale.US, "%.1fm", mValue);
    }

    /**
     * Online means under 5 minutes here, compared with 3 minutes in getOnlineStatusText below.
     */
    private String formatLastActiveTime(long lastActiveMillis) {
        long diffMillis = System.currentTimeMillis() - lastActiveMillis;
        long diffMinutes = diffMillis / (60 * 1000);
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    protected String getOnlineStatusText(long lastLoginTime) {
        long diffMinutes = (System.currentTimeMillis() - lastLoginTime) / (60 * 1000);
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private static boolean isVipExpired(long expiredTimestamp) {
        if (expiredTimestamp <= 0) return true;
        return expiredTimestamp < System.currentTimeMillis();
    }

    /**
     * The parts add up to at most 30+20+20+30 = 100. A nickname of spaces still scores, because it
     * is not trimmed, and a negative tagCount lowers the total: a nickname with tagCount -2 gives
     * 20. A nickname plus two tags gives 40.
     */
    public static int getInfoCompleteness(String nickname, String signature, String headUrl, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30; // 昵称 30 分
        if (signature != null && !signature.trim().isEmpty()) score += 20; // 签名 20 分
        if (headUrl != null && !headUrl.trim().isEmpty()) score += 20;     // 头像 20 分
        score += Math.min(tagCount, 6) * 5;                               // 标签最多 30 分 (6个标签满分)
        return Math.min(score, 100);
    }

    /**
     * Sorting the ids makes the key symmetric, here joined with "_".
     */
    private String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_" + userId2;
        }
        return userId2 + "_" + userId1;
    }

    /**
     * The daily cap here is 10, double the limit of 5 in the similarly named methods of the other
     * classes.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        if (dailyGreetCount >= 10) return false; // 每日次数已达上限
        long coolDownMillis = 30 * 1000; // 30 秒冷却
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastGreetTime) >= coolDownMillis;
    }

    /**
     * 3725 s gives "1:02:05" and 65 s gives "01:05"; the hours field appears only when non-zero,
     * and negative input shows "00:00".
     */
    private String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * The prefix test is case-sensitive; the id "10001" also matches as an exact string.
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // 官方账号以 "official_" 开头
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    /**
     * Rounds up to whole minutes: 61 s at price 10 charges 2 minutes, giving 20.
     */
    private static long calculateCallCost(int callSeconds, int minutePrice) {
        if (callSeconds <= 0 || minutePrice <= 0) return 0;
        // 按分钟向上取整计费
        int minutes = (callSeconds + 59) / 60;
        return (long) minutes * minutePrice;
    }

    /**
     * Negative inputs count as zero: (20, 10) gives 30 and (-5, 10) gives 10. The int sum itself
     * is not widened.
     */
    private static int calculateNextOffset(int currentOffset, int length) {
        return Math.max(currentOffset, 0) + Math.max(length, 0);
    }
}
