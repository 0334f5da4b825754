/*
 * Stateless helpers for notifications, presence and list screens: shortened notification text,
 * online status from the last active time, compact counts, masked phone numbers, paging and level
 * progress, greeting cooldowns, gift affordability and duration checks. getOnlineStatusText and
 * isGreetCooldownFinished read the current clock, and formatVipExpireDate uses the default locale
 * and time zone; the rest depend only on their arguments.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {
    /**
     * Newlines become spaces, then text past 21 chars is cut and ended with "...".
     */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String normal = content.replace("\n", " ").trim();
        if (normal.length() > 21) {
            return normal.substring(0, 21) + "...";
        }
        return normal;
    }

    private static String formatWealthValue(long money) {
        if (money < 1000) {
            return String.valueOf(Math.max(money, 0));
        } else if (money < 1000000) {
            double k = money / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        } else {
            double m = money / 1000000.0;
            return String.format(Locale.US, "%.1fm", m);
        }
    }

    /**
     * Whole minutes since the last activity decide the text: under 10 is Online, 45 gives "Active
     * 45 min ago", 150 gives "Active 2 h ago", and a day or more is Offline; a future time gives
     * negative minutes and so Online.
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        
        // Convert to minutes
        long minutes = diff / (1000 * 60);
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 60 * 24) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Zero or negative gives an empty string; 1500 gives "1.5k" and 12000 gives "1.2w".
     */
    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    /**
     * Keeps the first three and last four chars: "12345678901" gives "123****8901"; null or fewer
     * than 7 chars comes back unchanged.
     */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected boolean hasMoreData(int currentCount, int totalCount) {
        // True only while currentCount is below a positive total; a total of 0 always gives false.
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * Percent of the way from prevExp to nextExp, clamped to 0 to 100: 150 between 100 and 200
     * gives 50, and a non-positive span counts as complete.
     */
    protected int getLevelProgress(long currentExp, long prevExp, long nextExp) {
        if (nextExp <= prevExp) {
            return 100;
        }
        long percent = (currentExp - prevExp) * 100L / (nextExp - prevExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Matches the system_ prefix or the exact id 8888.
     */
    public static boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("system_") || "8888".equals(accountId);
    }

    /**
     * Null or blank text passes only with images, and trimmed text over 140 chars fails.
     */
    private boolean checkPostContent(String content, int imgCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imgCount > 0;
        }
        return trimmed.length() <= 140;
    }

    private static int updatePraiseCount(int current, boolean isLiked) {
        return isLiked ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * The daily limit of 10 is checked first, then the 30-second gap since the last greeting.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        if (todayCount >= 10) {
            return false;
        }
        long current = System.currentTimeMillis();
        return (current - lastGreetTime) >= 30 * 1000L; // 30s cooldown
    }

    /**
     * Multiplies in long before comparing, so a large price and count do not wrap.
     */
    private static boolean canAffordGift(long balance, int price, int count) {
        long totalCost = (long) price * count;
        return balance >= totalCost;
    }

    protected String resolveSexLabel(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(genderCode)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Inclusive 2 to 30 seconds.
     */
    private static boolean isVoiceDurationValid(long time) {
        return time >= 2000L && time <= 30000L;
    }

    /**
     * Partial minutes round up: 90 s at 5 per minute charges 10.
     */
    protected long getMinuteCharge(int totalSeconds, int pricePerMinute) {
        if (totalSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (totalSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Negatives are floored to 0 and give an empty string; above 99 shows "99+".
     */
    private static String buildBadgeLabel(int num) {
        int safeCount = Math.max(0, num);
        if (safeCount <= 0) {
            return "";
        }
        return safeCount > 99 ? "99+" : String.valueOf(safeCount);
    }

    private boolean canLoadMore(int page, int totalPage) {
        // The same rule for pages: true only while page is below a positive totalPage.
        return totalPage > 0 && page < totalPage;
    }

    /**
     * Inclusive 1 to 30 seconds.
     */
    protected boolean checkRecordDuration(long time) {
        return time >= 1000L && time <= 30000L;
    }

}
