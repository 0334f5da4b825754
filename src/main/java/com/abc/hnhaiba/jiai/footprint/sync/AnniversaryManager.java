/*
 * Stateless helpers for profile, chat, payment and paging logic: levels, counts, distances, invite
 * links, chat ids, post and nickname checks, call costs and balance checks. Each method depends
 * only on its arguments and, for ages and time windows, the system clock or default Calendar. The
 * class has no fields and no method calls another. parseSafeInt and parseUserLevel apply the same
 * parse-with-default-1 rule.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.util.Calendar;
import java.util.Locale;

public class AnniversaryManager {

    private static String getGenderText(String value) {
        // A null value falls through to "Unknown".
        if ("M".equalsIgnoreCase(value)) return "Male";
        if ("F".equalsIgnoreCase(value)) return "Female";
        return "Unknown";
    }

    private int resolveClosenessLevel(int closeness) {
        // A closeness of 100 passes 10 and 89 but not 297, giving level 2. The loop stops at the
        // first threshold not reached.
        int[] needs = {10, 89, 297, 520, 1314};
        int level = 0;
        for (int i = 0; i < needs.length; i++) {
            if (closeness >= needs[i]) level++;
            else break;
        }
        return level;
    }

    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        // Counts of 1000 to 9999 show one decimal in k, and larger counts show one decimal in w.
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public static int parseSafeInt(String value) {
        // Blank or unparsable input defaults to 1, not 0.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 将距离规范为 m 或 km 文案，负数距离返回空串。
     */
    public String formatDistance(double distance) {
        if (distance < 0) return "";
        // Metres are truncated below 1000, so 999.9 gives "999m".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    public static String buildShareLink(String shareLink, String inviteCode) {
        if (shareLink == null || shareLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareLink;
        }
        // If the link already has a query string the code is added with '&', so "page?x=1" with
        // code "A" gives "page?x=1&inviteCode=A".
        String separator = shareLink.contains("?") ? "&" : "?";
        return shareLink + separator + "inviteCode=" + inviteCode;
    }

    private static boolean shouldShowRenewTip(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // The window is the same as in needShowVipDialog: more than 0 and at most 72 hours left.
        return left > 0 && left <= 72 * 3600 * 1000;
    }

    public static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering the ids with compareTo makes the result symmetric, so ("b", "a") and ("a", "b")
        // both give "a:b". Equal ids give "a:a", and a null on either side gives "".
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    /**
     * 校验动态发布内容：正文与图片都为空时不允许发布，正文长度控制在 300 字以内。
     */
    public boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) return imageCount > 0;
        return value.length() <= 300;
    }

    private static String formatWealthValue(long value) {
        // Negative values display as "0". 1500 gives "1.5k", and 2,500,000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected String buildUserTagText(String[] tags) {
        // Null and blank tags are skipped and the rest are trimmed. They are joined with " / " and
        // the loop stops after three kept tags.
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    private static int calculateAge(long birthday) {
        // A non-positive birthday counts as unset and yields age 0.
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public boolean needShowMessageTime(long previousTime, long currentTime) {
        // The first message (no previous time) always shows a timestamp. After that, one appears
        // only when the gap is over 5 minutes in either direction.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    protected int parseUserLevel(String value) {
        // This uses the same default-1 rule as parseSafeInt.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static long calculateCallCost(int durationSeconds, int price) {
        if (durationSeconds <= 0 || price <= 0) return 0L;
        // Partial minutes round up: 61 s bills 2 minutes and 60 s bills 1. The int result is
        // widened to long before multiplying by price.
        return (long) ((durationSeconds + 59) / 60) * price;
    }

    public static boolean isValidNickname(String value) {
        if (value == null) return false;
        String nickname = value.trim();
        // Trimmed length must be 2 to 12 characters, of ASCII letters, digits or underscores only.
        if (nickname.length() < 2 || nickname.length() > 12) return false;
        return nickname.matches("[A-Za-z0-9_]+");
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // A part is omitted when it is not positive, and the " | " separator appears only when
        // both parts are present. Height 170 with weight 0 gives "170cm".
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 计算下一页加载 offset（当前页起始位置 + 页大小，负值按 0 处理）。
     */
    private static int calculateNextOffset(int offset, int size) {
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    private boolean canLoadMore(int resultCount, int pageSize) {
        // A full page suggests more results, and a page size of zero or less never does.
        return pageSize > 0 && resultCount >= pageSize;
    }

    public static boolean isBalanceEnough(long balance, int price, int num) {
        // Price is widened to long before multiplying so large quantities don't overflow int. With
        // num 0, any non-negative balance is enough.
        return balance >= (long) price * num;
    }
}
