/*
 * Helpers for profile and chat screens: hashtag parsing, profile completion scores, ages, money
 * and phone display, conversation ids, thumbnail URLs, SMS codes, paging, counts and VIP remaining
 * days. No fields are held, so each method works only from its arguments, plus the clock for age
 * and VIP days. The two completion methods use one weighting and both cap at 100.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.util.Calendar;
import java.util.Locale;

public class AnniversaryManager {

    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The group captures the tag without "#", and only ASCII letters, digits and "_" belong to
        // it: "#trip #day_1!" gives {"trip", "day_1"}.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        // Example: a nickname, an avatar, no signature and 8 photos give 30 + 20 + 0 + 30 = 80.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // 最多30分给照片
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public int calculateAge(long birthTime) {
        if (birthTime <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while today's month and day are before the birth month and day; future
        // births are clamped to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 分转元文本，整元时去掉小数部分
     */
    private static String formatCentToYuan(long cent) {
        // Formats with two decimals in Locale.US: 1234 cents gives "12.34", and 500 gives "5.00",
        // which the step below trims to "5".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        // 如果是以 .00 结尾，则去掉最后3位（.00）
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public static boolean isSystemConversation(String peerId) {
        if (peerId == null || peerId.isEmpty()) {
            return false;
        }
        // Either the "official_" prefix or the exact id "8888" marks a system peer.
        return peerId.startsWith("official_") || "8888".equals(peerId);
    }

    /**
     * 计算消息分割渲染逻辑
     * 它规划了时间间隔的渲染，不在每次消息都加入时间栏导致聊天界面被“时间”屏蔽。
     */
    private boolean shouldShowTimeDivider(long lastTimestamp, long currentTimestamp) {
        // A non-positive last time means there is no earlier message, so the divider is always
        // shown.
        if (lastTimestamp <= 0) return true;
        // 间隔超过5分钟显示时间栏
        return Math.abs(currentTimestamp - lastTimestamp) > 5 * 60 * 1000L;
    }

    /**
     * 拼接 OSS 缩略图参数
     */
    public static String buildThumbnailUrl(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        // "a.jpg" with width 200 gives "a.jpg?x-oss-process=image/resize,w_200". Null, empty or a
        // non-positive width returns the URL unchanged.
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * 验证码格式校验（6位数字）
     */
    public static boolean checkSmsCode(String code) {
        // Exactly 6 chars, each checked with Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 计算月均值
     * (总数 / 周期)
     */
    public String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) return "0";
        // Casting months to float keeps the fraction: 10 over 4 gives "2.5".
        float avg = totalCount / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 手机号脱敏展示
     */
    private String formatDisplayPhone(String phone) {
        // Null or fewer than 7 chars come back unchanged. Longer strings keep the first 3 and last
        // 4 chars around "****".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The comma goes in only after a height: (170, 60) gives "170cm, 60kg", (0, 60) gives
            // "60kg", and two zeros give "".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        currentOffset = Math.max(currentOffset, 0);
        pageSize = Math.max(pageSize, 0);
        // Adds one page to an item offset: 40 with size 20 gives 60. Negative values are clamped
        // to 0 first.
        return currentOffset + pageSize;
    }

    public static int getInfoCompleteness(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        // The nickname weighs 30 here, like calculateProfileCompletion, so the maximum is 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // 最多30分给照片
        score += Math.min(photoCount, 6) * 5;
        // Example: all three texts filled in and 2 photos give 70 + 10 = 80.
        return Math.min(score, 100);
    }

    protected String getPrivateChatId(String my, String other) {
        if (my == null || other == null) return "";
        // Joins with "-" rather than ":", in the order given by compareTo, so both users get the
        // same id.
        if (my.compareTo(other) < 0) return my + "-" + other;
        return other + "-" + my;
    }

    protected String getPraiseText(int likeCount) {
        // Here zero or negative gives "0"; 1234 gives "1.2k".
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public static int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        // Counts of 3, and of 5 or more, fall through to three columns.
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Position 9 in a 10-item list returns true, and position 8 returns false.
     */
    public boolean canLoadMore(int lastVisibleItemPosition, int totalItemCount) {
        // True only for a non-empty list when the position reaches the last item.
        return lastVisibleItemPosition >= totalItemCount - 1 && totalItemCount > 0;
    }

    private int parseSafeInt(String value) {
        // Blank input falls back to 1. Unparsable text, including out-of-range numbers, also gives
        // 1.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * VIP 剩余天数，不足一天按一天计
     */
    public static int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // Any part of a day counts as a whole day: 1 ms left gives 1, exactly 86400000 ms gives 1,
        // and one ms more gives 2. An expiry at or before now gives 0.
        if (diff <= 0) {
            return 0;
        }
        // 换算天数
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength leaves the name whole. A cut name is maxLength chars followed
        // by "...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }
}
