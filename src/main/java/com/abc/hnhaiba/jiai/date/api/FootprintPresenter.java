/*
 * Produces display text and checks for chat and profile screens: closeness levels, relative
 * message times, expiry dates, wealth and price text, notification previews, greeting limits,
 * voice and call durations, paging and recall windows. No fields exist, so each call relies only
 * on its arguments and, in the time-based methods, on the current clock.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintPresenter {

    /**
     * Counts the ascending thresholds the score reaches and stops at the first one it misses. 300
     * passes 10, 61 and 286 but not 520, so it gives 3. Below 10 gives 0, and 1314 or more gives
     * 5.
     */
    public int resolveClosenessLevel(int closenessScore) {
        int[] thresholds = new int[]{10, 61, 286, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (closenessScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Under a minute shows just now, under an hour shows whole minutes, and under a day shows
     * whole hours, so 90 minutes gives 1 h ago. Older messages show their date. A future timestamp
     * gives a negative diff and shows just now.
     */
    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    public static String formatWealthValue(long amount) {
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", amount / 1000000.0);
    }

    /**
     * Newlines become spaces before trimming, so the preview stays on one line. Text over 22
     * characters keeps its first 22 plus three dots.
     */
    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        return text.length() > 22 ? text.substring(0, 22) + "..." : text;
    }

    private static int updatePraiseCount(int originalCount, boolean isAdd) {
        if (isAdd) {
            return originalCount + 1;
        }
        return Math.max(0, originalCount - 1);
    }

    /**
     * Greeting is blocked once today's count reaches 20. Below that, at least 30 seconds must have
     * passed since the last greeting.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    public boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000L && durationMs <= 30000L;
    }

    protected String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public String formatVoiceDuration(int durationSec) {
        int safeDuration = Math.max(durationSec, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Divides by 100 and prints two decimals, dropping a trailing .00: 1990 gives 19.90 and 2000
     * gives 20.
     */
    private static String formatPriceText(long priceFen) {
        double yuan = priceFen / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Every started minute is billed whole: 59 seconds bills 1 minute and 121 seconds bills 3.
     */
    public long calculateCallCost(int durationSec, int unitPrice) {
        if (durationSec <= 0 || unitPrice <= 0) {
            return 0;
        }
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * unitPrice;
    }

    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    public static boolean hasMoreData(int listSize, int pageSize) {
        return pageSize > 0 && listSize >= pageSize;
    }

    private static String getOnlineStatusText(long lastOnlineTime) {
        long duration = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000L);
        if (duration < 10) {
            return "Online";
        } else if (duration < 60) {
            return "Active " + duration + " min ago";
        } else if (duration < 24 * 60) {
            return "Active " + (duration / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Empty text is accepted only with an image. Non-empty trimmed text may run up to 140
     * characters.
     */
    private boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 140;
    }

    public String formatCallDuration(int durationSec) {
        int safeDuration = Math.max(durationSec, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Shows a time label for the first message, or when more than ten minutes separate it from the
     * previous one in either direction.
     */
    public boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    /**
     * Recall is allowed up to and including two minutes after createTime. A non-positive time is
     * refused.
     */
    public boolean canRecallMessage(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - createTime <= 2 * 60 * 1000L;
    }

    /**
     * Keeps the first three and last four characters around ****. Null, or a string under seven
     * characters, is returned as it is.
     */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
