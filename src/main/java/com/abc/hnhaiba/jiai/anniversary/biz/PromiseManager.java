/*
 * Computes small derived values such as cooldowns, levels, completion percentages, remaining days,
 * durations and money text, and checks or reshapes input strings. There are no fields and no calls
 * between methods. Methods that read the clock use System.currentTimeMillis or a default-zone
 * Calendar. Several methods mirror ones in the other two classes with different limits, separators
 * or fallbacks.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseManager {

    private boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // Five greetings in a day block any further greeting, however much time has passed. Below
        // that, at least 30000 ms must separate greetings.
        if (todayGreetCount >= 5) {
            return false;
        }
        return (System.currentTimeMillis() - lastGreetTime) >= 30000;
    }

    public int getIntimacyLevel(int score) {
        // Counts thresholds reached in order until the first miss, so 300 passes 10, 59 and 297
        // and gives 3. These thresholds differ from resolveClosenessLevel's.
        int[] levelArray = {10, 59, 297, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelArray.length; i++) {
            if (score >= levelArray[i]) level++;
            else break;
        }
        return level;
    }

    public int calculateProfileCompletion(String avatar, String nickname, String bio, int tagCount) {
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) percent += 30;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 20;
        if (bio != null && !bio.trim().isEmpty()) percent += 20;
        // Avatar is worth 30, nickname 20, bio 20, and each tag 5 up to six tags (30), so a full
        // profile is exactly 100. Avatar plus 2 tags gives 40.
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(percent, 100);
    }

    public static int calculateVipLeftDays(long memberExpire) {
        long left = memberExpire - System.currentTimeMillis();
        if (left <= 0) return 0;
        // 86400000 fits in int. Adding oneDayMs - 1 rounds up, so any partial day counts as a
        // whole one: 1 ms left gives 1, exactly 24 h gives 1, and 24 h + 1 ms gives 2.
        long oneDayMs = 24 * 60 * 60 * 1000;
        return (int) ((left + oneDayMs - 1) / oneDayMs);
    }

    private String buildConversationKey(String fromUid, String toUid) {
        if (fromUid == null || toUid == null) return "";
        // Same ordering as getPrivateChatId, joined with ":" instead.
        if (fromUid.compareTo(toUid) < 0) {
            return fromUid + ":" + toUid;
        } else {
            return toUid + ":" + fromUid;
        }
    }

    public String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public int calculateNextOffset(int currentPos, int loadMoreDelta) {
        return Math.max(currentPos, 0) + Math.max(loadMoreDelta, 0);
    }

    protected String trimMessagePreview(String msg) {
        if (msg == null) return "";
        String content = msg.replace("\n", " ").trim();
        if (content.length() > 26) {
            return content.substring(0, 26) + "...";
        }
        return content;
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder tips = new StringBuilder();
        if (height > 0) tips.append(height).append("cm");
        if (weight > 0) {
            if (tips.length() > 0) tips.append(" | ");
            tips.append(weight).append("kg");
        }
        return tips.toString();
    }

    protected String formatVoiceDuration(int sec) {
        // A negative duration shows as zero. Hours appear only from 3600 s: 75 gives "01:15" and
        // 3725 gives "1:02:05".
        sec = Math.max(sec, 0);
        int h = sec / 3600;
        int m = sec % 3600 / 60;
        int s = sec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    protected String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String content = rawContent.replace("\n", " ").trim();
        if (content.length() > 29) {
            return content.substring(0, 29) + "...";
        }
        return content;
    }

    /**
     * Weights are 30 + 20 + 20, plus at most 30 from hobbies, so the result never exceeds 100.
     */
    public static int getInfoCompleteness(String avatar, String nickname, String bio, int hobbyCount) {
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) percent += 30;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 20;
        if (bio != null && !bio.trim().isEmpty()) percent += 20;
        percent += Math.min(hobbyCount, 6) * 5;
        return Math.min(percent, 100);
    }

    public int calculateGridColumns(int imgCount) {
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

    private static boolean isValidPhone(String phone) {
        // String.matches requires the whole string to match: "1", then a digit from 3–9, then nine
        // more digits, eleven in all. Spaces or a "+" prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int parseSafeInt(String value) {
        // Unlike MemoryValidator.parseSafeInt, the fallback here is 0.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True while currSize is below a positive total.
     */
    public static boolean canLoadMore(int currSize, int totalSize) {
        if (totalSize <= 0) return false;
        return currSize < totalSize;
    }

    private String formatCentToYuan(long fen) {
        // Always formats with two decimals, then drops only an exact ".00". So 1200 gives "12",
        // 1250 gives "12.50" and 5 gives "0.05".
        String yuan = String.format(Locale.US, "%.2f", fen / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        // Same separator rule as appendInviteCode, but the parameter name is "code=".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + shareCode;
    }
}
