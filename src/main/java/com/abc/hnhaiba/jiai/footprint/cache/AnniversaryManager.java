/*
 * Helpers for profile, moment and call screens. They format durations, prices, counts and
 * distances, and they validate nicknames, verify codes, phone numbers, voice clips and moment
 * text. They also compute VIP days and per-minute charges. The class has no fields, and no method
 * calls another, so there is no shared state or call order. The VIP methods read the system clock
 * on each call.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryManager {

    public static String formatCallDuration(int duration) {
        // Negative input is clamped to zero. 125 gives "02:05" and 3725 gives "1:02:05".
        int safeDuration = Math.max(duration, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public String formatPriceText(long priceFen) {
        // 1990 gives "19.90" and 2000 drops ".00" to give "20".
        String price = String.format(Locale.US, "%.2f", priceFen / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Reassigning only changes the local parameter, and the rules apply to the trimmed text.
        // So " bob " passes, while "bob smith" fails on the space and a 21-char name fails on
        // length.
        nickname = nickname.trim();
        return nickname.length() >= 1
                && nickname.length() <= 20
                && nickname.matches("[A-Za-z0-9_]+");
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength disables truncation. Otherwise maxLength chars are kept and
        // "..." is appended.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public static String buildBodyInfo(int height, int weight) {
        // (170, 60) gives "170cm, 60kg" and (0, 60) gives "60kg". If both are non-positive, the
        // result is an empty string.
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

    private static boolean isValidPhone(String phone) {
        // Whole-string match: 11 digits starting with 1, with a second digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // The code needs exactly 6 chars, each accepted by Character.isDigit. That method also
            // admits non-ASCII decimal digits.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1500 gives "1.5k" and 25000 gives "2.5w". Zero or negative counts give "".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String buildShareLink(String momentId, String source) {
        if (momentId == null || momentId.isEmpty()) {
            return "";
        }
        if (source == null || source.isEmpty()) {
            return momentId;
        }
        // The id is used as the base, so "m1" with source "feed" gives "m1?from=feed". An id
        // already holding '?' gets "&from=feed". An empty source returns the id alone.
        return momentId + (momentId.contains("?") ? "&" : "?") + "from=" + source;
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        String clean = content == null ? "" : content.trim();
        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        // Blank text is allowed only with images. Otherwise the trimmed text may be at most 200
        // chars.
        return clean.length() <= 200;
    }

    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below 1000 the meters are truncated to whole numbers, so 850.7 gives "850m". From
            // 1000 on, one decimal of km is shown, so 1234 gives "1.2km". Negative input gives "".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public int getVipRemainDays(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long dayMillis = 24 * 60 * 60 * 1000L;
        // Rounds up to whole days, so 1 ms left gives 1 and 24 hours plus 1 ms gives 2.
        return (int) ((diff + dayMillis - 1) / dayMillis);
    }

    public boolean shouldShowRenewTip(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        // True only when the end lies within the next 24 hours, inclusive. An already passed end
        // gives false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    public int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            // Trimmed before parsing. Blank or non-numeric text falls back to 1.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean isOfficialAccount(String account) {
        if (account == null || account.isEmpty()) {
            return false;
        }
        // Either the "system_" prefix or the exact account "8888" counts. Null or empty never
        // does.
        return account.startsWith("system_") || "8888".equals(account);
    }

    public long getMinuteCharge(int callDuration, int callFeePerMinute) {
        if (callDuration <= 0 || callFeePerMinute <= 0) {
            return 0;
        }
        // Any started minute is billed in full: 61 s bills 2 minutes.
        int billMinutes = (callDuration + 59) / 60;
        return (long) billMinutes * callFeePerMinute;
    }

    public static boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 1000 to 15000 ms, both ends inclusive.
        return durationMillis >= 1000L && durationMillis <= 15_000L;
    }

    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // 2 or 4 images use two columns. 3 images and 5 or more use three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
