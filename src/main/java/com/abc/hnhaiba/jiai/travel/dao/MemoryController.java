/*
 * Stateless display and validation helpers: gift cost, closeness level, age, relative chat and
 * online times, badges, post and nickname checks, like counts, wealth and charm text, VIP badges,
 * tag joining, image resize URLs, gender text and monthly averages. There is no state and no
 * method calls another. The age, time and online-status methods read the system clock, and the
 * absolute dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryController {
    private static long getGiftCoinCost(int giftPrice, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1. The long cast keeps the
        // product from overflowing int.
        int safePrice = Math.max(giftPrice, 0);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    protected int resolveClosenessLevel(int points) {
        // Levels run from 0 to 5, counting thresholds reached until the first miss, so 300 reaches
        // 10, 99 and 209 and gives 3.
        int[] thresholds = {10, 99, 209, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (points >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public int getAgeFromBirthday(long birthday) {
        // Non-positive millis, which include birthdays before 1970, give 0. A future birthday is
        // clamped to 0 at the end.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        // One year is subtracted while this year's month and day are short of the birth month and day.
        if (now.get(Calendar.MONTH) < target.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < target.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String getChatTimeLabel(long timestamp) {
        // A timestamp in the future makes diff negative, so it shows just now.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            // Minutes and hours are truncated: 90,000 ms gives 1 min ago and 7,000,000 ms gives 1
            // h ago.
            return (diff / 60_000) + " min ago";
        }
        if (diff < 24 * 3_600_000) {
            return (diff / 3_600_000) + " h ago";
        }
        // From one day on, shows an absolute month/day and time in the default time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 collapse to 999+, and non-positive counts show nothing.
        return count > 999 ? "999+" : String.valueOf(count);
    }

    public boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        // Blank text needs at least one image. Otherwise up to 200 trimmed characters pass,
        // whatever the image count.
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        int len = safeContent.length();
        return len <= 200;
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        int length = trimmed.length();
        // The trimmed name must be 2 to 20 characters, using only ASCII letters, digits and
        // underscores.
        return length >= 2 && length <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static int updatePraiseCount(int count, boolean isPraised) {
        if (isPraised) {
            return count + 1;
        }
        // Un-praising never takes the count below zero.
        return Math.max(0, count - 1);
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        // Same rule as checkPostContent, but with a limit of 300 characters.
        return safeContent.length() <= 300;
    }

    public static String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            // Values below 1000 are shown whole and negatives as 0. 1500 gives 1.5k and 2,500,000
            // gives 2.5m.
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels of 3 and above append the number, so 3 gives SVIP3.
        return "SVIP" + vipLevel;
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting. Up to five trimmed tags are joined
            // with " / ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    protected String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Minutes are truncated, and a future time gives negative minutes, which reads as Online.
        long minutes = diff / 60_000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        // 150 minutes gives Active 2 h ago, and a full day or more gives Offline.
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    public static String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        // The resize segment goes after & if the URL already has a query, otherwise after ?. Null,
        // empty and non-positive widths return the URL as given.
        return url + separator + "imageView2/2/w/" + targetWidth;
    }

    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            // Zero or less shows "0", unlike FootprintParser.formatLikeCount, which shows nothing.
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Uses the same scale as formatWealthValue: 1500 gives 1.5k and 2,500,000 gives 2.5m.
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 24 * 3_600_000) {
            return (diff / 3_600_000) + " h ago";
        }
        // Beyond a day the format uses dashes (MM-dd HH:mm), where getChatTimeLabel uses slashes.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String getGenderText(String sex) {
        // equalsIgnoreCase is false for null, so null maps to Unknown.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else {
            if ("F".equalsIgnoreCase(sex)) {
                return "Female";
            } else {
                return "Unknown";
            }
        }
    }

    private static String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division with one decimal, so 7 over 2 months gives 3.5. A non-positive month
        // count gives "0".
        return String.format(Locale.US, "%.1f", (float) total / monthCount);
    }

    private static boolean canAffordGift(long userCoin, int giftPrice, int count) {
        // The long cast keeps price times count in long, so the product cannot overflow int.
        return userCoin >= (long) giftPrice * count;
    }
}
