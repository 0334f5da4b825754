/*
 * Converts raw counts, timestamps and strings into display text. It also works out small values
 * such as closeness levels, grid column counts, percentages and yes/no checks for posts, paging
 * and greetings. The class has no fields and no method calls another, so each one can be used
 * alone and in any order. Several methods read the system clock, so the same input gives a
 * different answer as time passes. Date patterns use the default locale, while number formats are
 * fixed to Locale.US so decimals always print with a dot.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {

    private int resolveClosenessLevel(int intimacy) {
        // The level is the number of thresholds reached, so it runs from 0 to 5. For example, 300
        // reaches 10, 83 and 225 and gives 3, and any value below 10, including negatives, gives
        // 0.
        int[] thresholds = {10, 83, 225, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            }
        }
        return level;
    }

    protected int calculateGridColumns(int itemCount) {
        // Zero and negative counts fall into the one-column case. Exactly 2 or 4 items use two
        // columns, so 4 lays out 2 by 2, and every other count above one, such as 3 or 5, uses
        // three.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 3;
    }

    public String formatVisitorCount(int count) {
        // Zero and negative counts show as "0" here, not as an empty string.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // The value is scaled and rounded to one decimal. For example, 1234 gives "1.2k", 9999
        // rounds up to "10.0k", and from 10000 the "w" branch applies, so 25000 gives "2.5w".
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean canLoadMore(int currentSize, int totalCount) {
        // This is true only when the total is positive and currentSize is still below it. A zero or
        // negative total always gives false.
        return totalCount > 0 && currentSize < totalCount;
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank entries are skipped and do not count toward the limit of three, so
            // later tags fill their place. For example, {"a", " ", "b"} gives "a, b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(", ");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        // Integer division floors the gap to whole minutes, and a future timestamp gives a
        // negative value that reads as "Online". For example, 150 minutes gives "Active 2 h ago",
        // and a gap of a full day or more gives "Offline".
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / 60_000;
        if (minutesAgo < 5) {
            return "Online";
        }
        if (minutesAgo < 60) {
            return "Active " + minutesAgo + " min ago";
        }
        if (minutesAgo < 24 * 60) {
            return "Active " + (minutesAgo / 60) + " h ago";
        }
        return "Offline";
    }

    protected boolean canSendGreeting(long lastSendTime, int todaySentCount) {
        // 打招呼次数上限 20 次
        if (todaySentCount >= 20) {
            return false;
        }
        // 距上次打招呼至少 10 秒
        long elapsed = System.currentTimeMillis() - lastSendTime;
        // A very old or zero lastSendTime makes the elapsed time large, so only the daily count
        // decides. A lastSendTime in the future gives a negative elapsed time and blocks sending.
        return elapsed >= 10_000;
    }

    public static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // 向上取整
        return (int) ((diff + 86_400_000L - 1) / 86_400_000L);
    }

    public int calculateProfileCompletion(String nickname, String signature, String hobbies, int photoCount) {
        int score = 0;
        // 昵称占 30%
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        // 签名占 20%
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // 爱好占 20%
        if (hobbies != null && !hobbies.trim().isEmpty()) {
            score += 20;
        }
        // 每张照片 +5，最多 6 张 = 30%
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String formatWealthValue(long wealth) {
        // Negative wealth is clamped to "0". From 1,000 the value shows in thousands, so 2500
        // gives "2.5k" and 999,999 rounds to "1000.0k". From 1,000,000 it shows in millions, so
        // 3,400,000 gives "3.4m".
        if (wealth < 1_000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1_000_000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1_000_000.0);
    }

    public int getImageGridSpan(int photoCount) {
        // Zero or one photo uses one column, exactly 2 or 4 use two, and any other larger count
        // uses three.
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }

    public static String formatConversationTime(long timeMillis) {
        // The buckets work on elapsed milliseconds: under a minute, then whole minutes under an
        // hour, then whole hours under a day. Anything older shows month/day and time. A future
        // timestamp gives a negative gap and shows "just now".
        long diff = System.currentTimeMillis() - timeMillis;

        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 60 * 60_000) {
            return diff / 60_000 + " min ago";
        }
        if (diff < 24 * 60 * 60_000) {
            return diff / 3_600_000 + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    private boolean isVipExpired(long vipExpireTime) {
        // A non-positive time counts as expired whatever the clock says. Otherwise the VIP is
        // expired once its time is strictly in the past.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // The parameter joins with "&" when a query string is already there, and starts one with
        // "?" otherwise. For example, "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&x-oss-process=image/resize,w_200". A null or empty URL, or a non-positive
        // width, returns the input unchanged.
        String separator = originalUrl.contains("?") ? "&" : "?";
        // 阿里云 OSS 图片处理参数
        return originalUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out, and the separator appears only when both
        // are present. For example, (170, 0) gives "170cm" and (170, 60) gives "170cm | 60kg".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private String formatVipExpireDate(long expireTime) {
        // A non-positive time gives an empty string, so no date is shown for an unset expiry. The
        // date uses dashes here and dots in getMemberExpireText.
        if (expireTime <= 0) {
            return "";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Expire: " + sdf.format(new java.util.Date(expireTime));
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        // Null content is treated as empty. Text that is blank after trimming is valid only with
        // at least one image, while non-blank trimmed text must be at most 140 characters whatever
        // the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 140;
    }

    private static boolean isSystemConversation(String otherUid) {
        if (otherUid == null || otherUid.isEmpty()) {
            return false;
        }
        // Null or empty ids are never system conversations. Any other id matches either by the
        // fixed prefix or by the one exact id.
        return otherUid.startsWith("official_") || "8888".equals(otherUid);
    }

    private static int getLevelProgress(long exp, long levelCurrent, long levelNext) {
        // A range that does not increase counts as complete. Otherwise the result is (exp -
        // levelCurrent) * 100 / range, floored and clamped to 0..100. For example, exp 150 within
        // 100..300 gives 25, and exp below 100 gives 0.
        if (levelNext <= levelCurrent) {
            return 100;
        }
        long progress = exp - levelCurrent;
        long total = levelNext - levelCurrent;
        return (int) Math.max(0, Math.min(100, (progress * 100) / total));
    }

}
