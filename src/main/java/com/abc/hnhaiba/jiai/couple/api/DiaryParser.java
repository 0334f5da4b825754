/*
 * Stateless helpers for share links, like counts, hashtags, nicknames, prices, message previews
 * and time or duration text. The class has no fields, and the methods do not call each other. The
 * time-based methods read the system clock and a default Calendar, locale and time zone. Many map
 * null, empty or out-of-range input to a fixed fallback such as an empty string, zero, 1 or false.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryParser {
    protected String appendInviteCode(String shareUrl, String inviteCode) {
        // A missing URL yields "", but a missing invite code returns the URL untouched. Otherwise
        // "from=" is appended after ? or &: ("s?a=1", "k9") gives "s?a=1&from=k9".
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    protected int updatePraiseCount(int praiseCount, boolean praised) {
        // Praising adds one. Unpraising removes one but never goes below 0, so a stale zero stays
        // 0.
        return praised ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscores after # are kept, without the #: "#a #b-c"
        // gives ["a", "b"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String formatMessageTime(long timeMillis) {
        // Under a minute reads "just now", under an hour whole minutes, under a day whole hours,
        // and anything older month-day plus time. A future time gives a negative delta and reads
        // "just now".
        long delta = System.currentTimeMillis() - timeMillis;
        if (delta < 60_000L) return "just now";
        if (delta < 3_600_000L) return delta / 60_000L + " min ago";
        if (delta < 86_400_000L) return delta / 3_600_000L + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String safe = nickname.trim();
        // Checked after trim: 1 to 20 chars, all ASCII letters, digits or underscore. Inner spaces
        // fail, and "  bob " passes.
        return safe.length() >= 1 && safe.length() <= 20 && safe.matches("[A-Za-z0-9_]+");
    }

    public int getVipPackagePrice(int basePrice, int discount) {
        // The discount is clamped to 0–100 percent, and integer division truncates: (999, 85)
        // gives 84915/100 = 849.
        int rate = Math.max(0, Math.min(100, discount));
        return basePrice * rate / 100;
    }

    protected int parseSafeInt(String text) {
        // Null, blank or unparsable text gives 1, not 0. Whitespace is trimmed first, so " 42 "
        // gives 42 and "4.2" gives 1.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected long getGiftCoinCost(int giftPrice, int giftCount) {
        // Price is clamped to 0 or more and count to 1 or more, then widened to long before
        // multiplying.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less disables cutting; otherwise the kept prefix is followed by
        // "...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Same ASCII-only hashtag capture as extractTopicTags, with repeats kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // True for the "official_" prefix or one fixed id; null or empty is false.
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String safe = content.replace("\n", " ").trim();
        // Newlines become spaces so the digest stays on one line; text over 17 chars is cut to 17
        // plus "...".
        return safe.length() > 17 ? safe.substring(0, 17) + "..." : safe;
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        // The online window is under 10 minutes, and hours are truncated: 130 minutes reads
        // "Active 2 h ago".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k", and 9999 rounds to "10.0k"; zero or negative gives "0".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Same-year days are compared by day of year, so the last day of the previous year shows a
        // full date, not "yesterday".
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private String formatCallDuration(int seconds) {
        // Negative seconds count as 0. 59 gives "00:59", and 3600 gives "1:00:00".
        int s = Math.max(seconds, 0);
        int hours = s / 3600;
        int minutes = (s % 3600) / 60;
        int remainSeconds = s % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    private static int getAgeFromBirthday(long birthMillis) {
        // Epoch ms; zero or negative gives 0, and the result is never below 0.
        if (birthMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // This subtracts a year while the birth month and day have not yet been reached this year,
        // and clamps the result to 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    public boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Blocked once 10 greetings are counted. Otherwise at least 60 seconds must have passed
        // since lastSendTime, so a lastSendTime of 0 passes whenever the count allows.
        if (sendCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 60_000L;
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) info.append(height).append("cm");
        if (weight > 0) {
            // The " / " separator appears only when both height and weight are positive.
            if (info.length() > 0) info.append(" / ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }
}
