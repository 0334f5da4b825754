/*
 * Stateless helpers that produce presence, time, count and money texts, plus simple validity
 * checks, for a social UI. The class has no fields, and no method calls another. Results rely only
 * on the arguments, System.currentTimeMillis, and the default Calendar, time zone and Locale.
 * Nothing needs a call order, but clock-based texts go stale as time passes.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {

    /**
     * 59 minutes gives "Active 59 min ago" and 60 gives "Active 1 h ago". From a full day on, the
     * text is "Offline".
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000L);
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * A non-positive time gives "". Otherwise the date is formatted in the default time zone.
     */
    protected String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(vipExpireTime));
    }

    /**
     * The trimmed name must be 1–20 characters of ASCII letters, digits or underscores.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        if (value.length() < 1 || value.length() > 20) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 59 and 60 seconds both charge 1 minute, and 61 charges 2. The long multiply keeps large
     * totals from overflowing int.
     */
    private long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Every started minute is charged
        int minute = (seconds + 59) / 60;
        return (long) minute * pricePerMinute;
    }

    /**
     * Zero or negative gives "", and 9999 rounds to "10.0k".
     */
    public String formatCommentCount(int count) {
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
     * Two images, or four laid out as 2 by 2, use span 2, and 3 or 5+ use 3.
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Unliking never goes below 0.
     */
    public int updatePraiseCount(int originalCount, boolean praised) {
        if (praised) {
            return originalCount + 1;
        }
        return Math.max(0, originalCount - 1);
    }

    /**
     * Beyond a day shows "MM-dd HH:mm" in the default time zone.
     */
    public static String formatMessageTime(long sendTime) {
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sendTime));
    }

    /**
     * Inclusive bounds from 1 s to 60 s, given in milliseconds.
     */
    public static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000L && durationMillis <= 60000L;
    }

    /**
     * True only when 0 < time left <= 86,400,000 ms, so an expired membership gets no tip.
     */
    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        return leftTime > 0 && leftTime <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Whole years, reduced while this year's month and day are before the birth month and day; never
     * negative.
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the computed age follows the device's local
        // date.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Newlines become spaces, and the text is cut at 16 characters plus "...".
     */
    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        return text.length() > 16 ? text.substring(0, 16) + "..." : text;
    }

    /**
     * The price is floored at 0 and the count is raised to at least 1, so (50, 0) gives 50.
     */
    protected long getGiftCoinCost(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * Uses " / " between the parts, so 170 and 60 give "170cm / 60kg".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Zero or negative gives "", 1500 gives "1.5k", and 12000 gives "1.2w".
     */
    public static String formatFansCount(int fans) {
        if (fans <= 0) {
            return "";
        }
        if (fans < 1000) {
            return String.valueOf(fans);
        }
        if (fans < 10000) {
            return String.format(Locale.US, "%.1fk", fans / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    /**
     * Null, blank, non-numeric or out-of-range text gives 0. " 3 " gives 3.
     */
    public int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * At most 3 non-blank trimmed tags are joined, and blank entries do not use up the limit.
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Negatives are clamped to 0. 75 gives "01:15" and 3725 gives "1:02:05".
     */
    public static String formatVoiceDuration(int seconds) {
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
     * A cost of 10 over 4 months gives "2.5". A non-positive month returns "0" before dividing.
     */
    private static String getAveragePerMonth(int cost, int month) {
        if (month <= 0) {
            return "0";
        }
        float avg = cost * 1f / month;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Line breaks are flattened and the text is cut at 14 characters plus "...".
     */
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        return text.length() > 14 ? text.substring(0, 14) + "..." : text;
    }

}
