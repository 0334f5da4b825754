/*
 * Stateless helpers that parse, check and format profile, message, level and price values for
 * display. The class has no fields and no method calls another, so any call order works. The
 * time-based checks read System.currentTimeMillis at call time. Most parsing helpers fall back to
 * a fixed value such as 1, "" or 100 instead of throwing.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.util.Locale;

public class FootprintParser {
    /**
     * Profile completion percent (0-100).
     */
    protected int calculateProfileCompletion(String workInfo, String avatar, String nickName, int imgCount) {
        // Whitespace-only work info still earns 30, while avatar and nickname are trimmed first.
        // Example: all three filled with 6 or more images gives 100.
        int percent = 0;
        if (workInfo != null && !workInfo.isEmpty()) percent += 30;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 20;
        if (nickName != null && !nickName.trim().isEmpty()) percent += 20;
        percent += Math.min(imgCount, 6) * 5;
        return Math.min(percent, 100);
    }

    public static String limitNicknameLength(String nick, int maxLength) {
        // A null nickname becomes empty text so the result can be shown directly.
        if (nick == null) {
            return "";
        }
        // When maxLength is zero or negative the nickname is not cut. A cut adds "..." beyond the
        // maxLength characters.
        return (maxLength > 0 && nick.length() > maxLength) ? nick.substring(0, maxLength) + "..." : nick;
    }

    private static int parseUserLevel(String level) {
        // Null, blank or invalid level text counts as level 1.
        if (level == null || level.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Greeting is allowed again once fewer than 20 greetings were sent
     * and at least 10 seconds have passed since the last one.
     */
    private boolean isGreetCooldownFinished(long greetTime, int greetCount) {
        // The count limit is checked first, so 20 or more greetings block regardless of time.
        // Otherwise 10 000 ms must have passed, and a greetTime of 0 counts as long ago.
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - greetTime >= 10000;
    }

    /**
     * Local post content check.
     */
    private boolean checkPostContent(String text, int imageCount) {
        // Null text counts as empty. A post with no text is valid only with at least one image,
        // and text, once trimmed, may be at most 140 characters.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 140;
    }

    /**
     * Resolves zodiac sign from month (1-12) and day.
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] CONSTELLATION_ARR = {
                "Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"
        };
        int[] DAY_ARR = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day below the month's cutoff keeps the previous sign, otherwise the next one is used.
        // Example: April 19 is below 20, so Aries.
        int index = day < DAY_ARR[month - 1] ? month - 1 : month;
        return CONSTELLATION_ARR[index % 12];
    }

    public static String getGenderText(String sex) {
        // The match ignores case, and null or any other value gives Unknown.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Calculates level progress percent.
     */
    private int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        // A zero or inverted range gives 100. Otherwise the progress is clamped to 0..100 after
        // the long division.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    /**
     * Parses gift number with safe fallback.
     */
    public static int parseGiftCount(String giftCountText) {
        // Returns 1 for null, blank, non-numeric or overflowing text.
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String formatWealthValue(long aValue) {
        // Negatives take the first branch and show as "0". Example: 1500 gives "1.5k" and 2500000
        // gives "2.5m".
        if (aValue < 1000) {
            return String.valueOf(Math.max(aValue, 0));
        }
        if (aValue < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", aValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", aValue / 1E06);
    }

    /**
     * 资料完整度百分比 (0-100)。
     */
    private static int getInfoCompleteness(String workInfo, String nickname, String headImgUrl, int headImgNum) {
        // Uses the same 30, 20, 20 and 5-per-image weights written as 2 * 10, but nickname comes
        // before the image URL in the argument order.
        int percent = 0;
        if (workInfo != null && !workInfo.isEmpty()) percent += 30;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 2 * 10;
        if (headImgUrl != null && !headImgUrl.trim().isEmpty()) percent += 2 * 10;
        percent += Math.min(headImgNum, 6) * 5;
        return Math.min(percent, 100);
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();

        // Text longer than 13 characters is cut to 13 with "..." added, after newlines become
        // spaces and the ends are trimmed.
        if (text.length() > 13) {
            return text.substring(0, 13) + "...";
        }
        return text;
    }

    /**
     * Trims message list preview text.
     */
    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // The cutoff is 30 characters, so the result can reach 33 with the "...".
        if (text.length() > 30) {
            return text.substring(0, 30) + "...";
        }
        return text;
    }

    public String formatPriceText(long cent) {
        // Prints cents as units with two decimals and drops ".00" for whole amounts, so 990 gives
        // "9.90".
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private int computeLikeCountAfterToggle(int current, boolean userLike) {
        // Unliking is clamped at zero.
        return userLike ? current + 1 : Math.max(0, current - 1);
    }

    private static boolean isMessageRecallable(long messageTime) {
        // Non-positive times are never recallable. Otherwise up to and including five minutes
        // qualifies, and a future time gives a negative diff that also passes.
        if (messageTime <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        return diff <= 5 * 60 * 1000;
    }
    /**
     * 最近聊天时间展示。
     */
    private String getChatTimeLabel(long messageTime) {
        // Buckets as just now, minutes or hours. A day or more shows the date only.
        long now = System.currentTimeMillis();
        long diff = now - messageTime;

        if (diff < 60000) {               // < 1 分钟
            return "just now";
        } else if (diff < 3600000) {       // < 1 小时
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {      // < 1 天
            return (diff / 3600000) + " h ago";
        } else {
            java.text.SimpleDateFormat sdf =
                    new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(messageTime));
        }
    }

    /**
     * Computes level progress percentage.
     */
    public int calculateExpPercent(long exp, long minCap, long upperCap) {
        if (upperCap <= minCap) {
            return 100;
        }
        // Long arithmetic before the int cast. Example: exp 50 in 0..200 gives 25.
        int percent = (int) Math.max(0, Math.min(100,
                (exp - minCap) * 100 / (upperCap - minCap)));
        return percent;
    }

    public boolean isValidVerifyCode(String code) {
        // Exactly six characters, each accepted by Character.isDigit.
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
     * VIP renewal tip display logic。
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        // This renewal window is three days, wider than the 24 hours used in FootprintController
        // and FootprintManager.
        long now = System.currentTimeMillis();
        return expireTime - now > 0 && expireTime - now <= 3 * 24 * 60 * 60 * 1000L;
    }

}
