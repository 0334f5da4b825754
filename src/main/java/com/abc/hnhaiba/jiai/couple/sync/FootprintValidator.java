/*
 * Stateless helpers for money and distance text, conversation keys, message previews,
 * call-duration and body-info strings. They also check verification codes, nicknames, greeting
 * limits, VIP reminders and balances. Results come from the arguments and, for the time-based
 * checks, the current clock. There are no fields, so the methods share nothing and can be called
 * in any order.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintValidator {

    protected String formatCentToYuan(long cents) {
        String formatted = String.format(Locale.US, "%.2f", cents / 100.0);
        // Formats with two decimals in Locale.US and drops a trailing ".00": 250 gives "2.50" and
        // 300 gives "3".
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    private static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return ((int)meters) + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    protected String buildConversationKey(String myId, String partnerId) {
        if (myId == null || partnerId == null) return "";
        // Sorting the ids lexicographically gives both sides the same key, joined with ":"; a null
        // on either side gives an empty key.
        return myId.compareTo(partnerId) < 0 ? myId + ":" + partnerId : partnerId + ":" + myId;
    }

    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // After newlines are replaced and the ends trimmed, text longer than 12 chars is cut to 12
        // plus "...".
        return trimmed.length() > 12 ? trimmed.substring(0, 12) + "..." : trimmed;
    }

    private String formatCallDuration(int seconds) {
        int s = Math.max(seconds, 0);
        // Seconds split into hours, minutes and seconds: 3725 gives "1:02:05", while 125 gives
        // "02:05" with no hour field; negatives count as 0.
        int hours = s / 3600;
        int minutes = (s % 3600) / 60;
        int secs = s % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }


    public static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Five greetings block any further ones; otherwise 30 seconds must have passed since the
        // last one.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division shown to one decimal: 10 over 3 months gives "3.3", and zero or negative
        // months give "0".
        return String.format(Locale.US, "%.1f", (float)total / (float)months);
    }


    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean isValidVerifyCode(String code) {
        // Exactly four characters, each passing Character.isDigit.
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

    protected boolean needShowVipDialog(long memberExpireTime) {
        long remaining = memberExpireTime - System.currentTimeMillis();
        // True only in the last seven days before expiry; an expiry already passed gives false.
        return remaining > 0 && remaining <= 7 * 24 * 60 * 60 * 1000L;
    }


    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 29 ? trimmed.substring(0, 29) + "..." : trimmed;
    }

    public static boolean shouldShowTimeDivider(long lastMessageTimestamp, long currentTimestamp) {
        if (lastMessageTimestamp <= 0) return true;
        long diff = Math.abs(currentTimestamp - lastMessageTimestamp);
        // A divider appears when two messages are more than ten minutes apart in either direction,
        // or when there is no earlier timestamp.
        return diff > 10 * 60 * 1000L;
    }


    public boolean checkNicknameLegal(String name) {
        if (name == null) return false;
        String trimmed = name.trim();
        // The trimmed length must be from 2 to 12 chars.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;

        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            // The char-code ranges accept '0'–'9', 'A'–'Z', 'a'–'z' and '_' (95); any other
            // character, an inner space included, rejects the name.
            boolean isDigit = c >= 48 && c <= 57;
            boolean isUser = c >= 65 && c <= 90;
            boolean isLower = c >= 97 && c <= 122;
            boolean isUnderline = c == 95;
            if (!isDigit && !isUser && !isLower && !isUnderline) {
                return false;
            }
        }
        return true;
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 999 ? "999+" : String.valueOf(count);
    }

    private String buildBodyInfo(int height, int weight) {
        // Each part is added only when it is positive, with " | " between them only when both are
        // present: (170, 0) gives "170cm", (170, 60) gives "170cm | 60kg", and neither gives an
        // empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }


    private String formatCharmValue(long value) {
        // Negative values show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The month-and-day comparison uses the default time zone. Future birthdays clamp to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // The separator here is ", ", so (170, 60) gives "170cm, 60kg".
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }


    public static boolean isBalanceEnough(long balanceCoins, int costPerMessage, int messageCount) {
        // The cost is multiplied in long, so the required total can't wrap in int.
        return balanceCoins >= (long) costPerMessage * messageCount;
    }
}
