package com.abc.hnhaiba.jiai.diary.cache;

import java.util.Locale;

public class TravelManager {

    /**
     * 格式化价格（除以100显示，去掉多余的 .00）
     */
    public String formatPriceText(long coinCount) {
        // For example, 12345 gives "123.45" and 500 gives "5".
        String result = String.format(Locale.US, "%.2f", coinCount / 100.0);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * 构建灌溉度文本 (9.6k / 1.2w / 23)
     *
     * @param praiseCount 灌溉度数字
     * @return 格式化后的文本
     */
    private String getPraiseText(int praiseCount) {
        // Zero or negative gives an empty string. 9600 gives "9.6k" and 12000 gives "1.2w".
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) {
            float k = praiseCount / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = praiseCount / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * 解析标签数组为显示文本
     *
     * @param tags 标签数组
     * @return 逗号分隔的标签文本
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // Blank entries are skipped and don't count; at most 3 tags are joined.
                if (count > 0) sb.append(", ");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * 解析用户等级
     *
     * @param value 原始值
     * @return 等级
     */
    private int parseUserLevel(String value) {
        // Null, blank or non-numeric input yields 0.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 格式化平均月用量
     *
     * @param totalUsage  总用量
     * @param totalMonths 总月数
     * @return 平均月用量文本
     */
    public String getAveragePerMonth(int totalUsage, int totalMonths) {
        if (totalMonths <= 0) return "0";
        // Casting before dividing keeps the fraction, so 7 over 2 months gives "3.5" rather than
        // "3.0".
        float avg = (float) totalUsage / totalMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 构建通知内容预览
     *
     * @param content 通知原文
     * @return 截断后的预览
     */
    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces, and the text is cut to 22 characters plus "...".
        content = content.replace("\n", " ").trim();
        if (content.length() > 22) {
            content = content.substring(0, 22) + "...";
        }
        return content;
    }

    /**
     * 获取性别文本
     *
     * @param sex 性别代码
     * @return 性别文本
     */
    public String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 格式化最后活跃时间
     *
     * @param lastSeenTime 最后活跃时间戳
     * @return 格式化文本
     */
    private static String formatLastActiveTime(long lastSeenTime) {
        long diff = System.currentTimeMillis() - lastSeenTime;
        // Integer division truncates, so 4 min 59 s counts as 4 and still reads "Online". A future
        // time gives negative minutes, which also reads "Online". From 24 hours on it reads
        // "Offline".
        long minutes = diff / (60 * 1000);

        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 校验发帖内容是否合法
     *
     * @param content 帖子文字内容
     * @param imgCount 图片数量
     * @return 是否合法
     */
    public boolean checkPostContent(String content, int imgCount) {
        if (content == null) content = "";
        content = content.trim();
        // Text alone or images alone is accepted. Length is checked after trimming, and 500
        // characters is still allowed.
        if (content.isEmpty() && imgCount <= 0) return false;
        if (content.length() > 500) return false;
        return true;
    }

    /**
     * 提取 #话题 标签列表
     *
     * @param content 帖子内容
     * @return 话题标签数组
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 校验手机号是否合法
     *
     * @param phone 手机号输入
     * @return 是否为合法手机号
     */
    private boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 限制昵称显示长度
     *
     * @param nickname 昵称原文
     * @param maxLen   最大字符数
     * @return 截断后的昵称
     */
    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of 0 or less returns the nickname unchanged.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * 计算礼物价格
     *
     * @param price  单价
     * @param quantity 数量
     * @return 总价
     */
    private long getGiftCoinCost(int price, int quantity) {
        // A negative price counts as 0 and a quantity below 1 counts as 1. The product is taken in
        // long.
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }

    /**
     * 格式化未读消息角标
     *
     * @param unreadCount 未读消息数
     * @return 格式化文本
     */
    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 拼接用户标签文本（最多5个，以 " | " 分隔）
     *
     * @param tags 标签数组
     * @return 标签文本
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and don't count toward the limit of 5.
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
     * 判断消息是否可撤回
     *
     * @param sendTime 消息发送时间戳
     * @return 是否可撤回
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // The recall window is 2 minutes, inclusive.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * 计算折扣价
     *
     * @param price          原价
     * @param discountPercent 折扣百分比(0-100)
     * @return 折后价格
     */
    public int calculateDiscountPrice(int price, int discountPercent) {
        // The discount is clamped to 0-100, and integer division truncates, e.g. 999 at 85 gives
        // 849.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return price * safeDiscount / 100;
    }

    /**
     * 根据生日计算年龄
     *
     * @param birthday 生日时间戳
     * @return 年龄
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // A year is subtracted while this year's month and day have not reached the birth
        // month and day. A future birthday gives 0.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private boolean shouldShowTimeDivider(long time1, long time2) {
        if (time1 <= 0) return true;
        // With no earlier time a divider is always shown. Order doesn't matter, and the gap must
        // exceed 10 minutes strictly.
        return Math.abs(time2 - time1) > 10 * 60 * 1000;
    }

    /**
     * 提取文本中的 #话题 标签
     *
     * @param text 原始文本
     * @return 话题列表
     */
    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag. Duplicates are kept in order.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
