/*
 * Standalone parsing, validation and formatting helpers with no fields and no calls between them.
 * They parse counts and integers with fallback defaults, check phone numbers, nicknames and post
 * content, and build image, invite and preview strings. They also format money, fan counts, VIP
 * expiry and body stats, work out level progress and closeness level, and gate gift sending,
 * greeting, recall and paging. Time-based checks read the system clock on each call.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryManager {

    private static int parseGiftCount(String value) {
        // Blank or unparsable text defaults to 1 rather than 0. Surrounding whitespace is trimmed
        // before parsing.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 给图片 URL 追加缩略图宽度参数。
     * 已有 query 参数时使用 & 追加；空值或宽度非正时原样返回。
     */
    public static String appendImageResizeParam(String url, int widthPx) {
        if (url == null || url.isEmpty() || widthPx <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        // For example, "a.jpg?v=2" with width 300 becomes
        // "a.jpg?v=2&x-oss-process=image/resize,w_300".
        return url + separator + "x-oss-process=image/resize,w_" + widthPx;
    }

    private boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    public String formatVipExpireDate(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        // A new formatter is built on each call because SimpleDateFormat keeps mutable state.
        // Output follows the default locale and time zone; non-positive timestamps give "".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTimestamp));
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Checks the trimmed text, so leading and trailing spaces pass, but an inner space fails
        // the character class.
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public static boolean checkPostContent(String text, int cnt) {
        String trimmed = (text == null) ? "" : text.trim();
        // Text that is empty after trimming is allowed only when cnt is positive. Otherwise up to
        // 300 trimmed characters pass.
        if (trimmed.isEmpty()) return cnt > 0;
        if (trimmed.length() > 300) return false;
        return true;
    }

    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0L) return false;
        long now = System.currentTimeMillis();
        // Allows up to two minutes after sending. A send time in the future gives a negative gap,
        // which also passes.
        return (now - sendTime) <= (2 * 60 * 1000L);
    }

    public String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    public int resolveClosenessLevel(int intimacyScore) {
        // Its second and third thresholds are lower than the controller's: 70 gives level 2 here
        // but level 1 there.
        int[] thresholds = {10, 65, 218, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public int getLevelProgress(long score, long minScore, long maxScore) {
        if (maxScore <= minScore) return 100;
        // Percent of the way through the range, truncated then clamped. For example, score 150 in
        // 100..300 gives 50*100/200 = 25. An empty or inverted range reports 100.
        long progress = (score - minScore) * 100 / (maxScore - minScore);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive parts are left out, and the separator appears only when both are present:
        // "170cm / 60kg" or just "60kg".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static String formatFansCount(int count) {
        // Zero or less shows "0"; 12345 gives "1.2w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatCentToYuan(long fen) {
        String yuan = String.format(Locale.US, "%.2f", fen / 100.0);
        // Only an all-zero fraction is dropped: 1500 gives "15", while 1550 stays "15.50".
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    protected long getGiftCoinCost(int giftCount, int singleGiftPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(singleGiftPrice, 1);
    }

    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // A missing base gives "", and a missing code returns the base unchanged. The code is
        // appended without encoding.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Same flattening as the controller's version, but cut at 21 characters.
        return content.length() > 21 ? content.substring(0, 21) + "..." : content;
    }

    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Once 10 greets are reached, this stays false whatever the time. Below that, 30 s must
        // have passed since the last greet.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30_000L;
    }

    private static boolean canAffordGift(long coin, int count, int singlePrice) {
        // The cost is multiplied in long, so large counts do not wrap. Unlike getGiftCoinCost, it
        // applies no clamping.
        return coin >= (long) count * singlePrice;
    }

    private static boolean canLoadMore(int currentSize, int total) {
        // A total of 0 or less always stops paging.
        return total > 0 && currentSize < total;
    }
}
