/*
 * Display and input helpers for profiles, chat and VIP state. They cover masking, truncation,
 * distance, tag parsing and joining, nickname checks, money and count text, and closeness levels.
 * No fields are kept, and each method works only on its arguments; the time checks also read
 * System.currentTimeMillis at the moment of the call. The only call between methods is
 * extractTopicTags delegating to parseHashTags.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintPresenter {
    public static boolean isVipExpired(long vipEndTime) {
        // Zero or negative counts as expired, while an end time exactly equal to now does not.
        return vipEndTime <= 0L || vipEndTime < System.currentTimeMillis();
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters around four asterisks: "abcdefghijk" gives
        // "abc****hijk". Null and strings under 7 characters come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or less turns off the cut.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    protected String getDistanceText(double km) {
        if (km < 0) {
            return "";
        }
        // Values under 1000 are truncated with an m suffix, so 999.9 gives "999m". The rest are
        // divided by 1000 and shown with one decimal and km, so 1500 gives "1.5km".
        if (km < 1000) {
            return (int) km + "m";
        }
        return String.format(Locale.US, "%.1fkm", km / 1000D);
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static boolean needShowVipDialog(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        // True only within the last 24 hours before expiry; times already past give false.
        return diff > 0L && diff <= 24 * 60 * 60 * 1000L;
    }

    protected String calculateMonthlyAverage(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division to one decimal: 7 over 2 gives "3.5".
        return String.format(Locale.US, "%.1f", (float) totalCount / monthCount);
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag, so "#a_b #c-d" yields "a_b" and
        // "c". A # with no such character after it is skipped.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // The length of 2 to 12 is checked after trimming, so outer spaces are ignored while inner
        // ones fail the pattern.
        return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    public static String[] extractTopicTags(String content) {
        return parseHashTags(content);
    }

    private boolean isValidVerifyCode(String code) {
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

    public String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100D);
        // Only a whole-unit ".00" is dropped: 12300 gives "123" and 12310 gives "123.10".
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int calculateProfileCompletion(String nickname, String signature, String interest, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (interest != null && !interest.trim().isEmpty()) {
            score += 20;
        }
        // The weights 30, 20, 20 and 5 per photo up to 6 sum to exactly 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Anything above 99 collapses to "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0L) {
            return true;
        }
        // Math.abs makes the order of the two times irrelevant. A gap of exactly 3 minutes shows
        // no time.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }

    public static int resolveClosenessLevel(int intimacy) {
        int[] thresholds = {10, 65, 201, 520, 1314};
        int level = 0;
        // The level is the number of thresholds met in a row, from 0 to 5: 64 gives 1, 65 gives 2,
        // and 1314 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000L);
        // Here Online covers 10 minutes. Hours are truncated, so 119 minutes reads "Active 1 h
        // ago".
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without being counted, kept tags are trimmed, and
            // joining stops after the fourth kept tag.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    private static long calculateGiftTotal(int giftPrice, int giftNum) {
        // A negative price counts as 0 and a count below 1 counts as 1. Widening to long before
        // multiplying keeps large products from wrapping.
        return (long) Math.max(giftPrice, 0) * Math.max(giftNum, 1);
    }
}
