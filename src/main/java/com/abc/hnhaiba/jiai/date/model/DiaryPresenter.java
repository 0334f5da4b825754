/*
 * Formats counts, chat and post times, online status, constellations, private chat ids and
 * hashtags, and limits greetings and recordings. Each method stands alone: the class holds no
 * fields and no method calls another. Methods based on the clock compare against
 * System.currentTimeMillis or Calendar.getInstance, so their results change with the current time
 * and the default time zone.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {

    public String formatVisitorCount(int count) {
        // Non-positive counts show nothing, 1500 shows "1.5k" and 23456 shows "2.3w".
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

    private static boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        // Only a non-empty id with the "official_" prefix or exactly "10000" counts.
        return chatId.startsWith("official_") || "10000".equals(chatId);
    }

    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // A tag is the run of ASCII letters, digits and underscores after '#'. "#hi there #a_1 #"
        // yields ["hi", "a_1"], and the bare "#" matches nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }

        try {
            // Blank text, non-numeric text and values beyond int range all give 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String ellipsizeNickname(String nickname, int maxChars) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxChars turns truncation off, and "abcdefgh" with 5 gives "abcde...".
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "...";
        }
        return nickname;
    }

    public int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        // The result is the percent of the band covered, clamped to 0..100: 150 in 100..300 gives
        // 25. An empty or inverted band reports 100.
        long progress = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private String getOnlineStatusText(long lastActiveMillis) {
        // Minutes since last activity are truncated, and a future time gives a negative count that
        // reads as "Online".
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60_000;
        if (minutes < 3) {
            return "Online";
        }
        // 125 minutes reads "Active 2 h ago", and 1440 minutes (a full day) or more reads
        // "Offline".
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    protected String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        // Ordering the two ids makes the result independent of argument order: ("b", "a") and
        // ("a", "b") both give "a:b".
        return uidA.compareTo(uidB) < 0 ? uidA + ":" + uidB : uidB + ":" + uidA;
    }

    public int getAgeFromBirthday(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthTime);

        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        // The plain year difference is one too high until today's month and day reach the birth
        // month and day. A future birth time ends up clamped to 0.
        if (today.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String formatMomentPublishTime(long publishTime) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // A different year shows the full date. Within the same year, a day-of-year difference of
        // 0 shows the time, 1 shows "yesterday", and anything else shows month and day.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        long dayInterval = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayInterval == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayInterval == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        // The list starts at Capricorn, so index month - 1 is the sign in force at the start of
        // that month.
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        // Each entry is the day of that month on which the next sign begins.
        int[] tipDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;

        // Month 3, day 21 reaches tipDays[2] = 21, so the index moves to 3, Aries, while day 20
        // stays Pisces. Month 12 wraps to 0, Capricorn. The day is not range-checked.
        if (day >= tipDays[index]) {
            index = month % 12;
        }
        return names[index % 12];
    }

    public static String getPostTimeText(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // A future time in the same year gives a negative difference and falls through to month
        // and day.
        int dayInterval = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayInterval == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayInterval == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so level 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private String formatCommentCount(int count) {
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

    protected String getChatTimeLabel(long messageTime) {
        // A future time reads "just now", and 119 minutes truncates to "1 h ago". A message a day
        // old or older shows the full date.
        long diff = System.currentTimeMillis() - messageTime;

        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    private String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        // Below 1000 the distance is truncated to whole meters, so 999.9 gives "999m".
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000d);
    }

    protected String formatCallDuration(int durationSeconds) {
        int duration = Math.max(durationSeconds, 0);
        // 3725 s gives "1:02:05" and 65 s gives "01:05". A negative duration counts as 0.
        int hours = duration / 3600;
        int minutes = duration % 3600 / 60;
        int seconds = duration % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static boolean canSendGreeting(long lastSendTime, int sentCount) {
        // Five sent greetings is the cap. Below it, a new greeting needs 10 seconds since the last
        // one, and a lastSendTime of 0 passes at once.
        if (sentCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10_000;
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // 2 or 4 images use two columns; 3, and 5 or more, use three.
        return imageCount == 2 || imageCount == 4 ? 2 : 3;
    }

    public boolean checkRecordDuration(long durationMs) {
        // Recordings must last 1 to 30 seconds, both ends included.
        return durationMs >= 1000 && durationMs <= 30_000;
    }
}
