/*
 * Stateless formatting and validation helpers for profile, chat, moment and membership screens.
 * They cover relative and calendar time text, age, VIP days left, tag joining and extraction,
 * price and progress arithmetic, and paging. No fields are kept, so calls are independent and can
 * come in any order. Time-based methods read the system clock and default time zone on each call.
 * Several rules appear twice under different names, such as getPostTimeText and
 * formatMomentPublishTime or buildUserTagText and joinProfileTags, so a rule change has to be made
 * in each copy.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintController {
    private boolean checkSmsCode(String code) {
        // The code must be exactly six chars, each passing Character.isDigit. That test also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // String.matches requires the whole string to match: 11 digits, starting with 1, with a
        // second digit from 3 to 9. Any prefix, space or separator fails.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 125000 ms ago gives "2 min ago" and 2 hours ago gives "2 h ago". A future timestamp has a
     * negative diff and shows "just now". From 24 hours on, the month/day and time are shown.
     */
    protected String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 86400000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Uses the same extraction rule as extractTopicTags: tag bodies of ASCII letters, digits and
     * underscore, returned without the #.
     */
    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> result = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) result.add(m.group(1));
        return result.toArray(new String[0]);
    }

    /** 获取发布时间展示：今天/昨天/日期 */
    public String getPostTimeText(long timestamp) {
        // Days are compared by day of year in the default time zone. A different year shows the
        // full date, and a later day this year falls through to MM-dd.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        int diff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /** 获取VIP剩余天数（向上取整） */
    private static int getVipRemainDays(long vipExpireTime) {
        // Rounds up to whole days by adding 86399999 before dividing by 86400000. So 1 ms left
        // gives 1 day, and exactly two days give 2.
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        return (int) ((remaining + 86400000 - 1) / 86400000);
    }

    /** 获取在线状态文本（5分钟内在线/分钟前/小时前/离线） */
    public static String getOnlineStatusText(long lastActiveTime) {
        // Online lasts five minutes here, so exactly 300000 ms ago already gives "Active 5 min
        // ago". A day or more shows Offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /** 构建用户标签展示文本（最多5个，用|分隔） */
    public static String buildUserTagText(String[] tags) {
        // Null, empty and blank tags are skipped and don't count toward the five-tag cap, and kept
        // tags are trimmed. {" a ", null, "b"} gives "a | b".
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" | ");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /** 计算年龄（使用生日时间戳） */
    public static int getAgeFromBirthday(long birthday) {
        // A non-positive birthday is treated as unknown and gives 0.
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If today's month and day are still before the birth month and day, the birthday has not come
        // yet this year, so one year is taken off.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // The clamp turns a birthday later than today into 0 instead of a negative age.
        return Math.max(age, 0);
    }

    /** 校验动态内容是否合法（无动态内容时需有图片） */
    public boolean isMomentContentValid(String content, int momentImgCount) {
        // Same rule as the post check: empty trimmed text needs an image, and otherwise the text
        // may have at most 200 chars.
        String cleanContent = (content == null) ? "" : content.trim();
        if (cleanContent.isEmpty()) return momentImgCount > 0;
        return cleanContent.length() <= 200;
    }

    /** 拼接个人标签文本（用|分隔） */
    private static String joinProfileTags(String[] tags) {
        // Uses the same joining rule as buildUserTagText: blanks skipped, trimmed, and at most
        // five tags.
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" | ");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * "#a #b_1 #" yields a and b_1, because a bare # has no tag body to match.
     */
    public String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> result = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) result.add(m.group(1));
        return result.toArray(new String[0]);
    }

    /** 获取等级进度百分比 */
    public static int getLevelProgress(long curValue, long minValue, long maxValue) {
        // The range check comes first to avoid a zero divisor. Current 50 in 0..200 gives 25.
        if (maxValue <= minValue) return 100;
        long percent = (curValue - minValue) * 100 / (maxValue - minValue);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /** 格式化会话时间展示 */
    private String formatConversationTime(long timestamp) {
        // Uses the same bands as formatMessageTime, but past one day it shows only yyyy-MM-dd.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 86400000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 计算折扣价 */
    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The discount is clamped to 0..100 and the result truncates: price 999 at 85 gives
        // 84915/100 = 849.
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discountPercent / 100;
    }

    /** 判断会员是否已过期 */
    public boolean isMemberExpired(long memberExpire) {
        // A non-positive expiry means there was never a membership, so it reports expired.
        return memberExpire <= 0 || memberExpire < System.currentTimeMillis();
    }

    /** 获取会员到期日期文本 */
    public static String getMemberExpireText(long memberExpire) {
        // Returns empty text for a non-positive expiry, so callers can hide the label.
        if (memberExpire <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(memberExpire));
    }

    /** 格式化动态发布时间 */
    private static String formatMomentPublishTime(long timestamp) {
        // Follows the same year, today and yesterday rules as getPostTimeText.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        int diff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /** 计算资料完整度分数（0-100） */
    private int getInfoCompleteness(String nickname, String avatar, String bio, int tagCount) {
        // Weights are nickname 30, avatar 20, bio 20 and 5 per tag up to six (30). The nickname is
        // not trimmed, so a spaces-only nickname still scores. A nickname, bio and 2 tags give
        // 30+20+10 = 60.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 判断是否还有更多分页数据 */
    protected boolean canLoadMore(int offset, int total) {
        // More data exists while the offset is below the total, and a total of 0 or less always
        // means none.
        return total > 0 && offset < total;
    }
}
