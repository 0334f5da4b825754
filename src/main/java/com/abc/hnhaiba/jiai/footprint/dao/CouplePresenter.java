/*
 * Stateless display helpers for profile, chat and feed data: progress percentages, URL query
 * building, chat ids, paging offsets, count and value formatting, zodiac signs and status text.
 * There are no fields and no method calls another. Results from the time-based methods depend on
 * the clock at the moment of the call.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.util.Locale;

/** 内容区辅助 */
public class CouplePresenter {

    private static int getLevelProgress(long currentLove, long currentLevelLove, long nextLevelLove) {
        // A range of zero or less reports 100, which avoids dividing by zero. Multiplying by 100
        // before dividing keeps precision: 150 within 100..300 gives 50*100/200 = 25. The result
        // is then clamped to 0..100.
        if (nextLevelLove <= currentLevelLove) return 100;
        long pro = (currentLove - currentLevelLove) * 100 / (nextLevelLove - currentLevelLove);
        return (int) Math.max(0, Math.min(100, pro));
    }

    public static String buildShareLink(String baseUrl, String channel) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (channel == null || channel.isEmpty()) return baseUrl;
        String join = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + join + "from=" + channel;
    }

    private static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String join = url.contains("?") ? "&" : "?";
        // Width 200 appends a resize parameter ending in "w_200". A null or empty URL, or a width
        // of zero or less, returns the URL as is.
        return url + join + "x-oss-process=image/resize,w_" + width;
    }

    public String getPrivateChatId(String myId, String peerId) {
        if (myId == null || peerId == null) return "";
        // Ordering by String.compareTo gives both users the same id, so ("b","a") and ("a","b")
        // both give "a-b". The order is by character, so "10" sorts before "9".
        if (myId.compareTo(peerId) < 0) {
            return myId + "-" + peerId;
        } else {
            return peerId + "-" + myId;
        }
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private String getGenderText(String gender) {
        // equalsIgnoreCase on the literal accepts "m" and "f" and returns false for null, so null
        // gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits from other scripts, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static int getInfoCompleteness(String nickname, String avatarUrl, String summary, int interestCount) {
        int value = 0;
        if (nickname != null && !nickname.isEmpty()) value += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) value += 20;
        if (summary != null && !summary.trim().isEmpty()) value += 20;
        // The nickname is worth 30, each other filled field 20 and each interest 5, up to 6
        // interests, so the total reaches at most 100. The nickname is not trimmed, so a name of
        // only spaces counts. The other two fields need visible text.
        value += Math.min(interestCount, 6) * 5;
        // A negative interestCount passes through Math.min and lowers the total. A nickname and
        // avatar with 3 interests give 30+20+15 = 65.
        return Math.min(value, 100);
    }

    protected String getOnlineStatusText(long lastOnlineTime) {
        // Minutes are truncated, so 125 minutes ago gives "Active 2 h ago". A last-online time in
        // the future makes diff negative and shows "Online".
        long diff = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000L);
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    protected String appendInviteCode(String baseUrl, String parentId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (parentId == null || parentId.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + parentId;
    }

    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = charmValue / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    private String formatUnreadCount(int count) {
        // 1 <= unread_count <= 99 显示数字
        // unread_count > 99 显示 99+
        // unread_count <= 0 不显示角标
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Division is done in float, so 7 over 3 gives "2.3". Zero or negative months return "0"
        // instead of dividing.
        float result = (float) total / months;
        return String.format(Locale.US, "%.1f", result);
    }

    public String formatFansCount(int fansCount) {
        // 1k, 10k, 1w 等动态格式化
        if (fansCount <= 0) return "";
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", fansCount / 10000f);
        }
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // A day before the month's cutoff keeps the previous sign's index; on or after the cutoff,
        // it takes the next one. March 25 meets cutoff 21 and gives index 3, "Aries". December 25
        // gives 12, which % 12 wraps to "Capricorn". The day itself is not range-checked.
        int index = day < days[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> topics = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            topics.add(m.group(1));
        }
        return topics.toArray(new String[0]);
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Any id starting with "official_" counts, as does the exact id "8888".
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    public static boolean isMemberExpired(long vipExpireTime) {
        // Zero or negative expiry counts as expired. An expiry equal to the current millisecond
        // does not yet.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    protected boolean canLoadMore(int pageOffset, int totalCount) {
        return totalCount > 0 && pageOffset < totalCount;
    }

}
