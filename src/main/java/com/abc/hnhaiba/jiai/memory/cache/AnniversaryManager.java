/*
 * Stateless formatting and rule helpers for messaging and profiles: call cost and duration,
 * message-type digests, like counting, phone masking, star signs, relative post and conversation
 * times, dividers between messages, profile completeness and badge text. The time-based methods
 * read the current clock and the default locale and time zone. Nothing is stored between calls, so
 * any order works.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryManager {

    public static long calculateCallCost(int durationSec, int minuteRate) {
        if (durationSec <= 0 || minuteRate <= 0) return 0;
        // Started minutes are billed in full: 119 s at rate 3 gives 2 x 3 = 6; zero or negative
        // input costs 0.
        return (long) ((durationSec + 59) / 60) * minuteRate;
    }

    public static String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static int updatePraiseCount(int currentCount, boolean isPraise) {
        // Unliking never drops below 0; liking adds 1 with no upper cap.
        return isPraise ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String formatHeightWeight(int heightCm, int weightKg) {
        // Non-positive values are skipped, and the separator appears only when both parts exist:
        // (170, 0) gives 170cm, (170, 60) gives "170cm | 60kg", (0, 0) gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    public String formatCallDuration(int seconds) {
        // Hours appear only when nonzero: 3725 gives 1:02:05 and 59 gives 00:59.
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int remain = safe % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain)
                : String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign within each month
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Month 1 day 19 stays on index 0 (Capricorn); day 20 moves to index 1 (Aquarius).
        return constellations[day < days[idx] ? idx : (month % 12)];
    }

    private static String getPostTimeText(long timestamp) {
        Calendar postCal = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        // The year check runs first, so a post from the last day of the previous year shows the
        // full date rather than "yesterday".
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Same-year posts compare DAY_OF_YEAR: 0 shows the time, 1 shows "yesterday", and any
        // other gap, including a negative one from a future time, shows month and day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    public static boolean shouldShowTimeDivider(long prevTime, long currTime) {
        if (prevTime <= 0) return true;
        // The first message always gets a divider; later ones only after a gap of more than ten
        // minutes, in either direction.
        return Math.abs(currTime - prevTime) > 10 * 60 * 1000;
    }

    public static boolean isSystemConversation(String targetUserId) {
        if (targetUserId == null || targetUserId.isEmpty()) return false;
        // Same id rule as TravelReporter.isOfficialAccount: prefix "sys_" or exactly "10000".
        return targetUserId.startsWith("sys_") || "10000".equals(targetUserId);
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // A 19-character cut, so a digest is at most 22 characters.
        if (trimmed.length() > 19) {
            return trimmed.substring(0, 19) + "...";
        }
        return trimmed;
    }

    private static int getInfoCompleteness(String avatar, String nickname, String signature, int tagCount) {
        int percent = 0;
        // Avatar only needs to be non-empty, while nickname and signature must be non-blank after
        // trimming; avatar plus nickname with 3 tags scores 30 + 20 + 15 = 65.
        if (avatar != null && !avatar.isEmpty()) percent += 30;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 20;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        // With these weights the total tops out at 100 (30+20+20+30), so the cap of 100 is never
        // exceeded.
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(percent, 100);
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Three minutes here, against two in canRecallMessage.
        return System.currentTimeMillis() - sendTime <= 180000;
    }

    protected int parseUserLevel(String levelStr) {
        // Blank or unparsable input falls back to 0 here, not 1.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Minutes and hours are floored, e.g. a gap of 150000 ms gives "2 min ago"; a future
        // timestamp gives a negative gap and "just now", and anything a day or older shows month,
        // day and time.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected int calculateProfileCompletion(String avatar, String nickname, String signature, int tagCount) {
        // Same weights as getInfoCompleteness: 30, 20, 20 and 5 per tag up to six tags.
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) percent += 30;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 20;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        percent += Math.min(tagCount, 6) * 5; // 最多30分
        return Math.min(percent, 100);
    }

    private static boolean checkSmsCode(String code) {
        if (code == null) return false;
        // Exactly four characters, all accepted by Character.isDigit.
        if (code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of 0 or less turns the cut off; otherwise the output can be maxLen + 3 long.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    protected String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Caps at "99+", lower than the 999+ of formatUnreadCount.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected int calculateGridColumns(int photoCount) {
        // One column for 0 or 1 photos, two for 2 or 4, three for any other count.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }
}
