/*
 * Stateless helpers that turn raw numbers, timestamps and tag arrays into display text and check
 * nickname, code and greeting input. Each method reads only its arguments, the two greeting
 * constants and the system clock. No field changes, so the methods can be called in any order.
 * Count formatters pick a unit by magnitude. Parsers return a fixed fallback instead of throwing.
 * Tag joiners skip blank entries and stop at a cap.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 资料展示与互动校验工具。
 */
public class FootprintValidator {

    /**
     * Minimum gap between greetings in milliseconds, compared by isGreetCooldownFinished against
     * the caller's last greeting time.
     */
    private static final long GREET_COOLDOWN_MILLIS = 30 * 1000L;
    /**
     * Greeting cap: once the caller's count reaches it, the cooldown check fails no matter how
     * much time has passed.
     */
    private static final int GREET_MAX_COUNT = 10;

    /** 计算等级经验百分比。 */
    public int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // An empty or inverted range counts as complete, which also keeps the division below from
        // dividing by zero.
        if (maxExp <= minExp) {
            return 100;
        }
        // Integer division truncates: current 150, min 100 and max 300 give 50 * 100 / 200 = 25.
        // Values outside the range are clamped to 0 or 100 next.
        long progress = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /** 格式化标签展示文本。 */
    public static String buildUserTagText(String[] rawTags) {
        if (rawTags == null || rawTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String rawTag : rawTags) {
            // Null and whitespace-only tags are skipped and do not count toward the limit.
            if (rawTag == null || rawTag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                builder.append(" / ");
            }
            builder.append(rawTag.trim());
            validCount++;
            // At most five tags are joined, so {" a ", null, "b"} gives "a / b".
            if (validCount >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /** 解析送礼数量。 */
    public static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding whitespace is allowed and the sign is kept, so " -3 " yields -3.
            // Unparsable text, including values beyond int range, yields 0.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    /** 格式化消息预览。 */
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Only line feeds become spaces before trimming. Text over 25 characters keeps its first
        // 25 plus "...", 28 in all.
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 25 ? normalized.substring(0, 25) + "..." : normalized;
    }

    /** 获取会员到期文案。 */
    private String getMemberExpireText(long expireAt) {
        if (expireAt <= 0) {
            return "";
        }
        // A new formatter is built on each call, using the JVM's default locale and time zone.
        // Zero or negative timestamps never reach it.
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireAt));
    }

    /** 格式化魅力值文本。 */
    private static String formatCharmValue(long value) {
        if (value < 1000) {
            // Negative values print as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }

    /** 格式化点赞数量。 */
    public static String getPraiseText(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            // The value is rounded to one decimal: 1234 gives "1.2k", while 9999 rounds up to
            // "10.0k". From 10000 the unit is ten thousands, so 12345 gives "1.2w".
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /** 格式化语音时长。 */
    private static String formatVoiceDuration(int duration) {
        // Negative durations count as zero. 3725 seconds gives "1:02:05"; 125 seconds gives
        // "02:05", with no hour field.
        int safeDuration = Math.max(duration, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /** 格式化粉丝数量。 */
    private String formatFansCount(int fansCount) {
        // Unlike getPraiseText, zero and negative counts show "0" rather than an empty string.
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /** 计算切换点赞后的点赞数。 */
    public int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        if (liked) {
            return likeCount + 1;
        }
        // Unliking never drops the count below zero; liking adds one with no upper bound.
        return Math.max(0, likeCount - 1);
    }

    /** 判断招呼冷却是否结束。 */
    protected boolean isGreetCooldownFinished(long lastGreetAt, int greetCount) {
        // The count check comes first, so a capped caller stays blocked even after the cooldown.
        if (greetCount >= GREET_MAX_COUNT) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAt >= GREET_COOLDOWN_MILLIS;
    }

    /** 安全解析整数，失败时返回 1。 */
    public static int parseSafeInt(String input) {
        if (input == null || input.trim().isEmpty()) {
            // Blank or unparsable input falls back to 1, not 0.
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignore) {
            return 1;
        }
    }

    /** 校验验证码格式。 */
    private boolean isValidVerifyCode(String code) {
        // Accepts exactly four characters, each passing Character.isDigit.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 裁剪昵称。 */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength disables cutting. Otherwise maxLength characters are kept plus
        // "...", so "abcdef" with 4 gives "abcd...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /** 格式化距离文本。 */
    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The cast truncates, so 999.9 meters shows "999m"; 2345 meters shows "2.3km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /** 计算折后价格。 */
    private static int calculateDiscountPrice(int price, int discountPercent) {
        // The percentage is clamped to 0..100 and the result truncates: price 199 at 85 gives
        // 16915 / 100 = 169.
        int ratio = Math.max(0, Math.min(100, discountPercent));
        return price * ratio / 100;
    }

    /** 判断是否需要展示到期弹窗。 */
    protected boolean needShowVipDialog(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        // True only when expiry lies in the future and at most 24 hours away; past expiries return
        // false.
        return diff > 0 && diff <= 24L * 60 * 60 * 1000L;
    }

    /** 格式化角标文本。 */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /** 校验昵称合法性。 */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The 1 to 16 length limit and the letter, digit and underscore set apply to the trimmed
        // text, so outer spaces are allowed.
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /** 格式化资料标签列表。 */
    public String joinProfileTags(String[] tags) {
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
            // Joins with " | " and stops after four non-blank tags, one fewer than
            // buildUserTagText.
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

}
