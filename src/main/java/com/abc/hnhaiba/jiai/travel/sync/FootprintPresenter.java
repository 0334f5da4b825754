/*
 * Helpers for chat and profile screens: conversation keys, message recall and time-divider rules,
 * relative timestamps, counts and badges, age and tags, and money text. No method keeps state or
 * calls another. canRecallMessage, formatConversationTime and getAgeFromBirthday read the current
 * clock, so their results change over time. The other methods depend only on their arguments. Some
 * pairs repeat one rule, like getUnreadBadgeText and buildBadgeLabel.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.util.Locale;

public class FootprintPresenter {
    public static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering the ids by compareTo gives one key whichever user calls: ("bob", "amy") and
        // ("amy", "bob") both give "amy:bob".
        if (userA.compareTo(userB) < 0) return userA + ":" + userB;
        return userB + ":" + userA;
    }

    public static boolean canRecallMessage(long time) {
        if (time <= 0) return false;
        // A message can be recalled up to 120 seconds after its timestamp, boundary included. A
        // timestamp later than now also passes, because the difference is negative.
        return System.currentTimeMillis() - time <= 120 * 1000;
    }

    public String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f); // 千以上用k
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f); // 万以上用w
    }

    public static String appendInviteCode(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        // Joining works as in a share link but uses a "code" parameter; the code is not URL
        // encoded.
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "code=" + code;
    }

    public static int getIntimacyLevel(int points) {
        int[] TABLE = {10, 56, 285, 520, 1314}; // 等级对应亲密值
        int level = 0;
        // The same counting as other intimacy levels, but with its own thresholds: 60 points pass
        // 10 and 56 and give level 2.
        for (int i = 0; i < TABLE.length; i++) {
            if (points >= TABLE[i]) level++;
        }
        return level;
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0; // 生日不合法，返回0
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The year difference comes first, then one is taken off if today's month and day come
        // before the birth month and day. Someone born 15 June 2000 and checked on 10 June 2024
        // gets 24 - 1 = 23.
        int age = cal.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // 生日未到则减1岁
        if (cal.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (cal.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && cal.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0); // 防止返回负数
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not use one of the five slots, so ["a", " ", "b"]
            // gives "a / b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break; // 限制最多展示数
        }
        return sb.toString();
    }

    private static int updatePraiseCount(int current, boolean isLike) {
        return isLike ? current + 1 : Math.max(0, current - 1);
    }


    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String formatted = content.replace("\n", " ").trim();
        return formatted.length() > 21 ? formatted.substring(0, 21) + "..." : formatted; // 最长展示21，超出加...
    }

    protected String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts over 999 collapse to "999+", and zero or negative counts give an empty string.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    public static String formatConversationTime(long time) {
        // Elapsed time is floored, so 119 seconds gives "1 min ago". Twenty-five hours falls
        // through to a month/day clock stamp. A future time gives a negative diff and "just now".
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] starDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}; // 星座分界点
        String[] starNames = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int starIdx = day < starDays[month - 1] ? month - 1 : month;
        return starNames[starIdx % 12]; // 边界修正防止数组越界
    }

    public static boolean shouldShowTimeDivider(long lastTime, long nowTime) {
        if (lastTime <= 0) return true;
        // The absolute difference makes argument order irrelevant. A gap of exactly five minutes
        // shows no divider, and one millisecond more shows one.
        return Math.abs(nowTime - lastTime) > 5 * 60 * 1000;
    }

    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }


    private boolean isSystemConversation(String channel) {
        if (channel == null || channel.isEmpty()) return false; // 空信息，非系统会话
        // Channels with the "official_" prefix or equal to "8888" count as system conversations.
        return channel.startsWith("official_") || "8888".equals(channel);
    }

    public String formatCentToYuan(long cents) {
        // Dividing by 100d and rounding to two places, 1550 gives "15.50". 1500 gives "15.00" and
        // then "15", and -1500 becomes "-15".
        String formatted = String.format(Locale.US, "%.2f", cents / 100d);
        // 整元时去掉 ".00"
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    private static boolean canLoadMore(int loadedSize, int pageSize) {
        // 返回满页则可能还有更多
        return pageSize > 0 && loadedSize >= pageSize;
    }

    private boolean isVoiceDurationValid(long duration) {
        // Durations are in milliseconds, and 1 to 30 seconds inclusive are accepted.
        return duration >= 1000 && duration <= 30 * 1000;
    }

}
