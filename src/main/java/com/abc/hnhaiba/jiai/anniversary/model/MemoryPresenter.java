/*
 * Stateless presentation helpers that map profile, chat, feed and payment values to display
 * strings and small numbers. No method touches shared state, so they can be called in any order.
 * Time-based methods read the current clock and use the default locale and time zone for dates,
 * while numeric formats pin Locale.US. Most methods follow one shape: reject invalid input first,
 * then choose a range and format it.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 记忆展示层。
 *
 * <p>负责文本格式化和状态映射。</p>
 */
public class MemoryPresenter {

    protected String appendImageResizeParam(String imageUrl, int targetWidth) {
        // A null or empty URL, or a non-positive width, returns the input untouched, possibly
        // null. Otherwise thumb=width is appended after '&' or '?', e.g. ("a.jpg?x=1", 200) gives
        // "a.jpg?x=1&thumb=200".
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + targetWidth;
    }

    public static String formatConversationTime(long timeMs) {
        // The time is bucketed as under a minute, truncated minutes, truncated hours, then
        // yyyy-MM-dd. A future timestamp counts as "just now".
        long diff = System.currentTimeMillis() - timeMs;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timeMs));
    }

    private static int parseUserLevel(String userLevel) {
        // Null, blank or non-numeric text yields level 0, and spaces are trimmed before parsing,
        // so " 7 " gives 7. A value outside the int range also throws NumberFormatException and so
        // gives 0.
        if (userLevel == null || userLevel.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        // Minutes are truncated, so 9 min 59 s is still "Online". From one day on the text is
        // "Offline", and future times give negative minutes, which count as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected String formatFansCount(int count) {
        // Non-positive counts show "0" rather than empty text. 1500 gives "1.5k" and 25000 gives
        // "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Metres are truncated below 1 km, and one-decimal kilometres are shown from 1000 on.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public String joinProfileTags(String[] tags) {
        // Null and blank entries are skipped and don't use a slot. At most four trimmed tags are
        // joined by " / ", e.g. [" a ", null, "b"] gives "a / b".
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

    private String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal handles a null gender, which falls through to
        // "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public static String buildBodyInfo(int heightCm, int weightKg) {
        // Non-positive parts are omitted, and " | " appears only when both parts are present.
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    protected String formatMomentPublishTime(long createAt) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createAt);
        // A different year gives the full date. Same day gives HH:mm, a day-of-year difference of
        // 1 gives "yesterday", and any other difference gives MM-dd.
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

    public static boolean isBalanceEnough(long coins, int price, int amount) {
        // Price is widened to long before multiplying so the total can't wrap in int, e.g. (100,
        // 30, 3) compares 100 >= 90 and returns true.
        return coins >= (long) price * amount;
    }

    // 当前等级内的经验进度百分比，限制在 0..100
    protected int calculateExpPercent(long currentExp, long levelExp, long nextExp) {
        // When the next threshold is not above the current one, the range would be zero or
        // negative, so 100 is returned before dividing. Example: (150, 100, 300) gives 50 * 100 /
        // 200 = 25, and experience below levelExp clamps to 0.
        if (nextExp <= levelExp) return 100;
        long progress = currentExp - levelExp;
        long range = nextExp - levelExp;
        return (int) Math.max(0L, Math.min(100L, (progress * 100L) / range));
    }

    // 通知内容压成单行，超过 28 个字符截断
    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Only '\n' is replaced, and trimming happens before the length check, so the result is at
        // most 31 chars (28 plus "...").
        String singleLine = content.replace("\n", " ").trim();
        return singleLine.length() > 28 ? singleLine.substring(0, 28) + "..." : singleLine;
    }

    // 亲密度等级：达到的阈值个数
    protected int resolveClosenessLevel(int score) {
        // Thresholds are ascending and the last one reached wins, so 300 passes 10, 62 and 292 for
        // level 3, and anything below 10 is level 0.
        int[] thresholds = {10, 62, 292, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    // 消息预览压成单行，超过 16 个字符截断
    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        // The same single-line rule as the notification text, but cut at 16 chars, so a result is
        // at most 19 chars long.
        String singleLine = content.replace("\n", " ").trim();
        return singleLine.length() > 16 ? singleLine.substring(0, 16) + "..." : singleLine;
    }

    private static String formatDistance(double distanceMeters) {
        // A negative distance gives empty text, metres are truncated below 1 km, and one-decimal
        // kilometres are shown above that.
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private static String buildThumbnailUrl(String imageUrl, int size) {
        // Invalid input is returned unchanged. Otherwise the resize parameter with the width is
        // appended after '&' or '?'.
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + size;
    }

    private int getNextPageOffset(int pageIndex, int pageSize) {
        // A negative index or size counts as 0, so the offset is never negative, e.g. (2, 20)
        // gives 40.
        return Math.max(pageIndex, 0) * Math.max(pageSize, 0);
    }

    private String buildBadgeLabel(int value) {
        // Non-positive values give empty text, and 1000 or more show "999+".
        if (value <= 0) {
            return "";
        }
        if (value > 999) {
            return "999+";
        }
        return String.valueOf(value);
    }

    private long getGiftCoinCost(int price, int amount) {
        // A negative price counts as 0 and the amount as at least 1, so (10, 0) costs 10. The
        // multiplication is done in long.
        return (long) Math.max(price, 0) * Math.max(amount, 1);
    }
}
