/*
 * Formats activity, membership, price, message, tag, badge, age, level, count and distance text.
 * It also checks greetings, nicknames, phone numbers and recording length. Every method is
 * independent and stateless. Those that read the clock or the default calendar, locale or time
 * zone give results that depend on when and where they run.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryController {
    public static String formatLastActiveTime(long lastActiveTime) {
        // Under 5 minutes is Online, under 60 shows minutes and under a day shows whole hours, so
        // 130 minutes gives "Active 2 h ago". A day or more is Offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;

        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Ten or more greetings block outright; otherwise 10 s must have passed since the last
        // one.
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10_000L;
    }

    protected String formatPriceText(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100D);
        // Only ".00" is cut, so 1500 gives "15" and 1510 gives "15.10".
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    private static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Line feeds become spaces before trimming. Text over 22 characters keeps its first 22
        // plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() <= 22) {
            return text;
        }
        return text.substring(0, 22) + "...";
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without being counted, so up to three real tags are
            // joined: ["a", " ", "b"] gives "a / b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public static boolean isValidNickname(String name) {
        if (name == null) {
            return false;
        }
        String text = name.trim();
        // The trimmed length must be 1–12. matches needs the whole string to be ASCII letters,
        // digits or underscore, so inner spaces fail.
        if (text.length() < 1 || text.length() > 12) {
            return false;
        }
        return text.matches("[A-Za-z0-9_]+");
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar borned = Calendar.getInstance();
        borned.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - borned.get(Calendar.YEAR);
        // A year is taken off until this year's birthday arrives; future birthdays clamp to 0.
        if (now.get(Calendar.MONTH) < borned.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == borned.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < borned.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Missing or unparsable input falls back to 1, not 0.
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected int parseUserLevel(String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected int calculateExpPercent(long currentExp, long levelStart, long levelNext) {
        if (levelNext <= levelStart) {
            return 100;
        }
        // Start 100, next 300 and current 250 give 75; results are clamped to 0–100.
        long percent = (currentExp - levelStart) * 100 / (levelNext - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 9999 rounds to "10.0k", and from 10000 the w unit is used.
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    protected boolean isValidPhone(String mobile) {
        // Needs eleven digits: a 1, then 3 to 9, then nine more, and the whole string must match.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static String buildConversationKey(String myId, String otherId) {
        if (myId == null || otherId == null) {
            return "";
        }
        return myId.compareTo(otherId) < 0 ? myId + ":" + otherId : otherId + ":" + myId;
    }

    protected int resolveClosenessLevel(int closenessScore) {
        int level = 0;
        // Counts the thresholds reached, giving 0 to 5; 300 reaches three of them.
        int[] levelScore = new int[]{10, 67, 294, 520, 1314};
        for (int score : levelScore) {
            if (closenessScore >= score) {
                level++;
            }
        }
        return level;
    }

    public String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // The cast truncates, so 999.9 gives "999m", while 1500 gives "1.5km".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000D);
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String getAveragePerMonth(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        float avg = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    public boolean checkRecordDuration(long durationMs) {
        // Accepts 1 to 15 seconds, both ends inclusive.
        return durationMs >= 1_000L && durationMs <= 15_000L;
    }
}
