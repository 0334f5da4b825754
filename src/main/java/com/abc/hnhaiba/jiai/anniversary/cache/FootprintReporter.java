/*
 * Formats chat, call and profile values for display and checks a few inputs against fixed limits.
 * There are no fields and no calls between methods, so each result depends only on its arguments
 * and, for the cooldown check, the current clock. Numeric text uses Locale.US so decimals always
 * print with a dot. Several helpers return an empty string rather than null for missing or
 * out-of-range input, so callers can place the result straight into text.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.util.Locale;

public class FootprintReporter {

    public long getMinuteCharge(int durationSeconds, int pricePerMinuteCoin) {
        if (durationSeconds <= 0 || pricePerMinuteCoin <= 0) {
            return 0;
        }
        // Each started minute is billed: 61 seconds is 2 minutes, exactly 60 is 1.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinuteCoin;
    }

    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            // The int cast truncates, so 999.9 shows "999m" while 1000 switches to "1.0km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // "13812345678" becomes "138****5678"; null and values under seven characters pass through
        // unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Accepts 1 to 15 seconds, both ends included.
        return durationMs >= 1000 && durationMs <= 15000;
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offset or page size counts as zero, so the offset never moves backwards.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static int parseSafeInt(String raw) {
        // Null, blank, non-numeric and out-of-range input all yield 0, so a real 0 cannot be told
        // apart from a failed parse.
        if (raw == null || raw.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    protected String formatCommentCount(int commentCount) {
        // Non-positive counts give an empty string, so nothing is shown; 1500 gives "1.5k", 25000
        // gives "2.5w".
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tagText = new StringBuilder();
        int appendCount = 0;
        // Null and blank tags are skipped, the rest trimmed, and at most four joined with ", ".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (appendCount > 0) {
                tagText.append(", ");
            }
            tagText.append(tag.trim());
            appendCount++;
            if (appendCount >= 4) {
                break;
            }
        }
        return tagText.toString();
    }

    public boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        // A non-positive previous time means there is no earlier message, so the divider always
        // shows.
        if (prevTime <= 0) {
            return true;
        }
        long tenMinutesMillis = 10 * 60 * 1000;
        // The absolute difference makes order irrelevant; a gap of exactly ten minutes does not
        // show a divider.
        return Math.abs(currentTime - prevTime) > tenMinutesMillis;
    }

    public String getMessageTypeLabel(int msgType) {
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
            // Plain text and any unknown type give an empty label.
            default:
                return "";
        }
    }

    private static long calculateGiftTotal(int giftCount, int giftPriceCoin) {
        // Widening to long before multiplying avoids int overflow; count is floored at 0 and price
        // at 1, so 3 gifts priced 0 total 3.
        return (long) Math.max(giftCount, 0) * Math.max(giftPriceCoin, 1);
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // " / " is added only after a height, so a weight alone prints without a separator.
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static String getPrivateChatId(String fromUid, String toUid) {
        if (fromUid == null || toUid == null) {
            return "";
        }
        // Order the ids so both participants get the same chat id.
        if (fromUid.compareTo(toUid) < 0) {
            // compareTo is lexicographic, so for "u2" and "u10" the id is "u10-u2" because '1'
            // sorts before '2'.
            return fromUid + "-" + toUid;
        }
        return toUid + "-" + fromUid;
    }

    private boolean isGreetCooldownFinished(long lastSent, int todayCount) {
        // Five greetings a day block further ones; below that, 60 seconds must have passed since
        // the last.
        if (todayCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSent >= 60000;
    }

    public boolean checkPostContent(String text, int photoCount) {
        String content = text == null ? "" : text.trim();
        // Blank text is allowed only with at least one photo; non-blank text passes up to 500
        // trimmed characters.
        if (content.isEmpty()) {
            return photoCount > 0;
        }
        return content.length() <= 500;
    }

    public String getPraiseText(int count) {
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

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        // Length is checked after trimming, so surrounding spaces are tolerated; the rest must be
        // 2 to 20 ASCII letters, digits or underscores.
        if (text.length() < 2 || text.length() > 20) {
            return false;
        }
        return text.matches("[A-Za-z0-9_]+");
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public int calculateGridColumns(int photoCount) {
        // Zero or one photo uses a single column; two and four use two columns, and three or five
        // and more use three.
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }

    protected boolean needShowMessageTime(long previousMsgTime, long currentMsgTime) {
        // Same rule as shouldShowTimeDivider but with a three-minute gap; exactly three minutes
        // apart shows no time.
        if (previousMsgTime <= 0) {
            return true;
        }
        long threeMinutesMillis = 3 * 60 * 1000;
        return Math.abs(currentMsgTime - previousMsgTime) > threeMinutesMillis;
    }
}
