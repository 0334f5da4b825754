/*
 * Stateless helpers that turn raw counts, ids, timestamps and text into display strings and yes/no
 * checks: like and unread counts, intimacy levels, invite links, private chat ids, hashtags, phone
 * masking and post validity. Every method reads only its arguments and, for the membership check,
 * the system clock. No fields are shared, so calls can happen in any order.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryPresenter {

    /**
     * 判断会员是否已过期
     */
    public static boolean isMemberExpired(long vipEndTime) {
        // A zero or negative end time counts as expired; otherwise the membership is expired once
        // the end time is strictly before the current clock time.
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }
    /**
     * 判断内容完整度（用于提示用户完善资料）
     */
    private static int getInfoCompleteness(
            String name, String mobile, String address, int onlineMinutes
    ) {
        int score = 0;
        // The name is not trimmed, so a whitespace-only name still earns 30 points, while mobile
        // and address must contain non-blank text.
        if (name != null && !name.isEmpty()) score += 30;
        if (mobile != null && !mobile.trim().isEmpty()) score += 20;
        if (address != null && !address.trim().isEmpty()) score += 20;
        // Each online minute adds 5 points, counting at most 6 minutes (30 points). Negative
        // minutes lower the score. For example, all three fields plus 10 minutes gives 70 + 30 =
        // 100.
        score += Math.min(onlineMinutes, 6) * 5;
        return Math.min(score, 100);
    }
    //--- 朋友圈 ---
    /**
     * 朋友圈：获取点赞显示文本
     */
    public static String getPraiseText(int praiseCount) {
        // Counts below 1000 show as they are. Up to 9999 the count is divided by 1000 with one
        // decimal and a k suffix, so 1500 gives "1.5k". From 10000 it is divided by 10000 with a w
        // suffix, so 12345 gives "1.2w". Locale.US keeps the decimal point a dot.
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
        }
    }
    /**
     * 朋友圈：点赞后更新赞数（自己点赞+1，取消-1）
     */
    protected int updatePraiseCount(int oldCount, boolean isPraised) {
        // Liking adds one. Unliking subtracts one but never goes below 0, so unliking at 0 stays
        // 0.
        return isPraised ? (oldCount + 1) : Math.max(0, oldCount - 1);
    }
    /**
     * 朋友圈：判断是否需要加载更多
     */
    public boolean hasMoreData(int currentSize, int totalCount) {
        // True only while fewer items are loaded than a positive total; a total of 0 or less means
        // there is nothing more to load.
        return totalCount > 0 && currentSize < totalCount;
    }
    //=============亲密度相关==============
    /**
     * 获取当前亲密度等级
     *
     * @param totalIntimacy 总亲密度
     * @return 等级 0-5
     */
    public int getIntimacyLevel(int totalIntimacy) {
        // The thresholds must stay ascending, because the loop stops at the first one not reached
        // and the level is the count of leading thresholds met. For example, 300 meets 10, 50 and
        // 218 but not 520, giving level 3; below 10 gives 0, and 1314 or more gives 5.
        int[] thresholds = {10, 50, 218, 520, 1314};

        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (totalIntimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }
    /**
     * 安全转换整数
     */
    private int parseSafeInt(String value) {
        // Input is trimmed first. Null, blank or text that Integer.parseInt rejects, including
        // values outside int range, all return 0, so a real 0 looks the same as bad input.
        try {
            if (value == null || value.trim().isEmpty()) return 0;
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    /**
     * 计算礼物总价
     */
    private long getGiftCoinCost(int count, int price) {
        // Count is floored at 0 and price at 1 before multiplying, and the long cast prevents int
        // overflow; count 3 with price 0 costs 3.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }
    /**
     * Same trim-and-parse rule as parseSafeInt: null, blank or unparsable text yields 0.
     */
    private static int parseUserLevel(String levelStr) {
        try {
            if (levelStr == null || levelStr.trim().isEmpty()) return 0;
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    public static int parseGiftCount(String countStr) {
        try {
            if (countStr == null || countStr.trim().isEmpty()) return 0;
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    // ==================== 拼接带邀请码的URL
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses & when the base already holds a query string, else ?; "/share?x=1" with code "AB"
        // gives "/share?x=1&code=AB".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }
    // ==================== 格式化未读数
    public static String formatUnreadCount(int count) {
        // Zero or negative hides the badge with an empty string; anything above 99 collapses to
        // "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }
    public String getPrivateChatId(String idA, String idB) {
        if (idA == null || idB == null) return "";
        // Ordering the ids lexicographically makes the result independent of argument order:
        // ("b","a") and ("a","b") both give "a-b".
        return idA.compareTo(idB) < 0 ? idA + "-" + idB : idB + "-" + idA;
    }
    public static boolean isOfficialAccount(String contactId) {
        if (contactId == null || contactId.isEmpty()) {
            return false;
        }

        // The official_ prefix or the exact id 8888 marks an official account;
        // isSystemConversation shares the prefix but uses 10001 instead.
        return contactId.startsWith("official_") || "8888".equals(contactId);
    }
    public static boolean isSystemConversation(String contactId) {
        if (contactId == null || contactId.isEmpty()) {
            return false;
        }
        return contactId.startsWith("official_") || "10001".equals(contactId);
    }
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of ASCII letters, digits and underscores after each #. Matching stops
        // at the first other character, so "#a #b_1 #x-y" yields a, b_1 and x, in order and with
        // duplicates kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    private String maskPhoneNumber(String phone) {
        // Null and inputs shorter than 7 characters are returned unchanged. Otherwise the first
        // three and last four characters are kept, and everything between becomes exactly four
        // asterisks, so "1234567890" gives "123****7890".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    /**
     * 加载更多业务逻辑（业务判断用）
     */
    private static boolean canLoadMore(int currentLoadSize, int totalCount) {
        return totalCount > 0 && currentLoadSize < totalCount;
    }
    public static boolean checkRecordDuration(long durationMs) {
        // Accepts 2000 to 15000 ms, both ends inclusive.
        return durationMs >= 2 * 1000 && durationMs <= 15 * 1000;
    }
    public boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty text. Text that trims to empty is valid only with at least one
        // image; otherwise the trimmed text must be at most 140 characters, whatever the image
        // count.
        String text = content == null ? "" : content.trim();
        if(text.isEmpty()){
            return imageCount > 0;
        }
        return text.length() <= 140;
    }
}
