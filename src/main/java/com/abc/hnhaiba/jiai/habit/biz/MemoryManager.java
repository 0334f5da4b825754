/*
 * Holds display and validation helpers: previews, body-info strings, zodiac lookup, charm and
 * expiry text, and checks for posts, phones, nicknames, recall and greeting windows. Several
 * methods read System.currentTimeMillis, so their answers change with the clock; the rest depend
 * only on their arguments. There are no fields and no method calls another.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {

    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // Newlines become spaces, then text over 27 characters is cut to 27 plus "...", so 40
        // characters give 30.
        return normalized.length() > 27 ? normalized.substring(0, 27) + "..." : normalized;
    }

    protected boolean isGreetCooldownFinished(long todayGreetedAt, int todayGreetCount) {
        // Five or more greetings today block greeting whatever the time; below that, at least
        // 60000 ms must have passed since todayGreetedAt, so 0 counts as ready.
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - todayGreetedAt >= 60000L;
    }

    protected boolean isMomentContentValid(String momentContent, int imageCount) {
        String contentStr = momentContent == null ? "" : momentContent.trim();
        // Null or blank text is valid only with at least one image; otherwise the trimmed text may
        // have up to 500 characters, whatever imageCount is.
        if (contentStr.isEmpty()) {
            return imageCount > 0;
        }
        return contentStr.length() <= 500;
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // True up to and including five minutes after sendTime; a sendTime in the future also
        // passes, because the difference is negative.
        return System.currentTimeMillis() - sendTime <= 5L * 60L * 1000L;
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // Parts are joined with " / " here, so (175, 60) gives "175cm / 60kg".
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }


    public static String formatHeightWeight(int height, int weight) {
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

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        final String[] SIGN_NAMES = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] BOUNDARY_DAYS = {
                20, 19, 21, 20, 21, 22,
                23, 23, 23, 24, 23, 22
        };

        // BOUNDARY_DAYS[month-1] is the day from which the next sign applies: month 3 day 21 moves
        // the index to 3, Aries, while day 20 keeps Pisces. December from the 22nd reaches 12,
        // which the modulo wraps to Capricorn, and day itself is not range-checked.
        int index = month - 1;
        if (day < BOUNDARY_DAYS[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        index = index % 12;

        return SIGN_NAMES[index];
    }

    public boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        if (prevTime <= 0) {
            return true;
        }
        // A gap above 300000 shows a divider, which is five minutes if the values are
        // milliseconds; the order of the two times does not matter.
        return Math.abs(currentTime - prevTime) > 5 * 60 * 1000;
    }

    public boolean isValidPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return false;
        }
        return phone.matches("1[3-9]\\d{9}");
    }

    public static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // Formats in the default locale and time zone, so the printed day depends on device
        // settings.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpireTime));
    }

    public static String formatCharmValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        } else if (value < 1000000L) {
            double number = value / 1000.0;
            return String.format(Locale.US, "%.1fk", number);
        } else {
            double number = value / 1000000.0;
            return String.format(Locale.US, "%.1fm", number);
        }
    }

    private boolean shouldShowRenewTip(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        // True only while expiry lies ahead by at most seven days; an expired or zero time gives
        // false.
        return leftTime > 0 && leftTime <= 7L * 24L * 60L * 60L * 1000L;
    }

    /**
     * 检查动态发布的内容是否合法
     *
     * @param momentContent 动态文本内容
     * @param imageCount    动态附带的图片数量
     * @return 是否通过校验
     */
    public static boolean checkPostContent(String momentContent, int imageCount) {
        // Null counts as empty, and the length limit applies after trimming, counted in UTF-16
        // characters.
        String contentStr = momentContent == null ? "" : momentContent.trim();

        // 如果动态没有文字，且没有附加图片，视为无效发布
        if (contentStr.isEmpty()) {
            return imageCount > 0;
        }

        // 限制动态文本的最大长度（140 字）
        return contentStr.length() <= 140;
    }

    private int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            // Blank or unparsable text gives 0; parseInt accepts a sign, so " -3 " gives -3 and
            // "+5" gives 5.
            return 0;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    public static boolean checkMobileNumber(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return false;
        }
        return mobile.matches("1[3-9]\\d{9}");
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The trimmed name needs 1 to 12 ASCII letters, digits or underscores, so an inner space
        // fails.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static int getLevelProgress(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        long progress = (currentExp - minExp) * 100L / (maxExp - minExp);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    private static String resolveVipBadge(int vipLevel) {
        // Non-positive levels give an empty string; 1 is "VIP", 2 is "SVIP", and higher levels
        // append the number, so 3 gives "SVIP3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images span two, and other counts above one span three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
