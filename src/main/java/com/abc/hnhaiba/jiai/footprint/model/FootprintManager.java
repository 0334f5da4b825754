/*
 * Formats profile, message, voice and billing values for display and runs small input checks. It
 * covers relative activity and message times, durations, VIP badges and prices, zodiac signs,
 * hashtag extraction and a profile completeness score. No fields are declared, so the methods are
 * independent of each other and of call order. The time-based ones read System.currentTimeMillis
 * on each call.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintManager {
    public String formatLastActiveTime(long lastActiveTime) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastActiveTime;
        // Minutes are floored, so anything under ten minutes reads "Online", including a future
        // time.
        long minutes = diff / (60 * 1000);

        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        } else {
            return "Offline";
        }
    }

    private static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            // Blank or non-numeric input falls back to one gift, while "0" or "-3" parse and are
            // returned as they are.
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String formatVoiceDuration(int seconds) {
        // Negative seconds clamp to zero, and hours appear only when non-zero. Example: 3725 gives
        // "1:02:05" and 125 gives "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private boolean checkMobileNumber(String phoneNumber) {
        // matches must cover the whole string: 11 digits, a leading 1 and a second digit from 3 to
        // 9.
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    public static String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal lets null fall through to "Unknown". Case is
        // ignored, so "m" gives "Male".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // After a day only the month, day and time are shown, with no year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    public int getVipPackagePrice(int originPrice, int discount) {
        discount = Math.max(0, Math.min(100, discount));
        return originPrice * discount / 100;
    }

    private String resolveMessageDigest(int msgType) {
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
                // Any type outside 1–5 gives an empty digest.
                return "";
        }
    }

    private int getInfoCompleteness(String nickname, String signature, String avatarUrl, int tagCount) {
        int score = 0;

        // The nickname is not trimmed, unlike the signature and avatar, so a nickname made only of
        // spaces still scores 30.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // Each tag adds 5, up to six tags, so the parts top out at 30 + 20 + 20 + 30 = 100.
        score += Math.min(tagCount, 6) * 5;

        return Math.min(score, 100);
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaries = {
                20, 19, 21, 20, 21, 22,
                23, 23, 23, 24, 23, 22
        };
        // Each boundary is the first day of the next sign in that month. March 20 stays at index
        // 2, Pisces, while March 21 moves to 3, Aries. December 22 gives 12, which wraps to
        // Capricorn. The day is not range-checked.
        int index = day < boundaries[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each "#" followed by letters, digits or underscore yields one tag, in order and with
        // duplicates kept. Example: "#a x #b_1 #" gives a and b_1.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels from 3 up append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private static String formatCentToYuan(long cent) {
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        // A zero fraction is dropped, so 1500 cents gives "15" while 1550 keeps "15.50".
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Partial minutes are billed in full, so 61 s bills 2 minutes and 60 s bills 1. The cast
        // makes the product a long.
        int billedMinutes = (durationSeconds + 59) / 60;
        return (long) billedMinutes * pricePerMinute;
    }

    /**
     * 图片缩略参数拼接。
     */
    protected String appendImageResizeParam(String imageUrl, int width) {
        // A null or empty URL, or a non-positive width, returns the URL unchanged. Otherwise "?"
        // or "&" is picked by whether a query already exists.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    /**
     * 截断昵称并追加省略号。
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder body = new StringBuilder();
        if (height > 0) {
            body.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator goes in only when a height was written. Example: 170 and 60 give
            // "170cm | 60kg", while 0 and 60 give "60kg".
            if (body.length() > 0) body.append(" | ");
            body.append(weight).append("kg");
        }
        return body.toString();
    }

    /**
     * 网格列数计算。
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images form a 2-wide grid, and other counts above one use three columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean isVoiceDurationValid(long duration) {
        return duration >= 1000 && duration <= 30_000;
    }
}
