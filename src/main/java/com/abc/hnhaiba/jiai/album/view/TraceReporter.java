/*
 * Stateless helpers that format profile details, counts, money, dates and image URLs, and validate
 * nicknames and numeric codes. No method calls another, and there are no fields.
 * getOnlineStatusText reads the system clock, and the date helpers use the default time zone and
 * locale. Money arguments are in cents.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceReporter {
    /**
     * A non-positive month returns "0" so there is no division by zero. Otherwise the value is
     * float-divided and shown to one decimal.
     */
    private static String getAveragePerMonth(int total, int month) {
        if (month <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) month);
    }

    /**
     * Each part appears only when positive, and the separator only when both do. (170, 60) gives
     * "170cm | 60kg" and (0, 60) gives "60kg", while two non-positive values give "".
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 1999 gives "19.99" and 500 gives "5", because a trailing ".00" is dropped. Locale.US keeps
     * the decimal mark a dot.
     */
    private static String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * 1234 gives "1.2k" and 12345 gives "1.2w". Non-positive counts give "".
     */
    private static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        } else if (commentCount < 1000) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * Minutes are floored from the clock difference. Under 5 shows "Online", under 60 shows the
     * minutes, and under 1440 shows the floored hours; anything older shows "Offline".
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Growth 150 with currentMin 100 and nextMin 300 gives 25. The result is clamped to 0..100,
     * and a band whose nextMin is not above currentMin gives 100.
     */
    public static int getLevelProgress(long growth, long currentMin, long nextMin) {
        if (nextMin <= currentMin) {
            return 100;
        }
        long progress = (growth - currentMin) * 100 / (nextMin - currentMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Counts the thresholds reached in ascending order and stops at the first one missed. 300
     * reaches three and gives 3, 5 gives 0, and 1314 or more gives 5.
     */
    public static int getIntimacyLevel(int intimacy) {
        int level = 0;
        int[] levelValues = {10, 89, 289, 520, 1314};
        for (int value : levelValues) {
            if (intimacy >= value) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Non-positive counts give "", and counts above 99 give "99+".
     */
    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * The path-style suffix follows "?", or "&" when a query already exists, so ("a.png", 300)
     * gives "a.png?imageView2/2/w/300". Null, empty or non-positive input comes back unchanged.
     */
    public static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String symbol = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + symbol + "imageView2/2/w/" + width;
    }

    /**
     * Trims, then parses. Null, blank, non-numeric or out-of-range text gives 1 rather than
     * throwing.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Null and blank tags are skipped. At most four trimmed tags are kept, joined by " / ".
     */
    private String joinProfileTags(String[] tags) {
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
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * The length check runs on the trimmed text, which must be 2 to 16 ASCII letters, digits or
     * underscores. "  ab  " passes, while "a b" fails because of the inner space.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimNickname = nickname.trim();
        return trimNickname.length() >= 2
                && trimNickname.length() <= 16
                && trimNickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Joins at most four trimmed, non-blank tags with " | ", putting the separator only between
     * kept tags.
     */
    private static String buildUserTagText(String[] tags) {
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
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Uses one-decimal "k" below 10000 and "w" from 10000 up, so 2500 gives "2.5k". Non-positive
     * counts give "".
     */
    public String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        } else if (fansCount < 1000) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Returns the ASCII word after each '#', without the '#', in order of appearance. Null or
     * empty content gives an empty array.
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * Accepts exactly six characters, each passing Character.isDigit.
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A non-positive time gives "". Otherwise the date is shown as yyyy/MM/dd in the default time
     * zone.
     */
    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal accepts "m" or "M" and makes a null argument
        // fall through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * A different year shows yyyy-MM-dd, and the same day of the year shows HH:mm. A day-of-year
     * difference of exactly 1 shows "yesterday", and anything else shows MM-dd.
     */
    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * Zero or one image gives 1 column, and 2 or 4 give 2. All other counts give 3.
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
