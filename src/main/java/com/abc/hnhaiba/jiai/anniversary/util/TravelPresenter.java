/*
 * Turns prices, times, counts, tags, URLs and profile fields into short display strings, and
 * checks a few user inputs against fixed limits. The class has no fields, so its methods share no
 * state and can be called in any order. Results depend only on the arguments, except the
 * online-status text, which also reads the system clock at the time of the call. Null, empty or
 * non-positive input mostly falls back to an empty string, the input unchanged, or false, with no
 * exception.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.util.Locale;

public class TravelPresenter {

    /**
     * 价格展示：分转元（整数去掉小数位，如 6.00 → "6"，保留最多两位小数）
     */
    public String formatPriceText(long cents) {
        // A fixed US locale keeps the decimal separator a dot, which the .00 check below relies
        // on; e.g. 650 gives 6.50 and 600 gives 6.00.
        String yuan = String.format(Locale.US, "%.2f", cents / 100.0);
        if (yuan.endsWith(".00")) {
            // Removes the three-character .00 suffix only for whole amounts, so 600 gives 6 while
            // 650 keeps 6.50.
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public static boolean isOfficialAccount(String userId) {
        // 官方账号 ID 以 "official_" 开头，或者是特定的系统 ID
        return userId != null && (userId.startsWith("official_") || "10000".equals(userId));
    }

    /**
     * 友好在线状态文案
     */
    public String formatLastActiveTime(long lastActiveTimeMs) {
        // Whole minutes since last activity, rounded down by integer division, so 9 min 59 s
        // counts as 9. A time in the future gives a negative value and so falls into Online.
        long diff = (System.currentTimeMillis() - lastActiveTimeMs) / 60_000L;
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        // Hours are rounded down too: 150 minutes shows Active 2 h ago. From 1440 minutes (one
        // day) on, the text is Offline.
        if (diff < 1440) return "Active " + diff / 60 + " h ago";
        return "Offline";
    }

    /**
     * Uses & when the URL already contains a ? anywhere, and ? otherwise; e.g. a.jpg with width
     * 200 gives a.jpg?x-oss-process=image/resize,w_200. Null, empty or a non-positive width
     * returns the input unchanged.
     */
    protected String buildThumbnailUrl(String original, int width) {
        if (original == null || original.isEmpty() || width <= 0) {
            return original;
        }
        String separator = original.contains("?") ? "&" : "?";
        return original + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * A post passes either with 1 to 200 characters of trimmed text, or with no text and at least
     * one image. Text over the limit fails even when images are attached.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        // Null is treated as empty text, so it needs an image to pass.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 200;
    }

    /**
     * Zero or negative shows nothing, and counts below 1000 show as they are. 1000 to 9999 show
     * thousands with one decimal (1530 gives 1.5k). From 10000 on they show units of ten thousand
     * with a w suffix (25000 gives 2.5w).
     */
    protected String getPraiseText(int likeCount) {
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

    /**
     * Two or four images get two columns, so four form a 2x2 square. Three images, or five or
     * more, use three columns; zero or one uses a single column.
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Same steps as formatPriceText: two fixed decimals with .00 dropped, so 1234 gives 12.34 and
     * 1200 gives 12.
     */
    public String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * 亲密度等级映射（0~5 级）
     */
    public static int resolveClosenessLevel(int closenessScore) {
        // Each threshold reached adds one level, and the loop stops at the first one missed, so
        // the list must stay ascending. E.g. 300 passes 10, 86 and 262, then stops at 520, giving
        // level 3.
        int[] thresholds = {10, 86, 262, 520, 1314};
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
     * Each part appears only when positive, and the comma only when both do: (170, 0) gives 170cm,
     * (170, 60) gives 170cm, 60kg, and (0, 0) gives an empty string.
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Joins at most three trimmed, non-blank tags with a pipe between them. Null or blank entries
     * are skipped and don't count toward the limit, so {" a ", "", "b", "c", "d"} gives a | b | c.
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int showCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (showCount > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            showCount++;
            if (showCount >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Cuts to the first maxLength characters and adds three dots, so a result can be up to
     * maxLength + 3 long. A maxLength of zero or less turns truncation off, and null gives an
     * empty string.
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 录音时长合法性校验（1秒 到 30秒）
     */
    public static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 30000;
    }

    /**
     * 昵称合法性：1-16 位，仅允许字母、数字、下划线
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Surrounding whitespace is dropped before the length and character checks, so " abc_1 "
        // passes.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String trimMessagePreview(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        // Newlines become spaces before trimming so that a multi-line message previews on one
        // line. Anything over 30 characters is cut to 30 plus three dots.
        String cleaned = lastMsg.replace("\n", " ").trim();
        if (cleaned.length() > 30) {
            return cleaned.substring(0, 30) + "...";
        }
        return cleaned;
    }

    /**
     * Negative inputs are clamped to zero before adding, so (-5, 20) gives 20.
     */
    private static int calculateNextOffset(int offset, int pageSize) {
        int safeOffset = Math.max(offset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * Maps type codes 1 to 5 to bracketed labels. Any other code gives an empty string.
     */
    protected String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * A zero or negative expiry counts as expired. Otherwise the expiry must be strictly before
     * now, so an expiry equal to the current millisecond is still active.
     */
    private boolean isMemberExpired(long expireTimeMs) {
        return expireTimeMs <= 0 || expireTimeMs < System.currentTimeMillis();
    }

    /**
     * Builds the URL the same way as buildThumbnailUrl, but as a static method.
     */
    private static String appendImageResizeParam(String original, int width) {
        if (original == null || original.isEmpty() || width <= 0) {
            return original;
        }
        String separator = original.contains("?") ? "&" : "?";
        return original + separator + "x-oss-process=image/resize,w_" + width;
    }
}
