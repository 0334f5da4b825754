/*
 * Stateless helpers that turn raw profile, chat and payment values into display text or yes/no
 * checks. No method keeps state or calls another, so each can be called alone and in any order.
 * Bad numbers are clamped or defaulted instead of rejected, and null text is treated as empty. The
 * checks that depend on time read System.currentTimeMillis on every call.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.util.Locale;

public class AnniversaryParser {

    /**
     * Levels 1 and 2 get fixed badges and higher levels get the number appended, so 5 gives
     * "SVIP5". Zero or a negative level gives an empty string.
     */
    private String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        } else if (level == 2) {
            return "SVIP";
        } else {
            return "SVIP" + level;
        }
    }

    /**
     * Each part appears only when it is positive, and the comma is added only when both parts are
     * present: (170, 0) gives "170cm" and (170, 60) gives "170cm, 60kg".
     */
    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg);
            builder.append("kg");
        }
        return builder.toString();
    }

    /**
     * Surrounding spaces are trimmed first. Null, blank or non-numeric text such as "abc" yields 0
     * instead of throwing, and so does a number too large for an int.
     */
    private static int parseUserLevel(String valueText) {
        if (valueText == null || valueText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(valueText.trim());
        } catch (NumberFormatException error) {
            return 0;
        }
    }

    /**
     * Newlines become spaces so the preview stays on one line. The 26-character cut is applied
     * after trimming, so a 30-character preview becomes 26 characters plus "...".
     */
    public String trimMessagePreview(String source) {
        if (source == null) {
            return "";
        }
        String preview = source.replace("\n", " ").trim();
        if (preview.length() > 26) {
            return preview.substring(0, 26) + "...";
        }
        return preview;
    }

    /**
     * Only ids starting with "system_" or equal to "10001" match. Null or empty ids are never
     * system conversations.
     */
    protected boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) {
            return false;
        }
        return targetId.startsWith("system_") || "10001".equals(targetId);
    }

    /**
     * Any type outside 1 to 5 gives an empty label.
     */
    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1 -> {
                return "[Image]";
            }
            case 2 -> {
                return "[Voice]";
            }
            case 3 -> {
                return "[Video]";
            }
            case 4 -> {
                return "[Gift]";
            }
            case 5 -> {
                return "[Call]";
            }
            default -> {
                return "";
            }
        }
    }

    /**
     * Negative inputs are clamped to 0 before multiplying, e.g. (-1, 20) gives 0.
     */
    private static int getNextPageOffset(int currentPage, int pageSize) {
        int safePage = Math.max(currentPage, 0);
        int safeSize = Math.max(pageSize, 0);
        return safePage * safeSize;
    }

    /**
     * The sign is picked by the month and by which side of that month's boundary day the day falls
     * on.
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // Day of the month on which the next sign starts
        int[] endDays = new int[] { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        String[] signs = new String[] {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int index = month - 1;
        // Before the boundary the sign stays at the month's index, and from the boundary on it
        // moves to the next one. For example, January 19 gives index 0 (Capricorn) and January 20
        // gives index 1 (Aquarius). December 22 gives index 12, which the modulo wraps back to 0
        // (Capricorn). The day is only compared, never range-checked.
        int signIndex = day < endDays[index] ? index : month;
        return signs[signIndex % signs.length];
    }

    /**
     * Length is checked after trimming and must be 1 to 20 ASCII letters, digits or underscores.
     * An inner space fails the pattern.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static String buildShareLink(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseLink;
        }
        // "?" starts the query unless the link already has one, in which case "&" is used: "a?x=1"
        // with code "k" gives "a?x=1&from=k". The code is appended as given.
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "from=" + inviteCode;
    }

    /**
     * A null or empty URL, or a width that is not positive, returns the input unchanged, so null
     * comes back as null.
     */
    private String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + targetWidth;
    }

    /**
     * Negative input counts as 0, and the hours field shows only from 3600 seconds up: 75 gives
     * "01:15" and 3725 gives "1:02:05".
     */
    protected String formatVoiceDuration(int totalSeconds) {
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 604800000 ms is 7 × 24 × 3600 × 1000, which is seven days. An expiry that has already passed
     * gives false.
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 604800000L;
    }

    private boolean isValidPhone(String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    public long getGiftCoinCost(int giftCount, int giftPrice) {
        // The cast to long comes before the multiply, so the product cannot overflow an int. A
        // negative count counts as 0 and a price below 1 is raised to 1.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * 999 gives "999", 1500 gives "1.5k" and 12345 gives "1.2w". Counts from 9950 to 9999 round to
     * "10.0k" under %.1f.
     */
    public String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Once the count reaches 10, the result is false no matter how much time has passed. Otherwise
     * at least 10000 ms must have passed since the last greeting.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 10000L;
    }

    private static boolean isBalanceEnough(long balance, int unitPrice, int quantity) {
        // Widening to long before the multiply keeps a large unit price times quantity from
        // wrapping around.
        long totalPrice = (long) unitPrice * quantity;
        return balance >= totalPrice;
    }

    protected boolean hasMoreData(int loadedCount, int totalCount) {
        // A total of zero or less always means there is nothing more to load.
        return totalCount > 0 && loadedCount < totalCount;
    }

    protected boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, so exactly 1000 ms and exactly 30000 ms both pass.
        return durationMillis >= 1000L
                && durationMillis <= 30000L;
    }
}
