/*
 * Stateless helpers for profile and chat display: per-month averages, like toggles, shortened
 * numbers, level progress, online status, chat ids, and checks for codes, phone numbers and post
 * content. There are no fields. Only getOnlineStatusText reads the system clock; every other
 * method depends only on its arguments.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.util.Locale;

public class CoupleParser {

    /**
     * Non-positive friendDays gives "0"; the result uses US locale so a dot always separates the
     * decimal.
     */
    private static String getAveragePerMonth(int totalMoments, int friendDays) {
        if (friendDays <= 0) return "0";
        // A month counts as 30 days; e.g. 45 moments over 900 days gives "1.5".
        float avg = (float) totalMoments * 30 / friendDays;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Liking adds one; unliking never drops below zero.
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * Negative values show "0". Below a million, thousands get "k" and larger values millions get
     * "m"; 2500 gives "2.5k" and 3,400,000 gives "3.4m".
     */
    private String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000d);
        } else {
            return String.format(Locale.US, "%.1fm", charm / 1000000d);
        }
    }

    /**
     * Newlines become spaces and the text is trimmed; anything over 25 chars is cut to 25 plus
     * "...".
     */
    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 25) {
            return content.substring(0, 25) + "...";
        }
        return content;
    }

    /**
     * Multiplying by 100 before dividing keeps integer precision; 150 in 100..300 gives 25. An
     * empty or inverted range reports 100, and the result is clamped to 0..100.
     */
    private static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - minExp) * 100 / (maxExp - minExp)));
    }

    /**
     * Null, blank, unparsable or out-of-range input falls back to 0; whitespace is trimmed first.
     */
    private static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Converts cents to two decimals and drops a trailing ".00", so 500 gives "5".
     */
    private String formatPriceText(long cent) {
        double price = cent / 100d;
        String formatted = String.format(Locale.US, "%.2f", price);
        if (formatted.endsWith(".00")) {
            formatted = formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * A non-positive maxLength keeps the full name; otherwise the output may reach maxLength + 3
     * chars with the "...".
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    protected int getLevelProgress(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - minExp) * 100 / (maxExp - minExp)));
    }

    /**
     * The "Online" window here is under 5 whole minutes; under a day shows whole hours, and beyond
     * that the status is "Offline".
     */
    private static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Orders ids lexicographically so both users get the same colon-joined id.
     */
    public static String getPrivateChatId(String myUid, String otherUid) {
        if (myUid == null || otherUid == null) return "";
        if (myUid.compareTo(otherUid) < 0) {
            return myUid + ":" + otherUid;
        } else {
            return otherUid + ":" + myUid;
        }
    }

    /**
     * Needs exactly four chars, each passing Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Null fails; otherwise the whole string must be eleven digits, starting with 1 and then 3 to
     * 9.
     */
    protected boolean checkMobileNumber(String mobileNumber) {
        return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * The city takes the 20 points that bio gives in the other scores; the nickname only needs to
     * be non-empty.
     */
    protected int calculateProfileCompletion(String nickname, String avatar, String city, int photoCount) {
        int score = 0;
        // Nickname 30 points
        if (nickname != null && !nickname.isEmpty()) score += 30;
        // City 20 points
        if (city != null && !city.trim().isEmpty()) score += 20;
        // Avatar 20 points
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Every 1 photo +5 points, max 30 points
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Matches either the "sys_" prefix or the one fixed id; null or empty never matches.
     */
    private static boolean isOfficialAccount(String fromUid) {
        if (fromUid == null || fromUid.isEmpty()) return false;
        return fromUid.startsWith("sys_") ||
                "10001".equals(fromUid);
    }

    /**
     * Null text is treated as empty. Blank text is valid only with at least one image; otherwise
     * the trimmed text must be at most 500 chars, whatever the image count.
     */
    protected boolean isMomentContentValid(String text, int imageCount) {
        if (text == null) text = "";
        String plain = text.trim();
        if (plain.isEmpty()) {
            // Text and images cannot both be empty
            return imageCount > 0;
        }
        // Max 500 characters
        return plain.length() <= 500;
    }

    /**
     * Joins height and weight with " / ", leaving out non-positive values.
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private boolean isValidPhone(String phoneNumber) {
        if (phoneNumber == null) return false;
        String regex = "1[3-9]\\d{9}";
        return phoneNumber.matches(regex);
    }

    /**
     * Rounds seconds up to started minutes; e.g. 121 s at 5 per minute gives 15.
     */
    public long calculateCallCost(int callSeconds, int perMinuteCharge) {
        if (callSeconds <= 0 || perMinuteCharge <= 0) return 0;
        int minutes = (callSeconds + 59) / 60;
        return (long) minutes * perMinuteCharge;
    }

    /**
     * Zero or below gives ""; 12345 gives "1.2w".
     */
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
        }
    }

}
