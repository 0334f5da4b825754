/*
 * Stateless presenter helpers that turn post, message, profile and wallet data into display
 * strings, scores and flags. The class has no fields, so each method works only on its arguments.
 * The time-text methods also read the current clock and the default time zone and locale. Missing
 * or malformed input returns a neutral value such as 0, an empty string or false rather than
 * throwing.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MemoryPresenter {
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Only the text after '#' is kept, stopping at the first character outside [A-Za-z0-9_].
        // Empty or null content gives an empty array.
        java.util.regex.Matcher matcher =
                java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    private static int calculateDiscountPrice(int originPrice, int discountPercent) {
        // The percent is clamped to 0 to 100 and integer division rounds toward zero. For (999,
        // 15), 14985 / 100 gives 149.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safeDiscount / 100;
    }

    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int updatePraiseCount(int current, boolean liked) {
        if (liked) {
            return current + 1;
        }
        // Unliking never takes the count below 0.
        return Math.max(0, current - 1);
    }

    public int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        // The year check comes first, so any timestamp in a different calendar year gets the full
        // yyyy-MM-dd date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day numbers are compared within one year in the default time zone. A dayDiff of 0 shows
        // the clock time, and 1 shows "yesterday". Any other value, including a negative one for a
        // later date, falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String formatVisitorCount(int count) {
        // Unlike the like-count formatters, zero or a negative count gives an empty string here.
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

    public String formatDistance(double meterUnit) {
        if (meterUnit < 0) {
            return "";
        }
        if (meterUnit < 1000) {
            // Distances under 1000 are truncated to whole meters, so 999.9 shows "999m". 1540
            // shows "1.5km", and negative input shows nothing.
            return (int) meterUnit + "m";
        }
        return String.format(Locale.US, "%.1fkm", meterUnit / 1000.0);
    }

    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line. Longer text is
        // cut to 21 characters plus "...".
        String flat = content.replace("\n", " ").trim();
        int maxLen = 21;
        return flat.length() > maxLen ? flat.substring(0, maxLen) + "..." : flat;
    }

    protected String getLastMessageDigest(String last) {
        if (last == null) {
            return "";
        }
        String clean = last.replace("\n", " ").trim();
        int maxLen = 13;
        // Same flattening as the preview above, but with a 13-character cap.
        return clean.length() > maxLen ? clean.substring(0, maxLen) + "..." : clean;
    }

    public int getInfoCompleteness(String headIcon, String nickName, String intro, int hobbyCount) {
        int score = 0;
        if (headIcon != null && !headIcon.isEmpty()) {
            score += 30;
        }
        if (nickName != null && !nickName.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        int hobbyScore = Math.min(hobbyCount, 6) * 5;
        // The three text fields give 70 points, and hobbies add 5 each up to six, so the total is
        // capped at 100.
        return Math.min(score + hobbyScore, 100);
    }

    public String resolveSexLabel(String rawSex) {
        // The literal is on the left, so a null rawSex falls through to "Unknown" without an
        // exception. The match ignores case.
        if ("M".equalsIgnoreCase(rawSex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(rawSex)) {
            return "Female";
        }
        return "Unknown";
    }

    private boolean checkSmsCode(String smsCode) {
        // The code must be exactly 4 characters, each accepted by Character.isDigit.
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public boolean isSystemConversation(String fromUid) {
        if (fromUid == null || fromUid.isEmpty()) {
            return false;
        }
        // A sender is a system conversation if the id has the prefix or equals the single listed
        // id exactly.
        return fromUid.startsWith("official_") || "8888".equals(fromUid);
    }

    public static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        java.util.regex.Matcher matcher =
                java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    protected String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A timestamp in the future gives a negative diff and shows "just now". A 90-minute-old
        // timestamp shows "1 h ago" because the division truncates.
        if (diff < 60_000) {
            return "just now";
        } else if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        } else if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h ago";
        }

        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    protected String calculateMonthlyAverage(int totalCount, int enrollMonths) {
        if (enrollMonths <= 0) {
            return "0";
        }
        // Float division, so (7, 3) gives "2.3".
        return String.format(Locale.US, "%.1f", (float) totalCount / enrollMonths);
    }


    public static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }

        // Ordering the two ids lexicographically gives the same key for either argument order.
        // Equal ids take the else branch, so ("a", "a") gives "a:a".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + ":" + uid2;
        } else {
            return uid2 + ":" + uid1;
        }
    }


    public boolean isValidPhone(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isBalanceEnough(long balanceCoin, int unitPrice, int number) {
        // The cost is multiplied as a long so that large price times count cannot overflow int.
        // For example, a balance of 100 against 30 x 3 = 90 is enough.
        return balanceCoin >= (long) unitPrice * number;
    }
}
